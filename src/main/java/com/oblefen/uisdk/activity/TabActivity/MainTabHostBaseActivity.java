/*
 * A tab-host base activity. Subclasses fill the tabs in setupTabs, and launch intents can rebuild
 * the tabs or pick one. Each tab change runs through selectTab, which moves the host and the
 * widget together and then runs the onTabSelected hook. The back key never closes the activity: a
 * second back press soon after the first sends the user to the home screen.
 */
package com.oblefen.uisdk.activity.TabActivity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.ralnevio.v4.function.Predicate;
import com.ralnevio.v4.tools.HomeScreenTool;
import com.ralnevio.v4.tools.KeyboardTool;
import com.ralnevio.v4.tools.ToastUtils;
import com.oblefen.uisdk.R;

public abstract class MainTabHostBaseActivity extends TabActivity {
  public abstract void setupTabs();

  TabHost tabHost;
  TabWidget tabWidget;
  Predicate<Integer> tabSelectListener = new TabSelectListener(this);

  /**
   * Reads the optional extras "tabid" (default -1, meaning no change) and "recreate" (default
   * false); with no extras nothing changes.
   */
  private void handleIntent(Intent intent) {
    boolean recreate = false;
    int tabID = -1;
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      tabID = bundle.getInt("tabid", -1);
      recreate = bundle.getBoolean("recreate", false);
    }

    if (recreate) {
      // The tabs are reset to the first one before they are cleared and built again by setupTabs.
      tabHost.setCurrentTab(0);
      tabHost.clearAllTabs();
      setupTabs();
    }

    // A tabid of 2 selects the third tab, as if chosen in code rather than by tapping an
    // indicator.
    if (tabID >= 0) {
      selectTab(tabID, false);
    }
  }

  protected void onTabSelected(int newTabID) {

  }

  protected void selectTab(int newTabID, boolean fromIndicator) {
    if (fromIndicator) {
      // A tap on the tab that is already shown first calls onTabReselected; the selection then
      // still runs and onTabSelected fires as well.
      if (tabHost.getCurrentTab() == newTabID) {
        this.onTabReselected(newTabID);
      }
    }

    tabHost.setCurrentTab(newTabID);
    tabWidget.setCurrentTab(newTabID);
    onTabSelected(newTabID);
  }

  protected void onTabReselected(int tabID) {
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_tab_host);

    tabHost = getTabHost();
    tabWidget = getTabWidget();

    // The tabs must exist before handleIntent runs, because the intent can pick a tab by index.
    setupTabs();
    handleIntent(getIntent());
  }

  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  private long lastBackPressTime = -1;

  /**
   * Double-press timing: the first press compares against -1, so its gap is huge and only the
   * toast shows. A second press 1000 ms later is within (500, 2000) and goes home. A press 300 ms
   * later or 2500 ms later shows the toast again. The time is recorded on every press, so each
   * press starts a new window.
   */
  private void exitOnDoubleBack() {
    long time = System.currentTimeMillis();
    long duration = time - lastBackPressTime;

    if (duration > 500 && duration < 2000) {
      HomeScreenTool.returnToHome(this);
    } else {
      ToastUtils.showToast(this, "再按一次回到手机主屏幕");
    }
    lastBackPressTime = System.currentTimeMillis();
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (KeyboardTool.isKeyUp(event, KeyEvent.KEYCODE_BACK)) {
      exitOnDoubleBack();
      // Every back key-up is consumed here, so the default back handling never finishes this
      // activity.
      return true;
    }
    return super.dispatchKeyEvent(event);
  }
}
