package com.raltetra.browser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.v4.file.FilePathUtility;
import com.ralnevio.v4.file.FileUtility;
import com.raltetra.browser.R;

/**
 * Settings: itemCache clears the app's cache.
 */
public class SettingActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.itemCache).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.itemCache) {
            FileUtility.deletePath(FilePathUtility.getCacheDir(this));
            FileUtility.deletePath(getCacheDir().getPath());
        }
    }
}
