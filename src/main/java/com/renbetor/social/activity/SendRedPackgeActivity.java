/*
 * Lets a user enter a total amount, a packet count and a greeting, then publishes a red packet to
 * the server and announces it in the club's group chat. The intent's type picks the path: 0 sends
 * a plain packet, and any other value shows the task section and the one/two/three selector and
 * posts a game task. Both paths sign the same parameter map and post it to the club task endpoint.
 * On status 1 they use the returned task id to build a group message, set result code 200 and
 * finish. Text watchers keep the amount preview and the visible selector options in step with the
 * inputs.
 */
package com.renbetor.social.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.TaskPulishBean;
import com.renbetor.social.bean.UnReadBean;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.rongIm.MyRedPackgeMessage;
import com.renbetor.social.rongIm.MyRedPackgeMessageBean;
import com.renbetor.social.util.Logger;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import okhttp3.Call;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;

public class SendRedPackgeActivity extends BaseActivity {
    /**
     * Result code passed to setResult once a publish succeeds, so the calling activity receives
     * 200 rather than the default result.
     */
    private final int FINISHACTIVITY = 200;
    @BindView(R.id.ed_num)
    EditText edNum;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.ed_peoplenum)
    EditText edPeoplenum;
    @BindView(R.id.ed_text)
    EditText edText;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_three_people)
    TextView tvThreePeople;
    @BindView(R.id.tv_two_people)
    TextView tvTwoPeople;
    @BindView(R.id.tv_one_people)
    TextView tvOnePeople;
    @BindView(R.id.tv_people_num)
    TextView tv_people_num;
    @BindView(R.id.rl_task_show)
    RelativeLayout rlShowTask;
    /**
     * Read once from the intent in onContentAdded and never changed afterwards, so it fixes the
     * send path, the selector behaviour and the taskType sent to the server.
     */
    private int type;
    private String clubId;
    /**
     * Read from the intent only when type is not 0, so it stays null on the plain path.
     */
    private String gameDesc;
    /**
     * Set only by startPlayGame; on the plain path it keeps its default 0, which is then sent as
     * taskPunish.
     */
    private int playGamePeopleNum;


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_send_red_packge);

    }

    @Override
    protected void onContentAdded() {
        needHeader(true);
        setTitle(getString(R.string.send_red));
        // A missing type extra defaults to 0, the plain red packet path.
        type = getIntent().getIntExtra("type", 0);
        clubId = getIntent().getStringExtra("clubId");
        if (type == 0) {
            rlShowTask.setVisibility(View.GONE);
        } else {
            rlShowTask.setVisibility(View.VISIBLE);
            gameDesc = getIntent().getStringExtra("gameDesc");
        }
        // One player is preselected, and every chip click leaves exactly one chip selected, so
        // startPlayGame always finds a selected option.
        tvOnePeople.setSelected(true);
        edNum.setSelection(edNum.getText().toString().trim().length());//光标移到末尾
        edPeoplenum.setSelection(edPeoplenum.getText().toString().trim().length());//光标移到末尾
        edText.setSelection(edPeoplenum.getText().toString().trim().length());//光标移到末尾
        edNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the raw amount text, spaces included, into the preview label on every
                // edit.
                tvValue.setText(s.toString());
            }
        });
        edPeoplenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // On the game path the count limits which player options are visible; for example,
                // a count of 2 shows one and two and hides three. A count of 0 matches no branch
                // and leaves visibility as it was, and hidden options keep their selected state.
                if (type != 0 && !TextUtils.isEmpty(s.toString().trim())) {
                    int value = Integer.valueOf(s.toString());
                    if (value == 1) {
                        tvOnePeople.setVisibility(View.VISIBLE);
                        tvTwoPeople.setVisibility(View.GONE);
                        tvThreePeople.setVisibility(View.GONE);
                    } else if (value == 2) {
                        tvOnePeople.setVisibility(View.VISIBLE);
                        tvTwoPeople.setVisibility(View.VISIBLE);
                        tvThreePeople.setVisibility(View.GONE);
                    } else if (value >= 3) {
                        tvOnePeople.setVisibility(View.VISIBLE);
                        tvTwoPeople.setVisibility(View.VISIBLE);
                        tvThreePeople.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Each chip sets its own selection, clears the other two and shows its number in
     * tv_people_num; the send button validates both inputs before choosing a request.
     */
    @OnClick({R.id.tv_send, R.id.tv_three_people, R.id.tv_two_people, R.id.tv_one_people, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_three_people:
                // Skips the option that is already selected.
                if (tvThreePeople.isSelected())
                    return;
                tvOnePeople.setSelected(false);
                tvTwoPeople.setSelected(false);
                tvThreePeople.setSelected(true);
                tv_people_num.setText("3");
                break;
            case R.id.tv_two_people:
                if (tvTwoPeople.isSelected())
                    return;
                tvOnePeople.setSelected(false);
                tvTwoPeople.setSelected(true);
                tvThreePeople.setSelected(false);
                tv_people_num.setText("2");
                break;
            case R.id.tv_one_people:
                if (tvOnePeople.isSelected())
                    return;
                tvOnePeople.setSelected(true);
                tvTwoPeople.setSelected(false);
                tvThreePeople.setSelected(false);
                tv_people_num.setText("1");
                break;
            case R.id.tv_send:
                // Checks run in order and stop at the first failure: an empty amount or one below
                // 5, then an empty or non-positive count; an amount of 4, for example, is rejected
                // before the count is read.
                if (TextUtils.isEmpty(edNum.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, getString(R.string.red_money_not_null));
                    return;
                } else if (Integer.valueOf(edNum.getText().toString().trim()) < 5) {
                    ToastUtils.showToast(mContext, getString(R.string.red_money_not_less_5));
                    return;
                }
                if (TextUtils.isEmpty(edPeoplenum.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, getString(R.string.red_count_not_null));
                    return;
                } else if (Integer.valueOf(edPeoplenum.getText().toString().trim()) <= 0) {
                    ToastUtils.showToast(mContext, getString(R.string.red_count_not_less_1));
                    return;
                }
                // Only after both fields parse and pass these checks does type pick which request
                // to send.
                if (type == 0) {
                    sendNormalRedPacket();
                } else {
                    startPlayGame();
                }
                break;
        }
    }


    /**
     * 开始玩游戏
     */
    private void startPlayGame() {
        // Maps the selected chip to a number, using three when neither one nor two is selected.
        if (tvOnePeople.isSelected()) {
            playGamePeopleNum = 1;
        } else if (tvTwoPeople.isSelected()) {
            playGamePeopleNum = 2;
        } else {
            playGamePeopleNum = 3;
        }
        String totalAmount = edNum.getText().toString().trim();
        String totalPerson = edPeoplenum.getText().toString().trim();

        // Rejects choosing more players than packets: if three was selected and the count was then
        // lowered to 2, the three chip is hidden but still selected, and 3 > 2 stops here.
        if (playGamePeopleNum > Integer.parseInt(totalPerson) || playGamePeopleNum == 0) {
            ToastUtils.showToast(mContext, getString(R.string.red_count_wrong_select));
            return;
        }

        // Each packet must be worth at least 5: with 4 packets an amount of 18 fails, since 4 * 5
        // = 20 > 18, while 20 passes.
        if (Integer.parseInt(totalPerson) * 5 > Integer.parseInt(totalAmount)) {
            ToastUtils.showToast(mContext, getString(R.string.red_price_tip));
            return;
        }


        // The whole map is signed and sent as a single 'param' field, so every key must be in
        // place before signing.
        Map<String, String> params = new HashMap();

        params.put("userId", getUserIdString());
        params.put("clubId", clubId);
        params.put("taskDesc", gameDesc);
        params.put("taskMedia", "1");
        params.put("taskType", type + "");
        params.put("taskPunish", playGamePeopleNum + "");
        params.put("totalAmount", totalAmount);
        params.put("totalPerson", totalPerson);

        OkHttpUtils.post().url("https://api.example/chat/app/clubTaskPublish.html").addParams("param", SignUtils.signRequestParams(params)).build()
                .execute(new ResponseCallback<BaseResponse<UnReadBean<TaskPulishBean>>>() {

                    @Override
                    public void onResponse(BaseResponse<UnReadBean<TaskPulishBean>> response, int id) {
                        handleResponse((BaseResponse<UnReadBean<TaskPulishBean>>) response, id);
                    }

                    public void handleResponse(BaseResponse<UnReadBean<TaskPulishBean>> response, int id) {

                        // Nothing happens unless the status is 1. In that case the new task id
                        // from the response drives the chat message, and the activity closes
                        // without waiting for the message send to complete.
                        if (response != null && response.m_istatus == 1) {
                            TaskPulishBean bean = response.m_object.data;
                            sendRedPackgeToGroup(bean.t_id, gameDesc, type);
                            setResult(FINISHACTIVITY);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors go to the shared callback's handling, and the activity stays
                        // open.
                        super.onError(call, e, id);
                    }
                });
    }

    /**
     * 发送普通红包
     */
    private void sendNormalRedPacket() {
        String totalAmount = edNum.getText().toString().trim();
        String totalPerson = edPeoplenum.getText().toString().trim();

        // The same minimum of 5 per packet applies here; this path has no player check.
        if (Integer.parseInt(totalPerson) * 5 > Integer.parseInt(totalAmount)) {
            ToastUtils.showToast(mContext, getString(R.string.red_price_tip));
            return;
        }

        Map<String, String> params = new HashMap();

        params.put("userId", getUserIdString());
        params.put("clubId", clubId);
        // gameDesc is null on this path, so an empty string is sent instead.
        params.put("taskDesc", TextUtils.isEmpty(gameDesc) ? "" : gameDesc);
        params.put("taskMedia", "1");
        params.put("taskType", type + "");
        params.put("taskPunish", playGamePeopleNum + "");
        params.put("totalAmount", totalAmount);
        params.put("totalPerson", totalPerson);

        OkHttpUtils.post().url("https://api.example/chat/app/clubTaskPublish.html").addParams("param", SignUtils.signRequestParams(params)).build()
                .execute(new ResponseCallback<BaseResponse<UnReadBean<TaskPulishBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<UnReadBean<TaskPulishBean>> response, int id) {
                        handleResponse((BaseResponse<UnReadBean<TaskPulishBean>>) response, id);
                    }

                    public void handleResponse(BaseResponse<UnReadBean<TaskPulishBean>> response, int id) {

                        if (response != null && response.m_istatus == 1) {
                            TaskPulishBean bean = response.m_object.data;
                            sendRedPackgeToGroup(bean.t_id, gameDesc, type);
                            setResult(FINISHACTIVITY);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }
                });
    }


    /**
     * Builds the packet payload from the greeting, task id, description, club, type, sender
     * nickname and user id. It serializes the payload with Gson and sends it as a custom message
     * into the club's group conversation.
     */
    private void sendRedPackgeToGroup(int taskId, String description, int type) {
        MyRedPackgeMessage message;
        String text = edText.getText().toString().trim();

        // An empty greeting falls back to the congratulations string, so the message always
        // carries text.
        MyRedPackgeMessageBean messageBean = new MyRedPackgeMessageBean(TextUtils.isEmpty(text) ? getString(R.string.congratulations) : text, taskId + "", description, clubId, type + "", UserManager.getChatUserInfo(mContext).nickName, getUserIdString());

        message = MyRedPackgeMessage.obtain(new Gson().toJson(messageBean));

        io.rong.imlib.model.Message groupMessage = io.rong.imlib.model.Message.obtain(clubId, io.rong.imlib.model.Conversation.ConversationType.GROUP, message);
        // The red_pack string is passed as the push content. The callbacks only log, so the user
        // is never shown whether the send worked.
        RongIM.getInstance().sendMessage(groupMessage, getString(R.string.red_pack), null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

                Logger.logError("TAG", "onAttached");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {

                Logger.logError("TAG", "onSuccess");

            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                Logger.logError("TAG", "onError" + errorCode);


            }
        });
    }


}
