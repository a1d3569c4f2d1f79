package com.renbetor.social.activity;

import android.app.Dialog;
import android.graphics.Point;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ActiveLocalAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.ActiveLocalBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.FileUtils;
import com.renbetor.social.util.ToastUtils;
import com.renbetor.social.view.MyProcessView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态: text, pictures or one video, who may see it. Opened from the user's own moments (no
 * extras) or after picking a file (post_from 2, pass_type 17 picture / 18 video, post_file_uri).
 * The publish request has no endpoint in this app yet, and the location row waits for
 * SelectPositionActivity.
 */
public class PostActiveActivity extends BaseActivity {

    RecyclerView mContentRv;
    FrameLayout mVideoFl;
    ImageView mVideoIv;
    TextView mVideoChargeTv;
    EditText mContentEt;
    FrameLayout mUploadFl;
    MyProcessView mProcessPv;
    TextView mVideoDoneTv;
    TextView mWhereTv;
    ImageView mWhereIv;
    TextView mTvTips;
    TextView mWhoLookTv;

    private static final int PASS_IMAGE = 17;
    private static final int PASS_VIDEO = 18;

    private ActiveLocalAdapter mAdapter;
    private List<ActiveLocalBean> mLocalBeans = new ArrayList<>();
    private String mVideoUri;
    /**
     * "0" everyone may see the post, "1" only some (as in SendJiemuAct).
     */
    private String visible = "0";

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_post_active_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.publish_active);
        setRightText(R.string.post);

        mContentRv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        mAdapter = new ActiveLocalAdapter(this);
        mContentRv.setAdapter(mAdapter);
        mAdapter.setListener(new ActiveLocalAdapter.OnActiveItemListener() {
            @Override
            public void onAddClicked(int position) {
            }

            @Override
            public void onContentClicked(ActiveLocalBean localBean, int position) {
                mLocalBeans.remove(localBean);
                mAdapter.setActiveItems(mLocalBeans);
            }

            @Override
            public void onChargeClicked(ActiveLocalBean localBean, int position) {
            }
        });

        int passType = getIntent().getIntExtra("pass_type", 0);
        String fileUri = getIntent().getStringExtra("post_file_uri");
        if (!TextUtils.isEmpty(fileUri) && passType == PASS_VIDEO) {
            showVideo(fileUri);
        } else {
            if (!TextUtils.isEmpty(fileUri) && passType == PASS_IMAGE) {
                ActiveLocalBean bean = new ActiveLocalBean();
                bean.localPath = FileUtils.getPathFromUri(getApplicationContext(), Uri.parse(fileUri));
                bean.type = 0;
                mLocalBeans.add(bean);
            }
            // The last slot, without a local path, is the add button.
            mLocalBeans.add(new ActiveLocalBean());
            mAdapter.setActiveItems(mLocalBeans);
        }
    }

    private void showVideo(String fileUri) {
        mVideoUri = fileUri;
        mContentRv.setVisibility(View.GONE);
        mVideoFl.setVisibility(View.VISIBLE);
        mUploadFl.setVisibility(View.GONE);
        if (getUserSex() == 1) {
            mVideoChargeTv.setVisibility(View.GONE);
        }
        int size = DensityUtil.dp2px(getApplicationContext(), 100f);
        ImageLoader.loadImage(getApplicationContext(), Uri.parse(fileUri), mVideoIv, size, size);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                if (TextUtils.isEmpty(mContentEt.getText().toString().trim()) && mLocalBeans.size() <= 1
                        && TextUtils.isEmpty(mVideoUri)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.active_content_empty);
                }
                break;
            case R.id.video_delete_iv:
                mVideoUri = null;
                mVideoFl.setVisibility(View.GONE);
                mContentRv.setVisibility(View.VISIBLE);
                mLocalBeans.clear();
                mLocalBeans.add(new ActiveLocalBean());
                mAdapter.setActiveItems(mLocalBeans);
                break;
            case R.id.who_look_ll:
                showWhoLookDialog();
                break;
            default:
                break;
        }
    }

    private void showWhoLookDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_No_Title_Background);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_choose_who_look_layout, null);
        setWhoLookDialogView(view, dialog);
        dialog.setContentView(view);

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = size.x;
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void setWhoLookDialogView(View view, final Dialog dialog) {
        final TextView allTv = view.findViewById(R.id.all_tv);
        final TextView otherTv = view.findViewById(R.id.other_tv);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visible = "0";
                mWhoLookTv.setText(allTv.getText());
                dialog.dismiss();
            }
        });
        otherTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visible = "1";
                mWhoLookTv.setText(otherTv.getText());
                dialog.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
