/*
 * Click handler for a LoadingDialog's cancel button: it dismisses the dialog first, then calls
 * onCancel on the listener stored through setOnCancelListener, if there is one.
 */
package com.ralnevio.v4.dialog;

import android.view.View;

class LoadingCancelClickListener implements View.OnClickListener {

     final LoadingDialog dialog;

     LoadingCancelClickListener(LoadingDialog owner) {
           super();
        this.dialog = owner;
     }

     @Override
     public void onClick(View v) {
           this.dialog.dismiss();
           if (this.dialog.cancelListener != null) {
                this.dialog.cancelListener.onCancel(this.dialog);
           }
     }
}
