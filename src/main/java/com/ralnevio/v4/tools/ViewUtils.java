/*
 * Typed lookups that fetch a view by id from an Activity and return it only if it is an instance
 * of the requested widget class. A missing id and a view of the wrong type both come back as null
 * instead of throwing ClassCastException. setTextSafely fills an EditText, treating null text as
 * empty, and moves the cursor to the end.
 */
package com.ralnevio.v4.tools;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewUtils {

    public static Button findButton(Activity activity, int id)  {
        View view = activity.findViewById(id);
        if (view == null) {
            return null;
        }
        // instanceof also accepts subclasses, so a CheckBox under this id is returned as a Button.
        if (view instanceof Button) {
            return (Button)view;
        }
        return null;
    }

    public static EditText findEditText(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            return null;
        }
        if (view instanceof EditText) {
            return (EditText)view;
        }
        return null;
    }

    public static LinearLayout findLinearLayout(Activity activity, int id)
    {
        View view = activity.findViewById(id);
        if (view == null) {
            return null;
        }
        if (view instanceof LinearLayout) {
            return (LinearLayout)view;
        }
        return null;
    }

    public static ProgressBar findProgressBar(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            return null;
        }
        if (view instanceof ProgressBar) {
            return (ProgressBar)view;
        }
        return null;
    }

    public static RelativeLayout findRelativeLayout(Activity activity, int id)  {
        View view = activity.findViewById(id);
        if (view == null) {
            return null;
        }
        if (view instanceof RelativeLayout) {
            return (RelativeLayout)view;
        }
        return null;
    }

    public static TextView findTextView(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            return null;
        }
        // Any TextView subclass passes, so Button and EditText views are returned here too.
        if (view instanceof TextView) {
            return (TextView)view;
        }
        return null;
    }

    public static WebView findWebView(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            return null;
        }
        // Any WebView subclass passes; a view of another type under this id gives null.
        if (view instanceof WebView) {
            return (WebView)view;
        }
        return null;
    }

    public static void setTextSafely(EditText edit, String text) {
        if (edit != null) {
            if (text == null) {
                // Null text becomes an empty string, so the field is cleared rather than left as
                // it was.
                edit.setText("");
            } else {
                edit.setText(text);
            }
            // Places the cursor after the new text; for empty text that is position 0.
            edit.setSelection(edit.getText().length());
        }
    }
}
