/*
 * Provides one text-entry screen used three ways, chosen by the integer "type" extra: 1 sends a
 * request to join a club, 2 edits the club name and 3 edits the club description. onContentAdded
 * reads the club extras and sets the title, the label of the header's right button and any
 * prefilled text. It also attaches a watcher that recolors that button as the field becomes empty
 * or non-empty. A click on the button reaches onClick, which routes through switchNextOperating to
 * one of three request methods. Each method builds a parameter map, signs it with SignUtils into a
 * single "param" form field and posts it with OkHttpUtils; it shows a toast and finishes the
 * screen only when the response's m_istatus is 1.
 */
package com.renbetor.social.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ClubInfoBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

public class JoinClubRequestActivity extends BaseActivity {
    @BindView(R.id.ed_request)
    EditText edRequest;
    /**
     * Mode from the "type" extra, defaulting to 0. Any value other than 1, 2 or 3 gets the "save"
     * label but no prefill, and its clicks match no case in switchNextOperating.
     */
    private int type;
    private String clubId;
    /**
     * Holds whether the trimmed text was last seen non-empty. It only drives the button color, and
     * each request method does its own emptiness check.
     */
    private boolean canSend = false;
    private String clubName;


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_join_club_request);
    }

    @Override
    protected void onContentAdded() {
        needHeader(true);
        setRightTextColor(R.color.FDC0C9);
        // clubName is kept in a field because joinClub sends it. The description is read into a
        // local because it is only needed here for prefill.
        clubId = getIntent().getStringExtra("clubId");
        clubName = getIntent().getStringExtra("clubName");
        String clubDesc = getIntent().getStringExtra("clubDesc");
        type = getIntent().getIntExtra("type",0);
        if (type == 1){
            setRightText(R.string.send);
            setTitle("申请验证");
        }else {
            setRightText(R.string.save);
            setTitle("设置俱乐部信息");
            // For modes 2 and 3, an existing value is placed in the field for editing; otherwise
            // only a hint is shown.
            switch (type){
                case 2://修改俱乐部的名称
                    if (TextUtils.isEmpty(clubName)){
                        edRequest.setHint("输入俱乐部名称");
                    }else {
                        edRequest.setText(clubName);
                    }
                    break;
                case 3://修改俱乐部的介绍
                    if (TextUtils.isEmpty(clubDesc)){
                        edRequest.setHint("输入俱乐部介绍");
                    }else {
                        edRequest.setText(clubDesc);
                    }
                    break;
            }
        }
        edRequest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Colors change only on a transition. For example, typing "a" into an empty field
                // sets canSend to true once, and further letters leave it alone. Whitespace-only
                // text counts as empty because of the trim.
                if (s.toString().trim().length()>0&&!canSend){
                    setRightTextColor(R.color.verify);
                    canSend = true;
                }else if (s.toString().trim().length() == 0&&canSend){
                    setRightTextColor(R.color.FDC0C9);
                    canSend = false;
                }
            }
        });
    }

    /**
     * The generated binding wires only right_text to this method, so the id check passes for every
     * click it delivers.
     */
    @OnClick(R.id.right_text)
    public void onClick(View view) {
        if (view.getId()==R.id.right_text){
            switchNextOperating();
        }
    }

    private void switchNextOperating() {
        switch (type){
            case 1:
                joinClub();
                break;

            case 2:
                updateClubName();
                break;
            case 3:
                updateClubDesc();
                break;
        }
    }
    private void updateClubDesc(){
        // The trimmed text is checked here; empty input shows a toast and sends nothing.
        String clubdesc = edRequest.getText().toString().trim();
        if (TextUtils.isEmpty(clubdesc)){
            ToastUtils.showToast(mContext,"俱乐部介绍不能为空");
            return;
        }
        // The whole map is signed as one value, so every key put here ends up inside the single
        // "param" field.
        Map<String,String> params = new HashMap<>();
        params.put("userId",getUserIdString());
        params.put("clubId",this.clubId);
        params.put("clubDesc",clubdesc);
        // The request runs asynchronously. onError only defers to ResponseCallback, so on failure
        // the screen stays open with the text intact.
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://server.example/chat/app/clubDescSetup.html").addParams("param",SignUtils.signRequestParams(params)).build().execute(new ResponseCallback<BaseResponse<ClubInfoBean>>() {
            @Override
            public void onResponse(BaseResponse<ClubInfoBean> response, int id) {
                handle((BaseResponse) response, id);
            }

            public void handle(BaseResponse<ClubInfoBean> response, int id) {
                // Only m_istatus 1 counts as success. A null response or any other status leaves
                // the screen open with no message from this class.
                if (response!=null&&response.m_istatus == 1){
                    ToastUtils.showToast(mContext,"保存成功");
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    private void updateClubName() {
        // This local shadows the clubName field, so the field keeps the value passed in the
        // intent.
        String clubName = edRequest.getText().toString().trim();
        if (!TextUtils.isEmpty(clubName)){
            Map<String,String> params = new HashMap<>();
            params.put("userId",getUserIdString());
            params.put("clubId",this.clubId);
            params.put("clubName",clubName);
            com.zhy.http.okhttp.OkHttpUtils.post().url("https://server.example/chat/app/clubNameSetup.html").addParams("param",SignUtils.signRequestParams(params)).build().execute(new ResponseCallback<BaseResponse<ClubInfoBean>>() {
                @Override
                public void onResponse(BaseResponse<ClubInfoBean> response, int id) {
                    handle((BaseResponse) response, id);
                }

                public void handle(BaseResponse<ClubInfoBean> response, int id) {
                    if (response!=null&&response.m_istatus == 1){
                        ToastUtils.showToast(mContext,"保存成功");
                        finish();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                }
            });
        }else {
            ToastUtils.showToast(mContext,"俱乐部名称不能为空");
            return;
        }
    }

    private void joinClub() {
        String request = edRequest.getText().toString().trim();
        // Unlike the edit modes, a join request may carry an empty message, which is sent as an
        // empty string.
        if (TextUtils.isEmpty(request)) request = "";
        Map<String,String> params = new HashMap<>();
        params.put("userId",getUserIdString());
        params.put("clubId",this.clubId);
        // The club name comes from the intent extra, not from the text field, which holds the
        // request message in this mode.
        params.put("clubName",clubName);
        params.put("request",request);
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://server.example/chat/app/joinClubRequest.html").addParams("param",SignUtils.signRequestParams(params)).build().execute(new ResponseCallback<BaseResponse<ClubInfoBean>>() {
            @Override
            public void onResponse(BaseResponse<ClubInfoBean> response, int id) {
                handle((BaseResponse) response, id);
            }

            public void handle(BaseResponse<ClubInfoBean> response, int id) {
                if (response!=null&&response.m_istatus == 1){
                    ToastUtils.showToast(mContext,"申请已发送");
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }


}
