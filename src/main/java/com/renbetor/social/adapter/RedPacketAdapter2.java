/*
 * Lists red packets the current user can claim and lets them claim one from the list.
 * onBindViewHolder styles the claim button from t_redpacket_draw and builds the from, type and
 * content lines through buildSpannable. A claim tap calls receiveRedPacket, which sends a signed
 * GET request. On success it marks the bean as drawn and rebinds every row, so the button switches
 * to the taken style. Because the bean is changed in place, the caller's list reflects the claim
 * too.
 */
package com.renbetor.social.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.R;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ReceiveRedPacketListBean;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedPacketAdapter2 extends RecyclerView.Adapter<RedPacketAdapter2.RedPacketViewHolder> {


    private Context context;
    private List<ReceiveRedPacketListBean.MObjectBean> items = new ArrayList<>();

    public RedPacketAdapter2(Context context) {
        this.context = context;
    }

    public void setItems(List<ReceiveRedPacketListBean.MObjectBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RedPacketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_red_packet_list, parent, false);
        return new RedPacketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RedPacketViewHolder holder, int position) {
        final ReceiveRedPacketListBean.MObjectBean redPacket = items.get(position);
        if (redPacket != null) {
            // Draw 0 means the packet can still be claimed, so the button gets the active style
            // and a claim listener; any other value shows the taken style and removes the
            // listener, so a recycled row cannot send the request again.
            int t_redpacket_draw = redPacket.getT_redpacket_draw();
            View.OnClickListener fromClickListener = null;
            if (t_redpacket_draw == 0) {
                holder.openButton.setText(R.string.take_red_packet);
                holder.openButton.setBackgroundResource(R.drawable.shape_login_text_back);
                holder.openButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current user's id is read from UserManager at tap time and sent
                        // together with this packet's id.
                        receiveRedPacket(UserManager.getChatUserInfo(context).t_id, redPacket.getT_redpacket_id(), redPacket);
                    }
                });
            } else {
                holder.openButton.setText(R.string.already_take);
                holder.openButton.setBackgroundResource(R.drawable.shape_submit_gray);
                holder.openButton.setOnClickListener(null);
            }
            //来自谁
            int stringResId = 0;
            // Only type 0 colours the sender name and makes it tappable to open the sender's
            // profile when the sender id is positive; types 1 to 3 leave the name in the default
            // colour with no listener. Each type also picks the label used in the type line.
            if (redPacket.getT_redpacket_type() == 0) {
                stringResId = R.string.give_red_packet;
                holder.fromText.setText(buildSpannable(context.getString(R.string.red_packet_from), redPacket.getT_nickName(), 1));
                fromClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int t_hair_userId = redPacket.getT_hair_userId();
                        if (t_hair_userId > 0) {
                            Intent intent = new Intent(context, ActorInfoOneActivity.class);
                            intent.putExtra("actor_id", t_hair_userId);
                            context.startActivity(intent);
                        }
                    }
                };
            } else if (redPacket.getT_redpacket_type() == 1) {
                stringResId = R.string.contribution_red_packet;
                holder.fromText.setText(buildSpannable(context.getString(R.string.red_packet_from), redPacket.getT_nickName(), 0));
            } else if (redPacket.getT_redpacket_type() == 2) {
                stringResId = R.string.anchor_red_packet;
                holder.fromText.setText(buildSpannable(context.getString(R.string.red_packet_from), redPacket.getT_nickName(), 0));
            } else if (redPacket.getT_redpacket_type() == 3) {
                stringResId = R.string.backstage_red_packet;
                holder.fromText.setText(buildSpannable(context.getString(R.string.red_packet_from), redPacket.getT_nickName(), 0));
            }
            // The listener is set even when it is null, which clears one left by a recycled type 0
            // row.
            holder.fromText.setOnClickListener(fromClickListener);
            String type = context.getString(R.string.red_packet_type);
            holder.typeText.setText(buildSpannable(type, context.getString(stringResId), 0));
            //红包内容
            holder.contentText.setText(buildSpannable(context.getString(R.string.red_packet_content), redPacket.getT_redpacket_content(), 0));
        }
    }

    /**
     * Joins the prefix and the value, colours the prefix range grey and, for fromType 1, colours
     * the value range with R.color.verify. For example, a 5-character prefix and a 4-character
     * name give a 9-character string, grey on 0 to 5 and the second colour on 5 to 9. A null value
     * is appended by StringBuffer as the text null.
     */
    private SpannableString buildSpannable(String fromString, String nickName, int fromType) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(fromString);
        stringBuffer.append(nickName);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.gray_999999));
        SpannableString spannableString = new SpannableString(stringBuffer);
        spannableString.setSpan(foregroundColorSpan, 0, fromString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (fromType == 1) {
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.verify));
            spannableString.setSpan(foregroundColorSpan2, fromString.length(), stringBuffer.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Puts userId and t_id into a map, signs the map with SignUtils into the single parms query
     * value and executes the request; the success callback hands the response to handleResponse.
     */
    private void receiveRedPacket(int userId, int t_id, ReceiveRedPacketListBean.MObjectBean redPacket) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("t_id", t_id + "");

        OkHttpUtils.get().url("https://app.example/chat/app/receiveRedPacket.html")
                .addParams("parms", SignUtils.signRequestParams(map))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse((BaseResponse) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors go only to the base callback, so no toast is shown and the packet's state
                // is left unchanged.
                super.onError(call, e, id);
            }

            public void handleResponse(BaseResponse response, int id) {
                // Success requires a non-null response with m_istatus 1; only then is the bean set
                // to drawn and the whole list rebound before the success toast, and any other
                // response shows the failure toast.
                if (response != null && response.m_istatus == 1) {
                    redPacket.setT_redpacket_draw(1);
                    RedPacketAdapter2.this.notifyDataSetChanged();
                    ToastUtils.showToast(context , "领取成功");
                } else {
                    ToastUtils.showToast(context , "领取失败");
                }
            }

        });

    }

    public class RedPacketViewHolder extends RecyclerView.ViewHolder {
        TextView fromText, typeText, contentText, openButton;

        /**
         * Caches the four text views once per holder; openButton is a TextView styled as the claim
         * button.
         */
        public RedPacketViewHolder(View itemView) {
            super(itemView);
            fromText = (TextView) itemView.findViewById(R.id.tv_from);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            openButton = (TextView) itemView.findViewById(R.id.tv_open_red);
        }
    }
}
