/*
 * Screen that loads which ticket types are shared, shows one check box for each of seven types,
 * and posts the chosen set back to the server. initData sends the permission request and wires the
 * boxes. The reply comes back through onHttpSuccess, which ticks the shared types via
 * applyPermissions. Each box change passes through onCheckedChanged, which relabels the box and
 * will not let the last ticked box be cleared. Confirm turns the ticked boxes into type numbers 1
 * to 7 and sends them, and the two stored request ids tell the two replies apart.
 */
package com.dorvobex.zailai.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.SharePermission_Entity;
import com.dorvobex.zailai.http.respose.ViewPermission_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.Logger;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_share_setting)
public class ShareSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @ViewById
    Button backButton,confirmButton;
    @ViewById
    TextView titleView;
    @ViewById
    CheckBox coucherLock,discountLock,printingLock,countLock,
            storeValueLock,integrationLock,giftCouponLock;

    /**
     * Ids that ServerApi returns for the update and the permission requests. onHttpSuccess
     * compares reqId against them to decide which response type to cast to. shareRequestId stays 0
     * until confirm first sends a request.
     */
    private long shareRequestId,permissionRequestId;
    private static final String TITLE_KEY="title";
    private List<CheckBox> checkBoxes;
    private String title = "";
    /**
     * Type numbers sent with the update. The list is cleared and refilled on each confirm, so
     * earlier selections never linger.
     */
    private List<Integer> selectedTypes = new ArrayList<>();

    /**
     * Launches ShareSettingActivity_, the subclass that binds the views, with the title in the
     * extras and request code 1010 for the caller's result handling.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra(TITLE_KEY, "共享权限");
        intent.setClass(activity, ShareSettingActivity_.class);
        ActivityNavigator.getInstance().startActivityForResult(activity, intent, 1010);
    }

    @AfterViews
    @Override
    protected void initData() {
        // The loading indicator is shown before the request so it covers the wait; onHttpSuccess
        // or onHttpError dismisses it.
        AppUtils.showLoading(activity);
        permissionRequestId = ServerApi.getViewPermission(activity, setTag());
        // initUI runs once the view fields are bound and builds checkBoxes, which applyPermissions
        // indexes when the permission reply arrives.
        initUI();
    }

    @Override
    protected void initUI() {
        // The title comes from the extra that start puts under TITLE_KEY.
        title = getIntent().getStringExtra(TITLE_KEY);
        titleView.setText(title);
        // Registering this activity on all seven boxes sends every change through
        // onCheckedChanged, including the ticks that applyPermissions makes.
        coucherLock.setOnCheckedChangeListener(this);
        discountLock.setOnCheckedChangeListener(this);
        printingLock.setOnCheckedChangeListener(this);
        countLock.setOnCheckedChangeListener(this);
        storeValueLock.setOnCheckedChangeListener(this);
        integrationLock.setOnCheckedChangeListener(this);
        giftCouponLock.setOnCheckedChangeListener(this);
        // Index in this list is the ticket type minus one
        checkBoxes = new ArrayList<>();
        checkBoxes.add(coucherLock);
        checkBoxes.add(printingLock);
        checkBoxes.add(countLock);
        checkBoxes.add(storeValueLock);
        checkBoxes.add(integrationLock);
        checkBoxes.add(discountLock);
        checkBoxes.add(giftCouponLock);

    }

    /**
     * Ticks the box for each entry with share status 1 and labels it as shared. Entries with any
     * other status, or with a type outside 1 to 7, change nothing, and boxes not named in the list
     * keep their current state. For example, entries {type 3, status 1} and {type 6, status 0}
     * tick only index 2, countLock.
     */
    public void applyPermissions(List<SharePermission_Entity> permissions){
        for (int i = 0; i < permissions.size(); i++){
            SharePermission_Entity entity = permissions.get(i);
            if(!(entity.getShareStatus()==1)){
                continue;
            }
            switch (entity.getTicketType()){
                case 1:
                    checkBoxes.get(0).setChecked(true);
                    checkBoxes.get(0).setText("共享");
                    break;
                case 2:
                    checkBoxes.get(1).setChecked(true);
                    checkBoxes.get(1).setText("共享");
                    break;
                case 3:
                    checkBoxes.get(2).setChecked(true);
                    checkBoxes.get(2).setText("共享");
                    break;
                case 4:
                    checkBoxes.get(3).setChecked(true);
                    checkBoxes.get(3).setText("共享");
                    break;
                case 5:
                    checkBoxes.get(4).setChecked(true);
                    checkBoxes.get(4).setText("共享");
                    break;
                case 6:
                    checkBoxes.get(5).setChecked(true);
                    checkBoxes.get(5).setText("共享");
                    break;
                case 7:
                    checkBoxes.get(6).setChecked(true);
                    checkBoxes.get(6).setText("共享");
                    break;
            }
        }
    }

    // At least one ticket type has to stay shared
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The count is taken after the box has already changed. So 7 means this change just
        // cleared the only ticked box, while 6 or fewer means at least one box is still ticked and
        // the label simply follows the new state.
        if(countUnchecked()<=6)
        {
            if(checked) {
                compoundButton.setText("共享");
            }else{
                compoundButton.setText("不共享");
            }
        }else{
            if(checked){
                compoundButton.setText("共享");
            }else{
                // Clearing the last box is undone. For example, if only discountLock is ticked and
                // the user clears it, the count becomes 7 and the box is ticked again.
                // setChecked(true) re-enters this method with checked true, which only sets the
                // label again.
                compoundButton.setChecked(true);
                compoundButton.setText("共享");
                showToast("那么抠就别共享啦~");
            }
        }
    }

    @Click({R.id.bun_share_setting_confirm, R.id.btn_public_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bun_share_setting_confirm:
                // Maps the boxes to type numbers in the same order as checkBoxes, so the list
                // comes out ascending; for example, coucherLock and discountLock ticked give [1,
                // 6].
                selectedTypes.clear();
                if(coucherLock.isChecked()) selectedTypes.add(1);
                if(printingLock.isChecked())selectedTypes.add(2);
                if(countLock.isChecked()) selectedTypes.add(3);
                if(storeValueLock.isChecked())selectedTypes.add(4);
                if(integrationLock.isChecked())selectedTypes.add(5);
                if(discountLock.isChecked())selectedTypes.add(6);
                if(giftCouponLock.isChecked())selectedTypes.add(7);
                // If no box is ticked, for instance because no permission came back ticked,
                // nothing is sent and a toast is shown instead.
                if(selectedTypes.size()>0){
                    // The reply to this request comes back under shareRequestId; loading is shown
                    // right after the request is issued.
                    shareRequestId = ServerApi.updateTicketTypes(this.activity, setTag(), selectedTypes);
                    AppUtils.showLoading(this.activity);
                }else{
                    showToast("那么抠就别共享了");
                }
                break;
            case R.id.btn_public_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(long reqId, JSONObject res, T entity) {
        // Replies are matched by request id, and the entity is cast to the response type of that
        // request, so each branch must stay paired with its own request.
        if(reqId == shareRequestId){
            AppUtils.dismissLoading();
            BaseResponse response = (BaseResponse) entity;
            if(response.getCode()==0){
                AppUtils.showToast(this.activity,"设置成功！");
            }else {
                AppUtils.showToast(this.activity,"设置失败！");
                Logger.info(setTag(),response.getCode()+"-"+response.getDesc());
            }
            Logger.info(Tag,response.getDesc());
        }
        if(reqId == permissionRequestId){
            AppUtils.dismissLoading();
            ViewPermission_Response response = (ViewPermission_Response) entity;
            if(response.getCode()==0){
                List<SharePermission_Entity> permissions = response.getViewPermissions().getSharePermissions();
                Log.i("Again",""+permissions.size());
                // An empty permission list is treated like a failed request: it only shows a toast
                // and leaves the boxes untouched.
                if(permissions.size()>0) {
                        applyPermissions(permissions);
                }else{
                    showToast("请求失败!");
                }
            }else {
                showToast("请求失败!");
                Logger.info(setTag(),response.getCode()+"-"+response.getDesc());
            }
        }
    }

    @Override
    public void onHttpError(long reqId, VolleyError error) {
        // A failure from either request ends here, with loading dismissed and one generic network
        // toast.
        AppUtils.dismissLoading();
        showToast("网络不给力,请检查网络后重试!");
        error.printStackTrace();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page start and resume to Umeng analytics under the given page name; onPause ends
        // the same page name.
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
        // Calling getSimpleName on this literal class gives the same tag inside the
        // ShareSettingActivity_ subclass that actually runs, so requests and logs are tagged
        // alike.
        return ShareSettingActivity.class.getSimpleName();
    }

    /**
     * Counts the cleared boxes among the seven, giving 0 to 7. onCheckedChanged calls it after a
     * change to detect that no box is left ticked.
     */
    private int countUnchecked(){
        int count = 0;
        if(!coucherLock.isChecked()) count++;
        if(!printingLock.isChecked()) count++;
        if(!countLock.isChecked()) count++;
        if(!storeValueLock.isChecked()) count++;
        if(!integrationLock.isChecked()) count++;
        if(!discountLock.isChecked()) count++;
        if(!giftCouponLock.isChecked()) count++;
        return count;
    }
}
