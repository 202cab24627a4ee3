/*
 * Password-change screen. start opens it for a result with a title extra, and initUI shows that
 * title and focuses the old-password field. The save click validates both fields before calling
 * ServerApi.changePassword, which returns an id stored in pendingRequestId. onHttpSuccess acts
 * only on the response with that id: it closes the screen when the code is 0 and otherwise shows
 * the description.
 */
package com.dorvobex.zailai.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.StringUtils;
import com.android.volley.VolleyError;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * The views and click bindings for this class are set up by the UserUpdatePassActivity_ subclass.
 */
@EActivity(R.layout.activity_user_update_pass)
public class UserUpdatePassActivity extends BaseActivity {

    @ViewById
    TextView titleView;
    @ViewById
    Button backButton, saveButton;
    @ViewById
    EditText oldPassEdit, newPassEdit;

    private String title = "";
    long pendingRequestId;//修改密码的请求id

    private static final String TITLE_EXTRA_KEY = "title";

    /**
     * 启动修改密码界面
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra(TITLE_EXTRA_KEY, "修改密码");
        // The intent targets the UserUpdatePassActivity_ subclass, which binds the views and
        // listeners this class relies on.
        intent.setClass(activity, UserUpdatePassActivity_.class);
        ActivityNavigator.getInstance().startActivityForResult(activity, intent, 0);
    }

    @AfterViews
    @Override
    protected void initUI() {
        Intent intent = getIntent();
        // If the extra is absent, title becomes null, and TextView shows null as empty text.
        title = intent.getStringExtra(TITLE_EXTRA_KEY);
        titleView.setText(title);

        initData();

        oldPassEdit.requestFocus();//请求焦点

    }

    @Override
    protected void initData() {

    }

    @Click({R.id.btn_public_back, R.id.user_bun_save_pass})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_public_back://返回
                finish();
                break;
            case R.id.user_bun_save_pass://保存
                savePass();
                break;
        }
    }

    /**
     * 修改密码信息
     */
    private void savePass() {
        // Both inputs are trimmed first, so leading or trailing spaces never count toward the
        // length the messages ask for.
        String oldPass = oldPassEdit.getText().toString().trim();
        String newPass = newPassEdit.getText().toString().trim();
        // The checks run in order and return at the first failure, so at most one toast appears,
        // and the old password is checked before the new one.
        if (oldPass.equals("")) {
            showToast("旧密码不能为空，请输入旧密码!");
            return;
        }
        if (!StringUtils.isValidPassword(oldPass)) {
            showToast("您输入的旧密码不符合要求，请重新输入6-16位的数字或字母!");
            return;
        }
        if (newPass.equals("")) {
            showToast("新密码不能为空，请输入新密码!");
            return;
        }
        if (!StringUtils.isValidPassword(newPass)) {
            showToast("您输入的新密码不符合要求，请重新输入6-16位的数字或字母!");
            return;
        }
        // The loading indicator stays up until a success with the matching id, or any error,
        // dismisses it.
        AppUtils.showLoading(activity);
        pendingRequestId = ServerApi.changePassword(activity, setTag(), oldPass, newPass);
    }

    @Override
    public <T> void onHttpSuccess(long requestId, JSONObject response, T data) {
        // Responses for any other request id are ignored completely, including the dismiss of the
        // loading indicator.
        if (pendingRequestId == requestId) {
            AppUtils.dismissLoading();
            BaseResponse re = (BaseResponse) data;
            if (re.getCode() == 0) {
                AppUtils.showToast(this, "修改成功!新密码已生效!");
                finish();
            } else {
                //请求失败
                AppUtils.showToast(this, re.getDesc());
                Logger.info(setTag(), re.getCode() + "-" + re.getDesc());
            }
        }
    }

    //网络错误
    @Override
    public void onHttpError(long requestId, VolleyError error) {
        // Unlike onHttpSuccess, this does not compare requestId, so any failed request from this
        // screen hides the loading indicator and shows the toast.
        AppUtils.dismissLoading();
        showToast("网络不给力,请检查网络后重试!");
        error.printStackTrace();
    }

    @Override
    public String setTag() {
        // This tag is used for requests and logging. At runtime it is "UserUpdatePassActivity_",
        // because the running object is the subclass.
        return getClass().getSimpleName();
    }
}
