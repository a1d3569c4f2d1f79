package com.renbetor.social.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

import com.renbetor.social.R;
import com.renbetor.social.activity.ChatActivity;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.MessageBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.util.DensityUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 消息列表的适配器
 */

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are bound from beans in list order. The activity is used for inflating views, reading
     * resources, sizing avatars and starting the chat screen.
     */
    private BaseActivity activity;
    /**
     * Starts empty so the count works before setMessages is called. setMessages may still store
     * null, which getItemCount reports as zero rows.
     */
    private List<MessageBean> messages = new ArrayList<>();

    /**
     * Keeps the caller's list by reference and redraws every row. Later edits to that list show
     * only after another notify.
     */
    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public MessageAdapter(BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_message_recycler_layout, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MessageBean bean = messages.get(position);
        final MessageViewHolder viewHolder = (MessageViewHolder) holder;
        if (bean != null) {
            //内容
            String text = bean.t_message_content;
            if (!TextUtils.isEmpty(text)) {

                SpannableStringBuilder stringBuilder;
                // Only text messages go through emoticon parsing. Other kinds show their content
                // string unchanged.
                if (bean.isText) {
                    stringBuilder = buildSpannedText(text);
                    // buildSpannedText returns null when parsing throws. For example, "[ab]" makes
                    // parseInt fail, and the message then shows as plain text.
                    if (stringBuilder == null) {

                        stringBuilder = new SpannableStringBuilder(text);
                    }
                } else {
                    stringBuilder = new SpannableStringBuilder(text);
                }
                viewHolder.contentText.setText(stringBuilder);
            }
            //图标
            if (!TextUtils.isEmpty(bean.userInfo.getAvatar())) {

                bean.userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int responseCode, String s, Bitmap bitmap) {
                        // A response code of 0 means the avatar was fetched. Any other code shows
                        // the default head.
                        if (responseCode == 0) {
                            // The target is a 52 dp square, e.g. 156 px on a screen with density
                            // 3.0.
                            int width = DensityUtil.dp2px(activity, 52.0F);
                            int height = DensityUtil.dp2px(activity, 52.0F);
                            //将bitmap转化为byte[]
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The bitmap is re-encoded to PNG bytes because ImageLoader.display is
                            // given a byte array here. PNG is lossless, so the quality value 100
                            // has no effect.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] data = baos.toByteArray();
                            ImageLoader.loadImage(activity, data, viewHolder.headerImage, width, height);
                        } else {
                            viewHolder.headerImage.setImageResource(R.drawable.default_head_img);
                        }
                    }
                });
            } else {
                viewHolder.headerImage.setImageResource(R.drawable.default_head_img);

            }

            //标题
            String title = bean.nickName;
            if (!TextUtils.isEmpty(title)) {
                viewHolder.titleText.setText(title);
            } else {
                // Without a nickname, the title is the chat_user string followed by t_id.
                String user = activity.getResources().getString(R.string.chat_user);
                String titleID = user + bean.t_id;
                viewHolder.titleText.setText(titleID);
            }

            //时间
            String time = bean.t_create_time;
            if (!TextUtils.isEmpty(time)) {
                viewHolder.timeText.setText(time);
                viewHolder.timeText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.timeText.setVisibility(View.GONE);
            }

            //未读数量
            if (bean.unReadCount > 0) {
                //背景控制
                if (bean.unReadCount <= 99) {
                    viewHolder.redCountText.setText(String.valueOf(bean.unReadCount));
                    viewHolder.redCountText.setBackgroundResource(R.drawable.shape_unread_count_big_text_back);

                } else {
                    viewHolder.redCountText.setText(activity.getResources().getString(R.string.nine_nine));
                    viewHolder.redCountText.setBackgroundResource(R.drawable.shape_unread_count_nine_nine_text_back);
                }
                viewHolder.redCountText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.redCountText.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind so a recycled row opens the chat for the bean
            // it now shows.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String userHeadUrl = UserManager.getChatUserInfo(activity).headUrl;//得到头像地址
                    Intent intent = new Intent(activity, ChatActivity.class);
                    intent.putExtra("title", bean.nickName);
                    //对方id = t_id - 10000
                    int actor_id = Integer.parseInt(bean.t_id) - 10000;
                    intent.putExtra("actor_id", actor_id);
                    intent.putExtra("mine_head_url", userHeadUrl);
                    intent.putExtra("mine_id", activity.getUserIdString());
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

        View contentLayout;
        ImageView headerImage;
        TextView titleText;
        TextView contentText;
        TextView timeText;
        TextView redCountText;

        MessageViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_ll);
            headerImage = (ImageView) itemView.findViewById(R.id.header_iv);
            titleText = (TextView) itemView.findViewById(R.id.title_tv);
            contentText = (TextView) itemView.findViewById(R.id.content_tv);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
            redCountText = (TextView) itemView.findViewById(R.id.red_count_tv);
        }
    }





    /**
     * 处理表情文本,将 [编号] 替换为表情图片
     */
    private SpannableStringBuilder buildSpannedText(String chinese) {
        // Walks the text once, copying plain characters and turning tags like [7] or [20] into
        // image spans. Returns null if anything throws, so the caller can fall back to plain text.
        try {

            final SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(chinese)) {  //如果内容不为空
                final String str = chinese;
                final int textLength = str.length();
                int i = 0;
                int picIndex;  //表情图片编号
                int tagLength;  // 名称长度
                while (i < str.length()) {
                    char c = str.charAt(i);  //识别[]
                    if (c == '[') {
                        // This branch needs index i+3 to exist. It handles both a [d] tag followed
                        // by more text and a [dd] tag.
                        if (textLength > i + 3) {  //后面至少还有3个字符
                            // 取得表情
                            String pic = str.substring(i + 1, i + 3);
                            char pic_third = str.charAt(i + 3);

                            // One-digit tag: three characters are consumed, 2 added here and 1 by
                            // the ++i at the loop end.
                            if (pic.charAt(1) == ']') {  //第三位为 ] (一位数表情 例如[1]

                                picIndex = Character.getNumericValue(pic.charAt(0));  // 例如 [1]   1为表情编号
                                if (Character.isDigit(pic.charAt(0))) {

                                    if (appendEmoticon(spanBuilder, picIndex, activity, i)) {
                                        tagLength = getEmoticonTagLength(picIndex);  // 获取当前表情编号的长度
                                        i += tagLength - 1;
                                    }
                                }

                            } else if (pic_third == ']') {  //第四位为 ]  (两位数表情, 例如 [20]

                                // parseInt throws on non-digits, which the catch below turns into
                                // a null result. Values of 0 or less are not looked up.
                                if (Integer.parseInt(pic) > 0) {
                                    picIndex = Integer.parseInt(pic);
                                    if (appendEmoticon(spanBuilder, picIndex, activity, i)) {
                                        // Adding 3 here plus the loop's ++i skips all four
                                        // characters of e.g. [20].
                                        i += 3;  //跳过表情的其余字符
                                    }
                                }
                            }
                        }
                        // 文本末尾的一位数表情, 例如 [1]
                        else if ((textLength - 1) == (i + 2)) {
                            if (str.charAt(i + 2) == ']') {

                                if (Character.isDigit(str.charAt(i + 1))) {
                                    picIndex = Character.getNumericValue(str.charAt(i + 1));
                                    if (appendEmoticon(spanBuilder, picIndex, activity, i)) {
                                        tagLength = getEmoticonTagLength(picIndex);  // 获取当前表情编号的长度
                                        i += tagLength - 1;
                                    }
                                }
                            }

                        } else if ((textLength - 1) == (i + 3)) {
                            char third = str.charAt(i + 3);
                            if (third == ']') {

                                // 取得表情
                                String pic = str.substring(i, i + 3);
                                if (Integer.parseInt(pic) > 0) {
                                    picIndex = Integer.parseInt(pic);
                                    if (appendEmoticon(spanBuilder, picIndex, activity, i)) {
                                        i += 3;  //跳过表情的其余字符
                                    }
                                }
                            }
                        } else {
                            // A '[' in the last two positions cannot start a tag, so it is kept as
                            // text.
                            spanBuilder.append(c);
                        }
                    } else {
                        spanBuilder.append(c);
                    }

                    ++i;
                }
            }
            return spanBuilder;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads the asset "emoticon/[N].gif" and doubles its size, e.g. 24x24 becomes 48x48. Appends
     * the tag text and covers it with the image. Returns false when the asset cannot be opened,
     * and then appends nothing.
     */
    private boolean appendEmoticon(SpannableStringBuilder spannableString,
                                   int emoticonIndex, Context mContext, int i) {
        try {
            // Locale.CHINA pins %d to ASCII digits so the asset path does not depend on the device
            // locale.
            InputStream is = mContext.getAssets().open(
                    String.format(Locale.CHINA, "emoticon/[%d].gif", emoticonIndex));
            if (is != null) {
                Bitmap bitmap = BitmapFactory.decodeStream(is);

                Matrix matrix = new Matrix();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                float scaleWidth = 2f;
                float scaleHeight = 2f; //放大两倍
                // 设置缩放比例
                matrix.postScale(scaleWidth, scaleHeight);

                // 得到新的图片
                Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                // ImageSpan.ALIGN_BASELINE 表示显示在基线
                ImageSpan span = new ImageSpan(mContext, bitmap1, ImageSpan.ALIGN_BASELINE);
                // The tag text is appended as the span's placeholder, so the spanned range has the
                // same length as the source tag.
                spannableString.append(String.valueOf("[" + emoticonIndex + "]"));  //代替字体
                // Span offsets use the source index i. This matches the builder's length only
                // while every earlier character has been appended one for one.
                spannableString.setSpan(span, i, i + getEmoticonTagLength(emoticonIndex),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                is.close();
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取当前表情的编号的长度
     */
    private int getEmoticonTagLength(int index) {  // 例如 [1] 为3个字符
        // For example, [7] gives 3, [20] gives 4 and [100] gives 5.
        return String.valueOf("[" + index + "]").length();
    }
}
