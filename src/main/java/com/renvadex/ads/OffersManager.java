/*
 * The process-wide entry point for the offers features, kept as a lazily created singleton with a
 * shared static HttpRequester. It copies the app id, secret key, device id, user id and base query
 * from AdsManager once. Each public call then stores its listener in a field and starts an
 * AsyncTask that builds a request from these fields. The handle*Response methods parse the XML the
 * tasks get back and dispatch it to the listeners. ondestory clears the singleton and the
 * connector, so getInstance must be called again before further use.
 */
package com.renvadex.ads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.renvadex.ads.net.HttpRequester;
import com.renvadex.ads.util.AdsLogger;
import com.renvadex.ads.util.RequestUtils;
import com.renvadex.ads.broadcast.AdsAppReceiver;
import com.renvadex.ads.listener.AdsAmountAddListener;
import com.renvadex.ads.listener.AdsAmountGetListener;
import com.renvadex.ads.listener.AdsAmountListener;
import com.renvadex.ads.listener.AdsAmountSpendListener;
import com.renvadex.ads.listener.AdsConfigListener;

import org.w3c.dom.Document;

public class OffersManager {
	private static OffersManager instance;
	/**
	 * Shared by every task, and recreated by getInstance after ondestory sets it to null.
	 */
	static HttpRequester connector = null;

	/** The connector's answer, or null once ondestory has cleared the connector. */
	static String request(String prefix, String query) {
		// Reading the static field once into a local keeps a concurrent ondestory from nulling it
		// between the check and the call.
		HttpRequester current = connector;
		return current == null ? null : current.request(prefix, query);
	}

	private Context context;
	private AdsAppReceiver appReceiver;
	private AdsAmountGetListener amountChangeListener;

	private AdsManager adsManager;

	/**
	 * Set by AddAmountTask and ConnectTask just before they sign a request.
	 */
	String timestamp = "";
	String deviceId = "";
	String appId = "";
	String secretKey = "";
	String userId = "";

	/**
	 * Base query from AdsManager, placed before every task's parameters and before the offers
	 * page's URL_PARAMS.
	 */
	String urlParams = "";

	/**
	 * When the add or spend listener is null, their results and failures fall back to this
	 * listener.
	 */
	AdsAmountListener amountListener;
	AdsAmountAddListener addListener;
	AdsAmountSpendListener spendListener;
	AdsConfigListener configListener;

	/**
	 * reads the request parameters from AdsManager
	 */
	private OffersManager(Context context) {
		this.context = context;

		adsManager = AdsManager.getInstance(context);
		appId = adsManager.getAppID();
		secretKey = adsManager.getSecretKey();
		deviceId = adsManager.getDeviceID();
		userId = adsManager.getUserID();

		urlParams = adsManager.getUrlParams();
	}

	public static OffersManager getInstance(Context context) {
		// The first caller's context is kept, and later calls with another context get the same
		// instance and context.
		if (instance == null) {
			instance = new OffersManager(context);
		}

		// The connector is created here whenever it is null, which includes after ondestory.
		if (connector == null) {
			connector = new HttpRequester();
		}

		return instance;
	}

	/**
	 * handle add response
	 * 
	 * @param result
	 */
	final boolean handleAddResponse(String result) {
		Document doc = RequestUtils.parseXml(result);

		if (doc != null) {
			String success = RequestUtils.getNodeValue(doc
					.getElementsByTagName("Success"));

			// Success must equal 'true' ignoring case; otherwise a value ending in 'false'
			// (case-sensitive) counts as a refusal from the server.
			if (success != null && success.toLowerCase().equals("true")) {
				String amount = RequestUtils.getNodeValue(doc
						.getElementsByTagName("Amount"));
				String currName = RequestUtils.getNodeValue(doc
						.getElementsByTagName("CurrencyName"));

				if (amount != null && currName != null) {
					if (addListener != null) {
						// A non-numeric Amount makes Float.parseFloat throw NumberFormatException
						// out of this method.
						addListener
								.onAdd(currName, Float.parseFloat(amount));
					} else if (amountListener != null) {
						amountListener.onAmount(currName, Float
								.parseFloat(amount));
					}
				} else {
					AdsLogger.warn("PGS.ADS",
							"Invalid XML: Missing tags.");
					// Returning false makes AddAmountTask retry, and then send its own failure
					// message.
					return false;
				}
			} else if (success != null && success.endsWith("false")) {
				// A refusal still returns true, so the task neither retries nor reports again; the
				// listener is told here with ErrorMsg.
				String errorMsg = RequestUtils.getNodeValue(doc
						.getElementsByTagName("ErrorMsg"));
				AdsLogger.info("PGS.ADS", errorMsg);

				// send fail message to add listener
				if (addListener != null) {
					addListener.onAddFailed(errorMsg);
				} else if (amountListener != null) {
					amountListener.onAmountFailed(errorMsg);
				}
			} else {
				AdsLogger.warn("PGS.ADS",
						"Invalid XML: Missing <Success> tag.");
				return false;
			}
		} else {
			return false;
		}

		return true;
	}

