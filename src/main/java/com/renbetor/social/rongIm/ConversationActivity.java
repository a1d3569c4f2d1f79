/*
 * Runs a RongIM chat screen whose conversation type comes from the last path segment of the launch
 * URI. In group mode it also loads club members as the RongIM user-info source and drives a task
 * banner with a countdown and a performer list. The banner is refreshed from the server on resume
 * and on EventBus messages. Submitting a task picks an image or video and uploads it, to cloud
 * storage and, for a video, through VideoPublisher first. It then posts taskSubmit and sends a
 * MyPunishmentMessage to the group, with the shared fields urlType, mPassedUrl, mVideoImageUrl and
 * the task fields carrying data between these asynchronous steps. Red-packet events open a grab
 * popup or the red-packet detail screen.
 */
package com.renbetor.social.rongIm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.renbetor.social.R;
import com.renbetor.social.adapter.PerformerAdapter;
import com.renbetor.social.activity.ClubSettingActivity;
import com.renbetor.social.activity.GrapRedPackgeInfoActivity;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ClubInfoBean;
import com.renbetor.social.bean.EventBusMessage;
import com.renbetor.social.bean.GrapRedPackgeEventMessage;
import com.renbetor.social.bean.RedPackgeInfoBean;
import com.renbetor.social.bean.TaskRunningBean;
import com.renbetor.social.cos.CosClient;
import com.renbetor.social.constant.AppConfig;
import com.renbetor.social.helper.ImagePicker;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.callback.FileDownloadListener;
import com.renbetor.social.callback.FileUploadListener;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.FileUtils;
import com.renbetor.social.util.Logger;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ImagePickerDialog;
import com.renbetor.social.util.RedPacketPopup;
import com.renbetor.social.util.TimeUtils;
import com.renbetor.social.util.ToastUtils;
import com.renbetor.social.util.BitmapUtils;
import com.renbetor.social.videoupload.PublishTypes;
import com.renbetor.social.videoupload.VideoPublisher;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zhihu.matisse.Matisse;

import okhttp3.Call;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * inflate, needHeader, setTitle, setRightImage, the loading dialog helpers, mContext and
 * getUserIdString are not declared here and so are inherited through BaseActivity.
 */
public class ConversationActivity extends BaseActivity {

