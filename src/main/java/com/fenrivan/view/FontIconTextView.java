/*
 * Adds nothing to TextView beyond its two standard constructors, so it renders like a plain
 * TextView with no typeface set.
 */
package com.fenrivan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for the icon glyph strings (R.string.icon_*). No icon font is bundled, so the glyphs
 * are drawn with the default typeface.
 */
public class FontIconTextView extends TextView {

    public FontIconTextView(Context context) {
        super(context);
    }

    public FontIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
