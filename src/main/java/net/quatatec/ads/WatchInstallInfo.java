package net.quatatec.ads;

/** an installed offer app the service watches, with the server's activation state */
final class WatchInstallInfo {
	final AdsService service;
	public String appID, adAppID, userID, deviceID, installRequestID, secretKey;
	private String installVerifier, activityVerifier, activityTime, type, signIn;
	private boolean activityCompleted, timeCompleted;

	WatchInstallInfo(AdsService service) {
		this.service = service;
	}

	public String getAppID() { return appID; }
	public void setAppID(String appID) { this.appID = appID; }
	public String getAdAppID() { return adAppID; }
	public void setAdAppID(String adAppID) { this.adAppID = adAppID; }
	public String getUserID() { return userID; }
	public void setUserID(String userID) { this.userID = userID; }
	public String getDeviceID() { return deviceID; }
	public void setDeviceID(String deviceID) { this.deviceID = deviceID; }
	public String getInstallRequestID() { return installRequestID; }
	public void setInstallRequestID(String installRequestID) { this.installRequestID = installRequestID; }
	public String getSecretKey() { return secretKey; }
	public void setSecretKey(String secretKey) { this.secretKey = secretKey; }
	public void setInstallVerifier(String installVerifier) { this.installVerifier = installVerifier; }
	public String getActivityVerifier() { return activityVerifier; }
	public void setActivityVerifier(String activityVerifier) { this.activityVerifier = activityVerifier; }
	/** milliseconds the app must be in front, as a String */
	public String getActivityTime() { return activityTime; }
	public void setActivityTime(String activityTime) { this.activityTime = activityTime; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getSignIn() { return signIn; }
	public void setSignIn(String signIn) { this.signIn = signIn; }

	public boolean isActivityCompleted() { return activityCompleted; }
	public void setActivityEnabled(boolean completed) { activityCompleted = completed; }
	public boolean isTimeCompleted() { return timeCompleted; }
	public void setTimesEnabled(boolean completed) { timeCompleted = completed; }
}