    /**
     * ButterKnife binds these views from activity_conversation. showTask fills them, and rlTask is
     * the banner that showTask, getRunningTask and the countdown show or hide.
     */
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rl_task)
    RelativeLayout rlTask;

    /**
     * clubName and clubId are filled only by setGroupName and privateUsername and privateUserId
     * only by setPrivateName, from the URI query parameters title and targetId. clubId is the
     * group target and the key for the saved last message.
     */
    private String clubName, clubId, privateUsername, privateUserId;
    /**
     * Decides group versus private handling in onContentAdded, but sendRedPackgeToGroup always
     * sends with GROUP regardless of this value.
     */
    private Conversation.ConversationType mConversationType;
    private LinearLayoutManager linearLayoutManager;
    private PerformerAdapter adapter;
    /**
     * Launch extra "type", 0 when absent. A value of 1 opens the picker at once, takes the task
     * fields from extras, and makes showTask return without touching the banner.
     */
    private int type;
    /**
     * Holds the most recently created red-packet popup. Each new popup replaces it, and
     * startToGrapRedPackge dismisses whatever it holds when isDismiss is true.
     */
    private PopupWindow popupWindow;
    /**
     * Request code for ClubSettingActivity. A result code of 200 from that screen finishes this
     * activity in onActivityResult.
     */
    private final int CLUBSETTING = 100;

    //腾讯云相关
    private CosClient mQServiceCfg;
    //视频上传
    private VideoPublisher mVideoPublish = null;

    /**
     * Holds the video URL when urlType is 1 and the uploaded image URL when urlType is 0.
     */
    private String mPassedUrl = "";
    /**
     * 视频封面图的本地路径
     **/
    private String mSelectLocalPath = "";

    /**
     * -1 until a pick succeeds, then 1 for a video and 0 for an image. It stays at the last pick's
     * value, so a later upload routes its URL by that pick.
     */
    private int urlType = -1;
    /**
     * Cover URL of an uploaded video, written by uploadFileWithQQ only when urlType is 1. It is
     * sent as videoImg to taskSubmit and as the first bean slot for videos.
     */
    private String mVideoImageUrl = "";
    private String taskDesc = "";
    /**
     * Task identity used by taskSubmit and sendRedPackgeToGroup. It is filled from launch extras
     * when type is 1, otherwise from showTask, and taskId is reset to 0 by an endTime of 0 or a
     * status 6 event.
     */
    private int taskId = 0, taskType = -1, taskLaunchUserId = 0;

    /**
     * True only while showTask has a running task with a nonzero endTime. It is cleared by
     * getRunningTask failures, an endTime of 0 and the countdown finishing, and exposed through
     * getPunishing and setPunishing.
     */
    private Boolean isPunishing = false;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_conversation);
    }

    @Override
    protected void onContentAdded() {
        needHeader(true);

        EventBus.getDefault().register(this);
        Intent intent = getIntent();

        // The path segment is upper-cased to match an enum constant name, for example "group"
        // becomes GROUP. A segment that names no ConversationType makes valueOf throw
        // IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData()
                .getLastPathSegment().toUpperCase(Locale.getDefault()));
        type = intent.getIntExtra("type", 0);
        if (mConversationType == Conversation.ConversationType.GROUP) {
            // Type 1 shows the picker immediately and copies the task from extras. taskType
            // defaults to 0 here, not to the field's initial -1.
            if (type == 1) {
                ImagePickerDialog.showImagePicker(this);
                taskId = intent.getIntExtra("taskId", 0);
                taskLaunchUserId = intent.getIntExtra("taskLaunchUserId", 0);
                taskType = intent.getIntExtra("taskType", 0);
                taskDesc = intent.getStringExtra("taskDesc");
            }
            // setGroupName must run before initClubData, because initClubData sends clubId, which
            // only setGroupName fills.
            setGroupName();
            initClubData();
            setRightImage(R.mipmap.icon_chat_go_set);
        } else {
            setPrivateName();
        }
        // Singleton client whose service performs the object uploads in uploadFileWithQQ.
        mQServiceCfg = CosClient.getInstance(getApplicationContext());

        // The send listener is set on the RongIM singleton, not on this screen, so onDestroy sets
        // it back to null.
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                Logger.logError("TAG", "---------///");
                // Returning the message unchanged lets RongIM send it as is.
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // Only messages that reached SENT update the stored preview, so a failed send
                // leaves the previous last content and time.
                if (message.getSentStatus() == Message.SentStatus.SENT) {
                    // Sent time in milliseconds, stored as its decimal string.
                    String time = message.getSentTime() + "";
                    String content = "";
                    MessageContent msg = message.getContent();
                    // Maps the content class to a localized label. Any class not matched here,
                    // other than MyPunishmentMessage, gets the red_pack label.
                    if (msg instanceof TextMessage) {
                        content = ((TextMessage) message.getContent()).getContent();
                    } else if (msg instanceof ImageMessage) {
                        content = getString(R.string.image);
                    } else if (msg instanceof VoiceMessage) {
                        content = getString(R.string.voice);
                    } else if (message.getContent() instanceof FileMessage) {
                        content = getString(R.string.file);
                    } else if (msg instanceof LocationMessage) {
                        content = getString(R.string.position);
                    } else if (msg instanceof MyPunishmentMessage) {
                        content = getString(R.string.punishment);
                    } else {
                        content = getString(R.string.red_pack);
                    }
                    // Both values are keyed by clubId, so the stored preview follows the group
                    // this screen was opened for.
                    UserManager.saveLastContent(mContext, clubId, content);
                    UserManager.saveLastTime(mContext, clubId, time);
                }
                return false;
            }
        });
    }

    /**
     * Posts the user and club ids. Only on m_istatus 1 does it install a user-info provider that
     * answers from this response's member list.
     */
    private void initClubData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("clubId", clubId);
        // Every request in this class packs its map through SignUtils.signRequestParams into a
        // single "param" form field.
        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://app.social-server.example/chat/app/getClubInfo.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<BaseResponse<ClubInfoBean>>() {
            @Override
            public void onResponse(final BaseResponse<ClubInfoBean> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    final ClubInfoBean clubInfoBean = response.m_object;
                    // The true argument asks RongIM to cache the user info the provider returns.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public io.rong.imlib.model.UserInfo getUserInfo(String s) {
                            // Returns null when the member list is null or empty, or when no
                            // member id matches the requested id.
                            if (clubInfoBean.getMemberData() != null && clubInfoBean.getMemberData().size() != 0) {
                                for (ClubInfoBean.MemberDataBean bean : clubInfoBean.getMemberData()) {
                                    // The numeric member id is compared as text, for example t_id
                                    // 42 becomes "42" and matches only the id string "42".
                                    if (s.equals(bean.getT_id() + "")) {
                                        // An empty head image falls back to one of two default
                                        // images: sex 0 picks the first, any other value the
                                        // second.
                                        String headUrl = TextUtils.isEmpty(bean.getT_handImg()) ? (bean.getT_sex() == 0 ? "https://cos.social-server.example/headImg/women.png" : "https://cos.social-server.example/headImg/man.png") : bean.getT_handImg();
                                        return new io.rong.imlib.model.UserInfo(s,bean.getT_nickName(), Uri.parse(headUrl));
                                    }
                                }
                            }
                            return null;
                        }
                    }, true);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors get only the ResponseCallback base handling, so no provider is installed
                // and RongIM shows no member info from this source.
                super.onError(call, e, id);
            }
        });
    }

    @OnClick({R.id.right_add, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_add:
                Intent intent = new Intent(this, ClubSettingActivity.class);
                intent.putExtra("clubName", clubName);
                intent.putExtra("clubId", clubId);
                startActivityForResult(intent, CLUBSETTING);
                break;
            case R.id.tv_submit:
                ImagePickerDialog.showImagePicker(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 is the video pick and 2 is the image pick. urlType is set before processing
        // because the upload callbacks later read it to route URLs.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            // Matisse returns the picked Uris; dealVideoFile and dealImageFile use only the first.
            List<Uri> mSelected = Matisse.obtainResult(data);
            Logger.logInfo("==--", "mSelected: " + mSelected);
            urlType = 1;
            dealVideoFile(mSelected);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            Logger.logInfo("==--", "mSelected: " + mSelected);
            urlType = 0;
            dealImageFile(mSelected);
        } else if (requestCode == CLUBSETTING && resultCode == 200) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(GrapRedPackgeEventMessage message) {

        if (message.getTaskStatus() == 3) {
            // The task type is compared as the string "0", so a null task type would throw here.
            if (message.getTaskType().equals("0"))
                startToGrapRedPackge(message, 4, false);
            else
                startToGrapRedPackge(message, 0, false);
        } else if (message.getTaskStatus() == 4) {
            getRunningTask();
        } else if (message.getTaskStatus() == 6) {
            taskId=0;
        } else {
            //弹出抢红包弹框
            popGrapRadpackgeView(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMessage message) {
        if (message.getType() == 4) {
            getRunningTask();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getRunningTask();
    }

    /**
     * Posts the user and club ids. A status-1 response with task data goes to showTask, other
     * responses hide the banner and clear isPunishing, and a network error leaves both unchanged.
     */
    private void getRunningTask() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("clubId", clubId);

        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://app.social-server.example/chat/app/getTaskRunning.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<TaskRunningBean>() {
            @Override
            public void onResponse(final TaskRunningBean response, int id) {
                if (response != null && response.getM_object() != null && response.getM_object().getTaskData() != null && response.getM_istatus() == 1) {
                    TaskRunningBean.MObjectBean.TaskDataBean taskDataBean = response.getM_object().getTaskData();
                    if (taskDataBean != null)
                        showTask(taskDataBean);
                    else {
                        isPunishing = false;
                        rlTask.setVisibility(View.GONE);
                    }
                } else {
                    isPunishing = false;
                    rlTask.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    private void showTask(TaskRunningBean.MObjectBean.TaskDataBean taskDataBean) {
        // For type 1 this returns early, and isPunishing and the banner keep their previous state.
        // An endTime of 0 is treated as no running task and clears them.
        if (type == 1)
            return;
        // An endTime of 0 means no running task, so the timer, isPunishing, taskId and the banner
        // are all reset.
        if (taskDataBean.getEndTime() == 0) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            isPunishing = false;
            taskId = 0;
            rlTask.setVisibility(View.GONE);
            return;
        }
        isPunishing = true;
        if (taskDataBean.getTaskDesc() != null) {
            taskDesc = taskDataBean.getTaskDesc();
            tvDesc.setText(taskDesc);
        }

        // The layout manager and adapter are rebuilt on every call, so each refresh replaces the
        // performer list with the new user list.
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PerformerAdapter(mContext);
        recyclerView.setAdapter(adapter);

        adapter.setItems(taskDataBean.getUserList());

        // These server values overwrite any launch extras, so later submits and group messages use
        // the task the server reports.
        taskId = taskDataBean.getTaskId();
        taskType = taskDataBean.getTaskType();
        taskLaunchUserId = taskDataBean.getOwnerId();
        rlTask.setVisibility(View.VISIBLE);
        // The submit button appears only when the current user is in the task's user list, and is
        // hidden otherwise.
        tvSubmit.setVisibility(View.GONE);
        // Compares the current user id with each t_user_id as text. For example, user "17" matches
        // an entry with t_user_id 17 and shows the button.
        if (taskDataBean.getUserList() != null && taskDataBean.getUserList().size() != 0) {
            for (int i = 0; i < taskDataBean.getUserList().size(); i++) {
                if (getUserIdString().equals(taskDataBean.getUserList().get(i).getT_user_id() + "")) {
                    tvSubmit.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        // Cancels any earlier timer first, so only one countdown updates tvTime at a time.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // The duration uses the server's current time rather than the device clock. For example,
        // endTime 1,000,000 and currentTime 940,000 give 60,000 ms with a tick each second.
        mCountDownTimer = new CountDownTimer(taskDataBean.getEndTime() - taskDataBean.getCurrentTime(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText(getString(R.string.surplus) + TimeUtils.formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // On finish the banner hides and isPunishing clears, but taskId keeps its value,
                // unlike the endTime 0 path.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                isPunishing = false;
                rlTask.setVisibility(View.GONE);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Opens the red-packet detail screen with the event's fields and the given display type.
     * Callers pass 4 or 0 from status 3 events and 2 from the popup's more-info action, while
     * isDismiss true also closes the popup held in popupWindow.
     */
    public void startToGrapRedPackge(GrapRedPackgeEventMessage message, int type, boolean isDismiss) {
        Intent intent = new Intent(this, GrapRedPackgeInfoActivity.class);
        intent.putExtra("clubId", message.getClubId());
        intent.putExtra("taskId", message.getTaskId());
        intent.putExtra("amount", message.getAmount());
        intent.putExtra("headUrl", message.getTaskLaunchUserHeadImg());
        intent.putExtra("type", type);
        intent.putExtra("taskDesc", message.getTaskDesc());
        intent.putExtra("taskType", message.getTaskType());
        intent.putExtra("sender", message.getTaskLaunchUserName());
        intent.putExtra("sex", message.getTaskLauchUserSex());
        startActivity(intent);
        if (isDismiss && popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * The one-element array lets the grab listener reach the popup it belongs to, because the
     * listener is built before createRedPacketPopup returns and a local captured by an anonymous
     * class must be effectively final.
     */
    private void popGrapRadpackgeView(final GrapRedPackgeEventMessage message) {
        View view = View.inflate(mContext, R.layout.pop_grap_redpackge_layout, null);
        final PopupWindow[] popup = new PopupWindow[1];
        // popupWindow is overwritten by each new popup. getMoreInfo therefore dismisses whichever
        // popup is current at click time, while grab dismisses its own popup[0].
        popupWindow = RedPacketPopup.createRedPacketPopup(mContext, view, true,
                message, new RedPacketPopup.RedPacketListener() {
                    @Override
                    public void grapRedpackge() {
                        sendGrapRedpackgeRequest(message, popup[0]);
                    }

                    @Override
                    public void getMoreInfo() {
                        startToGrapRedPackge(message, 2, true);
                    }
                });
        popup[0] = popupWindow;
        // Shown centered over the decor view, with no offset.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Posts user, club and task ids. Only status 1 with a positive amount in the first red-packet
     * entry opens the detail screen as type 0 with the server's amount, and any other outcome
     * leaves the popup open.
     */
    private void sendGrapRedpackgeRequest(final GrapRedPackgeEventMessage message, final PopupWindow shownPopup) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("clubId", message.getClubId());
        params.put("taskId", message.getTaskId());
        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://app.social-server.example/chat/app/getRedPacket.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<RedPackgeInfoBean>() {
            @Override
            public void onResponse(final RedPackgeInfoBean response, int id) {
                if (response != null && response.getM_istatus() == 1 && response.getM_object()
                        .getRedPacketData().get(0).getT_amount() > 0) {
                    Intent intent = new Intent(ConversationActivity.this, GrapRedPackgeInfoActivity.class);
                    intent.putExtra("clubId", message.getClubId());
                    intent.putExtra("taskId", message.getTaskId());
                    intent.putExtra("amount", response.getM_object().getRedPacketData().get(0).getT_amount());
                    intent.putExtra("type", 0);
                    intent.putExtra("headUrl", message.getTaskLaunchUserHeadImg());
                    intent.putExtra("taskDesc", message.getTaskDesc());
                    intent.putExtra("taskType", message.getTaskType());
                    intent.putExtra("sender", message.getTaskLaunchUserName());
                    startActivity(intent);
                    // shownPopup is the popup this grab came from.
                    shownPopup.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    /**
     * Submits the uploaded media for the current task. Status 1 sends the group message and hides
     * the submit button, another status shows upload_fail, and either path, like a network error,
     * dismisses the loading dialog.
     */
    private void taskSubmit(String videoImg, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("clubId", clubId);
        // Numeric ids are sent as strings, for example taskId 12 becomes "12".
        params.put("taskId", taskId + "");
        params.put("userId", getUserIdString());
        params.put("videoImg", videoImg);
        params.put("url", url);
        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://app.social-server.example/chat/app/taskSubmit.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(final BaseResponse response, int id) {
                if (response != null && response.m_istatus == 1) {
                    // sendRedPackgeToGroup reads urlType, mPassedUrl and mVideoImageUrl, so these
                    // must still hold this submission's values when the response arrives.
                    sendRedPackgeToGroup();
                    tvSubmit.setVisibility(View.GONE);
                    dismissLoadingDialog();
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Title falls back to the group_chat string when the URI is null or has no title. clubId stays
     * null when the URI is null.
     */
    private void setGroupName() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String title = uri.getQueryParameter("title");
            clubName = title;
            clubId = uri.getQueryParameter("targetId");
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            } else {
                setTitle(getString(R.string.group_chat));
            }
        } else {
            setTitle(getString(R.string.group_chat));
        }
    }

    /**
     * Mirrors setGroupName for one-to-one chats, filling only the private fields and using the
     * private_chat fallback title.
     */
    private void setPrivateName() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String title = uri.getQueryParameter("title");
            privateUsername = title;
            privateUserId = uri.getQueryParameter("targetId");
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            } else {
                setTitle(getString(R.string.private_chat));
            }
        } else {
            setTitle(getString(R.string.private_chat));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RongIM.getInstance().setSendMessageListener(null);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Uses only the first picked Uri. An empty path or a missing file shows a toast and stops, and
     * a file over 50 MB is rejected before any upload work starts.
     */
    private void dealVideoFile(List<Uri> mSelected) {
        if (mSelected != null && mSelected.size() > 0) {
            String path = null;
            try {
                path = FileUtils.getPathFromUri(this, mSelected.get(0));
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
                    return;
                }
                File file = new File(path);
                if (!file.exists()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.file_not_exist);
                    return;
                }
                // Integer division for the log only; for example, 52,428,800 bytes logs as 50.
                Logger.logMessage("视频大小: " + file.length() / 1024 / 1024);
                // The size is checked as a double so files just over the limit are caught. For
                // example, 52,500,000 bytes is about 50.07 MB and is rejected, though integer
                // division would give 50.
                double fileSize = (double) file.length();
                fileSize = fileSize / 1024 / 1024;
                if (fileSize > 50) {
                    ToastUtils.showToast(getApplicationContext(), R.string.file_too_big);
                    return;
                }

                // The cover upload in beginUpload reads mSelectLocalPath, so the sign request and
                // the video upload start once BitmapTask has saved the cover there.
                showVideoThumbnail(path);

            } catch (Exception e) {
                // Any exception from path resolution or file checks is only printed, with no toast
                // and no dialog to dismiss.
                e.printStackTrace();
            }
        }
    }

    /**
     * 视频预览
     */
    private void showVideoThumbnail(String path) {
        try {
            BitmapTask task = new BitmapTask(this, path);
            task.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the video cover off the main thread, saves it under picDir as mSelectLocalPath, and
     * then starts getSign, which begins the video upload.
     */
    class BitmapTask extends AsyncTask<Integer, Void, String> {

        /**
         * doInBackground does nothing when the referenced activity has already been collected.
         */
        private WeakReference<ConversationActivity> mWeakAty;
        private String mPath = "";

        BitmapTask(ConversationActivity aty, String path) {
            mWeakAty = new WeakReference<>(aty);
            mPath = path;
        }

        @Override
        protected String doInBackground(Integer... params) {
            final ConversationActivity aty = mWeakAty.get();
            if (aty != null) {
                try {
                    // Cover bounds are 75% of the screen, for example 1080×1920 gives 810×1440.
                    int overWidth = (int) (DensityUtil.getScreenWidth(aty) * 0.75);
                    int overHeight = (int) (DensityUtil.getScreenHeight(aty) * 0.75);

                    Bitmap bitmap = FileUtils.getBitmapFromPath(mPath);
                    File file = new File(FileUtils.rootDir);
                    // Creates the root and picture directories when absent. An existing picture
                    // directory is emptied, which also removes earlier compressed images written
                    // there by compressImageWithLuBan.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File filePic = new File(AppConfig.picDir);
                    if (!filePic.exists()) {
                        filePic.mkdir();
                    } else {
                        //删除目录下所有文件
                        FileUtils.clearDirectory(AppConfig.picDir);
                    }
                    // Named by the current millisecond, giving a 17-character tail such as
                    // "1234567890123.png" that uploadFileWithQQ reuses as the storage key.
                    aty.mSelectLocalPath = AppConfig.picDir + System.currentTimeMillis() + ".png";

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so Android ignores the quality value of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    final byte[] bytes = baos.toByteArray();
                    // Glide loads are started from the main thread, so the encoded bytes are
                    // handed over through runOnUiThread.
                    aty.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // fitCenter scales the cover to fit within the 75% bounds while
                            // keeping its aspect ratio.
                            Glide.with(aty)
                                    .load(bytes)
                                    .asBitmap()
                                    .override(overWidth, overHeight)
                                    .fitCenter()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {

                                            // The file is written before getSign runs, so by the
                                            // time the cover upload reads mSelectLocalPath the
                                            // file exists. getSign receives the original video
                                            // path, not the cover.
                                            BitmapUtils.saveBitmap(bitmap, aty.mSelectLocalPath);
                                            aty.getSign(mPath);
                                        }
                                    });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            mWeakAty.get();
        }
    }

    /**
     * Fetches an upload signature for the video. On status 1 with a non-empty m_object it starts
     * beginUpload, an empty signature ends silently, and any other status, an empty body or an
     * error shows a toast.
     */
    private void getSign(final String filePaths) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://app.social-server.example/chat/app/getVoideSign.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(getApplicationContext(), R.string.system_error);
            }

            @Override
            public void onResponse(String json, int id) {
                if (!TextUtils.isEmpty(json)) {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(json);
                    if (jsonObject.getInteger("m_istatus").intValue() == 1) {
                        String sign = jsonObject.getString("m_object");
                        if (!TextUtils.isEmpty(sign)) {
                            beginUpload(sign, filePaths);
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
     * Shows the loading dialog, which later steps or failure branches dismiss. The publisher and
     * its listener are created once and reused, so a second upload on this screen gets the same
     * completion handling.
     */
    private void beginUpload(String sign, String path) {
        showLoadingDialog();
        if (mVideoPublish == null) {
            mVideoPublish = new VideoPublisher(getApplicationContext(), "app_android");
            mVideoPublish.setPublishListener(new PublishTypes.PublishListener() {
                @Override
                public void onPublishComplete(PublishTypes.PublishResult publishResult) {
                    // Code 0 is success. The video URL goes into mPassedUrl first, then the cover
                    // upload, with urlType 1, fills mVideoImageUrl before taskSubmit sends both.
                    if (publishResult.code == 0) {
                        Logger.logMessage("文件id: " + publishResult.fileId);
                        Logger.logMessage("文件url: " + publishResult.fileUrl);
                        mPassedUrl = publishResult.fileUrl;

                        uploadFileWithQQ(mSelectLocalPath, new FileUploadListener() {
                            @Override
                            public void onFileUploadSuccess() {
                                taskSubmit(mVideoImageUrl, mPassedUrl);
                            }
                        });
                    } else {
                        ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
                        dismissLoadingDialog();
                    }

                }

                @Override
                public void onPublishProgress(long uploadBytes, long totalBytes) {

                }
            });
        }
        PublishTypes.PublishRequest pRequest = new PublishTypes.PublishRequest();
        pRequest.sign = sign;
        pRequest.filePath = path;
        // A nonzero return means the publish did not start, so the dialog is dismissed here and no
        // completion callback follows.
        int retCode = mVideoPublish.publish(pRequest);
        if (retCode != 0) {
            Logger.logMessage("发布失败，错误码：" + retCode);
            dismissLoadingDialog();
            ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
        }
    }

    /**
     * Uses only the first picked Uri. An empty path is ignored with no toast, and exceptions are
     * only printed.
     */
    private void dealImageFile(List<Uri> mSelected) {
        if (mSelected != null && mSelected.size() > 0) {
            try {
                String path = FileUtils.getPathFromUri(this, mSelected.get(0));
                if (!TextUtils.isEmpty(path)) {
                    compressImageWithLuBan(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void compressImageWithLuBan(String imagePath) {
        // Compressed output lands in AppConfig.picDir. The loading dialog shown in onStart is
        // dismissed by taskSubmit's callback, or in onError.
        ImagePicker.compressImage(getApplicationContext(), imagePath, AppConfig.picDir, new FileDownloadListener() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(java.io.File file) {

                // The compressed copy, not the original picture, is what gets uploaded.
                String absolutePath = file.getAbsolutePath();
                uploadFileWithQQ(absolutePath, new FileUploadListener() {
                    @Override
                    public void onFileUploadSuccess() {
                        // For an image, no cover URL is passed, and mPassedUrl is the
                        // URL the upload just set.
                        taskSubmit("", mPassedUrl);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(getApplicationContext(), R.string.choose_picture_failed);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Uploads a local file to the album folder and routes the resulting URL by urlType. Failure
     * dismisses the dialog and shows a toast without calling the listener.
     */
    private void uploadFileWithQQ(String resultPath, final FileUploadListener listener) {
        String cosPath = "";
        // Paths shorter than 50 characters keep their last 17 characters, for example
        // "/storage/a/1234567890123.png" gives "1234567890123.png". Longer paths get a millisecond
        // name ending in .png when the last four characters contain "png", otherwise .jpg.
        cosPath = resultPath.length() < 50 ? resultPath.substring(resultPath.length() - 17, resultPath.length()) : (resultPath.substring(resultPath.length() - 4, resultPath.length()).contains("png") ? System.currentTimeMillis() + ".png" : System.currentTimeMillis() + ".jpg");
        cosPath = "/album/" + cosPath;
        // The request names the bucket, the object key under /album/ and the local file to read.
        PutObjectRequest putObjectRequest = new PutObjectRequest("YOUR_COS_BUCKET", cosPath, resultPath);

        // Signs the request for 600 seconds.
        putObjectRequest.setSign(600, null, null);
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
            }
        });

        // Asynchronous put; the result listener below receives either success or failure.
        mQServiceCfg.getService().putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Logger.logMessage("腾讯云success =  " + result.accessUrl);
                String temUrl = result.accessUrl;
                if (!temUrl.contains("http") && !temUrl.contains("https"))
                    temUrl = "https://" + temUrl;

                // urlType decides where the uploaded URL goes. For a video (urlType 1) the video URL
                // already came from the publisher, so this upload is the cover and fills
                // mVideoImageUrl. For an image (urlType 0) the upload fills mPassedUrl, and
                // mVideoImageUrl keeps whatever it held before, "" at first.
                if (urlType == 1) {
                    mVideoImageUrl = temUrl;
                } else {
                    mPassedUrl = temUrl;
                }
                if (listener != null) {
                    listener.onFileUploadSuccess();
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                               CosXmlServiceException serviceException) {
                Logger.logMessage("腾讯云fail: " + (clientException != null ? clientException.toString() : serviceException.toString()));
                // The dialog dismissal is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
                ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
            }
        });
    }

    /**
     * Wraps the task result as JSON in a MyPunishmentMessage and sends it to the group clubId,
     * with red_pack as the push content. Success refreshes the banner, and errors are only logged.
     */
    private void sendRedPackgeToGroup() {
        MyPunishmentMessageBean bean;
        // For a video, the first slot carries the cover URL and the later slot carries the video
        // URL. For an image, the first slot carries the image URL and the video slot is "". urlType
        // is sent as text, "1" or "0".
        bean = new MyPunishmentMessageBean(urlType == 1 ? mVideoImageUrl : mPassedUrl, taskId + "", taskDesc, clubId, taskType + "",
                urlType + "", urlType == 1 ? mPassedUrl : "", taskLaunchUserId + "", getUserIdString());
        MyPunishmentMessage msg = MyPunishmentMessage.obtain(new Gson().toJson(bean));
        // The onSent listener from onContentAdded later records this message's preview as the
        // punishment label.
        io.rong.imkit.RongIM.getInstance().sendMessage(Message.obtain(clubId, Conversation.ConversationType.GROUP, msg),
                getString(R.string.red_pack), null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        Logger.logError("TAG", "onAttached");
                    }

                    @Override
                    public void onSuccess(Message message) {
                        getRunningTask();
                        Logger.logError("TAG", "onSuccess");
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        Logger.logError("TAG", "onError" + errorCode);
                    }
                });
    }

    /**
     * At most one countdown exists at a time. showTask, onFinish and onDestroy each cancel and
     * null it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Public accessor for isPunishing, returned as a Boolean object rather than a primitive.
     */
    public Boolean getPunishing() {
        return isPunishing;
    }

    public void setPunishing(Boolean punishing) {
        isPunishing = punishing;
    }
}
