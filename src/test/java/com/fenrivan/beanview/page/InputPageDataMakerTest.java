package com.fenrivan.beanview.page;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * L8: the one-field edit page, opened from another page, saves through the toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class InputPageDataMakerTest {

    public static class HostMaker extends PageDataMaker {
        String saved;
        private RecycleFragment fragment;

        void openEditor() {
            pageManager.jumpTo(PageDataMaker.getPageDataMaker(InputPageDataMaker.class)
                    .setValueAndHelpText("old", "Your name", "name")
                    .setOnSaveValue(new InputPageDataMaker.OnSaveValue() {
                        @Override
                        public void onSave(String value) {
                            saved = value;
                        }
                    }));
        }

        @Override
        public void onCreate() {
        }

        @Override
        public BaseFragment getFragment() {
            if (fragment == null) fragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
            return fragment;
        }

        @Override
        public void onToolBarSetter() {
        }

        @Override
        public int[] getViewBeanBinder() {
            return new int[]{R.raw.view};
        }

        @Override
        public void getPageData(IDataTrans iDataTrans) {
            iDataTrans.setPageData(new ArrayList<>());
        }

        @Override
        public void getMoreData(IDataTrans iDataTrans) {
        }

        @Override
        public void readFromParcel(Parcel in, ClassLoader classLoader) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    @Test
    public void savedValueReachesListenerAndPageGoesBack() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra(PageActivity.PAGE_DATA_MAKER, HostMaker.class.getName());
        PageActivity a = Robolectric.buildActivity(PageActivity.class, i).setup().get();
        HostMaker host = (HostMaker) a.getCurrentPage();
        host.openEditor();
        shadowOf(Looper.getMainLooper()).idle();
        PageDataMaker editor = a.getCurrentPage();
        TextView field = (TextView) editor.getFragment().getView().findViewById(R.id.text_value_view);
        assertEquals("old", field.getText().toString());
        field.setText("new name");
        editor.getFragment().getView().findViewById(R.id.right_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("new name", host.saved);
        assertSame(host, a.getCurrentPage());
        assertNull(editor.getFragment().getView());
    }
}
