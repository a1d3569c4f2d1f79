/*
 * Lets the signed-in user view and edit their profile: nickname, job, phone, WeChat, QQ, height,
 * age, weight, star sign, city, signature, tag labels, date-type labels, head image and up to four
 * cover images. On start it requests the label lists and the saved profile; the profile fills the
 * views, and its covers are downloaded from COS into local files so that they are handled like
 * newly picked ones. Pickers, label dialogs and the Matisse-to-UCrop flow write into the views and
 * into shared fields such as mCoverLocalPaths, mHeadImageLocalPath and the selected-label lists,
 * and checkInput recolours the submit button after each change. On submit the steps run in a fixed
 * order: the covers are uploaded one by one, then the head image, and only then does uploadInfo
 * post the whole form with the collected URLs.
 */
package com.renbetor.social.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.renbetor.social.R;
import com.renbetor.social.adapter.CoverAdapter;
import com.renbetor.social.adapter.RewardGoldAdapter;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseListResponse;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.bean.CoverUrlBean;
import com.renbetor.social.bean.LabelBean;
import com.renbetor.social.bean.PersonBean;
import com.renbetor.social.callback.ActionListener;
import com.renbetor.social.callback.FileUploadListener;
import com.renbetor.social.constant.AppConfig;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.helper.ImagePicker;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.cos.CosClient;
import com.renbetor.social.util.AssetUtils;
import com.renbetor.social.util.ClickUtils;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.FileUtils;
import com.renbetor.social.util.Logger;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.GetObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import okhttp3.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Two intent extras change the flow. "source" set to 1 hides the back control, makes the back key
 * do nothing and opens MainActivity after a successful save. "flag" set to 1 also opens
 * MainActivity after saving.
 */
public class ModifyUserInfoActivity extends BaseActivity {

