/*
 * Shows the user's wallet as an expandable merchant list, loaded page by page from the server
 * using the stored longitude and latitude. initUI takes one of three paths. With no network it
 * only shows the network prompt. With incomplete user info it starts a location request, and
 * onComplete later rechecks on a background WalletLoadTask, which reruns initUI or shows a
 * location error. Otherwise it builds the footer, adapter and list and requests a page. Responses
 * are matched to the latest request id, and the refreshing flag makes the next matching page
 * replace the list instead of extending it.
 */
package com.dorvobex.zailai.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityListener;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.activity.wallet.fragment.MyWalletAdapter;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;
import com.dorvobex.zailai.http.respose.MyWallet_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.LoadMoreFooter;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.LocationHelper;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_wallet_new)
public class Wallet_Activity extends BaseActivity implements ActivityListener {

    private static final String TITLE_KEY = "title";
    private static final String SHOW_KEY = "show";
    /**
     * Static, so one location helper is shared across instances; onDestroy stops it only while
     * this instance is still its listener.
     */
    private static LocationHelper helper;
    /**
     * Set in initUI and cleared in onDestroy, so it points at the live screen or is null.
     */
    public static Wallet_Activity instance;
    public static WalletCallback callback;

    @ViewById
    TextView titleView;
    @ViewById
    Button backButton;
    @ViewById
    TextView statusView;
    @ViewById
    RelativeLayout netPromptLayout;
    @ViewById
    ExpandableListView walletList;
    @ViewById
    RelativeLayout nullTipLayout;

    private MyWalletAdapter adapter;
    /**
     * Id of the latest wallet request; onHttpSuccess ignores a response carrying any other id, so
     * stale pages are dropped.
     */
    private long requestId;
    LoadMoreFooter footer;

    private String title = "";
    private ArrayList<MerchantInfo_Entity> merchants = new ArrayList<MerchantInfo_Entity>();
    /**
     * When true, the next matching successful response clears merchants before appending, so it
     * becomes a fresh first page.
     */
    private boolean refreshing = false;
    /**
     * Read from the "formMain" extra, which only startFromMain sets; exit uses it to play the
     * slide-out animation.
     */
    private boolean fromMain = false;

    /**
     * All three launchers log the same event, pass the title and target the generated
     * Wallet_Activity_, whose onViewChanged binds the views and runs initUI; they differ only in
     * extras and animation.
     */
    public static void start(Activity activity) {
        EventTracker.onEvent(activity, "wallet");
        Intent intent = new Intent();
        intent.putExtra(TITLE_KEY, "钱包");
        intent.setClass(activity, Wallet_Activity_.class);
        ActivityNavigator.getInstance().startActivityForResult(activity, intent, 1010);
    }

    public static void startFromMain(Activity activity, int enter, int exit) {
        EventTracker.onEvent(activity, "wallet");
        Intent intent = new Intent();
        intent.putExtra(TITLE_KEY, "钱包");
        intent.putExtra("formMain", true);
        intent.setClass(activity, Wallet_Activity_.class);
        ActivityNavigator.getInstance().startActivityForResultWithAnim(activity, intent, 1010, enter, exit);
    }

