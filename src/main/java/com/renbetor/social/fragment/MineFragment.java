/*
 * Shows the signed-in user's header (name, id, gold, VIP label and head image) above a settings
 * list, and sends taps to the related screens. The header is drawn from the chat user that
 * AppManager holds in memory. It is drawn first from what is stored, then again after getMineInfo
 * refreshes that user from the server on every resume. The server reply is merged into the user
 * and saved through UserManager, and it also pushes counts and states into MineAdapter. A head
 * change takes two steps: the file is put to COS, and only after that upload succeeds is its
 * address sent to the server and stored locally.
 */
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
import com.renbetor.social.activity.ChargeActivity;
import com.renbetor.social.activity.MyFocusAndFansAndHistoryVisitorActivity;
import com.renbetor.social.activity.ReceiveGiftListActivity;
import com.renbetor.social.activity.SetChargeActivity;
import com.renbetor.social.activity.VipCenterActivity;
import com.renbetor.social.activity.ModifyUserInfoActivity;
import com.renbetor.social.activity.UserSelfActiveActivity;
import com.renbetor.social.activity.WithDrawActivity;
import com.renbetor.social.adapter.MineAdapter;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.cos.CosClient;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.helper.ImagePicker;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.FileUtils;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的页(主页第5个tab): 头像、昵称和功能列表
 */
public class MineFragment extends BaseFragment {

