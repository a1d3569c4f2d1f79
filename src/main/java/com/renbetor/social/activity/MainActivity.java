package com.renbetor.social.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.renbetor.social.R;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.DownloadBean;
import com.renbetor.social.bean.EventBusJpush;
import com.renbetor.social.bean.RedCountBean;
import com.renbetor.social.bean.ShareBean;
import com.renbetor.social.bean.UnReadBean;
import com.renbetor.social.bean.UnReadMessageBean;
import com.renbetor.social.bean.UpdateBean;
import com.renbetor.social.callback.IntResultListener;
import com.renbetor.social.constant.ApiConfig;
import com.renbetor.social.constant.AppConfig;
import com.renbetor.social.fragment.ActiveFragment;
import com.renbetor.social.fragment.MineFragment;
import com.renbetor.social.fragment.club.ClubMainFragment;
import com.renbetor.social.fragment.message.NewMessageFragment;
import com.renbetor.social.fragment.near.NearFragment;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.FileUtils;
import com.renbetor.social.util.Logger;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import okhttp3.Call;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.content_vp)
    ViewPager mContentVp;
    @BindView(R.id.near_iv)View mNearIv;
    @BindView(R.id.home_iv)View mHomeIv;
    @BindView(R.id.focus_iv)View mFocusIv;
    @BindView(R.id.message_iv)View mMessageIv;
    @BindView(R.id.mine_iv)View mMineIv;
    @BindView(R.id.active_red_hot_iv)ImageView mActiveRedHotIv;
    @BindView(R.id.near_tv)View mNearTv;
    @BindView(R.id.home_tv)View mHomeTv;
    @BindView(R.id.focus_tv)View mFocusTv;
    @BindView(R.id.message_tv)View mMessageTv;
    @BindView(R.id.mine_tv)View mMineTv;
    @BindView(R.id.club_iv)ImageView mClubIv;
    @BindView(R.id.club_tv)View mClubTv;
    private NearFragment nearFragment;
    private ActiveFragment mActiveFragment;
    private ClubMainFragment clubMainFragment;
    private NewMessageFragment mMessageFragment;
    private MineFragment mMineFragment;
    private final int NEAR = 0;
    private final int FOCUS = 1;
    private final int CLUB = 2;
    private final int MESSAGE = 3;
    private final int MINE = 4;
    @BindView(R.id.red_count_tv)TextView mRedCountTv;
    private int mSystemMessageCount;
    private MyBroadcastReceiver mMyBroadcastReceiver;
    // 3个群弹框
    private Dialog mThreeQunDialog;
    @BindView(R.id.red_small_iv)ImageView mRedSmallIv;
    @BindView(R.id.quick_ll)LinearLayout mQuickLl;
    @BindView(R.id.quick_guide_vs)ViewStub mQuickGuideVs;
    private ImageView mQuickGuideIv;
    private SoundPool mSoundPool;
    private int mSoundId;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_main);
    }

    @Override
    protected void onContentAdded() {
        EventBus.getDefault().register(this);
        needHeader(false);
        getQQNumber();
        connectRongIm();
        checkPermission();
        initViewPager();
        checkUpdate();
        checkNewUser();
        dealUnReadCount();
        setJPushAlias();
        startLocation();
        checkGuide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusJpush jpush){
        if (8 == jpush.getType()){
            getRedPacketCount();
        }
    }

    private void connectRongIm(){
        Logger.logError("TAG", "connectRongIm");
        RongIMClient.connect(getRongImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Logger.logError("TAG", "onTokenIncorrect");
            }

            @Override
            public void onSuccess(String s) {
                Logger.logError("TAG", "onSuccess");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.logError("TAG", "onError");
            }
        });
    }

    private void setJPushAlias(){
        String alias = UserManager.getJPushAlias(mContext);
        if (TextUtils.isEmpty(alias) || !alias.equals(getUserIdString())) {
            JPushInterface.setAlias(mContext, 1, getUserIdString());
        }
    }

    @Override
    protected boolean supportFullScreen() {
        return super.supportFullScreen();
    }

    private void initViewPager() {
        mMyBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter("com.renbetor.social.qunclose");
        registerReceiver(mMyBroadcastReceiver, filter);
        final List<Fragment> fragments = new ArrayList<>();
        nearFragment = new NearFragment();
        mActiveFragment = new ActiveFragment();
        clubMainFragment = new ClubMainFragment();
        mMessageFragment = NewMessageFragment.newInstance();
        mMessageFragment.setmListener(mListener);
        mMineFragment = new MineFragment();
        fragments.add(0, nearFragment);
        fragments.add(1, mActiveFragment);
        fragments.add(2, clubMainFragment);
        fragments.add(3, mMessageFragment);
        fragments.add(4, mMineFragment);
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mContentVp.setAdapter(adapter);
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                switchTab(position, true);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mContentVp.setOffscreenPageLimit(4);
        switchTab(0, false);
    }


    @OnClick({R.id.near_ll, R.id.focus_ll, R.id.message_ll, R.id.mine_ll, R.id.club_ll,R.id.quick_ll})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.near_ll:
                switchTab(NEAR, false);
                break;
            case R.id.focus_ll:
                switchTab(FOCUS, false);
                break;
            case R.id.club_ll:
                switchTab(CLUB, false);
                break;
            case R.id.message_ll:
                switchTab(MESSAGE, false);
                break;
            case R.id.mine_ll:
                switchTab(MINE, false);
                break;
            case R.id.quick_ll:
                try {
                    if (null != mQuickGuideIv){
                        mQuickGuideIv.clearAnimation();
                        mQuickGuideIv.setVisibility(View.GONE);
                        mQuickGuideIv = null;
                        UserManager.saveQuickGuideShown(getApplicationContext());
                    }
                    int role = getUserRole();
                    if (1 == role) {
                        // 体验用户
                        mQuickLl.setEnabled(false);
                        getRoomId();
                    } else {
                        // 用户 可以发布速配视频或图片
                        Intent intent = new Intent(getApplicationContext(), UserViewQuickActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void getRoomId(){
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.social.example/chat/app/getSpeedDatingRoom.html").addParams("param", SignUtils.signRequestParams(bizParams)).
                build().execute(new ResponseCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onResponse(BaseResponse<Integer> response, int id) {
                        if (isFinishing()){
                            return;
                        }
                        mQuickLl.setEnabled(true);
                        if (null == response){
                            return;
                        }
                        if (1 == response.m_istatus){
                            Integer roomId = response.m_object;
                            if (null != roomId && roomId > 0){
                                Intent intent = new Intent(getApplicationContext(), QuickVideoChatActivity.class);
                                intent.putExtra("room_id", roomId);
                                intent.putExtra("from_type", 1);
                                startActivity(intent);
                            } else {
                                // roomId<=0
                            }
                        } else {
                            // 请求失败的状态
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isFinishing()){
                            return;
                        }
                        mQuickLl.setEnabled(true);
                    }
                });
    }

    private void switchTab(int index, boolean isScroll){
        if (index == NEAR){
            if (mNearTv.isSelected() || mNearIv.isSelected()){
                return;
            }

            setStatusBarBlack();
            initNavigation();
            if (!isScroll){
                mContentVp.setCurrentItem(0);
            }

            mNearIv.setSelected(true);
            mNearTv.setSelected(true);

            mClubIv.setSelected(false);
            mClubTv.setSelected(false);

            mFocusIv.setSelected(false);
            mFocusTv.setSelected(false);

            mMessageIv.setSelected(false);
            mMessageTv.setSelected(false);

            mMineIv.setSelected(false);
            mMineTv.setSelected(false);
        } else if (index == FOCUS){
            if (mFocusTv.isSelected() || mFocusIv.isSelected()){
                return;
            }

            setStatusBarBlack();
            initNavigation();
            if (!isScroll){
                mContentVp.setCurrentItem(1);
            }

            mNearIv.setSelected(false);
            mNearTv.setSelected(false);
            mFocusIv.setSelected(true);
            mFocusTv.setSelected(true);

            mClubIv.setSelected(false);
            mClubTv.setSelected(false);

            mMessageIv.setSelected(false);
            mMessageTv.setSelected(false);

            mMineIv.setSelected(false);
            mMineTv.setSelected(false);
        } else if (CLUB == index){
            if (mClubIv.isSelected() || mClubTv.isSelected()){
                return;
            }

            setStatusBarWhite();
            initNavigation();
            if (!isScroll){
                mContentVp.setCurrentItem(2);
            }

            mNearIv.setSelected(false);
            mNearTv.setSelected(false);

            mMessageIv.setSelected(false);
            mMessageTv.setSelected(false);

            mClubIv.setSelected(true);
            mClubTv.setSelected(true);

            mFocusIv.setSelected(false);
            mFocusTv.setSelected(false);

            mMineIv.setSelected(false);
            mMineTv.setSelected(false);
        } else if (index == MESSAGE){
            if (mMessageTv.isSelected() || mMessageIv.isSelected()){
                return;
            }

            setStatusBarBlack();
            initNavigation();
            if (!isScroll){
                mContentVp.setCurrentItem(3);
            }

            mNearIv.setSelected(false);
            mNearTv.setSelected(false);
            mMessageIv.setSelected(true);
            mMessageTv.setSelected(true);

            mClubIv.setSelected(false);
            mClubTv.setSelected(false);

            mFocusIv.setSelected(false);
            mFocusTv.setSelected(false);

            mMineIv.setSelected(false);
            mMineTv.setSelected(false);
        } else if (index == MINE) {
            if (mMineTv.isSelected() || mMineIv.isSelected()) {
                return;
            }

            setStatusBarBlack();
            initNavigation();
            if (!isScroll) {
                mContentVp.setCurrentItem(4);
                mMineFragment.onResume();
            }

            mNearIv.setSelected(false);
            mNearTv.setSelected(false);
            mMineIv.setSelected(true);
            mMineTv.setSelected(true);

            mClubIv.setSelected(false);
            mClubTv.setSelected(false);

            mFocusIv.setSelected(false);
            mFocusTv.setSelected(false);

            mMessageIv.setSelected(false);
            mMessageTv.setSelected(false);
        }
    }

    private void initNavigation(){
        mNearIv.setSelected(false);
        mNearTv.setSelected(false);
        mHomeIv.setSelected(false);
        mHomeTv.setSelected(false);
        mFocusIv.setSelected(false);
        mFocusTv.setSelected(false);
        mMessageIv.setSelected(false);
        mMessageTv.setSelected(false);
        mMineIv.setSelected(false);
        mMineTv.setSelected(false);
    }

/****************************************头像裁剪****************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == 2){
                List<Uri> selected = Matisse.obtainResult(data);
                Logger.logInfo("==--", "头像selected: " + selected);
                if (null != selected && selected.size() > 0) {
                    try {
                        String path = FileUtils.getPathFromUri(this, selected.get(0));
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            Logger.logInfo("==--", "file大小: " + (file.length() / 1024));
                            Uri uri = FileUtils.getUriFromFile(getBaseContext(), file);
                            cutWithUCrop(uri);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 11){
                File file = new File(FileUtils.rootDir+"shoot/", "shoot_temp.jpg");
                Uri uri = FileUtils.getUriFromFile(getBaseContext(), file);
                cutWithUCrop(uri);
            } else if (requestCode == UCrop.REQUEST_CROP){
                final Uri resultUri = UCrop.getOutput(data);
                if (null != resultUri){
                    if (null != mMineFragment) {
                        mMineFragment.showHeadImage(resultUri);
                    }
                }
            } else if (requestCode == 279) {
                List<Uri> selected = Matisse.obtainResult(data);
                if (null != selected && selected.size() > 0) {
                    Logger.logMessage("动态相册选择的: " + selected.toString());
                    // 检查选中的文件是否存在
                    boolean check = checkUri(selected);
                    if (check) {
                        Uri uri = selected.get(0);
                        if (null != uri) {
                            Intent intent = new Intent(getApplicationContext(), PostActiveActivity.class);
                            intent.putExtra("post_from", 2);
                            if (uri.toString().contains("video")) {
                                intent.putExtra("pass_type", 18);
                            } else {
                                intent.putExtra("pass_type", 17);
                            }
                            intent.putExtra("post_file_uri", uri.toString());
                            startActivity(intent);
                        }
                    }
                }
            }
        } else if (requestCode == 10086) {
            // 去设置->应用->特殊应用访问->安装未知应用 这个页面 授权一下
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean unKnowInstall = getPackageManager().canRequestPackageInstalls();
                File file = new File(AppConfig.apkDir, "chatNew.apk");
                if (file.exists() && unKnowInstall) {
                    installApk(file);
                }
            }
        }
    }

    private boolean checkUri(List<Uri> list){
        boolean exist = checkUriFileExist(list.get(0));
        if (!exist) {
            ToastUtils.showToast(getApplicationContext(), R.string.file_invalidate);
        }
        return exist;
    }

    private boolean checkUriFileExist(Uri uri){
        if (null != uri) {
            String filePath = FileUtils.getPathFromUri(getApplicationContext(), uri);
            if (!TextUtils.isEmpty(filePath)) {
                if (new File(filePath).exists()) {
                    return true;
                }
                Logger.logMessage("文件不存在: " + uri.toString());
                return false;
            }
        }
        return false;
    }

    private void cutWithUCrop(Uri resultUri) {
        int size = DensityUtil.dp2px(mContext, 80.0F);
        File fileDir = new File(AppConfig.imageDir);
        if (!fileDir.exists()) {
            boolean success = fileDir.mkdir();
            if (!success) {
                return;
            }
        } else {
            FileUtils.clearDirectory(fileDir.getPath());
        }
        String fileName = System.currentTimeMillis() + ".png";
        String path = fileDir.getPath() + File.separator + fileName;
        File file = new File(path);
        UCrop.of(resultUri, Uri.fromFile(file))
                .withAspectRatio(1, 1)
                .withMaxResultSize(size, size)
                .start(this);
    }

    protected void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            //请求权限
            if(mPermissionList.size() != 0) {
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[0]), 100);
            }
        }
    }

    /**
     * 监听离线信息
     * @param event
     */
    public void onEventMainThread(OfflineMessageEvent event) {
        List<Message> offlineMsgList = event.getOfflineMessageList();
        Logger.logMessage("离线消息:  " + offlineMsgList.size());
        if (offlineMsgList.size() > 0) {
            dealMessageCount(mSystemMessageCount);
        }
    }

    /**
     * 监听推送信息
     * @param event
     */
    public void onEventMainThread(MessageEvent event) {
        Message newMessage = event.getMessage();
        if (newMessage.getTargetType() == ConversationType.single){
            switch (newMessage.getContentType()) {
                case text: {
                    TextContent textContent = (TextContent) newMessage.getContent();
                    Logger.logMessage("新的文本消息: " + textContent.getText());
                    try {
                        dealMessageCount(mSystemMessageCount);
                        playMusicAndVibrate();
                        if (null != mMessageFragment && !isFinishing() && mMessageFragment.mHaveFirstVisible) {
                            mMessageFragment.notifyMessage();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                }
                case custom: {
                    try {
                        dealMessageCount(mSystemMessageCount);
                        playMusicAndVibrate();
                        if (null != mMessageFragment && !isFinishing() && mMessageFragment.mHaveFirstVisible) {
                            mMessageFragment.notifyMessage();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            JMessageClient.registerEventReceiver(this);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void dealUnReadCount(){
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.social.example/chat/app/getUnreadMessage.html").
                addParams("param", SignUtils.signRequestParams(bizParams)).
                build().execute(new ResponseCallback<BaseResponse<UnReadBean<UnReadMessageBean>>>() {
            @Override
            public void onResponse(BaseResponse<UnReadBean<UnReadMessageBean>> response, int id) {
                if (null == response) {
                    dealMessageCount(0);
                    return;
                }
                if (1 == response.m_istatus) {
                    UnReadBean object = response.m_object;
                    if (null != object) {
                        UnReadBean<UnReadMessageBean> unRead = (UnReadBean<UnReadMessageBean>) object;
                        mSystemMessageCount =  unRead.totalCount;
                        dealMessageCount(unRead.totalCount);
                        if (null != mMessageFragment && !isFinishing()) {
                            mMessageFragment.notifySystemMessage(unRead);
                        }
                    } else {
                        // object null
                        dealMessageCount(0);
                    }
                } else {
                    dealMessageCount(0);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dealMessageCount(0);
            }
        });
    }

    private void dealMessageCount(int systemCount){
        int count = JMessageClient.getAllUnReadMsgCount() + systemCount;
        if (null != mRedCountTv && !isFinishing()) {
            Logger.logMessage("未读消息count: " + count);
            if (count > 0) {
                if (count <= 99) {
                    mRedCountTv.setText(String.valueOf(count));
                    mRedCountTv.setBackgroundResource(R.drawable.shape_unread_count_text_back);
                } else {
                    mRedCountTv.setText(getResources().getString(R.string.nine_nine));
                    mRedCountTv.setBackgroundResource(R.drawable.shape_unread_count_nine_nine_text_back);
                }
                mRedCountTv.setVisibility(View.VISIBLE);
            } else {
                mRedCountTv.setVisibility(View.GONE);
            }
        }
    }

    private IntResultListener mListener = new IntResultListener() {
        @Override
        public void onResult(int count) {
            if (null != mRedCountTv && !isFinishing()) {
                Logger.logMessage("未读消息count: " + count);
                if (count > 0) {
                    if (count <= 99) {
                        mRedCountTv.setText(String.valueOf(count));
                        mRedCountTv.setBackgroundResource(R.drawable.shape_unread_count_text_back);
                    } else {
                        mRedCountTv.setText(getResources().getString(R.string.nine_nine));
                        mRedCountTv.setBackgroundResource(R.drawable.shape_unread_count_nine_nine_text_back);
                    }
                    mRedCountTv.setVisibility(View.VISIBLE);
                } else {
                    mRedCountTv.setVisibility(View.GONE);
                }
            }
        }
    };

    public void resetRedPot(){
        if (mRedCountTv != null && View.VISIBLE == mRedCountTv.getVisibility()){
            mRedCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * 获取红包数量，决定小红点的状态
     */
    private void getRedPacketCount(){
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.social.example/chat/app/getRedPacketCount.html").
                addParams("param", SignUtils.signRequestParams(bizParams)).
                build().execute(new ResponseCallback<BaseResponse<RedCountBean>>() {
            @Override
            public void onResponse(BaseResponse<RedCountBean> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (null != response && 1 == response.m_istatus) {
                    RedCountBean object = response.m_object;
                    if (null != object) {
                        int count = object.total;
                        if (null != mMineFragment) {
                            mMineFragment.showRedPack(count);
                        }
                        if (count > 0) {
                            if (null != mRedSmallIv) {
                                mRedSmallIv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (null != mRedSmallIv) {
                                mRedSmallIv.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        // object null
                        if (null != mRedSmallIv) {
                            mRedSmallIv.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // 请求失败
                    mRedSmallIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isFinishing()) {
                    return;
                }
                mRedSmallIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkFloatPermission() {
        try {
            boolean allow = ezy.assist.compat.SettingsCompat.canDrawOverlays(this);
            if (!allow) {
                showRequestPermissionDialog();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showRequestPermissionDialog(){
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_No_Title_Background);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_set_permission_layout, null);
        setDialogView(dialogView, dialog);
        dialog.setContentView(dialogView);
        Point outSize = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(outSize);
        int screenWidth = outSize.x;
        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = screenWidth;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void setDialogView(View dialogView, final Dialog dialog) {
        TextView cancelTv = dialogView.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView setTv = dialogView.findViewById(R.id.set_tv);
        setTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ezy.assist.compat.SettingsCompat.manageDrawOverlays(MainActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        ezy.assist.compat.SettingsCompat.manageWriteSettings(MainActivity.this);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                dialog.dismiss();
            }
        });
    }

    private void checkUpdate(){
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.social.example/chat/app/getNewVersion.html").
                addParams("param", SignUtils.signRequestParams(bizParams)).
                build().execute(new ResponseCallback<BaseResponse<UpdateBean>>() {
            @Override
            public void onResponse(BaseResponse<UpdateBean> response, int id) {
                if (null == response){
                    return;
                }
                if (1 == response.m_istatus){
                    UpdateBean object = response.m_object;
                    if (null != object) {
                        String version = object.t_version;
                        if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty("1.0.0.0")) {
                            if (!"1.0.0.0".equals(version)) {
                                showUpdateDialog(object);
                            }
                        }
                    } else {
                        // object == null
                    }
                } else {
                    // 请求失败
                }
            }
        });
    }

    private void showUpdateDialog(UpdateBean object){
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_No_Title_Background);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_update_layout, null);
        setUpdateDialogView(dialogView, dialog, object);
        dialog.setContentView(dialogView);
        Point outSize = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(outSize);
        int screenWidth = outSize.x;
        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = screenWidth;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void setUpdateDialogView(View dialogView, final Dialog dialog, final UpdateBean object) {
        TextView desTv = dialogView.findViewById(R.id.des_tv);
        String depict = object.t_version_depict;
        if (!TextUtils.isEmpty(depict)) {
            desTv.setText(depict);
        }
        TextView title = dialogView.findViewById(R.id.title_tv);
        String version = object.t_version;
        title.setText(!TextUtils.isEmpty(version) ? getResources().getString(R.string.new_version_des_one) + version : getString(R.string.new_version_des));
        final TextView okTv = dialogView.findViewById(R.id.update_tv);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setCancelable(false);
                okTv.setEnabled(false);
                downloadApkFile(object, dialog, okTv);
            }
        });
        TextView clickTv = dialogView.findViewById(R.id.click_tv);
        clickTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDownloadUrl();
                dialog.dismiss();
            }
        });
    }

    private void getDownloadUrl(){
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url(ApiConfig.downloadUrl).
                addParams("param", SignUtils.signRequestParams(bizParams)).
                build().execute(new ResponseCallback<BaseResponse<DownloadBean>>() {
            @Override
            public void onResponse(BaseResponse<DownloadBean> response, int id) {
                if (null == response){
                    ToastUtils.showToast(getApplicationContext(), R.string.get_download_url_fail);
                    return;
                }
                if (1 == response.m_istatus){
                    DownloadBean object = response.m_object;
                    if (null != object) {
                        String url = object.t_android_download;
                        if (!TextUtils.isEmpty(url)){
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.get_download_url_fail);
                        }
                    } else {
                        // object == null
                        ToastUtils.showToast(getApplicationContext(), R.string.get_download_url_fail);
                    }
                } else {
                    // 请求失败
                    ToastUtils.showToast(getApplicationContext(), R.string.get_download_url_fail);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtils.showToast(getApplicationContext(), R.string.get_download_url_fail);
            }
        });
    }

    private void downloadApkFile(UpdateBean object, final Dialog dialog, final TextView okTv){
        String url = object.t_download_url;
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(getApplicationContext(), R.string.update_fail);
            okTv.setEnabled(true);
            return;
        }
        File rootFile = new File(FileUtils.rootDir);
        if (!rootFile.exists()) {
            boolean b = rootFile.mkdir();
            if (!b) {
                okTv.setEnabled(true);
                return;
            }
        }

        File fileDir = new File(AppConfig.apkDir);
        if (!fileDir.exists()) {
            boolean b = fileDir.mkdir();
            if (!b){
                okTv.setEnabled(true);
                return;
            }
        } else {
            FileUtils.clearDirectory(fileDir.getPath());
        }
        com.zhy.http.okhttp.OkHttpUtils.get().url(url).build().execute(new com.zhy.http.okhttp.callback.FileCallBack(AppConfig.apkDir, "chatNew.apk") {
            @Override
            public void onError(Call call, Exception e, int id) {
                okTv.setEnabled(true);
            }

            @Override
            public void onResponse(File file, int id) {
                try {
                    dialog.dismiss();
                    if (null != file && file.exists() && file.isFile()) {
                        checkIsAndroidO(file);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), R.string.update_fail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtils.showToast(getApplicationContext(), R.string.update_fail);
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                int percent = (int)(progress * 100);
                String text = percent + getResources().getString(R.string.percent);
                okTv.setText(text);
            }
        });
    }

    private void checkIsAndroidO(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            Logger.logMessage("=====未知来源安装权限: " + b);
            if (b) {
                installApk(file);
            } else {
                // 弹框让用户去开启未知应用安装权限
                showUnkownPermissionDialog();
            }
        } else {
            installApk(file);
        }
    }

    private void showUnkownPermissionDialog(){
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_No_Title_Background);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_set_unkown_permission_layout, null);
        setUnkownDialogView(dialogView, dialog);
        dialog.setContentView(dialogView);
        Point outSize = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(outSize);
        int screenWidth = outSize.x;
        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = screenWidth;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void setUnkownDialogView(View dialogView, final Dialog dialog) {
        TextView cancelTv = dialogView.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView setTv = dialogView.findViewById(R.id.set_tv);
        setTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, 10086);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 安装
     * @param file
     */
    private void installApk(File file) {
        if (!isSameAppArchive(file)) {
            ToastUtils.showToast(getApplicationContext(), R.string.update_fail);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    private boolean isSameAppArchive(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (null == archive || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return null != archive.signatures && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void checkNewUser(){
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.social.example/chat/app/getUserNew.html").
                addParams("param", SignUtils.signRequestParams(bizParams)).
                build().execute(new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onResponse(BaseResponse<Integer> response, int id) {
                if (null == response){
                    return;
                }
                if (1 == response.m_istatus){
                    Integer state = response.m_object;
                    if (null != state && state == 1){
                        // 新用户
                        showNewUserDialog();
                    }
                } else {
                    // 请求失败
                }
            }
        });
    }

    private void showNewUserDialog(){
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_No_Title_Background);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_new_user_red_pack_layout, null);
        setNewUserDialogView(dialogView, dialog);
        dialog.setContentView(dialogView);
        Point outSize = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(outSize);
        int screenWidth = outSize.x;
        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = screenWidth;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void setNewUserDialogView(View dialogView, final Dialog dialog) {
        ImageView closeIv = dialogView.findViewById(R.id.close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView getIv = dialogView.findViewById(R.id.get_now_iv);
        getIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThreeQunDialog();
                dialog.dismiss();
            }
        });
    }

    private void showThreeQunDialog(){
        if (mThreeQunDialog == null){
            mThreeQunDialog = new Dialog(this, R.style.DialogStyle_Dark_No_Title_Background);
            final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_wechat_qun_share_layout, null);
            setThreeQunDialogView(dialogView, mThreeQunDialog);
            mThreeQunDialog.setContentView(dialogView);
            Point outSize = new Point();
            this.getWindowManager().getDefaultDisplay().getSize(outSize);
            int screenWidth = outSize.x;
            Window dialogWindow = mThreeQunDialog.getWindow();
            if (null != dialogWindow) {
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                params.width = screenWidth;
                dialogWindow.setGravity(Gravity.CENTER);
            }
            mThreeQunDialog.setCanceledOnTouchOutside(false);
            if (!isFinishing()) {
                mThreeQunDialog.show();
            }
        }
    }

    private void setThreeQunDialogView(View dialogView, final Dialog dialog) {
        ImageView backIv = dialogView.findViewById(R.id.back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView shareQunTv = dialogView.findViewById(R.id.share_qun_tv);
        shareQunTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChatCircle();
            }
        });
    }

    private void shareToWeChatCircle(){
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        if (wxapi.isWXAppInstalled()) {
            String url = ApiConfig.shareBaseUrl + getUserIdString();
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
            msg.title = getResources().getString(R.string.share_qun_title);
            msg.description = getResources().getString(R.string.share_qun_des);
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            msg.setThumbImage(thumb);

            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            //用于唯一标识一个请求
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            boolean success = wxapi.sendReq(req);
            if (success) {
                AppManager.getInstance().setFlagThree(true);
            } else {
                // 分享出现异常
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), R.string.not_install_we_chat);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (null != mSoundPool){
                mSoundPool.release();
                mSoundPool = null;
            }
            if (null != mMyBroadcastReceiver) {
                unregisterReceiver(mMyBroadcastReceiver);
            }
            EventBus.getDefault().unregister(this);
            JMessageClient.unRegisterEventReceiver(this);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action) && action.equals("com.renbetor.social.qunclose")) {
                    if (null != mThreeQunDialog){
                        mThreeQunDialog.dismiss();
                        mThreeQunDialog = null;
                    }
                    if (null != mMyBroadcastReceiver) {
                        unregisterReceiver(mMyBroadcastReceiver);
                        mMyBroadcastReceiver = null;
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void startLocation(){
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.logMessage("地理位置没有权限:");
            return;
        }
        AMapLocationClient locationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving低功耗模式，Device_Sensors仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {//errCode等于0代表定位成功，其他的为定位失败
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();
                        if (latitude > 0 && longitude > 0) {
                            // 每次启动都传递经纬度
                            String lat = String.valueOf(latitude);
                            String lon = String.valueOf(longitude);
                            UserManager.saveLocation(getApplicationContext(), lat, lon);
                            uploadCode(latitude, longitude);
                        }
                    } else {
                        //定位失败
                        Logger.logMessage("定位失败 :"+ aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    }
                }
            }
        });
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void uploadCode(double latitude, double longitude){
        Map<String, String> param = new HashMap<>();
        param.put("userId", getUserIdString());
        param.put("lat", String.valueOf(latitude));
        param.put("lng", String.valueOf(longitude));
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.social.example/chat/app/uploadCoordinate.html").
                addParams("param", SignUtils.signRequestParams(param)).
                build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (null == response) {
                    return;
                }
                if (1 == response.m_istatus) {
                    Logger.logMessage("上传坐标成功");
                } else {
                    // istatus == 0
                }
            }
        });
    }

    /**
     * 播放声音
     */
    private void playMusicAndVibrate(){
        try {
            boolean canMusic = UserManager.isSoundEnabled(getApplicationContext());
            if (canMusic) {
                if (null == mSoundPool){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .build();
                        mSoundPool = new SoundPool.Builder()
                                .setMaxStreams(5)
                                .setAudioAttributes(audioAttributes)
                                .build();
                    } else {
                        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 8);
                    }

                    mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                            if (null != mSoundPool && mSoundId > 0) {
                                mSoundPool.play(mSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                            }
                        }
                    });
                    mSoundId = mSoundPool.load(getApplicationContext(), R.raw.new_message, 1);
                } else {
                    if (mSoundId > 0) {
                        mSoundPool.play(mSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                    }
                }
            }
            // 震动是否开启
            boolean canVibrate = UserManager.isVibrateEnabled(getApplicationContext());
            if (canVibrate) {
                //调用震动的服务
                Vibrator mVibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
                if (null != mVibrator) {
                    mVibrator.vibrate(400);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActiveNewComment() {
        if (null != mActiveRedHotIv) {
            if (View.VISIBLE != mActiveRedHotIv.getVisibility()) {
                mActiveRedHotIv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void clearActiveRedPot(){
        if (mActiveRedHotIv != null && View.VISIBLE == mActiveRedHotIv.getVisibility()) {
            mActiveRedHotIv.setVisibility(View.GONE);
        }
    }

    private void checkGuide(){
        if (UserManager.shouldShowQuickGuide(getApplicationContext())) {
            //显示图片
            mQuickGuideIv = (ImageView)mQuickGuideVs.inflate();
            if (null != mQuickGuideIv) {
                getUserRole();
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mQuickGuideIv, "translationY", 20);
                objectAnimator.setInterpolator(new DecelerateInterpolator());
                objectAnimator.setDuration(900);
                objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimator.start();
            }
        }
    }

    public void clearRed(){
        if (null != mRedSmallIv) {
            mRedSmallIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    private void getQQNumber(){
        Map<String, String> param = new HashMap<>();
        param.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.social.example/chat/app/getServiceQQ.html").
                addParams("param", SignUtils.signRequestParams(param)).
                build().execute(new ResponseCallback<BaseResponse<ShareBean>>() {
            @Override
            public void onResponse(BaseResponse<ShareBean> response, int id) {
                if (null == response) {
                    return;
                }
                if (1 == response.m_istatus) {
                    ShareBean shareBean = response.m_object;
                    if (null != shareBean) {
                        String qq = shareBean.getQqNum();

                        ApiConfig.shareUrl = shareBean.getShare_url();
                        ApiConfig.init();

                        Logger.logMessage("QQ客服: " + qq);
                        String dbQq = UserManager.getServiceQQ(getApplicationContext());
                        if (!TextUtils.isEmpty(qq) && !dbQq.equals(qq)) {
                            UserManager.saveServiceQQ(getApplicationContext(), qq);
                        }
                    }
                } else {
                    // istatus == 0
                }
            }
        });
    }
}
