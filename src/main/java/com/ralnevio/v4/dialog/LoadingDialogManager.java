/*
 * Keeps at most one LoadingDialog per manager. The dialog is created lazily on showLoading with
 * the stored cancelable flag and cancel listener, and dropped on dismissLoading so the next show
 * builds a new one. Repeated showLoading calls only update the title of the dialog that is already
 * shown.
 */
package com.ralnevio.v4.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.ralnevio.v4.tools.LogTool;

public class LoadingDialogManager {

    Context context = null;
    boolean cancelable = false;
    private DialogInterface.OnCancelListener cancelListener = null;

    LoadingDialog loadingDialog = null;

    public LoadingDialogManager(Context context) {
        this.context = context;
    }

    public LoadingDialogManager(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    private void createDialog() {
        // A dialog is built only when none exists, so settings changed after creation don't reach
        // the current dialog.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.context);
            this.loadingDialog.setCancelable(cancelable);
            if (this.cancelListener != null) {
                this.loadingDialog.setOnCancelListener(this.cancelListener);
            }
        }
    }

    public void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            // Clearing the reference makes the next showLoading create a new dialog.
            this.loadingDialog = null;
        }
    }

    public void showLoading(String cancellable) {
        try {
            createDialog();
            // The argument becomes the dialog's title text; any exception from creating or showing
            // the dialog is logged, not thrown.
            this.loadingDialog.setTitle(cancellable);
            if (!this.loadingDialog.isShowing()) {
                this.loadingDialog.show();
            }
        } catch (Exception e) {
            LogTool.logExceptionWithTag(e, "showLoadingDialog");
        }
    }
}
