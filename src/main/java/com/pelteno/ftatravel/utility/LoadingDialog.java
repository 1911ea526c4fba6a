/*
 * Keeps at most one blocking progress dialog at a time in a static field shared across callers.
 * showLoadingDialog creates and shows a new one only when none is showing, and cancelLoading
 * closes it and clears the field.
 */
package com.pelteno.ftatravel.utility;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {

    static ProgressDialog progressDialog;
    public static void showLoadingDialog(Context context, String title) {
        // If a dialog is already showing, the call does nothing and the earlier message stays.
        if ( LoadingDialog.progressDialog == null || !LoadingDialog.progressDialog.isShowing()) {
            LoadingDialog.progressDialog = new ProgressDialog(context);
            LoadingDialog.progressDialog.setMessage(title);
            // Neither back nor an outside touch dismisses it, so only cancelLoading closes it.
            LoadingDialog.progressDialog.setCancelable(false);
            LoadingDialog.progressDialog.setCanceledOnTouchOutside(false);
            LoadingDialog.progressDialog.show();

        }
    }

    public static void cancelLoading(){
        if ( LoadingDialog.progressDialog != null && LoadingDialog.progressDialog.isShowing()) {
            LoadingDialog.progressDialog.cancel();
            // Clearing the field drops the static reference to the dialog and its context.
            LoadingDialog.progressDialog = null;
        }
    }
}
