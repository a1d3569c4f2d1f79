/*
 * Collects a report against another user: one reason picked from five rows, plus up to MAX_IMAGE
 * evidence pictures chosen from the album and previewed in a row. Submitting shows a loading
 * dialog and uploads the pictures to COS one at a time through uploadImage, which calls itself
 * from each success callback on the UI thread. Only after the last upload does it call
 * submitReport. mImagePaths holds the local files in pick order, and mImageUrls is rebuilt from
 * empty on each submit, so the two lists line up by index. A failed upload ends the chain without
 * sending the report.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.cos.CosClient;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.helper.ImagePicker;
import com.renbetor.social.net.ResponseCallback;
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
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 举报: report user "actor_id" with one of five reasons and up to three evidence images. The
 * images go to COS first; their URLs are sent comma-separated with the reason.
 * Views are bound by ReportActivity_ViewBinding.
 */
public class ReportActivity extends BaseActivity {

    private static final int REQUEST_CODE_IMAGE = 1;
    /**
     * Checked against mImagePaths before the album opens, so a fourth pick is refused with a
     * toast.
     */
    private static final int MAX_IMAGE = 3;

    ImageView mCanNotIv;
    ImageView mBadAttitudeIv;
    ImageView mBadAdverIv;
    ImageView mSexIv;
    ImageView mAgainstLowIv;
    LinearLayout mEvidenceLl;

