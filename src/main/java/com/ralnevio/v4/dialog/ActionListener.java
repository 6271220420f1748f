/*
 * Callback pair that AlertViewDialog calls for its ok and cancel buttons.
 */
package com.ralnevio.v4.dialog;

public interface ActionListener {
    public void onConfirm();
    public void onCancel();
}
