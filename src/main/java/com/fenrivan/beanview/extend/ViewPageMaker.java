/*
 * Builds a self-contained page as a bare RecyclerView on a four-column grid, for use without a
 * fragment. Its constructor builds the view, wires the adapter and span lookup, then asks the
 * subclass for data through getPageData, passing itself as the IDataTrans sink. Data then arrives
 * through the setPageData, replaceData and setMorePageData callbacks, which forward to the
 * adapter. While the view is attached, a private listener is registered on the event bus. It
 * passes on form and query-code events aimed at this class name or at this instance.
 */
package com.fenrivan.beanview.extend;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.beanview.adpater.RecyclerAdapter;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.event.FormEvent;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.iface.IDataTrans;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * fragment页面制造机
 */
public abstract class ViewPageMaker implements View.OnAttachStateChangeListener,IDataTrans{

    protected final RecyclerView recycleView;
    protected final RecyclerAdapter recyclerAdapter;
    protected final GridLayoutManager gridLayoutManager;
    /**
     * Holds the bus subscriptions separately so registration can follow attach and detach; it is
     * registered in onViewAttachedToWindow and unregistered in onViewDetachedFromWindow.
     */
    private final EventListener eventListener=new EventListener();

    public ViewPageMaker(Context context) {
        this.recycleView=new RecyclerView(context);
        recycleView.setBackgroundColor(0x0fffffff);
        recyclerAdapter=new RecyclerAdapter(this);
        //设置beanview数据
        recyclerAdapter.setBeanViewHelper(BeanViewHelper.fromRaw(context,getViewBeanBinder()));
        // Four columns, with each item's width taken from the adapter's span: an item spanning 4
        // fills a row, while four items spanning 1 share a row.
        gridLayoutManager=new GridLayoutManager(context,4);
        //设置跨度属性
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return recyclerAdapter.getSpanSize(position);
            }
        });
        recycleView.setLayoutManager(gridLayoutManager);
        recycleView.setAdapter(recyclerAdapter);
        recycleView.addOnAttachStateChangeListener(this);
        // This runs inside the constructor, so a subclass's override executes before that
        // subclass's own field initializers. It may use only the views and adapter set up above.
        getPageData(this);
    }

    //获取数据
    public abstract void getPageData(IDataTrans iDataTrans);

    public View getView(){
        return recycleView;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        BusProvider.register(eventListener);
        // The current params go to the subclass, which edits them in place; then they are set back
        // so the change takes effect.
        ViewGroup.LayoutParams layoutParams=recycleView.getLayoutParams();
        setLayoutParams(layoutParams);
        recycleView.setLayoutParams(layoutParams);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        BusProvider.unregister(eventListener);
    }

    /**
     * Receives the RecyclerView's current layout params on each attach, to change in place.
     */
    public abstract void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    /**
     * Called from the constructor, before subclass fields are initialized; the ids are handed to
     * BeanViewHelper.fromRaw.
     */
    public abstract int[] getViewBeanBinder();

    @Override
    public void setPageData(Object obj) {
    }

    @Override
    public void setPageData(List<? extends Object> list) {
        recyclerAdapter.replaceData(list);
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos) {
        recyclerAdapter.replaceData(list,pos);
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos, int length) {
        recyclerAdapter.replaceData(list,pos,length);
    }

    @Override
    public void setMoreData(Object moreObj) {

    }

    @Override
    public void setMorePageData(List<? extends Object> list) {
        recyclerAdapter.appendData(list);
    }

    public void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {}

    public void onFormEvent(FormEvent formEvent) {}

    /**
     * The fully qualified name of the concrete subclass, so events must name the subclass, not
     * ViewPageMaker.
     */
    private String getFormName() {
        return this.getClass().getName();
    }

    private Object getFragment(){
        return this;
    }

    private class EventListener{
        @Subscribe
        public void queryCodeEvent(QueryCodeEvent queryCodeEvent){
            // The two checks are independent; an event matching both the class name and this
            // instance triggers onQueryCodeEvent twice.
            if(queryCodeEvent.getFormName()!=null&&queryCodeEvent.getFormName().equals(getFormName())){
                onQueryCodeEvent(queryCodeEvent);
            }
            if(queryCodeEvent.getSignObj()!=null&&queryCodeEvent.getSignObj().equals(getFragment())){
                onQueryCodeEvent(queryCodeEvent);
            }
        }
        @Subscribe
        public void formEvent(FormEvent formEvent){
            // Same double-match rule as for query-code events: a name match and an instance match
            // each call onFormEvent.
            if(formEvent.getFormName()!=null&&formEvent.getFormName().equals(getFormName())){
                onFormEvent(formEvent);
            }
            if(formEvent.getSignObj()!=null&&formEvent.getSignObj().equals(getFragment())){
                onFormEvent(formEvent);
            }
        }
    }

}
