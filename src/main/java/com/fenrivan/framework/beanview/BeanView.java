/*
 * Base for views that draw one bean: initialBeanView inflates and binds, setBean attaches the
 * bean, and replaceView redraws from it. Events go out on the shared bus, tagged with the sign
 * object given through setSignObj.
 */
package com.fenrivan.framework.beanview;

import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.framework.event.FormEvent;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;

import java.lang.reflect.Field;

/**
 * Draws one bean. Events it posts carry lifeSignObject, the fragment or page that shows it.
 */
public abstract class BeanView<T> {
    public T baseBean;
    protected View baseView;
    protected Object lifeSignObject;

    protected abstract View getBeanView(ViewGroup parent);

    protected abstract void onAfterInitial();

    public abstract void replaceView(View view);

    /**
     * Inflates the view and fills each @AutoResId field with the view of that id name.
     */
    public void initialBeanView(ViewGroup parent) {
        baseView = getBeanView(parent);
        // Walks up from the concrete class and stops before BeanView, so annotated fields of
        // intermediate subclasses are bound too.
        for (Class c = getClass(); c != BeanView.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                AutoResId autoResId = field.getAnnotation(AutoResId.class);
                if (autoResId == null) continue;
                // getBeanView must return a view, since its resources and context drive the
                // lookup.
                int id = baseView.getResources().getIdentifier(autoResId.value(), "id", baseView.getContext().getPackageName());
                try {
                    field.setAccessible(true);
                    field.set(this, baseView.findViewById(id));
                } catch (IllegalAccessException e) {
                    StackHelper.printStack(e);
                }
            }
        }
        // Runs after every annotated field is set, so subclasses can use those fields here.
        onAfterInitial();
    }

    public void setBean(T bean) {
        baseBean = bean;
        // Only a BaseBean gets the back-link that forceUpdate needs; beans of other types are just
        // stored.
        if (bean instanceof BaseBean) {
            ((BaseBean) bean).setShowingView(this);
        }
    }

    public View getView() {
        return baseView;
    }

    public BeanView setSignObj(Object signObj) {
        lifeSignObject = signObj;
        return this;
    }

    protected void postQueryCode(String queryCode, Object param) {
        // Sent with no form name; PageDataMaker delivers it only when lifeSignObject is that
        // page's fragment.
        BusProvider.post(new QueryCodeEvent(lifeSignObject, null, queryCode, param));
    }

    protected void postFormEvent(String key, Object value) {
        BusProvider.post(new FormEvent(lifeSignObject, null, key, value));
    }

    public void onDestroy() {
    }
}
