/*
 * Shows a paged list of messages of type "1". start launches the view-binding subclass with a
 * fixed title. initUI sets up the footer, adapter and list, then calls initData to request the
 * page numbered by the inherited pageNo. Each non-empty successful page is appended to messages
 * and advances pageNo, so the next initData call fetches the following page. When a response or
 * error leaves no messages, the empty view replaces the list.
 */
package com.dorvobex.zailai.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.Message_Entity;
import com.dorvobex.zailai.http.respose.MessageList_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.LoadMoreFooter;
import com.dorvobex.zailai.util.Logger;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 消息列表Act
 */
@EActivity(R.layout.activity_message_list)
public class MessageList_Activity extends BaseActivity
		implements AdapterView.OnItemClickListener
		{
	private static final String TITLE_KEY = "title";
	@ViewById
	TextView titleView;
	@ViewById
	Button backButton;
	@ViewById
	ListView listView;
	@ViewById
	RelativeLayout emptyView;
	MessageAdapter adapter;
	LoadMoreFooter loadMoreFooter;
	private String title = "";
	private long requestId;
	private AQuery aQuery;
	/**
	 * The same list instance is given to the adapter, so appending here and calling setData
	 * refreshes the rows.
	 */
	private List<Message_Entity> messages = new ArrayList<Message_Entity>();

	public static void start(Activity activity) {
		Intent intent = new Intent();
		// The title is fixed as 优惠来了 and read back in initUI. The request code is 1010.
		intent.putExtra(TITLE_KEY, "优惠来了");
		intent.setClass(activity, MessageList_Activity_.class);
		ActivityNavigator.getInstance().startActivityForResult(activity, intent, 1010);
	}

	@AfterViews
	@Override
	protected void initUI() {
		title = getIntent().getStringExtra(TITLE_KEY);
		titleView.setText(title);
		loadMoreFooter = new LoadMoreFooter(this.activity);
		aQuery = new AQuery(this);
		adapter = new MessageAdapter(activity, aQuery, R.layout.item_message);
		// The adapter first gets the device clock as the current time. Later pages replace it with
		// the server time from the response.
		adapter.setData(messages, System.currentTimeMillis());
		// The footer is added before setAdapter. Its row sits after the messages, at position
		// messages.size().
		listView.addFooterView(loadMoreFooter.getView());
		listView.setAdapter(adapter);
		listView.setDivider(activity.getResources().getDrawable(R.color.color_share_item_border));
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new ScrollListener(this));
		emptyView.setVisibility(View.GONE);
		initData();
	}

	@Override
	protected void initData() {
		if (!AppUtils
				.isNetworkAvailable(activity))
			showToast("网络不给力,请检查网络后重试!");
		else {
			// The footer is told the page being requested before its loading state is shown. The
			// request's ID is kept for the check in onHttpSuccess.
			loadMoreFooter.setPageNo(pageNo);
			loadMoreFooter.showLoading();
			requestId = ServerApi.getMessageListByType(activity, setTag(), "1", pageNo);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This skips the footer row. For example, with 10 messages the footer is at position 10,
		// and 10 < 10 is false, so tapping it does nothing.
		if (position < messages.size()) {
			MessageInfo_Activity.start(activity, messages.get(position).getMerchantName(),
					messages.get(position).getTargetId());
			// A status of 0 is changed to 1 only in the local list, and the adapter is redrawn to
			// show it.
			if (messages.get(position).getStatus() == 0) {
				messages.get(position).setStatus(1);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	@Click(R.id.btn_public_back)
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_public_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onHttpSuccess(final long requestId, final JSONObject response, final T jsonObject) {
		AppUtils.dismissLoading();
		if (requestId == this.requestId) {
			loadMoreFooter.hideLoading();
			MessageList_Response messageList_Response = (MessageList_Response) jsonObject;
			if (messageList_Response.getCode() == 0) {
				// An empty page leaves pageNo unchanged, so the next request asks for the same
				// page again. A non-empty page increments pageNo before the footer is updated.
				if (messageList_Response.getMsgList().size() > 0) {
					loadMoreFooter.updatePageNo(++pageNo);
					messages.addAll(messageList_Response.getMsgList());
					adapter.setData(messages, messageList_Response.getServerCurrentTime());
				}
			} else {
				AppUtils.showToast(this, "连接服务器失败！");
				Logger.info(setTag(),
						messageList_Response.getCode() + "-" + messageList_Response.getDesc());
			}
			// Checked after both success and failure codes, so an empty first page shows the empty
			// view.
			if (messages.size() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onHttpError(final long requestId, final VolleyError response) {
		// Errors are not matched to a request ID. Any failure hides the footer loading state.
		loadMoreFooter.hideLoading();
		showToast("网络不给力,请检查网络后重试!");
		response.printStackTrace();
		if (messages.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public String setTag() {
		return this.getClass().getSimpleName();
	}
}
