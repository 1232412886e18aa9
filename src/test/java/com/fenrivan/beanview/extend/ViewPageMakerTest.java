/*
 * Embeds a ViewPageMaker's list view in a running PageActivity and checks that a button row's tap
 * reaches the maker's onQueryCodeEvent while the view is attached, and no longer once it is
 * removed. The activity, started with InputPageDataMaker, serves as the maker's context and as the
 * parent frame for the list view.
 */
package com.fenrivan.beanview.extend;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.form.ButtonBean;
import com.fenrivan.beanview.page.InputPageDataMaker;
import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.iface.IDataTrans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An embedded bean list gets its events only while attached.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPageMakerTest {

    /**
     * Supplies one ButtonBean with the query code tap, and records every code it receives, in
     * order.
     */
    static class ButtonList extends ViewPageMaker {
        final List<String> codes = new ArrayList<>();

        ButtonList(Context context) {
            super(context);
        }

        @Override
        public void getPageData(IDataTrans iDataTrans) {
            ButtonBean button = new ButtonBean();
            button.setQueryCode("tap");
            iDataTrans.setPageData(Collections.singletonList(button));
        }

        @Override
        public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
            // Edits the params it is handed in place, forcing a wrap-content height.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override
        public int[] getViewBeanBinder() {
            return new int[]{R.raw.view};
        }

        @Override
        public void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
            codes.add(queryCodeEvent.getQueryCode());
        }
    }

    @Test
    public void eventsArriveOnlyWhileAttached() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra(PageActivity.PAGE_DATA_MAKER, InputPageDataMaker.class.getName());
        PageActivity a = Robolectric.buildActivity(PageActivity.class, i).setup().get();
        ButtonList list = new ButtonList(a);
        ViewGroup layout = (ViewGroup) a.findViewById(android.R.id.content);
        // Attaching the view and then idling lets the RecyclerView lay out, so position 0 has a
        // view holder.
        layout.addView(list.getView());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = ((RecyclerView) list.getView()).findViewHolderForAdapterPosition(0);
        // The same row view is clicked again after removal, and the idle that follows gives any
        // posted delivery a chance to run before the second check.
        row.itemView.findViewById(R.id.id_button).performClick();
        assertEquals("[tap]", list.codes.toString());
        layout.removeView(list.getView());
        row.itemView.findViewById(R.id.id_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[tap]", list.codes.toString());
    }
}
