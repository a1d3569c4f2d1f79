/*
 * Collects feedback and posts it, signed, to saveFeedBack. Each picture the user picks is uploaded
 * to COS right away from onActivityResult. Its URL joins mImageUrls, and a thumbnail of the local
 * file is added to mEvidenceLl on the main thread. submit later sends the text, the phone and the
 * comma-joined URLs, so only uploads that finished before the tap are included.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
 * 意见反馈: the feedback text, a contact phone and screenshots (upload_iv, sent to COS); the
 * header's right text submits.
 */
public class OpinionActivity extends BaseActivity {

    /**
     * Request code that ties the gallery result in onActivityResult back to openAlbum.
     */
    private static final int REQUEST_CODE_IMAGE = 0x100;

    LinearLayout mEvidenceLl;
    EditText mMobileEt;
    EditText mInputEt;

    /**
     * URLs of uploaded screenshots, in the order their uploads succeeded; a failed upload adds
     * nothing.
     */
    private final List<String> mImageUrls = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_opinion_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.opinion);
        setRightText(R.string.submit);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_iv:
                ImagePicker.openAlbum(this, REQUEST_CODE_IMAGE);
                break;
            case R.id.right_text:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed gallery result is handled; a cancel or another request code leaves
        // everything as is.
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == RESULT_OK) {
            List<Uri> selected = Matisse.obtainResult(data);
            if (selected == null || selected.isEmpty()) return;
            // Only the first picked item is used. A URI that gives no path, or a file that does
            // not exist, is dropped silently.
            String path = FileUtils.getPathFromUri(this, selected.get(0));
            if (!TextUtils.isEmpty(path) && new File(path).exists()) uploadImage(path);
        }
    }

    private void uploadImage(final String path) {
        // The COS key groups pictures under the user id and starts the name with the current
        // millis, so two picks of the same file get different keys, e.g. /opinion/42/123456_a.jpg.
        String cosPath = "/opinion/" + getUserIdString() + "/" + System.currentTimeMillis() + "_" + new File(path).getName();
        PutObjectRequest request = new PutObjectRequest("YOUR_COS_BUCKET", cosPath, path);
        CosClient.getInstance(getApplicationContext()).getService().putObjectAsync(request, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosRequest, final CosXmlResult result) {
                // COS calls back off the main thread, so the list and the views are changed inside
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImageUrls.add(result.accessUrl.startsWith("http") ? result.accessUrl : "https://" + result.accessUrl);
                        int size = DensityUtil.dp2px(OpinionActivity.this, 70);
                        ImageView image = new ImageView(OpinionActivity.this);
                        // The thumbnail goes in before the current last child, so the view that
                        // was last stays last. With only that one child, it goes at index 0.
                        mEvidenceLl.addView(image, mEvidenceLl.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
                        // The preview comes from the local file, not the uploaded URL.
                        ImageLoader.loadImage(OpinionActivity.this, Uri.fromFile(new File(path)), image, size, size);
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest cosRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
                    }
                });
            }
        });
    }

    private void submit() {
        String content = mInputEt.getText().toString().trim();
        // Text is required after trimming. Phone and images may be empty; images is an empty
        // string when nothing was uploaded.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getApplicationContext(), R.string.opinion_empty);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("content", content);
        params.put("phone", mMobileEt.getText().toString().trim());
        params.put("images", TextUtils.join(",", mImageUrls));
        OkHttpUtils.post().url("https://app.server.example/chat/app/saveFeedBack.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null && response.m_istatus == 1) {
                    ToastUtils.showToast(getApplicationContext(), R.string.submit_success);
                    // The screen closes only on status 1; otherwise the input stays for another
                    // try.
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtils.showToast(getApplicationContext(), R.string.system_error);
            }
        });
    }
}
