package com.renbetor.social.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renbetor.social.R;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.util.ActivityStack;

/**
 * Base of the app's screens: a common header bar (back, title, right text, right image) above the
 * subclass's content, a loading dialog, and the current user's values. The content comes from
 * getContentView(); onContentAdded() runs once it is attached and bound with ButterKnife.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected BaseActivity mContext;
    protected TextView mRightTv;
    protected FrameLayout mLeftFl;
    protected ImageView mRightAdd;

    private RelativeLayout mHeaderRl;
    private TextView mTitleTv;
    private FrameLayout mContentFl;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityStack.getInstance().addActivity(this);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_layout);
        mHeaderRl = findViewById(R.id.header_rl);
        mTitleTv = findViewById(R.id.title_tv);
        mLeftFl = findViewById(R.id.left_fl);
        mRightTv = findViewById(R.id.right_text);
        mRightAdd = findViewById(R.id.right_add);
        mContentFl = findViewById(R.id.base_content_fl);
        mLeftFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (supportFullScreen()) {
            needHeader(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
        mContentFl.addView(getContentView());
        ButterKnife.bind(this);
        onContentAdded();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract View getContentView();

    protected abstract void onContentAdded();

    protected View inflate(int layoutResId) {
        return LayoutInflater.from(this).inflate(layoutResId, mContentFl, false);
    }

    /**
     * Full screen: no header, content drawn under a transparent status bar.
     */
    protected boolean supportFullScreen() {
        return false;
    }

    /**
     * When true, setStatusBarBlack/setStatusBarWhite tint the status bar.
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * Hook for a new comment on the user's moments; screens that show a marker override it.
     */
    protected void onActiveNewComment() {
    }

    protected void needHeader(boolean need) {
        mHeaderRl.setVisibility(need ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitleTv.setText(title);
    }

    protected void setRightText(int stringRes) {
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(stringRes);
    }

    protected void setRightTextColor(int colorRes) {
        mRightTv.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    protected void setRightImage(int drawableRes) {
        mRightAdd.setVisibility(View.VISIBLE);
        mRightAdd.setImageResource(drawableRes);
    }

    /**
     * Dark status-bar icons on a white bar.
     */
    public void setStatusBarBlack() {
        if (isImmersionBarEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Light status-bar icons on a transparent bar.
     */
    public void setStatusBarWhite() {
        if (isImmersionBarEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLoadingDialog.setContentView(R.layout.dialog_loading_layout);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            if (mLoadingDialog.getWindow() != null) {
                mLoadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public boolean isShowDialog() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    /**
     * The logged-in user, read fresh each time (the app's copy, else the stored one).
     */
    private ChatUserInfo getUserInfo() {
        return AppManager.getInstance().getChatUserInfo();
    }

    /**
     * The current user's id as a decimal String ("0" when nobody is logged in).
     */
    public String getUserIdString() {
        return String.valueOf(getUserInfo().t_id);
    }

    /**
     * 0 female, 1 male, -1 not chosen yet.
     */
    public int getUserSex() {
        return getUserInfo().t_sex;
    }

    public int getUserRole() {
        return getUserInfo().t_role;
    }

    /**
     * Raw t_is_vip: 0 = VIP, 1 = not VIP.
     */
    public int getUserVip() {
        return getUserInfo().t_is_vip;
    }

    public boolean getIsVip() {
        return getUserInfo().t_is_vip == 0;
    }

    public boolean getIsReal() {
        return getUserInfo().isReal == 1;
    }

    public String getRongImToken() {
        return getUserInfo().t_rongim_token;
    }
}
