/*
 * Phone login screen. Two text watchers keep realMobile and realCode in step with the inputs, and
 * these flags only swap the go icon; tapping the icon checks the input again and posts the phone
 * and password as one signed parameter. A successful reply stores the user in AppManager and
 * UserManager, starts the server connection and IM login, and reports the promoter and install
 * channel. It then opens gender choice or the main screen and closes the login screens. The
 * promoter id reaches bindData asynchronously from the install data at start-up. An SMS-code login
 * follows the same success path but shows a -1 message in a closure dialog whose confirm button
 * opens the agreement page.
 */
package com.renbetor.social.activity;

import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSONObject;
import com.renbetor.social.R;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.socket.ConnectService;
import com.renbetor.social.socket.WakeupService;
import com.renbetor.social.util.ActivityStack;
import com.renbetor.social.util.ClickUtils;
import com.renbetor.social.util.Logger;
import com.renbetor.social.util.PhoneUtil;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import okhttp3.Request;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginActivity extends BaseActivity {
    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.code_et)
    EditText mCodeEt;
    @BindView(R.id.login_tv)
    ImageView ivLogin;
    /**
     * Cancelled and released in onDestroy so a running countdown cannot fire its callbacks after
     * the screen is gone.
     */
    CountDownTimer mCountDownTimer;
    private final int ACCOUNT = 0x0;
    /**
     * Promoter user id taken from the install data and filled asynchronously by the callback in
     * onContentAdded. It is null until that callback runs, and "" if parsing throws. bindCode
     * sends whatever it holds at the moment login succeeds.
     */
    private String bindData;
    /**
     * Set by the phone watcher when the text passes PhoneUtil.isMobileNumber, and by the code
     * watcher when its length is 6 to 16. checkMobileAndCode reads both to pick the button icon.
     * They do not gate the request, which repeats its own checks.
     */
    private boolean realMobile = false;
    private boolean realCode = false;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_login_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // read the promoter's user id from the install parameters
        com.fm.openinstall.OpenInstall.getInstall(new com.fm.openinstall.listener.AppInstallAdapter() {
            @Override
            public void onInstall(com.fm.openinstall.model.AppData installData) {
                try {
                    // A parse failure falls to the catch, so bindData becomes an empty string
                    // instead of staying null.
                    JSONObject jsonObject = JSONObject.parseObject(installData.getData());
                    bindData = jsonObject.getString("userId");
                } catch (Exception e) {
                    bindData = "";
                }
            }
        });
        // Runs before the watchers below are attached, so its setText calls do not set realMobile
        // or realCode; IntentLogin picks the icon itself.
        IntentLogin();
        mMobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every edit, so deleting one digit of a valid number sets the
                // flag back to false and restores the plain icon.
                if(PhoneUtil.isMobileNumber(s.toString())){
                    realMobile = true;
                }else{
                    realMobile = false;
                }
                checkMobileAndCode();
            }
        });
        mCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text: "123456" (6 chars) and a 16-char string pass, while
                // "12345" and a 17-char string fail. requestAccountLogin trims before checking the
                // same range, so surrounding spaces can count here but not there.
                if(s.toString().length()>=6&&s.toString().length()<=16){
                    realCode = true;
                }else{
                    realCode = false;
                }
                checkMobileAndCode();
            }
        });
    }

    /**
     * Only swaps the image and leaves the view clickable either way, so an incomplete form still
     * reaches requestAccountLogin, which shows the matching toast.
     */
    private void checkMobileAndCode() {
        if(realMobile&&realCode){
           ivLogin.setImageResource(R.mipmap.icon_real_go);
        }else{
         ivLogin.setImageResource(R.mipmap.icon_go);
        }
    }

    //接Intent的方法

    public void IntentLogin(){
        // Fills both fields from the launching intent's "phone" and "password" extras. It shows
        // the active icon when both values would pass the watchers' rules.
        final Intent intent = getIntent();
        if(intent!=null){
            String phone = intent.getStringExtra("phone");
            String password = intent.getStringExtra("password");
            mMobileEt.setText(phone);
            mCodeEt.setText(password);
            if(PhoneUtil.isMobileNumber(phone) && (password.length()>=6&&password.length()<=16)){
                ivLogin.setImageResource(R.mipmap.icon_real_go);
            }

        }
    }




    @OnClick({R.id.login_tv, R.id.iv_back, R.id.forget_tv, R.id.agree_tv})
    public void onClick(View view) {
        // agree_tv opens the bundled agreement page in CommonWebViewActivity, login_tv runs the
        // password login, iv_back closes this screen, and forget_tv opens RegisterActivity with
        // join_type set to 1.
        switch (view.getId()) {
            case R.id.agree_tv:
                Intent intent2 = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent2.putExtra("title", getResources().getString(R.string.agree_detail));
                intent2.putExtra("url", "file:///android_asset/agree.html");
                startActivity(intent2);
                break;
            case R.id.login_tv:
                requestAccountLogin();
                break;
            case R.id.iv_back:
              finish();
                break;
            case R.id.forget_tv:
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                intent.putExtra("join_type", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reports the promoter captured from the install data against the logged-in user. It is called
     * after that user was stored in AppManager and UserManager. Both ids are signed into one
     * "param" field, and the reply is not examined.
     */
    private void bindCode() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("promoUserId", bindData);
        String param = SignUtils.signRequestParams(map);
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.backend.example/chat/app/uniteUserId.html").addParams("param", param).build().execute(new ResponseCallback<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse baseResponse, int i) {

            }
        });

    }

    /**
     * Asks the install library for its data a second time, this time for the channel, and posts it
     * with the user id once that callback fires. As with bindCode, the response is ignored.
     */
    private void bindChannel(){
        com.fm.openinstall.OpenInstall.getInstall(new com.fm.openinstall.listener.AppInstallAdapter() {
            @Override
            public void onInstall(com.fm.openinstall.model.AppData installData) {
                String channel = installData.getChannel();
                Map<String, String> map = new HashMap<>();
                map.put("userId", getUserIdString());
                map.put("channel", channel);
                String param = SignUtils.signRequestParams(map);
                com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.backend.example/chat/app/upChannel.html").addParams("param", param).build().execute(new ResponseCallback<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse baseResponse, int i) {

                    }
                });
            }

        });
    }

    private void requestAccountLogin() {
        // Checks run in order and stop at the first failure: empty phone, empty password, then a
        // length outside 6..16 after trimming. For example, " 1234567 " trims to 7 chars and
        // passes. The phone's format is not checked here.
        final String phone = mMobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getApplicationContext(), R.string.phone_number_null);
            return;
        }
        final String password = mCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getApplicationContext(), R.string.please_input_password);
            return;
        }
        if(password.length()<6||password.length()>16){
            ToastUtils.showToast(getApplicationContext(), R.string.length_wrong);
            return;
        }
        // Both values go through SignUtils.signRequestParams and are sent as a single "param" form
        // field, the same shape as the other requests in this class.
        Map<String, String> map = new HashMap<>();
        map.put("phone",phone);
        map.put("password", password);
        String param = SignUtils.signRequestParams(map);
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.backend.example/chat/app/userLogin.html").addParams("param", param).build().execute(new ResponseCallback<BaseResponse<ChatUserInfo>>() {
            @Override
            public void onBefore(Request aa, int id) {
                super.onBefore(aa, id);
                // The loading dialog shown here is dismissed in onError and again at the start of
                // onResponse, so it closes on either outcome.
                showLoadingDialog();
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only closes the dialog; unlike the SMS path, no toast is added here beyond
                // whatever the superclass does.
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseResponse<ChatUserInfo> response, int i) {
                dismissLoadingDialog();
                if (response != null) {
                    // Status 1 is success. -1, -200 and any other status each pick their own
                    // message, and each falls back to login_fail when the server sends no text.
                    if (response.m_istatus==1){
                        ChatUserInfo info = response.m_object;
                        if (info != null) {
                            // The typed phone is copied onto the info object before it is stored.
                            info.phone= phone;
                            // The user is stored in memory and through UserManager before
                            // loginSocket, bindCode and bindChannel run, since those follow-up
                            // calls send the user's id.
                            AppManager.getInstance().setChatUserInfo(info);
                            UserManager.saveUser(getApplicationContext(),info);
                            loginSocket(info);
                            bindCode();
                            bindChannel();
                            ToastUtils.showToast(getApplicationContext(),R.string.login_success);
                            // t_sex == -1 marks a user without a gender yet, who is sent to
                            // ChooseGenderActivity; any other value goes to MainActivity.
                            if (info.t_sex==-1){
                                Intent intent = new Intent(getApplicationContext(),ChooseGenderActivity.class);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                                startActivity(intent);
                            }
                            // Closes the tracked login screens after the next screen has been
                            // started, so Back does not lead back to login.
                            ActivityStack.getInstance().finishLoginActivities();
                        }else{
                            if (!TextUtils.isEmpty(response.m_strMessage)) {
                                ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                            } else {
                                ToastUtils.showToast(getApplicationContext(), R.string.login_fail);
                            }
                        }
                    } else if (response.m_istatus==-1){
                        // For -1 the server's text is toasted as it is; the SMS path shows it in
                        // the closure dialog instead.
                        String msg = response.m_strMessage;
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(getApplicationContext(), msg);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.login_fail);
                        }
                    }else if (response.m_istatus==-200){
                     // -200 uses a fixed local message and ignores m_strMessage.
                     ToastUtils.showToast(getApplicationContext(), R.string.seven_days);
                    } else {
                        if (!TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.login_fail);
                        }
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.login_fail);
                }
            }
        });
    }

    /**
     * SMS-code variant of the login. It checks that the phone is non-empty and a mobile number and
     * that the code is non-empty, then passes the trimmed values to the overload. Unlike the
     * password path, it puts no length limit on the code.
     */
    void requestSmsLogin() {
        final String phone = mMobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getApplicationContext(), R.string.phone_number_null);
            return;
        }
        if (!PhoneUtil.isMobileNumber(phone)) {
            ToastUtils.showToast(getApplicationContext(), R.string.wrong_phone_number);
            return;
        }

        String code = mCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getApplicationContext(), R.string.verify_code_number_null);
            return;
        }
        requestSmsLogin(phone, code);
    }

    private void loginSocket(ChatUserInfo info) {
        // Does nothing for a null info or a non-positive t_id. The connection service starts only
        // once a gender exists (t_sex != -1). The IM login and the push check run for every valid
        // id.
        if (info != null && info.t_id > 0) {
            if (info.t_sex != -1) {
                startConnection(this);
            }
            loginJIM(info);
            // resumePush is called only when push reports itself stopped, which leaves a running
            // push untouched.
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
        }

    }

    /**
     * The server connection: ConnectService, kept up by WakeupService's job. Also started once the gender is saved
     * (ChooseGenderActivity) and when the launcher takes a stored user home (ScrollLoginActivity).
     */
    static void startConnection(Context context) {
        // Starting the service directly connects at once. The periodic job separately runs
        // WakeupService every 300000 ms (5 minutes) whenever any network is available.
        context.startService(new Intent(context.getApplicationContext(), ConnectService.class));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler tm = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // The job id is fixed at 1, so scheduling again on each login replaces the earlier job
            // instead of adding a second one. JobScheduler exists from API 21, which is why the
            // version check is needed.
            JobInfo jobInfo = new JobInfo
                    .Builder(1, new ComponentName(context.getPackageName(), WakeupService.class.getName()))
                    .setPeriodic(5 * 60 * 1000)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build();
            if (tm != null) {
                tm.schedule(jobInfo);
            }
        }
    }

    // the IM password (and the account name on registration) is the user id offset by 10000
    private void loginJIM(final ChatUserInfo info) {
        // Reuses the cached IM identity when getMyInfo reports a non-empty user name; otherwise it
        // registers first and then logs in. For t_id 25, both the registered name and the password
        // are "10025".
        UserInfo userInfo = JMessageClient.getMyInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserName())) {
            JMessageClient.login(userInfo.getUserName(), String.valueOf(info.t_id + 10000), new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String msg) {
                    if (responseCode == 0) {
                        Logger.logMessage("极光im登录成功");
                    } else {
                        Logger.logMessage("极光im登录失败:  " + responseCode + "描述: " + msg);
                    }
                }
            });
        } else {
            JMessageClient.register(String.valueOf(info.t_id + 10000), String.valueOf(info.t_id + 10000), new BasicCallback() {
                @Override
                public void gotResult(int status, String msg) {
                    // Status 898001 is treated the same as 0, so that result also goes on to log
                    // in with the same name and password. Other register statuses and a failed
                    // follow-up login write no log entry.
                    if (status == 0 || status == 898001) {
                        Logger.logMessage("极光注册成功");
                        JMessageClient.login(String.valueOf(info.t_id + 10000), String.valueOf(info.t_id + 10000), new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String msg) {
                                if (responseCode == 0) {
                                    Logger.logMessage("极光im登录成功");
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // After super, the timer is cancelled and dropped so its ticks cannot reach a destroyed
        // activity.
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }


    /**
     * Builds the SMS login request together with the phone type, system version and device number
     * from ClickUtils, all signed into one "param" field like the password login.
     */
    private void requestSmsLogin(final String phone, String code) {
        String systemVersion = "Android " + ClickUtils.getSystemVersion();
        String deviceNumber = ClickUtils.getDeviceNumber(getApplicationContext());
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("smsCode", code);
        map.put("t_phone_type", "Android");
        map.put("t_system_version", TextUtils.isEmpty(systemVersion) ? "" : systemVersion);
        map.put("deviceNumber", deviceNumber);
        // The log copy drops smsCode so the one-time code is not written to the log, while the
        // signed request still carries it.
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("smsCode");
        Logger.logInfo("login_debug",logMap.toString());
        String param = SignUtils.signRequestParams(map);
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.backend.example/chat/app/login.html").addParams("param", param).build().execute(new ResponseCallback<BaseResponse<ChatUserInfo>>() {
            @Override
            public void onBefore(Request aa, int id) {
                super.onBefore(aa, id);
                showLoadingDialog();
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
                // Unlike the password path, a transport error here also shows system_error.
                ToastUtils.showToast(getApplicationContext(), R.string.system_error);
            }

            @Override
            public void onResponse(BaseResponse<ChatUserInfo> response, int i) {
                // Logs the whole reply as JSON before the dialog is closed.
                Logger.logInfo("短信验证码登录==--", com.alibaba.fastjson.JSON.toJSONString(response));
                dismissLoadingDialog();
                if (response != null) {
                    if (response.m_istatus==1){
                        ChatUserInfo info = response.m_object;
                        if (info != null) {
                            info.phone= phone;
                            AppManager.getInstance().setChatUserInfo(info);
                            UserManager.saveUser(getApplicationContext(),info);
                            loginSocket(info);
                            bindCode();
                            bindChannel();
                            ToastUtils.showToast(getApplicationContext(),R.string.login_success);

                            if (info.t_sex==-1){
                                Intent intent = new Intent(getApplicationContext(),ChooseGenderActivity.class);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                                startActivity(intent);
                            }
                            ActivityStack.getInstance().finishLoginActivities();
                        }else{
                            if (!TextUtils.isEmpty(response.m_strMessage)) {
                                ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                            } else {
                                ToastUtils.showToast(getApplicationContext(), R.string.login_fail);
                            }
                        }
                    } else if (response.m_istatus==-1){
                        // For -1, a non-empty message opens the closure dialog with that text
                        // instead of a toast.
                        String msg = response.m_strMessage;
                        if (!TextUtils.isEmpty(msg)) {
                            showBeenCloseDialog(msg);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.login_fail);
                        }
                    }else if (response.m_istatus==-200){
                        ToastUtils.showToast(getApplicationContext(), R.string.seven_days);
                    } else {
                        if (!TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.login_fail);
                        }
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.login_fail);
                }
            }
        });

    }

    /**
     * Full-width, centred dialog that a tap outside cannot dismiss. It is not shown while the
     * activity is finishing, because showing a dialog on a closing window can fail.
     */
    private void showBeenCloseDialog(String msg) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_No_Title_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_been_close_layout, null);
        setDialogView(view, dialog,msg);
        dialog.setContentView(view);
        Point size = new Point();
        // The width comes from the display size in pixels, so the dialog spans the screen width on
        // any device.
        getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (null != window) {
            window.getAttributes().width = size.x;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(false);
        if (!isFinishing())
            dialog.show();
    }

    /**
     * Puts the message in des_tv. Cancel only closes the dialog; confirm opens the same bundled
     * agreement page as agree_tv and then closes it.
     */
    private void setDialogView(View view, final Dialog dialog,String string) {
        TextView des_tv = (TextView) view.findViewById(R.id.des_tv);
        des_tv.setText(string);
        TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView confirm_tv = (TextView) view.findViewById(R.id.confirm_tv);
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent2.putExtra("title", getResources().getString(R.string.agree_detail));
                intent2.putExtra("url", "file:///android_asset/agree.html");
                startActivity(intent2);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }
}
