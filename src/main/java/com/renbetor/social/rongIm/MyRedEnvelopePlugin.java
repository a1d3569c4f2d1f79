/*
 * Adds a red packet entry to the RongIM chat extension panel, taking its icon and title from
 * resources. Tapping it opens SendRedPackgeActivity with type 0 and the current conversation's
 * target id.
 */
package com.renbetor.social.rongIm;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.renbetor.social.R;
import com.renbetor.social.activity.SendRedPackgeActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class MyRedEnvelopePlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.selector_red_packge);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.red_pack);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The open conversation's target id is passed on as the clubId extra.
        String targetId = extension.getTargetId();
        Intent intent = new Intent(currentFragment.getActivity(), SendRedPackgeActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("clubId", targetId);
        currentFragment.startActivity(intent);
    }

    /**
     * The send screen is opened with startActivity rather than for a result, so nothing here needs
     * handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
