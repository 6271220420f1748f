/*
 * A common base activity that logs each lifecycle step with its task id and runs a network check
 * on creation. It reports pause and resume to a shared foreground tracker. It applies a finish
 * animation and sends every touch event through a slide gesture helper before normal dispatch. The
 * helper is built in onCreate with a listener that calls back into handleSlideToRight, so
 * subclasses react to a right slide by overriding that hook. A back key-up goes through
 * handleKeyEvent, which lets subclasses change back handling.
 */
package com.oblefen.uisdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralnevio.v4.net.NetworkUtils;
import com.ralnevio.v4.tools.ActivityTool;
import com.ralnevio.v4.tools.ForegroundTracker;
import com.ralnevio.v4.tools.KeyboardTool;
import com.ralnevio.v4.tools.LogTool;

public abstract class SDKBaseActivity extends Activity {
	protected Activity activity = null;

	private SlideGestureHelper gestureHelper;

	/**
	 * While false, back key-ups are swallowed in handleKeyEvent; nothing shown changes it from
	 * true.
	 */
	private boolean slideEnabled = true;

	protected boolean handleSlideToRight() {
		return false;
	}

	/**
	 * Returning true without calling super consumes the back key, so the activity stays open.
	 */
	protected boolean handleKeyEvent(KeyEvent event) {
		if (slideEnabled) {
			return super.dispatchKeyEvent(event);
		} else {
			return true;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-up of the back key is diverted; the key-down and other keys take the normal
		// path.
		if (KeyboardTool.isKeyUp(event, KeyEvent.KEYCODE_BACK)) {
			return handleKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The helper reports true only when a gesture callback consumed the event, such as a right
		// slide that handleSlideToRight accepted; the event then never reaches the views.
		boolean done = gestureHelper.handleTouchEvent(ev);
		if (done) {
			return done;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish() {
		super.finish();
		ActivityTool.applyFinishAnimation(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogTool.logDebugForObject(this, "onActivityResult:" + "taskID:" + this.getTaskId());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Lets subclasses and inner listeners refer to the activity through a field.
		this.activity = this;
		LogTool.logDebugForObject(this, "onCreate:" + "taskID:" + this.getTaskId());
		NetworkUtils.checkNetwork(this);
		// The helper needs a context that already has resources, which it uses to scale the slide
		// threshold.
		gestureHelper = new SlideGestureHelper(this, new BaseActivitySlideListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogTool.logDebugForObject(this, "onDestroy:" + "taskID:" + this.getTaskId());
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogTool.logDebugForObject(this, "onPause:" + "taskID:" + this.getTaskId());
		// Each pause is paired with the onResume call below, so the tracker can compare the two.
		ForegroundTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogTool.logDebugForObject(this, "onResume:" + "taskID:" + this.getTaskId());
		ForegroundTracker.onResume(this);
	}

	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(layoutResId);
		LogTool.logDebugForObject(this, "setContentView:" + "taskID:" + this.getTaskId());
	}

}
