/*
 * Checks how CheckHelperBean splits help text into its four parts.
 */
package com.fenrivan.beanview.bean.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CheckHelperBeanTest {

    /**
     * Joins the parts in the order start, url, click text, end into one list string, so each case
     * is checked with a single assertEquals.
     */
    static String parts(CheckHelperBean bean) {
        return Arrays.asList(bean.getStartText(), bean.getUrl(), bean.getClickText(), bean.getEndText()).toString();
    }

    @Test
    public void helpTextSplitsAroundOneLinkAndPlainTextKeepsTheLastLink() {
        CheckHelperBean bean = new CheckHelperBean();
        bean.setHelpText("I read <a href=\"http://127.0.0.1/a\">the rules</a>\nand agree");
        assertEquals("[I read , http://127.0.0.1/a, the rules, \nand agree]", parts(bean));
        // Text with no link replaces only the start; the url, click text and end keep the values
        // from the earlier link, as the assert shows.
        bean.setHelpText("no link here");
        assertEquals("[no link here, http://127.0.0.1/a, the rules, \nand agree]", parts(bean));
    }
}
