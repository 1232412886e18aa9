/*
 * A SwipeRefreshLayout with one extra switch for the pull gesture.
 */
package com.fenrivan.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class MSwipeRefreshLayout extends SwipeRefreshLayout {

    public MSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True stops pulling to refresh (both touch and nested scrolls of the list), false allows it
     * again.
     */
    public void setCantSwipe(boolean cantSwipe) {
        // The flag is inverted: true disables the layout and false enables it; no other state is
        // kept.
        setEnabled(!cantSwipe);
    }
}
