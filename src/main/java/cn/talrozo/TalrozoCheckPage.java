/*
 * Watches the foreground task until a given activity class comes to the front. It then shows a
 * reward toast, appends the page to the "exp_page" preference and stops. Message 1 takes one
 * sample of the top activity; message 2 carries that class name and either finishes or schedules
 * the next sample 3 seconds later.
 */
package cn.talrozo;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

/**
 * activity管理类，在此类中监听下载的应用的activity是否打开。
 */
public class TalrozoCheckPage{
	
	Activity activity;
	/**
	 * Compared case-insensitively with the full class name of the top activity.
	 */
	String page;//需要跟踪的页面

	private ActivityManager activityManager = null;
	private List<ActivityManager.RunningTaskInfo> allTaskInfo;
	
	public TalrozoCheckPage(Activity activity,ActivityManager activityManager) {
		this.activity = activity;
		this.activityManager = activityManager;
		
	}

	/**
	 * Bound to the Looper of the constructing thread, so polling and the toast run there.
	 */
	Handler mHandler =new  Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				listActivity();
				break;
			case 2:
				
				TalrozoLog.v("talrozo", page+"##############start check###########"+msg.obj);
				
				if(String.valueOf(msg.obj).equalsIgnoreCase(page)){
					
					Toast.makeText(activity, "再体验2分钟，即可获得奖励", Toast.LENGTH_LONG).show();
					
					String expPage = TalrozoSharedPreferenceUtil.getInstance(activity).getString("exp_page");
					// Once the stored history exceeds 1024 characters it is reset before
					// appending, which bounds its growth. Pages are appended with no separator.
					if(expPage != null && expPage.length() > 1024){
						expPage = "";
					}
					TalrozoSharedPreferenceUtil.getInstance(activity).putString("exp_page", expPage + page);
					
					stop();
					
				}else{
					mHandler.sendEmptyMessageDelayed(1, 3*1000);
				}
			}
			super.handleMessage(msg);
		}
		
	};
	
	

	
	@SuppressWarnings("deprecation")
	final void listActivity() {
		// The deprecated getRunningTasks(1) returns at most the front task; newer Android versions
		// restrict it to the caller's own tasks. An empty list simply retries in 3 seconds.
		allTaskInfo = activityManager.getRunningTasks(1);	
		if (allTaskInfo.isEmpty()) {
			mHandler.sendEmptyMessageDelayed(1, 3*1000);
			return;
		}
		String className = allTaskInfo.get(0).topActivity.getClassName();
		if (className != null) {
			Message msg = new Message();
			msg.what=2;
			msg.obj = className;
			mHandler.sendMessage(msg);
			
		}
	}


	/** 开始监听 */
	public void start(String page) {
		this.page = page;
		// The first sample comes after 1.5 seconds. Calling start again replaces page but does not
		// cancel messages already queued.
		mHandler.sendEmptyMessageDelayed(1, 1500);
	}
	
	/** 结束监听 */
	public void stop() {
		// Removing both message codes breaks the sample-and-compare loop.
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
	}
	
}