	/**
	 * handle connect response
	 * 
	 * @param result
	 */
	final boolean handleConnectResponse(String result) {
		Document doc = RequestUtils.parseXml(result);
		AdsLogger.debug("PGS.ADS", "Server response:" + result);

		if (doc != null) {
			String success = RequestUtils.getNodeValue(doc
					.getElementsByTagName("Success"));

			// Unlike the other handlers, this check is case-sensitive, so only exactly 'true'
			// counts.
			if (success != null && success.equals("true")) {
				return true;
			}

			AdsLogger.warn("PGS.ADS", "Server response error.");
		}
		return false;
	}

	/**
	 * parse result from server and call AdsAmountListener's onAmount()
	 * method with the result.
	 * 
	 * @param result
	 */
	final boolean handleGetAmountResponse(String result) {
		Document doc = RequestUtils.parseXml(result);

		if (doc != null) {
			String success = RequestUtils.getNodeValue(doc
					.getElementsByTagName("Success"));

			if (success != null && success.toLowerCase().equals("true")) {
				String amount = RequestUtils.getNodeValue(doc
						.getElementsByTagName("Amount"));
				String currencyName = RequestUtils.getNodeValue(doc
						.getElementsByTagName("CurrencyName"));

				// Only amountListener is notified; a success with no listener set still returns
				// true.
				if (amount != null && currencyName != null) {
					if (amountListener != null) {
						amountListener.onAmount(currencyName, Float
								.parseFloat(amount));
					}
				} else {
					AdsLogger.warn("PGS.ADS",
							"Invalid XML: Missing tags.");
					return false;
				}
			} else {
				AdsLogger.warn("PGS.ADS",
						"Invalid XML: Missing <Success> tag.");
				// Any Success other than true, including false, takes this branch and returns
				// false.
				return false;
			}
		} else {
			return false;
		}

		return true;
	}

	/**
	 * handle spend response
	 * 
	 * @param result
	 */
	final boolean handleSpendResponse(String result) {
		Document doc = RequestUtils.parseXml(result);

		if (doc != null) {
			String success = RequestUtils.getNodeValue(doc
					.getElementsByTagName("Success"));

			if (success != null && success.toLowerCase().equals("true")) {
				String amount = RequestUtils.getNodeValue(doc
						.getElementsByTagName("Amount"));
				String currName = RequestUtils.getNodeValue(doc
						.getElementsByTagName("CurrencyName"));

				if (amount != null && currName != null) {
					// The dispatch matches handleAddResponse: the spend listener first, then
					// amountListener as the fallback.
					if (spendListener != null) {
						spendListener.onSpend(currName, Float
								.parseFloat(amount));
					} else if (amountListener != null) {
						amountListener.onAmount(currName, Float
								.parseFloat(amount));
					}
				} else {
					AdsLogger.warn("PGS.ADS",
							"Invalid XML: Missing tags.");
					return false;
				}
			} else if (success != null && success.endsWith("false")) {
				String errorMsg = RequestUtils.getNodeValue(doc
						.getElementsByTagName("ErrorMsg"));
				AdsLogger.info("PGS.ADS", errorMsg);

				// send fail message to spend listener
				if (spendListener != null) {
					spendListener.onSpendFailed(errorMsg);
				} else if (amountListener != null) {
					amountListener.onAmountFailed(errorMsg);
				}
			} else {
				AdsLogger.warn("PGS.ADS",
						"Invalid XML: Missing <Success> tag.");
				return false;
			}
		} else {
			return false;
		}

		return true;
	}



	/**
	 * display offers list without client params
	 */
	public void ShowAdsOffers() {
		showAdsOffers("");
	}

	/**
	 * add given amount.
	 * 
	 * @param amount
	 */
	public void addAmount(float amount) {
		addAmount(amount, null);
	}

