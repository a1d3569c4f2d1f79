/*
 * Shows one user's profile details and the evaluations they received. initView binds the views and
 * attaches a CommentAdapter to the list. The first time the fragment becomes visible, it reads the
 * "actor_id" argument and posts a signed request for the evaluation list. The callback then shows
 * either the list or an empty-state text. Separately, outside code calls loadData with an
 * ActorInfoBean to fill the text views and rebuild the tag row. loadData writes straight into the
 * views bound in initView, so it needs initView to have run first.
 */
package com.renbetor.social.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.CommentAdapter;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.base.BaseListResponse;
import com.renbetor.social.bean.ActorInfoBean;
import com.renbetor.social.bean.ChargeBean;
import com.renbetor.social.bean.CommentBean;
import com.renbetor.social.bean.CoverUrlBean;
import com.renbetor.social.bean.LabelBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;

import okhttp3.Call;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PersonInfoFragment extends BaseFragment {
    private RecyclerView mCommentRv;
    private CommentAdapter mAdapter;
    private TextView mLastTimeTv;
    private TextView mListenRateTv;
    private TextView mHeightTv;
    private TextView mWeightTv;
    private TextView mStarTv;
    private TextView mCityTv;
    private TextView mSignTv;
    private LinearLayout mTagLl;
    private TextView mNoCommentTv;
    private TextView mIdCardTv;

    @Override
    protected int initLayout() {
        return R.layout.fragment_person_info_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mCommentRv = view.findViewById(R.id.comment_rv);

        mLastTimeTv = view.findViewById(R.id.last_time_tv);
        mListenRateTv = view.findViewById(R.id.listen_rate_tv);
        mHeightTv = view.findViewById(R.id.height_tv);
        mWeightTv = view.findViewById(R.id.weight_tv);
        mStarTv = view.findViewById(R.id.star_tv);
        mCityTv = view.findViewById(R.id.city_tv);
        mSignTv = view.findViewById(R.id.sign_tv);
        mTagLl = view.findViewById(R.id.tags_ll);
        mNoCommentTv = view.findViewById(R.id.no_comment_tv);
        mIdCardTv = view.findViewById(R.id.id_card_tv);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        mCommentRv.setLayoutManager(manager);

        // The adapter is created once here and later filled through setComments by the request
        // callback.
        mAdapter = new CommentAdapter(getActivity());
        mCommentRv.setAdapter(mAdapter);
    }

    @Override
    protected void onFirstVisible() {
        Bundle bundle = getArguments();
        // With no arguments, no request is sent, and both views keep their layout-defined
        // visibility. Bundle.getInt returns 0 for a missing "actor_id", so the request still goes
        // out with userId "0".
        if (bundle != null) {
            int userId = bundle.getInt("actor_id");
            getUserComment(userId);
        }
    }

    private void getUserComment(int userId) {
        // The map holds only userId. SignUtils turns it into a single value that is posted as the
        // form field "param", not as separate fields.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        com.zhy.http.okhttp.OkHttpUtils.post().
                url("https://api.example/chat/app/getEvaluationList.html").addParams("param", SignUtils.signRequestParams(params)).build().
                execute(new ResponseCallback<BaseListResponse<CommentBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<CommentBean> response, int id) {
                        handleResponse((BaseListResponse<CommentBean>) response, id);
                    }

                    public void handleResponse(BaseListResponse<CommentBean> object, int id) {
                        // Only status 1 counts as success. A null response or any other status
                        // leaves both views as they were, unlike onError, which shows the
                        // empty-state text.
                        if (object != null && object.m_istatus == 1) {
                            List<CommentBean> lists = object.m_object;
                            if (lists != null && lists.size() > 0) {
                                mAdapter.setComments(lists);
                                mNoCommentTv.setVisibility(View.GONE);
                                mCommentRv.setVisibility(View.VISIBLE);
                            } else {
                                mNoCommentTv.setVisibility(View.VISIBLE);
                                // INVISIBLE keeps the list's layout space, while the empty text is
                                // switched between VISIBLE and GONE.
                                mCommentRv.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The base callback's error handling runs before the empty state is shown.
                        super.onError(call, e, id);
                        mNoCommentTv.setVisibility(View.VISIBLE);
                        mCommentRv.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Each field is applied only when it has a value, meaning a non-empty string or a positive
     * number. Otherwise the view keeps its previous text, so a second call with partial data
     * leaves old values showing. The signature is the one field that always gets text, falling
     * back to a default string.
     */
    public void loadData(ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, LabelBean> actorInfoBean) {
        String lasttime = actorInfoBean.t_login_time;
        if (!TextUtils.isEmpty(lasttime)) {
            mLastTimeTv.setText(lasttime);
        }

        String listencRate = actorInfoBean.t_reception;
        if (!TextUtils.isEmpty(listencRate)) {
            mListenRateTv.setText(listencRate);
        }

        int height = actorInfoBean.t_height;
        if (height > 0) {
            // For example, a height of 170 shows "170" followed by the high_des string.
            String describe = String.valueOf(height) + getResources().getString(R.string.high_des);
            mHeightTv.setText(describe);
        }

        double weight = actorInfoBean.t_weight;
        if (weight > 0) {
            // Weight is a double, so 52 is shown as "52.0" before the body_des suffix.
            String describe = String.valueOf(weight) + getResources().getString(R.string.body_des);
            mWeightTv.setText(describe);
        }

        String star = actorInfoBean.t_constellation;
        if (!TextUtils.isEmpty(star)) {
            mStarTv.setText(star);
        }

        String city = actorInfoBean.t_city;
        if (!TextUtils.isEmpty(city)) {
            mCityTv.setText(city);
        }

        String sign = actorInfoBean.t_autograph;
        if (!TextUtils.isEmpty(sign)) {
            mSignTv.setText(sign);
        } else {
            mSignTv.setText(mContext.getResources().getString(R.string.lazy));
        }

        int idCard = actorInfoBean.t_idcard;
        if (idCard > 0) {
            mIdCardTv.setText(String.valueOf(idCard));
        }

        List<LabelBean> labels = actorInfoBean.lable;

        // A null or empty label list skips setLabelView entirely, so tags from an earlier call
        // stay visible.
        if (labels != null && labels.size() > 0) {
            setLabelView(labels);
        }
    }

    /**
     * 添加标签
     *
     * @param labels
     */
    private void setLabelView(List<LabelBean> labels) {
        // Clearing first stops repeated calls from stacking duplicate tags.
        mTagLl.removeAllViews();
        View tagView = null;
        TextView contentText = null;

        int[] tagDrawables = new int[]{R.drawable.shape_tag_one, R.drawable.shape_tag_two, R.drawable.shape_tag_three};
        if (labels != null && labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                // Inflated with a null parent. Only the view with id content_tv is added to the
                // row below, not tagView itself.
                tagView = LayoutInflater.from(getContext()).inflate(R.layout.item_tag_user_info_layout, null);
                contentText = tagView.findViewById(R.id.content_tv);
                contentText.setText(labels.get(i).t_label_name);
                // Each tag gets a background picked at random from the three shapes, so colours
                // can differ between calls for the same labels.
                contentText.setBackgroundResource(tagDrawables[new Random().nextInt(tagDrawables.length)]);

                // The first tag has no left margin. Every later tag gets a 20-pixel left margin,
                // given in raw pixels rather than dp.
                if (i != 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = 20;
                    contentText.setLayoutParams(params);
                }

                mTagLl.addView(contentText);
            }

            // This code only ever sets the row to VISIBLE. It never hides the row, even when later
            // called with no tags.
            if (mTagLl.getChildCount() > 0) {
                mTagLl.setVisibility(View.VISIBLE);
            }
        }
    }
}
