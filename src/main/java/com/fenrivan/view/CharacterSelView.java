/*
 * Draws 28 characters from top to bottom and maps touch positions back to them. It keeps the last
 * reported index so that a drag reports each character only once.
 */
package com.fenrivan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar: the up arrow, A to Z, then '#', each in an equal slice of the height.
 * Touching or dragging selects the character under the finger.
 */
public class CharacterSelView extends View {
    /**
     * 28 entries; both the slice height and the touch mapping divide by this length.
     */
    private static final char[] CHARACTERS = "\u2191ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCharacterSelListener onCharacterSelListener;
    /**
     * The index last passed to onSelect, or -1 when none has been reported in the current gesture.
     */
    private int selected = -1;

    public CharacterSelView(Context context) {
        this(context, null);
    }

    public CharacterSelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp, converted with the text scale so that it follows the user's font size.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnCharacterSelListener(OnCharacterSelListener onCharacterSelListener) {
        this.onCharacterSelListener = onCharacterSelListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slice = (float) getHeight() / CHARACTERS.length;
        // The offset from a slice's top that centres the glyph vertically: ascent is negative, so
        // subtracting the mean of ascent and descent moves the baseline down by half the text
        // height.
        float baseline = slice / 2 - (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < CHARACTERS.length; i++) {
            canvas.drawText(String.valueOf(CHARACTERS[i]), getWidth() / 2f, slice * i + baseline, paint);
        }
    }

    /**
     * Down starts a selection (onStateChange(true)); down and each move report the character
     * under the finger when it differs from the last one reported; up or cancel ends it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reset so the character under the first touch is always reported, even when it
                // equals the one the last gesture ended on.
                selected = -1;
                if (onCharacterSelListener != null) {
                    onCharacterSelListener.onStateChange(true);
                }
                // falls through: the touched character is selected at once
            case MotionEvent.ACTION_MOVE:
                // For example, a height of 560 gives 20 px slices; y = 45 maps to 45 * 28 / 560 =
                // 2.25, which is index 2, 'B'.
                int index = (int) (event.getY() * CHARACTERS.length / getHeight());
                // Dragging above or below the bar clamps to the arrow or to '#'.
                index = Math.max(0, Math.min(CHARACTERS.length - 1, index));
                if (index != selected) {
                    selected = index;
                    if (onCharacterSelListener != null) {
                        onCharacterSelListener.onSelect(CHARACTERS[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onCharacterSelListener != null) {
                    onCharacterSelListener.onStateChange(false);
                }
                break;
        }
        // Always consuming the event keeps the moves and the final up coming to this view.
        return true;
    }

    public interface OnCharacterSelListener {
        void onSelect(char c);

        void onStateChange(boolean onSelecting);
    }
}
