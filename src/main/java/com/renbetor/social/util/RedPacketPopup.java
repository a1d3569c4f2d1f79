/*
 * Builds the popup for a red packet event: a fixed-size PopupWindow around a view supplied by the
 * caller, filled from a GrapRedPackgeEventMessage and wired to a RedPacketListener. The window is
 * returned without being shown. Dismissing it always sets the activity window alpha back to 1,
 * undoing any dimming done through setBackgroundAlpha.
 */
package com.renbetor.social.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.bean.GrapRedPackgeEventMessage;
import com.renbetor.social.helper.ImageLoader;

public class RedPacketPopup {

    /**
     * The view must contain iv_close, iv_head, iv_grap, tv_name, tv_redpackge_desc,
     * tv_get_grap_info and tv_reason. msg and listener must be non-null, because both are used
     * without checks.
     */
    public static PopupWindow createRedPacketPopup(Context context, View view, boolean isRequire,
                                                   GrapRedPackgeEventMessage msg, RedPacketListener listener) {
        final PopupWindow window = new PopupWindow(view);

        //设置window是否可以点击外侧自动消失
        window.setOutsideTouchable(isRequire);
        //设置动画
        window.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        //设置window的宽度
        window.setWidth((int) (DensityUtil.dp2px(context, 318)));
        //设置window的高度
        window.setHeight((int) (DensityUtil.dp2px(context, 422)));
        //关闭时恢复背景透明度，可点击外侧关闭时设置透明背景
        if(isRequire){
            // A transparent background is set only when outside taps may dismiss the popup. Both
            // branches install the same dismiss listener, which resets alpha to 1 but leaves
            // FLAG_DIM_BEHIND set.
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(context,1f,false);
                }
            });
        }else{
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(context,1f,false);
                }
            });
        }
        //设置window的触摸事件
        window.setFocusable(true);

        //获取控件
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivHead = view.findViewById(R.id.iv_head);

        // With an avatar URL, the image is loaded at 52 dp square. Without one, a default head is
        // chosen by sex: 0 gives the girl image and any other value gives the man image.
        if (!TextUtils.isEmpty(msg.getTaskLaunchUserHeadImg())) {
            int width = DensityUtil.dp2px(context, 52);
            int height = DensityUtil.dp2px(context, 52);
            ImageLoader.loadImage(context, msg.getTaskLaunchUserHeadImg(), ivHead, width, height);
        }else {
            if (msg.getTaskLauchUserSex() == 0) {
                ImageLoader.loadImage(context, R.drawable.default_head_img_girl, ivHead);
            } else {
                ImageLoader.loadImage(context, R.drawable.default_head_img_man, ivHead);
            }
        }
        ImageView ivGrap = view.findViewById(R.id.iv_grap);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(msg.getTaskLaunchUserName());
        TextView tvRedpackgeDesc = view.findViewById(R.id.tv_redpackge_desc);
        TextView tvGetGrapInfo = view.findViewById(R.id.tv_get_grap_info);
        TextView tvReason = view.findViewById(R.id.tv_reason);

        // Status 0 shows the grab button and hides the reason, keeping the layout's description
        // when the message has none. Statuses 1 and 2 hide the button and set fixed texts. Any
        // other status leaves these views as the layout defines them.
        if (msg.getTaskStatus() == 0) {//表示未被抢的正常红包
            ivGrap.setVisibility(View.VISIBLE);
            tvReason.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(msg.getTaskDesc())) {
                tvRedpackgeDesc.setText(msg.getTaskDesc());
            }
        } else if (msg.getTaskStatus() == 1) {//表示红包已过期
            ivGrap.setVisibility(View.GONE);
            tvRedpackgeDesc.setText("超过1分钟未领取");
            tvReason.setText("红包已过期");
        } else if (msg.getTaskStatus() == 2) {//表示红包已经被领完了
            ivGrap.setVisibility(View.GONE);
            tvReason.setText("很遗憾");
            tvRedpackgeDesc.setText("手慢了，红包派完了");
        }

        //设置控件的点击事件
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    window.dismiss();
            }
        });

        tvGetGrapInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither this click nor the grab click dismisses the popup, so closing it is left
                // to the listener or the close icon.
                listener.getMoreInfo();
            }
        });

        ivGrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //抢红包
                listener.grapRedpackge();
            }
        });

        return window;
    }

    public interface RedPacketListener {
        void getMoreInfo();

        void grapRedpackge();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public static void setBackgroundAlpha(Context context, float bgAlpha, boolean isNeedShowBgColor) {
        // The context must be an Activity, or the casts throw ClassCastException. bgAlpha sets the
        // opacity of the whole activity window, from 0 to 1. FLAG_DIM_BEHIND is only ever added
        // here, never cleared.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();

        if (isNeedShowBgColor) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);

    }
}
