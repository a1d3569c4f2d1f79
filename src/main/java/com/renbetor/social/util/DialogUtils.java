/*
 * Builds and shows modal dialogs: one with a single button from any layout, one with a title and
 * one button, and one with a title and two buttons. Each method inflates its layout into a styled
 * Dialog and binds the texts. Each button dismisses the dialog, then runs its listener if one is
 * set. The window is stretched to the display width and centred, and it is shown only while the
 * activity is not finishing.
 */
package com.renbetor.social.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.callback.ButtonClickListener;

public class DialogUtils {

    /**
     * The layout passed in must contain see_des_tv and ok_tv TextViews. findViewById returns null
     * for a missing id, and the setText calls below would then throw.
     */
    public static void showCustomDialog(Activity activity, int layoutId, String content, String okdes, ButtonClickListener btnListener){
        Dialog dialog = new Dialog(activity, R.style.DialogStyle_Dark_No_Title_Background);
        View view = LayoutInflater.from(activity).inflate(layoutId, null);

        TextView contentTv = (TextView)view.findViewById(R.id.see_des_tv);
        TextView okTv = (TextView)view.findViewById(R.id.ok_tv);

        contentTv.setText(content);
        okTv.setText(okdes);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. A null listener makes the
                // button only close the dialog.
                dialog.dismiss();
                if(btnListener != null){
                    btnListener.doBtn();
                }
            }
        });

        dialog.setContentView(view);
        Point size = new Point();
        // The display size in pixels is used only to make the window as wide as the screen; the
        // window height is left unchanged.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = size.x;
            window.setGravity(Gravity.CENTER);
        }

        // Outside taps do not close the dialog. The back key still can, since cancelable is left
        // at its default, and in that case no listener runs.
        dialog.setCanceledOnTouchOutside(false);

        // For a finishing activity the dialog is built but never shown, so none of its listeners
        // can run.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public static void showSingleButtonDialog(Activity activity, String title, String content, String okdes, ButtonClickListener btnListener){
        Dialog dialog = new Dialog(activity, R.style.DialogStyle_Dark_No_Title_Background);
        // Uses a fixed layout with a title. The rounded background is set in code on ll_dialog,
        // replacing whatever that view had from the layout.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_single_btn_has_title_layout, null);

        LinearLayout bgLinear = (LinearLayout)view.findViewById(R.id.ll_dialog);
        bgLinear.setBackground(activity.getResources().getDrawable(R.drawable.dialog_while_circle_bg));
        TextView titleTv = (TextView)view.findViewById(R.id.dialog_title);
        TextView contentTv = (TextView)view.findViewById(R.id.see_des_tv);
        TextView okTv = (TextView)view.findViewById(R.id.ok_tv);

        titleTv.setText(title);
        contentTv.setText(content);
        okTv.setText(okdes);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(btnListener != null){
                    btnListener.doBtn();
                }
            }
        });

        dialog.setContentView(view);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = size.x;
            window.setGravity(Gravity.CENTER);
        }

        dialog.setCanceledOnTouchOutside(false);

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Each button dismisses the dialog, then calls its own listener if set. This layout names its
     * buttons tv_ok and tv_cancel, unlike ok_tv in the other two layouts.
     */
    public static void showTwoButtonDialog(Activity activity, String title, String content, String okdes, String cancelDes, ButtonClickListener okBtnListener,
    ButtonClickListener cancelBtnListener){
        Dialog dialog = new Dialog(activity, R.style.DialogStyle_Dark_No_Title_Background);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_two_btn_has_title_layout, null);

        LinearLayout bgLinear = (LinearLayout)view.findViewById(R.id.ll_dialog);
        bgLinear.setBackground(activity.getResources().getDrawable(R.drawable.dialog_while_circle_bg));
        TextView titleTv = (TextView)view.findViewById(R.id.dialog_title);
        TextView cancelTv = (TextView)view.findViewById(R.id.tv_cancel);
        TextView contentTv = (TextView)view.findViewById(R.id.see_des_tv);
        TextView okTv = (TextView)view.findViewById(R.id.tv_ok);

        titleTv.setText(title);
        contentTv.setText(content);
        okTv.setText(okdes);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(okBtnListener != null){
                    okBtnListener.doBtn();
                }
            }
        });

        cancelTv.setText(cancelDes);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(cancelBtnListener != null){
                    cancelBtnListener.doBtn();
                }
            }
        });

        dialog.setContentView(view);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = size.x;
            window.setGravity(Gravity.CENTER);
        }

        dialog.setCanceledOnTouchOutside(false);

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
