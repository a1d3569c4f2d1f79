/*
 * Shows and edits the user's four chat prices. onContentAdded fetches the current ChargeBean, and
 * only when it arrives with status 1 is it marked loaded and shown in the four texts; until then
 * every click is ignored. Tapping a row opens a picker over GOLDS, and the chosen value is written
 * to the matching field and shown again. Submit posts all four values and closes the screen on
 * success.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ChargeBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My chat prices (ChargeBean): video call, text message, voice call and WeChat view, each picked
 * from a list of gold amounts, saved with submit.
 */
public class SetChargeActivity extends BaseActivity {

    @BindView(R.id.video_chat_tv)
    TextView mVideoChatTv;
    @BindView(R.id.text_chat_tv)
    TextView mTextChatTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.we_chat_tv)
    TextView mWeChatTv;
    /**
     * Allowed prices in picker order. The picker returns a position in this list; for example,
     * position 4 means 30.
     */
    private static final List<Integer> GOLDS = Arrays.asList(0, 5, 10, 20, 30, 50, 100, 200);
    /**
     * Starts as a fresh bean and is replaced by the server's object. The pickers edit it in place,
     * and saveCharge sends it.
     */
    private ChargeBean mCharge = new ChargeBean();
    /**
     * Set only after a successful load, so default values are never shown as prices or saved.
     */
    private boolean mChargeLoaded;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_set_charge_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.wallet_my_price);
        Map<String, String> param = new HashMap<>();
        param.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/getUserCharge.html")
                .addParams("param", SignUtils.signRequestParams(param))
                .build().execute(new ResponseCallback<BaseResponse<ChargeBean>>() {
            @Override
            public void onResponse(BaseResponse<ChargeBean> response, int id) {
                // A failed or empty reply leaves mChargeLoaded false, so the screen stays
                // read-only.
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    mCharge = response.m_object;
                    mChargeLoaded = true;
                    showCharge();
                }
            }
        });
    }

    private void showCharge() {
        // Each text is the number followed by the gold string; for example, 20 is followed by the
        // gold word.
        mVideoChatTv.setText(mCharge.t_video_gold + getString(R.string.gold));
        mTextChatTv.setText(mCharge.t_text_gold + getString(R.string.gold));
        mPhoneTv.setText(mCharge.t_phone_gold + getString(R.string.gold));
        mWeChatTv.setText(mCharge.t_weixin_gold + getString(R.string.gold));
    }

    @OnClick({R.id.video_chat_rl, R.id.submit_tv, R.id.text_rl, R.id.phone_rl, R.id.we_chat_rl})
    public void onClick(final View view) {
        // Blocks both editing and saving until the server values have arrived.
        if (!mChargeLoaded) {
            return;
        }
        if (view.getId() == R.id.submit_tv) {
            saveCharge();
            return;
        }
        // view is final so that the listener can tell which row opened this picker.
        OptionsPickerView<Integer> picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected row index; for example, 2 gives 10.
                int gold = GOLDS.get(options1);
                if (view.getId() == R.id.video_chat_rl) {
                    mCharge.t_video_gold = gold;
                } else if (view.getId() == R.id.text_rl) {
                    mCharge.t_text_gold = gold;
                } else if (view.getId() == R.id.phone_rl) {
                    mCharge.t_phone_gold = gold;
                } else {
                    // Reached for we_chat_rl, the only bound id left, since submit_tv returned
                    // earlier.
                    mCharge.t_weixin_gold = gold;
                }
                showCharge();
            }
        }).build();
        // A new picker is built for each tap and given the numbers only; no current selection is
        // set on it.
        picker.setPicker(GOLDS);
        picker.show();
    }

    private void saveCharge() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", getUserIdString());
        // All four prices go in one request, including those that were not changed.
        param.put("t_video_gold", String.valueOf(mCharge.t_video_gold));
        param.put("t_text_gold", String.valueOf(mCharge.t_text_gold));
        param.put("t_phone_gold", String.valueOf(mCharge.t_phone_gold));
        param.put("t_weixin_gold", String.valueOf(mCharge.t_weixin_gold));
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/updateUserCharge.html")
                .addParams("param", SignUtils.signRequestParams(param))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // Success shows a toast and closes the screen. Otherwise the server message is
                // shown, or the save-fail text when there is no response.
                if (response != null && response.m_istatus == 1) {
                    ToastUtils.showToast(getApplicationContext(), R.string.save_success);
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), response == null ? getString(R.string.save_fail) : response.m_strMessage);
                }
            }
        });
    }
}
