/*
 * Shows a paged list of point-wall apps fetched over HTTP and tracks each app's download and
 * install state. onCreate reads tabIndex and an AdClient from the arguments, and getContentView
 * builds the layout. onRequest posts the client as JSON with currentPage. onSuccess parses the
 * PointWall, appends its apps, derives each row's state from the local database and files, and
 * passes the style to the host activity. Ad-service callbacks then update rows by file URL, and
 * onLoadmore gates further requests through canLoadMore until onSuccess resets it.
 */
package com.telreto.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.telreto.AppDetailActivity;
import com.telreto.RuleExplainDialog;
import com.telreto.WallItem;
import com.telreto.bean.AdClient;
import com.telreto.bean.DbApp;
import com.telreto.bean.IntentData;
import com.telreto.bean.PointApp;
import com.telreto.bean.PointWall;
import com.telreto.bean.PointWallStyle;
import com.telreto.bean.ResultBean;
import com.telreto.dao.DbAppDao;
import com.telreto.util.AppManager;
import com.telreto.util.HttpUtil;
import com.telreto.util.MyLogger;
import com.telreto.util.PreferenceUtil;
import com.telreto.util.ResultUtil;
import com.telreto.view.LoadmoreListview;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskFragment extends HttpFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, HttpFragment.AdServiceListener,
		HttpFragment.OnNetworkListener, LoadmoreListview.OnLoadmoreListener,
		LoadmoreListview.OnScrollStateListener {

	/**
	 * Read from the arguments in onCreate, where -1 is rejected; the value 2 selects the alternate
	 * request URL in onRequest.
	 */
	private int tabIndex; // 用于标志当前fragment的索引

	/**
	 * Page number sent with each request, starting at 1. It is incremented only when the result
	 * bean reports success, so an unsuccessful page is requested again.
	 */
	private int currentPage = 1;
	private RelativeLayout rootLayout;
	private static final int pageSize = 5;
	private LoadmoreListview listView;
	private PointsAdater adapter;

	/**
	 * Backing list of the adapter; pages accumulate here, and onItemClick indexes it by list
	 * position.
	 */
	List<PointApp> apps = new ArrayList<PointApp>();
	private AdClient client;
	private RuleExplainDialog ruleDialog;

	/**
	 * Cleared when a load-more request starts and set again in onSuccess, so repeated scroll
	 * triggers cannot start overlapping requests.
	 */
	private boolean canLoadMore = true;
	/**
	 * Starts from isConnect in onCreate and is toggled by OnChange.
	 */
	private boolean connected = true;
	private OnLoadFinishListener loadFinishListener;
	/**
	 * Latest parsed response, replaced on every successful page; getView and onItemClick read its
	 * style and request id.
	 */
	PointWall pointWall;

	/**
	 * Generated once per fragment instance and written into the client on every request.
	 */
	private String id;

	public TaskFragment() {
		this.id = AdClient.autoGenerateId();
	}

	/**
	 * Adds the list to rootLayout, so initRootLayout must run first. The fragment registers itself
	 * for scroll-state, load-more and item-click events.
	 */
	private void initListView() {
		listView = new LoadmoreListview(getActivity());
		listView.setVerticalScrollBarEnabled(false);
		listView.setHorizontalScrollBarEnabled(false);
		listView.setCacheColorHint(0);
		listView.setPadding(0, 0, 0, dipToPx(30));
		listView.setSelector(android.R.color.transparent);
		listView.setScrollStateListener(this);
		listView.setLoadmoreListener(this);
		listView.setDivider(new ColorDrawable(Color.parseColor("#eeeeee")));
		listView.setDividerHeight(dipToPx(3));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(dipToPx(5), dipToPx(5), dipToPx(5), dipToPx(5));
		rootLayout.addView(listView, layoutParams);
		listView.setOnItemClickListener(this);
	}

	private void initAdapter() {
		adapter = new PointsAdater(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Reads the fragment's apps list directly, so notifyDataSetChanged is needed after that list
	 * changes.
	 */
	static class PointsAdater extends BaseAdapter {

		final TaskFragment fragment;

		PointsAdater(TaskFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public int getCount() {
			return fragment.apps.size();
		}

		@Override
		public Object getItem(int position) {
			return fragment.apps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A WallItem is built on every call around convertView, using the current pointWall
			// for styling.
			PointApp app = fragment.apps.get(position);
			return new WallItem(fragment.getActivity(), convertView,
					fragment.pointWall).dataBindView(fragment.mImageFetcher,
					app);
		}
	}

	/**
	 * Replaces pointWall with the parsed data field and stores its background under the "config"
	 * preference. checkAppStates then runs over the whole accumulated list, not just the new page.
	 */
	private void handleResult(ResultBean bean) {
		Gson delegate = new Gson();
		pointWall = delegate.fromJson(bean.getData(), PointWall.class);
		PreferenceUtil.putData(getActivity(), "config", pointWall
				.getStyle().getBackground());
		List<PointApp> pageApps = pointWall.getApps();

		// A null or empty page hides the load-more footer and leaves the rows unchanged, though
		// pointWall has already been replaced.
		if (pageApps == null || pageApps.size() == 0) {
			listView.hideMoreFooter();
			return;
		}
		apps.addAll(pageApps);
		checkAppStates(apps);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Scans every list row and updates each one whose file URL matches, calling
	 * notifyDataSetChanged for each match. Rows that return null are skipped.
	 */
	private void updateItemState(String url, int state, String percent) {
		for (int i = 0; i < listView.getCount(); i++) {
			PointApp app = (PointApp) listView.getItemAtPosition(i);
			if (app != null && app.getFileURL().equals(url)) {
				app.setState(state);
				app.setPercent(percent);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Precedence decides the state: a non-charging app gets 4, an app installed by its database
	 * package name gets 2, and a database record whose install-path file exists gives 1. Otherwise
	 * the state is left unchanged. For example, a charging app with a record, no installed package
	 * and its file present gets 1.
	 */
	private void checkAppStates(List<PointApp> list) {
		for (PointApp p : list) {
			DbApp da = new DbAppDao(getActivity()).findAppsByURL(p.getFileURL());

			if (!p.isCharging()) {
				p.setState(4);
				continue;
			}

			if (isAppInstalled(da)) {
				p.setState(2);
				continue;
			}
			if (da != null) {
				if (isFileExists(da.getInstallPath())) {
					p.setState(1);
					continue;
				}
			}
		}
	}

	/**
	 * With no database record there is no package name to check, so the app counts as not
	 * installed.
	 */
	private boolean isAppInstalled(DbApp da) {
		if (da == null) {
			return false;
		}
		return AppManager.isAppInstalled(getActivity(), da.getPackageName());
	}

	private boolean isFileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * The order matters: the list attaches to rootLayout, and the adapter attaches to the list.
	 */
	private void initView() {
		initRootLayout();
		initListView();
		initAdapter();
	}

	private void request() {
		onRequest();
	}

	private void initRootLayout() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(dipToPx(5), dipToPx(5), dipToPx(5), dipToPx(5));
		rootLayout = new RelativeLayout(getActivity());
		rootLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
		rootLayout.setLayoutParams(layoutParams);
	}

	/**
	 * The string "invalid" marks the network as lost. The first other state after a loss moves
	 * every row in state -1 to 5; further notifications while connected change nothing.
	 */
	@Override
	public void OnChange(String state) {
		if (state.equals("invalid")) {
			connected = false;
		} else if (!connected) {
			connected = true;
			for (PointApp app : apps) {
				if (app.getState() == -1) {
					updateItemState(app.getFileURL(), 5, "");
				}
			}
		}
	}

	/**
	 * Builds a fresh view tree on each call.
	 */
	@Override
	protected ViewGroup getContentView() {
		initView();
		return rootLayout;
	}

	public interface OnLoadFinishListener {
		public void onLoadFinish(PointWallStyle style);
	}

	/**
	 * The host activity must implement OnLoadFinishListener; otherwise the cast failure is
	 * rethrown with a message naming the activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			this.loadFinishListener = (OnLoadFinishListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnLoadFinishListener");
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by fixed numeric ids; only the second one opens the rule dialog, and
		// the first only logs.
		switch (v.getId()) {
		case 141972511:
			/** 意见和反馈 */
			MyLogger.jLog().d("feedback->");
			break;
		case 141972510:
			MyLogger.jLog().d("about->");
			ruleDialog = new RuleExplainDialog(getActivity());
			ruleDialog.show();
			/** 积分规则 */
			break;
		default:
			break;
		}
	}

	/**
	 * Both tabIndex and a serializable client must be in the arguments, or
	 * IllegalArgumentException is thrown. Listeners are registered before any request.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabIndex = getArguments().getInt("tabIndex", -1);
		if (tabIndex == -1)
			throw new IllegalArgumentException("tabIndex is error.");

		client = (AdClient) getArguments().getSerializable("client");
		if (client == null) {
			throw new IllegalArgumentException("params is null.");
		}
		setOnAdServiceListener(this);
		setOnNetworkListener(this);
		connected = isConnect;
	}

	@Override
	public void onDownloadFinish(String url) {
		updateItemState(url, 1, "");
	}

	/**
	 * The percent gets two decimals and a "%" sign, so 37.5 becomes "37.50%".
	 */
	@Override
	public void onDownloading(String url, float percent) {
		updateItemState(url, 3, String.format("%.2f",
				percent) + "%");
	}

	@Override
	public void onError(String url) {
		updateItemState(url, -1, "");
	}

	@Override
	protected void onFailure() {

	}

	@Override
	public void onInstalledFinish(String url) {
		updateItemState(url, 2, "");
	}

	/**
	 * The position is used directly as the index into apps, and pointWall supplies the request id
	 * and background.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), AppDetailActivity.class);
		PointApp app = apps.get(position);
		IntentData data = new IntentData();
		data.setId(app.getTradeId());
		data.setRequestId(pointWall.getRequestId());
		data.setBackground(pointWall.getStyle().getBackground());
		data.setFileURL(app.getFileURL());
		data.setState(app.getState());
		data.setDetailUrl(app.getDetailAppURL());
		data.setInstalledAppURL(app.getInstalledAppURL());
		data.setUninstalledAppURL(app.getUninstalledAppURL());
		data.setDownloadAppURL(app.getDownloadedURL());
		data.setActivatedAppURL(app.getActivatedAppURL());
		data.setAppId(app.getId());
		intent.putExtra("data", data);
		startActivity(intent);
	}

	/**
	 * The page argument is ignored; currentPage decides which page is requested.
	 */
	@Override
	public void onLoadmore(int page) {
		if (canLoadMore) {
			canLoadMore = false;
			listView.showMoreFooter();
			request();
		}
	}

	/**
	 * Mutates the shared client in place (id, network state, page) and serialises it through Gson
	 * into a JSONObject. A JSONException is printed and no request is sent.
	 */
	@Override
	protected void onRequest() {
		if (client == null)
			return;
		try {
			client.setId(id);
			client.getNetInfo().setState(HttpUtil.getNetWorkState(getActivity()));
			client.setCurrentPage(currentPage);
			Gson delegate = new Gson();
			String s = delegate.toJson(client);
			JSONObject params = new JSONObject(s);
			MyLogger.jLog().d("param = " + s);
			String url = null;
			if (tabIndex == 2) {
				url = "http://api.pointwall.example/17un/?token=BTZRZAckVT0MNVJxUyIBClp8AD9Tdwg7Ul1bfQEXcY8A2MBM1ZyCH8HYVJ5";
			} else {
				url = "http://api.pointwall.example/17un/?token=U2AANQUmBGwMNVh7BndQWwEkUm1Qaw46";
			}
			this.post(url, params, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Image loading pauses while flinging and resumes at idle; other scroll states leave it as it
	 * is.
	 */
	@Override
	public void onState(int state) {
		switch (state) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			MyLogger.jLog().d("idle --->");
			mImageFetcher.setPauseWork(false);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			MyLogger.jLog().d("SCROLL_STATE_FLING --->");
			mImageFetcher.setPauseWork(true);
			break;
		default:
			break;
		}
	}

	/**
	 * canLoadMore is reset even when the bean reports failure. currentPage is incremented before
	 * parsing, so a page whose data throws JsonSyntaxException is still counted.
	 */
	@Override
	protected void onSuccess(String result, int tag) {
		canLoadMore = true;
		ResultBean bean = ResultUtil.getResult(result);
		if (bean.isSuccess()) {
			try {
				currentPage++;
				handleResult(bean);
				if (loadFinishListener != null) {
					loadFinishListener.onLoadFinish(pointWall.getStyle());
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onUninstalledFinish(String url) {
		updateItemState(url, 4, "");
	}

}
/**
 * 积分墙
 * 
 */
