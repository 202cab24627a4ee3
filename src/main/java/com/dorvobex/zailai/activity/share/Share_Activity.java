/*
 * Shows the user's share friends page by page and falls back to a city recommendation list when
 * the server returns no friends. initUI builds both lists, gives them footers and scroll
 * listeners, and calls initData. initData requests the page in pageNo, and onHttpSuccess appends
 * the results, advances pageNo and shows whichever list has content. The friend and city lists
 * share one page counter and one loading state, and the scroll listeners read that state to decide
 * when to load the next page.
 */
package com.dorvobex.zailai.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.activity.share.friendwallet.FriendListAdapter;
import com.dorvobex.zailai.activity.share.friendwallet.FriendWalletAdapter;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.FriendShip_Entity;
import com.dorvobex.zailai.http.respose.MyFriendShip_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.LoadMoreFooter;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.ShareHelper;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 好友列表
 *
 */
@EActivity(R.layout.activity_share)
public class Share_Activity extends BaseActivity {
    /**
     * 1:首先加载好友列表，如果列表不为空（需要分页），则展示好友列表
     * 2:如果好友列表为空，则展示同城分享推荐列表
     */
    private String title = "";

    /**
     * Created in initUI and handed to FriendListAdapter.
     */
    com.androidquery.AQuery aQuery;
    /**
     * Id of the last request sent by initData; onHttpSuccess ignores responses whose taskCode
     * differs, so a newer request makes older results count for nothing.
     */
    private long requestId;
    private static final String TITLE_KEY = "title";

    @ViewById
    TextView titleView;

    @ViewById
    Button backButton;

