/*
 * Dialog-styled version of the share permission screen that reports its outcome to an
 * AmountInputListener set by start. It loads permissions on open, ticks the shared types through
 * applyPermissions, keeps at least one box ticked in onCheckedChanged, and on confirm posts the
 * ticked type numbers. A successful update calls the listener's onConfirm with 0.0 and closes the
 * dialog, and cancel calls onCancel and closes it. Unlike ShareSettingActivity, the reply handler
 * dismisses loading for every response, and a failed or empty permission load shows no toast.
 */
package com.dorvobex.zailai.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.SharePermission_Entity;
import com.dorvobex.zailai.http.respose.ViewPermission_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.view.dialog.AmountInputListener;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.dialog_share_setting)
public class ShareSettingDialog extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @ViewById
    CheckBox coucherLock,discountLock,printingLock,countLock,
            storeValueLock,integrationLock,giftCouponLock;
    @ViewById
    Button confirmButton,cancelButton;

    private long shareRequestId,permissionRequestId;
    private List<CheckBox> checkBoxes;
    private List<Integer> selectedTypes = new ArrayList<>();
    /**
     * Set when an update succeeds; onResume then dismisses loading once and clears the flag.
     */
    private boolean confirmed = false;

    /**
     * Static, so every instance shares it and each start call replaces it. It stays null until
     * start is first called, which is why both uses check for null.
     */
    private static AmountInputListener dialogListener;

    /**
     * Stores the listener before launching ShareSettingDialog_, the subclass that binds the views,
     * with zoom animations and request code 1010.
     */
    public static void start(Activity activity, AmountInputListener listener) {
        Intent intent = new Intent();
        intent.setClass(activity, ShareSettingDialog_.class);
        dialogListener = listener;
        ActivityNavigator.getInstance().startActivityForResultWithAnim(activity, intent, 1010,R.anim.zoom_in,R.anim.zoom_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading is dismissed here only after a successful confirm, and the flag is reset so a
        // later resume does not repeat it.
        if(confirmed) {
            AppUtils.dismissLoading();
            confirmed = false;
        }
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }

    @AfterViews
    @Override
    protected void initData() {
        // The request is issued before the loading indicator appears; onHttpSuccess or onHttpError
        // dismisses it.
        permissionRequestId = ServerApi.getViewPermission(activity, setTag());
        AppUtils.showLoading(activity);
        // initUI builds checkBoxes, which applyPermissions indexes when the permission reply
        // arrives.
        initUI();
    }

    @Override
    protected void initUI() {
        // Every change to these boxes goes through onCheckedChanged, including ticks made by
        // applyPermissions.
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
     * Ticks the box for each entry with share status 1 and a type from 1 to 7, and labels it as
     * shared. Other entries are skipped, and boxes not in the list keep their state. For example,
     * entries {type 7, status 1} and {type 2, status 0} tick only giftCouponLock at index 6.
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
        // The count is taken after the change, so 7 means the box just cleared was the last ticked
        // one. For example, if only storeValueLock is ticked and then cleared, the count is 7 and
        // the else branch ticks it again.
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
                // setChecked(true) re-enters this method with checked true, which only resets the
                // label.
                compoundButton.setChecked(true);
                compoundButton.setText("共享");
                showToast("那么抠就别共享啦~");
            }
        }
    }

    @Click({R.id.dialog_share_confirm, R.id.dialog_share_cancal})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_share_confirm:
                // Builds ascending type numbers in checkBoxes order; for example, printingLock and
                // giftCouponLock ticked give [2, 7].
                selectedTypes.clear();
                if(coucherLock.isChecked()) selectedTypes.add(1);
                if(printingLock.isChecked())selectedTypes.add(2);
                if(countLock.isChecked()) selectedTypes.add(3);
                if(storeValueLock.isChecked())selectedTypes.add(4);
                if(integrationLock.isChecked())selectedTypes.add(5);
                if(discountLock.isChecked())selectedTypes.add(6);
                if(giftCouponLock.isChecked())selectedTypes.add(7);
                // Nothing is sent when no box is ticked; the dialog stays open and shows a toast.
                if(selectedTypes.size()>0){
                    shareRequestId = ServerApi.updateTicketTypes(this.activity, setTag(), selectedTypes);
                    AppUtils.showLoading(this.activity);
                }else{
                    showToast("那么抠就别共享了");
                }
                break;
            case R.id.dialog_share_cancal:
                // The listener hears about the cancel before the dialog finishes; with no listener
                // set, the dialog just closes.
                if(dialogListener!=null) {
                    dialogListener.onCancel();
                }
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(long reqId, JSONObject res, T entity) {
        // Loading is dismissed first for every reply, so both branches rely on this one call.
        AppUtils.dismissLoading();
        if(reqId == shareRequestId){
            BaseResponse response = (BaseResponse) entity;
            if(response.getCode()==0){
                AppUtils.showToast(this.activity,"设置成功！");
                // The dialog closes only on code 0. Any other code keeps it open for another try
                // and is logged.
                confirmed = true;
                if(dialogListener!=null){
                    // onConfirm always receives 0.0, since no amount is entered on this screen.
                    dialogListener.onConfirm(0.0);
                }
                this.finish();
            }else {
                AppUtils.showToast(this.activity,"设置失败！");
                Logger.info(setTag(),response.getCode()+"-"+response.getDesc());
            }
        }
        else if(reqId == permissionRequestId){

            ViewPermission_Response response = (ViewPermission_Response) entity;
            if(response.getCode()==0){
                List<SharePermission_Entity> permissions = response.getViewPermissions().getSharePermissions();
                // A null list is skipped and an empty one applies nothing. Either way the boxes
                // keep their layout state and no toast is shown.
                if(permissions!=null){
                    applyPermissions(permissions);
                }
            }else {
                // A non-zero code is only logged; the user sees no message.
                Logger.info(setTag(),response.getCode()+"-"+response.getDesc());
            }
        }
    }

    @Override
    public void onHttpError(long reqId, VolleyError error) {
        // Errors from either request land here with one generic network toast. The dialog stays
        // open and the listener is not called.
        AppUtils.dismissLoading();
        showToast("网络不给力,请检查网络后重试!");
        error.printStackTrace();
    }



    @Override
    public String setTag() {
        // Calling getSimpleName on this literal class gives the same tag inside
        // ShareSettingDialog_.
        return ShareSettingDialog.class.getSimpleName();
    }

    /**
     * Counts the cleared boxes, giving 0 to 7; onCheckedChanged treats 7 as no box left ticked.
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
