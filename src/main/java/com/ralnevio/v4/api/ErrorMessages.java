/*
 * Shows long toasts for message resources, raw text and errors. Each method catches and logs its
 * own failures, so a display problem never reaches the caller. showError builds a prefix from the
 * resource title followed by a colon and a line break, then appends text chosen by the kind of
 * throwable.
 */
package com.ralnevio.v4.api;

import android.content.Context;

import com.ralnevio.v4.tools.LogTool;
import com.ralnevio.v4.tools.ResourceTool;
import com.ralnevio.v4.tools.ToastUtils;
import com.ralnevio.v4.util2.StatusException;

public class ErrorMessages extends ClientApi {
    public static void showMessage(Context activity, int resTxt) {
        try {
            ToastUtils.showLongToast(activity, resTxt);
        } catch (Exception ex) {
            LogTool.logExceptionWithTag(ex, "show ui message");
        }
    }

    public static void showError(Context activity, int resTxt, Throwable ex) {
        try {
            if (ex == null) {
                showMessage(activity, resTxt);
                return;
            }
            String msg;
            String title = ResourceTool.getStringById(resTxt);
            // When the resource lookup returns null, a fixed built-in prefix is used, so the toast
            // never starts with "null".
            if (title == null) {
                msg = "\u672A\u77E5\u9519\u8BEF:\r\n";
            } else {
                msg = title + ":\r\n";
            }
            // A StatusException goes through tryHandleApiError. When that returns false, the toast
            // shows the exception's toString, which for an ApiException is the formatted code and
            // message.
            if (ex instanceof StatusException) {
                if (!tryHandleApiError(activity, (StatusException) ex)) {
                    ToastUtils.showLongToast(activity, msg + ex.toString());
                    return;
                }
                return;
            }
            String txt = ex.getMessage();
            // A message containing the unresolved-host text is replaced by a fixed built-in text
            // before it is shown.
            if (txt != null && txt.indexOf("Host is unresolved") >= 0) {
                txt = "\u7F51\u7EDC\u65E0\u6CD5\u8FDE\u63A5";
            }
            if (txt == null) {
                ToastUtils.showLongToast(activity, msg);
            } else {
                ToastUtils.showLongToast(activity, msg + txt);
            }
        } catch (Exception ex2) {
            LogTool.logExceptionWithTag(ex2, "show ui message");
        }
    }

    public static void showText(Context activity, String txt) {
        try {
            // A null text is replaced by a fixed built-in string, so a toast is still shown.
            if (txt == null) {
                txt = "\u672A\u77E5\u9519\u8BEF";
            }
            ToastUtils.showLongToast(activity, txt);
        } catch (Exception ex) {
            LogTool.logExceptionWithTag(ex, "show ui message");
        }
    }

    private static boolean tryHandleApiError(Context activity, StatusException ex) {
        if (ex == null) {
            return false;
        }
        ex.getCode();
        return false;
    }
}