    @ViewById
    Button settingButton;
    @ViewById
    ListView friendListView;
    @ViewById
    ExpandableListView cityListView;
    /**
     * Package-private so that FriendListScrollListener and CityListScrollListener can check
     * isLoading and isLastPage before calling initData.
     */
    LoadMoreFooter loadMoreFooter;
    private LoadMoreFooter cityFooter;
    private FriendListAdapter friendAdapter;
    private FriendWalletAdapter cityAdapter;
    private View findFriendFooterView;
    private Button findFriendButton;
    private TextView cityTitleView;
    private View cityHeaderView;
    private Button searchFriendButton;
    /**
     * Grows with each page in onHttpSuccess and is never cleared in this class; its size decides
     * which list is shown.
     */
    private List<FriendShip_Entity> friendList = new ArrayList<FriendShip_Entity>();
    /**
     * Filled only from pages that return no friends, and passed again to cityAdapter after each
     * append.
     */
    private List<FriendShip_Entity> cityRecommendList = new ArrayList<FriendShip_Entity>();
    private boolean needRefresh = false; // 标记是否从邀请好友页面返回

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra(TITLE_KEY, "与我共享的好友");
        intent.setClass(activity, Share_Activity_.class);
        ActivityNavigator.getInstance().startActivityForResult(activity, intent, 1010);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the invite flow started from onClick, this clears the loading dialog once on
        // return; resetting the flag keeps later resumes from dismissing it again.
        if (needRefresh) {
            AppUtils.dismissLoading();
            needRefresh = false;
        }
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, so the two analytics calls stay
        // paired.
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }

    @AfterViews
    @Override
    protected void initUI() {
        // If the intent has no title extra, getStringExtra returns null and the title view is left
        // empty.
        title = getIntent().getStringExtra(TITLE_KEY);
        titleView.setText(title);

        aQuery = new com.androidquery.AQuery(this);
        // One LoadMoreFooter object holds the loading and last-page state of both lists, as pageNo
        // is shared. A view can sit in one list only, so the city list shows cityFooter's view,
        // which is shown and hidden together with loadMoreFooter.
        loadMoreFooter = new LoadMoreFooter(activity);
        cityFooter = new LoadMoreFooter(activity);
        // Footers are added before setAdapter, which older Android versions require; the friend
        // list ends with the loading footer and then the find-friend button.
        friendListView.addFooterView(loadMoreFooter.getView());
        findFriendFooterView = LayoutInflater.from(activity).inflate(R.layout.item_share_find_bun, null);
        friendListView.addFooterView(findFriendFooterView);
        findFriendButton = (Button) findFriendFooterView.findViewById(R.id.bun_share_find_friend);
        // The activity itself handles this button in onClick, under the bun_share_find_friend id,
        // because @Click binds only the back and settings buttons.
        findFriendButton.setOnClickListener(this);

        // Hidden until onHttpSuccess receives friends.
        friendListView.setVisibility(View.GONE);

        friendAdapter = new FriendListAdapter(activity, aQuery);
        friendAdapter.setFriends(friendList);
        friendListView.setAdapter(friendAdapter);
        friendListView.setDivider(activity.getResources().getDrawable(R.color.color_share_item_border));
        friendListView.setDividerHeight(2);
        // Scrolling to the bottom of the friend list triggers initData for the next page.
        friendListView.setOnScrollListener(new FriendListScrollListener(this));

        cityListView.addFooterView(cityFooter.getView());
        cityHeaderView = LayoutInflater.from(activity).inflate(R.layout.item_friend_wallet_nodata_head, null);
        cityListView.addHeaderView(cityHeaderView);
        searchFriendButton = (Button) cityHeaderView.findViewById(R.id.btn_FWNH_searchFriend);
        cityTitleView = (TextView) cityHeaderView.findViewById(R.id.tv_friend_wallet_city_title);
        // Hidden until the first city recommendations arrive, when onHttpSuccess shows it.
        cityTitleView.setVisibility(View.GONE);
        searchFriendButton.setOnClickListener(this);

        cityAdapter = new FriendWalletAdapter(activity);
        cityAdapter.setFriends(cityRecommendList, System.currentTimeMillis());
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnScrollListener(new CityListScrollListener(this));

        // Loads the first page as soon as the UI is built.
        initData();
    }

    @Override
    protected void initData() {
        // Both early returns only show a toast, so neither footer enters the loading state and a
        // later scroll can try again.
        if (!AppUtils.isNetworkAvailable(activity)) {
            showToast("网络不给力,请检查网络后重试!");
            return;
        }
        if (!AppUtils.isUserInfoComplete()) {
            showToast("获取位置信息失败，请检查设置后重试");
            return;
        }
        // pageNo is inherited rather than declared here, and only onHttpSuccess advances it, so a
        // failed request leaves the same page to retry.
        loadMoreFooter.setPageNo(pageNo);
        // Both footers show loading together because they stand for one shared load;
        // loadMoreFooter's isLoading is what the scroll listeners check.
        loadMoreFooter.showLoading();
        cityFooter.showLoading();
        // Overwrites requestId, so only the response to this latest request is handled in
        // onHttpSuccess.
        requestId = ServerApi.getMyFriendShip(activity, setTag(), pageNo, UserPreferences.getCity());
    }

    /**
     * Reached from the Share_Activity_ back and settings listeners and from the two find-friend
     * buttons set up in initUI.
     */
    @Override
    @Click({R.id.btn_share_setting, R.id.btn_public_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_public_back:
                finish();
                break;
            case R.id.bun_share_find_friend:
            case R.id.btn_FWNH_searchFriend:
                // Set before the invite starts so that onResume dismisses the loading dialog on
                // return.
                needRefresh = true;
                ShareHelper.requestInvite(activity);
                break;
            case R.id.btn_share_setting:
                ShareSettingActivity.start(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(long taskCode, JSONObject data, T response) {
        // Responses to older requests fail this check and are dropped without clearing any loading
        // state.
        if (requestId == taskCode) {
            loadMoreFooter.hideLoading();
            cityFooter.hideLoading();
            AppUtils.dismissLoading();
            MyFriendShip_Response myFriendShip_Response = (MyFriendShip_Response) response;
            if (myFriendShip_Response.getCode() == 0) {
                // Friends take priority: a page with any friends is appended to the friend list,
                // and city recommendations are read only when it has none; if both are empty,
                // pageNo stays where it was.
                if (myFriendShip_Response.getFriendShip().size() > 0) {
                    // Pre-increment, so the footer gets the new value: for example, pageNo 1
                    // becomes 2 and the next initData asks for page 2.
                    loadMoreFooter.updatePageNo(++pageNo);
                    friendList.addAll(myFriendShip_Response.getFriendShip());
                    friendAdapter.notifyDataSetChanged();
                } else if (myFriendShip_Response.getCityRecommand().size() > 0) {
                    cityRecommendList.addAll(myFriendShip_Response.getCityRecommand());
                    // Passes the whole list again with a new timestamp so the adapter rebuilds its
                    // groups from all pages so far.
                    cityAdapter.setFriends(cityRecommendList, System.currentTimeMillis());
                    // Opens every group so its rows appear without a tap; groups added by later
                    // pages get expanded here too.
                    for (int i = 0; i < cityAdapter.getGroupCount(); i++) {
                        cityListView.expandGroup(i);
                    }
                    loadMoreFooter.updatePageNo(++pageNo);
                }
                // Visibility depends on the lists built up so far, not on this page alone, so once
                // any friend has arrived the friend list stays shown; with both lists empty,
                // neither branch runs.
                if (friendList.size() > 0) {
                    friendListView.setVisibility(View.VISIBLE);
                    cityListView.setVisibility(View.GONE);
                } else if (cityRecommendList.size() > 0) {
                    friendListView.setVisibility(View.GONE);
                    cityListView.setVisibility(View.VISIBLE);
                    cityTitleView.setVisibility(View.VISIBLE);
                }
            } else {
                // A non-zero code leaves the lists and pageNo as they were, so the next scroll
                // asks for the same page.
                showToast("网络不给力,请检查网络后重试!");
                Logger.info(setTag(), myFriendShip_Response.getCode() + "-" + myFriendShip_Response.getDesc());
            }
        }
    }

    /**
     * taskCode is not compared here, so a failed request of any kind clears both footers and the
     * dialog, and the scroll listeners can retry.
     */
    @Override
    public void onHttpError(long taskCode, VolleyError volleyError) {
        AppUtils.dismissLoading();
        loadMoreFooter.hideLoading();
        cityFooter.hideLoading();
        showToast("网络不给力,请检查网络后重试!");
        volleyError.printStackTrace();
    }

    @Override
    public String setTag() {
        return Share_Activity.class.getSimpleName();
    }
}
