/*
 * Shows and edits one club's settings. On start and on every return to the screen, it posts a
 * signed request for the club info, fills memberData and a fresh adapter, and records the owner
 * id, the private flag and the do-not-disturb flag. Clicks go through onViewClicked, which checks
 * whether the current user is the owner before opening the rename, description or secretary
 * screens, toggling privacy or disbanding; non-owners quit instead. Each toggle sends the opposite
 * of the stored flag and flips the flag and icon only after the server reports status 1. Quitting
 * or disbanding returns result code 200 to the caller and closes the screen.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ClubMemberAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ClubInfoBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 群设置
 */

public class ClubSettingActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.tv_club_name)
    TextView tvClubName;
    @BindView(R.id.tv_club_secretary)
    TextView tvClubSecretary;
    @BindView(R.id.tv_club_desc)
    TextView tvClubDesc;
    @BindView(R.id.iv_club_msg_not_disturb)
    ImageView ivClubMsgNotDisturb;//群消息免打扰
    @BindView(R.id.iv_club_private_mode)
    ImageView ivClubPrivateMode;//群是否设置为私有群
    @BindView(R.id.tv_disband_club)
    TextView tvDisBand;

    private String clubId;
    private ClubMemberAdapter adapter;
    /**
     * Result code 200 is set for the caller after a successful quit or disband, and it is the only
     * result code onActivityResult accepts from request 100.
     */
    private final int DISBANDCLUB=200;
    /**
     * Null until the first club-info response arrives; onViewClicked uses that to block most
     * actions until the screen is loaded.
     */
    private String ownerId;
    /**
     * 0 means off and any other value means on, matching the icon chosen in initSomeView; both
     * flags are 0 before loading.
     */
    private int isPrivate;
    private int isDisturb;
    /**
     * Holds the server members in order, followed for the owner by two blank entries that
     * initRecycler appends. It is a field so the secretary screen and onActivityResult work on the
     * same list the adapter shows.
     */
    ArrayList<ClubInfoBean.MemberDataBean> memberData;
    private String clubName;
    private String clubDesc;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_club_setting);
    }

    @Override
    protected void onContentAdded() {
        needHeader(true);
        setTitle("俱乐部设置");
        // This name only stands until initSomeView replaces it with the server's value.
        clubName = getIntent().getStringExtra("clubName");
        clubId = getIntent().getStringExtra("clubId");
        memberData = new ArrayList<>();
        initClubData();
    }

    // Back from renaming, describing, inviting or appointing: the club is read again.
    @Override
    protected void onRestart() {
        super.onRestart();
        // Cleared first because initClubData appends to memberData; without this, each return
        // would duplicate every member and the two blank entries.
        memberData.clear();
        initClubData();
    }

    private void initClubData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId",getUserIdString());
        map.put("clubId", clubId);
        // The parameters travel as one signed "param" value. The response is handled only when it
        // is non-null with m_istatus 1; otherwise the screen keeps its earlier state.
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/getClubInfo.html").addParams("param", SignUtils.signRequestParams(map)).build().execute(new ResponseCallback<BaseResponse<ClubInfoBean>>(){
            @Override
            public void onResponse(BaseResponse<ClubInfoBean> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    ClubInfoBean m_object = response.m_object;
                    // Members are added before initSomeView runs so initRecycler can append the
                    // owner's blank entries after them.
                    memberData.addAll(m_object.getMemberData());
                    initSomeView(m_object.getClubData(),m_object.getOwnerData());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    /**
     * Each list is read only at index 0, so both must hold at least one entry or get(0) throws.
     */
    private void initSomeView(List<ClubInfoBean.ClubDataBean> clubData, List<ClubInfoBean.OwnerDataBean> list) {
        // This runs after clubName is reassigned, so the adapter is built with the server's name.
        clubName = clubData.get(0).getT_club_name();
        // A new adapter is built on every load, including each reload after onRestart.
        initRecycler(list.get(0).getT_id());
        isPrivate = clubData.get(0).getT_is_private();
        isDisturb = clubData.get(0).getT_is_disturb();
        clubDesc = clubData.get(0).getT_club_desc();
        tvClubName.setText(clubName);
        tvClubDesc.setText(clubDesc);
        ownerId = list.get(0).getT_id()+"";
        if (isPrivate == 0) {
            ivClubPrivateMode.setImageResource(R.mipmap.icon_off);
        } else {
            ivClubPrivateMode.setImageResource(R.mipmap.icon_on);
        }
        if (isDisturb == 0) {
            ivClubMsgNotDisturb.setImageResource(R.mipmap.icon_off);
        } else {
            ivClubMsgNotDisturb.setImageResource(R.mipmap.icon_on);
        }
        // ownerId is built from an int, so it equals getUserIdString() only when that is the same id in
        // plain decimal, e.g. 15 and "15".
        if (!ownerId.equals(getUserIdString())) {
            tvDisBand.setText(getString(R.string.quit_club));
        } else {
            tvDisBand.setText(getString(R.string.dismiss_club));
        }
    }

    /**
     * userId is the owner's id. It is handed to the adapter and compared with the current user to
     * decide whether to append the two blank entries.
     */
    private void initRecycler(int userId) {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        contentRv.setLayoutManager(layoutManager);
        adapter = new ClubMemberAdapter(this,clubId,clubName,2);
        contentRv.setAdapter(adapter);
        adapter.setOwnerId(userId);
        // Example: with owner 15 and current user "15", two extra entries are added, so three real
        // members become a list of five.
        if ((userId +"").equals(getUserIdString())) {
            memberData.add(new ClubInfoBean.MemberDataBean());
            memberData.add(new ClubInfoBean.MemberDataBean());
        }
        adapter.setMembers(memberData);
    }

    @OnClick({R.id.tv_club_name, R.id.tv_club_secretary, R.id.tv_club_desc, R.id.iv_club_msg_not_disturb, R.id.iv_club_private_mode, R.id.tv_disband_club})
    public void onViewClicked(View view) {
        // Before the first response ownerId is null, so every action except the do-not-disturb
        // toggle is ignored; this also keeps the ownerId.equals calls below from running on null.
        if (ownerId == null && view.getId() != R.id.iv_club_msg_not_disturb) {
            return;
        }
        // One intent serves both edit cases: type 2 carries the current name and type 3 the
        // current description. The screen shows the edit once onRestart reloads the club.
        Intent intent = new Intent(this,JoinClubRequestActivity.class);
        switch (view.getId()) {
            case R.id.tv_club_name:
                if (ownerId.equals(getUserIdString())) {
                    intent.putExtra("type",2);
                    intent.putExtra("clubId",clubId);
                    intent.putExtra("clubName",clubName);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(mContext,"不具有此操作的权限");
                }
                break;
            case R.id.tv_club_secretary:
                if (!ownerId.equals(getUserIdString())) {
                    ToastUtils.showToast(mContext, "不具有此操作的权限");
                    break;
                }
                // Only the owner gets here, so memberData holds the two blank entries and size
                // minus 2 is the real member count; at least two real members are needed. Example:
                // size 3 means one real member, so the toast is shown.
                if (memberData==null || memberData.size() - 2 <= 1) {
                    ToastUtils.showToast(mContext, "群成员不足，无法设置群秘书");
                    break;
                }
                Intent intent1 = new Intent(this, SetupClubSecretaryActivity.class);
                intent1.putParcelableArrayListExtra("memberData", memberData);
                intent1.putExtra("ownerId", ownerId);
                intent1.putExtra("clubId",clubId);
                startActivity(intent1);
                break;
            case R.id.tv_club_desc:
                if (ownerId.equals(getUserIdString())) {
                    intent.putExtra("type",3);
                    intent.putExtra("clubId",clubId);
                    intent.putExtra("clubDesc",clubDesc);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(mContext,"不具有此操作的权限");
                }
                break;
            //消息免打扰设置
            case R.id.iv_club_msg_not_disturb:
                setClubDisturbMode();
                break;
            //群公开设置
            case R.id.iv_club_private_mode:
                if (ownerId.equals(getUserIdString())) {
                    setClubPrivateMode();
                } else {
                    ToastUtils.showToast(mContext, "不具有此操作的权限");
                }
                break;
            // The same button disbands for the owner and quits for everyone else, matching the
            // label set in initSomeView.
            case R.id.tv_disband_club:
                if (ownerId.equals(getUserIdString())) {
                    disbandClub();
                    break;
                }
                quitClub();
                break;
        }
    }

    /**
     * 退出群
     */
    private void quitClub() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("clubId",clubId);
        map.put("clubName", clubName);
        // userList names only the current user's id.
        map.put("userList",getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/quitClub.html").addParams("param", SignUtils.signRequestParams(map)).build().execute(new ResponseCallback<BaseResponse<ClubInfoBean>>(){
            @Override
            public void onResponse(BaseResponse<ClubInfoBean> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    ToastUtils.showToast(mContext,"已退出俱乐部");
                    // The caller receives code 200 for both quit and disband, so it cannot tell
                    // them apart by result code alone.
                    setResult(DISBANDCLUB);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    /**
     * 解散群
     */
    private void disbandClub() {
        Map<String, String> map = new HashMap<>();
        map.put("userId",getUserIdString());
        map.put("clubId",clubId);
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/dismissClub.html").addParams("param",SignUtils.signRequestParams(map)).build().execute(new ResponseCallback<BaseResponse<ClubInfoBean>>(){
            @Override
            public void onResponse(BaseResponse<ClubInfoBean> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    ToastUtils.showToast(mContext,getString(R.string.club_already_dismiss));
                    setResult(DISBANDCLUB);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    /**
     * 设置群消息免打扰模式
     */
    private void setClubDisturbMode() {
        // The request asks for the opposite of the stored flag: 0 sends 1, and any other value
        // sends 0.
        int type = 0;
        if (this.isDisturb == 0) {
            type = 1;
        }
        Map map = new HashMap();
        map.put("userId",getUserIdString());
        map.put("clubId", clubId);
        map.put("isDisturb", type+"");
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/clubDisturbSetup.html").addParams("param", SignUtils.signRequestParams(map)).build().execute(new ResponseCallback<BaseResponse<ClubInfoBean>>(){
            @Override
            public void onResponse(BaseResponse<ClubInfoBean> response, int id) {
                if (response!=null && response.m_istatus == 1) {
                    // The local flag and icon change only on success, so a failed request leaves
                    // both as they were.
                    if (ClubSettingActivity.this.isDisturb == 0) {
                        ClubSettingActivity.this.isDisturb = 1;
                        ivClubMsgNotDisturb.setImageResource(R.mipmap.icon_on);
                    } else {
                        ClubSettingActivity.this.isDisturb = 0;
                        ivClubMsgNotDisturb.setImageResource(R.mipmap.icon_off);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    /**
     * 设置群为私有群
     */
    private void setClubPrivateMode() {
        // Same toggle rule as setClubDisturbMode: 0 sends 1 and anything else sends 0.
        // onViewClicked lets only the owner reach this.
        int type = 0;
        if (isPrivate == 0)
            type = 1;
        Map map = new HashMap();
        map.put("userId",getUserIdString());
        map.put("clubId", clubId);
        map.put("isPrivate", type+"");
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/clubPrivateSetup.html").addParams("param", SignUtils.signRequestParams(map)).build().execute(new ResponseCallback<BaseResponse<ClubInfoBean>>(){
            @Override
            public void onResponse(BaseResponse<ClubInfoBean> response, int id) {
                if (response!=null && response.m_istatus == 1) {
                    // Flips from the stored value when the reply arrives, then sets the icon to
                    // match it.
                    if (isPrivate == 0) {
                        isPrivate = 1;
                        ivClubPrivateMode.setImageResource(R.mipmap.icon_on);
                    } else {
                        isPrivate = 0;
                        ivClubPrivateMode.setImageResource(R.mipmap.icon_off);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 returning code 200 is handled; data must then be non-null, since
        // getStringExtra is called on it.
        if (requestCode == 100 && resultCode == DISBANDCLUB) {
            String userId = data.getStringExtra("userList");
            if (!TextUtils.isEmpty(userId)) {
                // userList is a comma-separated list of ids, and each is parsed with
                // Integer.valueOf, so a non-numeric entry throws. Example: "12,15" removes the
                // members with ids 12 and 15.
                String[] s = userId.split(",");
                // An iterator is used so entries can be removed while walking the list without a
                // ConcurrentModificationException.
                Iterator<ClubInfoBean.MemberDataBean> it = memberData.iterator();
                while (it.hasNext()) {
                    ClubInfoBean.MemberDataBean item = it.next();
                    for (int i=0;i<s.length;i++){
                        if (item.getT_id() == Integer.valueOf(s[i])) it.remove();
                    }
                }
                // The adapter is given the same list object again, now without the removed
                // members.
                adapter.setMembers(memberData);
            }

        }
    }

}