	/**
	 * add given amount, and set the add callback listener
	 * 
	 * @param amount
	 * @param listener
	 */
	public void addAmount(float amount, AdsAmountAddListener listener) {
		addListener = listener;

		if (adsManager != null) {
			// The amount travels as Java's float text, so 2.5f becomes '2.5' and 10f becomes
			// '10.0'.
			AddAmountTask addTask = new AddAmountTask(this,
					String.valueOf(amount));
			addTask.execute(new Void[0]);
		}
	}

	/**
	 * get the whole amount.
	 * 
	 * the result will be sent to the AdsAmountListener
	 */
	public void getAmount() {
		if (adsManager != null) {
			AmountGetTask amountGetTask = new AmountGetTask(this);
			amountGetTask.execute(new Void[0]);
		}
	}

	/**
	 * get the specify key's config value
	 * 
	 * @param configKey
	 *            application's config key
	 * @param listener
	 */
	public void getConfig(String configKey, AdsConfigListener listener) {
		configListener = listener;

		// The key is the task's first parameter; the listener is stored before execute, so the
		// background thread sees it.
		new ConfigTask(this).execute(new String[] { configKey });
	}

	/**
	 * release resources
	 */
	public void ondestory() {
		if (appReceiver != null) {
			try {
				// Failures such as unregistering a receiver the context does not know are logged
				// rather than thrown.
				context.unregisterReceiver(appReceiver);
			} catch (Exception ex) {
				AdsLogger.warn("PGS.ADS",
						"unregisterReceiver activityAdsAppReveiver error:" + ex.getMessage());
			}
		}

		// Requests already in flight then get null from request() and treat it as a failed
		// attempt.
		instance = null;
		connector = null;
		context = null;
		AdsLogger.info("PGS.ADS",
				"Cleaning com.renvadex.AdPublisher resources.");
	}

	/**
	 * set the amount listener
	 * 
	 * @param listener
	 */
	public void setAdsAmountListener(AdsAmountListener listener) {
		amountListener = listener;
	}

	/**
	 * set the amount change listener. if the amount changed, the listener will
	 * get the amount, otherwise the listener will not do anything.
	 * 
	 * @param listener
	 */
	public void setAmountChangeListener(AdsAmountGetListener listener) {
		amountChangeListener = listener;

		// The connect task runs even when listener is null; only registering the receiver depends
		// on it.
		new ConnectTask(this).execute(new Void[0]);

		if (amountChangeListener != null) {
			// The receiver gets the app id and the listener and reacts to the ActivityAdsApp
			// action.
			appReceiver = new AdsAppReceiver(appId, amountChangeListener);

			IntentFilter filter = new IntentFilter();
			filter.addAction("com.renvadex.ads.ActivityAdsApp");
			// From Android 13 a runtime receiver must declare whether it is exported;
			// RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				context.registerReceiver(appReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			else
				context.registerReceiver(appReceiver, filter);
		}
	}

	/**
	 * display offers list
	 * 
	 * @param clientParams
	 */
	public void showAdsOffers(String clientParams) {
		try {
			Intent broadIntent = new Intent(context, AdsOffersWebView.class);

			// display args
			String params = urlParams + "clientParams=" + clientParams + "&";

			// clientParams is appended unencoded, so a base of 'a=1&' with 'lvl=3' gives
			// 'a=1&clientParams=lvl=3&'.
			broadIntent.putExtra("URL_PARAMS", params);

			broadIntent.putExtra("app_id", appId);
			broadIntent.putExtra("secret_key", secretKey);
			broadIntent.putExtra("device_id", deviceId);
			broadIntent.putExtra("USER_ID", userId);

			// NEW_TASK is required because the stored context may not be an Activity.
			broadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(broadIntent);
		} catch (Exception e) {
			AdsLogger.warn("PGS.ADS", "无法显示广告信息，错误："
					+ e.getMessage());
		}
	}

	/**
	 * spend given amount
	 * 
	 * @param amount
	 */
	public void spendAmount(float amount) {
		spendAmount(amount, null);
	}

	/**
	 * spend given amount
	 * 
	 * @param amount
	 * @param listener
	 */
	public void spendAmount(float amount, AdsAmountSpendListener listener) {
		spendListener = listener;

		if (adsManager != null) {
			AmountSpendTask spendTask = new AmountSpendTask(this,
					String.valueOf(amount));
			spendTask.execute(new Void[0]);
		}
	}
}
