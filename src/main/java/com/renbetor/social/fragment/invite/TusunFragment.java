/*
 * Shows a single page of share-invited users in a vertical RecyclerView. initView builds the list
 * and its adapter, and onFirstVisible starts one signed POST carrying userId, page 1 and a type
 * taken from the fragment arguments. On success the callback refills the shared mFocusBeans list
 * and passes it to the adapter; a bad status, a missing page or a network error shows a
 * system-error toast.
 */
package com.renbetor.social.fragment.invite;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.R;
import com.renbetor.social.adapter.TudiAdapter;
import com.renbetor.social.base.BaseCompactFragment;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.bean.TudiBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//徒孙
public class TusunFragment extends BaseCompactFragment {
    /**
     * Backing list that is cleared and refilled on each successful response, so the adapter always
     * receives the same list instance.
     */
    private List<TudiBean> mFocusBeans = new ArrayList<>();
    private TudiAdapter mAdapter;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RecyclerView contentRv = view.findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The response callback calls mAdapter.setData, so the adapter is created here, before any
        // request result is handled.
        mAdapter = new TudiAdapter(mContext);
        contentRv.setAdapter(mAdapter);
    }

    @Override
    protected void onFirstVisible() {
        // Only the first page is requested, and nothing in this class loads further pages.
        getMyTudi();
    }

    private void getMyTudi(){
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserId());
        params.put("page", String.valueOf(1));
        // Defaults to 2 when there is no arguments bundle or no "type" key; for example, an empty
        // bundle sends "2".
        params.put("type", String.valueOf(getArguments() != null ? getArguments().getInt("type", 2) : 2)); // 1: the 徒弟 page
        // The params map is signed and sent as one "param" field, not as separate form fields.
        OkHttpUtils.post()
                .url("https://app.service.example/chat/app/getShareUserList.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<TudiBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<TudiBean>> response, int id) {
                        // Drops the result when the host activity is finishing, so the list and
                        // toasts are not touched.
                        if (mContext.isFinishing()) return;
                        // Only a status of 1 counts as success; any other status, or a null
                        // response, shows the error toast.
                        if (response != null && response.m_istatus == 1) {
                            PageBean<TudiBean> pageBean = response.m_object;
                            if (pageBean != null) {
                                List<TudiBean> data = pageBean.data;
                                // A null data list keeps the current items and shows no toast.
                                if (data != null) {
                                    mFocusBeans.clear();
                                    mFocusBeans.addAll(data);
                                    mAdapter.setData(mFocusBeans);
                                }
                            } else {
                                ToastUtils.showToast(mContext, R.string.system_error);
                            }
                        } else {
                            ToastUtils.showToast(mContext, R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToast(mContext, R.string.system_error);
                    }
                });
    }
    @Override
    protected int initLayout() {
        // The layout must contain content_rv, which initView looks up.
        return R.layout.fragment_tudi_layout;
    }
}
