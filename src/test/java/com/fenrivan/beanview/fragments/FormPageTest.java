/*
 * Starts PageActivity with a maker whose seven-row form is parsed from JSON text and shown in a
 * RecycleFragment, then edits and taps the rows and checks the form events and query-code events
 * the maker records. Typed values arrive as key=value entries, and button taps arrive as query
 * codes. The maker's bean list is the adapter's data, so changing a bean and notifying the adapter
 * redraws the row.
 */
package com.fenrivan.beanview.fragments;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.text.InputType;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.form.InputBean;
import com.fenrivan.beanview.helper.DhcJSON;
import com.fenrivan.beanview.helper.FormBeanHelper;
import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.beanview.FormBean;
import com.fenrivan.framework.event.FormEvent;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A form page from DhcJSON text in a RecycleFragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FormPageTest {
    /**
     * Each element is an object with one key, a bean class name, whose value holds that bean's
     * fields, and list order gives rows 0 to 6. The tall screen set in Config lets all seven rows
     * lay out at once, which row() needs because findViewHolderForAdapterPosition returns null for
     * rows that are not laid out.
     */
    static final String FORM = "["
            + "{\"com.fenrivan.beanview.bean.form.InputBean\":{\"id\":\"name\",\"key\":\"name\",\"label\":\"Name\",\"canClear\":true}},"
            + "{\"com.fenrivan.beanview.bean.form.PasswordBean\":{\"key\":\"pwd\",\"label\":\"Pin\",\"hint\":\"6 digits\"}},"
            + "{\"com.fenrivan.beanview.bean.form.TextAreaBean\":{\"key\":\"note\",\"maxSize\":5}},"
            + "{\"com.fenrivan.beanview.bean.form.ButtonBean\":{\"text\":\"OK\",\"queryCode\":\"submit\"}},"
            + "{\"com.fenrivan.beanview.bean.form.LeftRightBtn\":{\"leftTitle\":\"No\",\"rightTitle\":\"Yes\",\"rightQueryCode\":\"yes\"}},"
            + "{\"com.fenrivan.beanview.bean.form.InputBean\":{\"key\":\"secret\",\"inputType\":\"password\"}},"
            + "{\"com.fenrivan.beanview.bean.form.InputBean\":{\"key\":\"age\",\"inputType\":\"number\"}}]";

    /**
     * PageActivity builds this maker from its class name. It keeps one FormBeanHelper, built in
     * onCreate, and records events as strings.
     */
    public static class FormMaker extends PageDataMaker {
        final List<String> forms = new ArrayList<>();
        final List<String> codes = new ArrayList<>();
        private RecycleFragment fragment;
        private FormBeanHelper form;

        @Override
        public void onCreate() {
            // Parsing once in onCreate means getPageData always hands out the same bean list,
            // which the test later changes directly.
            form = new FormBeanHelper(DhcJSON.parseArray(FORM));
        }

        @Override
        public BaseFragment getFragment() {
            // Created once and bound to this maker, so later calls return the same fragment.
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
            // Passes the helper's own list, so bean changes made through maker.form show up on the
            // next bind.
            iDataTrans.setPageData(form.getList());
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

        @Override
        protected void onQueryCodeEvent(QueryCodeEvent e) {
            codes.add(e.getQueryCode());
        }

        @Override
        protected void onFormEvent(FormEvent e) {
            // Records one key=value entry per form change; a password typed as 4 then 2 leads to
            // an entry pwd=42.
            forms.add(e.getKey() + "=" + e.getValue());
        }
    }

    static View row(RecyclerView rv, int pos, int id) {
        // A row that is not laid out gives a null holder and a NullPointerException.
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    static void idle() {
        // Runs only the tasks that are due now on the main looper, without advancing its clock,
        // unlike ListPagesTest.idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void formPostsEventsToItsMaker() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra(PageActivity.PAGE_DATA_MAKER, FormMaker.class.getName());
        PageActivity a = Robolectric.buildActivity(PageActivity.class, i).setup().get();
        idle();
        // getCurrentPage returns the FormMaker that PageActivity built from the class name in the
        // intent.
        FormMaker maker = (FormMaker) a.getCurrentPage();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycle_view);
        assertEquals(7, rv.getAdapter().getItemCount());
        TextView secret = (TextView) row(rv, 5, R.id.id_input_edit_text);
        // The inputType "password" maps to the text class with the password variation, and
        // "number" maps to the phone class, as the next check shows.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, secret.getInputType());
        assertEquals(InputType.TYPE_CLASS_PHONE, ((TextView) row(rv, 6, R.id.id_input_edit_text)).getInputType());
        // Setting text on the edit view is enough to post a form event; no focus change and no
        // submit are needed.
        secret.setText("s3");
        assertTrue(maker.forms.toString(), maker.forms.contains("secret=s3"));

        ((TextView) row(rv, 0, R.id.id_input_edit_text)).setText("abc");
        ((TextView) row(rv, 2, R.id.text_view)).setText("toolong");
        // Rows 0 and 2 were typed into just above. Setting text likewise posts name=abc.
        assertTrue(maker.forms.toString(), maker.forms.contains("name=abc"));
        // The text area's maxSize of 5 cuts "toolong" to its first five characters, "toolo".
        assertTrue(maker.forms.toString(), maker.forms.contains("note=toolo"));

        // Tapping the password field opens a dialog keypad. clickText presses its 4 and 2 buttons,
        // and the field then shows one bullet (U+25CF) per digit instead of the digits.
        row(rv, 1, R.id.id_input_edit_text).performClick();
        idle();
        ViewGroup keys = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String digit : new String[]{"4", "2"}) clickText(keys, digit);
        assertTrue(maker.forms.toString(), maker.forms.contains("pwd=42"));
        assertEquals("\u25CF\u25CF", ((TextView) row(rv, 1, R.id.id_input_edit_text)).getText().toString());

        // Rebinding shows a value cleared with null as empty, and an input type that changed.
        ((FormBean) maker.form.getList().get(1)).setValue(null);
        ((InputBean) maker.form.getList().get(6)).setInputType("numberDecimal");
        // Changing the beans alone redraws nothing; notifyDataSetChanged and a one-second idle
        // make the rows rebind.
        rv.getAdapter().notifyDataSetChanged();
        ListPagesTest.idle();
        // The value set to null rebinds as the hint string from the JSON rather than as the
        // earlier digits.
        assertEquals("6 digits", ((TextView) row(rv, 1, R.id.id_input_edit_text)).getText().toString());
        // "numberDecimal" maps to the number class with the decimal flag.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                ((TextView) row(rv, 6, R.id.id_input_edit_text)).getInputType());

        row(rv, 3, R.id.id_button).performClick();
        // The LeftRightBtn JSON sets only rightQueryCode, and the left tap posts lrLeftClick.
        row(rv, 4, R.id.left_btn).performClick();
        row(rv, 4, R.id.right_btn).performClick();
        idle();
        // Codes arrive in tap order: submit from the button, then the left button's code, then the
        // right button's code.
        assertEquals("[submit, lrLeftClick, yes]", maker.codes.toString());
    }

    /**
     * Walks the tree depth first and clicks every Button whose text equals the given string, so
     * duplicates are all clicked.
     */
    static void clickText(ViewGroup group, String text) {
        for (int n = 0; n < group.getChildCount(); n++) {
            View v = group.getChildAt(n);
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) v.performClick();
            else if (v instanceof ViewGroup) clickText((ViewGroup) v, text);
        }
    }
}
