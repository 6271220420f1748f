/*
 * Hosts the offer wall in a full-screen activity with no title bar. onCreate reads the "type"
 * extra and sets the shared static ApiClient.wallType before it builds the WallView, because
 * WallView's constructor loads that value when a network is available. It then prepares the
 * storage paths and registers a DownloadListener that wraps the view in DownloadRegistry.tasks.
 * Back presses go to the view, and the page reloads each time the activity restarts.
 */
package com.talrelor.wall;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.talrelor.wall.device.ApiClient;
import com.talrelor.wall.device.AppLogger;
import com.talrelor.wall.device.StoragePaths;
import com.talrelor.wall.download.services.DownloadListener;
import com.talrelor.wall.download.services.DownloadRegistry;

public class OffersActivity extends Activity {

	private WallView wallView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		// requestWindowFeature must run before setContentView below, or the platform rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent  = getIntent();
        // If "type" is missing or matches neither value, wallType keeps whatever it already held.
        String type = intent.getStringExtra("type");


        // 设置用户选择的页面
        if("WALL_TYPE_OFFERS".equals(type)){
            ApiClient.wallType=ApiClient.OFFERS;
        }else if("WALL_TYPE_RECOMMENDS".equals(type)){
            ApiClient.wallType=ApiClient.RECOMMENDS;
        }

		wallView = new WallView(this);
        setContentView(wallView);

        //初始化下载目录
        StoragePaths.init(this);

        // The listener is stored under this class's name so that download callbacks can reach the
        // current view.
        DownloadRegistry.tasks.put(getClass().getName(), new DownloadListener(wallView));
	}

	@Override
	protected void onDestroy() {
       super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so the default finish never runs and the view alone
			// decides what back does.
			wallView.handleBack(OffersActivity.this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onRestart() {
		// Runs when a stopped activity comes back, so the page is reloaded each time the user
		// returns to it.
		wallView.reload();
		AppLogger.info("重新加载"+wallView.getCurrentUrl());
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
