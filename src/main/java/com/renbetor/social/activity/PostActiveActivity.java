/*
 * Builds a moment and sends it as a signed post to releaseDynamic once its media are uploaded.
 * Picture mode keeps slots in mLocalBeans ending in an empty add slot; video mode keeps only
 * mVideoUri. On post, uploadImages walks the slots one by one, writing each COS URL back on its
 * slot, and then posts. uploadVideo instead waits for the video uploader, starts the cover upload
 * and posts from the cover's callback. Either chain calls mUploadFailed on a failure. The
 * visibility and place chosen earlier are read only when the post is built.
 */
package com.renbetor.social.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.renbetor.social.R;
import com.renbetor.social.adapter.ActiveLocalAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ActiveLocalBean;
import com.renbetor.social.bean.PostFileBean;
import com.renbetor.social.bean.VideoRetrieverBean;
import com.renbetor.social.constant.AppConfig;
import com.renbetor.social.cos.CosClient;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.helper.ImagePicker;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.BitmapUtils;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.FileUtils;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.renbetor.social.videoupload.PublishTypes;
import com.renbetor.social.videoupload.VideoPublisher;
import com.renbetor.social.view.MyProcessView;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布动态: text, pictures or one video, who may see it, where. Opened from the user's own moments (no
 * extras) or after picking a file (post_from 2, pass_type 17 picture / 18 video, post_file_uri).
 * Pictures come from the gallery and go up through COS, a video through the video uploader (its
 * cover through COS); the place comes from SelectPositionActivity; the post goes to releaseDynamic.html. A picture's or the video's price is picked from
 * R.array.moments_prices.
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

    /**
     * Values of the pass_type extra for a picked picture and a picked video.
     */
    private static final int PASS_IMAGE = 17;
    private static final int PASS_VIDEO = 18;
    private static final int REQUEST_ALBUM_IMAGE = 273;
    private static final int REQUEST_SELECT_POSITION = 384;

    private ActiveLocalAdapter mAdapter;
    /**
     * Picture slots in display order. In picture mode the last slot has no localPath and is the
     * add button; in video mode the list is empty. uploadImages and the empty-post check both rely
     * on this layout.
     */
    private List<ActiveLocalBean> mLocalBeans = new ArrayList<>();
    /**
     * Non-empty only in video mode; while it is set, posting uploads the video instead of the
     * pictures.
     */
    private String mVideoUri;
    /**
     * "0" everyone may see the post, "1" only some (as in SendJiemuAct).
     */
    private String visible = "0";
    /** An upload that failed: the loading dialog goes and the failure is told (on the main thread). */
    private final Runnable mUploadFailed = new Runnable() {
        @Override
        public void run() {
            dismissLoadingDialog();
            ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
        }
    };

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
                ImagePicker.openAlbum(PostActiveActivity.this, REQUEST_ALBUM_IMAGE);
            }

            @Override
            public void onContentClicked(ActiveLocalBean localBean, int position) {
                // Removing the slot and resetting the adapter keeps the list and the grid in step.
                mLocalBeans.remove(localBean);
                mAdapter.setActiveItems(mLocalBeans);
            }

            @Override
            public void onChargeClicked(final ActiveLocalBean localBean, int position) {
                choosePrice(new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Index 0 of moments_prices is taken as free without parsing. Any other
                        // pick is parsed as a whole number of gold, so the other entries of that
                        // array must be digits.
                        localBean.gold = options1 == 0 ? 0 : Integer.parseInt(getResources().getStringArray(R.array.moments_prices)[options1]);
                        mAdapter.setActiveItems(mLocalBeans);
                    }
                });
            }
        });

        int passType = getIntent().getIntExtra("pass_type", 0);
        String fileUri = getIntent().getStringExtra("post_file_uri");
        // The video extra wins only with pass_type 18. A URI with any other type, or no URI, falls
        // to picture mode, and only type 17 turns the URI into a first picture slot.
        if (!TextUtils.isEmpty(fileUri) && passType == PASS_VIDEO) {
            showVideo(fileUri);
        } else {
            if (!TextUtils.isEmpty(fileUri) && passType == PASS_IMAGE) {
                ActiveLocalBean bean = new ActiveLocalBean();
                // The path may come back empty. Such a slot then looks like the add slot to
                // uploadImages, which stops there and posts no pictures.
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
        // Users with sex 1 get no price label, so their video's price text is whatever the layout
        // holds. It posts as 0 unless that text is all digits.
        if (getUserSex() == 1) {
            mVideoChargeTv.setVisibility(View.GONE);
        }
        int size = DensityUtil.dp2px(getApplicationContext(), 100f);
        ImageLoader.loadImage(getApplicationContext(), Uri.parse(fileUri), mVideoIv, size, size);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                // A post needs text, a picture or a video. A size of 1 or less means only the add
                // slot, or nothing in video mode, so with no text and no video nothing is sent.
                if (TextUtils.isEmpty(mContentEt.getText().toString().trim()) && mLocalBeans.size() <= 1
                        && TextUtils.isEmpty(mVideoUri)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.active_content_empty);
                } else {
                    showLoadingDialog();
                    if (!TextUtils.isEmpty(mVideoUri)) {
                        uploadVideo();
                    } else {
                        // Starting at slot 0 uploads every picture before posting.
                        uploadImages(0);
                    }
                }
                break;
            case R.id.video_charge_tv:
                choosePrice(new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The picked entry is shown as is. uploadVideo later parses it, and an
                        // entry that is not all digits posts as 0.
                        mVideoChargeTv.setText(getResources().getStringArray(R.array.moments_prices)[options1]);
                    }
                });
                break;
            case R.id.video_delete_iv:
                // Going back to picture mode restores a list holding just the add slot.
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
            case R.id.where_ll:
                startActivityForResult(new Intent(getApplicationContext(), SelectPositionActivity.class), REQUEST_SELECT_POSITION);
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
        // The dialog is stretched to the screen width and pinned to the bottom.
        getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = size.x;
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Showing a dialog on a finishing activity can throw, so it is skipped then.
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
                // visible is only stored here; it is read when releaseDynamic builds the post.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ALBUM_IMAGE) {
            List<Uri> result = Matisse.obtainResult(data);
            // A missing result becomes an empty path, which the next check rejects with a toast.
            String path = result == null || result.isEmpty() ? "" : FileUtils.getPathFromUri(this, result.get(0));
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                ToastUtils.showToast(getApplicationContext(), R.string.file_invalidate);
                return;
            }
            ActiveLocalBean bean = new ActiveLocalBean();
            bean.localPath = path;
            // The new picture goes just before the add slot. With 8 pictures plus the add slot,
            // adding a 9th makes the size 10, and index 9, the add slot, is removed. At most 9
            // pictures then show, and no add button remains.
            mLocalBeans.add(mLocalBeans.size() - 1, bean);
            if (mLocalBeans.size() > 9) {
                mLocalBeans.remove(9);
            }
            mAdapter.setActiveItems(mLocalBeans);
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_POSITION && data != null) {
            String position = data.getStringExtra("choose_position");
            // The not_show choice leaves the label unchanged, as does an empty choice; the label's
            // text is what releaseDynamic sends.
            if (!TextUtils.isEmpty(position) && !position.equals(getString(R.string.not_show))) {
                mWhereTv.setText(position);
            }
        }
    }

    private void choosePrice(OnOptionsSelectListener listener) {
        // Every price picker lists moments_prices, and the listener gets the picked index as
        // options1.
        OptionsPickerView<String> picker = new OptionsPickerBuilder(this, listener).build();
        picker.setPicker(Arrays.asList(getResources().getStringArray(R.array.moments_prices)));
        picker.show();
    }

    /**
     * Uploads the pictures from position on through COS, one after another, then posts them.
     */
    private void uploadImages(final int position) {
        // The chain stops at the end of the list or at the first slot without a local path (the
        // add slot), then posts every slot that got an imageUrl. For example, 2 pictures plus the
        // add slot upload slots 0 and 1 and post at position 2. A slot with gold above 0 is posted
        // as private.
        if (position >= mLocalBeans.size() || TextUtils.isEmpty(mLocalBeans.get(position).localPath)) {
            List<PostFileBean> files = new ArrayList<>();
            for (ActiveLocalBean localBean : mLocalBeans) {
                if (!TextUtils.isEmpty(localBean.imageUrl)) {
                    PostFileBean bean = new PostFileBean();
                    bean.fileUrl = localBean.imageUrl;
                    bean.gold = localBean.gold;
                    bean.t_is_private = localBean.gold > 0 ? 1 : 0;
                    files.add(bean);
                }
            }
            releaseDynamic(files);
            return;
        }
        final ActiveLocalBean localBean = mLocalBeans.get(position);
        // The current millis before the file name keeps keys distinct when the same file is posted
        // twice.
        String path = "/active/" + System.currentTimeMillis() + "_" + new File(localBean.localPath).getName();
        PutObjectRequest request = new PutObjectRequest("examplebucket-1250000000", path, localBean.localPath);
        CosClient.getInstance(getApplicationContext()).getService().putObjectAsync(request, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                localBean.imageUrl = result.accessUrl.startsWith("http") ? result.accessUrl : "https://" + result.accessUrl;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The next upload starts only after this one has succeeded, hopping to the
                        // main thread first.
                        uploadImages(position + 1);
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // A failure ends the chain; nothing is posted, and pictures already uploaded are
                // not used.
                runOnUiThread(mUploadFailed);
            }
        });
    }

    /**
     * Saves the video's first frame as a PNG and uploads it to COS under dir, as SendJiemuAct uploads a date video's
     * cover (UploadActivity uploads an album video's cover with it too); answers the video's frame and duration.
     */
    static VideoRetrieverBean uploadVideoCover(Context context, String dir, String videoPath, CosXmlResultListener listener) {
        // The frame and duration are read from the local file first; the frame becomes the PNG
        // cover.
        VideoRetrieverBean video = FileUtils.getVideoInfo(videoPath);
        // The thumb directory is created if absent, so saveBitmap has a place to write.
        new File(AppConfig.thumbDir).mkdirs();
        String cover = AppConfig.thumbDir + System.currentTimeMillis() + ".png";
        BitmapUtils.saveBitmap(video.bitmap, cover);
        // The key is dir plus the PNG's millis name, e.g. /active/123456.png.
        PutObjectRequest request = new PutObjectRequest("examplebucket-1250000000", dir + new File(cover).getName(), cover);
        CosClient.getInstance(context).getService().putObjectAsync(request, listener);
        // The cover upload is still running when this returns; only the listener learns its URL.
        return video;
    }

    /**
     * Uploads the video through the video uploader and its cover through COS, then posts it with its price.
     */
    private void uploadVideo() {
        mUploadFl.setVisibility(View.VISIBLE);
        // The content URI is turned into a file path that both the uploader and the cover step
        // read.
        final String path = FileUtils.getPathFromUri(getApplicationContext(), Uri.parse(mVideoUri));
        VideoPublisher publisher = new VideoPublisher(getApplicationContext(), "demo_android");
        publisher.setPublishListener(new PublishTypes.PublishListener() {
            @Override
            public void onPublishProgress(long uploadedSize, long totalSize) {
                // Progress in percent; e.g. 512 of 2048 bytes gives 25. Math.max keeps a total of
                // 0 from dividing by zero.
                mProcessPv.setProcess((int) (uploadedSize * 100 / Math.max(totalSize, 1)));
            }

            @Override
            public void onPublishComplete(PublishTypes.PublishResult result) {
                // A non-zero result code means the video did not upload, so nothing is posted.
                if (result.code != 0) {
                    mUploadFailed.run();
                    return;
                }
                mVideoDoneTv.setVisibility(View.VISIBLE);
                String price = mVideoChargeTv.getText().toString().trim();
                final PostFileBean bean = new PostFileBean();
                bean.fileType = 1;
                bean.fileId = result.fileId;
                bean.fileUrl = result.fileUrl;
                // Only an all-digit price is parsed; any other label text posts as 0. The post is
                // private only when the gold is above 0.
                bean.gold = price.matches("\\d+") ? Integer.parseInt(price) : 0;
                bean.t_is_private = bean.gold > 0 ? 1 : 0;
                final List<PostFileBean> files = new ArrayList<>();
                files.add(bean);
                CosXmlResultListener cover = new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        // The cover URL is set before releaseDynamic runs, since the post is sent
                        // only from this callback.
                        bean.t_cover_img_url = result.accessUrl.startsWith("http") ? result.accessUrl : "https://" + result.accessUrl;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                releaseDynamic(files);
                            }
                        });
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                        runOnUiThread(mUploadFailed);
                    }
                };
                // The duration comes from the synchronous return value, while the cover URL
                // arrives later through the listener above.
                bean.t_video_time = uploadVideoCover(getApplicationContext(), "/active/", path, cover).videoDuration;
            }
        });
        PublishTypes.PublishRequest request = new PublishTypes.PublishRequest();
        request.filePath = path;
        // A non-zero return from publish is treated as a failure straight away, without waiting
        // for onPublishComplete.
        if (publisher.publish(request) != 0) {
            mUploadFailed.run();
        }
    }

    private void releaseDynamic(List<PostFileBean> files) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("content", mContentEt.getText().toString().trim());
        params.put("isVisible", visible);
        String where = mWhereTv.getText().toString().trim();
        // If the where label still holds its default text, no place was chosen, so an empty
        // address is sent.
        params.put("address", where.equals(getString(R.string.where)) ? "" : where);
        // files is sent as JSON of the PostFileBean list, or as an empty string for a text-only
        // post.
        params.put("files", files.isEmpty() ? "" : com.alibaba.fastjson.JSON.toJSON(files));
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/releaseDynamic.html")
                .addParams("param", SignUtils.signObjectParams(params, false)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // The loading dialog shown on tapping post is dismissed on every outcome;
                        // the screen closes only on status 1.
                        dismissLoadingDialog();
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToast(getApplicationContext(), R.string.post_success);
                            finish();
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.post_fail);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), R.string.post_fail);
                    }
                });
    }
}
