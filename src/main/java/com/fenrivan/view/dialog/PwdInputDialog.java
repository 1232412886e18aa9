/*
 * Builds its whole layout in code in the constructor and keeps the entered digits in one string.
 * After each accepted key it redraws the mask and passes the digits, together with the dialog
 * itself, to the listener, so the listener can act on the dialog.
 */
package com.fenrivan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Password keypad at the bottom of the screen: a box with one dot per entered digit (at most 6)
 * over the keys 1-9, 0 and delete. Each key press that changes the digits calls onPwd with the
 * digits so far; dismissing the dialog calls onHide.
 */
public class PwdInputDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Twelve keys read row by row, three per row; the blank at index 9 becomes an invisible
     * button, so 0 sits in the middle column and delete on the right.
     */
    private static final String KEYS = "123456789 0\u2190";
    private static final int MAX_LENGTH = 6;
    private final PwdNoInputListener listener;
    private final TextView box;
    /**
     * The digits entered so far, never longer than MAX_LENGTH.
     */
    private String pwd = "";

    public PwdInputDialog(Context context, PwdNoInputListener listener) {
        super(context);
        this.listener = listener;
        // Must come before setContentView, since window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        box = new TextView(context);
        box.setGravity(Gravity.CENTER);
        box.setTextSize(24);
        box.setTextColor(Color.BLACK);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(2, Color.GRAY);
        box.setBackground(border);
        // A 48dp minimum keeps the box at the same height while it is still empty.
        box.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        root.addView(box);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                Button key = new Button(context);
                key.setText(String.valueOf(KEYS.charAt(row * 3 + col)));
                key.setOnClickListener(this);
                if (KEYS.charAt(row * 3 + col) == ' ') {
                    // INVISIBLE rather than GONE, so the cell keeps its width in the row.
                    key.setVisibility(View.INVISIBLE);
                }
                line.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(line);
        }
        setContentView(root);
        // Gravity and size are set on the window after the content, placing the pad full-width
        // along the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOnDismissListener(this);
    }

    /**
     * A digit is ignored once six are entered; delete removes the last one.
     */
    @Override
    public void onClick(View v) {
        // The button's own label is the key, so digits append as themselves.
        char key = ((TextView) v).getText().charAt(0);
        if (key == '\u2190') {
            // Delete on an empty entry returns early and calls no listener.
            if (pwd.length() == 0) {
                return;
            }
            pwd = pwd.substring(0, pwd.length() - 1);
        } else if (pwd.length() < MAX_LENGTH) {
            pwd += key;
        } else {
            // A seventh digit lands here: nothing changes and onPwd is not called.
            return;
        }
        // A string of NULs as long as the entry, each turned into a dot; three digits show three
        // dots, and none leaves the box empty.
        box.setText(new String(new char[pwd.length()]).replace('\0', '\u25CF'));
        listener.onPwd(pwd, this);
    }

    /**
     * Closes the dialog for good, so hiding also reaches onHide.
     */
    @Override
    public void hide() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.onHide();
    }

    public interface PwdNoInputListener {
        void onPwd(String pwd, Dialog dialog);

        void onHide();
    }
}
