/*
 * Binds SendRedPackgeActivity's ten annotated fields to views in its layout and routes clicks on
 * the send button, the three player chips and the right text view to onViewClicked. The send
 * button and the chips are looked up once, cast, and stored both in the activity and in private
 * fields. The right text view is kept only here. unbind nulls the activity fields first, then
 * clears each listener, and finally drops target, so a repeated call throws.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class SendRedPackgeActivity_ViewBinding<T extends SendRedPackgeActivity> implements Unbinder {
    protected T target;

    private View viewTvSend;

    private View viewTvThreePeople;

    private View viewTvTwoPeople;

    private View viewTvOnePeople;

    private View viewRightText;

    /**
     * Every lookup is required, so a layout missing any of these ids fails here with an error
     * naming the field or method.
     */
    public SendRedPackgeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.edNum = Utils.findRequiredViewAsType(source, R.id.ed_num, "field 'edNum'", EditText.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        target.edPeoplenum = Utils.findRequiredViewAsType(source, R.id.ed_peoplenum, "field 'edPeoplenum'", EditText.class);
        target.edText = Utils.findRequiredViewAsType(source, R.id.ed_text, "field 'edText'", EditText.class);
        // The description names both the field and the method, so a missing or wrongly typed view
        // reports which binding needed it.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        this.viewTvSend = view;
        // Each listener captures target directly, which is why unbind has to remove them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_three_people, "field 'tvThreePeople' and method 'onViewClicked'");
        target.tvThreePeople = Utils.castView(view, R.id.tv_three_people, "field 'tvThreePeople'", TextView.class);
        this.viewTvThreePeople = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_two_people, "field 'tvTwoPeople' and method 'onViewClicked'");
        target.tvTwoPeople = Utils.castView(view, R.id.tv_two_people, "field 'tvTwoPeople'", TextView.class);
        this.viewTvTwoPeople = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_one_people, "field 'tvOnePeople' and method 'onViewClicked'");
        target.tvOnePeople = Utils.castView(view, R.id.tv_one_people, "field 'tvOnePeople'", TextView.class);
        this.viewTvOnePeople = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The activity only sets text and visibility on these two views, so they are bound without
        // a listener.
        target.tv_people_num = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tv_people_num'", TextView.class);
        target.rlShowTask = Utils.findRequiredViewAsType(source, R.id.rl_task_show, "field 'rlShowTask'", RelativeLayout.class);
        // right_text has no field in the activity; this private reference is the only handle
        // unbind has on it.
        view = Utils.findRequiredView(source, R.id.right_text, "method 'onViewClicked'");
        this.viewRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.edNum = null;
        target.tvValue = null;
        target.edPeoplenum = null;
        target.edText = null;
        target.tvSend = null;
        target.tvThreePeople = null;
        target.tvTwoPeople = null;
        target.tvOnePeople = null;
        target.tv_people_num = null;
        target.rlShowTask = null;

        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
        viewTvThreePeople.setOnClickListener(null);
        viewTvThreePeople = null;
        viewTvTwoPeople.setOnClickListener(null);
        viewTvTwoPeople = null;
        viewTvOnePeople.setOnClickListener(null);
        viewTvOnePeople = null;
        viewRightText.setOnClickListener(null);
        viewRightText = null;

        this.target = null;
    }
}
