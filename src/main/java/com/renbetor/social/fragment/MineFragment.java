package com.renbetor.social.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.UserSelfActiveActivity;
import com.renbetor.social.adapter.MineAdapter;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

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
        rootView.findViewById(R.id.mine_active_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), UserSelfActiveActivity.class));
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.mine_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // "0" 是分隔行
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.input_auth));
        items.add(getString(R.string.historical_visitor));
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
    public void setBother(int value, ImageView botherImage) {
        botherImage.setSelected(value == 1);
        mAdapter.setBother(value == 1);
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
