/*
 * Checks TypeHelper's string conversions. Colours come from 6- or 3-digit hex, made opaque, or
 * from a colour resource name; null, other lengths and unknown names give the caller's default.
 * Input-type names match without regard to case, and unknown names fall back to plain text.
 */
package com.fenrivan.beanview.helper;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;

import com.fenrivan.framework.helper.AttrGet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TypeHelperTest {

    @Test
    public void colourStringsAreOpaqueHexOrColourNamesElseTheDefault() {
        AttrGet.setInit(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(0xFF336699, TypeHelper.getColorFromString("#336699", Color.BLACK));
        // Each digit of "#369" is doubled, which gives the same colour as "#336699".
        assertEquals(0xFF336699, TypeHelper.getColorFromString("#369", Color.BLACK));
        // A name resolves as a colour resource, which is why AttrGet is initialised first.
        assertEquals(0xFF1E88E5, TypeHelper.getColorFromString("main_theme_color", Color.BLACK));
        for (String bad : new String[]{null, "#3366", "no_such_colour"}) {
            assertEquals(Color.BLACK, TypeHelper.getColorFromString(bad, Color.BLACK));
        }
    }

    @Test
    public void inputTypeNamesIgnoreCaseAndDefaultToText() {
        // "Number" maps to the phone input class, not the number class.
        assertEquals(InputType.TYPE_CLASS_PHONE, TypeHelper.getInputTypeByName("Number"));
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, TypeHelper.getInputTypeByName("numberDecimal"));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, TypeHelper.getInputTypeByName("PASSWORD"));
        // Names not in the table, such as "email", fall back to the plain text class.
        assertEquals(InputType.TYPE_CLASS_TEXT, TypeHelper.getInputTypeByName("email"));
    }
}
