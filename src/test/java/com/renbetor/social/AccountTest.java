/*
 * Robolectric tests of the account screens. Each test drives real activities, starting from
 * ScrollLoginActivity, against the shared backend object and checks toasts, dialogs, started
 * activities and the backend's user records. Helpers open a screen from the launcher, send an SMS
 * code and read back the code the backend recorded, and fill in the profile screen's pickers,
 * label dialogs and image choices. The tests chain these helpers through login, registration,
 * password reset, the agreement page, profile editing and the phone change, checking each error
 * message along the way.
 */
package com.renbetor.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renbetor.social.activity.ChooseGenderActivity;
import com.renbetor.social.activity.CodeLoginActivity;
import com.renbetor.social.activity.CommonWebViewActivity;
import com.renbetor.social.activity.MainActivity;
import com.renbetor.social.activity.ModifyUserInfoActivity;
import com.renbetor.social.activity.PhoneVerifyActivity;
import com.renbetor.social.activity.PhoneLoginActivity;
import com.renbetor.social.activity.RegisterActivity;
import com.renbetor.social.activity.ScrollLoginActivity;
import com.renbetor.social.activity.SettingActivity;
import com.renbetor.social.constant.AppConfig;
import com.renbetor.social.helper.UserManager;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import backend.AccountApi;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: SMS login, registration, password reset, the agreement, the profile and the phone number. */
public class AccountTest extends AppTest {

    /**
     * Differs from PHONE and fits the 11-digit pattern of PhoneUtil.isMobileNumber (1, then 3,
     * then nine digits); it is used for new accounts and as the target of a phone change.
     */
    static final String NEW_PHONE = "13911112222";

    /**
     * Each call builds a fresh launcher, clicks the given control and returns the screen it
     * started, as an activity of the requested class.
     */
    static <T extends Activity> T fromLauncher(int id, Class<T> screen) {
        ScrollLoginActivity launcher = Robolectric.buildActivity(ScrollLoginActivity.class).setup().get();
        click(launcher, id);
        return next(launcher, screen);
    }

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Sends the SMS code from the screen's send control and returns what the SMS stand-in sent. */
    String sendCode(Activity screen, int sendId, String phone) throws Exception {
        // The number has to be in the field before the click, because the send control reads it
        // from there.
        type(screen, R.id.mobile_et, phone);
        click(screen, sendId);
        // The send finishes asynchronously, so the countdown is checked only after the success
        // toast.
        waitForToast(screen.getString(R.string.account_code_sent));
        TextView send = screen.findViewById(sendId);
        assertFalse(send.isEnabled());
        // While it counts down, the control is disabled and its text ends with the countdown
        // suffix.
        assertTrue(send.getText().toString(), send.getText().toString().endsWith("秒后重发"));
        // Returns the code the backend recorded for that number, so tests never have to guess it.
        return AccountApi.sentCode(backend, phone);
    }

    static void waitForToast(String text) throws Exception {
        // Polls until the text of the latest toast equals the given text exactly.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsCodeLoginGoesHome() throws Exception {
        // With a sex set, this user is expected to land on MainActivity; the fresh user in the
        // registration test lands on ChooseGenderActivity instead.
        backend.registerUser(PHONE, PASSWORD).put("t_sex", 1);
        CodeLoginActivity login = fromLauncher(R.id.code_login_tv, CodeLoginActivity.class);
        String code = sendCode(login, R.id.send_verify_tv, PHONE);
        click(login, R.id.verify_small_tv); // mid-countdown: no second SMS, the sent code still logs in
        settle();
        type(login, R.id.code_et, code);
        click(login, R.id.login_tv);
        // peek leaves the intent in place so next can take it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(PHONE, UserManager.getChatUserInfo(RuntimeEnvironment.getApplication()).phone);
        // A successful login must clear the stored code.
        assertNull("the code is used up", AccountApi.sentCode(backend, PHONE));
    }

