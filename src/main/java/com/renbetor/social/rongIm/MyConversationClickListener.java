/*
 * Handles taps inside RongIM conversation screens. A portrait tap opens the profile of the tapped
 * user. A message tap branches on content type: information notifications carry a JSON extra,
 * parsed into InfoNotificationBean, that may open the red-packet detail screen. Custom red-packet
 * messages start a signed server request, and its result is sent out as a
 * GrapRedPackgeEventMessage on EventBus. Returning true tells RongIM the tap was handled, and
 * false lets its default handling run.
 */
package com.renbetor.social.rongIm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.activity.GrapRedPackgeInfoActivity;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.bean.GrapRedPackgeEventMessage;
import com.renbetor.social.bean.InfoNotificationBean;
import com.renbetor.social.bean.RedPackgeInfoBean;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.Logger;
import com.renbetor.social.util.SignUtils;

import okhttp3.Call;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyConversationClickListener implements RongIM.ConversationClickListener {
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        Intent personInfo = new Intent(context, ActorInfoOneActivity.class);
        // parseInt throws NumberFormatException if the RongIM user id is not a decimal number.
        personInfo.putExtra("actor_id", Integer.parseInt(userInfo.getUserId()));
        context.startActivity(personInfo);
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        // Long presses fall through to RongIM's default behaviour; link clicks and message long
        // clicks below do the same.
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        if (message.getContent() instanceof InformationNotificationMessage){
            InformationNotificationMessage msg= (InformationNotificationMessage) message.getContent();
            // The raw extra JSON is written to the log at error level before parsing.
            Logger.logError("TAG", "message.getContent() instanceof  InformationNotificationMessage"+msg.getExtra());
            dealMessage(msg,context);
            return true;
        }
        if (message.getContent() instanceof MyRedPackgeMessage) {
            MyRedPackgeMessage msg=(MyRedPackgeMessage)message.getContent();
            // Returns false right after starting the asynchronous request, so RongIM's default
            // click handling still runs; the server result comes later through EventBus.
            getRedPakcgeInfo(msg);
            return false;
        }


        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    private void dealMessage(InformationNotificationMessage msg, Context context) {
        // A null message or an empty extra is ignored and nothing opens.
        if (msg!=null&&!TextUtils.isEmpty(msg.getExtra())){
            InfoNotificationBean res= JSON.parseObject(msg.getExtra(), InfoNotificationBean.class);
            // Type 3 opens the detail in mode 1; types 7 and 8 open it in mode 2; type 6 and all
            // other types open nothing.
            switch (res.getType()){
                case 3:
                    //类型3：跳至红包详情
                    Intent intent = new Intent(context, GrapRedPackgeInfoActivity.class);
                    intent.putExtra("clubId",res.getClubId());
                    // Here the task id is passed as getTaskId returns it, whereas types 7 and 8
                    // pass it as a string built by concatenation.
                    intent.putExtra("taskId",res.getTaskId());
                    intent.putExtra("type",1);
                    intent.putExtra("taskDesc",res.getTaskDesc());
                    intent.putExtra("taskType",res.getTasktype());
                    // getOwnerData must be non-null here, as in the 7/8 branch.
                    intent.putExtra("sender", res.getOwnerData().getT_nickName());
                    intent.putExtra("sex", res.getOwnerData().getT_sex());
                    context.startActivity(intent);
                    break;
                case 6:
                case 7:
                case 8:
                    //类型6不处理，类型7、8跳至红包详情
                    if (res.getType()==6){
                        break;
                    }
                    Intent intent1 = new Intent(context, GrapRedPackgeInfoActivity.class);
                    intent1.putExtra("clubId", res.getClubId());
                    intent1.putExtra("taskId", ""+res.getTaskId());
                    intent1.putExtra("type", 2);
                    intent1.putExtra("taskDesc", res.getTaskDesc());
                    intent1.putExtra("taskType", res.getTasktype());
                    intent1.putExtra("sender", res.getOwnerData().getT_nickName());
                    intent1.putExtra("sex", res.getOwnerData().getT_sex());
                    context.startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    }

    private void getRedPakcgeInfo(MyRedPackgeMessage message){
        String messageStr=message.getMyRedPacketMessageJson();
        Gson gson=new Gson();
        // Gson returns null for null or empty input, which the check below handles.
        MyRedPackgeMessageBean messageBean=gson.fromJson(messageStr,MyRedPackgeMessageBean.class);
        if (messageBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The current chat user's t_id is turned into a string by concatenation; club and task ids
        // come from the message JSON.
        params.put("userId", UserManager.getChatUserInfo(AppManager.getInstance().getBaseContext()).t_id + "");
        params.put("clubId", messageBean.getClubTargetId());
        params.put("taskId", messageBean.getTaskId());
        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://server.example/chat/app/getRedPacketInfo.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build()
                .execute(new ResponseCallback<RedPackgeInfoBean>() {
                    @Override
                    public void onResponse(RedPackgeInfoBean res, int id) {
                        // Only status 1 produces an event; other statuses and a null response
                        // produce nothing.
                        if (res != null && res.getM_istatus() == 1) {
                            GrapRedPackgeEventMessage messageEvent=new GrapRedPackgeEventMessage();
                            // The event mixes the server's owner and task data with the club id,
                            // task id, description and type taken from the message.
                            messageEvent.setTaskLauchUserSex(res.getM_object().getOwnerData().getT_sex());
                            messageEvent.setTaskId(messageBean.getTaskId());
                            messageEvent.setClubId(messageBean.getClubTargetId());
                            messageEvent.setTaskDesc(messageBean.getGameDesc());
                            messageEvent.setTaskLaunchUserHeadImg(res.getM_object().getOwnerData().getT_handImg());
                            messageEvent.setTaskLaunchUserId(res.getM_object().getOwnerData().getT_id());
                            messageEvent.setTaskLaunchUserName(res.getM_object().getOwnerData().getT_nickName());
                            messageEvent.setTaskStatus(res.getM_object().getTaskData().getT_task_status());
                            messageEvent.setTaskType(messageBean.getTaskType());
                            // The amount is filled in only for task status 3, from the first
                            // red-packet entry, so that list must not be empty then.
                            if (res.getM_object().getTaskData().getT_task_status()==3){
                                messageEvent.setAmount(res.getM_object().getRedPacketData().get(0).getT_amount());
                            }
                            // Posted on the default EventBus, so subscribers to
                            // GrapRedPackgeEventMessage receive it.
                            EventBus.getDefault().post(messageEvent);
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are left to the base callback; no event is posted.
                        super.onError(call, e, id);
                    }
                });

    }
}
