/*
 * Shows the current user's messages in a paged list, and tapping a row opens a different screen
 * depending on the message type. Views are bound before initUI runs, and initUI hands the adapter
 * this activity's own messages list, then starts loading through initData. Each request id is kept
 * in requestId, and onHttpSuccess ignores responses with any other id. Each non-empty page is
 * appended and pageNo advanced. Resuming with messages already shown sets reloading, so the next
 * non-empty page 1 replaces the list instead of extending it, and an empty view replaces the list
 * when nothing is held.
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
import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.activity.share.ShareRequest_Activity;
import com.dorvobex.zailai.activity.wallet.Wallet_Activity;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.Message_Entity;
import com.dorvobex.zailai.http.entity.Result_Entity;
import com.dorvobex.zailai.http.respose.MessageList_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.LoadMoreFooter;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.StringUtils;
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
 * 用户消息列表
 */
@EActivity(R.layout.activity_message_list)
public class MessageMe_Activity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private static final String TITLE_KEY = "title";
	@ViewById(R.id.tv_public_title)
	TextView titleView;
	@ViewById(R.id.btn_public_back)
	Button backButton;
	@ViewById(R.id.lv_message_list)
	ListView listView;
	@ViewById(R.id.rl_message_default_view)
	RelativeLayout emptyView;

	LoadMoreFooter footer;
	AQuery aq;
	long requestId;

	MessageAdapter messageAdapter;
	private String title = "";
	private List<Message_Entity> messages = new ArrayList<Message_Entity>();

	private boolean reloading = false;

	/**
	 * Opens the subclass MessageMe_Activity_ through ActivityNavigator with request code 1010,
	 * passing the screen title under TITLE_KEY.
	 */
	public static void start(Activity context) {
		Intent intent = new Intent();
		intent.putExtra(TITLE_KEY, "我的消息");
		intent.setClass(context, MessageMe_Activity_.class);
		ActivityNavigator.getInstance().startActivityForResult(context, intent, 1010);
	}

	@AfterViews
	@Override
	protected void initUI() {
		footer = new LoadMoreFooter(activity);
		aq = new AQuery(this);

		title = getIntent().getStringExtra(TITLE_KEY);
		titleView.setText(title);
		messageAdapter = new MessageAdapter(activity, aq,
				R.layout.item_message_main);
		// 初始化数据源
		messageAdapter.setData(messages, System.currentTimeMillis());
		// The footer sits at the position just past the last message, which onItemClick skips.
		listView.addFooterView(footer.getView());
		listView.setAdapter(messageAdapter);
		listView.setDivider(activity.getResources().getDrawable(
				R.color.color_share_item_border));
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new MessageMeScrollListener(this));
		emptyView.setVisibility(View.GONE);
		initData();
	}

	@Override
	protected void initData() {
		// Without a network no request is made and the empty view replaces the list; otherwise
		// page pageNo is requested and its id kept for matching in onHttpSuccess.
		if (!AppUtils.isNetworkAvailable(activity)) {
			showToast("网络不给力,请检查网络后重试!");
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			footer.setPageNo(pageNo);
			footer.showLoading();
			requestId = ServerApi.getMessageList(activity, setTag(), pageNo);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when a list is already shown, since the first load comes from initUI; the
		// page counter restarts at 1 and reloading makes the next non-empty response replace the
		// current rows.
		if (messages.size() > 0) {
			pageNo = 1;
			footer.setPageNo(pageNo);
			footer.showLoading();
			reloading = true;
			requestId = ServerApi.getMessageList(activity, setTag(), pageNo);
		}

		// 友盟统计
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past messages.size() belong to the load-more footer and are ignored.
		if (position < messages.size()) {
			Message_Entity entity = messages.get(position);
			if (entity != null) {
				switch (entity.getType()) {
				case 1:
					// The unread count is cleared locally, and the row shows it on its next
					// redraw.
					MessageList_Activity.start(activity);
					// 进来直接让未读数为0
					entity.setReadableCount(0);
					break;
				case 2:
					// 收到分享
				case 8:
					// 收到分享,好友分享消息处理结果
					String senderId = entity.getSenderId();
					if (!StringUtils.isEmpty(senderId)) {
						// acceptResult stays 0 when the message carries no overTime data.
						int acceptResult = 0;
						if (entity.getOverTime() != null) {
							acceptResult = entity.getOverTime()
									.getAcceptResult();
						}
						String messageId = entity.getId();
						ShareRequest_Activity.start(activity, senderId,
								messageId, acceptResult);
					} else {
						AppUtils.showToast(this, "朋友ID为空");
					}
					break;
				case 4:
					// 查看代金券信息
					Logger.info("Again", "msg.getOverTime()"
							+ entity.getOverTime());
					// The coupon screen gets the coupon type and ticket id from overTime and the
					// merchant id from targetId.
					Result_Entity result_Entity = new Result_Entity();
					result_Entity.setGotoCoupon(entity.getOverTime().getType());
					result_Entity.setMerchantId(entity.getTargetId());
					Result_Entity.setTargetTicketId(entity.getOverTime()
							.getTicketId());
					result_Entity.setFromWhere(3); // 从消息列表界面获取
					Logger.info("Again", "Result_Entity=" + result_Entity);
					CouponInfo_Activity.startWithResult(activity,
							result_Entity);
					break;
				case 5:
					// 收到现金
					Wallet_Activity.startWithShow(this, true);
					break;
				}
				// 未读消息变成已读消息
				if (entity.getStatus() == 0) {
					entity.setStatus(1);
					messageAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Click(R.id.btn_public_back)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_public_back:
			finish();
			break;
		}
	}

	@Override
	public <T> void onHttpSuccess(long taskId, JSONObject dataObject, T values) {
		// Responses to older requests are dropped because only the latest requestId matches.
		if (taskId == requestId) {
			footer.hideLoading();
			MessageList_Response response = (MessageList_Response) values;
			if (response.getCode() == 0) {
				if (response.getMsgList().size() > 0) {
					// pageNo advances only on a non-empty page; for example, after pages 1 and 2
					// each return messages, pageNo is 3.
					footer.updatePageNo(++pageNo);
					// Old rows are cleared only once the reload brings new rows, so an empty reply
					// to a reload leaves the current list and the reloading flag in place.
					if (reloading) {
						// 清空数据源
						messages.clear();
						reloading = false;
					}
					messages.addAll(response.getMsgList());
					messageAdapter.notifyDataSetChanged();
				}
			} else {
				AppUtils.showToast(this, "连接服务器失败！");
				Logger.error(setTag(), response.getCode() + "-"
						+ response.getDesc());
			}

			// This check also runs for non-zero codes, so a failed first load shows the empty
			// view.
			if (messages.size() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onHttpError(long taskId, VolleyError error) {
		// Any failed request hides the footer spinner; the empty view appears only when no
		// messages are held yet.
		footer.hideLoading();
		error.printStackTrace();
		if (messages.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public String setTag() {
		// getClass() is the runtime class, so when running as MessageMe_Activity_ requests and
		// logs are tagged with that subclass name.
		return this.getClass().getSimpleName();
	}

}