    private ImageView mHeadIv;
    private TextView mNickTv;
    private TextView mIdTv;
    private TextView mGoldTv;
    private TextView mVipTv;
    private View mPriceTv;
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
        mGoldTv = rootView.findViewById(R.id.mine_gold_tv);
        mVipTv = rootView.findViewById(R.id.mine_vip_tv);
        mPriceTv = rootView.findViewById(R.id.mine_price_tv);
        // Request code 2 is the code the host activity sees when the album returns its result.
        mHeadIv.setOnClickListener(v -> ImagePicker.openAlbum(getActivity(), 2));
        mVipTv.setOnClickListener(v -> startActivity(new Intent(mContext, VipCenterActivity.class)));
        // type 1 and type 2 choose the focus list and the fans list of the same activity.
        rootView.findViewById(R.id.mine_focus_tv).setOnClickListener(v -> startActivity(new Intent(mContext, MyFocusAndFansAndHistoryVisitorActivity.class).putExtra("type", 1)));
        rootView.findViewById(R.id.mine_fans_tv).setOnClickListener(v -> startActivity(new Intent(mContext, MyFocusAndFansAndHistoryVisitorActivity.class).putExtra("type", 2)));
        rootView.findViewById(R.id.mine_charge_tv).setOnClickListener(v -> startActivity(new Intent(mContext, ChargeActivity.class)));
        // 昵称进入资料编辑
        mNickTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ModifyUserInfoActivity.class));
            }
        });
        rootView.findViewById(R.id.mine_active_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), UserSelfActiveActivity.class));
            }
        });
        rootView.findViewById(R.id.mine_gift_tv).setOnClickListener(v -> startActivity(new Intent(mContext, ReceiveGiftListActivity.class)));
        // This view is visible only for role 1 (see showUser), so only those users reach the price
        // setting.
        mPriceTv.setOnClickListener(v -> startActivity(new Intent(mContext, SetChargeActivity.class)));
        rootView.findViewById(R.id.mine_withdraw_tv).setOnClickListener(v -> startActivity(new Intent(mContext, WithDrawActivity.class)));
        RecyclerView recyclerView = rootView.findViewById(R.id.mine_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // "0" 是分隔行
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.input_auth));
        items.add(getString(R.string.historical_visitor));
        items.add(getString(R.string.album));
        // The separator entries sit at positions 3 and 9, which splits the 12 entries into groups
        // of 3, 5 and 2.
        items.add("0");
        items.add(getString(R.string.take_red_pack));
        items.add(getString(R.string.ranking_list));
        items.add(getString(R.string.close_rank_1));
        items.add(getString(R.string.social_share));
        items.add(getString(R.string.apply_company));
        items.add("0");
        items.add(getString(R.string.set_not_bother));
        items.add(getString(R.string.system_set));
        // The adapter gets the fragment itself, which gives it the public methods below: the
        // verify state, the role and setBother.
        mAdapter = new MineAdapter(this, items);
        recyclerView.setAdapter(mAdapter);
        // Draws the stored user at once. onResume draws it again and then asks the server.
        showUser();
    }

    @Override
    protected void onFirstVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Local data is shown first, so the header is filled without waiting for the network
        // reply.
        showUser();
        getMineInfo();
    }

    /**
     * 服务器上的我的信息: 金币、VIP、认证、角色、公会、免打扰、访客和红包数; 存回本地用户 (昵称和头像是登录和修改时存的)
     */
    private void getMineInfo() {
        // A null view means initView has not run yet, so no request is sent.
        if (mNickTv == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/getMineInfo.html")
                .addParams("param", SignUtils.signRequestParams(params)).build()
                .execute(new ResponseCallback<BaseResponse<MineInfo>>() {
                    @Override
                    public void onResponse(BaseResponse<MineInfo> response, int id) {
                        // A status other than 1, an empty body, or a fragment that is no longer
                        // attached ends the callback with no change, so the header keeps its
                        // stored values.
                        if (response == null || response.m_istatus != 1 || response.m_object == null || !isAdded()) {
                            return;
                        }
                        MineInfo info = response.m_object;
                        // The object AppManager holds is changed in place, so showUser below reads
                        // the merged values.
                        ChatUserInfo userInfo = AppManager.getInstance().getChatUserInfo();
                        // the name and head that the profile edit saved on the server
                        if (!TextUtils.isEmpty(info.nickName)) {
                            userInfo.nickName = info.nickName;
                        }
                        // An empty name or head in the reply is skipped, so a blank field never
                        // wipes the stored one. Gold, VIP, verification and role are copied even
                        // when they are zero.
                        if (!TextUtils.isEmpty(info.headUrl)) {
                            userInfo.headUrl = info.headUrl;
                        }
                        userInfo.gold = info.gold;
                        userInfo.t_is_vip = info.t_is_vip;
                        userInfo.isReal = info.isReal;
                        userInfo.t_role = info.t_role;
                        // The user is saved before the redraw, so the stored copy matches what is
                        // shown.
                        UserManager.saveUser(mContext, userInfo);
                        showUser();
                        mAdapter.setCompanyState(info.companyState);
                        mAdapter.setRedPacketCount(info.redPacketCount);
                        mAdapter.setHistoryVisitorCount(info.visitorCount);
                        // bother arrives as an int, and only 1 counts as on.
                        mAdapter.setBother(info.bother == 1);
                    }
                });
    }

    /**
     * getMineInfo 的回复: ChatUserInfo 加上我的页的状态
     */
    static class MineInfo extends ChatUserInfo {
        /**
         * 1 means do-not-disturb is on, the same value setBother sends.
         */
        int bother;
        int companyState;
        int visitorCount;
        int redPacketCount;
    }

    private void showUser() {
        if (mNickTv == null) {
            return;
        }
        ChatUserInfo userInfo = AppManager.getInstance().getChatUserInfo();
        // With no nickname the numeric id is shown instead; for example, t_id 10234 is shown as
        // 10234.
        mNickTv.setText(TextUtils.isEmpty(userInfo.nickName) ? String.valueOf(userInfo.t_id) : userInfo.nickName);
        mIdTv.setText(getString(R.string.start_user_id, String.valueOf(userInfo.t_id)));
        mGoldTv.setText(getString(R.string.wallet_gold, userInfo.gold));
        // t_is_vip 0 shows the become-VIP label, and any other value shows the VIP title.
        mVipTv.setText(userInfo.t_is_vip == 0 ? R.string.wallet_vip_now : R.string.vip_title);
        mPriceTv.setVisibility(userInfo.t_role == 1 ? View.VISIBLE : View.GONE);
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
        // Read from the shared user, so it reflects the last getMineInfo merge or the stored
        // value.
        return AppManager.getInstance().getChatUserInfo().isReal;
    }

    /**
     * Role 1 is the role that sees the price entry in showUser.
     */
    public int getUserOrRole() {
        return AppManager.getInstance().getChatUserInfo().t_role;
    }

    /**
     * 免打扰开关: 1 打开, 0 关闭
     */
    public void setBother(final int value, final ImageView botherImage) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getUserIdString());
        params.put("bother", String.valueOf(value));
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/setBother.html")
                .addParams("param", SignUtils.signRequestParams(params)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            // The switch image and the adapter change only after status 1 comes
                            // back. Otherwise the old state stays on screen and an error toast is
                            // shown.
                            botherImage.setSelected(value == 1);
                            mAdapter.setBother(value == 1);
                        } else {
                            ToastUtils.showToast(mContext, R.string.system_error);
                        }
                    }
                });
    }

    /**
     * MainActivity 裁剪好的头像: 显示, 传到腾讯云 /head/, 再把地址存到服务器
     */
    public void showHeadImage(Uri uri) {
        // The picked image is shown from the Uri before any upload, so the preview stays even if
        // the upload later fails.
        if (mHeadIv != null) {
            ImageLoader.loadImage(mContext, uri.toString(), mHeadIv);
        }
        String path = FileUtils.getPathFromUri(mContext, uri);
        // With no file path there is nothing to upload. The preview stays, but the server is not
        // told.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The object key is /head/ plus the file's own name, so two files with the same name get
        // the same key.
        PutObjectRequest request = new PutObjectRequest("YOUR_COS_BUCKET", "/head/" + new java.io.File(path).getName(), path);
        CosClient.getInstance(mContext).getService().putObjectAsync(request, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult result) {
                Map<String, String> params = new HashMap<>();
                params.put("userId", mContext.getUserIdString());
                params.put("t_handImg", "https://" + result.accessUrl);
                com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/updateHeadImg.html")
                        .addParams("param", SignUtils.signRequestParams(params)).build()
                        .execute(new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse response, int id) {
                                if (response != null && response.m_istatus == 1) {
                                    ChatUserInfo userInfo = AppManager.getInstance().getChatUserInfo();
                                    // This reads back the exact value put in the request, so the
                                    // local and server head addresses match.
                                    userInfo.headUrl = params.get("t_handImg");
                                    UserManager.saveUser(mContext, userInfo);
                                    showUser();
                                }
                            }
                        });
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // The toast is posted through runOnUiThread, so it shows on the main thread
                // whatever thread the COS listener runs on.
                mContext.runOnUiThread(() -> ToastUtils.showToast(mContext, R.string.system_error));
            }
        });
    }

    /**
     * Called from outside this fragment. Before initView there is no adapter, so the count is
     * dropped until getMineInfo sets it on resume.
     */
    public void showRedPack(int count) {
        if (mAdapter != null) {
            mAdapter.setRedPacketCount(count);
        }
    }
}
