/*
 * Shows an offer page in a full-screen WebView with a centered spinner, and turns certain links
 * from that page into actions: closing the screen, launching an installed app by package name, or
 * starting a download task for an ad described by JSON in the link. Each resume reloads the offer
 * URL, stops the page checker that download tasks receive, and shows queued toast messages. While
 * the stored "sensor_listener" flag is false, an accelerometer listener is registered; when the
 * handler gets message 10002 the reading is sent, the flag is set and the listener is removed, so
 * later launches skip it.
 */
package cn.talrozo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.ralnevio.v4.tools.PackageTool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TalrozoOffersActivity extends Activity {
	private WebView webView;
	Activity mActivity;
	ProgressBar progressBar;
	protected static final String Talrozo_OFFER_URL = "Talrozo_offer_url";
	private String offersURL;
	
	/**
	 * Static queue shared by all instances, so messages added while this screen is hidden are
	 * shown as toasts on the next resume.
	 */
	public static ArrayList<String> showTips = null;
	/**
	 * Creates the list on first add; any Throwable is swallowed, so a message can be lost without
	 * notice.
	 */
	protected static void addShowTips(String message) {
		try {
			if(showTips == null){
				showTips = new ArrayList<String>();
			}
			showTips.add(message);
		} catch (Throwable e) {
			
		}
	}
	
	/**
	 * Shows each queued message as a short toast in insertion order, then empties the list so no
	 * message is shown twice.
	 */
	private void showTips(){
		if(showTips != null && !showTips.isEmpty()){
			try {
				for (int i = 0; i < showTips.size(); i++) {
					Toast.makeText(this, showTips.get(i), Toast.LENGTH_SHORT).show();
				}
				showTips.clear();
			} catch (Throwable e) {
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler offerHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only code 10002 is handled; other codes are ignored.
			switch(msg.what){
			case 10002:
				// String.valueOf turns a null msg.obj into the text "null".
				TalrozoHttpRequest.sensor_xyz(TalrozoOffersActivity.this, String.valueOf( msg.obj ));
				// Once this flag is stored, startSenor skips registration on every later creation
				// of this screen.
				TalrozoSharedPreferenceUtil.getInstance(TalrozoOffersActivity.this).putBoolean("sensor_listener", true);
				if(sensorManager != null && sensorListener != null){
					sensorManager.unregisterListener(sensorListener);
				}
				break;
			}
		}
	};
	TalrozoCheckPage talrozoCheckPage;
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
	    mActivity = this;
	    
	    // Null when the intent lacks this extra; onResume skips its reload in that case.
	    offersURL = getIntent().getStringExtra(Talrozo_OFFER_URL);
	    
	    ActivityManager activityManager = (ActivityManager)super.getSystemService(ACTIVITY_SERVICE);
	    talrozoCheckPage = new TalrozoCheckPage(mActivity, activityManager);
	    
		RelativeLayout layout = new RelativeLayout(this);
	    
	    webView = new WebView(this);
	    // The callbacks use progressBar, which is assigned later in onCreate but before loadUrl
	    // triggers them.
	    webView.setWebViewClient(new WebViewClient(){
	    	@Override
	    	public void onPageFinished(WebView view, String url) {
    	        progressBar.setVisibility(View.GONE);
    	        progressBar.bringToFront();
	    		super.onPageFinished(view, url);
	    	}
	    	
	    	@Override
	    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
    	        progressBar.setVisibility(View.VISIBLE);
    	        progressBar.bringToFront();
    	        TalrozoLog.v("onPageStarted", url);
	    		super.onPageStarted(view, url, favicon);
	    	}
	    	
	    	@Override
	    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    		TalrozoLog.v("shouldOverrideUrlLoading", url);
	    		// Exact match only, so this scheme link closes the screen instead of being loaded.
	    		if(url.equals("talrozo:return")){
	    			finish();
	    			return true;
	    		}else if(url.contains("talrozo:open")){
	    			try {
	    				// For "talrozo:open:com.example.app" the split gives ["talrozo", "open",
	    				// "com.example.app"], and index 2 is the package; fewer parts throw and
	    				// the catch logs it.
	    				String[] params = url.split(":");
	    				String packageName = params[2];
	    				if(!PackageTool.launchApp(TalrozoOffersActivity.this, packageName)){
	    					Toast.makeText(mActivity, "该应用不存在", Toast.LENGTH_SHORT).show();
	    				}
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			}
	    			return true;
	    		}else if(url.contains("?a=download&")){
	    			// Only the "data" parameter is used; a missing value becomes an empty string,
	    			// which fails JSON parsing and ends handling with no download.
	    			Map<String, String> params = TalrozoUtil.paramURL(url);
	    			TalrozoAdvs adv = new TalrozoAdvs();
	   				String data;
	    			String down_url;
	    			try {
						 data = URLDecoder.decode(params.get("data") == null ? "" : params.get("data"), "utf-8");
					} catch (UnsupportedEncodingException e) {
	    				 data = "";
						e.printStackTrace();
					}
	    			
	    			try {
						// optString returns an empty string for absent keys, so missing fields do
						// not raise errors.
						JSONObject object = new JSONObject(data);
						 adv.setAid(object.optString("advid"));
						 adv.setAppname(object.optString("advname"));
						 adv.setPackageName(object.optString("package"));
		   				 adv.setToken(object.optString("token"));
		   				 adv.setComplete_require(object.optString("comrequire"));
		   				 adv.setComplete_page(object.optString("compage"));
		   				 down_url = object.optString("download");
					} catch (JSONException e) {
						e.printStackTrace();
						return true;
					}
	    			
	    			try {
	    				// An empty or non-numeric "advid" throws NumberFormatException, so no task
	    				// starts, yet the link is still consumed.
	    				TalrozoDownloadTask task = new TalrozoDownloadTask(TalrozoOffersActivity.this, Integer.parseInt(adv.getAid()), adv, talrozoCheckPage);
	    				task.execute(down_url);
	    			} catch (NumberFormatException e) {
	    				e.printStackTrace();
	    			}
	    			return true;
	    		}else{
	    			// Any other URL gets the default handling.
	    			return super.shouldOverrideUrlLoading(view, url);
	    		}
	    	}
	    });
	    WebSettings s = webView.getSettings();
	    s.setJavaScriptEnabled(true);
	    s.setAllowFileAccess(true);
	    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	    webView.setFocusable(true);
	    webView.clearCache(true);
	    
	    progressBar = new ProgressBar(this);
	    progressBar.setVisibility(View.VISIBLE);
	    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    params.addRule(RelativeLayout.CENTER_IN_PARENT);
	    progressBar.setLayoutParams(params);
	    
	    layout.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    // Added after the WebView so it draws above it.
	    layout.addView(progressBar);
	    
	    setContentView(layout);
	    
	    TalrozoLog.v("offers", offersURL);
		webView.loadUrl(offersURL);
		
		startSenor();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(talrozoCheckPage != null){
			talrozoCheckPage.stop();
		}
		if(sensorManager != null && sensorListener != null){
			sensorManager.unregisterListener(sensorListener);
		}
		if(webView != null){
			webView.clearCache(true);
			webView.destroyDrawingCache();
			webView.destroy();
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back walks the WebView history first; with no history the default behaviour closes the
	    // screen.
	    if(keyCode==KeyEvent.KEYCODE_BACK && webView.canGoBack()){
	    	webView.goBack();
	    	return true;
	    }
	    return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so the page loads twice on start and refreshes whenever
		// the user returns, for example from a launched app.
		if(offersURL != null && webView != null){
			webView.loadUrl(offersURL);
		}
		if(talrozoCheckPage != null){
			talrozoCheckPage.stop();
		}
		showTips();
	}
	TalrozoSensorEventListener sensorListener;
	SensorManager sensorManager;
	/**
	 * Registers only while the stored flag is false; otherwise the manager and listener stay null,
	 * which the null checks in the handler and onDestroy cover.
	 */
	private void startSenor() {
		boolean sensor_listener = TalrozoSharedPreferenceUtil.getInstance(TalrozoOffersActivity.this).getBoolean("sensor_listener");
		if(!sensor_listener){
			sensorListener = new TalrozoSensorEventListener(offerHandler);
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			// 加速度传感器
			Sensor sensor_talrozo = sensorManager
			.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			sensorManager
			.registerListener(sensorListener, sensor_talrozo, SensorManager.SENSOR_DELAY_UI);
		}
	}
}
