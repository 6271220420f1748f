/*
 * Metadata attached to a download task. It is passed between components as a Parcelable, built
 * from JSON by fromJson and rendered as JSON-style text by toString. The parcel constructor must
 * read fields in exactly the order writeToParcel writes them: four strings, a long, four ints,
 * then taskType. fromJson never reads sendShowLog, so it stays 0 on objects built from JSON.
 */
package com.talrelor.wall.download.services;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTaskExtra implements Parcelable {
	private String packageName;
	private String advertId;
	private String sessionId;
	private String appName;
	private long livingTime = 0L;
	private int type = 0;

	private int integral = 0;// 积分
	private String taskType;
	private int appStep;

	/**
	 * 是否需要发送展示日志
	 */
	public int sendShowLog;

	/**
	 * Leaves the numeric fields at 0 and the strings null; fromJson starts from this.
	 */
	public DownloadTaskExtra() {
	}
	
	/**
	 * Android reads this static CREATOR field to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new DownloadTaskExtraCreator();

	/**
	 * Mirrors writeToParcel field for field; reordering either side shifts every later value.
	 */
	public DownloadTaskExtra(Parcel source) {
		packageName = source.readString();
		advertId = source.readString();
		sessionId = source.readString();
		appName = source.readString();
		livingTime = source.readLong();
		type = source.readInt();
		integral = source.readInt();
		appStep = source.readInt();
		sendShowLog = source.readInt();
		taskType = source.readString();
	}

	public final int getAppStep() {
		return appStep;
	}

	public final void setAppStep(int appStep) {
		this.appStep = appStep;
	}

	public final void setLivingTime(long livingTime) {
		this.livingTime = livingTime;
	}

	public final int getIntegral() {
		return integral;
	}

	public final void setIntegral(int integral) {
		this.integral = integral;
	}
	
	/**
	 * A missing key becomes a default: optString gives an empty string, and optLong and optInt
	 * give 0. Malformed JSON prints a stack trace and returns null instead of throwing.
	 */
	public static DownloadTaskExtra fromJson(String json) {
		DownloadTaskExtra extra = null;

		try {
			extra = new DownloadTaskExtra();

			JSONObject jobj = new JSONObject(json);
			extra.packageName = jobj.optString("packageName");
			extra.advertId = jobj.optString("advertId");
			extra.sessionId = jobj.optString("sessionId");
			extra.appName = jobj.optString("appName");
			extra.livingTime = jobj.optLong("livingTime");
			extra.type = jobj.optInt("type");
			extra.integral = jobj.optInt("integral");
			extra.appStep = jobj.optInt("appStep");
			extra.taskType = jobj.optString("taskType");

		} catch (JSONException e) {
			extra = null;
			e.printStackTrace();
		}

		return extra;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final String getAppName() {
		return appName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final String getAdvertId() {
		return advertId;
	}

	public final void setAdvertId(String advertId) {
		this.advertId = advertId;
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public final void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	/**
	 * 复位 type
	 */
	public final void resetType() {
		type = 0;
	}

	public final long getLivingTime() {
		return livingTime;
	}

	public final String getTaskType() {
		return taskType;
	}

	@Override
	public String toString() {
		// Values are inserted without escaping, and a null string field prints as "null" inside
		// quotes, for example "advertId":"null".
		StringBuffer buf = new StringBuffer();
		buf.append("{");
		buf.append(String.format("\"packageName\":\"%s\",", packageName));
		buf.append(String.format("\"advertId\":\"%s\",", advertId));
		buf.append(String.format("\"sessionId\":\"%s\",", sessionId));
		buf.append(String.format("\"appName\":\"%s\",", appName));
		buf.append(String.format("\"livingTime\":%d,", livingTime));
		buf.append(String.format("\"type\":%d,", type));
		buf.append(String.format("\"appStep\":%d,", appStep));
		buf.append(String.format("\"integral\":%d,", integral));
		buf.append(String.format("\"sendShowLog\":%d,", sendShowLog));
		buf.append(String.format("\"taskType\":\"%s\"", taskType));
		buf.append("}");

		return buf.toString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the content flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(packageName);
		dest.writeString(advertId);
		dest.writeString(sessionId);
		dest.writeString(appName);
		dest.writeLong(livingTime);
		dest.writeInt(type);
		dest.writeInt(integral);
		dest.writeInt(appStep);
		dest.writeInt(sendShowLog);
		dest.writeString(taskType);
	}
}
