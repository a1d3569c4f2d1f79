/*
 * A clickable text span that opens a screen chosen by a position code when tapped, using data from
 * a notification bean, and draws its text white with no underline. Code 1 opens the red-packet
 * detail screen for the bean's task, and codes 2 and 3 open a user profile screen.
 */
package com.renbetor.social.rongIm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.activity.GrapRedPackgeInfoActivity;
import com.renbetor.social.bean.InfoNotificationBean;

public class Clickable extends ClickableSpan implements
        View.OnClickListener {

    /**
     * Selects the action: 1 opens the red-packet detail, 2 the first user in the bean's user list,
     * 3 the bean's own user id; any other value opens nothing.
     */
    private int position;
    private InfoNotificationBean bean;
    private Context context;

    public Clickable(int position, InfoNotificationBean bean, Context context) {
        this.position = position;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (position == 1) {
            Intent intent = new Intent(context, GrapRedPackgeInfoActivity.class);
            intent.putExtra("clubId",bean.getClubId());
            // The task id is turned into a string by concatenation so the detail screen gets a
            // string extra, e.g. 42 becomes "42"; type 2 is the same mode used for notification
            // types 7 and 8 elsewhere.
            intent.putExtra("taskId",""+bean.getTaskId());
            intent.putExtra("type",2);
            intent.putExtra("taskDesc",bean.getTaskDesc());
            intent.putExtra("taskType",bean.getTasktype());
            intent.putExtra("sender", bean.getOwnerData().getT_nickName());
            intent.putExtra("sex", bean.getOwnerData().getT_sex());
            context.startActivity(intent);
        }else {
            int actorId=0;
            if (position==2){
                // get(0) needs the bean's user list to hold at least one entry.
                actorId= bean.getUserList().get(0).getT_user_id();
            }else if (position==3){
                actorId= bean.getUserId();
            }
            // actorId stays 0 for positions other than 2 and 3, and no screen opens for a zero or
            // negative id.
            if (actorId>0) {
                Intent intent = new Intent(context, ActorInfoOneActivity.class);
                intent.putExtra("actor_id", actorId);
                context.startActivity(intent);
            }
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies the link colour and underline first, so the two lines after it
        // must come later to override them.
        super.updateDrawState(ds);
        ds.setColor(Color.WHITE);
        ds.setUnderlineText(false);
    }
}
