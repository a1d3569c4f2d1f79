/*
 * Lets a user create a club. A click on the create button reads the name and description, rejects
 * either one with a toast when it is empty, and posts both as one signed form field. On status 1
 * the screen shows success, posts an EventBus message built from 1 and closes. Any other status,
 * or a null response, shows a failure toast and leaves the screen open so the user can try again.
 */
package com.renbetor.social.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ClubInfo;
import com.renbetor.social.bean.EventBusMessage;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建俱乐部
 */

public class CreateClubActivity extends BaseActivity {


    /**
     * Filled by Butter Knife from the layout that getContentView returns; only the two edit texts
     * are read here.
     */
    @BindView(R.id.tv_clubname)
    TextView tvClubname;
    @BindView(R.id.ed_clubname)
    EditText edClubname;
    @BindView(R.id.ed_clubIntroduction)
    EditText edClubIntroduction;
    @BindView(R.id.tv_create)
    TextView tvCreate;


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_create_club);
    }

    @Override
    protected void onContentAdded() {
        // Turns on the shared header and gives it this screen's title.
        needHeader(true);
        setTitle("创建俱乐部");
    }


    @OnClick({R.id.tv_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_create:
                // Trimming first means input made only of spaces, such as "   ", becomes empty and
                // is rejected like blank input.
                String clubname = edClubname.getText().toString().trim();
                if (TextUtils.isEmpty(clubname)) {
                    ToastUtils.showToast(mContext, "俱乐部名称不能为空");
                    return;
                }
                String clubinfor = edClubIntroduction.getText().toString().trim();
                if (TextUtils.isEmpty(clubinfor)) { //简介
                    ToastUtils.showToast(mContext, "俱乐部介绍不能为空");
                    return;
                }
                // Reached only when both values are non-empty after trimming.
                createClub(clubname, clubinfor);
                break;
        }
    }

    private void createClub(String clubname, String clubinfor) {
        // The keys userId, clubName and clubDesc are packed by SignUtils.signRequestParams into the single form
        // field "param".
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("clubName", clubname);
        params.put("clubDesc", clubinfor);
        OkHttpUtils.post()
                .url("https://api.example/chat/app/registerClub.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<ClubInfo>>() {
                    @Override
                    public void onResponse(BaseResponse<ClubInfo> response, int id) {
                        handleCreateResult((BaseResponse<ClubInfo>) response, id);
                    }

                    public void handleCreateResult(BaseResponse<ClubInfo> response, int id) {
                        if (response != null) {
                            // Only status 1 counts as success; every other value, 0 included,
                            // falls through to the failure toast.
                            switch (response.m_istatus) {
                                case 1: //创建成功
                                    ClubInfo clubInfo = response.m_object;
                                    ToastUtils.showToast(mContext, "创建俱乐部成功");
                                    // Listeners on the default bus learn that a club was created
                                    // before this screen finishes.
                                    EventBus.getDefault().post(EventBusMessage.getInstance(1));
                                    finish();
                                    break;
                                default:
                                    ToastUtils.showToast(mContext, "创建俱乐部失败");
                                    break;
                            }
                        } else {
                            ToastUtils.showToast(mContext, "创建俱乐部失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors get only the base callback's handling; unlike a null response, no
                        // failure toast is shown in this method.
                        super.onError(call, e, id);
                    }
                });
    }

}
