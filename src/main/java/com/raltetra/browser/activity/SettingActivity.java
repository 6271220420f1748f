package com.raltetra.browser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.v4.api.ErrorMessages;
import com.ralnevio.v4.download3.UpdateChecker;
import com.ralnevio.v4.file.FilePathUtility;
import com.ralnevio.v4.file.FileUtility;
import com.ralnevio.v4.payload.AppVersionResponse;
import com.ralnevio.v4.request.ResponseCallback;
import com.ralnevio.v4.util2.StatusException;
import com.raltetra.browser.R;

/**
 * Settings: itemCache clears the app's cache; itemVersion asks the server for the latest version
 * and offers the update.
 */
public class SettingActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.itemCache).setOnClickListener(this);
        findViewById(R.id.itemVersion).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.itemCache) {
            FileUtility.deletePath(FilePathUtility.getCacheDir(this));
            FileUtility.deletePath(getCacheDir().getPath());
        } else if (v.getId() == R.id.itemVersion) {
            // The user asked: the check runs now and says so when there is no newer version.
            UpdateChecker.checkUpdate(this, true, false, new ResponseCallback<AppVersionResponse>() {
                @Override
                public void onSuccess(AppVersionResponse response) {
                    UpdateChecker.checkAppVersion(SettingActivity.this, true, null);
                }

                @Override
                public void onError(StatusException error) {
                    ErrorMessages.showError(SettingActivity.this, R.string.app_version_get_error, error);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    ErrorMessages.showError(SettingActivity.this, R.string.app_version_get_error, throwable);
                }
            });
        }
    }
}
