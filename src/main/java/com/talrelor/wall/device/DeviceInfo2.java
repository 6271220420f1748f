/*
 * DeviceInfo2 is a single shared object that gathers device, network, locale and location
 * attributes for callers, reading the system services afresh on most getter calls and storing each
 * result in a field before returning it. getInstance replaces the static Context, reloads the
 * cached coordinates and the cell tower IDs, and starts a location refresh when the stored fix is
 * more than 30 minutes old. A refresh posts a message to LocationHandler on the main looper, which
 * registers LocationUpdateListener. That listener writes the coordinates back into this object,
 * persists them, and then unregisters itself.
 */
package com.talrelor.wall.device;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.format.Formatter;
import android.view.WindowManager;

import com.talrelor.wall.openudid.OpenUDIDManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

public final class DeviceInfo2 {
	private static DeviceInfo2 instance;
	/**
	 * Static and replaced on every getInstance call, so all getters and LocationUpdateListener use
	 * the most recently passed Context; before the first getInstance call it is null.
	 */
	static Context context;

	private DeviceInfo2() {
	}

	private String deviceId;
	private String macAddress;
	private String subscriberId;
	private String ipAddress;
	private String openUdid;
	private String language;
	private String country;
	private String timeZoneId;

	/**
	 * Kept as strings because they are persisted and reloaded as strings; "0" until a stored value
	 * or a fresh fix exists, and overwritten by LocationUpdateListener.
	 */
	String longitude = "0";
	String latitude = "0";
	/**
	 * Both are created lazily in refreshLocation, and LocationHandler and LocationUpdateListener
	 * read them directly, so they are only non-null once a refresh has run.
	 */
	LocationListener locationListener;
	LocationManager locationManager;
	/**
	 * Bound to the main looper so requestLocationUpdates runs on a thread that has a Looper, which
	 * that overload needs to deliver callbacks, even when getInstance is called from a worker
	 * thread.
	 */
	private Handler handler = new LocationHandler(this, Looper.getMainLooper());
	/**
	 * mcc and mnc are filled only as a side effect of getImsi and otherwise stay "".
	 */
	private String mcc = "";
	private String mnc = "";
	private String cellLac = "";
	private String cellId = "";

