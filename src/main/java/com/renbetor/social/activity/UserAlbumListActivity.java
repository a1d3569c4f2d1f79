/*
 * Shows the user's own album in a three-column grid. It reloads the list from the server each time
 * the screen resumes or is pulled down, so an item added through UploadActivity appears on return.
 * Only the first page is fetched, and load-more is turned off.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.renbetor.social.R;
import com.renbetor.social.adapter.AlbumListAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.AlbumBean;
import com.renbetor.social.bean.AlbumResponseBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的相册: what the user uploaded, three a row; the header's right text opens UploadActivity.
 */
public class UserAlbumListActivity extends BaseActivity {

    RecyclerView mContentRv;
    SmartRefreshLayout mRefreshLayout;
    RelativeLayout rlNoMessage;

    private AlbumListAdapter mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_user_album_list_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.album);
        setRightText(R.string.upload);
        // Opens the upload screen without waiting for a result, since onResume reloads the list
        // anyway.
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), UploadActivity.class));
            }
        });
        mContentRv.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new AlbumListAdapter(this);
        mContentRv.setAdapter(mAdapter);
        // Only page 1 is ever requested, so paging from the bottom is disabled.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getMyAlbum();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show as well as on every return to this screen.
        getMyAlbum();
    }

    private void getMyAlbum() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("page", "1");
        OkHttpUtils.post().url("https://app.server.example/chat/app/getMyAlbumList.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<BaseResponse<AlbumResponseBean<AlbumBean>>>() {
            @Override
            public void onResponse(BaseResponse<AlbumResponseBean<AlbumBean>> response, int id) {
                // Stops the pull spinner whether or not the data came back usable.
                mRefreshLayout.finishRefresh();
                // On any other status, the grid and the empty view keep what they showed before.
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    mAdapter.setAlbums(response.m_object.data);
                    // A null or empty list shows the empty hint over the grid.
                    boolean empty = response.m_object.data == null || response.m_object.data.isEmpty();
                    rlNoMessage.setVisibility(empty ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // An error only ends the refresh; the old list stays.
                mRefreshLayout.finishRefresh();
            }
        });
    }
}
