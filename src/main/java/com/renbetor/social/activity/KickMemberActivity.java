/*
 * Lets the user pick club members to remove. onContentAdded reads the club id, name, ownerId and a
 * parcelable member list from the intent, then drops the entry whose t_id equals ownerId. It fills
 * the RecyclerView through KickMemberAdapter2 only when more than two members remain. The header's
 * right button calls onViewClicked, which takes the adapter's selected ids and posts them, signed
 * and with status "1". On success it returns those ids to the caller with result code 200 and
 * closes.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.adapter.KickMemberAdapter2;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ClubInfoBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.Logger;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KickMemberActivity extends BaseActivity  {

    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    private int ownerId;
    private ArrayList<ClubInfoBean.MemberDataBean> mBeans;
    private String clubId;
    private KickMemberAdapter2 mAdapter;
    private String clubName;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_kick_member);
    }

    @Override
    protected void onContentAdded() {
        needHeader(true);
        setTitle("踢出成员");
        setRightText(R.string.confirm2);
        setRightTextColor(R.color.verify);
        clubId = getIntent().getStringExtra("clubId");
        clubName = getIntent().getStringExtra("clubName");
        ownerId = getIntent().getIntExtra("ownerId",0);
        mBeans = getIntent().getParcelableArrayListExtra("members");
        // Removing inside the for-each works only because the loop breaks right after. Continuing
        // the loop would make its iterator throw ConcurrentModificationException. At most one
        // entry is removed.
        for (ClubInfoBean.MemberDataBean mBean : mBeans) {
            if (mBean.getT_id() == ownerId){
                mBeans.remove(mBean);
                break;
            }
        }
        Logger.logInfo("TAG",mBeans==null?"null":mBeans.size()+"");
        // With two or fewer remaining members, no adapter is created and mAdapter stays null. A
        // later confirm click then falls through to the toast saying there are no members to
        // choose.
        if (mBeans!=null&&mBeans.size()>2){
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            contentRv.setLayoutManager(manager);
            mAdapter = new KickMemberAdapter2(this);
            contentRv.setAdapter(mAdapter);
            mAdapter.addMembers(mBeans);
        }

    }


    @OnClick({R.id.right_text})
    public void onViewClicked() {
        //确认
        if (mBeans.size()>0&&mAdapter!=null){
            // The format of this id string is set by KickMemberAdapter2. It is sent unchanged as
            // userList and handed back to the caller.
            final String selectedIds = mAdapter.getSelectedIds();
            // A non-null empty string means nothing is selected, so the request is not sent.
            if (selectedIds!=null&&TextUtils.isEmpty(selectedIds)){
                ToastUtils.showToast(mContext,"请选择要踢出俱乐部的成员");
                return;
            }
            Map<String,String> params = new HashMap<>();
            params.put("userId",getUserIdString());
            params.put("userList",selectedIds);
            params.put("clubId",clubId);
            params.put("clubName",clubName);
            params.put("status","1");
            com.zhy.http.okhttp.OkHttpUtils.post().url("https://server.example/chat/app/kickoffClub.html").addParams("param",SignUtils.signRequestParams(params)).build().execute(new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    handle((BaseResponse) response, id);
                }

                public void handle(BaseResponse response, int id) {
                    if (response!=null&&response.m_istatus==1){
                        ToastUtils.showToast(mContext,"踢出俱乐部成功");
                        Intent intent = new Intent();
                        intent.putExtra("userList",selectedIds);
                        // The caller receives result code 200 and the same selectedIds string
                        // under "userList". On failure no result is set and the screen stays open.
                        setResult(200,intent);
                        finish();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                }
            });
        }else {
            ToastUtils.showToast(mContext,"无俱乐部成员可以选择踢出");
        }
    }
}