	/**
	 * Not synchronized, and it refreshes its data on every call, not only on first creation.
	 * Example: stored LAST_TIME 1,000,000 and now 2,900,000 gives a gap of 1,900,000 ms, above
	 * 1,800,000 (30 minutes), so a refresh starts.
	 */
	public static DeviceInfo2 getInstance(Context context) {
		if (instance == null)
			instance = new DeviceInfo2();

		DeviceInfo2.context = context;

		instance.latitude = PrefUtil.getString(context, "LAST_LATITUDE", "0");
		instance.longitude = PrefUtil.getString(context, "LAST_LONGITUDE", "0");
		long time = PrefUtil.getLong(context, "LAST_TIME");
		if (System.currentTimeMillis() - time > 1800000l) {
			// 半小时。
			instance.refreshLocation();
		}

		// 基站数据
		instance.cellLac = "0";
		instance.cellId = "0";
		// Both values are reset to "0" first, so a null location, another cell type or an
		// exception reports "0" instead of values left from an earlier call.
		try {
			CellLocation cellLocation = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getCellLocation();
			if (cellLocation != null) {
				// GSM supplies LAC and CID; for CDMA the network ID goes into cellLac and the base
				// station ID into cellId, so the meaning of these fields depends on the radio
				// type.
				if (cellLocation instanceof GsmCellLocation) {
					GsmCellLocation cell = (GsmCellLocation) cellLocation;
					if (cell != null) {
						instance.cellLac = String.valueOf(cell.getLac());
						instance.cellId = String.valueOf(cell.getCid());
					}
				} else if (cellLocation instanceof CdmaCellLocation) {
					CdmaCellLocation cellLocation2 = (CdmaCellLocation) cellLocation;
					if (cellLocation2 != null) {
						instance.cellLac = String.valueOf(cellLocation2
								.getNetworkId());
						instance.cellId = String.valueOf(cellLocation2
								.getBaseStationId());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	/**
	 * If the lookup throws, deviceId keeps its previous value, which becomes "" when it is still
	 * null; a null context always yields "".
	 */
	public final String getDeviceId3() {
		if (context != null) {
			try {
				deviceId = ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			deviceId = "";
		}

		if (deviceId == null)
			deviceId = "";

		return deviceId;

	}

	public final String getMacAddress3() {
		if (context != null) {
			try {
				macAddress = ((WifiManager) context
						.getSystemService(Context.WIFI_SERVICE))
						.getConnectionInfo().getMacAddress();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			macAddress = "";
		}

		if (macAddress == null)
			macAddress = "";

		return macAddress;
	}

	public final String getIpAddress2() {

		if (context != null) {
			try {
				WifiInfo info = ((WifiManager) context
						.getSystemService(Context.WIFI_SERVICE))
						.getConnectionInfo();
				ipAddress = info.getIpAddress() == 0 ? null : Formatter
						.formatIpAddress(info.getIpAddress());
			} catch (Exception e) {
				e.printStackTrace();
				ipAddress = null;
			}
		} else {
			ipAddress = null;
		}

		if (ipAddress == null) {
			try {
				for (Enumeration<NetworkInterface> en = NetworkInterface
						.getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf
							.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()) {
							ipAddress = inetAddress.getHostAddress();
						}
					}
				}

			} catch (SocketException ex) {
			} catch (Exception e) {

			}
		}
		if (ipAddress == null) {
			ipAddress = "";
		}
		return ipAddress;
	}

	/**
	 * Only the first five characters are kept: the first three go into mcc and the next two into
	 * mnc. Example: "12345678" yields "12345", with mcc "123" and mnc "45". Shorter or null values
	 * return "" and leave mcc and mnc unchanged.
	 */
	public final String getImsi() {
		if (context != null) {
			try {
				TelephonyManager mTelephonyMgr = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				subscriberId = mTelephonyMgr.getSubscriberId();
				if (subscriberId != null && subscriberId.length() >= 5) {
					subscriberId = subscriberId.substring(0, 5);
					mcc = subscriberId.substring(0, 3);
					mnc = subscriberId.substring(3, 5);
				} else {
					subscriberId = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
				subscriberId = "";
			}
		} else {
			subscriberId = "";
		}

		return subscriberId;
	}

	/**
	 * Any exception from the manager yields "".
	 */
	public final String getOpenUdid() {
		try {
			openUdid = OpenUDIDManager.getOpenUdid(context);
		} catch (Exception e) {
			openUdid = "";
		}
		return openUdid;
	}

	public final String getLanguage2() {
		language = Locale.getDefault().getLanguage();
		return language;
	}

	public final String getCountry2() {
		country = Locale.getDefault().getCountry();
		return country;
	}

	public final String getTimeZoneId() {
		timeZoneId = TimeZone.getDefault().getID();
		return timeZoneId;
	}

	/**
	 * Parses the stored string, so a double such as "31.2304567" is narrowed to float precision.
	 */
	public final float getLatitude() {
		return Float.parseFloat(latitude);
	}

	public final float getLongitude() {
		return Float.parseFloat(longitude);
	}

	/**
	 * The listener is removed before any new request so registrations never pile up. The network
	 * provider (message 1) is preferred over GPS (message 2). If neither is enabled nothing is
	 * requested and the cached coordinates stay as they are.
	 */
	private synchronized void refreshLocation() {
		if (locationManager == null) {
			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
		}

		if (locationListener == null) {
			locationListener = new LocationUpdateListener(this);
		}
		try {
			locationManager.removeUpdates(locationListener);
			if (locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				if (handler != null) {
					handler.sendEmptyMessage(1);
				}

			} else if (locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				if (handler != null) {
					handler.sendEmptyMessage(2);
				}

			}
		} catch (Exception e) {

		}
	}

	/**
	 * A null context, or any other exception, leaves "UNKNOWN". Mobile subtypes map to 2G, 3G or
	 * 4G, for example HSPAP gives "3G" and LTE gives "4G", and any unlisted subtype gives "WWAN".
	 */
	public static String getNetworkType() {
		String netType = "UNKNOWN";
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					netType = "WiFi";
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					switch (info.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
						netType = "2G";
						break;
					case TelephonyManager.NETWORK_TYPE_EDGE:
						netType = "2G";
						break;
					case TelephonyManager.NETWORK_TYPE_CDMA:
						netType = "2G";
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
						netType = "3G";
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
						netType = "3G";
						break;
					case TelephonyManager.NETWORK_TYPE_1xRTT:
						netType = "2G";
						break;

					case TelephonyManager.NETWORK_TYPE_EHRPD:
						netType = "3G";
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
						netType = "3G";
						break;

					case TelephonyManager.NETWORK_TYPE_UMTS:
						netType = "3G";
						break;
					case TelephonyManager.NETWORK_TYPE_HSDPA:
						netType = "3G";
						break;
					case TelephonyManager.NETWORK_TYPE_HSUPA:
						netType = "3G";
						break;
					case TelephonyManager.NETWORK_TYPE_HSPA:
						netType = "3G";
						break;
					case TelephonyManager.NETWORK_TYPE_IDEN:
						netType = "2G";
						break;
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						netType = "3G";
						break;

					case TelephonyManager.NETWORK_TYPE_LTE:
						netType = "4G";
						break;

					default:
						netType = "WWAN";
					}
				} else {
					netType = "UNKNOWN";
				}

			} else {
				netType = "UNKNOWN";
			}
		} catch (Exception ex) {
		}

		return netType;
	}

	/**
	 * This relies on the static context, so getInstance must have been called before it.
	 */
	public static int getScreenWidth() {
		return ((WindowManager) (context
				.getSystemService(Context.WINDOW_SERVICE)))
				.getDefaultDisplay().getWidth();
	}

	public static int getScreenHeight() {
		return ((WindowManager) (context
				.getSystemService(Context.WINDOW_SERVICE)))
				.getDefaultDisplay().getHeight();
	}
}
