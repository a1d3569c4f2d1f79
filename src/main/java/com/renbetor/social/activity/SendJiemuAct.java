/*
 * Screen for composing and publishing a date post with a theme, date, time, address, description,
 * visibility choice and either up to nine images or one video. Picked or shot images are
 * compressed into mLocalBeans, which backs a three-column grid. A video is size-checked and
 * thumbnailed by VideoThumbTask, then uploaded at once through VideoPublisher after a signature is
 * fetched from the server. The post button first checks the gold balance refreshed in onResume;
 * postActive then uploads the images one after another, or the video cover, to COS storage and
 * passes the resulting PostFileBean list to addToOurActive. That method checks the form fields,
 * sends one signed release request, and for some non-VIP users follows with releasePay before the
 * screen closes.
 */
package com.renbetor.social.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.renbetor.social.R;
import com.renbetor.social.adapter.ActiveLocalAdapter2;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ActiveLocalBean;
import com.renbetor.social.bean.BalanceBean;
import com.renbetor.social.bean.JinbiBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.bean.PostFileBean;
import com.renbetor.social.bean.VideoRetrieverBean;
import com.renbetor.social.callback.FileDownloadListener;
import com.renbetor.social.callback.FileUploadListener;
import com.renbetor.social.constant.AppConfig;
import com.renbetor.social.cos.CosClient;
import com.renbetor.social.helper.ImagePicker;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.BitmapUtils;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.FileUtils;
import com.renbetor.social.util.Logger;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.renbetor.social.videoupload.PublishTypes;
import com.renbetor.social.videoupload.VideoPublisher;
import com.renbetor.social.view.MyProcessView;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zhihu.matisse.Matisse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on BaseActivity for inflate, the title and right-text helpers, the loading dialog calls
 * and the user's id, sex and VIP flag that the gold checks read.
 */
public class SendJiemuAct extends BaseActivity {

    /**
     * Grid of picked images plus the trailing add slot; hidden once a video thumbnail replaces it.
     */
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    /**
     * Overlay holding the upload progress view; made visible when a video upload starts in
     * beginUpload.
     */
    @BindView(R.id.upload_fl)
    FrameLayout mUploadFl;
    @BindView(R.id.process_pv)
    MyProcessView mProcessPv;

    // 视频部分
    @BindView(R.id.ed_desc)
    EditText mEdDesc;
    /**
     * Video preview container, shown in place of the image grid by VideoThumbTask.showThumbnail.
     */
    @BindView(R.id.video_fl)
    FrameLayout mVideoFl;
    @BindView(R.id.video_delete_iv)
    ImageView mVideoDeleteIv;
    /**
     * Shown only when the video upload completes with result code 0.
     */
    @BindView(R.id.video_done_tv)
    TextView mVideoDoneTv;
    @BindView(R.id.video_iv)
    ImageView mVideoIv;

    /**
     * Renders mLocalBeans; the list is handed over again with setItems after every insert or
     * delete.
     */
    private ActiveLocalAdapter2 mAdapter;

    /**
     * Shared COS client fetched in onContentAdded; its service performs both the image uploads and
     * the video cover upload.
     */
    private CosClient mQServiceCfg;
    /**
     * Created on the first video upload and reused afterwards, so its publish listener is attached
     * only once.
     */
    private VideoPublisher mVideoPublish = null;

    /**
     * Path of the full-size PNG cover written by VideoThumbTask. A non-empty value means a video
     * was chosen, and postActive uploads this file as the cover.
     */
    private String mSelectedLocalVideoThumbPath = "";
    /**
     * Set only when the video upload finishes with code 0; postActive refuses a video post while
     * it is still empty.
     */
    private String mVideoFileId = "";
    private String mVideoFileUrl = "";
    /**
     * Duration text read from the video info in VideoThumbTask and sent as t_video_time.
     */
    private String mVideoTime = "";

    /**
     * Invariant: picked images in order, followed by one placeholder bean with no localPath that
     * acts as the add slot. The list holds at most nine entries, and with nine images the
     * placeholder is dropped. A size of 1 therefore means nothing has been picked yet.
     */
    private List<ActiveLocalBean> mLocalBeans = new ArrayList<>();

