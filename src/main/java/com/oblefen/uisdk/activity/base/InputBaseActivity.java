/*
 * A base screen for writing and sending text. It sets its own layout with a navigation back
 * button, a text field, a length counter, a hidden avatar and a send button. The counter shows the
 * trimmed length against maxLength and turns red once that is exceeded. A text watcher is attached
 * to the field. Subclasses implement onSend, which runs when the send button is clicked.
 */
package com.oblefen.uisdk.activity.base;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.v4.tools.ViewUtils;
import com.oblefen.uisdk.R;

public abstract class InputBaseActivity extends NaviBarActivity
        implements View.OnClickListener {

    EditText editText;
    TextView countView;
    Button sendButton;
    ImageView avatarView;
    protected int minLength = 0;
    protected int maxLength = 150;

    /**
     * Reads the trimmed length, so "  hi  " shows "2/150", and 151 characters turn the counter
     * red.
     */
    final void updateCounter() {
        int length = this.getContentLength();

        if (length > maxLength) {
            countView.setTextColor(Color.RED);
        } else {
            countView.setTextColor(
                    getResources().getColor(R.color.text_gray_light));
        }

        countView.setText(length + "/" + maxLength);
    }

    public void setAvatar(Bitmap bitmap) {
        avatarView.setVisibility(View.VISIBLE);
        avatarView.setImageBitmap(bitmap);
    }

    public void setContent(String title) {
        ViewUtils.setTextSafely(editText, title);
        // Puts the cursor at the start of the new text.
        editText.setSelection(0);
    }

    protected String getContent() {
        String content = editText.getText().toString();
        return content.trim();
    }

    protected int getContentLength() {
        // Leading and trailing whitespace never counts toward the length.
        return this.getContent().length();
    }

    protected abstract void onSend();

    public void onClick(View v) {
        if (v.getId() == R.id.buttonSend) {
            onSend();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before showBackButton, since the navigation bar looks up its
        // containers in the content view.
        setContentView(R.layout.activity_input_base);

        this.showBackButton();

        editText = (EditText) findViewById(R.id.editTextContent);
        countView = (TextView) findViewById(R.id.textViewSize);
        avatarView = (ImageView) findViewById(R.id.imageViewAvatar);
        // The avatar stays hidden until setAvatar makes it visible.
        avatarView.setVisibility(View.GONE);

        editText.addTextChangedListener(new ContentTextWatcher(this));

        // Shows the counter for the initial empty field, as "0/150".
        updateCounter();
        sendButton = (Button) findViewById(R.id.buttonSend);
        sendButton.setOnClickListener(this);
    }

}
