/*
 * Wires SendJiemuAct's fields to views in its layout and sends clicks on six views to the
 * activity's single onClick handler. Four views (theme, address, time and date) are both stored in
 * activity fields and clickable. Each of them is found once, cast to TextView and kept in a
 * private field for unbinding. Eleven more views are only stored, and the right text and who-look
 * row are only clickable. unbind reverses all of this: it nulls every activity field, removes each
 * listener and drops target, so a second call throws.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.renbetor.social.view.MyProcessView;

public class SendJiemuAct_ViewBinding<T extends SendJiemuAct> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null here marks the binding as already
     * released.
     */
    protected T target;

    /**
     * The private View fields hold each clickable view so that unbind can clear its listener after
     * the activity's own fields are nulled.
     */
    private View viewThemeTv;

    private View viewTvAddress;

    private View viewTvTime;

    private View viewTvDate;

    private View viewRightText;

    private View viewWhoLookLl;

    public SendJiemuAct_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The view is looked up once and then cast, so the same instance serves both as mThemeTv
        // and as the click source; castView fails with an error naming the field if the view is
        // not a TextView.
        view = Utils.findRequiredView(source, R.id.theme_tv, "field 'mThemeTv' and method 'onClick'");
        target.mThemeTv = Utils.castView(view, R.id.theme_tv, "field 'mThemeTv'", TextView.class);
        this.viewThemeTv = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one from these
        // listeners is still pending in the same frame, so a quick double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onClick'");
        target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        this.viewTvAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onClick'");
        target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
        this.viewTvTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onClick'");
        target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
        this.viewTvDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views need only field access, so findRequiredViewAsType looks each one up and
        // checks its type in a single call, with no listener attached.
        target.mEdDesc = Utils.findRequiredViewAsType(source, R.id.ed_desc, "field 'mEdDesc'", EditText.class);
        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
        target.mVideoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'mVideoIv'", ImageView.class);
        target.mVideoDeleteIv = Utils.findRequiredViewAsType(source, R.id.video_delete_iv, "field 'mVideoDeleteIv'", ImageView.class);
        target.mVideoChargeTv = Utils.findRequiredViewAsType(source, R.id.video_charge_tv, "field 'mVideoChargeTv'", TextView.class);
        target.mProcessPv = Utils.findRequiredViewAsType(source, R.id.process_pv, "field 'mProcessPv'", MyProcessView.class);
        target.mVideoDoneTv = Utils.findRequiredViewAsType(source, R.id.video_done_tv, "field 'mVideoDoneTv'", TextView.class);
        target.mUploadFl = Utils.findRequiredViewAsType(source, R.id.upload_fl, "field 'mUploadFl'", FrameLayout.class);
        target.mVideoFl = Utils.findRequiredViewAsType(source, R.id.video_fl, "field 'mVideoFl'", FrameLayout.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mWhoLookTv = Utils.findRequiredViewAsType(source, R.id.who_look_tv, "field 'mWhoLookTv'", TextView.class);
        // right_text and who_look_ll have no activity field, so only the private reference keeps
        // them reachable for unbind.
        view = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
        this.viewRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.who_look_ll, "method 'onClick'");
        this.viewWhoLookLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mThemeTv = null;
        target.mTvAddress = null;
        target.mTvTime = null;
        target.mTvDate = null;
        target.mEdDesc = null;
        target.mContentRv = null;
        target.mVideoIv = null;
        target.mVideoDeleteIv = null;
        target.mVideoChargeTv = null;
        target.mProcessPv = null;
        target.mVideoDoneTv = null;
        target.mUploadFl = null;
        target.mVideoFl = null;
        target.mTvTips = null;
        target.mWhoLookTv = null;

        // The anonymous listeners capture target, so they are removed here; left attached, they
        // would keep the activity reachable from its views.
        viewThemeTv.setOnClickListener(null);
        viewThemeTv = null;
        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewTvTime.setOnClickListener(null);
        viewTvTime = null;
        viewTvDate.setOnClickListener(null);
        viewTvDate = null;
        viewRightText.setOnClickListener(null);
        viewRightText = null;
        viewWhoLookLl.setOnClickListener(null);
        viewWhoLookLl = null;

        this.target = null;
    }
}