    /**
     * Media kind of the post, VIDEO or PICTURE. It starts as PICTURE and is overwritten by every
     * image or video result in onActivityResult, so the last pick decides how postActive builds
     * the files.
     */
    private int mPostType = 1;
    private final int VIDEO = 0;
    private final int PICTURE = 1;
    /**
     * Request codes that let onActivityResult tell the camera, the two album modes and the
     * position screen apart.
     */
    private final int CAMERA_REQUEST_CODE = 278;
    private final int REQUEST_ALBUM_IMAGE_VIDEO = 256;
    private final int REQUEST_ALBUM_IMAGE = 273;
    private final int REQUEST_SELECT_POSITION = 384;
    @BindView(R.id.who_look_tv)
    TextView mWhoLookTv;
    @BindView(R.id.theme_tv)
    TextView mThemeTv;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    /**
     * Chosen date as yyyy-MM-dd. It is kept apart from mTvDate because addToOurActive checks and
     * sends this field, not the label.
     */
    private String mDate = "";
    /**
     * Gold a post costs; getJinbi sets it only for users whose sex value is 1 and who are not VIP,
     * otherwise it stays 0.
     */
    private int mNeedNumber;
    /**
     * Balance loaded by getMyGold, compared with mNeedNumber before posting; 0 until the first
     * successful load.
     */
    private int mMyGoldNumber;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.video_charge_tv)
    TextView mVideoChargeTv;

    /**
     * Date picker rebuilt on every tap of the date field by showDataOption.
     */
    private TimePickerView pvTime;
    /**
     * Dialog kinds for showMyDialog: JOB picks the theme from typeBeans, TIME picks a time slot
     * from a string array.
     */
    private final int JOB = 0;
    private final int TIME = 2;
    /**
     * Theme options loaded by getYuehuiType; stays empty until that request succeeds, and while
     * empty the theme picker ignores selections.
     */
    private List<String> typeBeans = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.send_jiemu_act);
    }

    @Override
    protected void onContentAdded() {
        setTitle("");
        setRightText(R.string.post);
        // The post button starts in the colour used for the not-ready state.
        mRightTv.setTextColor(getResources().getColor(R.color.send_no_info));
        mRightTv.setGravity(Gravity.CENTER);
        ((RelativeLayout.LayoutParams)mRightTv.getLayoutParams()).rightMargin = DensityUtil.dp2px(getApplicationContext(), 15);

        // Visibility starts at "0", the value set by the first option of the who-can-see dialog.
        visible = "0";
        initRecycler();
        getYuehuiType();
        // The client must exist before postActive starts any image or cover upload.
        mQServiceCfg = CosClient.getInstance(getApplicationContext());
    }

    /**
     * Fetches theme options with a signed userId parameter. On status 1 with non-null data it
     * replaces typeBeans; any other result keeps the previous list.
     */
    private void getYuehuiType() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/getDateTypeList.html").addParams("param", SignUtils.signRequestParams(params)).build().execute(new ResponseCallback<BaseResponse<PageBean<String>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<String>> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    PageBean<String> object = response.m_object;
                    if (object != null && object.data != null) {
                        typeBeans = object.data;
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both values are reloaded on every resume, so returning from the gold screen re-reads the
        // balance and price before the next post tap.
        getMyGold();
        getJinbi();
    }

    /**
     * Stores the balance in mMyGoldNumber; a failed call or a status other than 1 leaves the
     * previous value in place.
     */
    private void getMyGold() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/getQueryUserBalance.html").addParams("param", SignUtils.signRequestParams(params)).build().execute(new ResponseCallback<BaseResponse<BalanceBean>>() {
            @Override
            public void onResponse(BaseResponse<BalanceBean> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    BalanceBean object = response.m_object;
                    if (object != null) {
                        mMyGoldNumber = object.amount;
                    }
                }
            }
        });
    }


    /**
     * Loads the price of a post and decides whether the tip shows: only when the server value is
     * non-zero and the user's sex value is 1 without VIP. Example: a server value of 20 for such a
     * user sets mNeedNumber to 20 and shows the tip with 20; for a VIP user the tip is hidden and
     * mNeedNumber keeps its earlier value.
     */
    private void getJinbi() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/getDynamicsGold.html").addParams("param", SignUtils.signRequestParams(params)).build().execute(new ResponseCallback<BaseResponse<JinbiBean>>() {
            @Override
            public void onResponse(BaseResponse<JinbiBean> response, int id) {
                if (response.m_istatus == 1) {
                    if (response.m_object.t_default_dynamics != 0) {
                        if (getUserSex() == 1 && !getIsVip()) {
                            mNeedNumber = response.m_object.t_default_dynamics;
                            mTvTips.setText("会员免费，非会员需要" + mNeedNumber + "");
                            mTvTips.setVisibility(View.VISIBLE);
                        } else {
                            mTvTips.setVisibility(View.GONE);
                        }
                    } else {
                        mTvTips.setVisibility(View.GONE);
                    }
                } else {
                    mTvTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(okhttp3.Call request, Exception e, int id) {
                super.onError(request, e, id);
            }
        });
    }

    /**
     * Three-column grid whose listener links the add slot to the source chooser and an image tap
     * to deleting that image.
     */
    private void initRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        mContentRv.setNestedScrollingEnabled(false);
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new ActiveLocalAdapter2(this);
        mContentRv.setAdapter(mAdapter);
        mAdapter.setListener(new ActiveLocalAdapter2.OnActiveLocalListener() {
            @Override
            public void onAddClick(int position) {
                showChooseDialog();
            }

            @Override
            public void onItemClick(ActiveLocalBean bean, int position) {
                // The compressed copy on disk is deleted first, and the list entry is removed only
                // if that delete succeeds, so list and disk stay in step.
                try{
                    if (bean != null && !TextUtils.isEmpty(bean.localPath)) {
                        File file = new File(bean.localPath);
                        boolean success = file.delete();
                        if (success) {
                            int number = mLocalBeans.size();
                            // A full list holds nine images and no placeholder, so removing one
                            // must add the add slot back. Example: with nine images, deleting
                            // index 3 leaves eight images and a new placeholder at the end; with
                            // five images plus the placeholder, the entry is just removed.
                            if (number >= 9) {
                                if (!TextUtils.isEmpty(mLocalBeans.get(number - 1).localPath)) {
                                    mLocalBeans.remove(position);
                                    mLocalBeans.add(new ActiveLocalBean());
                                } else {
                                    mLocalBeans.remove(position);
                                }
                            } else {
                                mLocalBeans.remove(position);
                            }
                            mAdapter.setItems(mLocalBeans);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.delete_fail);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showToast(getApplicationContext(), R.string.delete_fail);
                }
            }
        });
        // Seeds the single placeholder that acts as the add slot.
        mLocalBeans.add(new ActiveLocalBean());
        mAdapter.setItems(mLocalBeans);
    }


    /**
     * The dialog spans the full screen width, is centred, and is shown only while the activity is
     * not finishing, so it is never attached to a closing window.
     */
    private void showChooseDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_No_Title_Background);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_select_video_image_layout, null);
        setChooseDialogView(view, dialog);
        dialog.setContentView(view);

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = size.x;
            window.setGravity(Gravity.CENTER);
        }

        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void setChooseDialogView(View view, final Dialog dialog) {
        TextView albumTv = view.findViewById(R.id.album_tv);
        TextView takeTv = view.findViewById(R.id.take_tv);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);

        albumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the album with REQUEST_ALBUM_IMAGE, whose results onActivityResult always
                // treats as pictures.
                ImagePicker.openAlbum(SendJiemuAct.this, REQUEST_ALBUM_IMAGE);
                dialog.dismiss();
            }
        });

        takeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With only the placeholder present nothing has been picked yet, so the camera may
                // return either an image or a video. Once images exist, the picker for
                // REQUEST_ALBUM_IMAGE_VIDEO opens instead.
                if (mLocalBeans != null && mLocalBeans.size() == 1) {
                    jumpToCamera();
                } else {
                    ImagePicker.openPicker(SendJiemuAct.this, REQUEST_ALBUM_IMAGE_VIDEO);
                }

                dialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * On API 23 and above, the camera opens only when storage-write, audio-record and camera
     * permissions are all granted. If any is missing, all three are requested with code 100 and
     * the camera is not opened by this call. Older versions grant permissions at install, so the
     * camera opens directly.
     */
    private void jumpToCamera() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int readResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int writeResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
            int cameraResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
            if (readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED && cameraResult == PackageManager.PERMISSION_GRANTED) {

                startActivityForResult(new Intent(getApplicationContext(), CameraActivity.class), CAMERA_REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(SendJiemuAct.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 100);
            }

        } else {
            startActivityForResult(new Intent(getApplicationContext(), CameraActivity.class), CAMERA_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            // Both album requests return picker URIs. Only the first URI is used, and only after
            // checkUri confirms it resolves to an existing file.
            if (requestCode == REQUEST_ALBUM_IMAGE_VIDEO || requestCode == REQUEST_ALBUM_IMAGE) {
                List<Uri> result = Matisse.obtainResult(data);
                if (result != null && result.size() > 0) {
                    Logger.logMessage("" + result.toString());
                    if (!checkUri(result)) {
                        return;
                    }

                    Uri uri = result.get(0);
                    if (uri != null) {
                        // Image-only requests are always pictures. For the mixed request, a URI
                        // string that contains "video", as media-store video URIs do, takes the
                        // video path; anything else is handled as an image.
                        if (requestCode == REQUEST_ALBUM_IMAGE || !uri.toString().contains("video")) {
                            mPostType = PICTURE;
                            dealImageFile(uri);
                        } else {
                            mPostType = VIDEO;
                            dealVideoFile(uri);
                        }
                    }
                }
            } else if (requestCode == REQUEST_SELECT_POSITION) {
                if (data != null) {
                    String positionStr = data.getStringExtra("choose_position");
                    // The position screen's "not shown" string is ignored, so the address label
                    // keeps its current text.
                    if (!TextUtils.isEmpty(positionStr) && !positionStr.equals(getResources().getString(R.string.not_show))) {
                        mTvAddress.setText(positionStr);
                    }

                }
            }
        } else {
            // The camera screen reports through its own result codes rather than RESULT_OK: 101
            // carries an image path in imagePath and 102 a video path in videoUrl.
            if (requestCode == CAMERA_REQUEST_CODE) {
                if (data != null) {
                    if (resultCode == 101) {
                        String imagePath = data.getStringExtra("imagePath");
                        Logger.logMessage("" + imagePath);
                        if (!TextUtils.isEmpty(imagePath)) {
                            mPostType = PICTURE;
                            compressImageWithLuBan(imagePath);
                        } else {
                            ToastUtils.showToast(mContext.getApplicationContext(), R.string.file_invalidate);
                        }
                    } else if (resultCode == 102) {
                        String videoPath = data.getStringExtra("videoUrl");
                        Logger.logMessage("" + videoPath);
                        if (!TextUtils.isEmpty(videoPath)) {
                            mPostType = VIDEO;
                            dealShootVideoFile(videoPath);
                        } else {
                            ToastUtils.showToast(mContext.getApplicationContext(), R.string.file_invalidate);
                        }
                    }
                }
            }
        }
    }

    /**
     * Size limit example: a file of 52,428,800 bytes is exactly 50.0 MB and passes, while one byte
     * more is rejected. The logged figure uses integer division and shows whole megabytes only.
     */
    private void dealShootVideoFile(String videoPath) {
        File file = new File(videoPath);
        if (!file.exists()) {
            ToastUtils.showToast(getApplicationContext(), R.string.file_not_exist);
            return;
        }

        Logger.logMessage("" + file.length() / 1024 / 1024);
        if (file.length() / 1024.0 / 1024.0 > 50) {
            ToastUtils.showToast(getApplicationContext(), R.string.file_too_big);
            return;
        }

        // The thumbnail task and the signature request both start here and run independently;
        // neither waits for the other.
        new VideoThumbTask(this, videoPath).execute();
        getSign(videoPath);
    }

    /**
     * Resolves the picker URI to a file path; an empty path is reported as an upload failure. The
     * loading dialog opens only after the size check passes, and it is closed by VideoThumbTask
     * when a thumbnail is produced, or here if an exception is thrown.
     */
    private void dealVideoFile(Uri uri) {
        String videoRealPath = "";
        try {
            videoRealPath = FileUtils.getPathFromUri(this, uri);
            if (TextUtils.isEmpty(videoRealPath)) {
                ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
                dismissLoadingDialog();
                return;
            }

            File file = new File(videoRealPath);
            Logger.logMessage("" + file.length() / 1024 / 1024);
            if (file.length() / 1024.0 / 1024.0 > 50) {
                ToastUtils.showToast(getApplicationContext(), R.string.file_too_big);
                return;
            }

            showLoadingDialog();
            new VideoThumbTask(this, videoRealPath).execute();
            getSign(videoRealPath);
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }


    }

    /**
     * Requests an upload signature. The video upload starts only when the raw JSON has m_istatus 1
     * and a non-empty m_object, and that string becomes the publish signature. Every other
     * outcome, including a network error, shows the upload-failure toast.
     */
    private void getSign(final String videoPath) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/getVoideSign.html").addParams("param", SignUtils.signRequestParams(params)).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                    Integer status = jsonObject.getInteger("m_istatus");
                    if (status == 1) {
                        String object = jsonObject.getString("m_object");
                        if (!TextUtils.isEmpty(object)) {
                            beginUpload(object, videoPath);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
                }
            }

            @Override
            public void onError(okhttp3.Call request, Exception e, int id) {
                ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
            }
        });
    }

    /**
     * Exceptions from path resolution are printed and otherwise ignored, so a bad URI leaves the
     * grid unchanged.
     */
    private void dealImageFile(Uri uri) {
        try {
            String realPath = FileUtils.getPathFromUri(this, uri);
            if (!TextUtils.isEmpty(realPath)) {
                compressImageWithLuBan(realPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses into AppConfig.compressDir. The loading dialog opens when compression starts and
     * closes on success or failure.
     */
    private void compressImageWithLuBan(String realPath) {
        ImagePicker.compressImage(getApplicationContext(), realPath, AppConfig.compressDir, new FileDownloadListener() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(File file) {
                if (!TextUtils.isEmpty(file.getAbsolutePath())) {
                    ActiveLocalBean localBean = new ActiveLocalBean();
                    localBean.type = 0;
                    localBean.localPath = file.getAbsolutePath();
                    // Inserts the new image just before the placeholder. Example: [A, B, +] of
                    // size 3 gets the new image at index 2, giving [A, B, C, +]. At size 9 ([eight
                    // images, +]) the placeholder is removed first, and the ninth image goes to
                    // index 8, leaving no add slot.
                    if (mLocalBeans != null && mLocalBeans.size() > 0) {
                        int number = mLocalBeans.size();
                        if (number >= 9) {
                            mLocalBeans.remove(number - 1);
                        }
                        mLocalBeans.add(number - 1, localBean);
                        mAdapter.setItems(mLocalBeans);
                    }
                }

                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(getApplicationContext(), R.string.choose_picture_failed);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Checks only the first URI, matching onActivityResult, which uses only that one.
     */
    private boolean checkUri(List<Uri> result) {
        if (!checkUriFileExist(result.get(0))) {
            ToastUtils.showToast(getApplicationContext(), R.string.file_invalidate);
            return false;
        }
        return true;
    }

    /**
     * Returns true only for a non-null URI that resolves to a non-empty path of an existing file.
     * A resolved path whose file is missing is also logged.
     */
    private boolean checkUriFileExist(Uri uri) {
        if (uri != null) {
            String realPath = FileUtils.getPathFromUri(this, uri);
            if (!TextUtils.isEmpty(realPath)) {
                File file = new File(realPath);
                if (file.exists()) {
                    return true;
                } else {
                    Logger.logMessage("" + uri.toString());
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Shows the progress overlay, then publishes the video with the server signature. Progress and
     * completion arrive through the publisher's listener.
     */
    private void beginUpload(String object, String videoPath) {
        mUploadFl.setVisibility(View.VISIBLE);
        mProcessPv.setVisibility(View.VISIBLE);
        if (mVideoPublish == null) {
            mVideoPublish = new VideoPublisher(getApplicationContext(), "demo_android");
            mVideoPublish.setPublishListener(new PublishTypes.PublishListener() {
                @Override
                public void onPublishProgress(long uploadedSize, long totalSize) {
                    // Percentage by integer math: 5,242,880 of 20,971,520 bytes gives 524,288,000
                    // / 20,971,520 = 25.
                    mProcessPv.setProcess((int)(uploadedSize * 100 / totalSize));
                }

                @Override
                public void onPublishComplete(PublishTypes.PublishResult result) {
                    // Code 0 marks success, and only then are the file id and URL stored;
                    // postActive needs mVideoFileId to allow a video post.
                    if (result.code == 0) {
                        mVideoDoneTv.setVisibility(View.VISIBLE);
                        mProcessPv.setVisibility(View.INVISIBLE);
                        Logger.logMessage("" + result.fileId);
                        Logger.logMessage("" + result.fileUrl);
                        mVideoFileId = result.fileId;
                        mVideoFileUrl = result.fileUrl;
                    } else {
                        // The failure toast is posted to the UI thread, so this callback is not
                        // assumed to run there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
                            }
                        });
                    }
                }
            });
        }

        PublishTypes.PublishRequest publishRequest = new PublishTypes.PublishRequest();
        publishRequest.sign = object;
        publishRequest.filePath = videoPath;

        // A non-zero request id is only logged; the returned value does not change the flow.
        int requestId = mVideoPublish.publish(publishRequest);
        if (requestId != 0) {
            Logger.logMessage("" + requestId);
        }
    }

    /**
     * Holds the activity through a WeakReference so a running task does not keep a closed screen
     * alive. If the activity is gone, no thumbnail is made or shown.
     */
    static class VideoThumbTask extends AsyncTask<Integer, Void, Bitmap> {

        private WeakReference<SendJiemuAct> activityRef;
        private String filePath;

         VideoThumbTask(SendJiemuAct activity, String videoPath) {
            activityRef = new WeakReference<SendJiemuAct>(activity);
            this.filePath = videoPath;
        }

        @Override
        protected Bitmap doInBackground(Integer... integers) {
            return generateThumbnail(integers);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showThumbnail(bitmap);
        }

        /**
         * Runs on the background thread. It reads the video's bitmap and duration, builds a 100 dp
         * square preview for the screen, and arranges for a larger cover to be written for upload.
         */
        protected Bitmap generateThumbnail(Integer... durations) {
            final SendJiemuAct activity = activityRef.get();
            if (activity != null) {
                try {
                    // Cover bounds are 75% of the screen size; for example, a 1080 x 1920 px
                    // screen gives 810 x 1440.
                    int videoWidth = (int) (DensityUtil.getScreenWidth(activity) * 0.75);
                    int videoHeight = (int) (DensityUtil.getScreenHeight(activity) * 0.75);

                    final VideoRetrieverBean videoBean = FileUtils.getVideoInfo(filePath);
                    final Bitmap thumbnail = videoBean.bitmap;
                    Bitmap bitmap = FileUtils.getVideoThumb(filePath, DensityUtil.dp2px(activity, 100), DensityUtil.dp2px(activity, 100), 3);

                    // Both directories must exist before the cover is written; a failed mkdir
                    // returns no thumbnail. An existing cover directory is emptied so that only
                    // the newest cover stays.
                    File thumbDir = new File(FileUtils.tempDir);
                    if (!thumbDir.exists()) {
                        boolean rest = thumbDir.mkdir();
                        if (!rest) {
                            return null;
                        }
                    }

                    File singleDir = new File(AppConfig.thumbDir);
                    if (!singleDir.exists()) {
                        boolean single = singleDir.mkdir();
                        if (!single) {
                            return null;
                        }
                    } else {
                        FileUtils.clearDirectory(AppConfig.thumbDir);
                    }

                    activity.mVideoTime = videoBean.videoDuration;
                    // The file name comes from the current time in milliseconds, and the path is
                    // set before the file exists. The PNG is written later, when Glide delivers
                    // the scaled bitmap.
                    activity.mSelectedLocalVideoThumbPath = AppConfig.thumbDir + System.currentTimeMillis() + ".png";
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Quality 100 is passed, but PNG is lossless and ignores the quality value.
                    thumbnail.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    final byte[] thumbBytes = baos.toByteArray();
                    // The Glide load is started on the UI thread. The bitmap is scaled to fit
                    // within the 75% bounds with its aspect ratio kept, then saved to
                    // mSelectedLocalVideoThumbPath.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(activity).load(thumbBytes).asBitmap().override(videoWidth, videoHeight).fitCenter().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    BitmapUtils.saveBitmap(resource, activity.mSelectedLocalVideoThumbPath);
                                }
                            });
                        }
                    });

                    // The small preview is returned and shown by onPostExecute; the larger cover
                    // goes only to disk.
                    return bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Replaces the image grid with the video preview and closes the loading dialog. With a
         * null bitmap nothing changes and the dialog stays open.
         */
        protected void showThumbnail(@Nullable Bitmap bitmap) {
            SendJiemuAct activity = activityRef.get();
            if (activity != null) {
                if (bitmap != null) {
                    activity.mVideoFl.setVisibility(View.VISIBLE);
                    activity.mContentRv.setVisibility(View.GONE);
                    activity.mVideoIv.setImageBitmap(bitmap);
                    activity.dismissLoadingDialog();
                }
            }
        }
    }

    /**
     * The post button is gated by gold. A user whose sex value is 1, who is not VIP and whose
     * balance is below mNeedNumber is sent to the gold screen instead. Example: balance 10 and
     * need 20 is blocked; balance 20 goes on to postActive.
     */
    @OnClick({R.id.right_text, R.id.theme_tv, R.id.tv_date, R.id.tv_time, R.id.tv_address, R.id.who_look_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                if (getUserSex() == 1 && !getIsVip() && mMyGoldNumber < mNeedNumber) {
                    ToastUtils.showToast(getApplicationContext(), R.string.gold_not_enough);
                    startActivity(new Intent(this, GoldNotEnoughActivity.class));
                    return;
                }
                postActive();
                break;
            case R.id.theme_tv:
                showMyDialog(JOB);
                break;
            case R.id.tv_time:
                showMyDialog(TIME);
                break;
            case R.id.tv_date:
                showDataOption();
                break;
            case R.id.tv_address:
                Intent intent1 = new Intent(getApplicationContext(), SelectPositionActivity.class);
                startActivityForResult(intent1, REQUEST_SELECT_POSITION);
                break;
            case R.id.who_look_ll:
                showWhoLookDialog();
                break;
        }
    }


    /**
     * Visibility flag sent as isVisible: "0" from the first dialog option, "1" from the second.
     */
    String visible = "0";

    /**
     * Full-width dialog anchored at the bottom, shown only while the activity is not finishing.
     */
    private void showWhoLookDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_No_Title_Background);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_choose_who_look_layout, null);
        setWhoLookDialogView(view, dialog);
        dialog.setContentView(view);

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = size.x;
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Each choice sets visible and clears the label; cancel only closes the dialog and keeps the
     * earlier value.
     */
    private void setWhoLookDialogView(View view, final Dialog dialog) {
        TextView allTv = view.findViewById(R.id.all_tv);
        TextView otherTv = view.findViewById(R.id.other_tv);
        TextView cancleTv = view.findViewById(R.id.cancel_tv);

        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visible = "0";
                mWhoLookTv.setText("");
                dialog.dismiss();
            }
        });

        otherTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visible = "1";
                mWhoLookTv.setText("");
                dialog.dismiss();
            }
        });

        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * A new picker is built on every call. The last setType call enables only the year, month and
     * day columns, which matches the date-only format of getTime.
     */
    private void showDataOption() {
        // 时间选择器
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is stored in mDate as well as shown, since addToOurActive checks and
                // sends mDate.
                mDate = getTime(date);
                mTvDate.setText(mDate);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, true, true, true}).isDialog(true).addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("pvTime", "onCancelClickListener");
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Full width, no side margins and bottom gravity, so the picker sits along the bottom
            // edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // The background is dimmed only slightly, to 10%.
                dialogWindow.setDimAmount(0.1f);
            }
        }
        mDialog.show();
    }

    /**
     * Formats as year-month-day with zero padding, using the device's default time zone; for
     * example, the fifth day of the third month gives month 03 and day 05.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String str = format.format(date);
        return str;
    }


    /**
     * Builds a new options picker from a fresh list on each call. The selected index is read from
     * that same list and written to the theme or time label.
     */
    private void showMyDialog(int type) {
        List<String> options = new ArrayList<>();
        String title = "";
        switch (type) {
            case JOB:
                title = "";
                // Copies typeBeans at call time, so themes loaded later appear only the next time
                // the picker opens.
                options.addAll(typeBeans);
                break;
            case TIME:
                title = "";
                options.addAll(java.util.Arrays.asList(getResources().getStringArray(R.array.moments_date_times)));
                break;
        }
        pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options.isEmpty()) {
                    // An empty list, such as before getYuehuiType succeeds, leaves the labels
                    // unchanged.
                    return;
                }
                String tx = options.get(options1);


                switch (type) {
                    case JOB:
                        mThemeTv.setText(tx);
                        break;
                    case TIME:
                        mTvTime.setText(tx);
                        break;

                }
            }
        })
                .setContentTextSize(20)
                .setDividerColor(0xFFCCCCCC)
                .setSelectOptions(0, 1)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFFFFFFF)
                .setTitleColor(0xFF000000)
                .setCancelColor(0xFF666666)
                .setSubmitColor(0xFF41C9C1)
                .setTextColorCenter(0xFF000000)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setTitleText(title)
                .setOutSideColor(0x80000000)
                .build();

        // A single-level list is given to the picker, so the callback reads only options1.
        pvOptions.setPicker(options);

        //弹出选择器
        pvOptions.show();

    }

    /**
     * Last options picker built by showMyDialog; replaced on every call.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView pvOptions;

    /**
     * Chooses by mPostType. A video post needs a finished upload and then uploads the cover; an
     * image post uploads every picked file first; a picture post with no images goes straight to
     * addToOurActive with null.
     */
    private void postActive() {
        String descStr = mEdDesc.getText().toString().trim();
        // Size 1 means only the placeholder, so with no video cover and no description there is
        // nothing to post.
        if (mLocalBeans.size() == 1 && TextUtils.isEmpty(mSelectedLocalVideoThumbPath) && TextUtils.isEmpty(descStr)) {
            ToastUtils.showToast(getApplicationContext(), R.string.set_content);
            return;
        }

        if (mPostType == VIDEO) {
            if (TextUtils.isEmpty(mVideoFileId)) {
                ToastUtils.showToast(getApplicationContext(), R.string.upload_choose_file);
                return;
            }
            showLoadingDialog();
            if (!TextUtils.isEmpty(mSelectedLocalVideoThumbPath)) {
                // The cover upload carries on the post from its success callback.
                uploadVideoCoverFileWithQQ(mSelectedLocalVideoThumbPath);
            }
        } else {
            if (mLocalBeans != null && mLocalBeans.size() > 1) {
                showLoadingDialog();
                // Uploads start at index 0 and run one at a time; the listener fires once the
                // chain reaches the placeholder or the end of the list.
                uploadImageFileWithQQ(0, new FileUploadListener() {
                    @Override
                    public void onFileUploadSuccess() {
                        List<PostFileBean> postFileBeans = new ArrayList<>();
                        // Only entries that got an imageUrl are sent; the placeholder and any
                        // skipped missing files have none. A positive gold marks the file private.
                        for (ActiveLocalBean localBean : mLocalBeans) {
                            if (!TextUtils.isEmpty(localBean.imageUrl)) {
                                int gold = localBean.gold;
                                PostFileBean bean = new PostFileBean();
                                bean.fileType = 0;
                                bean.fileUrl = localBean.imageUrl;
                                bean.gold = gold;
                                if (gold > 0) {
                                    bean.t_is_private = 1;
                                }
                                postFileBeans.add(bean);
                            }
                        }
                        // Upload callbacks are not assumed to run on the UI thread, so dialog and
                        // form work is posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                addToOurActive(postFileBeans);
                            }
                        });
                    }
                });
            } else {
                addToOurActive(null);
            }
        }

    }

    /**
     * Recursive chain over mLocalBeans. An empty localPath ends the chain with success, a missing
     * file is skipped, and an existing file is uploaded, with the next index handled in the
     * success callback. Example: for [A, B, +], A uploads, then B; after B the next entry is the
     * placeholder, so success is reported.
     */
    private void uploadImageFileWithQQ(final int currentPosition, final FileUploadListener uploadListener) {
        String localPath = mLocalBeans.get(currentPosition).localPath;
        if (TextUtils.isEmpty(localPath)) {
            uploadListener.onFileUploadSuccess();
            return;
        }

        File file = new File(localPath);
        if (!file.exists()) {
            uploadImageFileWithQQ(currentPosition + 1, uploadListener);
            return;
        }

        // Object key rule: paths shorter than 50 characters keep their last 17 characters. Longer
        // paths are renamed to the current millisecond time with .png if their last four
        // characters contain "png", else .jpg. Example: a 60-character path ending in .png becomes
        // the millisecond value followed by .png.
        int pathLength = localPath.length();
        String keyStr;
        if (pathLength < 50) {
            keyStr = localPath.substring(pathLength - 17, pathLength);
        } else {
            keyStr = localPath.substring(pathLength - 4, pathLength);
            if (keyStr.contains("png")) {
                keyStr = System.currentTimeMillis() + ".png";
            } else {
                keyStr = System.currentTimeMillis() + ".jpg";
            }
        }

        String path = "/active/" + keyStr;
        // Stored under /active/ in the configured bucket; the request signature is set to last 600
        // seconds.
        PutObjectRequest putObjectRequest = new PutObjectRequest("examplebucket-1250000000", path, localPath);
        putObjectRequest.setSign(600, null, null);

        mQServiceCfg.getService().putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Logger.logMessage("" + result.accessUrl);
                String accessUrl = result.accessUrl;
                if (!accessUrl.contains("http") || !accessUrl.contains("https")) {
                    accessUrl = "https://" + accessUrl;
                }

                if (mLocalBeans != null) {
                    int size = mLocalBeans.size();
                    // The index is checked against the current list size before the URL is stored
                    // on that bean.
                    if (size >= currentPosition + 1) {
                        ActiveLocalBean bean = mLocalBeans.get(currentPosition);
                        bean.imageUrl = accessUrl;
                    }

                    if (size <= currentPosition + 1 || TextUtils.isEmpty(mLocalBeans.get(currentPosition + 1).localPath)) {
                        uploadListener.onFileUploadSuccess();
                    } else {
                        uploadImageFileWithQQ(currentPosition + 1, uploadListener);
                    }
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Logs whichever exception is present and ends the chain without calling the
                // listener, so no post is sent.
                Logger.logMessage("" + (clientException != null ? clientException.toString() : serviceException.toString()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), R.string.post_fail);
                    }
                });
            }
        });
    }

    /**
     * Uploads the cover with the same key rule and bucket path as images, then builds the single
     * video PostFileBean from the stored upload results.
     */
    private void uploadVideoCoverFileWithQQ(String localPath) {
        int pathLength = localPath.length();
        String keyStr;
        if (pathLength < 50) {
            keyStr = localPath.substring(pathLength - 17, pathLength);
        } else {
            keyStr = localPath.substring(pathLength - 4, pathLength);
            if (keyStr.contains("png")) {
                keyStr = System.currentTimeMillis() + ".png";
            } else {
                keyStr = System.currentTimeMillis() + ".jpg";
            }
        }
        String path = "/active/" + keyStr;
        final PutObjectRequest putObjectRequest = new PutObjectRequest("examplebucket-1250000000", path, localPath);
        putObjectRequest.setSign(600,null,null);

        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
            }
        });

        mQServiceCfg.getService().putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Logger.logMessage("" + result.accessUrl);
                String accessUrl = result.accessUrl;
                if (!accessUrl.contains("http") || !accessUrl.contains("https")) {
                    accessUrl = "https://" + accessUrl;
                }

                // The price comes from the charge label: the free_one text means 0, and any other
                // text is parsed as a whole number of gold. Example: a label of 30 gives gold 30
                // and marks the file private.
                int gold = 0;
                if (!SendJiemuAct.this.mVideoChargeTv.getText().toString().trim().equals(SendJiemuAct.this.getResources().getString(R.string.free_one))) {
                    gold = Integer.parseInt(SendJiemuAct.this.mVideoChargeTv.getText().toString());
                }

                final List<PostFileBean> postFileBeans = new ArrayList<>();
                PostFileBean fileBean = new PostFileBean();
                fileBean.fileId = mVideoFileId;
                // fileType 1 marks video; images use 0.
                fileBean.fileType = 1;
                fileBean.fileUrl = mVideoFileUrl;
                fileBean.gold = gold;
                fileBean.t_video_time = mVideoTime;
                if (gold > 0) {
                    fileBean.t_is_private = 1;
                }
                fileBean.t_cover_img_url = accessUrl;
                postFileBeans.add(fileBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        addToOurActive(postFileBeans);
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                Logger.logMessage("" + (clientException != null ? clientException.toString() : serviceException.toString()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), R.string.post_fail);
                    }
                });
            }
        });
    }

    /**
     * Checks the fields in the order theme, address, date, time, description and stops at the
     * first empty one with a toast. Only when all are filled is one signed release request sent.
     */
    private void addToOurActive(List<PostFileBean> postFileBeans) {
        final String job = mThemeTv.getText().toString().trim();
        if (TextUtils.isEmpty(job)) {
            ToastUtils.showToast(this, "请输入约会主题");
            return;
        }

        String address = mTvAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(this, "请选择约会地址");
            return;
        }

        if (TextUtils.isEmpty(mDate)) {
            ToastUtils.showToast(this, "请选择约会日期");
            return;
        }

        String time = mTvTime.getText().toString().trim();
        if (TextUtils.isEmpty(time)) {
            ToastUtils.showToast(this, "请选择约会时间");
            return;
        }

        String desc = mEdDesc.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showToast(this, "请输入约会描述");
            return;
        }

        // files is an empty string when there are no files; otherwise it is the PostFileBean list
        // turned into a JSON structure by fastjson.
        Object fileStr = "";
        if (postFileBeans != null && postFileBeans.size() > 0) {
            fileStr = com.alibaba.fastjson.JSON.toJSON(postFileBeans);
        }

        String location = mTvAddress.getText().toString().trim();
        // The placeholder "where" text is sent as an empty address.
        if (!TextUtils.isEmpty(location) && location.equals(getResources().getString(R.string.where))) {
            location = "";
        }

        // Shows the loading dialog only when none is already showing, so a second one is never
        // stacked.
        if (!isShowDialog()) {
            showLoadingDialog();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("title", mThemeTv.getText().toString().trim());
        params.put("date", mDate);
        params.put("time", mTvTime.getText().toString().trim());
        params.put("content", TextUtils.isEmpty(desc) ? "" : desc);
        params.put("isVisible", visible);
        params.put("address", location);
        params.put("files", fileStr);

        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/releaseDate.html").addParams("param", SignUtils.signObjectParams(params,false)).build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                dismissLoadingDialog();
                if (response != null && response.m_istatus == 1) {
                    // Users whose sex value is 1 and who are not VIP pay through releasePay after
                    // a successful release. The gold test matches the one in onClick, so a post
                    // that got past that gate normally goes this way; other users see the success
                    // toast and the screen closes.
                    if (getUserSex() == 1 && !getIsVip() && mMyGoldNumber >= mNeedNumber) {
                        releasePay();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), R.string.post_success);
                        finish();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.post_fail);
                }
            }

            @Override
            public void onError(okhttp3.Call request, Exception e, int id) {
                super.onError(request, e, id);
                dismissLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), R.string.post_fail);
            }
        });
    }

    /**
     * Sends the pay call with payType 18. The screen closes only on status 1; any other outcome or
     * an error shows the failure toast and keeps the screen open.
     */
    private void releasePay() {
        Map<String, Object> params2 = new HashMap<>();
        params2.put("userId", getUserIdString());
        params2.put("payType", 18);
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/releasePay.html").addParams("param", SignUtils.signObjectParams(params2, false)).build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                dismissLoadingDialog();
                if (response != null && response.m_istatus == 1) {

                    ToastUtils.showToast(getApplicationContext(), R.string.post_success);
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.post_fail);
                }
            }

            @Override
            public void onError(okhttp3.Call request, Exception e, int id) {
                super.onError(request, e, id);
                dismissLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), R.string.post_fail);
            }
        });
    }

}
