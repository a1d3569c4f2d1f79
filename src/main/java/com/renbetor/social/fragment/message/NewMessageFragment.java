package com.renbetor.social.fragment.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.SystemMessageAdapter;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.bean.SystemMsgBean;
import com.renbetor.social.bean.UnReadBean;
import com.renbetor.social.bean.UnReadMessageBean;
import com.renbetor.social.callback.IntResultListener;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 消息页(主页第4个tab): 消息分类列表, 未读数交给 mListener
 */
public class NewMessageFragment extends BaseFragment {
    private SystemMessageAdapter mAdapter;
    private List<SystemMsgBean> mMessages = new ArrayList<>();
    private TextView mNoticeTv;
    public boolean mHaveFirstVisible = false;
    private IntResultListener mListener;

    public static NewMessageFragment newInstance() {
        return new NewMessageFragment();
    }

    public void setmListener(IntResultListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_new_message_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        RecyclerView recyclerView = rootView.findViewById(R.id.message_rv);
        mNoticeTv = rootView.findViewById(R.id.message_notice_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SystemMessageAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onFirstVisible() {
        mHaveFirstVisible = true;
        getSystemMsgList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHaveFirstVisible) {
            getSystemMsgList();
        }
    }

    /**
     * 收到新的聊天消息: 重新加载列表
     */
    public void notifyMessage() {
        getSystemMsgList();
    }

    /**
     * 系统消息未读数与最新一条内容
     */
    public void notifySystemMessage(UnReadBean<UnReadMessageBean> unRead) {
        if (mNoticeTv == null) {
            return;
        }
        if (unRead != null && unRead.totalCount > 0 && unRead.data != null) {
            mNoticeTv.setText(unRead.data.t_message_content);
            mNoticeTv.setVisibility(View.VISIBLE);
        } else {
            mNoticeTv.setVisibility(View.GONE);
        }
    }

    private void getSystemMsgList() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", mContext.getUserIdString());
        OkHttpUtils.post().url("https://api.example/chat/app/getMessageTitle.html")
                .addParams("param", SignUtils.signRequestParams(map)).build()
                .execute(new ResponseCallback<BaseResponse<PageBean<SystemMsgBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<SystemMsgBean>> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        mMessages.clear();
                        int unreadCount = 0;
                        if (response != null && response.m_object != null && response.m_object.data != null) {
                            mMessages.addAll(response.m_object.data);
                            for (SystemMsgBean item : mMessages) {
                                unreadCount = unreadCount + item.getUnReadCount();
                            }
                        }
                        if (mListener != null) {
                            mListener.onResult(unreadCount);
                        }
                        // 在线客服一项总在最后
                        mMessages.add(new SystemMsgBean("点击咨询在使用中碰到的任何问题", -1, "在线客服", R.mipmap.icon_kefu));
                        mAdapter.setMessages(mMessages);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (mContext != null && !mContext.isFinishing()) {
                            ToastUtils.showToast(mContext, R.string.system_error);
                        }
                    }
                });
    }
}
