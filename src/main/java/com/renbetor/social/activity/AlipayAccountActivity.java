/*
 * Shows and edits the user's Alipay withdrawal account. On start it fetches the user's saved
 * accounts and fills and locks the two inputs when an account of type accountType() exists;
 * otherwise it unlocks them and labels the button finish. A tap on the button either unlocks the
 * fields, when it reads save_safely, or validates the inputs and posts them with the account type,
 * closing the screen on success. accountType() and accountHint() supply the type that is matched
 * and sent and the prompt for an empty account number.
 */
package com.renbetor.social.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.AccountBean;
import com.renbetor.social.bean.WithDrawBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import okhttp3.Call;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlipayAccountActivity extends BaseActivity {
  @BindView(R.id.real_name_et)
  EditText mRealNameEt;
  @BindView(R.id.alipay_account_et)
  EditText mAlipayAccountEt;
  @BindView(R.id.submit_tv)
  TextView mSubmitTv;

  @Override protected View getContentView() {
    return inflate(R.layout.activity_alipay_account_layout);
  }

  /**
   * The title is set before the request is sent. The inputs keep their layout state until
   * handleAccountResponse runs.
   */
  @Override protected void onContentAdded() {
    setTitle(R.string.alipay_account);
    getMyAccountInfo();
  }

  /**
   * Sends only userId. SignUtils.signRequestParams packs the map into the single signed "param"
   * form field, and the reply carries the account list in WithDrawBean.data.
   */
  private void getMyAccountInfo() {
    Map<String, String> param = new HashMap<>();
    param.put("userId", getUserIdString());

    com.zhy.http.okhttp.OkHttpUtils.post().url("https://backend.example/chat/app/getUsableGold.html")
        .addParams("param", SignUtils.signRequestParams(param))
        .build().execute(new ResponseCallback<BaseResponse<WithDrawBean<AccountBean>>>() {
      @Override public void onResponse(BaseResponse<WithDrawBean<AccountBean>> response, int id) {
        handleAccountResponse((BaseResponse<WithDrawBean<AccountBean>>) response, id);
      }
    });
  }

  /**
   * Returns early if the activity is finishing, since the callback can arrive after the user has
   * left. A null reply, or one with m_istatus other than 1, changes nothing on screen.
   */
  private void handleAccountResponse(BaseResponse<WithDrawBean<AccountBean>> response, int id) {
    if (isFinishing()) {
      return;
    }

    if (response != null && response.m_istatus == 1) {
      WithDrawBean withDrawBean = response.m_object;
      if (withDrawBean != null) {
        List<AccountBean> list = withDrawBean.data;
        if (list != null && list.size() > 0) {
          // Each account whose t_type matches fills the two inputs, skipping empty values, and
          // locks them. If the list is non-empty but no account matches, the inputs and the button
          // keep whatever state they had.
          for (AccountBean accountBean : list) {
            // type 0 is the Alipay account (accountType())
            if (accountBean.t_type == accountType()) {
              String realName = accountBean.t_real_name;
              String accountNumber = accountBean.t_account_number;
              if (!TextUtils.isEmpty(realName)) {
                mRealNameEt.setText(realName);
              }
              if (!TextUtils.isEmpty(accountNumber)) {
                mAlipayAccountEt.setText(accountNumber);
              }
              mRealNameEt.setEnabled(false);
              mAlipayAccountEt.setEnabled(false);
            }
          }
        } else {
          // No saved accounts: the inputs open for entry and the button switches to finish, so the
          // next tap saves.
          mRealNameEt.setEnabled(true);
          mAlipayAccountEt.setEnabled(true);
          mSubmitTv.setText(getResources().getString(R.string.finish));
        }
      } else {
        // A null m_object is treated like an empty account list.
        mRealNameEt.setEnabled(true);
        mAlipayAccountEt.setEnabled(true);
        mSubmitTv.setText(getResources().getString(R.string.finish));
      }
    }
  }

  @OnClick
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.submit_tv:
        // The button's label acts as the mode. When it reads save_safely, a tap only unlocks both
        // inputs and relabels the button finish. With any other label, for example finish, the tap
        // goes to saveInfo().
        if (mSubmitTv.getText().toString().trim().equals(
            getResources().getString(R.string.save_safely))) {
          mRealNameEt.setEnabled(true);
          mAlipayAccountEt.setEnabled(true);
          mSubmitTv.setText(getResources().getString(R.string.finish));
        } else {
          saveInfo();
        }
        break;

      default:
        break;
    }
  }

  /**
   * Checks stop at the first blank trimmed value: an empty real name shows the name prompt, an
   * empty account number shows the accountHint() prompt, and in either case no request is sent.
   */
  private void saveInfo() {
    String realName = mRealNameEt.getText().toString().trim();
    if (TextUtils.isEmpty(realName)) {
      ToastUtils.showToast(getApplicationContext(), R.string.please_input_alipay_name);
      return;
    }

    String alipayStr = mAlipayAccountEt.getText().toString().trim();
    if (TextUtils.isEmpty(alipayStr)) {
      ToastUtils.showToast(getApplicationContext(), accountHint());
      return;
    }

    // t_nick_name is always sent as an empty string. t_type is accountType() as text, which is "0"
    // here.
    Map<String, String> param = new HashMap<>();
    param.put("userId", getUserIdString());
    param.put("t_real_name", realName);
    param.put("t_nick_name", "");
    param.put("t_account_number", alipayStr);
    param.put("t_type", String.valueOf(accountType()));

    com.zhy.http.okhttp.OkHttpUtils.post().url("https://backend.example/chat/app/modifyPutForwardData.html")
        .addParams("param", SignUtils.signRequestParams(param))
        .build().execute(new ResponseCallback<BaseResponse>() {
      @Override public void onResponse(BaseResponse response, int id) {
        handleSaveResponse((BaseResponse) response, id);
      }

      // A transport failure still gets the base callback's handling before the save-failed toast.
      // The screen stays open with the entered values so the user can try again.
      @Override public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        ToastUtils.showToast(getApplicationContext(), R.string.save_fail);
      }
    });
  }

  /** t_type of the account this screen edits: 0 Alipay (WeChatAccountActivity: 1). */
  int accountType() {
    return 0;
  }

  /** What an empty account number asks for. */
  int accountHint() {
    return R.string.please_input_alipay_account;
  }

  /**
   * Only m_istatus 1 counts as saved and closes the screen. Any other status, or a null reply,
   * shows the failure toast and keeps the entered values.
   */
  private void handleSaveResponse(BaseResponse response, int id) {
    if (response != null && response.m_istatus == 1) {
      ToastUtils.showToast(getApplicationContext(), R.string.save_success);
      finish();
    } else {
      ToastUtils.showToast(getApplicationContext(), R.string.save_fail);
    }
  }
}
