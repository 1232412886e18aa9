/*
 * Adds nothing to ImageView beyond its two standard constructors, so it draws like a plain
 * ImageView.
 */
package com.fenrivan.view.rate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView used by the bean views for icons and status images.
 */
public class RateImageView extends ImageView {

    public RateImageView(Context context) {
        super(context);
    }

    public RateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
