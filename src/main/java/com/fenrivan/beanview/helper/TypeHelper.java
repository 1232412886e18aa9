/*
 * Static helpers turning configuration strings into Android values: input types, ARGB colors,
 * floats with a fallback, and fixed-decimal text.
 */
package com.fenrivan.beanview.helper;

import android.text.InputType;

import com.fenrivan.framework.helper.AttrGet;

public class TypeHelper {

    public static int getInputTypeByName(String name) {

        // Matching ignores case, and any unmatched name gives plain text.
        return name.toLowerCase().equals("number") ? InputType.TYPE_CLASS_PHONE
                : (name.toLowerCase().equals("numberdecimal") ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                : (name.toLowerCase().equals("password") ?( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) : InputType.TYPE_CLASS_TEXT));
    }

    public static  int getColorFromString(String color, int defaultColor) {
        if (color == null) {
            return defaultColor;
        }
        if (color.startsWith("#")) {
            String s = color.substring(1);
            // 减去 0x1000000 使结果带上不透明的 alpha 通道
            if (s.length() == 6) {
                // For "#FF0000", 0xFF0000 is 16711680, and minus 16777216 gives -65536, i.e.
                // 0xFFFF0000.
                return Integer.parseInt(s, 16) - 16777216;
            }
            else if (s.length() == 3)
                return Integer.parseInt("" + s.charAt(0) + s.charAt(0) + s.charAt(1) + s.charAt(1) + s.charAt(2) + s.charAt(2), 16) - 16777216;
            else
                return defaultColor;
        } else {
            int id = AttrGet.getId("color", color);
            // Other strings are looked up as color resource names, and an id of 0 falls back to
            // the default.
            return id != 0 ? AttrGet.getColorRes(id) : defaultColor;
        }
    }

    public static float getFloatFromString(String  floatStr, float defaultValue) {
        try {
            // Null or unparsable input throws inside the try and yields the default.
            return Float.parseFloat(floatStr);
        } catch (Exception e) {}
        return defaultValue;
    }

    public static String roundDown(double number, int dotNum) {
        // Formats with the default locale, e.g. 3.14159 with dotNum 2 gives "3.14".
        return String.format("%."+dotNum+"f", number);
    }




}
