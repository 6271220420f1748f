package com.raltetra.browser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.v4.api.ClientApi;
import com.ralnevio.v4.download3.WebPageLauncher;
import com.ralnevio.v4.file.FilePathUtility;
import com.ralnevio.v4.payload.SiteInfo;
import com.ralnevio.v4.payload.SiteRequest;
import com.ralnevio.v4.request.ResponseCallback;
import com.ralnevio.v4.util2.StatusException;
import com.raltetra.browser.AccountStore;
import com.raltetra.browser.R;
import com.raltetra.browser.TagProvider;

/**
 * The start screen: asks the site for its details and opens the web shell at the site's address;
 * on failure it shows the error, and buttonCheck asks again.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    TextView debugInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        debugInfo = (TextView) findViewById(R.id.textViewDebugInfo);
        findViewById(R.id.buttonCheck).setOnClickListener(this);
        checkSite();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonCheck) {
            checkSite();
        }
    }

    void checkSite() {
        debugInfo.setText(R.string.debug_info);
        SiteRequest request = new SiteRequest();
        request.siteId = TagProvider.getSiteId(this);
        ClientApi.getSite(request, new ResponseCallback<SiteInfo>() {
            @Override
            public void onSuccess(SiteInfo site) {
                AccountStore.store.putAll(site.toMap());
                WebPageLauncher.openWebPage(MainActivity.this, false, FilePathUtility.toNetworkUrl(site.domain));
                finish();
            }

            @Override
            public void onError(StatusException error) {
                debugInfo.setText(error.toString());
            }

            @Override
            public void onFailure(Throwable throwable) {
                debugInfo.setText(throwable.toString());
            }
        });
    }
}