    @BindView(R.id.scroll_view)
    LinearLayout mScrollView;
    @BindView(R.id.head_img_iv)
    ImageView mHeadImgIv;
    /**
     * Bound as a TextView, so the phone number is not typed here; it changes only through the
     * PhoneVerifyActivity result handled in onActivityResult.
     */
    @BindView(R.id.mobile_et)
    TextView mMobileTv;
    @BindView(R.id.job_tv)
    TextView mJobTv;
    @BindView(R.id.nick_et)
    EditText mNickEt;
    @BindView(R.id.we_chat_et)
    EditText mWeChatEt;
    @BindView(R.id.q_q_et)
    EditText mQQEt;
    @BindView(R.id.high_tv)
    TextView mHighTv;
    @BindView(R.id.age_tv)
    TextView mAgeTv;
    @BindView(R.id.body_tv)
    TextView mBodyTv;
    @BindView(R.id.star_tv)
    TextView mStarTv;
    @BindView(R.id.city_tv)
    TextView mCityTv;
    @BindView(R.id.sign_et)
    EditText mSignEt;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.upload_iv)
    ImageView mUploadIv;
    /**
     * Shows the covers in one row, because the grid's span count is always set to the number of
     * covers.
     */
    @BindView(R.id.evidence_rv)
    RecyclerView mEvidenceRv;
    @BindView(R.id.tag_tv)
    TextView mTagTv;

    /**
     * Holds the chips for the selected date-type labels, and mFriendsTv is the placeholder shown
     * when it is empty; mTagLl and mTagTv play the same roles for tag labels.
     */
    @BindView(R.id.friends_ll)
    LinearLayout mFriendsLl;
    @BindView(R.id.friends_tv)
    TextView mFriendsTv;
    @BindView(R.id.q_q_rl)
    RelativeLayout mQQRoot;
    @BindView(R.id.tag_ll)
    LinearLayout mTagLl;

    /**
     * Intent extra "source". When it is 0 the back key works as usual; any other value swallows
     * it, and 1 also hides mLeftFl and opens MainActivity after saving.
     */
    private int source;

    /**
     * Type codes passed to showMyDialog. JOB and CITY build a two-level picker; AGE, STAR, HIGH
     * and BODY build a one-level picker.
     */
    private final int JOB = 0;
    private final int AGE = 1;
    private final int STAR = 2;
    private final int HIGH = 3;
    private final int BODY = 4;
    private final int CITY = 5;

    /**
     * Rebuilt from scratch on every showMyDialog call, so it always holds the picker for the row
     * tapped last.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView pvOptions;

    private CoverAdapter mCoverAdapter;

    /**
     * Its span count follows the cover count, e.g. three covers give three columns, so all covers
     * fit in one row.
     */
    private GridLayoutManager mGridLayoutManager;

    /**
     * Shared COS client used both for downloading the saved covers and for uploading covers and
     * the head image.
     */
    private CosClient mQServiceCfg;

    /**
     * Tag options from getLabelList, shown by the type 0 label dialog; mLabelBeans1 holds the
     * date-type options from getFriendsList for type 1. Each is replaced only when the server
     * returns a non-empty list.
     */
    private List<LabelBean> mLabelBeans2 = new ArrayList<>();
    private List<LabelBean> mLabelBeans1 = new ArrayList<>();

    /**
     * Filled by initManData or initGirlData for the JOB picker and cleared before each fill,
     * because both methods append rather than replace.
     */
    private List<String> options1Items = new ArrayList<>();//一级联动显示数据
    private List<List<String>> options2Items = new ArrayList<>();//二级联动显示数据

    /**
     * Local files of the current covers, in display and upload order; index 0 becomes the first
     * cover sent as t_first. Picking is refused once four are present.
     */
    private List<String> mCoverLocalPaths = new ArrayList<>();//封面图片集合

    /**
     * 上传后的封面图片url,以','分割
     */
    private String mCoverImageHttpUrl = "";
    /**
     * URL of the cover uploaded at index 0, sent as t_first; unlike mCoverImageHttpUrl it is not
     * cleared after a response or a failure.
     */
    private String mFirstCoverImageHttpUrl = "";
    /** A failed cover or head upload: the URLs gathered so far are dropped and the user is told. */
    private final Runnable mUploadFailed = new Runnable() {
        @Override
        public void run() {
            // Clearing the list lets the next submit rebuild it from scratch, instead of adding
            // the new URLs after the ones that were uploaded before the failure.
            mCoverImageHttpUrl = "";
            dismissLoadingDialog();
            ToastUtils.showToast(getApplicationContext(), R.string.edit_fail);
        }
    };

    /**
     * Starts as the server's t_handImg, so a submit without a new head image sends the old URL
     * again; a successful head upload replaces it.
     */
    private String mHeadImageHttpUrl = "";

    /**
     * 裁剪之后的本地头像图片路径
     */
    private String mHeadImageLocalPath = "";

    /**
     * 已选择的标签
     */
    private List<LabelBean> mSelectedLabelsTag = new ArrayList<>();

    /**
     * 已选择的约会类型
     */
    private List<LabelBean> mSelectedLabelsFriend = new ArrayList<>();

    /**
     * Main-thread handler that holds the delayed nickname check, so a newer keystroke can cancel
     * it.
     */
    private Handler mHandler = new Handler();

    /**
     * Set to true when the server reports the nickname as taken; it blocks both checkInput and
     * submitCheckInput until a later check returns true.
     */
    private boolean mNickReapt = false;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_modify_user_info_layout);
    }

    /**
     * Intent extra "flag"; when it is 1, a successful save opens MainActivity before this screen
     * finishes.
     */
    private int flag;

    @Override
    protected void onContentAdded() {
        setTitle(R.string.edit_verify_info);
        flag = getIntent().getIntExtra("flag",0);
        // The COS client is obtained before getUserInfo runs, because that response can start
        // cover downloads that use it.
        mQServiceCfg = CosClient.getInstance(getApplicationContext());
        source = getIntent().getIntExtra("source", 0);
        mLeftFl.setVisibility(source == 1 ? View.GONE : View.VISIBLE);
        // Must run before getUserInfo: it creates mCoverAdapter and mGridLayoutManager, which the
        // cover download callback uses.
        setListener();
        controlKeyboardLayout();
        // The three requests run at the same time and can finish in any order, so the label
        // dialogs may open with empty lists if tapped early.
        getLabelList();
        getFriendsList();
        getUserInfo();
    }

    /**
     * Appends nine top-level job groups to options1Items and one list of sub-jobs per group to
     * options2Items. Compared with initManData, a few groups have extra entries. The caller must
     * clear both lists first.
     */
    private void initGirlData() {
        options1Items.add("工程制造");
        options1Items.add("文化传媒");
        options1Items.add("商业服务");
        options1Items.add("信息技术");
        options1Items.add("金融保险");
        options1Items.add("交通运输");
        options1Items.add("公共事业");
        options1Items.add("娱乐体育");
        options1Items.add("学生");

        ArrayList<String> options2GongCheng = new ArrayList<>();
        options2GongCheng.add("建筑");
        options2GongCheng.add("土木工程");
        options2GongCheng.add("机械制造");
        options2GongCheng.add("电子");
        options2GongCheng.add("生物医药");
        options2GongCheng.add("食品");
        options2GongCheng.add("服装");
        options2GongCheng.add("能源");

        ArrayList<String> options2MediaTrans = new ArrayList<>();
        options2MediaTrans.add("媒体出版");
        options2MediaTrans.add("设计");
        options2MediaTrans.add("文化传播");
        options2MediaTrans.add("广告创意");
        options2MediaTrans.add("动漫");
        options2MediaTrans.add("公关/会展");
        options2MediaTrans.add("摄影");


        ArrayList<String> options2CommerceService = new ArrayList<>();
        options2CommerceService.add("咨询");
        options2CommerceService.add("个体");
        options2CommerceService.add("美容美发");
        options2CommerceService.add("旅游");
        options2CommerceService.add("酒店餐饮");
        options2CommerceService.add("休闲娱乐");
        options2CommerceService.add("贸易");
        options2CommerceService.add("汽车");
        options2CommerceService.add("房地产");
        options2CommerceService.add("物业管理");
        options2CommerceService.add("维修/装潢");
        options2CommerceService.add("侦探");
        options2CommerceService.add("空姐");

        ArrayList<String> options2InfoTech = new ArrayList<>();
        options2InfoTech.add("互联网");
        options2InfoTech.add("IT");
        options2InfoTech.add("通讯");
        options2InfoTech.add("电信运营");
        options2InfoTech.add("网络游戏");

        ArrayList<String> options2FinanceIn = new ArrayList<>();
        options2FinanceIn.add("投资");
        options2FinanceIn.add("股票/基金");
        options2FinanceIn.add("保险");
        options2FinanceIn.add("银行");
        options2FinanceIn.add("信托/担保");

        ArrayList<String> options2TransLog = new ArrayList<>();
        options2TransLog.add("航空");
        options2TransLog.add("铁路");
        options2TransLog.add("航运/船舶");
        options2TransLog.add("公共交通");
        options2TransLog.add("物流交通");

        ArrayList<String> options2PublicWork = new ArrayList<>();
        options2PublicWork.add("医疗");
        options2PublicWork.add("法律");
        options2PublicWork.add("教育");
        options2PublicWork.add("政府机关");
        options2PublicWork.add("科研");
        options2PublicWork.add("公益");
        options2PublicWork.add("医生");
        options2PublicWork.add("护士");

        ArrayList<String> options2EntertainSport = new ArrayList<>();
        options2EntertainSport.add("影视");
        options2EntertainSport.add("运动体育");
        options2EntertainSport.add("音乐");
        options2EntertainSport.add("模特");
        options2EntertainSport.add("网红");
        options2EntertainSport.add("健身教练");

        ArrayList<String> options2Student = new ArrayList<>();
        options2Student.add("学生");

        // Added in the same order as options1Items, since the picker pairs the first level and the
        // second level by index.
        options2Items.add(options2GongCheng);
        options2Items.add(options2MediaTrans);
        options2Items.add(options2CommerceService);
        options2Items.add(options2InfoTech);
        options2Items.add(options2FinanceIn);
        options2Items.add(options2TransLog);
        options2Items.add(options2PublicWork);
        options2Items.add(options2EntertainSport);
        options2Items.add(options2Student);
    }

    /**
     * Same structure as initGirlData with slightly shorter sub-lists; it too appends, so it relies
     * on showMyDialog clearing both lists.
     */
    private void initManData() {
        options1Items.add("工程制造");
        options1Items.add("文化传媒");
        options1Items.add("商业服务");
        options1Items.add("信息技术");
        options1Items.add("金融保险");
        options1Items.add("交通运输");
        options1Items.add("公共事业");
        options1Items.add("娱乐体育");
        options1Items.add("学生");

        ArrayList<String> options2GongCheng = new ArrayList<>();
        options2GongCheng.add("建筑");
        options2GongCheng.add("土木工程");
        options2GongCheng.add("机械制造");
        options2GongCheng.add("电子");
        options2GongCheng.add("生物医药");
        options2GongCheng.add("食品");
        options2GongCheng.add("服装");
        options2GongCheng.add("能源");

        ArrayList<String> options2MediaTrans = new ArrayList<>();
        options2MediaTrans.add("媒体出版");
        options2MediaTrans.add("设计");
        options2MediaTrans.add("文化传播");
        options2MediaTrans.add("广告创意");
        options2MediaTrans.add("动漫");
        options2MediaTrans.add("公关/会展");
        options2MediaTrans.add("摄影");


        ArrayList<String> options2CommerceService = new ArrayList<>();
        options2CommerceService.add("咨询");
        options2CommerceService.add("个体");
        options2CommerceService.add("美容美发");
        options2CommerceService.add("旅游");
        options2CommerceService.add("酒店餐饮");
        options2CommerceService.add("休闲娱乐");
        options2CommerceService.add("贸易");
        options2CommerceService.add("汽车");
        options2CommerceService.add("房地产");
        options2CommerceService.add("物业管理");
        options2CommerceService.add("维修/装潢");
        options2CommerceService.add("侦探");

        ArrayList<String> options2InfoTech = new ArrayList<>();
        options2InfoTech.add("互联网");
        options2InfoTech.add("IT");
        options2InfoTech.add("通讯");
        options2InfoTech.add("电信运营");
        options2InfoTech.add("网络游戏");

        ArrayList<String> options2FinanceIn = new ArrayList<>();
        options2FinanceIn.add("投资");
        options2FinanceIn.add("股票/基金");
        options2FinanceIn.add("保险");
        options2FinanceIn.add("银行");
        options2FinanceIn.add("信托/担保");

        ArrayList<String> options2TransLog = new ArrayList<>();
        options2TransLog.add("航空");
        options2TransLog.add("铁路");
        options2TransLog.add("航运/船舶");
        options2TransLog.add("公共交通");
        options2TransLog.add("物流交通");

        ArrayList<String> options2PublicWork = new ArrayList<>();
        options2PublicWork.add("医疗");
        options2PublicWork.add("法律");
        options2PublicWork.add("教育");
        options2PublicWork.add("政府机关");
        options2PublicWork.add("科研");
        options2PublicWork.add("公益");

        ArrayList<String> options2EntertainSport = new ArrayList<>();
        options2EntertainSport.add("影视");
        options2EntertainSport.add("运动体育");
        options2EntertainSport.add("音乐");
        options2EntertainSport.add("模特");
        options2EntertainSport.add("网红");

        ArrayList<String> options2Student = new ArrayList<>();
        options2Student.add("学生");

        options2Items.add(options2GongCheng);
        options2Items.add(options2MediaTrans);
        options2Items.add(options2CommerceService);
        options2Items.add(options2InfoTech);
        options2Items.add(options2FinanceIn);
        options2Items.add(options2TransLog);
        options2Items.add(options2PublicWork);
        options2Items.add(options2EntertainSport);
        options2Items.add(options2Student);
    }

    /**
     * Wires the text watchers, the cover grid and its callbacks, and gives the upload button its
     * size; called once from onContentAdded.
     */
    private void setListener() {
        // The signature watcher only recolours the submit button and sends no request.
        mSignEt.addTextChangedListener(new SignTextWatcher());
        mNickEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟任务
                    mHandler.removeCallbacks(delayRun);
                }

                // Only a focused field schedules the check, so the setText calls made when the
                // profile loads do not start a request. With a 1000 ms delay, typing three letters
                // within a second sends one request, one second after the last key.
                if (mNickEt.hasFocus()) {
                    mHandler.postDelayed(delayRun, 1000);
                }
            }
        });
        // The grid starts with one column; setThumbImage and the download callback widen it as
        // covers arrive.
        mCoverAdapter = new CoverAdapter(this);
        mGridLayoutManager = new GridLayoutManager(this, 1);
        mEvidenceRv.setLayoutManager(mGridLayoutManager);
        mEvidenceRv.setAdapter(mCoverAdapter);
        mCoverAdapter.setOnItemClickListener(new CoverAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the delete / set-as-first dialog for the cover that was tapped.
                showSetCoverDialog(position);
            }
        });
        mCoverAdapter.setDataChangedListener(new CoverAdapter.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                // Removing or reordering covers can change whether a role 1 user passes
                // checkInput, so the button colour is worked out again.
                if (checkInput()) {
                    mSubmitTv.setBackgroundResource(R.drawable.shape_login_text_back);
                } else {
                    mSubmitTv.setBackgroundResource(R.drawable.shape_submit_gray);
                }
            }
        });

        // Fixes the add-cover button at 50 dp square with 5 dp on each side, whatever the layout
        // file says.
        int width = DensityUtil.dp2px(mContext, 50);
        int height = DensityUtil.dp2px(mContext, 50);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.leftMargin = DensityUtil.dp2px(mContext, 5);
        layoutParams.rightMargin = DensityUtil.dp2px(mContext, 5);
        mUploadIv.setLayoutParams(layoutParams);
    }

    @Override
    public void onBackPressed() {
        // With any other source, e.g. 1, the key is swallowed, so the screen can only be left by
        // saving.
        if (source == 0) {
            super.onBackPressed();
        }
    }

    /**
     * Request code for PhoneVerifyActivity; it differs from the picker and crop codes 2, 3, 12 and
     * 15 used in onActivityResult.
     */
    private final int SET_PHONE_NUMBER = 8;

    /**
     * Asks the server whether the trimmed nickname is free and stores the answer in mNickReapt. An
     * empty nickname sends nothing and leaves the flag as it was.
     */
    private void checkNickName() {
        final String nick = mNickEt.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("nickName", nick);

        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/getNickRepeat.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<Boolean>>() {
                    @Override
                    public void onResponse(BaseResponse<Boolean> response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse<Boolean> response, int id) {
                        if (response != null) {
                            // Only status 1 updates the flag; a null response or any other status
                            // keeps the previous value.
                            if (response.m_istatus == 1) {
                                // 服务端返回false表示昵称已被使用
                                final boolean available = response.m_object;
                                if (!available) {
                                    // The button is not recoloured here; the new value takes
                                    // effect the next time checkInput runs.
                                    mNickReapt = true;
                                    ToastUtils.showToast(getApplicationContext(), R.string.nick_repeat);
                                } else {
                                    mNickReapt = false;
                                }
                            }
                        }
                    }
                });
    }

    private String mRequestPhone = "";
    /**
     * Reused as the same Runnable each time, so removeCallbacks in the nickname watcher can cancel
     * the pending check.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            checkNickName();
        }
    };

    @OnClick({R.id.phone_rl, R.id.job_ll, R.id.age_rl, R.id.star_rl, R.id.upload_iv, R.id.high_rl, R.id.body_rl
            , R.id.submit_tv, R.id.city_rl, R.id.head_img_iv, R.id.tag_rl, R.id.friends_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_rl:
                Intent intent = new Intent(getApplicationContext(), PhoneVerifyActivity.class);
                // Sends the current number to the verify screen; the new one comes back as
                // "phone_modify".
                intent.putExtra("phone", mMobileTv.getText().toString());
                startActivityForResult(intent, SET_PHONE_NUMBER);
                break;
            case R.id.head_img_iv:
                // 3: 选择头像
                ImagePicker.openAlbum(this, 3);
                break;
            case R.id.upload_iv:
                // Both the grid's child count and the path count must be under four before another
                // cover can be picked.
                if (mEvidenceRv.getChildCount() < 4 && mCoverLocalPaths.size() < 4) {
                    // 2: 选择封面
                    ImagePicker.openAlbum(this, 2);
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.four_most);
                }
                break;
            case R.id.job_ll:
                ClickUtils.checkFastClick(view);
                showMyDialog(JOB, getString(R.string.select_job), mJobTv);
                break;
            case R.id.age_rl:
                ClickUtils.checkFastClick(view);
                showMyDialog(AGE, getString(R.string.age_title), mAgeTv);
                break;
            case R.id.star_rl:
                ClickUtils.checkFastClick(view);
                showMyDialog(STAR, getString(R.string.star), mStarTv);
                break;
            case R.id.high_rl:
                ClickUtils.checkFastClick(view);
                showMyDialog(HIGH, getString(R.string.high_title_des), mHighTv);
                break;
            case R.id.body_rl:
                ClickUtils.checkFastClick(view);
                showMyDialog(BODY, getString(R.string.body_title_des), mBodyTv);
                break;
            case R.id.city_rl:
                ClickUtils.checkFastClick(view);
                showMyDialog(CITY, getString(R.string.choose_city), mCityTv);
                break;
            case R.id.submit_tv:
                // When the checks pass, the loading dialog is shown here and is dismissed by
                // uploadInfo's response or by mUploadFailed.
                if (submitCheckInput()) {
                    showLoadingDialog();
                    // With covers the chain runs: each cover in turn, then the head image, then
                    // uploadInfo. The head upload is not started here because
                    // uploadCoverFileWithQQ calls it after the last cover.
                    if (mCoverLocalPaths != null && mCoverLocalPaths.size() > 0) {
                        try {
                            uploadCoverFileWithQQ(0, new FileUploadListener() {
                                @Override
                                public void onFileUploadSuccess() {
                                    uploadInfo();
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // No covers: the head image is uploaded only if a new one was cropped;
                        // otherwise the form is posted straight away with the stored head URL.
                        if (!TextUtils.isEmpty(mHeadImageLocalPath)) {
                            uploadHeadFileWithQQ(new FileUploadListener() {
                                @Override
                                public void onFileUploadSuccess() {
                                    uploadInfo();
                                }
                            });
                        } else {
                            uploadInfo();
                        }
                    }
                }
                break;
            case R.id.tag_rl:
                // Type 0 edits the tag labels; type 1 edits the date-type labels.
                showLabelListDialog(0);
                break;
            case R.id.friends_rl:
                showLabelListDialog(1);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the option lists for the given type, builds the picker, and writes the chosen text
     * into the given view, then recolours the submit button.
     */
    private void showMyDialog(final int type, String title, final TextView textView) {
        List<String> options1 = new ArrayList<>();
        List<List<String>> options2 = new ArrayList<>();

        switch (type) {
            case JOB:
                // Cleared first because initManData and initGirlData append; without this, each
                // opening would add the groups again. Sex 1 gets the man list and any other value
                // the girl list.
                options1Items.clear();
                options2Items.clear();
                if (getUserSex() == 1) {
                    initManData();
                } else {
                    initGirlData();
                }
                options1 = options1Items;
                options2 = options2Items;
                break;
            case AGE:
                //选项1的数据（一级联动）
                for (int i = 18; i < 100; i++) {
                    // The range gives 82 entries, 18 to 99, so picker index 0 means age 18.
                    options1.add(String.valueOf(i));
                }
                break;
            case STAR:

                options1.add("白羊座");
                options1.add("金牛座");
                options1.add("双子座");
                options1.add("巨蟹座");
                options1.add("狮子座");
                options1.add("处女座");
                options1.add("天秤座");
                options1.add("天蝎座");
                options1.add("射手座");
                options1.add("魔羯座");
                options1.add("水瓶座");
                options1.add("双鱼座");

                break;
            case HIGH:
                // Heights 160 to 199, giving 40 entries.
                for (int i = 160; i < 200; i++) {
                    options1.add(String.valueOf(i));
                }

                break;
            case BODY:
                // Weights 30 to 80 inclusive, giving 51 entries.
                for (int i = 30; i < 81; i++) {
                    options1.add(String.valueOf(i));
                }

                break;
            case CITY:
                // Reads the bundled city.json: a "provinces" array whose items have a "name" and a
                // "citys" string array. Each province adds one first-level entry and one
                // second-level list, in the same order.
                String json = AssetUtils.readAssetFile(getBaseContext(), "city.json");
                com.alibaba.fastjson.JSONArray provinces = com.alibaba.fastjson.JSON.parseObject(json).getJSONArray("provinces");
                for (int i = 0; i < provinces.size(); i++) {
                    JSONObject province = provinces.getJSONObject(i);
                    options1.add(province.getString("name"));

                    com.alibaba.fastjson.JSONArray citys = province.getJSONArray("citys");
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < citys.size(); j++) {
                        String city = (String) citys.get(j);
                        list.add(city);
                    }
                    options2.add(list);

                }
                break;
            default:
                break;
        }

        // Final copies so the anonymous select listener can read the lists that were built.
        final List<String> finalOptions = options1;
        final List<List<String>> finalOptions1 = options2;
        //条件选择器
        pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                String text = "";
                // One-level types read the chosen entry directly; if that entry were empty, a
                // per-type default string resource is used instead.
                if (type == AGE || type == STAR || type == HIGH || type == BODY) {
                    text = finalOptions.get(options1);
                    if (TextUtils.isEmpty(text)) {
                        if (type == AGE) {
                            text = getString(R.string.eighteen);
                        } else if (type == STAR) {
                            text = getString(R.string.sheep);
                        } else if (type == HIGH) {
                            text = getString(R.string.one_hundred_and_sixty);
                        } else if (type == BODY) {
                            text = getString(R.string.four);
                        }
                    }
                } else {
                    // Two-level types keep only the second-level text. For example, picking
                    // province 2 and city 5 writes just the city name, and the province is not
                    // stored anywhere.
                    text = finalOptions1.get(options1).get(option2);
                }

                textView.setText(text);

                if (checkInput()) {
                    mSubmitTv.setBackgroundResource(R.drawable.shape_login_text_back);
                } else {
                    mSubmitTv.setBackgroundResource(R.drawable.shape_submit_button_gray);
                }
            }
        })
                .setContentTextSize(20)
                .setDividerColor(0xffcccccc)
                .setSelectOptions(0, 1)
                .setBgColor(0xffFFffFF)
                .setTitleBgColor(-1)
                .setTitleColor(0xff000000)
                .setCancelColor(0xff666666)
                .setSubmitColor(0xff41c9c1)
                .setTextColorCenter(0xff000000)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setTitleText(title)
                .setOutSideColor(Integer.MIN_VALUE)
                .build();
        // The one-level types get a single wheel. JOB and CITY get linked wheels, where the second
        // wheel shows options2 at the first wheel's index.
        if (type == AGE || type == STAR || type == HIGH || type == BODY) {
            pvOptions.setPicker(options1);//绑定一级数据
        } else {
            pvOptions.setPicker(options1, options2);//绑定两级联动数据
        }
        pvOptions.show();
    }

    /**
     * Loads the saved profile into the views and selected-label lists, then starts downloading the
     * covers. The loading dialog covers only the request itself.
     */
    private void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/getPersonalData.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PersonBean<LabelBean, CoverUrlBean>>>() {

                    @Override
                    public void onResponse(BaseResponse<PersonBean<LabelBean, CoverUrlBean>> response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showLoadingDialog();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dismissLoadingDialog();
                    }

                    public void handleResponse(BaseResponse<PersonBean<LabelBean, CoverUrlBean>> response, int id) {
                        // A response that arrives after the screen started finishing is ignored,
                        // so no views are touched.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                PersonBean<LabelBean, CoverUrlBean> data = response.m_object;
                                if (data != null) {

                                    // Each field is written only when the server value is
                                    // non-empty or positive; otherwise the view keeps its layout
                                    // text.
                                    String nickName = data.t_nickName;
                                    // 昵称
                                    if (!TextUtils.isEmpty(nickName)) {
                                        mNickEt.setText(nickName);
                                    }

                                    // 职业
                                    String vocation = data.t_vocation;
                                    if (!TextUtils.isEmpty(vocation)) {
                                        mJobTv.setText(vocation);
                                    }

                                    //手机号码
                                    mRequestPhone = data.t_phone;
                                    if (!TextUtils.isEmpty(mRequestPhone)) {
                                        mMobileTv.setText(mRequestPhone);
                                    }
                                    // 微信
                                    String weChat = data.t_weixin;
                                    if (!TextUtils.isEmpty(weChat)) {
                                        mWeChatEt.setText(weChat);
                                    }
                                    // QQ
                                    String qq = data.t_qq;
                                    if (!TextUtils.isEmpty(qq)) {
                                        mQQEt.setText(qq);
                                    }
                                    // 身高
                                    int height = data.t_height;
                                    if (height > 0) {
                                        mHighTv.setText(String.valueOf(height));
                                    }
                                    // 年龄
                                    int age = data.t_age;
                                    if (age > 0) {
                                        mAgeTv.setText(String.valueOf(age));
                                    }
                                    // 体重
                                    double weight = data.t_weight;
                                    // The weight is a double, so a value of 52 is shown as "52.0"
                                    // and sent back in that form.
                                    if (weight > 0) {
                                        mBodyTv.setText(String.valueOf(weight));
                                    }
                                    // 星座
                                    String constellation = data.t_constellation;
                                    if (!TextUtils.isEmpty(constellation)) {
                                        mStarTv.setText(constellation);
                                    }
                                    // 所在城市
                                    String city = data.t_city;
                                    if (!TextUtils.isEmpty(city)) {
                                        mCityTv.setText(city);
                                    }
                                    // 签名
                                    String sign = data.t_autograph;
                                    if (!TextUtils.isEmpty(sign)) {
                                        mSignEt.setText(sign);
                                    }

                                    // The selected lists are replaced by the server's lists, which
                                    // may be null; setLabelView and uploadInfo both check for
                                    // null.
                                    mSelectedLabelsTag = data.lable;
                                    setLabelView(0, mSelectedLabelsTag);
                                    //约会
                                    mSelectedLabelsFriend = data.dateLable;
                                    setLabelView(1, data.dateLable);
                                    // Remembering the stored URL lets a submit without a new head
                                    // image keep the current one.
                                    mHeadImageHttpUrl = data.t_handImg;
                                    if (!TextUtils.isEmpty(mHeadImageHttpUrl)) {
                                        ImageLoader.loadImage(mContext, mHeadImageHttpUrl, mHeadImgIv);
                                    }
                                    // The covers are fetched into local files, which puts them in
                                    // mCoverLocalPaths; every submit then uploads them again.
                                    List<CoverUrlBean> covers = data.coverList;
                                    if (covers != null && covers.size() > 0) {
                                        try {
                                            downLoadCoverImage(covers);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    if (checkInput()) {
                                        mSubmitTv.setBackgroundResource(R.drawable.shape_login_text_back);
                                    } else {
                                        mSubmitTv.setBackgroundResource(R.drawable.shape_submit_button_gray);
                                    }
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Orders the cover URLs so that any entry with t_first 0 goes to the front. For example, [A
     * with t_first 1, B with t_first 0] becomes [B, A]; with several zeros, the last one seen ends
     * up first.
     */
    private void downLoadCoverImage(List<CoverUrlBean> covers) {
        final List<String> urls = new ArrayList<>();

        for (CoverUrlBean bean : covers) {
            if (bean.t_first == 0) {
                urls.add(0, bean.t_img_url);
            } else {
                urls.add(bean.t_img_url);
            }
        }

        if (urls.size() > 0) {
            downloadWithQQ(urls, 0, new ActionListener() {
                @Override
                public void onAction() {
                    // The COS callback result is applied through the decor view's post, so the
                    // grid and the button change on the UI thread.
                    getWindow().getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCoverLocalPaths != null && mCoverLocalPaths.size() > 0) {
                                // The span count equals the number of downloaded covers, and four
                                // covers hide the add button, as in setThumbImage.
                                mGridLayoutManager.setSpanCount(mCoverLocalPaths.size());
                                if (mCoverLocalPaths.size() >= 4) {
                                    mUploadIv.setVisibility(View.GONE);
                                }
                            }
                            mCoverAdapter.setPaths(mCoverLocalPaths);
                            mEvidenceRv.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        }
    }

    /**
     * Downloads the URLs one after another by recursing on index. Paths are appended to
     * mCoverLocalPaths only on success, so their order follows the URL list. The listener runs
     * once, after the last download; a failed download is skipped.
     */
    private void downloadWithQQ(final List<String> urls, final int index, final ActionListener listener) {

        // The root folder is created before the cover folder because mkdir makes only one level.
        File rootDir = new File(FileUtils.rootDir);
        if (!rootDir.exists()) {
            rootDir.mkdir();
        }
        String saveDir = AppConfig.coverDir;
        File dir = new File(saveDir);

        if (!dir.exists()) {
            dir.mkdir();
        }

        final String url = urls.get(index);
        // Uses the last 17 characters of the URL as the file name. That fits names made of a
        // 13-digit number plus ".png", like those that cutWithUCrop creates.
        final String file = url.substring(url.length() - 17, url.length());

        final String localPath = saveDir + file;
        final File localFile = new File(localPath);
        // Any older copy is deleted so the download writes a fresh file.
        if (localFile.exists()) {
            localFile.delete();
        }

        String cosPath = "/cover/" + file;
        // Fetches the object at /cover/ plus that name into the cover folder, and signs the
        // request for 600 seconds.
        GetObjectRequest getObjectRequest = new GetObjectRequest("YOUR_COS_BUCKET", cosPath, saveDir);
        getObjectRequest.setSign(600, null, null);
        mQServiceCfg.getService().getObjectAsync(getObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {

                // The local path is added only after a successful fetch, so the list order follows
                // the URL order minus any failures.
                mCoverLocalPaths.add(localPath);

                if (index + 1 < urls.size()) {
                    downloadWithQQ(urls, index + 1, listener);
                } else {
                    if (listener != null) {
                        listener.onAction();
                    }
                }
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // A cover that can't be fetched is left out; the others are still fetched and shown.
                if (index + 1 < urls.size()) {
                    downloadWithQQ(urls, index + 1, listener);
                } else if (listener != null) {
                    listener.onAction();
                }
            }
        });
    }

    /**
     * Reads every field, builds the signed parameter map and posts it. It runs only after the
     * upload chain has filled mCoverImageHttpUrl and mHeadImageHttpUrl.
     */
    private void uploadInfo() {

        String nick = mNickEt.getText().toString().trim();

        String vocation = mJobTv.getText().toString().trim();

        String phone = mMobileTv.getText().toString().trim();
        // Sends an empty phone when the number equals the one loaded from the server, so only a
        // changed number is submitted.
        if (!TextUtils.isEmpty(mRequestPhone) && phone.equals(mRequestPhone)) {
            phone = "";
        }

        String weChat = mWeChatEt.getText().toString().trim();
        String qq = mQQEt.getText().toString().trim();

        String height = mHighTv.getText().toString().trim();
        String age = mAgeTv.getText().toString().trim();
        String weight = mBodyTv.getText().toString().trim();
        String constellation = mStarTv.getText().toString().trim();
        String city = mCityTv.getText().toString().trim();

        String labels = "";
        StringBuilder sb = new StringBuilder();
        // Joins the label ids with a trailing comma, e.g. ids 3 and 7 give "3,7,". A result of
        // exactly "0," or "0,0," is sent as empty.
        if (mSelectedLabelsTag != null && mSelectedLabelsTag.size() > 0) {
            for (LabelBean bean : mSelectedLabelsTag) {
                sb.append(bean.t_id).append(",");
            }
            labels = sb.toString();
            if (!TextUtils.isEmpty(labels)) {
                if (labels.equals("0,") || labels.equals("0,0,")) {
                    labels = "";
                }
            }
        }

        String friends = "";
        StringBuilder sb1 = new StringBuilder();
        if (mSelectedLabelsFriend != null && mSelectedLabelsFriend.size() > 0) {
            for (LabelBean bean : mSelectedLabelsFriend) {
                sb1.append(bean.t_id).append(",");
            }
            friends = sb1.toString();

            if (!TextUtils.isEmpty(friends)) {
                if (friends.equals("0,") || friends.equals("0,0,")) {
                    friends = "";
                }
            }
        }

        String sign = mSignEt.getText().toString().trim();

        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("t_nickName", nick);
        map.put("t_phone", phone);
        // Height and weight are left out when empty; every other key is always sent, even if
        // empty.
        if (!TextUtils.isEmpty(height)) {
            map.put("t_height", height);
        }
        if (!TextUtils.isEmpty(weight)) {
            map.put("t_weight", weight);
        }
        map.put("t_constellation", constellation);
        map.put("t_city", city);
        map.put("t_autograph", sign);
        map.put("t_vocation", vocation);
        // A comma list with a trailing comma, built by uploadCoverFileWithQQ, e.g. "u1,u2,"; it is
        // empty when there were no covers.
        map.put("coverImg", TextUtils.isEmpty(mCoverImageHttpUrl) ? "" : mCoverImageHttpUrl);
        map.put("t_age", age);
        map.put("t_weixin", weChat);
        map.put("t_qq", qq);
        map.put("t_handImg", TextUtils.isEmpty(mHeadImageHttpUrl) ? "" : mHeadImageHttpUrl);
        map.put("lables", labels);
        map.put("dateLabels", friends);
        map.put("t_first", TextUtils.isEmpty(mFirstCoverImageHttpUrl) ? "" : mFirstCoverImageHttpUrl);

        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/updatePersonalData.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        dismissLoadingDialog();
                        // Reset after every response so that a later submit builds a new list
                        // instead of adding to this one.
                        mCoverImageHttpUrl = "";
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                String message = response.m_strMessage;
                                // Counts as saved only when the status is 1 and the message
                                // contains the success string. Status 1 with any other message
                                // shows nothing and keeps the screen open.
                                if (!TextUtils.isEmpty(message) && message.contains(getResources().getString(R.string.success_str))) {
                                    ToastUtils.showToast(getApplicationContext(), message);
                                    if (source == 1) {
                                        Intent intent = new Intent(ModifyUserInfoActivity.this, MainActivity.class);
                                        startActivity(intent);
                                    }
                                    if (flag==1){
                                        startActivity(new Intent(ModifyUserInfoActivity.this,MainActivity.class));
                                    }
                                    // The screen closes only on a successful save; any failure
                                    // keeps the edits so the user can try again.
                                    finish();
                                }
                            } else {
                                String message = response.m_strMessage;
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.showToast(getApplicationContext(), message);
                                } else {
                                    ToastUtils.showToast(getApplicationContext(), R.string.edit_fail);
                                }
                            }
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.edit_fail);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception ex, final int id) {
                        super.onError(call, ex, id);
                        // A network error also clears the cover list, so that a retry starts
                        // clean.
                        mCoverImageHttpUrl = "";
                        dismissLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), R.string.edit_fail);
                    }
                });
    }

    /**
     * Fetches the tag label options into mLabelBeans2 for the type 0 dialog.
     */
    private void getLabelList() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/getLabelList.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseListResponse<LabelBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<LabelBean> response, int id) {
                        handleResponse((BaseListResponse) response, id);
                    }

                    public void handleResponse(BaseListResponse<LabelBean> response, int id) {
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                List<LabelBean> labels = response.m_object;
                                if (labels != null && labels.size() > 0) {
                                    mLabelBeans2 = labels;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the date-type options into mLabelBeans1 for the type 1 dialog.
     */
    private void getFriendsList() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/getDateType.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseListResponse<LabelBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<LabelBean> response, int id) {
                        handleResponse((BaseListResponse) response, id);
                    }

                    public void handleResponse(BaseListResponse<LabelBean> response, int id) {
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                List<LabelBean> labels = response.m_object;
                                if (labels != null && labels.size() > 0) {
                                    mLabelBeans1 = labels;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * @param labels 标签
     * @param type   0标签类型，1交友类型
     */
    private void setLabelView(int type, List<LabelBean> labels) {
        // Rebuilds the chip row for the given type: it empties the container, then inflates one
        // chip per label with a background picked at random from the five-entry array.
        int colors[];
        if (type == 0) {
            mTagLl.removeAllViews();
            colors = new int[]{
                    R.drawable.shape_tag_five, R.drawable.shape_tag_five, R.drawable.shape_tag_five, R.drawable.shape_tag_five, R.drawable.shape_tag_five
            };
        } else {
            mFriendsLl.removeAllViews();
            colors = new int[]{
                    R.drawable.shape_tag_four, R.drawable.shape_tag_four, R.drawable.shape_tag_four, R.drawable.shape_tag_four, R.drawable.shape_tag_four
            };
        }

        if (labels != null && labels.size() > 0) {

            for (int i = 0; i < labels.size(); i++) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_tag_grid_layout, null);
                TextView tv = view.findViewById(R.id.content_tv);
                tv.setText(labels.get(i).t_label_name);
                int color = colors[new Random().nextInt(colors.length)];
                tv.setBackgroundResource(color);

                // The first chip keeps the inflated layout; each later chip gets a 15 px left
                // margin, in pixels rather than dp.
                if (i != 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = 15;
                    tv.setLayoutParams(layoutParams);

                }
                if (type == 0) {
                    mTagLl.addView(tv);
                } else {
                    mFriendsLl.addView(tv);
                }
            }
            // Runs only for a non-empty list, and checks both rows each time. A null or empty list
            // just empties the container and leaves both rows' visibility as it was.
            if (mTagLl.getChildCount() > 0) {
                mTagLl.setVisibility(View.VISIBLE);
                mTagTv.setVisibility(View.GONE);
            } else {
                mTagTv.setVisibility(View.VISIBLE);
            }

            if (mFriendsLl.getChildCount() > 0) {
                mFriendsLl.setVisibility(View.VISIBLE);
                mFriendsTv.setVisibility(View.GONE);
            } else {
                mFriendsTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the label picker as a full-width dialog sliding in from the bottom, which can only be
     * closed with its own buttons.
     */
    private void showLabelListDialog(final int type) {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_No_Title_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_label_list_layout, null);
        setLabelListView(type, view, dialog);
        dialog.setContentView(view);

        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);

        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = outSize.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Fills the dialog with a four-column grid of the options for the type, clears all selections,
     * pre-selects two at random, and saves the choice on confirm.
     */
    private void setLabelListView(final int type, View view, final Dialog dialog) {
        ImageView closeIv = view.findViewById(R.id.close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView rv = view.findViewById(R.id.content_rv);
        GridLayoutManager layoutManager = new GridLayoutManager(getBaseContext(), 4);
        rv.setLayoutManager(layoutManager);
        final RewardGoldAdapter labelAdapter = new RewardGoldAdapter(getBaseContext());
        rv.setAdapter(labelAdapter);
        List<LabelBean> labels = new ArrayList<>();
        if (type == 0) {
            // The shared lists are used directly, so the selected flags set below stay on
            // mLabelBeans2 or mLabelBeans1 after the dialog closes.
            labels = mLabelBeans2;
        } else {
            labels = mLabelBeans1;
        }

        if (labels != null && labels.size() > 0) {

            // 随机预选两个标签
            Random random = new Random();
            for (LabelBean bean : labels) {
                bean.selected = false;
            }
            // Marks two labels. If both random indexes match, the neighbour is used instead. With
            // five labels and a = b = 2, labels 2 and 3 are marked; with a = b = 4, labels 4 and
            // 3; with one label only index 0 is marked.
            int a = random.nextInt(labels.size());
            int b = random.nextInt(labels.size());
            labels.get(a).selected = true;
            if (a != b) {
                labels.get(b).selected = true;
            } else {
                if (b + 1 == labels.size()) {
                    if (b > 0) {
                        labels.get(b - 1).selected = true;
                    }
                } else {
                    labels.get(b + 1).selected = true;
                }
            }
            labelAdapter.setLabels(labels);

        }
        TextView tVcomplete = view.findViewById(R.id.confirm_tv);
        tVcomplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<LabelBean> list = labelAdapter.getSelectedLabels();
                if (list != null) {

                    // No selection shows a toast, one to four selections are saved and close the
                    // dialog, and more than four does nothing, so the dialog stays open.
                    if (list.size() == 0) {
                        ToastUtils.showToast(getApplicationContext(), R.string.tags_not_select);
                    } else if (list.size() <= 4) {
                        if (type == 0) {
                            mSelectedLabelsTag = list;
                        } else {
                            mSelectedLabelsFriend = list;
                        }
                        setLabelView(type, list);
                        dialog.dismiss();
                        if (checkInput()) {
                            mSubmitTv.setBackgroundResource(R.drawable.shape_login_text_back);
                        } else {
                            mSubmitTv.setBackgroundResource(R.drawable.shape_submit_button_gray);
                        }
                    }
                }
            }
        });
    }


    /**
     * Decides only the submit button colour, without toasts. It needs a non-empty nickname not
     * flagged as taken, a job, an age and a city, and a user with t_role 1 also needs at least one
     * cover.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(mNickEt.getText().toString().trim())) {
            return false;
        }
        if (mNickReapt) {
            return false;
        }

        if (TextUtils.isEmpty(mJobTv.getText().toString().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(mAgeTv.getText().toString().trim())) {
            return false;
        }

        if (TextUtils.isEmpty(mCityTv.getText().toString().trim())) {
            return false;
        }

        // Falls back to the stored user when AppManager holds none.
        ChatUserInfo loginSuccessUserInfo = AppManager.getInstance().getChatUserInfo();
        if (loginSuccessUserInfo == null) {
            loginSuccessUserInfo = UserManager.getChatUserInfo(getApplicationContext());
        }
        if (loginSuccessUserInfo.t_role == 1) {
            if (mCoverLocalPaths == null || mCoverLocalPaths.size() <= 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * The checks that actually gate the submit, with a toast for each failure. They differ from
     * checkInput: job, age and city are not required, but at least one date-type label is.
     */
    private boolean submitCheckInput() {
        if (TextUtils.isEmpty(mNickEt.getText().toString().trim())) {
            ToastUtils.showToast(getApplicationContext(), R.string.please_input_nick_des);
            return false;
        }
        if (mNickReapt) {
            ToastUtils.showToast(getApplicationContext(), R.string.please_input_nick_des);
            return false;
        }


        if (mSelectedLabelsFriend == null || mSelectedLabelsFriend.size() == 0) {
            ToastUtils.showToast(getApplicationContext(), R.string.please_input_tag_des);
            return false;
        }

        ChatUserInfo loginSuccessUserInfo = AppManager.getInstance().getChatUserInfo();
        if (loginSuccessUserInfo == null) {
            loginSuccessUserInfo = UserManager.getChatUserInfo(getApplicationContext());
        }
        if (loginSuccessUserInfo.t_role == 1) {
            if (mCoverLocalPaths == null || mCoverLocalPaths.size() <= 0) {
                ToastUtils.showToast(getApplicationContext(), R.string.actor_at_least_upload_one);
                return false;
            }
        }

        return true;
    }

    /**
     * Recolours the submit button when the signature changes; an empty signature always turns the
     * button gray without calling checkInput.
     */
    class SignTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                if (s.length() > 0) {
                    if (checkInput()) {
                        mSubmitTv.setBackgroundResource(R.drawable.shape_login_text_back);
                    } else {
                        mSubmitTv.setBackgroundResource(R.drawable.shape_submit_button_gray);
                    }
                }
            } else {
                mSubmitTv.setBackgroundResource(R.drawable.shape_submit_button_gray);
            }
        }

    }

    /**
     * Uploads the cropped head image and passes on to the listener. With no new head image it
     * calls the listener at once, so the stored mHeadImageHttpUrl is used.
     */
    private void uploadHeadFileWithQQ(final FileUploadListener listener) {

        if (TextUtils.isEmpty(mHeadImageLocalPath)) {
            listener.onFileUploadSuccess();
            return;
        }
        // The object key is /head/ plus the last 17 characters of the local path, i.e. the file
        // name that cutWithUCrop created.
        String file = mHeadImageLocalPath.substring(mHeadImageLocalPath.length() - 17, mHeadImageLocalPath.length());
        String cosPath = "/head/" + file;
        PutObjectRequest putObjectRequest = new PutObjectRequest("YOUR_COS_BUCKET", cosPath, mHeadImageLocalPath);
        putObjectRequest.setSign(600, null, null);

        mQServiceCfg.getService().putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Logger.logMessage("腾讯云success 头像=  " + result.accessUrl);
                mHeadImageHttpUrl = result.accessUrl;
                if (!mHeadImageHttpUrl.contains("http") || !mHeadImageHttpUrl.contains("https")) {
                    mHeadImageHttpUrl = "https://" + mHeadImageHttpUrl;
                }
                if (listener != null) {
                    listener.onFileUploadSuccess();
                }
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                Logger.logMessage("腾讯云fail: " + (clientException != null ? clientException.toString() : serviceException.toString()));
                // On failure the listener is not called, so uploadInfo never runs; mUploadFailed
                // hides the loading dialog on the UI thread.
                runOnUiThread(mUploadFailed);
            }

        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes chain: album 2 (cover) or 3 (head) opens UCrop with 12 or 15, and the crop
        // result is stored. Code 8 returns from phone verification.
        super.onActivityResult(requestCode, resultCode, data);

        // 2: 选择封面，3: 选择头像，12: 封面裁剪，15: 头像裁剪
        if ((requestCode == 2 || requestCode == 3) && resultCode == RESULT_OK) {
            final List<Uri> resultUris = Matisse.obtainResult(data);
            if (resultUris != null && resultUris.size() > 0) {
                try {
                    // Only the first picked image is used, even if several were returned.
                    String path = FileUtils.getPathFromUri(this, resultUris.get(0));
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (!file.exists()) {
                            Logger.logMessage("文件不存在 ");
                        } else {
                            Logger.logMessage("文件大小: " + file.length() / 1024);
                        }
                        // Cover picks are cropped with the cover ratio and head picks square.
                        if (requestCode == 2) {
                            cutWithUCrop(path, true);
                        } else {
                            cutWithUCrop(path, false);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } else if ((requestCode == 12 || requestCode == 15) && resultCode == RESULT_OK) {
            // Crop code 12 appends a cover. Code 15 stores the head path for the next submit and
            // shows a 130 dp preview.
            final Uri resultUris = UCrop.getOutput(data);
            final String path = FileUtils.getPathFromUri(this, resultUris);

            if (requestCode == 12) {
                setThumbImage(path);
            } else {
                mHeadImageLocalPath = path;
                int width = DensityUtil.dp2px(getApplicationContext(), 130);
                int height = DensityUtil.dp2px(getApplicationContext(), 130);
                ImageLoader.loadImage(this, resultUris, mHeadImgIv, width, height);
            }
        } else if (requestCode == SET_PHONE_NUMBER && resultCode == RESULT_OK && data != null) {
            // Updates the number only when the verify screen returns a non-empty "phone_modify".
            String modify = data.getStringExtra("phone_modify");
            if (!TextUtils.isEmpty(modify)) {
                mMobileTv.setText(modify);
            }

        }
    }

    /**
     * Adds a cropped cover to the end of the list and widens the grid to match. Four covers hide
     * the add button.
     */
    private void setThumbImage(String path) {

        mCoverLocalPaths.add(path);


        if (mCoverLocalPaths != null && mCoverLocalPaths.size() > 0) {
            mGridLayoutManager.setSpanCount(mCoverLocalPaths.size());

            if (mCoverLocalPaths.size() >= 4) {
                mUploadIv.setVisibility(View.GONE);
            }
        }

        mCoverAdapter.setPaths(mCoverLocalPaths);

        mEvidenceRv.setVisibility(View.VISIBLE);
    }

    /**
     * Uploads the covers one at a time in list order, starting at index. After the last cover it
     * uploads the head image, which then calls the listener. If any upload fails, the chain stops,
     * the listener is not called and the user is told.
     */
    private void uploadCoverFileWithQQ(final int index, final FileUploadListener listener) {
        // Reads the path at index on each call, since a missing file removes itself from the list
        // and shifts the later entries down.
        final String file = mCoverLocalPaths.get(index);
        final File f = new File(file);
        if (!f.exists()) {
            // Removing the missing path shifts the next path into this index, so the retry uses
            // the same index and does not skip an entry; after the last cover the head follows.
            mCoverLocalPaths.remove(file);
            if (mCoverLocalPaths.size() > index) {
                uploadCoverFileWithQQ(index, listener);
            } else {
                uploadHeadFileWithQQ(listener);
            }
            return;
        }

        String cosPath;

        // Paths shorter than 50 characters reuse their last 17 characters as the key name. Longer
        // ones get a new timestamp name whose .png or .jpg ending depends on whether the last four
        // characters contain "png".
        if (file.length() < 50) {
            String fileName = file.substring(file.length() - 17, file.length());
            cosPath = "/cover/" + fileName;
        } else {
            String s = file.substring(file.length() - 4, file.length());
            if (s.contains("png")) {
                cosPath = "/cover/" + System.currentTimeMillis() + ".png";
            } else {
                cosPath = "/cover/" + System.currentTimeMillis() + ".jpg";
            }
        }

        PutObjectRequest putObjectRequest = new PutObjectRequest("YOUR_COS_BUCKET", cosPath, file);
        putObjectRequest.setSign(600, null, null);

        mQServiceCfg.getService().putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Logger.logMessage("腾讯云success =  " + result.accessUrl);
                String accessUrl = result.accessUrl;
                if (!accessUrl.contains("http") || !accessUrl.contains("https")) {
                    accessUrl = "https://" + accessUrl;
                }
                // Whichever file ends up at index 0 becomes the first-cover URL, even when a
                // missing file shifted it there.
                if (index == 0) {
                    mFirstCoverImageHttpUrl = accessUrl;
                }
                // Each URL is appended with a trailing comma, so two covers give "u1,u2,".
                mCoverImageHttpUrl += accessUrl + ",";

                if (mCoverLocalPaths != null) {
                    // Moves on to the next cover while one remains; after the last, it starts the
                    // head upload, which calls the listener.
                    if (mCoverLocalPaths.size() > index + 1) {
                        uploadCoverFileWithQQ(index + 1, listener);
                    } else {
                        uploadHeadFileWithQQ(listener);
                    }
                }

            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                Logger.logMessage("腾讯云fail: " + (clientException != null ? clientException.toString() : serviceException.toString()));
                // Stops the chain here: the later covers, the head image and uploadInfo are
                // skipped.
                runOnUiThread(mUploadFailed);
            }

        });
    }

    /**
     * Shows the cover action dialog (delete, set as first, cancel) as a full-width bottom dialog
     * for the tapped position.
     */
    private void showSetCoverDialog(final int position) {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_No_Title_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_cover_layout, null);
        setCoverDialogView(view, dialog, position);
        dialog.setContentView(view);

        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);

        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = outSize.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void setCoverDialogView(View view, final Dialog dialog, final int position) {
        TextView tVdelete = view.findViewById(R.id.delete_tv);
        tVdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is deleted from disk first, and the path leaves the list only if that
                // delete succeeds; otherwise a toast is shown and nothing changes.
                if (mCoverLocalPaths != null && mCoverLocalPaths.size() > position) {
                    final String deleteFile = mCoverLocalPaths.get(position);
                    File f = new File(deleteFile);
                    if (f.delete()) {
                        mCoverLocalPaths.remove(position);
                        if (mCoverLocalPaths.size() > 0) {
                            // The span count is not changed when the list becomes empty, because
                            // GridLayoutManager rejects a count below one.
                            mGridLayoutManager.setSpanCount(mCoverLocalPaths.size());
                        }

                        mCoverAdapter.setPaths(mCoverLocalPaths);

                        // Below four covers the add button is shown again.
                        if (mCoverLocalPaths.size() < 4) {
                            mUploadIv.setVisibility(View.VISIBLE);
                        }

                    } else {
                        ToastUtils.showToast(getApplicationContext(), R.string.delete_fail);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.delete_fail);
                }

                dialog.dismiss();
            }
        });
        TextView tVset = view.findViewById(R.id.set_tv);
        tVset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moves the chosen cover to index 0, so it is uploaded first and sent as t_first.
                // Position 0 is left as is.
                if (mCoverLocalPaths != null && mCoverLocalPaths.size() > position && position != 0) {
                    String temp = mCoverLocalPaths.get(position);
                    mCoverLocalPaths.remove(position);
                    mCoverLocalPaths.add(0, temp);

                    mCoverAdapter.setPaths(mCoverLocalPaths);
                }
                dialog.dismiss();
            }
        });
        TextView tVcancel = view.findViewById(R.id.cancel_tv);
        tVcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Starts UCrop on the picked file. Covers use screen width by 435 dp, head images a square of
     * screen width, and the output is saved as a new timestamped .png in the matching folder.
     */
    private void cutWithUCrop(String filePath, boolean cover) {
        int maxWidth;
        int maxHeight;
        String rootDir;
        if (cover) {
            // 封面
            maxWidth = DensityUtil.getScreenWidth(mContext);
            maxHeight = DensityUtil.dp2px(mContext, 435);
            rootDir = AppConfig.coverDir;
        } else {
            maxWidth = DensityUtil.getScreenWidth(getApplicationContext());
            maxHeight = DensityUtil.getScreenWidth(getApplicationContext());
            // 头像
            rootDir = AppConfig.headDir;
        }

        // The root folder is created before the sub-folder because mkdir makes only one level.
        File rootDir1 = new File(FileUtils.rootDir);
        if (!rootDir1.exists()) {
            rootDir1.mkdir();
        }
        File dir = new File(rootDir);

        if (!dir.exists()) {
            dir.mkdir();
        }

        if (!cover) {
            // The head folder is emptied before each crop, so it holds at most the newest head
            // image.
            FileUtils.clearDirectory(rootDir);
        }

        String saveDir = dir.getPath() + File.separator + System.currentTimeMillis() + ".png";

        Uri mSourceUri = Uri.fromFile(new File(filePath));
        Uri mDestinationUri = Uri.fromFile(new File(saveDir));

        // The crop request code tells onActivityResult which kind of image comes back: 12 for a
        // cover, 15 for a head image.
        int uCropCode = 12;
        if (!cover) {
            uCropCode = 15;
        }
        final File f = new File(filePath);
        // A missing source file shows a toast and no crop starts.
        if (!f.exists()) {
            ToastUtils.showToast(getApplicationContext(), R.string.file_not_exist);
            return;
        }

        UCrop.of(mSourceUri, mDestinationUri)
                .withAspectRatio(maxWidth, maxHeight)
                .withMaxResultSize(maxWidth, maxHeight)
                .start(ModifyUserInfoActivity.this, uCropCode);
    }

    /**
     * 控制软键盘弹出时，布局跟着滚动
     */
    private void controlKeyboardLayout() {
        // Runs on every layout pass. The keyboard height is the root height minus the visible
        // frame's bottom. For example, 1920 - 1100 = 820 is above 200, so the view scrolls to 150
        // px; otherwise it scrolls back to 0.
        mScrollView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        mScrollView.getWindowVisibleDisplayFrame(rect);
                        //计算出可见屏幕的高度
                        int displayHeight = rect.bottom;
                        //获得屏幕整体的高度
                        int hight = mScrollView.getRootView().getHeight();
                        //获得键盘高度
                        int keyboardHeight = hight - displayHeight;
                        if (keyboardHeight > 200) {
                            mScrollView.scrollTo(0, 150);
                        } else {
                            mScrollView.scrollTo(0, 0);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the downloaded and cropped cover and head files when the screen is destroyed, so
        // the next visit starts with empty folders.
        FileUtils.clearDirectory(AppConfig.coverDir);
        FileUtils.clearDirectory(AppConfig.headDir);
    }

}
