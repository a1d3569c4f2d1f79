/*
 * An input-panel plugin with a game icon and title. Tapping it opens ClubGameActivity for the
 * conversation's target id. If the hosting conversation reports a punishment in progress, it shows
 * a one-button notice dialog instead.
 */
package com.renbetor.social.rongIm;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.renbetor.social.R;
import com.renbetor.social.activity.ClubGameActivity;
import com.renbetor.social.util.DialogUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class MyGamePlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.selector_game);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.adventure_game);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        // The conversation's target id is used as the club id passed to the game screen.
        String clubId=extension.getTargetId();
        // The cast needs the fragment's context to be a ConversationActivity; any other host
        // throws ClassCastException.
        boolean isExigency=((ConversationActivity)fragment.getContext()).getPunishing();
        if (isExigency){
            DialogUtils.showSingleButtonDialog(fragment.getActivity(), fragment.getContext().getString(R.string.task_running_cant_click), fragment.getContext().getString(R.string.has_task_running_please_wait), fragment.getContext().getString(R.string.later_play), null);
        }else {
            Intent intent = new Intent(fragment.getActivity(), ClubGameActivity.class);
            intent.putExtra("clubId",clubId);
            fragment.startActivity(intent);
        }
    }

    /**
     * Nothing is started for a result here, so there is nothing to handle.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
