/*
 * Splits a help text that may hold one HTML-style link into the text before the link, its URL, its
 * link text and the text after it, and also keeps a checked flag. All of the splitting happens in
 * setHelpText, and the four parts can only be read through getters.
 */
package com.fenrivan.beanview.bean.util;

import com.fenrivan.framework.beanview.BaseBean;
import com.fenrivan.framework.helper.RegExp;
import com.fenrivan.framework.helper.ReplaceException;
import com.fenrivan.framework.helper.SuperLog;

public class CheckHelperBean extends BaseBean {
    private boolean checked;
    private String helpText;
    private String startText;
    private String clickText;
    private String url;
    private String endText;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        forceUpdate();
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
        SuperLog.e(helpText);
        try {
            // The pattern captures four groups: the text before the anchor, the href value in
            // single or double quotes, the anchor text, and everything after the closing tag. For
            // "Read <a href='x'>terms</a> now" these are "Read ", "x", "terms" and " now".
            if (RegExp.test(helpText, "([^<]*)<a\\s*href=[\"']([^'\"]+)['\"]\\s*>([^<]*)</a>([\\s\\S]*)")) {
                // The string that replace returns is thrown away. The callback exists only to copy
                // capture groups 1 to 4 into the fields.
                RegExp.replace(helpText, "([^<]*)<a\\s*href=[\"']([^'\"]+)['\"]\\s*>([^<]*)</a>([\\s\\S]*)", new RegExp.ReplaceFunc() {
                    @Override
                    public String func(String... args) throws ReplaceException {
                        startText = args[1];
                        url = args[2];
                        clickText = args[3];
                        endText = args[4];
                        SuperLog.e(startText + " " + url + " " + clickText + " " + endText);
                        return "";
                    }
                });
            } else {
                // With no link in the text, the whole help text becomes the start text. The catch
                // below does the same when the replacement throws.
                startText = helpText;
                SuperLog.e(startText);
            }
        } catch (ReplaceException e) {
            startText = helpText;
            SuperLog.e(startText);
        }
    }

    public String getClickText() {
        return clickText;
    }

    public String getEndText() {
        return endText;
    }

    public String getStartText() {
        return startText;
    }

    public String getUrl() {
        return url;
    }
}
