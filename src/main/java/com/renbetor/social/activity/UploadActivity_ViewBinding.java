/*
 * Binds the upload screen's views into fields of an UploadActivity and sends clicks on four views
 * to its single onClick method. The constructor looks up each view by id in the source view and
 * fails when a required view is missing or has the wrong type. unbind reverses this work. Views
 * that get a listener are also kept here, because unbind must detach their listeners after it
 * clears the target's fields.
 */
package com.renbetor.social.activity;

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

public class UploadActivity_ViewBinding<T extends UploadActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can remove the click listeners after the target's fields are nulled; for the
     * submit and left views these are the only references kept.
     */
    private View uploadIvView;
    private View chargeRlView;
    private View submitTv;
    private View leftFlView;

    public UploadActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'mTitleEt'", EditText.class);
        target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'mMoneyTv'", TextView.class);
        // One lookup serves both the mUploadIv field and the click listener, so it is fetched as a
        // plain View and cast afterwards; the description string names both uses for the error
        // message.
        View view = Utils.findRequiredView(source, R.id.upload_iv, "field 'mUploadIv' and method 'onClick'");
        target.mUploadIv = Utils.castView(view, R.id.upload_iv, "field 'mUploadIv'", ImageView.class);
        uploadIvView = view;
        // Debounced listeners drop repeat clicks that arrive while one is being handled; all four
        // forward to target.onClick, which has to tell the views apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mUploadFl = Utils.findRequiredViewAsType(source, R.id.upload_fl, "field 'mUploadFl'", FrameLayout.class);
        target.mProcessPv = Utils.findRequiredViewAsType(source, R.id.process_pv, "field 'mProcessPv'", MyProcessView.class);
        view = Utils.findRequiredView(source, R.id.charge_rl, "field 'mChargeRl' and method 'onClick'");
        target.mChargeRl = view;
        chargeRlView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mVOne = Utils.findRequiredView(source, R.id.v_one, "field 'mVOne'");
        target.mVideoDoneTv = Utils.findRequiredViewAsType(source, R.id.video_done_tv, "field 'mVideoDoneTv'", TextView.class);
        target.mRuleTv = Utils.findRequiredViewAsType(source, R.id.rule_tv, "field 'mRuleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onClick'");
        submitTv=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_fl, "method 'onClick'");
        leftFlView=view;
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
        // A second unbind throws here, because the first one sets target to null as its last step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitleEt = null;
        target.mMoneyTv = null;
        target.mUploadIv = null;
        target.mUploadFl = null;
        target.mProcessPv = null;
        target.mChargeRl = null;
        target.mVOne = null;
        target.mVideoDoneTv = null;
        target.mRuleTv = null;

        uploadIvView.setOnClickListener(null);
        uploadIvView = null;
        chargeRlView.setOnClickListener(null);
        chargeRlView = null;
        submitTv.setOnClickListener(null);
        submitTv = null;
        leftFlView.setOnClickListener(null);
        leftFlView = null;

        this.target = null;
    }
}