    private int mActorId; // 被举报人id
    /**
     * Values 0 to 4 map to the five rows in both showReason and getReasonText; -1 blocks
     * submission.
     */
    private int mReason = -1; // 选中的原因, -1未选择
    private List<String> mImagePaths = new ArrayList<>(); // 证据图片本地路径
    private List<String> mImageUrls = new ArrayList<>(); // 证据图片上传后的地址

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_report_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.report);
        mActorId = getIntent().getIntExtra("actor_id", 0);
        // Called while mReason is still -1, so every reason icon starts unselected.
        showReason();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Each row sets its index and redraws, so selecting another row clears the previous
            // one.
            case R.id.can_not_rl:
                mReason = 0;
                showReason();
                break;
            case R.id.bad_attitude_rl:
                mReason = 1;
                showReason();
                break;
            case R.id.bad_adver_rl:
                mReason = 2;
                showReason();
                break;
            case R.id.sex_rl:
                mReason = 3;
                showReason();
                break;
            case R.id.against_low_rl:
                mReason = 4;
                showReason();
                break;
            case R.id.upload_iv:
                // Counts only images already added; a pick that fails in onActivityResult adds
                // nothing and so is not counted.
                if (mImagePaths.size() >= MAX_IMAGE) {
                    ToastUtils.showToast(getApplicationContext(), R.string.report_image_max);
                    return;
                }
                ImagePicker.openAlbum(this, REQUEST_CODE_IMAGE);
                break;
            case R.id.report_tv:
                if (mReason == -1) {
                    ToastUtils.showToast(getApplicationContext(), R.string.report_choose_reason);
                    return;
                }
                showLoadingDialog();
                // Cleared so that a repeated submit after a failed upload does not keep URLs from
                // the earlier attempt; every image is uploaded again from index 0.
                mImageUrls.clear();
                // With no images, uploadImage(0) goes straight to submitReport.
                uploadImage(0);
                break;
        }
    }

    /**
     * Only the icon whose index equals mReason is selected; with -1, none is.
     */
    private void showReason() {
        mCanNotIv.setSelected(mReason == 0);
        mBadAttitudeIv.setSelected(mReason == 1);
        mBadAdverIv.setSelected(mReason == 2);
        mSexIv.setSelected(mReason == 3);
        mAgainstLowIv.setSelected(mReason == 4);
    }

    /**
     * Only called after mReason has been checked against -1, so the default branch stands for
     * reason 4. The server receives this localized text, not the index.
     */
    private String getReasonText() {
        switch (mReason) {
            case 0:
                return getString(R.string.report_can_not);
            case 1:
                return getString(R.string.report_bad_attitude);
            case 2:
                return getString(R.string.report_bad_adver);
            case 3:
                return getString(R.string.report_sex);
            default:
                return getString(R.string.report_against_low);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and cancelled picks, are ignored.
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == RESULT_OK) {
            List<Uri> selected = Matisse.obtainResult(data);
            if (selected != null && selected.size() > 0) {
                // Only the first selected item is used, even if the picker returned several.
                String path = FileUtils.getPathFromUri(this, selected.get(0));
                // A path that cannot be resolved, or that no longer exists on disk, shows an error
                // and is not added.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    addEvidence(path);
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.choose_picture_failed);
                }
            }
        }
    }

    /**
     * Shows the picked image in front of the add button.
     */
    private void addEvidence(String path) {
        mImagePaths.add(path);
        // Thumbnails are 72dp squares with an 8dp gap on the right, converted to pixels for this
        // screen's density.
        int size = DensityUtil.dp2px(this, 72);
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = DensityUtil.dp2px(this, 8);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Inserting at childCount - 1 keeps the row's last child at the end. With only that child
        // present, the first image goes to index 0, the next to index 1, and so on.
        mEvidenceLl.addView(imageView, mEvidenceLl.getChildCount() - 1);
        ImageLoader.loadImage(this, Uri.fromFile(new File(path)), imageView, size, size);
    }

    /**
     * Uploads the evidence images one after another, then submits.
     */
    private void uploadImage(final int index) {
        // Base case of the chain: once index passes the last path, every image has a URL in
        // mImageUrls and the report is sent.
        if (index >= mImagePaths.size()) {
            submitReport();
            return;
        }
        String localPath = mImagePaths.get(index);
        // The object key is "/report/" plus the current time in milliseconds and the file name.
        // For example, a.jpg picked at time T becomes "/report/T_a.jpg", which separates uploads
        // of files that share a name.
        String cosPath = "/report/" + System.currentTimeMillis() + "_" + new File(localPath).getName();
        PutObjectRequest putObjectRequest = new PutObjectRequest("YOUR_COS_BUCKET", cosPath, localPath);
        putObjectRequest.setSign(600, null, null);
        CosClient.getInstance(getApplicationContext()).getService().putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String url = result.accessUrl;
                if (!url.startsWith("http")) {
                    url = "https://" + url;
                }
                final String imageUrl = url;
                // The list change and the next upload both happen on the UI thread, so mImageUrls
                // is only touched there and the uploads stay strictly one after another.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImageUrls.add(imageUrl);
                        uploadImage(index + 1);
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Logs whichever exception is present, preferring the client one. The chain stops
                // here, so no later image is uploaded and submitReport is not called.
                Logger.logMessage("腾讯云fail: " + (clientException != null ? clientException.toString() : String.valueOf(serviceException)));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
                    }
                });
            }
        });
    }

    /**
     * 提交举报
     */
    private void submitReport() {
        Map<String, String> params = new HashMap<>();
        // coverUserId is the reported user; when there is no "actor_id" extra it is sent as 0.
        params.put("userId", getUserIdString());
        params.put("coverUserId", String.valueOf(mActorId));
        params.put("comment", getReasonText());
        // URLs are joined with commas in upload order; for example, two images give "u1,u2".
        params.put("img", TextUtils.join(",", mImageUrls));
        OkHttpUtils.post().url("https://api.example/chat/app/saveComplaint.html")
                .addParams("param", SignUtils.signRequestParams(params)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // The dialog is dismissed before the finishing check, so it never outlives
                        // the request.
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        // Success closes the screen. Otherwise the server message is shown, or a
                        // generic error if there is no message.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToast(getApplicationContext(), R.string.report_success);
                            finish();
                        } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // super.onError runs first; then the dialog is dismissed and a generic
                        // error is shown.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                    }
                });
    }
}
