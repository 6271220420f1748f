/*
 * A two-button alert dialog built from a layout resource. The constructor inflates the content and
 * binds the title, message, ok and cancel views. Both button clicks go to onClick, which tells the
 * ActionListener and then dismisses the dialog. The title and message setters take either resource
 * ids or text, and hide their view on a negative id or null, so -1 acts as "none". The static show
 * helper builds a dialog with no listener, fills in the text, hides the cancel button and displays
 * it.
 */
package com.ralnevio.v4.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.oblefen.uisdk.R;

public class AlertViewDialog extends Dialog implements View.OnClickListener {

    TextView     titleView;
    TextView     messageView;
    Button       okButton     = null;
    Button       cancelButton = null;
    ActionListener listener;

    /**
     * The views must be bound before setTitle and setMessage run, because both write into
     * titleView and messageView; passing -1 for either id hides that view.
     */
    public AlertViewDialog(Context context, int titleId, int messageId, ActionListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;

        Window window = getWindow();
        window.setWindowAnimations(R.style.alertViewDialog);
        setContentView(R.layout.dialog_alertview);
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        setTitle(titleId);
        setMessage(messageId);
        // okButton
        if (this.okButton == null) {
            // The fields start null, so both buttons are always looked up from the layout here.
            this.okButton = (Button) findViewById(R.id.btnOk);
        }
        // cancelButton
        if (this.cancelButton == null) {
            this.cancelButton = (Button) findViewById(R.id.btnCancel);
        }

        this.okButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    public static AlertViewDialog show(Context context, String title, String message) {
        // The -1 ids hide both views until the text setters below show them again; with a null
        // listener, a button click only dismisses.
        AlertViewDialog alertView = new AlertViewDialog(context, -1, -1,null);
        alertView.setTitle(title);
        alertView.setMessage(message);
        // -1 hides the cancel button, which also stops Back from closing this dialog in onKeyDown.
        alertView.setCancelButtonText(-1);
        alertView.show();
        return alertView;
    }

    public void setCancelButtonText(int buttonId) {
        // A non-negative id sets the label; a negative id hides the button with GONE, so it takes
        // no layout space.
        if (buttonId >= 0)
            this.cancelButton.setText(buttonId);
        else
            this.cancelButton.setVisibility(View.GONE);
    }

    public void setOkButtonText(int buttonId) {
        if (buttonId >= 0)
            this.okButton.setText(buttonId);
        else
            this.okButton.setVisibility(View.GONE);
    }

    public void setMessage(String message) {
        if (message != null) {
            super.setTitle(message);
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else
            messageView.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(int title) {
        if (title >= 0) {
            // A resource title is set on the platform dialog title as well as on the layout's own
            // TextView.
            super.setTitle(title);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else
            titleView.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (title != null) {
            super.setTitle(title);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else
            titleView.setVisibility(View.GONE);
    }

    public void setMessage(int message) {
        if (message >= 0) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else
            messageView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int i = v.getId();
            // The clicked view's id tells which button was tapped; dismiss runs after the callback
            // whether or not a listener is set.
            if (i == R.id.btnOk) {
                listener.onConfirm();
            } else if (i == R.id.btnCancel) {
                listener.onCancel();
            }
        }
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed;
        // Back is always reported as handled without calling super. It dismisses and calls
        // onCancel only while the cancel button is visible, so with the cancel button hidden, Back
        // leaves the dialog open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.cancelButton.getVisibility() == View.VISIBLE) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
            processed = true;
        } else {
            processed = super.onKeyDown(keyCode, event);
        }
        return processed;
    }
}
