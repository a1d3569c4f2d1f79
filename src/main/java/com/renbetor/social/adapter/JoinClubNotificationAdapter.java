/*
 * Lists club notifications of two kinds and lets the current user act on the pending ones. A row
 * with people data is a join request or a club invite. Its state comes from the owner data's
 * message subtype, and whether the viewer's own id equals the owner id decides which label and
 * button it shows. A row with only task-submit data is a rejected task, and its button opens the
 * club's RongIM group chat with the task details. Action taps post a signed request through
 * OkHttpUtils. On a success status the callback rewrites the row's subtype locally and rebinds, so
 * the new state shows without reloading.
 */
package com.renbetor.social.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.JoinClubNotificationBean;
import com.renbetor.social.bean.JoinClubRequestBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.SignUtils;

import okhttp3.Call;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinClubNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced wholesale by setNotifications. The response callbacks look rows up by the position
     * captured at tap time, so they act on whatever entry sits at that index when the reply
     * arrives.
     */
    private List<JoinClubNotificationBean.DataBean> notifications = new ArrayList<>();
    private BaseActivity activity;

    public JoinClubNotificationAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setNotifications(List<JoinClubNotificationBean.DataBean> requests) {
        this.notifications = requests;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_join_club_request_layout, parent, false);
        return new JoinClubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final JoinClubNotificationBean.DataBean data = notifications.get(position);
        JoinClubViewHolder viewHolder = (JoinClubViewHolder) holder;
        // The subtype defaults to 0, so a null message subtype is drawn like a pending join
        // request.
        int dataSubtype = 0;
        if (data != null) {
            // A row with people data shows the request layout and hides the task layout. Both
            // visibilities are set each time because holders are reused between the two kinds of
            // row.
            if (data.getPeopleData() != null) {
                viewHolder.layout.setVisibility(View.VISIBLE);
                viewHolder.taskAgainLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.getPeopleData().getT_handImg())) {
                    // The head is requested at 52 dp square, converted to pixels for this screen.
                    int width = DensityUtil.dp2px(activity, 52f);
                    int height = DensityUtil.dp2px(activity, 52f);
                    ImageLoader.loadImage(activity, data.getPeopleData().getT_handImg(), viewHolder.headImage, width, height);
                } else {
                    if (data.getPeopleData().getT_sex() == 0) {
                        ImageLoader.loadImage(activity, R.drawable.default_head_img_girl, viewHolder.headImage);
                    } else {
                        ImageLoader.loadImage(activity, R.drawable.default_head_img_man, viewHolder.headImage);
                    }
                }
                if (data.getPeopleData().getT_nickName() != null) {
                    viewHolder.nameText.setText(data.getPeopleData().getT_nickName());
                }
                // A subtype that is not numeric makes Integer.parseInt throw NumberFormatException
                // while the row is bound.
                if (data.getOwnerData().getT_message_subType() != null) {
                    //0-申请处理中，1-申请已通过  2-邀请处理中 3-邀请已同意
                    dataSubtype = Integer.parseInt(data.getOwnerData().getT_message_subType());
                }
                // The viewer takes the first branch only when the owner id is not the string "0"
                // and equals the viewer's id string. For example, owner "15" with user "15" takes
                // the first branch, and owner "0" always takes the second. A subtype outside 0 to
                // 3 matches no branch, so the request and action texts keep their earlier values.
                if (!data.getOwnerData().getT_id().equals("0") && activity.getUserIdString().equals(data.getOwnerData().getT_id() + "")) {
                    //自己是审核者或邀请者
                    if (dataSubtype == 0) {
                        //处理中
                        showFirstAction(viewHolder, R.string.pass);
                        showRequestText(data, viewHolder, R.string.apply_join);
                        // For the owner, only a pending join (subtype 0) binds a click. It uses
                        // action 1, which later sends the approval.
                        bindActionClick(viewHolder, position, 1);
                    } else if (dataSubtype == 1) {
                        //已处理
                        showSecondAction(viewHolder, R.string.passed);
                        showRequestText(data, viewHolder, R.string.apply_join);
                    } else if (dataSubtype == 2) {
                        //等待同意
                        showSecondAction(viewHolder, R.string.wait_agree);
                        showRequestText(data, viewHolder, R.string.invite_join);
                    } else if (dataSubtype == 3) {
                        //已同意
                        showSecondAction(viewHolder, R.string.passed);
                        showRequestText(data, viewHolder, R.string.invite_join);
                    }
                } else {
                    //自己是申请/邀请接受者
                    if (dataSubtype == 0) {
                        //等待处理
                        showSecondAction(viewHolder, R.string.wait_pass);
                        showRequestText(data, viewHolder, R.string.apply_join);
                    } else if (dataSubtype == 1) {
                        //已处理
                        showSecondAction(viewHolder, R.string.apply_pass);
                        showRequestText(data, viewHolder, R.string.apply_join);
                    } else if (dataSubtype == 2) {
                        //同意
                        showFirstAction(viewHolder, R.string.agree);
                        showRequestText(data, viewHolder, R.string.invite_join);
                        // For the receiving side, only a pending invite (subtype 2) binds a click.
                        // It uses action 2, which sends the acceptance.
                        bindActionClick(viewHolder, position, 2);
                    } else if (dataSubtype == 3) {
                        showSecondAction(viewHolder, R.string.agreed);
                        showRequestText(data, viewHolder, R.string.invite_join);
                    }
                }

                // An empty message hides the message view, so it takes no space in the row.
                if (TextUtils.isEmpty(data.getPeopleData().getT_message_content())) {
                    viewHolder.messageText.setVisibility(View.GONE);
                } else {
                    viewHolder.messageText.setVisibility(View.VISIBLE);
                    viewHolder.messageText.setText(data.getPeopleData().getT_message_content());
                }
            }
            // The task layout appears only when task data is present and both owner and people
            // data are null.
            if (data.getTaskSubmitData() != null && data.getOwnerData() == null && data.getPeopleData() == null) {
                viewHolder.taskAgainLayout.setVisibility(View.VISIBLE);
                viewHolder.layout.setVisibility(View.GONE);
                // Task type 2 gets one bracketed label and any other value the other. Below, media
                // 1 gets the video prefix and any other value the image prefix.
                String type = data.getTaskSubmitData().getTaskType() == 2 ? "[大冒险]" : "[真心话]";
                viewHolder.taskTitleText.setText("您的" + type + "任务被拒绝，请重新提交任务");
                if (data.getTaskSubmitData().getTaskMedia() == 1) {
                    //视频
                    viewHolder.taskDescText.setText("[视频] " + data.getTaskSubmitData().getTaskDesc());
                } else {
                    //图片
                    viewHolder.taskDescText.setText("[图片] " + data.getTaskSubmitData().getTaskDesc());
                }
                viewHolder.submitTaskText.setVisibility(View.VISIBLE);
                viewHolder.submitTaskText.setText(activity.getString(R.string.submit));
                viewHolder.submitTaskText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bundle carries type 1 and the task's id, launcher id, description
                        // and type. It is handed to RongIM startConversation, which opens the
                        // group chat whose target is the task's club id, titled with the club
                        // name.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putInt("taskId", data.getTaskSubmitData().getT_task_id());
                        bundle.putInt("taskLaunchUserId", data.getTaskSubmitData().getTaskLaunchUserId());
                        bundle.putString("taskDesc", data.getTaskSubmitData().getTaskDesc());
                        bundle.putInt("taskType", data.getTaskSubmitData().getTaskType());
                        RongIM.getInstance().startConversation(activity, Conversation.ConversationType.GROUP,
                                data.getTaskSubmitData().getT_club_id(),
                                data.getTaskSubmitData().getClub_name(), bundle);
                    }
                });
            }
            // Only the last row hides its divider. Every other row sets it visible again, because
            // a reused holder may have been last before.
            if (notifications != null && position == notifications.size() - 1) {
                //最后一项隐藏分割线
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            // A null entry hides both layouts, leaving an empty row.
            viewHolder.layout.setVisibility(View.GONE);
            viewHolder.taskAgainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The text is the resource string, a space, then the club name. A null club name leaves the
     * previous text in place.
     */
    private void showRequestText(JoinClubNotificationBean.DataBean data, JoinClubViewHolder viewHolder, int id) {
        if (data.getOwnerData().getT_club_name() != null) {
            viewHolder.requestText.setText(activity.getString(id) + " " + data.getOwnerData().getT_club_name());
        }
    }

    /**
     * This and showSecondAction are the two exclusive action states: each shows one of agreeText
     * and waitText and hides the other.
     */
    private void showFirstAction(JoinClubViewHolder viewHolder, int id) {
        viewHolder.agreeText.setVisibility(View.VISIBLE);
        viewHolder.agreeText.setText(activity.getString(id));
        viewHolder.waitText.setVisibility(View.GONE);
    }

    /**
     * Hiding agreeText here also means a click listener left on it by an earlier binding cannot be
     * reached.
     */
    private void showSecondAction(JoinClubViewHolder viewHolder, int id) {
        viewHolder.agreeText.setVisibility(View.GONE);
        viewHolder.waitText.setVisibility(View.VISIBLE);
        viewHolder.waitText.setText(activity.getString(id));
    }

    /**
     * Position and action are fixed at bind time. Action 1 approves a join request, action 2
     * accepts an invite, and any other value makes the tap do nothing.
     */
    private void bindActionClick(JoinClubViewHolder viewHolder, final int position, final int action) {
        viewHolder.agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action == 1) {
                    sendJoinResponse(position);
                } else if (action == 2) {
                    sendInviteResponse(position);
                }

            }
        });
    }

    /**
     * The map holds the viewer as userId, the requester's id as coverUserId, the club id and name,
     * an empty response and agree "1". SignUtils.signRequestParams turns the map into the single
     * "param" value of the POST.
     */
    private void sendJoinResponse(final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", activity.getUserIdString());
        map.put("coverUserId", notifications.get(position).getPeopleData().getT_id() + "");
        map.put("clubId", notifications.get(position).getOwnerData().getT_club_id());
        map.put("clubName", notifications.get(position).getOwnerData().getT_club_name());
        map.put("response", "");
        map.put("agree", "1");
        OkHttpUtils.post().url("https://chat-server.example/chat/app/joinClubResponse.html").addParams("param", SignUtils.signRequestParams(map)).build()
                .execute(new ResponseCallback<BaseResponse<PageBean<JoinClubRequestBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<JoinClubRequestBean>> response, int id) {
                        // Only m_istatus 1 changes anything. The subtype becomes "1", so the
                        // rebind shows the passed label with no button. A null response or any
                        // other status leaves the row pending and still tappable.
                        if (response != null && response.m_istatus == 1) {
                            notifications.get(position).getOwnerData().setT_message_subType("1");
                            notifyDataSetChanged();
                        }
                    }

                    // Failures go to ResponseCallback's own onError handling, and the row keeps
                    // its pending state.
                    @Override
                    public void onError(Call call, Exception error, int id) {
                        super.onError(call, error, id);
                    }
                });
    }

    /**
     * The invite reply sends only the viewer's id, the club id and agree "1". On success the
     * subtype becomes "3" and the row redraws with the agreed label.
     */
    private void sendInviteResponse(final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", activity.getUserIdString());
        map.put("clubId", notifications.get(position).getOwnerData().getT_club_id());
        map.put("agree", "1");
        OkHttpUtils.post().url("https://chat-server.example/chat/app/inviteClubResponse.html").addParams("param", SignUtils.signRequestParams(map)).build()
                .execute(new ResponseCallback<BaseResponse<PageBean<JoinClubRequestBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<JoinClubRequestBean>> response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            notifications.get(position).getOwnerData().setT_message_subType("3");
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception error, int id) {
                        super.onError(call, error, id);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return notifications != null ? notifications.size() : 0;
    }


    class JoinClubViewHolder extends RecyclerView.ViewHolder {

        ImageView headImage;
        TextView nameText;
        TextView requestText;
        TextView agreeText;
        TextView waitText;
        TextView messageText;
        TextView submitTaskText;
        TextView taskDescText;
        TextView taskTitleText;
        View divider;
        RelativeLayout layout;
        RelativeLayout taskAgainLayout;

        JoinClubViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_head);
            nameText = itemView.findViewById(R.id.tv_name);
            requestText = itemView.findViewById(R.id.tv_request);
            waitText = itemView.findViewById(R.id.tv_wait);
            agreeText = itemView.findViewById(R.id.tv_agree);
            messageText = itemView.findViewById(R.id.tv_msg_content);
            divider = itemView.findViewById(R.id.v_line);
            layout = itemView.findViewById(R.id.rl_layout);
            taskAgainLayout = itemView.findViewById(R.id.ll_task_again_submit);
            submitTaskText = itemView.findViewById(R.id.tv_submit_task);
            taskDescText = itemView.findViewById(R.id.tv_task_desc);
            taskTitleText = itemView.findViewById(R.id.tv_task_title);
        }
    }
}
