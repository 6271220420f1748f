/*
 * Handles broadcasts from the push SDK and branches on the "action" int in the extras. A
 * pass-through payload is parsed as JSON with a title, a message and a channel, and becomes a
 * notification that opens the host app's launch activity, but only when the switch for that
 * channel is on. A client-id broadcast sends the id, the stored app key and the device's open UDID
 * to the server through CidTask, then tags the push client with the app key.
 */
package com.talrelor.wall;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.talrelor.wall.model.AuthParams;
import com.talrelor.wall.task.CidTask;
import com.talrelor.wall.device.AppLogger;
import com.talrelor.wall.device.AppUtil;
import com.talrelor.wall.device.DeviceInfo2;
import com.talrelor.wall.device.PrefUtil;

import org.json.JSONObject;

public class PayloadPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // An action value not listed here falls to default and does nothing.
        switch (bundle.getInt("action")) {

            case com.igexin.sdk.PushConsts.GET_MSG_DATA:
                // 获取透传数据
                try {
                    byte[] payload = bundle.getByteArray("payload");
                    // The bytes are decoded with the platform default charset. Any failure from
                    // here on, such as invalid JSON, is caught below and only printed.
                    String s = new String(payload);

                    AppLogger.debug("透传消息:"+s);

                    JSONObject obj = new JSONObject(s);
                    String title = obj.optString("title");
                    String message = obj.optString("message");
                    // optString and optInt return "" and 0 for missing keys, so a payload with no
                    // "channel" is treated as channel 0.
                    int channel = obj.optInt("channel");

                    NotificationManager notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);

                    Context packageContext = context.getApplicationContext();
                    PackageManager packageManager = packageContext.getPackageManager();
                    Intent intent2 = packageManager
                            .getLaunchIntentForPackage(context.getPackageName());

                    // The break leaves the switch, so nothing is shown when the host app has no
                    // launch intent.
                    if(intent2==null){
                        break;
                    }

                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

                    // Uptime in milliseconds, cast to int, becomes the pending intent request
                    // code, so successive notifications usually get distinct codes.
                    int requestCode = (int) SystemClock.uptimeMillis();

                    Notification.Builder builder = new Notification.Builder(context);


                    builder.setContentTitle(title);
                    builder.setContentText(message);
                    builder.setSmallIcon(context.getApplicationInfo().icon);

                    builder.setAutoCancel(true).setTicker(message);

                    builder.setDefaults(Notification.DEFAULT_ALL);


                    // Channel 0 needs the offers switch and channel 1 needs the recommends switch.
                    // Any other channel, or a switch that is off, shows nothing. Both cases post
                    // under id 1, so a new notification replaces the previous one.
                    if(AppUtil.isSwitchOn(context,"O2OMOBI_OFFERS_SWITCH")&&channel==0){

                        stackBuilder.addNextIntent(intent2);
                        builder.setContentIntent(stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT));
                        notificationManager.notify(1, builder.build());
                    }

                    if(AppUtil.isSwitchOn(context,"O2OMOBI_RECOMMENDS_SWITCH")&&1==channel){

                        stackBuilder.addNextIntent(intent2);
                        builder.setContentIntent(stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT));
                        notificationManager.notify(1, builder.build());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case com.igexin.sdk.PushConsts.GET_CLIENTID:
                String cid = bundle.getString("clientid");
                AppLogger.info("clientid:" + cid);
                // Nothing is sent or tagged for a null or empty client id.
                if (!TextUtils.isEmpty(cid)) {
                    AuthParams params = new AuthParams();
                    DeviceInfo2 deviceCache = DeviceInfo2.getInstance(context);
                    params.setApiKey(PrefUtil.getAppKey(context));
                    params.setOpenudid(deviceCache.getOpenUdid());
                    params.setClientId(cid);
                    CidTask cidTask = new CidTask();
                    cidTask.start(params.toString());

                    String appkey = PrefUtil.getAppKey(context);
                    // Tag binding is skipped when no app key has been saved. The status that
                    // setTag returns is only logged.
                    if(!TextUtils.isEmpty(appkey)){
                        Tag tag = new Tag();
                        tag.setName(appkey);
						Tag[] tags = {tag};
                        int tagStatus = PushManager.getInstance().setTag(context, tags);
                        AppLogger.info("push tag bind status:"+tagStatus);
                    }
                }
                break;
            default:
                break;
        }
    }

}