    @Test
    public void smsCodeLoginErrors() throws Exception {
        JSONObject user = backend.registerUser(PHONE, PASSWORD);
        CodeLoginActivity login = fromLauncher(R.id.code_login_tv, CodeLoginActivity.class);
        // Empty and short numbers are rejected at once, before any request, so the toast is read
        // without waiting.
        click(login, R.id.send_verify_tv);
        assertEquals(login.getString(R.string.phone_number_null), ShadowToast.getTextOfLatestToast());
        type(login, R.id.mobile_et, "12345");
        click(login, R.id.send_verify_tv);
        assertEquals(login.getString(R.string.wrong_phone_number), ShadowToast.getTextOfLatestToast());

        type(login, R.id.mobile_et, PHONE);
        click(login, R.id.verify_small_tv);
        waitForToast(login.getString(R.string.account_code_sent));
        String code = AccountApi.sentCode(backend, PHONE);
        // An empty code is caught locally; a wrong code needs a backend round trip, hence the
        // wait.
        click(login, R.id.login_tv);
        assertEquals(login.getString(R.string.verify_code_number_null), ShadowToast.getTextOfLatestToast());
        type(login, R.id.code_et, "000000");
        click(login, R.id.login_tv);
        waitForToast("wrong verification code");

        // Changing the shared user record after the code was sent closes the account for the next
        // login.
        user.put("t_state", BackendServer.STATE_CLOSED);
        type(login, R.id.code_et, code);
        click(login, R.id.login_tv);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.des_tv) != null);
        Dialog closed = ShadowDialog.getLatestDialog();
        assertEquals("this account has been closed", ((TextView) closed.findViewById(R.id.des_tv)).getText().toString());
        closed.findViewById(R.id.confirm_tv).performClick();
        // Confirming the closed-account dialog opens the web page screen, and no user id is
        // stored.
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, UserManager.getChatUserInfo(RuntimeEnvironment.getApplication()).t_id);
    }

    @Test
    public void registerThenLogInAndChooseGender() throws Exception {
        // The register link of the code login screen must open RegisterActivity; the registration
        // itself then runs on a screen opened from the launcher.
        CodeLoginActivity codeLogin = fromLauncher(R.id.code_login_tv, CodeLoginActivity.class);
        click(codeLogin, R.id.register_tv);
        next(codeLogin, RegisterActivity.class);
        RegisterActivity register = fromLauncher(R.id.register_tv, RegisterActivity.class);
        assertEquals(register.getString(R.string.register_title), ((TextView) register.findViewById(R.id.tv_title)).getText().toString());
        type(register, R.id.code_et, sendCode(register, R.id.send_verify_tv, NEW_PHONE));
        type(register, R.id.pass_code_et, PASSWORD);
        click(register, R.id.confirm_tv);
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        // The backend keeps the password exactly as typed.
        assertEquals(PASSWORD, backend.userByPhone(NEW_PHONE).getString("password"));

        PhoneLoginActivity login = next(register, PhoneLoginActivity.class);
        // After registering, the password login screen comes up with the new number filled in, and
        // login_tv is clicked without typing anything more.
        assertEquals(NEW_PHONE, ((EditText) login.findViewById(R.id.mobile_et)).getText().toString());
        click(login, R.id.login_tv);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // A new account lands on the gender choice.
        next(login, ChooseGenderActivity.class);
    }

    @Test
    public void registerErrors() throws Exception {
        // PHONE is taken so the last step can reach the duplicate check.
        backend.registerUser(PHONE, PASSWORD);
        RegisterActivity register = fromLauncher(R.id.register_tv, RegisterActivity.class);
        String code = sendCode(register, R.id.send_verify_tv, NEW_PHONE);
        // The checks come in this order: missing code, then password length, then the backend's
        // wrong-code answer, then the duplicate number.
        click(register, R.id.confirm_tv);
        assertEquals(register.getString(R.string.verify_code_number_null), ShadowToast.getTextOfLatestToast());
        type(register, R.id.code_et, code);
        type(register, R.id.pass_code_et, "12345");
        click(register, R.id.confirm_tv);
        assertEquals(register.getString(R.string.length_wrong), ShadowToast.getTextOfLatestToast());
        type(register, R.id.pass_code_et, PASSWORD);
        type(register, R.id.code_et, "000000");
        click(register, R.id.confirm_tv);
        waitForToast("wrong verification code");
        // The code is still the wrong one here, yet the backend answers with the duplicate-number
        // message.
        type(register, R.id.mobile_et, PHONE);
        click(register, R.id.confirm_tv);
        waitForToast("this phone number is already registered");
        // No account was made for NEW_PHONE and no screen was opened.
        assertNull(backend.userByPhone(NEW_PHONE));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        JSONObject user = backend.registerUser(PHONE, PASSWORD);
        // With t_sex set, the login after the reset is expected to reach MainActivity.
        user.put("t_sex", 0);
        PhoneLoginActivity login = fromLauncher(R.id.phone_login_tv, PhoneLoginActivity.class);
        click(login, R.id.forget_tv);
        RegisterActivity reset = next(login, RegisterActivity.class);
        assertEquals(reset.getString(R.string.find_password), ((TextView) reset.findViewById(R.id.tv_title)).getText().toString());
        // The number is unregistered and this code was never sent; the backend answers with the
        // not-registered message.
        type(reset, R.id.pass_code_et, "newpass99");
        type(reset, R.id.code_et, "123456");
        type(reset, R.id.mobile_et, NEW_PHONE);
        click(reset, R.id.confirm_tv);
        waitForToast("this phone number is not registered");

        type(reset, R.id.code_et, sendCode(reset, R.id.send_verify_tv, PHONE));
        click(reset, R.id.confirm_tv);
        waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);
        // The reset writes the new password into the same user record held here.
        assertEquals("newpass99", user.getString("password"));
        PhoneLoginActivity again = next(reset, PhoneLoginActivity.class);
        // The login screen opened after the reset logs in without anything typed.
        click(again, R.id.login_tv);
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, MainActivity.class);
    }

    /** Opens the agreement from the screen's control and checks the page it shows. */
    static void showsAgreement(Activity screen, int id) {
        // The page must both show the agreement text and have loaded the bundled agree.html asset.
        click(screen, id);
        CommonWebViewActivity page = next(screen, CommonWebViewActivity.class);
        assertTrue(texts(page.getWindow().getDecorView()).contains(page.getString(R.string.agree_detail)));
        WebView web = page.findViewById(R.id.content_wb);
        assertEquals("file:///android_asset/agree.html", shadowOf(web).getLastLoadedUrl());
    }

    /** Clicks the row of a list that shows the text. */
    static void clickRow(View root, String text) {
        texts(root);
        tap(find(root, text));
    }

    /**
     * A depth-first search for the first TextView whose text equals the given text exactly; it
     * returns null when none matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void agreementFromTheLoginScreensAndTheSettings() throws Exception {
        showsAgreement(fromLauncher(R.id.phone_login_tv, PhoneLoginActivity.class), R.id.agree_tv);
        showsAgreement(fromLauncher(R.id.code_login_tv, CodeLoginActivity.class), R.id.agree_tv);
        MainActivity home = home(backend.registerUser(PHONE, PASSWORD));
        click(home, R.id.mine_ll);
        // The settings screen is reached through the Mine tab's list row with the settings label.
        MineToolsTest.row(home.findViewById(R.id.mine_rv), home.getString(R.string.system_set)).performClick();
        showsAgreement(next(home, SettingActivity.class), R.id.agree_rl);
    }

    /**
     * Waits until the nickname field shows the backend's t_nickName, so the profile has loaded
     * before a test edits it.
     */
    static ModifyUserInfoActivity profile(MainActivity home, JSONObject user) throws Exception {
        click(home, R.id.mine_ll);
        home.findViewById(R.id.mine_nick_tv).performClick();
        ModifyUserInfoActivity profile = next(home, ModifyUserInfoActivity.class);
        EditText nick = profile.findViewById(R.id.nick_et);
        waitFor(() -> user.getString("t_nickName").contentEquals(nick.getText()));
        return profile;
    }

    /** Picks the picker's first choices with its submit control; returns what the row then shows. */
    static String pick(Activity screen, int row, int text) {
        // Opens the row's picker, clicks its submit button by its text, and reads back the choice
        // the row now shows.
        click(screen, row);
        clickRow(screen.getWindow().getDecorView(), "确定");
        return ((TextView) screen.findViewById(text)).getText().toString();
    }

    /** Takes an image from the gallery stand-in's answer through the crop stand-in. */
    static void pickImage(Activity screen, int id) throws Exception {
        // A real 4x4 PNG is written so the image can be decoded and cropped.
        File image = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(screen, id);
        // The gallery is started for a result first. Answering it with the one file makes the
        // screen start the crop; the crop activity is built from that intent, and its result is
        // fed back.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<Uri> picked = new ArrayList<>(Collections.singletonList(Uri.fromFile(image)));
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, picked));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    static void confirmLabels(Activity screen, int row) {
        // Opens the row's label dialog and confirms it as it stands.
        click(screen, row);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
    }

    @Test
    public void profileIsEditedFromTheMineTabAndSaved() throws Exception {
        JSONObject user = backend.registerUser(PHONE, PASSWORD);
        MainActivity home = home(user);
        ModifyUserInfoActivity profile = profile(home, user);
        type(profile, R.id.nick_et, "Mina");
        // The shown values are kept so they can be compared with what the backend stores.
        String job = pick(profile, R.id.job_ll, R.id.job_tv);
        String age = pick(profile, R.id.age_rl, R.id.age_tv);
        String city = pick(profile, R.id.city_rl, R.id.city_tv);
        confirmLabels(profile, R.id.tag_rl);
        confirmLabels(profile, R.id.friends_rl);
        pickImage(profile, R.id.head_img_iv);
        pickImage(profile, R.id.upload_iv);
        type(profile, R.id.sign_et, "hello");
        click(profile, R.id.submit_tv);
        waitFor(profile::isFinishing);
        assertEquals("Mina", user.getString("t_nickName"));
        // back on the Mine tab, it shows what was saved
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.renbetor.social.fragment.MineFragment) f.onResume();
        }
        waitFor(() -> "Mina".contentEquals(((TextView) home.findViewById(R.id.mine_nick_tv)).getText()));
        assertEquals(job, user.getString("t_vocation"));
        assertEquals(Integer.parseInt(age), user.getIntValue("t_age"));
        assertEquals(city, user.getString("t_city"));
        assertEquals("hello", user.getString("t_autograph"));
        // The head image must be an https url under /head/ with a 13-digit file name.
        assertTrue(user.getString("t_handImg"), user.getString("t_handImg").matches("https://.*/head/\\d{13}\\.png"));
        assertEquals(2, user.getJSONArray("lable").size());
        assertEquals(0, user.getJSONArray("coverList").getJSONObject(0).getIntValue("t_first"));

        // a stored cover that can no longer be fetched is left out; the other one still shows
        user.getJSONArray("coverList").add(JSONObject.parseObject("{\"t_img_url\":\"https://gone/cover/1000000000000.png\",\"t_first\":1}"));
        ModifyUserInfoActivity again = profile(home, user);
        assertTrue(texts(again.getWindow().getDecorView()).containsAll(Arrays.asList(job, age, city)));
        RecyclerView covers = again.findViewById(R.id.evidence_rv);
        waitFor(() -> covers.getAdapter().getItemCount() == 1);
        texts(again.getWindow().getDecorView());
        assertTrue(onScreen(covers.getChildAt(0)));
    }

    @Test
    public void profileSaveSkipsAVanishedCoverAndReportsAFailedUpload() throws Exception {
        JSONObject user = backend.registerUser(PHONE, PASSWORD);
        MainActivity home = home(user);
        ModifyUserInfoActivity profile = profile(home, user);
        confirmLabels(profile, R.id.friends_rl);
        pickImage(profile, R.id.upload_iv);
        // Deleting the cropped files before submitting leaves the picked cover with nothing to
        // upload; the save still finishes and stores no cover.
        for (File cropped : new File(AppConfig.coverDir).listFiles()) cropped.delete();
        click(profile, R.id.submit_tv);
        waitFor(profile::isFinishing);
        assertEquals(0, user.getJSONArray("coverList").size());

        ModifyUserInfoActivity again = profile(home, user);
        pickImage(again, R.id.head_img_iv);
        pickImage(again, R.id.upload_iv);
        // For each folder in turn, uploads there are made to fail: the save must show edit_fail
        // and close its dialog, and undo restores uploading before the next round.
        for (String folder : new String[]{"cover", "head"}) {
            Runnable undo = failUploads("YOUR_COS_BUCKET", folder);
            ShadowToast.reset();
            click(again, R.id.submit_tv);
            waitFor(() -> again.getString(R.string.edit_fail).equals(ShadowToast.getTextOfLatestToast()) && !again.isShowDialog());
            undo.run();
        }
        click(again, R.id.submit_tv);
        waitFor(again::isFinishing);
        // The failed rounds must not have added a cover, so the final save leaves exactly one.
        assertEquals("the cover is saved once", 1, user.getJSONArray("coverList").size());
    }

    @Test
    public void profileErrors() throws Exception {
        // Another account already owns the nickname Taken.
        backend.registerUser(NEW_PHONE, PASSWORD).put("t_nickName", "Taken");
        JSONObject user = backend.registerUser(PHONE, PASSWORD);
        ModifyUserInfoActivity profile = profile(home(user), user);
        // Submitting before any label is chosen asks for the label description first.
        click(profile, R.id.submit_tv);
        assertEquals(profile.getString(R.string.please_input_tag_des), ShadowToast.getTextOfLatestToast());
        confirmLabels(profile, R.id.friends_rl);
        EditText nick = profile.findViewById(R.id.nick_et);
        // The field is focused, then given text, then the main looper runs for one second, so work
        // scheduled after typing can run and report the nickname as taken.
        nick.requestFocus();
        nick.setText("Taken");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitForToast(profile.getString(R.string.nick_repeat));
        click(profile, R.id.submit_tv);
        // After the duplicate report, the save is refused with the nickname prompt.
        assertEquals(profile.getString(R.string.please_input_nick_des), ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        // The stored nickname keeps its default form: user followed by the account id.
        assertEquals("user" + user.getIntValue("t_id"), user.getString("t_nickName"));
    }

    @Test
    public void phoneNumberIsChangedFromTheProfile() throws Exception {
        JSONObject user = backend.registerUser(PHONE, PASSWORD);
        // A second account owns 13922223333, so changing to that number must fail.
        backend.registerUser("13922223333", PASSWORD);
        ModifyUserInfoActivity profile = profile(home(user), user);
        TextView mobile = profile.findViewById(R.id.mobile_tv);
        assertEquals(PHONE, mobile.getText().toString());
        assertTrue(onScreen(profile.findViewById(R.id.phone_rl)));
        click(profile, R.id.phone_rl);
        // The intent is peeked, not taken, so it can carry the verify screen's result back later.
        Intent started = shadowOf(profile).peekNextStartedActivityForResult().intent;
        PhoneVerifyActivity verify = next(profile, PhoneVerifyActivity.class);
        // The verify screen starts with the current number filled in.
        assertEquals(PHONE, ((EditText) verify.findViewById(R.id.mobile_et)).getText().toString());

        // The number is taken, so the backend refuses it even though code 123456 was never sent.
        type(verify, R.id.mobile_et, "13922223333");
        type(verify, R.id.code_et, "123456");
        click(verify, R.id.finish_tv);
        waitForToast("this phone number is already registered");
        String code = sendCode(verify, R.id.get_tv, NEW_PHONE);
        // Clearing the code field brings back the local empty-code check.
        type(verify, R.id.code_et, "");
        click(verify, R.id.finish_tv);
        assertEquals(verify.getString(R.string.verify_code_number_null), ShadowToast.getTextOfLatestToast());
        type(verify, R.id.code_et, "000000");
        click(verify, R.id.finish_tv);
        waitForToast("wrong verification code");
        // None of the failed attempts changed the stored number.
        assertEquals(PHONE, user.getString("phone"));

        type(verify, R.id.code_et, code);
        click(verify, R.id.finish_tv);
        waitFor(verify::isFinishing);
        assertEquals(NEW_PHONE, user.getString("phone"));
        // The result is handed back by hand; the profile then shows the new number.
        shadowOf(profile).receiveResult(started, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertEquals(NEW_PHONE, mobile.getText().toString());
    }
}
