/*
 * Tracks at most one loading dialog in a static field so that any code can hide it later; the
 * other two methods build, show and return their dialog for the caller to manage.
 */
package com.fenrivan.view.helper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.fenrivan.view.dialog.ProcessDialog;
import com.fenrivan.view.dialog.PwdInputDialog;

/**
 * Shows the shared dialogs. The context must be an Activity.
 */
public class DialogHelper {
    /**
     * The spinner being shown, or null; it holds an Activity-bound dialog until hideLoading clears
     * it.
     */
    private static Dialog loadingDialog;

    /**
     * Shows a spinner with msg (none when null), replacing a loading dialog that is still shown.
     */
    public static void showLoading(Context context, String msg) {
        // Hiding first means a second call never leaves the earlier spinner on screen untracked.
        hideLoading();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.show();
        loadingDialog = dialog;
    }

    /**
     * Safe from any thread: Dialog.dismiss posts itself to the dialog's thread.
     */
    public static void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The dialog is returned so the caller can drive setValue and close it with hide.
     */
    public static ProcessDialog showProcessDialog(Context context, String title) {
        ProcessDialog dialog = new ProcessDialog(context, title);
        dialog.show();
        return dialog;
    }

    public static PwdInputDialog showPwdInputWithBox(Context context, PwdInputDialog.PwdNoInputListener listener) {
        PwdInputDialog dialog = new PwdInputDialog(context, listener);
        dialog.show();
        return dialog;
    }
}
