/*
 * Covers three helpers. BeanViewHelper is built from a JSON binder list, which BinderActivity
 * serves as a raw resource. The tests check that type ids follow each bean class's first
 * appearance, that a repeated bean takes the later view, and that a bean naming its own view class
 * overrides the binder; null or unknown beans and out-of-range types throw. FormBeanHelper is
 * checked for lookup by id and class and for insert, child-replace and replace edits on a mixed
 * list. DhcJSON is checked for a round trip over several bean types, including an unknown class
 * that parses to null.
 */
package com.fenrivan.beanview.helper;

import android.app.Activity;
import android.content.res.Resources;

import com.fenrivan.beanview.bean.LoadingBean;
import com.fenrivan.beanview.bean.form.ButtonBean;
import com.fenrivan.beanview.bean.form.InputBean;
import com.fenrivan.beanview.bean.form.TextAreaBean;
import com.fenrivan.beanview.beanview.form.ButtonBeanView;
import com.fenrivan.beanview.beanview.form.TextAreaBeanView;
import com.fenrivan.framework.beanview.BaseBean;
import com.fenrivan.framework.helper.AttrGet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {
    /**
     * The raw resource id that BinderActivity answers with BINDER_JSON; any other id falls through
     * to the real resources.
     */
    static final int BINDER = 0x7f990001;
    /**
     * Package prefix shared by every class name in BINDER_JSON.
     */
    static final String P = "com.fenrivan.beanview.";
    /** LoadingBean appears twice: it keeps id 0 and takes the later view. */
    static final String BINDER_JSON = "[{\"bean\":\"" + P + "bean.LoadingBean\",\"view\":\"" + P + "beanview.LoadingBeanView\"},"
            + "{\"bean\":\"" + P + "bean.form.ButtonBean\",\"view\":\"" + P + "beanview.form.ButtonBeanView\"},"
            + "{\"bean\":\"" + P + "bean.form.InputBean\",\"view\":\"" + P + "beanview.form.InputBeanView\"},"
            + "{\"bean\":\"" + P + "bean.LoadingBean\",\"view\":\"" + P + "beanview.form.ButtonBeanView\"}]";

    /** Serves BINDER_JSON as the raw resource BINDER. */
    public static class BinderActivity extends Activity {
        @Override
        public Resources getResources() {
            Resources r = super.getResources();
            // Builds new resources from the real assets, metrics and configuration, so only
            // openRawResource behaves differently; each call returns a fresh stream over the JSON
            // bytes.
            return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                @Override
                public InputStream openRawResource(int id) {
                    return id == BINDER ? new ByteArrayInputStream(BINDER_JSON.getBytes()) : super.openRawResource(id);
                }
            };
        }
    }

    static BeanViewHelper binder() {
        // The activity is built but not taken through its lifecycle; AttrGet is initialised with
        // it before fromRaw reads the binder.
        Activity a = Robolectric.buildActivity(BinderActivity.class).get();
        AttrGet.setInit(a);
        return BeanViewHelper.fromRaw(a, BINDER);
    }

    @Test
    public void typeIdsFollowFirstAppearanceAndLaterViewWins() {
        BeanViewHelper helper = binder();
        // The three distinct bean classes get ids 0, 1 and 2 in the order they first appear; the
        // fourth entry adds no new id.
        assertEquals(0, helper.getType(new LoadingBean()));
        assertEquals(1, helper.getType(new ButtonBean()));
        assertEquals(2, helper.getType(new InputBean()));
        // Type 0 yields ButtonBeanView because the fourth entry replaced LoadingBean's first view.
        assertTrue(helper.getBeanViewByType(0) instanceof ButtonBeanView);
        assertTrue(helper.getBeanViewByBean(new LoadingBean()) instanceof ButtonBeanView);
        // TextAreaBean has no binder entry, yet the lookup succeeds once the bean names its own
        // view class, so the bean's own view wins over the binder.
        TextAreaBean own = new TextAreaBean();
        own.setBeanView(TextAreaBeanView.class.getName());
        assertTrue(helper.getBeanViewByBean(own) instanceof TextAreaBeanView);
    }

    @Test
    public void beanViewHelperErrors() {
        final BeanViewHelper helper = binder();
        // Each call must throw a RuntimeException. fail() raises an AssertionError, which this
        // catch does not take, so a call that returns normally fails the test. TextAreaBean has no
        // binder entry and names no view, so both lookups on it throw; valid types are 0 to 2, so
        // 3 and -1 are out of range.
        for (Runnable bad : new Runnable[]{
                new Runnable() { public void run() { helper.getType(null); } },
                new Runnable() { public void run() { helper.getBeanViewByBean(null); } },
                new Runnable() { public void run() { helper.getType(new TextAreaBean()); } },
                new Runnable() { public void run() { helper.getBeanViewByBean(new TextAreaBean()); } },
                new Runnable() { public void run() { helper.getBeanViewByType(3); } },
                new Runnable() { public void run() { helper.getBeanViewByType(-1); } }}) {
            try {
                bad.run();
                fail();
            } catch (RuntimeException expected) {
            }
        }
    }

    /**
     * A ButtonBean with only its id set, used as a plain list item.
     */
    static ButtonBean bean(String id) {
        ButtonBean b = new ButtonBean();
        b.setId(id);
        return b;
    }

    /**
     * Concatenates the ids in list order and writes "-" for items that are not BaseBeans, so a
     * string such as "a12bc" shows both order and contents.
     */
    static String ids(FormBeanHelper form) {
        StringBuilder s = new StringBuilder();
        for (Object o : form.getList()) s.append(o instanceof BaseBean ? ((BaseBean) o).getId() : "-");
        return s.toString();
    }

    @Test
    public void formBeanHelperFinds() {
        InputBean input = new InputBean();
        input.setId("b");
        // The list holds a plain string and two beans that share id "b": an InputBean at index 2
        // before a ButtonBean at index 3.
        FormBeanHelper form = new FormBeanHelper(new ArrayList<Object>(Arrays.asList("x", bean("a"), input, bean("b"))));
        // Without a class, findById returns the first match in list order, which is the InputBean.
        assertSame(input, form.findById("b"));
        // With a class, items of other classes are skipped, so the ButtonBean at index 3 is
        // returned.
        assertSame(form.getList().get(3), form.findById("b", ButtonBean.class));
        assertSame(input, form.findById("b", InputBean.class));
        // Id "a" exists only on a ButtonBean, so asking for an InputBean gives null.
        assertNull(form.findById("a", InputBean.class));
        assertNull(form.findById("z"));
    }

    @Test
    public void formBeanHelperInserts() {
        FormBeanHelper form = new FormBeanHelper(new ArrayList<Object>(Arrays.asList(bean("a"), bean("b"))));
        // Inserting after the last item appends, giving a b c.
        assertTrue(form.insertAfterId("b", bean("c")));
        // A list is inserted in its own order directly after "a". An unknown id returns false and
        // leaves the list as it was, so the result is "a12bc".
        assertTrue(form.insertAfterId("a", Arrays.asList(bean("1"), bean("2"))));
        assertFalse(form.insertAfterId("z", bean("9")));
        assertEquals("a12bc", ids(form));
        // The children x and y go directly after b, giving "a12bxyc".
        assertTrue(form.insertAfterIdAsChild("b", Arrays.asList(bean("x"), bean("y"))));
        assertEquals("a12bxyc", ids(form));
        // A second call on "b" replaces the earlier children x and y with k instead of adding to
        // them, so "a12bxyc" becomes "a12bkc".
        assertTrue(form.insertAfterIdAsChild("b", Arrays.asList(bean("k"))));
        assertEquals("a12bkc", ids(form));
        assertTrue(form.insertBeforeId("a", bean("0")));
        // p and q go in order before c, giving "0a12bkpqc".
        assertTrue(form.insertBeforeId("c", Arrays.asList(bean("p"), bean("q"))));
        assertEquals("0a12bkpqc", ids(form));
        Object old = form.findById("k");
        // replaceId returns the item it replaced; for an unknown id it returns null and changes
        // nothing.
        assertSame(old, form.replaceId("k", bean("K")));
        assertNull(form.replaceId("z", bean("Z")));
        assertEquals("0a12bKpqc", ids(form));
    }

    @Test
    public void dhcJsonRoundTrip() {
        InputBean input = new InputBean();
        input.setKey("name");
        input.setValue("Ann");
        input.setInputType("number");
        input.setHelperBtn("send");
        TextAreaBean area = new TextAreaBean();
        area.setMaxSize(9);
        area.setLine(2);
        // A second class also named InputBean, from another package; the round trip keeps the two
        // apart by their full class names.
        com.fenrivan.beanview.bean.helper.InputBean help = new com.fenrivan.beanview.bean.helper.InputBean();
        help.setHelpText("tip");
        LoadingBean loading = new LoadingBean();
        loading.setError(true);
        loading.setMsg("oops");
        loading.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
            }
        });
        // The click listener on loading lets the test show that listeners are left out of the
        // JSON.
        String json = DhcJSON.toDhcJsonString(Arrays.asList(input, area, help, loading, bean("ok")));
        assertFalse(json, json.contains("onClickListener"));
        // Appends an entry for a class that does not exist; it parses to a null element rather
        // than an error, so the list has six items.
        List<Object> back = DhcJSON.parseArray(json.replace("]", ",{\"no.such.Bean\":{}}]"));
        assertEquals(6, back.size());
        InputBean input2 = (InputBean) back.get(0);
        assertEquals("name|Ann|number|send", input2.getKey() + "|" + input2.getValue() + "|" + input2.getInputType() + "|" + input2.getHelperBtn());
        TextAreaBean area2 = (TextAreaBean) back.get(1);
        assertEquals(9, area2.getMaxSize());
        assertEquals(2, area2.getLine());
        assertEquals("tip", ((com.fenrivan.beanview.bean.helper.InputBean) back.get(2)).getHelpText());
        LoadingBean loading2 = (LoadingBean) back.get(3);
        assertTrue(loading2.isError());
        assertEquals("oops", loading2.getMsg());
        assertEquals("ok", ((ButtonBean) back.get(4)).getId());
        assertNull(back.get(5));
        // Serialising the parsed list, null included, and parsing it again keeps the null at index
        // 5.
        List<Object> again = DhcJSON.parseArray(DhcJSON.toDhcJsonString(back));
        assertEquals(6, again.size());
        assertNull(again.get(5));
    }
}
