/*
 * Shows the final verification step with all three step labels selected and an enabled button that
 * just closes the screen. The type extra, default 0, selects the fixed title when it is 1 and the
 * string resource otherwise.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;

public class ApplyVerifyThreeActivity extends BaseActivity {
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.submit_now_tv)
    TextView ivNext;
    private int type;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_apply_verify_three_layout);
    }

    @Override
    protected void onContentAdded() {
        tvSecond.setSelected(true);
        tvFirst.setSelected(true);
        tvThird.setSelected(true);
        type = getIntent().getIntExtra("type", 0);
        if(type==1){
            setTitle("真人认证");
        }else {
            setTitle(R.string.apply_verify);

        }
        // Enabled from the start, since this step has nothing left to choose.
        ivNext.setEnabled(true);
    }

    @OnClick(R.id.submit_now_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_now_tv:
                finish();
                break;
        }
    }
}
