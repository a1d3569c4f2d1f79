package com.renbetor.social.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.MineAdapter;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.helper.ImageLoader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的页(主页第5个tab): 头像、昵称和功能列表
 */
public class MineFragment extends BaseFragment {

    private ImageView mHeadIv;
    private TextView mNickTv;
    private TextView mIdTv;
    private MineAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mHeadIv = rootView.findViewById(R.id.mine_head_iv);
        mNickTv = rootView.findViewById(R.id.mine_nick_tv);
        mIdTv = rootView.findViewById(R.id.mine_id_tv);
        RecyclerView recyclerView = rootView.findViewById(R.id.mine_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // "0" 是分隔行
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.input_auth));
        items.add(getString(R.string.historical_visitor));
        items.add(getString(R.string.album));
        items.add("0");
        items.add(getString(R.string.take_red_pack));
        items.add(getString(R.string.ranking_list));
        items.add(getString(R.string.close_rank_1));
        items.add(getString(R.string.social_share));
        items.add(getString(R.string.apply_company));
        items.add("0");
        items.add(getString(R.string.set_not_bother));
        items.add(getString(R.string.system_set));
        mAdapter = new MineAdapter(this, items);
        recyclerView.setAdapter(mAdapter);
        showUser();
    }

    @Override
    protected void onFirstVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    private void showUser() {
        if (mNickTv == null) {
            return;
        }
        ChatUserInfo userInfo = AppManager.getInstance().getChatUserInfo();
        mNickTv.setText(TextUtils.isEmpty(userInfo.nickName) ? String.valueOf(userInfo.t_id) : userInfo.nickName);
        mIdTv.setText(getString(R.string.start_user_id, String.valueOf(userInfo.t_id)));
        if (!TextUtils.isEmpty(userInfo.headUrl)) {
            ImageLoader.loadImage(mContext, userInfo.headUrl, mHeadIv);
        } else if (userInfo.t_sex == 0) {
            mHeadIv.setImageResource(R.drawable.default_head_img_girl);
        } else {
            mHeadIv.setImageResource(R.drawable.default_head_img_man);
        }
        mAdapter.setVerifyState(getVerifyState());
        loadMineState();
    }

    /**
     * The guild application state and the do-not-disturb switch, as the server keeps them.
     */
    private void loadMineState() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getUserIdString());
        OkHttpUtils.post().url("https://app.social.example/chat/app/getMineState.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject json = JSON.parseObject(response);
                if (json == null || json.getIntValue("m_istatus") != 1 || mAdapter == null) {
                    return;
                }
                JSONObject state = json.getJSONObject("m_object");
                mAdapter.setCompanyState(state.getIntValue("companyState"));
                mAdapter.setBother(state.getIntValue("t_is_not_disturb") == 1);
            }
        });
    }

    /**
     * 认证状态: 1 已认证
     */
    public int getVerifyState() {
        return AppManager.getInstance().getChatUserInfo().isReal;
    }

    public int getUserOrRole() {
        return AppManager.getInstance().getChatUserInfo().t_role;
    }

    /**
     * 免打扰开关: 1 打开, 0 关闭
     */
    public void setBother(final int value, final ImageView botherImage) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getUserIdString());
        params.put("disturb", String.valueOf(value));
        OkHttpUtils.post().url("https://app.social.example/chat/app/setDisturb.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null && response.m_istatus == 1) {
                    botherImage.setSelected(value == 1);
                    mAdapter.setBother(value == 1);
                }
            }
        });
    }

    /**
     * MainActivity 裁剪好的头像
     */
    public void showHeadImage(Uri uri) {
        if (mHeadIv != null) {
            mHeadIv.setImageURI(uri);
        }
    }

    public void showRedPack(int count) {
        if (mAdapter != null) {
            mAdapter.setRedPacketCount(count);
        }
    }
}
