/*
 * Runs the first step of an identity-verification flow: tapping the preview image opens a picker,
 * a chosen photo is cropped square with UCrop, shown as a rounded preview and kept as a local path
 * that enables the submit button. Submitting passes that path to ApplyVerifyTwoActivity and sets
 * mCropPassedOn so onDestroy keeps the crop directory. The class also has a video branch (pick, 50
 * MB check, background thumbnail task, signature request, publish) and an image upload to object
 * storage. After that upload, the photo URL is posted to the server, and success opens
 * ActorVerifyingActivity. The type extra read at start picks the title and is forwarded to later
 * screens and to the server.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.constant.AppConfig;
import com.renbetor.social.cos.CosClient;
import com.renbetor.social.helper.ImageLoader;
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
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import okhttp3.Call;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyVerifyOneActivity extends BaseActivity {
    /**
     * Request codes given to the picker and to UCrop; onActivityResult tells the four results
     * apart only by these values, so they must stay distinct.
     */
    private final int REQUEST_CODE_ID_CARD = 0x100;
    private final int REQUEST_CODE_SELF = 0x200;

    private final int UCROP_ID_CARD = 0x300;
    private final int UCROP_SELF = 0x400;

    @BindView(R.id.head_img_iv)
    ImageView mHeadImgIv;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;
    @BindView(R.id.ll_third)
    LinearLayout llThird;
    @BindView(R.id.submit_now_tv)
    TextView ivNext;

    /**
     * Storage client obtained in onContentAdded; its service runs the asynchronous put in
     * uploadIdCardFileWithQQ.
     */
    private CosClient mQServiceCfg;
    /**
     * Path of the cropped photo, set from the UCrop result; submitVerify requires it to be
     * non-empty and to exist on disk.
     */
    private String mSelectIdCardLocalPath;
    private String mSelectSelfLocalPath;
    /**
     * Set just before leaving for the next step so onDestroy does not delete the crop file that
     * step receives.
     */
    private boolean mCropPassedOn = false;
    /**
     * Target path for the scaled video frame, reassigned on each thumbnail task run and read later
     * by the Glide callback.
     */
    private String mSelectedLocalVideoThumbPath = "";
    private String mPicUrl = "";    // 图片地址
    /**
     * Filled by the publisher callback when a video upload reports code 0.
     */
    private String mVideoFileUrl = ""; // 视频地址

    /**
     * Created on the first beginUpload and reused afterwards, so its listener is attached only
     * once.
     */
    private VideoPublisher mVideoPublish = null;
    /**
     * Flow type from the launching intent, default 0; the value 1 selects the fixed title, and the
     * value is forwarded to ActorVerifyingActivity and sent to the server as t_type.
     */
    private int type;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_apply_verify_layout);
    }

    @Override
    protected void onContentAdded() {
        // Marks the first step indicator as the current one.
        llFirst.setSelected(true);
        tvFirst.setTextColor(getResources().getColor(R.color.verify));
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setTitle("真人认证");
        } else {
            setTitle(R.string.apply_verify);

        }
        // Submit stays disabled until a cropped photo arrives in onActivityResult.
        ivNext.setEnabled(false);
        mQServiceCfg = CosClient.getInstance(getApplicationContext());
    }

    @OnClick({R.id.head_img_iv, R.id.submit_now_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_img_iv:
                ImagePicker.openPicker(this, REQUEST_CODE_ID_CARD);
                break;
            case R.id.submit_now_tv:
                submitVerify();
                break;
        }
    }

    /**
     * Checks that a cropped photo was chosen and still exists, then opens the second step with its
     * path and type 1 and closes this screen.
     */
    private void submitVerify() {
        if (TextUtils.isEmpty(mSelectIdCardLocalPath)) {
            ToastUtils.showToast(getApplicationContext(), R.string.id_card_picture_not_choose);
            return;
        }

        if (!new File(mSelectIdCardLocalPath).exists()) {
            ToastUtils.showToast(getApplicationContext(), R.string.file_not_exist);
            return;
        }


        Intent intent = new Intent(this, ApplyVerifyTwoActivity.class);
        intent.putExtra("data", mSelectIdCardLocalPath);
        intent.putExtra("type", 1);
        // Must be set before finish, because onDestroy runs afterwards and would otherwise clear
        // the crop directory holding the file just passed on.
        mCropPassedOn = true;
        startActivity(intent);
        finish();
    }

    /**
     * 上传文件到QQ
     */
    private void uploadIdCardFileWithQQ() {
        // Re-checks the file because it may have been removed between cropping and uploading.
        if (!new File(mSelectIdCardLocalPath).exists()) {
            ToastUtils.showToast(getApplicationContext(), R.string.verify_fail);
            return;
        }
        String bucket = "your-bucket-appid";
        // The remote key is /verify/ plus the last 17 characters of the local path; for a crop
        // file named with a 13-digit millisecond count plus .jpg that is exactly the file name,
        // e.g. /verify/1234567890123.jpg.
        String cosPath = "/verify/" + mSelectIdCardLocalPath.substring(mSelectIdCardLocalPath.length() - 17, mSelectIdCardLocalPath.length());
        String srcPath = mSelectIdCardLocalPath;

        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, cosPath, srcPath);
        //设置签名有效期
        putObjectRequest.setSign(600, null, null);
        //设置进度回调
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
            }
        });
        //执行上传
        mQServiceCfg.getService().putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                //上传成功
                Logger.logMessage("身份证正面 认证=  " + result.accessUrl);
                String fileUrl = result.accessUrl;
                String imgQQUrl =
                        fileUrl.contains("http") && fileUrl.contains("https") ? fileUrl : "https://" + fileUrl;
                // Hands the public URL and the local crop path on to the server submission.
                uploadVerifyInfo(imgQQUrl, mSelectIdCardLocalPath);
            }

            @Override
            public void onFail(CosXmlRequest cosRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // The toast is posted through runOnUiThread because the listener may be called off
                // the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getApplicationContext(), R.string.verify_fail);
                    }
                });
            }
        });
    }

    /**
     * Signs the user id, photo URL, second value and type into one "param" field and posts them.
     * Status 1 opens ActorVerifyingActivity with the type and closes this screen. Otherwise it
     * shows the server message or a generic failure.
     */
    private void uploadVerifyInfo(String imgUrl, String videoFileUrl) {
        // An empty image URL stops before any request is made; the toast is posted to the UI
        // thread because the caller may be a storage callback.
        if (TextUtils.isEmpty(imgUrl)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(getApplicationContext(), R.string.choose_again);
                }
            });
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getUserIdString());
        params.put("t_user_photo", imgUrl);
        params.put("t_user_video", videoFileUrl);
        params.put("t_type", String.valueOf(type));
        Logger.logMessage("======----" + videoFileUrl);

        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://app.example/chat/app/submitIdentificationData.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse object, int id) {
                        handleVerifyResponse((BaseResponse) object, id);
                    }

                    private void handleVerifyResponse(BaseResponse response, int id) {
                        if (response != null) {
                            // Status 1 means accepted; any other status shows m_strMessage when it
                            // is non-empty, else the generic failure text, and the user stays on
                            // this screen.
                            if (response.m_istatus == 1) {
                                ToastUtils.showToast(getApplicationContext(), R.string.verify_success);
                                Intent intent = new Intent(getApplicationContext(), ActorVerifyingActivity.class);
                                intent.putExtra("type", type);
                                startActivity(intent);
                                finish();
                            } else {
                                String msg = response.m_strMessage;
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToast(getApplicationContext(), msg);
                                } else {
                                    ToastUtils.showToast(getApplicationContext(), R.string.verify_fail);
                                }
                            }
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.verify_fail);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Lets the base callback handle the error first, then tells the user.
                        super.onError(call, e, id);
                        ToastUtils.showToast(getApplicationContext(), R.string.verify_fail);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes by request code: a picked photo goes to cropping, a picked video to upload, a
        // finished crop to the preview; a UCrop error shows a toast.
        if (requestCode == REQUEST_CODE_ID_CARD && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            Logger.logInfo("==--", "身份证mSelected: " + mSelected);
            String type = mSelected.get(0).toString();
            // A selection whose URI text contains "video" is rejected, since only a photo can be
            // cropped here; get(0) expects the picker to return at least one item.
            if(type.contains("video")){
                ToastUtils.showToast(this,"请选择清晰精美的正面照片");
                return;
            }
            dealFile(mSelected, true);
        } else if (requestCode == REQUEST_CODE_SELF && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            Logger.logInfo("==--", "本人正面mSelected: " + mSelected);
            String type = mSelected.get(0).toString();
            // This branch accepts only a video; a photo selection just shows a hint and nothing
            // else happens.
            if(!type.contains("video")){
                ToastUtils.showToast(this,"请选择3-5秒录有本人正面照的小视频");
            }else {
                dealVideoFile(mSelected.get(0));
            }
        } else if (resultCode == RESULT_OK && requestCode == UCROP_ID_CARD) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                // The preview is 113 dp square, matching the crop size, with corner radius 8.
                int imgWidth = DensityUtil.dp2px(getApplicationContext(), 113);
                int imgHeight = DensityUtil.dp2px(getApplicationContext(), 113);
                if (requestCode == UCROP_ID_CARD) {
                    ImageLoader.loadRoundImage(this, resultUri, mHeadImgIv, 8, imgWidth, imgHeight); // 身份证预览
                    // This path is what submitVerify checks and forwards, so submit is enabled
                    // only once it is set.
                    mSelectIdCardLocalPath = resultUri.getPath();
                    ivNext.setEnabled(true);
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            ToastUtils.showToast(getApplicationContext(), R.string.choose_picture_failed);
        }
    }


    /**
     * Resolves the first URI to a file path and, when one is found, starts cropping the original
     * URI. An empty list or an unresolved path does nothing, and exceptions are only printed.
     */
    private void dealFile(List<Uri> mSelected, boolean isIdCard) {
        if (mSelected != null && mSelected.size() > 0) {
            try {
                Uri uri = mSelected.get(0);

                String strFilePath = FileUtils.getPathFromUri(this, uri);
                if (!TextUtils.isEmpty(strFilePath)) {
                    // Size in KiB by integer division, e.g. 2,500,000 bytes gives 2441; it is only
                    // logged, not limited.
                    long fileSize = new File(strFilePath).length() / 1024;
                    Logger.logInfo("==--", "file大小: " + fileSize);

                    cutWithUCrop(uri, isIdCard);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes sure the temp and crop directories exist before UCrop writes; mkdir creates a single
     * level, so a failure of either aborts with a toast.
     */
    private void cutWithUCrop(Uri uri, boolean isIdCard) {
        File tempDir = new File(FileUtils.tempDir);
        if (!tempDir.exists()) {
            if (!tempDir.mkdir()) {
                ToastUtils.showToast(getApplicationContext(), R.string.verify_fail);
                return;
            }
        }

        File cropDir = new File(AppConfig.cropDir);
        if (!cropDir.exists()) {
            if (!cropDir.mkdir()) {
                ToastUtils.showToast(getApplicationContext(), R.string.verify_fail);
                return;
            }
        }

        // Output is named by the current millisecond time, so repeated crops do not overwrite each
        // other; they all stay in cropDir until onDestroy clears it.
        String fileName = cropDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        // The request code tells onActivityResult which target the crop was for.
        int reqCode = isIdCard ? UCROP_ID_CARD : UCROP_SELF;
        // Equal aspect values give a square crop, and the max size caps the output at 113 dp per
        // side in pixels, e.g. 339 px at density 3.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(fileName)))
                .withAspectRatio(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(113.0F),
                        com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(113.0F))
                .withMaxResultSize(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(113.0F),
                        com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(113.0F));
        uCrop.start(this, reqCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all cropped images when the screen is destroyed, unless one was handed to the
        // next step.
        if (!mCropPassedOn) {
            FileUtils.clearDirectory(AppConfig.cropDir);
        }
    }


    /**
     * Rejects an unresolved path or a file above 50 MB, then shows the loading dialog and starts
     * the thumbnail task. Alongside it, the signature request runs, and on success that request
     * starts the upload.
     */
    private void dealVideoFile(Uri mSelected) {
        try {
            Uri uri = mSelected;
            String videoPath = FileUtils.getPathFromUri(this, uri);

            if (TextUtils.isEmpty(videoPath)) {
                ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
                dismissLoadingDialog();
                return;
            }
            File file = new File(videoPath);
            // 视频大小
            Logger.logMessage("视频大小: " + file.length() / 1024 / 1024);


            // Compared in floating point, so a 50.5 MB file is rejected although integer division
            // would give 50; exactly 52,428,800 bytes (50.0) is accepted.
            if (file.length() / 1024.0 / 1024.0 > 50) {
                ToastUtils.showToast(getApplicationContext(), R.string.file_too_big);
                return;
            }
            showLoadingDialog();
            // The loading dialog shown above is dismissed by the task only when it produces a
            // thumbnail, or by the catch below.
            new VideoThumbTask(this, videoPath).execute(new Integer[0]);

            getSign(videoPath);

        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * Requests an upload signature for the current user; status 1 with a non-empty m_object starts
     * the publish with that signature, every other outcome shows the upload failure toast.
     */
    private void getSign(final String videoPath) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://app.example/chat/app/getVoideSign.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
                    }

                    @Override
                    public void onResponse(String object, int id) {
                        handleSignResponse((String) object, id);
                    }

                    private void handleSignResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            com.alibaba.fastjson.JSONObject responseJson = com.alibaba.fastjson.JSON.parseObject(response);
                            // m_istatus has to be present in the reply, since its boxed value is
                            // unboxed directly.
                            int code = responseJson.getInteger("m_istatus").intValue();
                            if (code == 1) {
                                String data = responseJson.getString("m_object");
                                if (!TextUtils.isEmpty(data)) {
                                    beginUpload(data, videoPath);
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
                });
    }

    /**
     * Builds a publish request from the signature and local file path and starts it; the result
     * arrives later through the shared listener.
     */
    private void beginUpload(String sign, String videoPath) {
        if (mVideoPublish == null) {
            mVideoPublish = new VideoPublisher(getApplicationContext(), "demo_android");
            mVideoPublish.setPublishListener(new PublishTypes.PublishListener() {
                @Override
                public void onPublishComplete(PublishTypes.PublishResult result) {
                    // Code 0 means success and stores the file URL; other codes toast through the
                    // UI thread because the callback may arrive on another thread.
                    if (result.code == 0) {
                        Logger.logMessage("视频文件id: " + result.fileId);
                        Logger.logMessage("视频文件url: " + result.fileUrl);
                        mVideoFileUrl = result.fileUrl;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
                            }
                        });
                    }
                }

                @Override
                public void onPublishProgress(long uploadBytes, long totalBytes) {
                }
            });
        }

        PublishTypes.PublishRequest publishRequest = new PublishTypes.PublishRequest();

        publishRequest.sign = sign;
        publishRequest.filePath = videoPath;

        //开始发布
        int code = mVideoPublish.publish(publishRequest);
        // A non-zero return means the publish did not start; it is only logged, and the user gets
        // no message.
        if (code != 0) {
            Logger.logMessage("发布失败，错误码：" + code);
        }
    }

    /**
     * Makes a video thumbnail off the main thread and saves a scaled copy of a frame. It holds the
     * activity weakly so the task does not keep a closed screen alive, and each step checks that
     * reference before use.
     */
    static class VideoThumbTask extends AsyncTask {
        private WeakReference<ApplyVerifyOneActivity> activityRef;
        private String videoPath;

        VideoThumbTask(ApplyVerifyOneActivity activity, String path) {
            activityRef = new WeakReference<>(activity);
            videoPath = path;
        }

        @Override
        protected Bitmap doInBackground(Object[] objects) {
            // The raw AsyncTask passes Object[]; the cast holds because execute is called with an
            // Integer array.
            return createThumbnail((Integer[]) objects);

        }


        @Override
        protected void onPostExecute(Object object) {
            // Runs on the main thread with the thumbnail, or null on any failure.
            dismissDialog((Bitmap) object);
        }

        /**
         * Reads a frame and a 100 dp micro thumbnail, prepares an empty thumb directory, and posts
         * the PNG-compressed frame to Glide for saving. It returns the micro thumbnail, or null
         * when the activity is gone, a directory cannot be made or an exception occurs.
         */
        protected Bitmap createThumbnail(Integer... integers) {

            final ApplyVerifyOneActivity activity = activityRef.get();
            if (activity != null) {
                try {
                    // 预览尺寸取屏幕宽高的 3/4
                    double screenWidth = DensityUtil.getScreenWidth(activity);
                    // For a 1080 x 1920 screen this gives 810 x 1440 as the Glide target size.
                    final int width = (int) (screenWidth * 0.75);
                    double screenHeight = DensityUtil.getScreenHeight(activity);
                    final int height = (int) (screenHeight * 0.75);
                    Bitmap frame = FileUtils.getVideoInfo(videoPath).bitmap;

                    Bitmap thumb = FileUtils.getVideoThumb(videoPath, DensityUtil.dp2px(activity, 100), DensityUtil.dp2px(activity, 100), MediaStore.Images.Thumbnails.MICRO_KIND);

                    File tempDir = new File(FileUtils.tempDir);
                    if (!tempDir.exists()) {
                        if (!tempDir.mkdir()) {
                            return null;
                        }
                    }

                    File thumbDir = new File(AppConfig.thumbDir);
                    if (!thumbDir.exists()) {
                        if (!thumbDir.mkdir()) {
                            return null;
                        }
                    } else {
                        // An existing thumbnail directory is emptied so only the newest thumbnail
                        // remains.
                        FileUtils.clearDirectory(AppConfig.thumbDir);
                    }

                    // The path is thumbDir followed directly by the millisecond time and .png,
                    // with no separator added here.
                    activity.mSelectedLocalVideoThumbPath =
                            AppConfig.thumbDir + System.currentTimeMillis() + ".png";
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 does not change the bytes.
                    frame.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    final byte[] datas = baos.toByteArray();

                    // Glide loads are started on the main thread, so the work is posted there; the
                    // file is saved when the resource is ready, after this method has returned.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(activity).load(datas).asBitmap().override(width, height).fitCenter().into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
                                    saveThumbnail((Bitmap) resource, transition);
                                }

                                public void saveThumbnail(Bitmap bitmap,
                                                          com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                                    BitmapUtils.saveBitmap(bitmap, activity.mSelectedLocalVideoThumbPath);
                                }
                            });
                        }
                    });
                    return thumb;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * Hides the loading dialog only when a thumbnail was produced and the activity still
         * exists; a null result leaves the dialog showing.
         */
        protected void dismissDialog(Bitmap object) {
            ApplyVerifyOneActivity activity = activityRef.get();
            if (activity != null) {
                if (object != null) {
                    activity.dismissLoadingDialog();
                }
            }
        }
    }
}
