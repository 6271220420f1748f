/*
 * Fills the navigation bar views that the activity's layout provides, found by fixed ids. It can
 * put an icon or any view in the left container, and it can set the title from a resource or text.
 * Setting a title also hides the center frame, so the title and the center content never both
 * show. When the activity is null, or a container is missing from the layout, the calls that check
 * for it do nothing.
 */
package com.oblefen.uisdk.activity.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.v4.tools.AttributeTool;
import com.ralnevio.v4.tools.LogTool;
import com.oblefen.uisdk.R;

public class NaviBarController {
    Activity activity;

    public NaviBarController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the container's content: the old views are always removed, so a null view just
     * empties it.
     */
    private void setViewInContainer(View view, int containerId) {
        if (activity != null) {
            ViewGroup frameLayout = (ViewGroup) this.activity
                    .findViewById(containerId);
            if (frameLayout != null) {
                frameLayout.removeAllViews();
                if (view != null) {
                    frameLayout.addView(view);
                }
            }
        }
    }

    private View createNavIcon(int imgResId, View.OnClickListener clickListener) {
        LinearLayout layout = null;

        // A negative id yields no icon, so setNavIcon then empties the left container.
        if (imgResId < 0) {
            layout = null;
        } else {
            ImageView imageView = new ImageView(this.activity);

            int size = (int) this.activity.getResources()
                    .getDimension(R.dimen.navi_bar_img_size);
            // The image is sized by navi_bar_img_size and centered inside a larger square of
            // navi_bar_img_out_size, which serves as the touch area.
            AttributeTool.setViewSize(imageView, size, size, false);

            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(imgResId);

            layout = new LinearLayout(this.activity);

            int outSize = (int) this.activity.getResources()
                    .getDimension(R.dimen.navi_bar_img_out_size);
            AttributeTool.setViewSize(layout, outSize, outSize, false);

            layout.addView(imageView,
                    new LinearLayout.LayoutParams(size, size));
            layout.setGravity(Gravity.CENTER);

            // Without a listener the icon gets no touch feedback and is not clickable.
            if (clickListener != null) {
                layout.setOnTouchListener(
                        new PressedStateTouchListener(this, imageView));
                layout.setOnClickListener(clickListener);
            }
        }

        return layout;
    }

    public void setTitleResource(int resId) {
        if (this.activity != null) {
            TextView titleTextView = (TextView) activity
                    .findViewById(R.id.textViewNaviBarTitle);
            if (titleTextView != null) {
                // A positive id is treated as a string resource.
                if (resId > 0) {
                    titleTextView.setText(resId);
                } else {
                    // A zero or negative id shows an empty title.
                    titleTextView.setText("");
                }
            }

            FrameLayout centerView = (FrameLayout) this.activity
                    .findViewById(R.id.frameLayoutNaviBarCenter);
            if (centerView != null) {
                centerView.setVisibility(View.GONE);
            }
        }
    }

    public void setNavIcon(int imgResId, View.OnClickListener clickListener) {
        if (this.activity != null) {
            View view = createNavIcon(imgResId, clickListener);
            // The left container is replaced even when the icon is null, which clears it.
            setLeftView(view);
        }
    }

    public void setLeftView(View view) {
        setViewInContainer(view, R.id.relativeLayoutNaviBarLeft);
    }

    public void setTitle(CharSequence title) {
        TextView titleTextView = (TextView) activity
                .findViewById(R.id.textViewNaviBarTitle);
        if (titleTextView != null) {
            // The title is made visible here, and a null title shows as empty text.
            titleTextView.setVisibility(View.VISIBLE);
            if (title != null) {
                titleTextView.setText(title);
            } else {
                titleTextView.setText("");
            }
        } else {
            LogTool.logDebugForObject(this, "text view for title is null");
        }

        FrameLayout centerView = (FrameLayout) this.activity
                .findViewById(R.id.frameLayoutNaviBarCenter);
        if (centerView != null) {
            centerView.setVisibility(View.GONE);
        }
    }

}
