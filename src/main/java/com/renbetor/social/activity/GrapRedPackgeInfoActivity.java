/*
 * Shows who claimed a red packet: onContentAdded reads the packet's details from the launching
 * intent, fills the header according to the display type, and loads the sender's head image. It
 * then creates the list adapter and calls getData. getData posts a signed request, and on a
 * status-1 reply it fills the adapter and a claimed-count summary. The adapter must exist before
 * getData runs, because the response callback writes into it.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.R;
import com.renbetor.social.adapter.RedPacketAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.RedPackgeInfoBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.SignUtils;

import okhttp3.Call;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抢红包领取明细页面
 */

public class GrapRedPackgeInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_my_grap_money)
    TextView tvMyGrapMoney;

    @BindView(R.id.tv_radpackge_info)
    TextView tvRadpackgeInfo;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_task_desc)
    TextView tvTaskDesc;

    @BindView(R.id.tv_task_type)
    TextView tvTaskType;
    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    /**
     * Created in onContentAdded and filled only from the getData callback.
     */
    private RedPacketAdapter mAdapter;
    private String clubId;
    private String taskId;//任务id
    private String headUrl;//发红包头像
    private String taskDesc;
    private String senderName;//发红包的人名字
    private int amount;
    private int taskType;
    private int type;
    private int sex;
    private final int DISSMISSPOP = 200;


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_grap_red_packge_info);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);

        clubId = getIntent().getStringExtra("clubId");
        // If taskId is absent from the extras, String.valueOf yields the text "null", and that
        // text is sent as the taskId parameter. If the intent has no extras at all, getExtras
        // returns null and this line throws.
        taskId = String.valueOf(getIntent().getExtras().get("taskId"));
        headUrl = getIntent().getStringExtra("headUrl");
        taskDesc = getIntent().getStringExtra("taskDesc");
        senderName = getIntent().getStringExtra("sender");
        // Missing extras fall back to amount 0, type 0 and sex 1; the head falls back to the male
        // default image. taskId and taskType come as a String or an int, as each caller puts them.
        amount = getIntent().getIntExtra("amount", 0);
        // A missing taskType becomes "null", which makes parseInt throw NumberFormatException, so
        // callers must always supply it.
        taskType = Integer.parseInt(String.valueOf(getIntent().getExtras().get("taskType")));
        type = getIntent().getIntExtra("type", 0);
        sex = getIntent().getIntExtra("sex", 1);
        // Type 0 shows the amount plus a sender-and-task header with the description. Type 1 hides
        // the amount and its label. Type 2 hides only the label and shows the task header. Type 4
        // is a plain packet showing the amount. Any other value leaves the layout's defaults. For
        // example, amount 5 displays as "5.00".
        if (type == 0) {
            tvMyGrapMoney.setText(amount + ".00");
            // taskType 1 selects the truth-talk wording; any other value selects the adventure
            // wording.
            String format = senderName + (taskType == 1 ? getString(R.string.start_real_talk) : getString(R.string.start_great_adventure));
            tvTaskType.setText(format);
            tvTaskDesc.setVisibility(View.VISIBLE);
            tvTaskDesc.setText(taskDesc);
        } else if (type == 1) {
            tvText.setVisibility(View.GONE);
            tvMyGrapMoney.setVisibility(View.GONE);

        } else if (type == 2) {
            tvText.setVisibility(View.GONE);
            tvMyGrapMoney.setVisibility(View.VISIBLE);
            tvTaskDesc.setVisibility(View.VISIBLE);
            tvTaskDesc.setText(taskDesc);
            String format = senderName + (taskType == 1 ? getString(R.string.start_real_talk) : getString(R.string.start_great_adventure));
            tvTaskType.setText(format);
        } else if (type == 4) {
            tvTaskDesc.setVisibility(View.GONE);
            tvMyGrapMoney.setText(amount + ".00");
            tvTaskType.setText(R.string.normal_red);
        }
        if (!TextUtils.isEmpty(headUrl)) {
            // The 52 dp square is converted to pixels for the current screen density before the
            // image is requested.
            int with = DensityUtil.dp2px(mContext, 52.0F);
            int height = DensityUtil.dp2px(mContext, 52.0F);

            ImageLoader.loadImage(mContext, headUrl, ivHead, with, height);
        } else {
            // Only sex 0 picks the girl default; every other value, including the fallback of 1,
            // picks the man default.
            if (sex == 0) {
                ImageLoader.loadImage(mContext, R.drawable.default_head_img_girl, ivHead);
            } else {
                ImageLoader.loadImage(mContext, R.drawable.default_head_img_man, ivHead);
            }
        }
        mAdapter = new RedPacketAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        contentRv.setLayoutManager(manager);
        contentRv.setAdapter(mAdapter);

        getData();

    }

    /**
     * 获取红包领取记录
     */
    private void getData() {
        // All three values go through SignUtils into a single "param" form field rather than as
        // separate fields.
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("clubId", clubId);
        params.put("taskId", taskId);
        OkHttpUtils.post()
                .url("https://api.example/chat/app/getRedPacketList.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build()
                .execute(new ResponseCallback<RedPackgeInfoBean>() {
                    @Override
                    public void onResponse(RedPackgeInfoBean response, int id) {
                        RedPackgeInfoBean bean = (RedPackgeInfoBean) response;
                        if (bean == null) {
                            return;
                        }
                        if (bean.getM_istatus() == 1) {
                            // The list and summary are updated only when the list is non-empty and
                            // its first record's amount is positive; otherwise the screen keeps
                            // whatever it showed before.
                            if (bean.getM_object().getRedPacketData() != null && bean.getM_object().getRedPacketData().size() > 0 && bean.getM_object().getRedPacketData().get(0).getT_amount() > 0) {
                                List<RedPackgeInfoBean.MObjectBean.RedPacketData> redPacketData = bean.getM_object().getRedPacketData();
                                mAdapter.setItems(redPacketData);
                                int t_remaining_packet = bean.getM_object().getTaskData().getT_remaining_packet();
                                int t_total_packet = bean.getM_object().getTaskData().getT_total_packet();
                                bean.getM_object().getTaskData().getT_total_packet();
                                int t_total_amount = bean.getM_object().getTaskData().getT_total_amount();
                                // Claimed equals total minus remaining. For example, with total
                                // 10, remaining 3 and total amount 50, this shows "已领取7/10个,共50元".
                                tvRadpackgeInfo.setText("已领取" + (t_total_packet - t_remaining_packet) + "/" + t_total_packet + "个,共" + t_total_amount + "元");
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are left to the shared ResponseCallback handling; nothing on this
                        // screen changes.
                        super.onError(call, e, id);
                    }
                });

    }

    /**
     * Only the back arrow is routed here, and it closes the screen.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Result code 200 is set for whichever activity launched this one.
        setResult(200);
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }
}
