package com.oblefen.uisdk.activity.base;

import com.oblefen.uisdk.R;

public class NaviBarActivity extends BaseActivity {
    /**
     * Created with the activity before onCreate. Views are only looked up later, when it is used.
     */
    NaviBarController navBarController = new NaviBarController(this);

    public void showBackButton() {
        navBarController.setNavIcon(R.drawable.nav_back,
                new NaviBackClickListener(this));
    }

    public void setTitle(int resId) {
        this.navBarController.setTitleResource(resId);
        // A zero or negative id clears the bar title and leaves the window title unchanged.
        if (resId > 0) {
            super.setTitle(resId);
        }
    }

    public void setTitle(CharSequence title) {
        this.navBarController.setTitle(title);
        // Null clears the bar title and leaves the window title unchanged.
        if (title != null) {
            super.setTitle(title);
        }
    }
}
