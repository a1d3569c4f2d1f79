/*
 * Lets the user add one photo or video to their album in two stages. Picking a file starts its
 * upload to COS at once, with progress shown on mProcessPv. mFileUrl is set only when that upload
 * succeeds, and submit will not go on while it is empty. For a video, submit first uploads a cover
 * through PostActiveActivity.uploadVideoCover and then calls itself again once mVideoImg is set.
 * The final request sends the title, the chosen price, the file type and both URLs to the album
 * service, and the screen closes on success.
 */
package com.renbetor.social.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.renbetor.social.view.MyProcessView;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 上传相册: pick a photo or video (upload_iv), which goes to COS with its progress (process_pv);
 * a title, a price (charge_rl → money_tv), then submit_tv saves it into the album (a video with its
 * cover, uploaded then as PostActiveActivity uploads a moment video's).
 */
public class UploadActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int REQUEST_CODE_FILE = 0x100;
    /**
     * Choices offered by the charge_rl dialog, in list order. The tapped index maps straight back
     * to an entry here, so index 2 gives a price of 10.
     */
    private static final int[] PRICES = {0, 5, 10, 20, 50};

    EditText mTitleEt;
    TextView mMoneyTv;
    ImageView mUploadIv;
    FrameLayout mUploadFl;
    MyProcessView mProcessPv;
    View mChargeRl;
    View mVOne;
    TextView mVideoDoneTv;
    TextView mRuleTv;

    /**
     * Sent as t_money. It stays 0 unless a dialog choice replaces it.
     */
    private int mMoney = 0;
    private int mFileType; // 1 视频, 0 图片 (as the album adapters read it)
    /**
     * Set only by a successful COS upload and cleared when a new file is picked, so an empty value
     * means there is no finished upload.
     */
    private String mFileUrl = "";
    /**
     * Local path of the last picked file; submit makes a video's cover from it.
     */
    private String mFilePath = "";
    private String mVideoImg = ""; // a video's cover, uploaded on submit
    /**
     * Shared by the file upload failure and the cover upload failure, and posted through
     * runOnUiThread from the COS callbacks.
     */
    private final Runnable mUploadFailed = new Runnable() {
        @Override
        public void run() {
            ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
        }
    };

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_upload_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.upload);
        // Shows the starting price of 0 before any choice is made.
        mMoneyTv.setText(String.valueOf(mMoney));
        mRuleTv.setText(R.string.upload_rule);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_iv:
                ImagePicker.openPicker(this, REQUEST_CODE_FILE);
                break;
            case R.id.charge_rl:
                // Builds the dialog labels from PRICES, so label i and price i share an index.
                String[] items = new String[PRICES.length];
                for (int i = 0; i < PRICES.length; i++) items[i] = String.valueOf(PRICES[i]);
                new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row the user tapped, and so also the index into PRICES.
                        mMoney = PRICES[which];
                        mMoneyTv.setText(String.valueOf(mMoney));
                    }
                }).show();
                break;
            case R.id.submit_tv:
                submit();
                break;
            case R.id.left_fl:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code falls through untouched.
        if (requestCode == REQUEST_CODE_FILE && resultCode == RESULT_OK) {
            List<Uri> selected = Matisse.obtainResult(data);
            // The result may hold no selection; only the first selection is used.
            if (selected == null || selected.isEmpty()) return;
            String path = FileUtils.getPathFromUri(this, selected.get(0));
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                ToastUtils.showToast(getApplicationContext(), R.string.file_not_exist);
                return;
            }
            // A file counts as video (1) when its URI contains "video" or its path ends in .mp4.
            // For example, a picked .jpg gives 0 and gets a preview, while a video gets no preview
            // here.
            mFileType = selected.get(0).toString().contains("video") || path.endsWith(".mp4") ? 1 : 0;
            if (mFileType == 0) {
                // Square thumbnail sized from a dp value, so it keeps the same size across screen
                // densities.
                int size = DensityUtil.dp2px(this, 113);
                ImageLoader.loadImage(this, Uri.fromFile(new File(path)), mUploadIv, size, size);
            }
            uploadFile(path);
        }
    }

    private void uploadFile(String path) {
        // Clears the previous upload's results first, so submit cannot use an old URL or cover
        // while this upload runs.
        mFileUrl = "";
        mFilePath = path;
        mVideoImg = "";
        mVideoDoneTv.setVisibility(View.GONE);
        // Object key made unique per user and time. For example, user 7 picking a.jpg at time 1000
        // gives /album/7/1000_a.jpg.
        String cosPath = "/album/" + getUserIdString() + "/" + System.currentTimeMillis() + "_" + new File(path).getName();
        PutObjectRequest request = new PutObjectRequest("YOUR_COS_BUCKET", cosPath, path);
        request.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(final long progress, final long max) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Percent of bytes sent: 512 of 2048 shows 25, and a total of 0 shows 0
                        // instead of dividing by zero.
                        mProcessPv.setProcess(max > 0 ? (int) (progress * 100 / max) : 0);
                    }
                });
            }
        });
        CosClient.getInstance(getApplicationContext()).getService().putObjectAsync(request, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosRequest, final CosXmlResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFileUrl = result.accessUrl.startsWith("http") ? result.accessUrl : "https://" + result.accessUrl;
                        mProcessPv.setProcess(100);
                        mVideoDoneTv.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest cosRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                runOnUiThread(mUploadFailed);
            }
        });
    }

    private void submit() {
        // Checked first: with no finished upload (nothing picked, still uploading, or failed), the
        // submit stops here.
        if (TextUtils.isEmpty(mFileUrl)) {
            ToastUtils.showToast(getApplicationContext(), R.string.upload_choose_file);
            return;
        }
        String title = mTitleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(getApplicationContext(), R.string.upload_input_title);
            return;
        }
        // A video needs a cover before saving. The cover is uploaded and submit then runs again on
        // the UI thread; mVideoImg is now set, so this branch is skipped. If the cover upload
        // fails, the user stays on this screen and can submit again.
        if (mFileType == 1 && TextUtils.isEmpty(mVideoImg)) {
            PostActiveActivity.uploadVideoCover(this, "/album/" + getUserIdString() + "/", mFilePath, new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest cosRequest, CosXmlResult result) {
                    // Set on the COS callback before moving to the UI thread, so the second submit
                    // sees it.
                    mVideoImg = result.accessUrl.startsWith("http") ? result.accessUrl : "https://" + result.accessUrl;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submit();
                        }
                    });
                }

                @Override
                public void onFail(CosXmlRequest cosRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    runOnUiThread(mUploadFailed);
                }
            });
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("t_title", title);
        params.put("t_money", String.valueOf(mMoney));
        params.put("t_file_type", String.valueOf(mFileType));
        params.put("t_addres_url", mFileUrl);
        // Stays empty for a photo.
        params.put("t_video_img", mVideoImg);
        OkHttpUtils.post().url("https://app.server.example/chat/app/saveAlbum.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // Only status 1 counts as saved, and only then does the screen close.
                if (response != null && response.m_istatus == 1) {
                    ToastUtils.showToast(getApplicationContext(), R.string.submit_success);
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
