/*
 * Builds a rating form for a finished call. The header shows the rated user's name and avatar from
 * the intent extras, and a three-column grid lists tags fetched from the server. Submitting posts
 * the star score and the chosen tags; a successful save closes the screen, while a refused one
 * shows the server's message and keeps the form. The skip text in the header closes the screen
 * without posting anything.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.LabelAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseListResponse;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.LabelBean;
import com.renbetor.social.constant.ApiConfig;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Rates the user of a call that has ended (extras actor_id, nick_name, head_url): stars and up to
 * five tags. The rating is what that user's profile lists among its comments.
 */
public class CommentActivity extends BaseActivity {

    RatingBar mStarRb;
    ImageView mHead;
    TextView mNickName;

    /**
     * Holds both the fetched tag list and the user's selection, which submit reads back.
     */
    private LabelAdapter mLabelAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_comment_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.calls_comment_title);
        setRightText(R.string.calls_skip);
        mNickName.setText(getIntent().getStringExtra("nick_name"));
        String head = getIntent().getStringExtra("head_url");
        // Without a head URL the avatar view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(head)) {
            ImageLoader.loadImage(this, head, mHead);
        }
        RecyclerView labelRv = findViewById(R.id.label_rv);
        labelRv.setLayoutManager(new GridLayoutManager(this, 3));
        mLabelAdapter = new LabelAdapter(this);
        labelRv.setAdapter(mLabelAdapter);

        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/getLabelList.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseListResponse<LabelBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<LabelBean> response, int id) {
                        // Tags are set only on status 1 with a list. Any other reply leaves the
                        // grid empty, and a reply that arrives after the screen started closing is
                        // dropped.
                        if (!isFinishing() && response != null && response.m_istatus == 1 && response.m_object != null) {
                            mLabelAdapter.setLabels(response.m_object);
                        }
                    }
                });
    }

    private void submit() {
        // Joins the selected tag names with commas and no spaces; for example, tags "a" and "b"
        // become "a,b", and no selection sends an empty string.
        StringBuilder labels = new StringBuilder();
        for (LabelBean label : mLabelAdapter.getSelectedLabels()) {
            labels.append(labels.length() > 0 ? "," : "").append(label.t_label_name);
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        // A missing actor_id extra sends 0 as the rated user.
        map.put("coverUserId", String.valueOf(getIntent().getIntExtra("actor_id", 0)));
        // The cast drops any fraction, so a rating of 3.5 is sent as 3.
        map.put("score", String.valueOf((int) mStarRb.getRating()));
        map.put("labels", labels.toString());
        com.zhy.http.okhttp.OkHttpUtils.post().url(ApiConfig.saveComment)
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<Object>>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response, int id) {
                        // A null reply or one after closing began does nothing, so the form stays
                        // usable for another submit.
                        if (isFinishing() || response == null) {
                            return;
                        }
                        if (response.m_istatus == 1) {
                            finish();
                        } else {
                            ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                        }
                    }
                });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // The header's right text is the skip action set up in onContentAdded.
            case R.id.right_text:
                finish();
                break;
            case R.id.submit_tv:
                submit();
                break;
            default:
                break;
        }
    }
}
