/*
 * Runs a face-liveness check against a reference photo and, when the match is strong enough,
 * records the user as verified. The photo path arrives in the "data" extra and is turned into PNG
 * bytes once at start-up. A request signature is also computed then and reused by both service
 * calls. Pressing the submit view checks camera and storage permissions, fetches a biz token with
 * the reference image, preloads the liveness SDK with it, runs detection and posts the result to
 * the verify endpoint. A confidence above 75 triggers a report to the app server, which on success
 * opens ApplyVerifyThreeActivity and closes this screen.
 */
package com.renbetor.social.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renbetor.social.R;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.VerifyPhotoBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.renbetor.social.util.faceid.HttpCallback;
import com.renbetor.social.util.faceid.HttpClient;
import com.renbetor.social.util.faceid.SignUtil;

import okhttp3.Call;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

//  做活体检测
public class ApplyVerifyTwoActivity extends BaseActivity implements com.megvii.meglive_sdk.listener.PreCallback,
        com.megvii.meglive_sdk.listener.DetectCallback {
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.submit_now_tv)
    TextView ivNext;

    /**
     * Request codes passed to requestPermissions, so a permission result can be told apart by
     * which permission was asked for.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 100;
    private static final int EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE = 101;
    private ProgressDialog mProgressDialog;
    private static final String GET_BIZTOKEN_URL = "https://api.megvii.com/faceid/v3/sdk/get_biz_token";
    private static final String VERIFY_URL = "https://api.megvii.com/faceid/v3/sdk/verify";
    private static final String API_KEY = "";
    private static final String SECRET = "";
    private static final String SIGN_VERSION = "hmac_sha1";
    /**
     * Computed once in init and sent with both the biz-token and verify requests, so both carry
     * the value made when the screen opened.
     */
    private String sign = "";
    private com.megvii.meglive_sdk.manager.MegLiveManager megLiveManager;
    private int type;
    /**
     * PNG bytes of the reference photo, sent as the reference image with the biz-token request.
     */
    private byte[] imageRef;
    private String photoPath;


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_apply_verify_two_layout);
    }

    @Override
    protected void onContentAdded() {
        tvSecond.setSelected(true);
        tvFirst.setSelected(true);
        // A type of 1 gives an empty title; any other value, including the default 0 when the
        // extra is absent, shows the apply_verify title.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1){
            setTitle("");
        }else {
            setTitle(R.string.apply_verify);
        }
        ivNext.setEnabled(true);
        // init decodes this path, so it must be read before init runs.
        photoPath = getIntent().getStringExtra("data");
        init();
    }

    private void init() {
        megLiveManager = com.megvii.meglive_sdk.manager.MegLiveManager.getInstance();
        mProgressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled by the user; only the helpers below, called from the
        // callbacks, close it.
        mProgressDialog.setCancelable(false);
        // Both timestamps are whole seconds: now and 360 seconds later, since 360000 ms is added
        // before dividing; e.g. at 1,000,000,000,000 ms they are 1,000,000,000 and 1,000,000,360.
        sign = SignUtil.generateSign(API_KEY,SECRET,System.currentTimeMillis()/1000,(System.currentTimeMillis()+360000)/1000);
        // photoPath must name a decodable image, because decodeFile returns null otherwise and
        // compress on null throws.
        imageRef = bitmapToByte(BitmapFactory.decodeFile(photoPath));
    }

    private static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @OnClick({R.id.submit_now_tv})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.submit_now_tv://下一步
                requestCameraPerm();
                break;
        }
    }

    /**
     * On API 23 and above the camera permission is checked first and, if held, the storage check
     * follows; below 23 permissions are granted at install, so detection starts directly. When a
     * permission is missing, the method only issues the request and returns, so detection does not
     * start on this call.
     */
    private void requestCameraPerm() {
        if (Build.VERSION.SDK_INT >= 23) {
                int result = checkSelfPermission(Manifest.permission.CAMERA);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // 请求权限
                    requestPermissions(new String[]{Manifest.permission.CAMERA
                    }, CAMERA_PERMISSION_REQUEST_CODE);
                } else {
                    requestWriteExternalPerm();
                }
        } else {
            beginDetect();
        }
    }

    private void requestWriteExternalPerm() {
        if (Build.VERSION.SDK_INT >= 23) {
            int result = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                //请求外部存储权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE);
            } else {
                beginDetect();
            }
        } else {
            beginDetect();
        }
    }


    private void beginDetect() {
        // Each attempt gets a fresh random UUID as the third-party track id; verify mode is 0 and
        // the open-api ids are empty.
        String appId = "meglive";
        getBizToken(appId, 0, "", "", UUID.randomUUID().toString(),imageRef);
    }

    private void getBizToken(String mAppId, int verifyMode, String openApiUserId, String openApiAppId, String thirdPartyTrackId, byte[] imageRef) {
        // Shown here and closed on failure or in onPreFinish; on success it stays up through
        // preDetect.
        mProgressDialog.show();
        HttpClient.getInstance().post(this,GET_BIZTOKEN_URL, sign, SIGN_VERSION,
                mAppId, verifyMode, openApiUserId, openApiAppId,
                thirdPartyTrackId, imageRef, new HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject replyJson = new JSONObject(response);
                            // optString yields an empty string when biz_token is absent, and that
                            // value is still handed to preDetect.
                            String bizToken = replyJson.optString("biz_token");
                            // 第二个参数是网络请求得到的bizToken
                            megLiveManager.preDetect(ApplyVerifyTwoActivity.this, bizToken, "", "", ApplyVerifyTwoActivity.this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] errorResponse) {
                        // The error body is decoded with the platform default charset only for
                        // logging; the user sees no message on this path, only the dialog closes.
                        String msg = "statusCode=" + statusCode + ",responseBody" + new String(errorResponse);
                        Log.w("onFailure", msg);
                        progressDialogDismiss();
                    }


                });

    }

    /**
     * 预加载开始，显示加载圈
     */
    @Override
    public void onPreStart() {
        // Despite its name this helper shows the progress dialog, posting the call to the UI
        // thread.
        showDialogDismiss();
    }

    /**
     * 该函数返回预加载的结果,result_code表示预加载结果，参数error_msg为错误消息。关闭加载圈，预加载成功时开始检测
     */
    @Override
    public void onPreFinish(String bizToken,int result_code, String error_msg) {
        progressDialogDismiss();
        // Only result code 1000 starts detection; any other code just closes the dialog and
        // error_msg is not shown.
        if (result_code == 1000) {
            megLiveManager.setVerticalDetectionType(0);
            megLiveManager.startDetect(this);
        }
    }

    /**
     * Goes through runOnUiThread so it can be called from network and SDK callbacks on any thread;
     * the null check covers calls before init has created the dialog.
     */
    private void progressDialogDismiss() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    private void showDialogDismiss() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.show();
                }
            }
        });
    }

    @Override
    public void onDetectFinish(String bizToken, int result_code, String error_msg, String result) {
        // result_code为1000表示客户端活体检测成功，调服务端接口获取结果
        if (result_code == 1000) {
            // The detection result string is sent as its bytes in the platform default charset,
            // together with the same bizToken used for preloading.
            verify(bizToken,result.getBytes());
        }
    }

    /**
     * 调用verify接口向megvii后台验证检测结果
     */
    private void verify(String bizToken,byte[] factor) {
        showDialogDismiss();
        HttpClient.getInstance().post(this, VERIFY_URL, sign, SIGN_VERSION, bizToken,
                factor, new HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                            // The confidence is read through verification.ref1 of the response
                            // parsed into VerifyPhotoBean.
                            double confidence = new Gson().fromJson(response,VerifyPhotoBean.class).getVerification().getRef1().getConfidence();
                            Log.w("result", response);
                            progressDialogDismiss();
                            // The test is strictly greater: 75.0 fails and shows the own-photo
                            // toast, while 75.1 passes and reports success to the app server.
                            if (confidence>75.0){
                                //认证成功
                                verifySucceed();
                            }else {
                                //认证失败
                                ToastUtils.showToast(ApplyVerifyTwoActivity.this,"请上传您本人照片");
                            }
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] errorResponse) {
                        Log.w("result",new String(errorResponse));
                        progressDialogDismiss();
                        ToastUtils.showToast(ApplyVerifyTwoActivity.this,"");
                    }

                });
    }

    /**
     * Reports the user id to the app server in a signed "param" field; only m_istatus 1 marks the
     * local user real and moves on.
     */
    private void verifySucceed(){
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://server.example/chat/app/verifySuccess.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse o, int i) {
                        handleResponse((BaseResponse) o, i);
                    }
                    public void handleResponse(BaseResponse response, int id) {
                        if (response.m_istatus == 1) {
                            //认证成功
                            AppManager.getInstance().markUserReal();
                            // The next screen gets type 1, and finish removes this screen so back
                            // does not return to the check.
                            Intent intent = new Intent(ApplyVerifyTwoActivity.this,ApplyVerifyThreeActivity.class);
                            intent.putExtra("type",1);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showToast(ApplyVerifyTwoActivity.this, getString(R.string.system_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToast(ApplyVerifyTwoActivity.this, getString(R.string.system_error));
                    }
                });

    }
}
