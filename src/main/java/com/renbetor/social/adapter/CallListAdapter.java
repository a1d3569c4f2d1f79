package com.renbetor.social.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.CallListBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the call log: the other party's avatar and nick, what happened to the call with its
 * length in minutes, and when it was made. Tapping the avatar opens that user's profile.
 */
public class CallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private List<CallListBean> callList = new ArrayList<>();

    public CallListAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws all rows. CallListActivity passes its
     * own list after each refresh or load-more.
     */
    public void loadData(List<CallListBean> callList) {
        this.callList = callList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_call_list_recycler_layout, parent, false);
        return new CallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CallListBean bean = callList.get(position);
        CallViewHolder callHolder = (CallViewHolder) holder;
        if (bean == null) {
            return;
        }

        if (!TextUtils.isEmpty(bean.t_handImg)) {
            int width = DensityUtil.dp2px(activity, 48);
            int height = DensityUtil.dp2px(activity, 48);
            ImageLoader.loadImage(activity, bean.t_handImg, callHolder.headImage, width, height);
        } else {
            ImageLoader.loadImage(activity, R.drawable.default_head_img, callHolder.headImage);
        }

        callHolder.nickText.setText(bean.t_nickName);
        callHolder.timeText.setText(bean.t_create_time);
        callHolder.stateText.setText(getStateText(bean));

        callHolder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.t_id > 0) {
                    Intent intent = new Intent(activity, ActorInfoOneActivity.class);
                    intent.putExtra("actor_id", bean.t_id);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * callType: "1" outgoing, "2" incoming, "3" refused by the other side, "4" not answered by the
     * other side, "5" not answered by the user. A connected call shows its minutes, e.g.
     * "呼出 3分钟"; a zero length shows "未接听".
     */
    private String getStateText(CallListBean bean) {
        String type = bean.callType;
        if ("1".equals(type) || "2".equals(type)) {
            String direction = activity.getString("1".equals(type) ? R.string.call_out : R.string.call_in);
            if (bean.t_call_time > 0) {
                return activity.getString(R.string.call_minutes, direction, bean.t_call_time);
            }
            return direction + " " + activity.getString(R.string.call_no_answer);
        } else if ("3".equals(type)) {
            return activity.getString(R.string.call_refused);
        } else if ("4".equals(type)) {
            return activity.getString(R.string.call_peer_no_answer);
        } else if ("5".equals(type)) {
            return activity.getString(R.string.call_no_answer);
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return callList != null ? callList.size() : 0;
    }

    class CallViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nickText, stateText, timeText;

        CallViewHolder(View view) {
            super(view);
            headImage = view.findViewById(R.id.head_iv);
            nickText = view.findViewById(R.id.nick_tv);
            stateText = view.findViewById(R.id.state_tv);
            timeText = view.findViewById(R.id.time_tv);
        }
    }
}
