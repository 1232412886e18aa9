/*
 * Builds its TextViews from an array and keeps one current index that decides which title is
 * coloured; both setText and a tap repaint every title through setCurrent.
 */
package com.fenrivan.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.beanview.R;

import java.util.List;

/**
 * A row of equally wide titles; the current one is drawn in the banner colour. Tapping a title
 * makes it current and then calls the listener with its text and index.
 */
public class TabTitleView extends LinearLayout implements View.OnClickListener {
    private OnSelectListener onSelectListener;
    /**
     * Starts at 0, so the first title is highlighted until another one is chosen.
     */
    private int current;

    public TabTitleView(Context context) {
        this(context, null);
    }

    public TabTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces all titles; the current index is kept.
     */
    public void setText(String[] titles) {
        removeAllViews();
        // 12dp above and below each title, converted to pixels.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (String title : titles) {
            TextView textView = new TextView(getContext());
            textView.setText(title);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, padding, 0, padding);
            textView.setOnClickListener(this);
            addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Reapplied so the new TextViews get their colours; an index beyond the new titles leaves
        // all of them grey.
        setCurrent(current);
    }

    /**
     * Any index outside the children, such as -1, greys every title.
     */
    public void setCurrent(int index) {
        current = index;
        int color = ContextCompat.getColor(getContext(), R.color.main_theme_color);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? color : Color.DKGRAY);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void onClick(View v) {
        int index = indexOfChild(v);
        // The colour changes before the listener runs, and the list the listener returns is
        // ignored here.
        setCurrent(index);
        if (onSelectListener != null) {
            onSelectListener.onSelect(((TextView) v).getText().toString(), index);
        }
    }

    public interface OnSelectListener {
        List<Object> onSelect(String name, int index);
    }
}
