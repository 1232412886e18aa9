/*
 * A ProgressDialog fixed to horizontal style, with a title given at construction.
 */
package com.fenrivan.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Download progress: the title over a horizontal bar from 0 to max.
 */
public class ProcessDialog extends ProgressDialog {

    public ProcessDialog(Context context, String title) {
        super(context);
        setTitle(title);
        // The style is set in the constructor because ProgressDialog builds its layout from it
        // when the dialog is first shown.
        setProgressStyle(STYLE_HORIZONTAL);
    }

    /**
     * Passes the value straight to setProgress.
     */
    public void setValue(int value) {
        setProgress(value);
    }

    /**
     * Closes the dialog for good, since callers drop it after hiding.
     */
    @Override
    public void hide() {
        dismiss();
    }
}
