/*
 * Asks the user to pick a gender, sends it to the server and, on success, writes it into the
 * cached user info and moves on to the main screen. mSex starts unset, each picture click stores 0
 * or 1 and redraws both pictures, and the login control refuses to submit while it is unset. The
 * request shows a loading dialog before sending and dismisses it on both a response and an error.
 * After a successful save it updates the AppManager copy and the saved user, calls
 * PhoneLoginActivity.startConnection, starts MainActivity and closes.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 选择性别 (登录后 t_sex == -1 时进入)
 */
public class ChooseGenderActivity extends BaseActivity {
    @BindView(R.id.girl_iv)
    ImageView mGirlIv;
    @BindView(R.id.boy_iv)
    ImageView mBoyIv;
    // 0女 1男 -1未选择
    private int mSex = -1;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_choose_gender_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // Runs once at start with mSex -1, so both pictures begin unselected and dimmed.
        showSex();
    }

    @OnClick({R.id.girl_iv, R.id.boy_iv, R.id.login_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.girl_iv:
                mSex = 0;
                showSex();
                break;
            case R.id.boy_iv:
                mSex = 1;
                showSex();
                break;
            case R.id.login_tv:
                if (mSex == -1) {
                    ToastUtils.showToast(getApplicationContext(), R.string.start_please_choose_sex);
                    return;
                }
                saveSex();
                break;
        }
    }

    private void showSex() {
        mGirlIv.setSelected(mSex == 0);
        mBoyIv.setSelected(mSex == 1);
        // The chosen picture is fully opaque and the other drops to 0.4; while unset both are at
        // 0.4.
        mGirlIv.setAlpha(mSex == 0 ? 1f : 0.4f);
        mBoyIv.setAlpha(mSex == 1 ? 1f : 0.4f);
    }

    private void saveSex() {
        // Copied to a final local so the callback stores the value that was sent, even if another
        // picture is tapped while the request runs.
        final int sex = mSex;
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("sex", String.valueOf(sex));
        OkHttpUtils.post().url("https://app.backend.example/chat/app/updateUserSex.html")
                .addParams("param", SignUtils.signRequestParams(map)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        dismissLoadingDialog();
                        if (response != null && response.m_istatus == 1) {
                            // The cached info is changed, then set on AppManager and saved through
                            // UserManager, so the in-memory and the stored copy both carry the new
                            // sex.
                            ChatUserInfo info = AppManager.getInstance().getChatUserInfo();
                            info.t_sex = sex;
                            AppManager.getInstance().setChatUserInfo(info);
                            UserManager.saveUser(getApplicationContext(), info);
                            // Connects, opens the main screen, then finishes, so back does not
                            // return to this picker.
                            PhoneLoginActivity.startConnection(ChooseGenderActivity.this);
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        } else if (response != null && response.m_strMessage != null && response.m_strMessage.length() > 0) {
                            ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A transport failure also dismisses the dialog, so it never stays up.
                        dismissLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                    }
                });
    }
}