    public static void startWithShow(Activity activity, boolean show) {
        EventTracker.onEvent(activity, "wallet");
        Intent intent = new Intent();
        intent.putExtra(TITLE_KEY, "钱包");
        intent.putExtra(SHOW_KEY, show);
        intent.setClass(activity, Wallet_Activity_.class);
        ActivityNavigator.getInstance().startActivityForResult(activity, intent, 1010);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.dismissLoading();
        // Runs on every resume. If initUI has just requested page 1, initData skips this call and
        // only the refresh flag takes effect.
        reloadFirstPage();
        // Both banners are hidden first, so that afterwards only the network prompt shows, and
        // only when offline.
        netPromptLayout.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        if (!AppUtils.isNetworkAvailable(activity)) {
            showNetPrompt(true);
        } else {
            showNetPrompt(false);
        }
        MobclickAgent.onResume(activity);
        EventTracker.onEvent(activity, "wallet");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A location still asked for by this screen is no longer wanted.
        if (helper != null && helper.getListener() == this) {
            helper.stop();
            helper.setListener(null);
        }
        instance = null;
        Logger.error(setTag(), "onDestroy");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the first key-down of a back press, so a held key's repeats cannot call
        // exit again; returning true keeps this key-down from being passed on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    @AfterViews
    protected void initUI() {
        instance = this;
        fromMain = getIntent().getBooleanExtra("formMain", false);
        title = getIntent().getStringExtra(TITLE_KEY);
        titleView.setText(title);
        // initUI can run more than once, after view binding and again from WalletInitTask, so it
        // resets both banners before choosing a path.
        netPromptLayout.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        // Network is checked before user info, and only a screen that passes both checks gets the
        // list and a request.
        if (!AppUtils.isNetworkAvailable(activity)) {
            showNetPrompt(true);
        } else if (!AppUtils.isUserInfoComplete()) {
            initHelper();
        } else {
            // The footer is only created here, and initData does nothing while it is null, so no
            // page is requested on the other paths.
            footer = new LoadMoreFooter(activity);
            adapter = new MyWalletAdapter(activity);
            adapter.updateMerchants(merchants, System.currentTimeMillis());
            walletList.addFooterView(footer.getView());
            walletList.setAdapter(adapter);
            walletList.setOnScrollListener(new WalletScrollListener(this));
            walletList.setOnItemClickListener(new WalletItemClickListener(this));
            initData();
        }
    }

    @Override
    protected void initData() {
        // Skips when the footer is missing or already loading, so at most one page request is
        // outstanding; pageNo is the page to fetch, mirrored in the footer.
        if (null != footer && !footer.isLoading()) {
            footer.setPageNo(pageNo);
            footer.showLoading();
            // The new id replaces requestId, so a response to any earlier request no longer
            // matches.
            requestId = ServerApi.getMyWallet(activity, setTag(), UserPreferences.getLongitude(), UserPreferences.getLatitude(), pageNo);
        }
    }

    @Override
    @Click(R.id.btn_public_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_public_back:
                exit();
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(long requestId, JSONObject object, T response) {
        // A response for any other id is ignored completely, footer state included.
        if (requestId == this.requestId) {
            footer.hideLoading();
            MyWallet_Response result = (MyWallet_Response) response;
            if (result.getCode() == 0) {
                // pageNo only advances when the page has items. For example, if page 1 returns 10
                // merchants, pageNo becomes 2; an empty page leaves the number unchanged for the
                // next request.
                if (result.getMyWallet().size() > 0) {
                    pageNo++;
                    footer.updatePageNo(pageNo);
                }
                // On a refresh the old items are cleared and the adapter is told before the new
                // page is appended.
                if (refreshing) {
                    merchants.clear();
                    refreshing = false;
                    adapter.updateMerchants(merchants, result.getServerCurrentTime());
                }
                merchants.addAll(result.getMyWallet());
                adapter.updateMerchants(merchants, result.getServerCurrentTime());
                // Every group is expanded after each update, so all merchants appear opened.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    walletList.expandGroup(i);
                }
                // With at least one merchant, the list shows and the backup prompt is offered;
                // with none, the empty tip takes the list's place.
                if (merchants.size() > 0) {
                    showBackupPrompt();
                    walletList.setVisibility(View.VISIBLE);
                    nullTipLayout.setVisibility(View.GONE);
                } else {
                    nullTipLayout.setVisibility(View.VISIBLE);
                    walletList.setVisibility(View.GONE);
                }
            } else {
                // A nonzero code leaves the list untouched and only shows the server's
                // description.
                showToast(result.getDesc());
            }
        }
    }

    @Override
    public void onHttpError(long requestId, VolleyError error) {
        // The footer stops loading on any failed request, but only a failure of the current
        // request brings up the network prompt.
        footer.hideLoading();
        if (requestId == this.requestId) {
            showNetPrompt(true);
        }
    }

    @Override
    public String setTag() {
        // Uses the running class's simple name, so in the generated subclass this is
        // Wallet_Activity_; it serves as both the request tag and the log tag.
        return getClass().getSimpleName();
    }

    @Override
    public void onComplete() {
        // The ActivityListener callback ends the loading that initHelper showed and stops the
        // helper. It then rechecks on a new thread, and WalletLoadTask posts any UI work back to
        // the main looper.
        AppUtils.dismissLoading();
        helper.stop();
        new Thread(new WalletLoadTask(this)).start();
    }

    private void initHelper() {
        // The loading indicator stays up until onComplete dismisses it.
        AppUtils.showLoading(activity);
        helper = new LocationHelper(getApplicationContext());
        helper.startLocation();
        helper.setListener(this);
        helper.requestLocation();
    }

    void showNetPrompt(boolean show) {
        // Posting to the main looper makes this callable from any thread; the change lands after
        // the current main-thread work finishes.
        new Handler(getMainLooper()).post(new WalletNetPromptTask(this, show));
    }

    private void showBackupPrompt() {
        // Only users who are not logged in see the prompt; start becomes the index just past the
        // last full-width comma, and the text from there is the tappable part.
        if (!AppUtils.isLoggedIn()) {
            String infoMsg = "您的优惠还没备份，有可能丢失，马上备份！";
            int start = 0;
            Spannable span = new SpannableString(infoMsg);
            if (infoMsg.lastIndexOf("，") > -1) {
                start = infoMsg.lastIndexOf("，") + 1;
            }
            // The white span ends at the comma's index, so it covers only the text before the
            // comma.
            span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, start - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.ITALIC), start, infoMsg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.public_red_color)), start, infoMsg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The underline stops one character short of the end, so the final character is not
            // underlined.
            span.setSpan(new UnderlineSpan(), start, infoMsg.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            Logger.info(setTag(), "提示备份");
            statusView.setVisibility(View.VISIBLE);
            // The network banner is hidden whenever the prompt shows, keeping the two apart.
            showNetPrompt(false);
            statusView.setText(span);
            statusView.setOnClickListener(new WalletBackupClickListener(this));
        }
    }

    final void showLocationError() {
        // Posted like showNetPrompt, because WalletLoadTask calls this from a background thread.
        new Handler(getMainLooper()).post(new WalletLocationErrorTask(this));
    }

    /**
     * If page 1 is already in flight, initData skips, but refreshing stays set, so that response
     * replaces the list. A later page still in flight is dropped: page 1 is asked for under a new
     * id, and the old response no longer matches.
     */
    public void reloadFirstPage() {
        refreshing = true;
        if (pageNo > 1) {
            // This clears a later page's loading state so that initData's isLoading check passes.
            // For example, with page 3 in flight, pageNo drops to 1 and page 1 is requested under
            // a new id.
            footer.hideLoading();
        }
        pageNo = 1;
        initData();
    }

    private void exit() {
        // overridePendingTransition must directly follow finish to affect this exit; only screens
        // opened through startFromMain slide out.
        finish();
        if (fromMain) {
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }
}
