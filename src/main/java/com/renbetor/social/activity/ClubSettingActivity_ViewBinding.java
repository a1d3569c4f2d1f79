/*
 * Binds the club settings screen's views into a ClubSettingActivity. Each required view is looked
 * up by id in source, cast and stored on the target. Six views (name, secretary, description, both
 * toggle icons and the disband button) get debounced listeners that all forward to
 * target.onViewClicked, which branches on the view id, and each of these views is also kept in a
 * field of this class. unbind nulls the target's fields, detaches those six listeners and clears
 * target, so it may run only once.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

/**
 * target is null after unbind, so the field also serves as the already-unbound marker.
 */
public class ClubSettingActivity_ViewBinding<T extends ClubSettingActivity> implements Unbinder {
    protected T target;

    private View tvClubNameView;

    private View tvClubSecretaryView;

    private View tvClubDescView;

    private View ivClubMsgNotDisturbView;

    private View ivClubPrivateModeView;

    private View tvDisBandView;

    public ClubSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // contentRv is only bound, not clickable, so it needs no listener field here.
        target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
        // Each clickable view is fetched untyped first so the same object becomes both the typed
        // field and the listener holder saved for unbind.
        view = Utils.findRequiredView(source, R.id.tv_club_name, "field 'tvClubName' and method 'onViewClicked'");
        target.tvClubName = Utils.castView(view, R.id.tv_club_name, "field 'tvClubName'", TextView.class);
        tvClubNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_club_secretary, "field 'tvClubSecretary' and method 'onViewClicked'");
        target.tvClubSecretary = Utils.castView(view, R.id.tv_club_secretary, "field 'tvClubSecretary'", TextView.class);
        tvClubSecretaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_club_desc, "field 'tvClubDesc' and method 'onViewClicked'");
        target.tvClubDesc = Utils.castView(view, R.id.tv_club_desc, "field 'tvClubDesc'", TextView.class);
        tvClubDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_club_msg_not_disturb, "field 'ivClubMsgNotDisturb' and method 'onViewClicked'");
        target.ivClubMsgNotDisturb = Utils.castView(view, R.id.iv_club_msg_not_disturb, "field 'ivClubMsgNotDisturb'", ImageView.class);
        ivClubMsgNotDisturbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_club_private_mode, "field 'ivClubPrivateMode' and method 'onViewClicked'");
        target.ivClubPrivateMode = Utils.castView(view, R.id.iv_club_private_mode, "field 'ivClubPrivateMode'", ImageView.class);
        ivClubPrivateModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The disband button follows the same pattern; its click also goes to onViewClicked, where
        // the activity chooses between disbanding and quitting by comparing ownerId with the
        // current user.
        view = Utils.findRequiredView(source,R.id.tv_disband_club,"field 'tvDisBand' and method 'onViewClicked'");
        target.tvDisBand =  Utils.castView(view,R.id.tv_disband_club,"field 'tvDisBand'",TextView.class);
        tvDisBandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind would otherwise call setOnClickListener on fields already set to null,
        // so it is rejected up front.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentRv = null;
        target.tvClubName = null;
        target.tvClubSecretary = null;
        target.tvClubDesc = null;
        target.ivClubMsgNotDisturb = null;
        target.ivClubPrivateMode = null;
        target.tvDisBand = null;
        // Each listener is cleared before its view reference is dropped, so the views stop
        // forwarding clicks to an activity whose view fields are now null.
        tvClubNameView.setOnClickListener(null);
        tvClubNameView = null;
        tvClubSecretaryView.setOnClickListener(null);
        tvClubSecretaryView = null;
        tvClubDescView.setOnClickListener(null);
        tvClubDescView = null;
        ivClubMsgNotDisturbView.setOnClickListener(null);
        ivClubMsgNotDisturbView = null;
        ivClubPrivateModeView.setOnClickListener(null);
        ivClubPrivateModeView = null;
        tvDisBandView.setOnClickListener(null);
        tvDisBandView = null;

        this.target = null;
    }
}
