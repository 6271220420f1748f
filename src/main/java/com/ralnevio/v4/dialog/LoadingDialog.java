/*
 * A progress dialog whose LoadingView animation is started in show and stopped in dismiss and
 * hide, so it runs only while the dialog is shown. The cancel button and the Back key both feed
 * the listener kept in cancelListener. The button goes through LoadingCancelClickListener and
 * dismisses, while Back only reports the cancel and leaves closing to the listener. setCancelable
 * ties the button's visibility, cancel on Back and cancel on an outside touch to one flag.
 */
package com.ralnevio.v4.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralnevio.v4.tools.LogTool;
import com.oblefen.uisdk.R;
import com.oblefen.uisdk.view.LoadingView;

public class LoadingDialog extends Dialog {

    LoadingView loadingView = null;
    Button      cancelButton = null;
    TextView    titleView = null;

    /**
     * Copy of the listener given to setOnCancelListener, read directly by
     * LoadingCancelClickListener and by onKeyDown.
     */
    OnCancelListener cancelListener = null;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        initViews();
    }

    private void initViews() {
        this.setContentView(R.layout.dialog_loading);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        cancelButton = (Button) findViewById(R.id.buttonCancel);
        titleView = (TextView) findViewById(R.id.textViewTitle);

        // The click listener keeps this dialog so it can dismiss it and read cancelListener.
        cancelButton.setOnClickListener(new LoadingCancelClickListener(this));
    }  // initViews

    @Override
    public void dismiss() {
        // Exceptions from stopping the animation or from the platform dismiss are logged here, so
        // a failing dismiss never reaches the caller.
        try {
            loadingView.stop();
            super.dismiss();
        } catch (Exception e) {
            LogTool.logExceptionWithTag(e, "dismiss");
        }
    }

    @Override
    public void hide() {
        loadingView.stop();
        super.hide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The listener is told only when the cancel button is showing and a listener is set;
            // Back never dismisses the dialog here.
            if (this.cancelButton.getVisibility() == View.VISIBLE && cancelListener != null) {
                cancelListener.onCancel(this);
            }
            processed = true;
        } else {
            processed = super.onKeyDown(keyCode, event);
        }
        return processed;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        setCanceledOnTouchOutside(flag);
        if (flag) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            cancelButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        super.setOnCancelListener(listener);
        this.cancelListener = listener;
    }

    @Override
    public void setTitle(int resId) {
        // Ids of 0 or below hide the title, so 0 works as "no title".
        if (resId <= 0) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(resId);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only the text changes, not visibility, so a title hidden by setTitle(int) stays hidden.
        titleView.setText(title);
    }

    @Override
    public void show() {
        loadingView.start();
        super.show();
    }
}  // class LoadingDialog
