/*
 * Shows a bottom-anchored dialog offering three choices: pick from the album, take a photo, or
 * cancel. The album and camera choices start ImagePicker with the activity, then dismiss the
 * dialog; cancel only dismisses.
 */
package com.renbetor.social.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.helper.ImagePicker;

public class ImagePickerDialog {

    public static void showImagePicker(Activity activity){
        Dialog dialog = new Dialog(activity, R.style.DialogStyle_Dark_No_Title_Background);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_video_image_layout, null);

        TextView cancelTv = (TextView)view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView albumTv = (TextView)view.findViewById(R.id.album_tv);
        albumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is started before the dialog is dismissed, both within the same
                // click.
                ImagePicker.openAlbum(activity, 2);
                dialog.dismiss();
            }
        });
        TextView takeTv = (TextView)view.findViewById(R.id.take_tv);
        takeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.takePhoto(activity, 5);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Point size = new Point();
        // The window takes the full display width, is anchored at the bottom and uses
        // BottomPopupAnimation. This differs from the centred dialogs in DialogUtils.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = size.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }

        // Outside taps do not close the dialog, and it is shown only while the activity is not
        // finishing.
        dialog.setCanceledOnTouchOutside(false);

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
