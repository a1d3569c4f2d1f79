/*
 * Wires the club-info screen's views into a ClubInfoActivity. The constructor looks up each
 * required view by id in source, casts it and stores it on the target. The back button and the
 * join button each get a debounced click listener that forwards to target.onViewClicked, and both
 * views are also kept in fields here so their listeners can be detached later. unbind clears every
 * bound field and both listeners, and it may run only once, since a second call throws.
 */
package com.renbetor.social.activity;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

/**
 * The type parameter lets any subclass of ClubInfoActivity be bound with the same code; target
 * becomes null after unbind, which is how a repeated unbind is detected.
 */
public class ClubInfoActivity_ViewBinding<T extends ClubInfoActivity> implements Unbinder {
    protected T target;

    private View backIvView;

    private View tvJoinView;

    public ClubInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivClubbg = Utils.findRequiredViewAsType(source, R.id.iv_clubbg, "field 'ivClubbg'", ImageView.class);
        target.rlMask=Utils.findRequiredViewAsType(source,R.id.rl_mask,"field 'rlMask'",RelativeLayout.class);
        // The view is fetched untyped first because the same object is needed both as the typed
        // field and as the listener holder kept in backIvView.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        backIvView = view;
        // Both listeners call the same onViewClicked, so the activity tells the back and join
        // buttons apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleNickTv = Utils.findRequiredViewAsType(source, R.id.title_nick_tv, "field 'titleNickTv'", TextView.class);
        target.tvClubdesc = Utils.findRequiredViewAsType(source, R.id.tv_clubdesc, "field 'tvClubdesc'", TextView.class);
        target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'onViewClicked'");
        target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'", TextView.class);
        tvJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.ownerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'ownerName'", TextView.class);
        target.ownerMsg = Utils.findRequiredViewAsType(source, R.id.tv_owner_msg, "field 'ownerMsg'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        // Both member areas are bound as ConstraintLayout despite the Rv suffix, so the layout
        // must hold a ConstraintLayout or subclass under these ids or the cast fails.
        target.privateMemberRv = Utils.findRequiredViewAsType(source, R.id.private_member, "field 'privateMemberRv'", ConstraintLayout.class);
        target.publicMemberRv = Utils.findRequiredViewAsType(source, R.id.public_member, "field 'publicMemberRv'", ConstraintLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; throwing here stops a second pass from calling
        // setOnClickListener on the nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivClubbg = null;
        target.rlMask=null;
        target.backIv = null;
        target.titleNickTv = null;
        target.tvClubdesc = null;
        target.contentRv = null;
        target.tvJoin = null;
        target.ownerName = null;
        target.ownerMsg = null;
        target.tvAmount = null;
        target.privateMemberRv = null;
        target.publicMemberRv = null;
        target.appbarLayout = null;

        // Listeners are removed before the references are dropped so the views no longer hold
        // callbacks into the activity.
        backIvView.setOnClickListener(null);
        backIvView = null;
        tvJoinView.setOnClickListener(null);
        tvJoinView = null;

        this.target = null;
    }
}
