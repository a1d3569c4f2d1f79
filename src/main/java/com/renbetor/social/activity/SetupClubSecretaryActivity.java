package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ClubSecretaryAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ClubInfoBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the club owner mark members as secretaries. Opened from ClubSettingActivity with the
 * members ("memberData"), the owner's id as a String ("ownerId") and "clubId". The confirm text in
 * the header sends the comma-separated ids of the marked members.
 */
public class SetupClubSecretaryActivity extends BaseActivity {

    private RecyclerView contentRv;
    private ClubSecretaryAdapter mAdapter;
    private List<ClubInfoBean.MemberDataBean> mBeans = new ArrayList<>();
    private String ownerId;
    private String clubId;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_kick_member);
    }

    @Override
    protected void onContentAdded() {
        needHeader(true);
        setTitle(R.string.club_secretary);
        setRightText(R.string.confirm2);
        setRightTextColor(R.color.verify);
        contentRv = findViewById(R.id.content_rv);
        clubId = getIntent().getStringExtra("clubId");
        ownerId = getIntent().getStringExtra("ownerId");
        ArrayList<ClubInfoBean.MemberDataBean> members = getIntent().getParcelableArrayListExtra("memberData");
        // The owner's list ends with two empty placeholder entries (the grid's add and remove
        // cells, t_id 0); they and the owner are left out.
        if (members != null) {
            for (ClubInfoBean.MemberDataBean member : members) {
                if (member.getT_id() > 0 && !String.valueOf(member.getT_id()).equals(ownerId)) {
                    mBeans.add(member);
                }
            }
        }

        contentRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ClubSecretaryAdapter(this);
        contentRv.setAdapter(mAdapter);
        mAdapter.setMembers(mBeans);

        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSecretaries();
            }
        });
    }

    //确认
    private void saveSecretaries() {
        if (mBeans.size() == 0) {
            ToastUtils.showToast(mContext, R.string.no_member_for_secretary);
            return;
        }
        // An empty id list is sent as it is: no member is secretary any more.
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("clubId", clubId);
        params.put("secretaryIds", mAdapter.getSecretaryIds());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://api.example/chat/app/setupClubSecretary.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToast(mContext, R.string.setup_secretary_success);
                            finish();
                        } else {
                            ToastUtils.showToast(mContext, R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToast(mContext, R.string.system_error);
                    }
                });
    }
}
