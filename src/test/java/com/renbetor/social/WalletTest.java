/*
 * Drives the Mine tab and the wallet screens of MainActivity under Robolectric against a backend
 * whose stored user objects the tests edit before screens load and read afterwards to check what
 * the app sent. Each test registers users with user(), fills fields such as gold, follows or red
 * packets, then opens the Mine tab with mine(), which waits until the server's gold is shown.
 * Payments go through the Pingpp class: a charge stays unpaid unless setPaidForTest(true) was
 * called, and unpaid() resets that flag and the last recorded charge after each test. The helpers
 * row(), find() and list() locate Mine rows, views by type and text, and JSON arrays created on
 * demand.
 */
package com.renbetor.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.Pingpp;
import com.renbetor.social.activity.MainActivity;
import com.renbetor.social.helper.UserManager;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine and wallet: the Mine tab, follows/fans/visitors, red packets, VIP, recharge, withdrawal, accounts, prices, gifts. */
public class WalletTest extends AppTest {

    /**
     * Runs after every test: turns the paid flag back off and nulls the private static sLastCharge
     * through reflection (null target, so the field is static), so a later test cannot match a
     * charge left over from this one.
     */
    @After
    public void unpaid() throws Exception {
        Pingpp.setPaidForTest(false);
        java.lang.reflect.Field last = Pingpp.class.getDeclaredField("sLastCharge");
        last.setAccessible(true);
        last.set(null, null);
    }

    /** The app handed the server's charge to Ping++ (unpaid), so that setting paid now only pays the next one. */
    void chargeReachedPingpp(JSONObject me) throws Exception {
        java.lang.reflect.Field last = Pingpp.class.getDeclaredField("sLastCharge");
        last.setAccessible(true);
        // The order id is wrapped in double quotes so the match only hits a whole quoted value in
        // the charge's text: id 12 would not match inside "123". It always reads the first order,
        // so it checks the first charge a test creates.
        String id = "\"" + list(me, "orders").getJSONObject(0).getString("id") + "\"";
        waitFor(() -> {
            try {
                // String.valueOf turns a null field into the text "null", so the condition simply
                // stays false until a charge has been recorded.
                return String.valueOf(last.get(null)).contains(id);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * The returned object is the server's own record of the user: the tests change its fields
     * before opening screens and wait on them after taps, as the checks on bother, gold and
     * t_handImg show.
     */
    JSONObject user(String phone) {
        JSONObject u = backend.registerUser(phone, PASSWORD);
        u.put("t_sex", 1);
        return u;
    }

    /** Home with the Mine tab shown, once the server's gold has arrived. */
    MainActivity mine(JSONObject me) throws Exception {
        MainActivity home = home(me);
        click(home, R.id.mine_ll);
        ViewPager pager = home.findViewById(R.id.content_vp);
        // The wait compares against wallet_gold formatted with the record's gold, which is why
        // every test here sets gold and the other shown fields on me before calling mine().
        waitFor(() -> texts(pager).contains(home.getString(R.string.wallet_gold, me.getIntValue("gold"))));
        settle();
        return home;
    }

    static JSONObject redPacket(int from, int gold) {
        JSONObject packet = new JSONObject();
        // t_hair_userId holds the sender's t_id; t_redpacket_draw 0 marks the packet unclaimed,
        // and claiming it sets the flag to 1.
        packet.put("t_hair_userId", from);
        packet.put("gold", gold);
        packet.put("t_redpacket_draw", 0);
        packet.put("t_redpacket_content", "for you");
        packet.put("t_create_time", System.currentTimeMillis());
        return packet;
    }

    /** The row of the Mine list whose title is the string. */
    static View row(Activity home, int title) {
        // MineToolsTest.row finds the title's view inside the mine_rv list; its parent is the row
        // layout in which the tests look up rl_mine, iv_bother and iv_icon.
        return (View) MineToolsTest.row(home.findViewById(R.id.mine_rv), home.getString(title)).getParent();
    }

    @Test
    public void mineTabShowsTheServerStateSavesBotherAndChangesTheHead() throws Exception {
        JSONObject me = user(PHONE), visitor = user("13900000001");
        me.put("gold", 120);
        me.put("isReal", 1);
        me.put("companyState", 2);
        // All of this goes into the record before mine() loads the tab; bother 1 is what must show
        // as a selected iv_bother.
        me.put("bother", 1);
        me.getJSONArray("redPackets").add(redPacket(visitor.getIntValue("t_id"), 5));
        JSONObject visit = new JSONObject();
        visit.put("t_id", visitor.getIntValue("t_id"));
        visit.put("t_create_time", System.currentTimeMillis());
        list(me, "visitors").add(visit);
        me.put("t_nickName", "Mina");
        MainActivity home = mine(me);

        List<String> shown = texts(home.findViewById(R.id.content_vp));
        assertTrue(shown.toString(), shown.contains("Mina") && shown.contains(home.getString(R.string.have_verify))
                && shown.contains("1人") && shown.contains("1"));
        row(home, R.string.my_company);
        View bother = row(home, R.string.set_not_bother);
        assertTrue(bother.findViewById(R.id.iv_bother).isSelected());
        bother.findViewById(R.id.rl_mine).performClick();
        // The click must first reach the server (bother drops to 0); the row is then found again
        // instead of reusing bother, so the check reads the view the list shows after the change.
        waitFor(() -> me.getIntValue("bother") == 0);
        waitFor(() -> !row(home, R.string.set_not_bother).findViewById(R.id.iv_bother).isSelected());
        View albumRow = row(home, R.string.album);
        // The album row must show an icon background and keep its iv_bother hidden, unlike the
        // bother row.
        assertTrue(albumRow.findViewById(R.id.iv_icon).getBackground() != null && albumRow.findViewById(R.id.iv_bother).getVisibility() == View.GONE);

        // The head: the album (request 2), MainActivity's crop, then the upload and the server's head.
        click(home, R.id.mine_head_iv);
        ShadowActivity.IntentForResult album = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), album.intent.getComponent().getClassName());
        // The picked image is a three-byte file in the app cache; its uri goes back in
        // MatisseActivity's selection extra, after which MainActivity starts the crop for result.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        ArrayList<Uri> selection = new ArrayList<>();
        selection.add(Uri.fromFile(picked));
        shadowOf(home).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, selection));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        // The real UCropActivity runs on the crop intent, and its own result code and data are
        // delivered back to MainActivity unchanged.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Two waits in order: first the server stores a head url containing /head/, then the
        // locally saved user info must hold that same url.
        waitFor(() -> me.getString("t_handImg").contains("/head/"));
        waitFor(() -> me.getString("t_handImg").equals(UserManager.getChatUserInfo(home).headUrl));
        // the saved head shows (the url Glide loads into it)
        java.lang.reflect.Field model = com.bumptech.glide.request.GenericRequest.class.getDeclaredField("model");
        // Reads the private model field of the GenericRequest kept in the head view's tag and
        // requires it to equal the server's t_handImg.
        model.setAccessible(true);
        assertEquals(me.getString("t_handImg"), model.get(home.findViewById(R.id.mine_head_iv).getTag()));
    }

    @Test
    public void followsFansAndVisitorsListWhatTheServerHolds() throws Exception {
        JSONObject me = user(PHONE), ann = user("13900000001"), bob = user("13900000002"), cid = user("13900000003");
        ann.put("t_nickName", "Ann");
        bob.put("t_nickName", "Bob");
        cid.put("t_nickName", "Cid");
        // me follows ann and bob follows me, so the follows list must show ann, and the fans list
        // bob but not ann; cid stays unlinked until added as a visitor.
        me.getJSONArray("follows").add(ann.getIntValue("t_id"));
        bob.getJSONArray("follows").add(me.getIntValue("t_id"));
        MainActivity home = mine(me);

        click(home, R.id.mine_focus_tv);
        Activity follows = next(home, com.renbetor.social.activity.MyFocusAndFansAndHistoryVisitorActivity.class);
        // The follows list must show both the nickname and the free text.
        waitFor(() -> texts(follows.findViewById(R.id.content_rv)).containsAll(java.util.Arrays.asList("Ann", home.getString(R.string.free))));
        click(home, R.id.mine_fans_tv);
        Activity fans = next(home, com.renbetor.social.activity.MyFocusAndFansAndHistoryVisitorActivity.class);
        waitFor(() -> texts(fans.findViewById(R.id.content_rv)).contains("Bob"));
        assertTrue(!texts(fans.findViewById(R.id.content_rv)).contains("Ann"));

        // No visitor yet: the empty text; then Cid opens my profile and the visitors row lists Cid.
        row(home, R.string.historical_visitor).findViewById(R.id.rl_mine).performClick();
        Activity visitors = next(home, com.renbetor.social.activity.MyFocusAndFansAndHistoryVisitorActivity.class);
        // The empty message is read from the whole window rather than from content_rv.
        waitFor(() -> texts(visitors.getWindow().getDecorView()).contains(home.getString(R.string.no_visitor)));
        JSONObject visit = new JSONObject();
        visit.put("t_id", cid.getIntValue("t_id"));
        visit.put("t_create_time", System.currentTimeMillis());
        // The visit is added to the record after the first visitors screen opened; tapping the row
        // again starts a new screen, which must list the new visitor.
        list(me, "visitors").add(visit);
        row(home, R.string.historical_visitor).findViewById(R.id.rl_mine).performClick();
        Activity again = next(home, com.renbetor.social.activity.MyFocusAndFansAndHistoryVisitorActivity.class);
        waitFor(() -> texts(again.findViewById(R.id.content_rv)).contains("Cid"));
    }

    @Test
    public void redPacketsAreListedAndClaimedIntoTheWallet() throws Exception {
        JSONObject me = user(PHONE), ann = user("13900000001");
        ann.put("t_nickName", "Ann");
        me.getJSONArray("redPackets").add(redPacket(ann.getIntValue("t_id"), 30));
        MainActivity home = mine(me);

        row(home, R.string.take_red_pack).findViewById(R.id.rl_mine).performClick();
        Activity packets = next(home, com.renbetor.social.activity.RedPacketListActivity.class);
        RecyclerView list = packets.findViewById(R.id.content_rv);
        waitFor(() -> texts(list).contains(home.getString(R.string.take_red_packet)));
        assertTrue(texts(list).toString(), String.join("", texts(list)).contains("Ann"));
        // Taps the claim button of the first and only packet row.
        list.getChildAt(0).findViewById(R.id.tv_open_red).performClick();
        waitFor(() -> texts(list).contains(home.getString(R.string.already_take)));
        // Claiming updates the server record: the packet's draw flag becomes 1 and the user's gold
        // reads 30.
        assertEquals(1, me.getJSONArray("redPackets").getJSONObject(0).getIntValue("t_redpacket_draw"));
        assertEquals(30, me.getIntValue("gold"));

        click(home, R.id.mine_charge_tv);
        Activity wallet = next(home, com.renbetor.social.activity.ChargeActivity.class);
        // The recharge screen opened afterwards must show the claimed 30 gold as its balance.
        waitFor(() -> texts(wallet.findViewById(R.id.gold_number_tv)).contains("30" + home.getString(R.string.gold)));
    }

    @Test
    public void vipIsBoughtOnlyWhenThePaymentIsPaid() throws Exception {
        JSONObject me = user(PHONE);
        MainActivity home = mine(me);
        click(home, R.id.mine_vip_tv);
        Activity vip = next(home, com.renbetor.social.activity.VipCenterActivity.class);
        RecyclerView packages = vip.findViewById(R.id.money_rv);
        // Three packages must be bound before paying.
        waitFor(() -> texts(packages).size() > 0 && packages.getChildCount() == 3);

        // Unpaid (the Ping++ stand-in's answer): an order on the server, still no VIP, the screen stays.
        click(vip, R.id.go_pay_tv);
        // The first pay uses the default payment choice with the paid flag off: one order is
        // created and its charge reaches Pingpp, yet t_is_vip stays 1, the non-VIP value in this
        // data.
        waitFor(() -> list(me, "orders").size() == 1);
        chargeReachedPingpp(me);
        assertEquals(1, me.getIntValue("t_is_vip"));
        assertTrue(!vip.isFinishing());

        // With paid on, choosing alipay_rl_pa and paying again creates a second order, which the
        // server marks paid while t_is_vip turns 0.
        Pingpp.setPaidForTest(true);
        click(vip, R.id.alipay_rl_pa);
        click(vip, R.id.go_pay_tv);
        waitFor(() -> me.getIntValue("t_is_vip") == 0);
        assertTrue(list(me, "orders").getJSONObject(1).getBooleanValue("paid"));
        // Switching to near_ll and back makes the Mine tab show wallet_vip_now, and the locally
        // saved user must also hold t_is_vip 0.
        click(home, R.id.near_ll);
        click(home, R.id.mine_ll);
        waitFor(() -> texts(home.findViewById(R.id.mine_vip_tv)).contains(home.getString(R.string.wallet_vip_now)));
        assertTrue(UserManager.getChatUserInfo(home).t_is_vip == 0);
    }

    @Test
    public void goldIsRechargedFromTheWalletAndWhenGoldIsShort() throws Exception {
        JSONObject me = user(PHONE);
        MainActivity home = mine(me);
        click(home, R.id.mine_charge_tv);
        Activity charge = next(home, com.renbetor.social.activity.ChargeActivity.class);
        RecyclerView packages = charge.findViewById(R.id.content_rv);
        waitFor(() -> texts(packages).size() > 0 && packages.getChildCount() == 3
                && texts(charge.findViewById(R.id.gold_number_tv)).contains("0" + home.getString(R.string.gold)));
        click(charge, R.id.go_pay_tv);
        waitFor(() -> list(me, "orders").size() == 1);
        chargeReachedPingpp(me);
        // The unpaid first charge leaves gold at 0; once paid is set, paying the default package
        // again adds 60.
        assertEquals(0, me.getIntValue("gold"));

        Pingpp.setPaidForTest(true);
        click(charge, R.id.go_pay_tv);
        waitFor(() -> me.getIntValue("gold") == 60);
        click(home, R.id.mine_charge_tv);
        Activity wallet = next(home, com.renbetor.social.activity.ChargeActivity.class);
        waitFor(() -> texts(wallet.findViewById(R.id.gold_number_tv)).contains("60" + home.getString(R.string.gold)));

        // Gold short (SendJiemuAct's prompt): pay the second package, or go on to the full recharge screen.
        Activity prompt = Robolectric.buildActivity(com.renbetor.social.activity.GoldNotEnoughActivity.class).setup().get();
        RecyclerView offers = prompt.findViewById(R.id.content_rv);
        waitFor(() -> texts(offers).size() > 0 && offers.getChildCount() == 3);
        // Picking the second offer, paying through alipay_rl and charging adds 300 gold: 60
        // becomes 360.
        offers.getChildAt(1).findViewById(R.id.content_ll).performClick();
        texts(offers);
        click(prompt, R.id.alipay_rl);
        click(prompt, R.id.charge_tv);
        waitFor(() -> me.getIntValue("gold") == 360);
        // more_tv must open the full ChargeActivity and finish the prompt.
        click(prompt, R.id.more_tv);
        next(prompt, com.renbetor.social.activity.ChargeActivity.class);
        assertTrue(prompt.isFinishing());
    }

    /**
     * A withdrawal account; t_type 0 is the kind shown under alipay_ll in these tests, and every
     * account made here gets the same real name.
     */
    static JSONObject account(int type, String number) {
        JSONObject a = new JSONObject();
        a.put("t_type", type);
        a.put("t_account_number", number);
        a.put("t_real_name", "Mina Li");
        return a;
    }

    @Test
    public void earningsAreWithdrawnWithinTheUsableGoldAndListedByMonth() throws Exception {
        JSONObject me = user(PHONE);
        me.put("gold", 700);
        list(me, "accounts").add(account(0, "mina@pay"));
        MainActivity home = mine(me);
        click(home, R.id.mine_withdraw_tv);
        Activity withdraw = next(home, com.renbetor.social.activity.WithDrawActivity.class);
        RecyclerView packages = withdraw.findViewById(R.id.content_rv);
        // Before any choice: 700 usable gold shown, the type-0 account shown and three packages
        // bound.
        waitFor(() -> texts(withdraw.findViewById(R.id.gold_tv)).contains("700" + home.getString(R.string.gold))
                && texts(withdraw.findViewById(R.id.nick_name_tv)).contains("mina@pay") && packages.getChildCount() == 3);

        // 1000 gold is above the usable 700: refused, nothing taken.
        packages.getChildAt(2).findViewById(R.id.content_ll).performClick();
        texts(packages);
        // need_gold_tv formats wallet_need_gold with 1000 for the third package; the refusal comes
        // back as a toast and the record keeps 700.
        assertTrue(texts(withdraw.findViewById(R.id.need_gold_tv)).contains(home.getString(R.string.wallet_need_gold, 1000)));
        click(withdraw, R.id.with_draw_tv);
        waitFor(() -> "more than the usable gold".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(700, me.getIntValue("gold"));
        // WeChat has no account: the screen says so and sends nothing.
        click(withdraw, R.id.we_chat_ll);
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.no_account_tv).getVisibility());
        click(withdraw, R.id.with_draw_tv);
        // This toast is checked without waiting, so the no-account case is decided on the screen
        // before anything is sent.
        assertEquals(home.getString(R.string.wallet_no_account), ShadowToast.getTextOfLatestToast());

        click(withdraw, R.id.alipay_ll);
        // Back on alipay_ll, the second package costs 500 gold: 700 minus 500 leaves 200, and the
        // stored withdrawal has t_money 50.
        packages.getChildAt(1).findViewById(R.id.content_ll).performClick();
        texts(packages);
        click(withdraw, R.id.with_draw_tv);
        waitFor(() -> me.getIntValue("gold") == 200);
        waitFor(() -> texts(withdraw.findViewById(R.id.gold_tv)).contains("200" + home.getString(R.string.gold)));
        assertEquals(50, list(me, "withdrawals").getJSONObject(0).getIntValue("t_money"));

        click(withdraw, R.id.right_text);
        Activity detail = next(withdraw, com.renbetor.social.activity.WithDrawDetailActivity.class);
        // The detail screen totals the month: the single withdrawal of 50 gives wallet_month_total
        // with 50, and its row shows withdraw_ing and ali_pay_des.
        waitFor(() -> texts(detail.findViewById(R.id.number_tv)).contains(home.getString(R.string.wallet_month_total, 50)));
        List<String> rows = texts(detail.findViewById(R.id.content_rv));
        assertTrue(rows.toString(), rows.contains(home.getString(R.string.withdraw_ing)) && rows.contains(home.getString(R.string.ali_pay_des)));
    }

    @Test
    public void alipayAndWeChatAccountsAreSavedAndShownOnReturn() throws Exception {
        JSONObject me = user(PHONE);
        MainActivity home = mine(me);
        click(home, R.id.mine_withdraw_tv);
        // The withdraw screen is built through a kept controller, so pause().resume() can later
        // run its resume path again and show accounts saved in the meantime.
        ActivityController<com.renbetor.social.activity.WithDrawActivity> controller = Robolectric.buildActivity(
                com.renbetor.social.activity.WithDrawActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Activity withdraw = controller.get();
        // No account yet, so no_account_tv shows.
        waitFor(() -> withdraw.findViewById(R.id.no_account_tv).getVisibility() == View.VISIBLE);

        click(withdraw, R.id.bind_tv);
        Activity alipay = next(withdraw, com.renbetor.social.activity.AlipayAccountActivity.class);
        waitFor(() -> texts(alipay.findViewById(R.id.submit_tv)).contains(home.getString(R.string.finish)));
        ((EditText) alipay.findViewById(R.id.alipay_account_et)).setText("mina@pay");
        click(alipay, R.id.submit_tv);
        // Submitting with only the account filled shows please_input_alipay_name; with the real
        // name added the screen finishes and the server holds the account.
        assertEquals(home.getString(R.string.please_input_alipay_name), ShadowToast.getTextOfLatestToast());
        ((EditText) alipay.findViewById(R.id.real_name_et)).setText("Mina Li");
        click(alipay, R.id.submit_tv);
        waitFor(alipay::isFinishing);
        assertEquals("mina@pay", list(me, "accounts").getJSONObject(0).getString("t_account_number"));
        controller.pause().resume();
        waitFor(() -> texts(withdraw.findViewById(R.id.nick_name_tv)).contains("mina@pay"));

        click(withdraw, R.id.we_chat_ll);
        click(withdraw, R.id.bind_tv);
        Activity weChat = next(withdraw, com.renbetor.social.activity.WeChatAccountActivity.class);
        Thread.sleep(200);
        waitFor(() -> texts(weChat.findViewById(R.id.submit_tv)).contains(home.getString(R.string.save_safely)));
        // An empty submit comes first; its outcome is not checked, only that filling both fields
        // afterwards saves and finishes.
        click(weChat, R.id.submit_tv);
        ((EditText) weChat.findViewById(R.id.we_chat_account_et)).setText("wx_mina");
        ((EditText) weChat.findViewById(R.id.real_name_et)).setText("Mina Li");
        click(weChat, R.id.submit_tv);
        waitFor(weChat::isFinishing);
        // Resuming again must show the second account while we_chat_ll is chosen, and the server
        // must then hold two accounts.
        controller.pause().resume();
        waitFor(() -> texts(withdraw.findViewById(R.id.nick_name_tv)).contains("wx_mina"));
        assertEquals(2, list(me, "accounts").size());
    }

    /** The first view of the type (showing the text, when one is given) under root. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // Depth-first, parent before children, returning the first match. When text is given, root
        // is cast to TextView, so type must then be TextView or a subclass; a null text matches
        // any view of the type.
        if (type.isInstance(root) && (text == null || text.equals(String.valueOf(((android.widget.TextView) root).getText())))) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        // null when nothing under root matches.
        return null;
    }

    @Test
    public void anchorSetsPricesThatTheServerKeeps() throws Exception {
        JSONObject plain = user("13900000001");
        MainActivity plainHome = mine(plain);
        // A user without t_role set gets no price row; the anchor below, with t_role 1, must show
        // it.
        assertEquals(View.GONE, plainHome.findViewById(R.id.mine_price_tv).getVisibility());

        JSONObject me = user(PHONE);
        me.put("t_role", 1);
        me.put("t_text_gold", 5);
        MainActivity home = mine(me);
        waitFor(() -> home.findViewById(R.id.mine_price_tv).getVisibility() == View.VISIBLE);
        // A submit before the stored prices have loaded saves no zeros over them (the server answers after the tap).
        click(home, R.id.mine_price_tv);
        // The tap and the submit run while this thread holds the backend object's monitor;
        // settle() runs only once it is released.
        synchronized (backend) {
            click(next(home, com.renbetor.social.activity.SetChargeActivity.class), R.id.submit_tv);
        }
        settle();
        // The text price is still 5, so the early submit wrote no zero over it.
        assertEquals(5, me.getIntValue("t_text_gold"));
        click(home, R.id.mine_price_tv);
        Activity prices = next(home, com.renbetor.social.activity.SetChargeActivity.class);
        waitFor(() -> texts(prices.findViewById(R.id.text_chat_tv)).contains("5" + home.getString(R.string.gold)));
        click(prices, R.id.video_chat_rl);
        View decor = prices.getWindow().getDecorView();
        // Sets the first NumberPicker in the dialog to index 3 and confirms with the first
        // TextView whose text equals the button label; the video price then reads 20 gold.
        find(decor, android.widget.NumberPicker.class, null).setValue(3);
        find(decor, android.widget.TextView.class, "确定").performClick();
        assertTrue(texts(prices.findViewById(R.id.video_chat_tv)).contains("20" + home.getString(R.string.gold)));
        click(prices, R.id.submit_tv);
        waitFor(prices::isFinishing);
        // Only the video price changes: 20, with the text price still 5.
        assertEquals(20, me.getIntValue("t_video_gold"));
        assertEquals(5, me.getIntValue("t_text_gold"));
    }

    @Test
    public void receivedGiftsAndPacketsAreListed() throws Exception {
        JSONObject me = user(PHONE), ann = user("13900000001"), bob = user("13900000002");
        ann.put("t_nickName", "Ann");
        bob.put("t_nickName", "Bob");
        JSONObject gift = new JSONObject();
        gift.put("t_id", ann.getIntValue("t_id"));
        gift.put("gold", 9);
        gift.put("t_gift_still_url", "");
        gift.put("t_create_time", System.currentTimeMillis());
        MainActivity home = mine(me);
        click(home, R.id.mine_gift_tv);
        Activity none = next(home, com.renbetor.social.activity.ReceiveGiftListActivity.class);
        // No gifts yet: empty_content is read from the whole window.
        waitFor(() -> texts(none.getWindow().getDecorView()).contains(none.getString(R.string.empty_content)));
        list(me, "gifts").add(gift);
        // A 9-gold gift from ann and an 88-gold red packet from bob are added after the first
        // visit; a new screen must list both senders and the 88, with no_focus_tv hidden.
        me.getJSONArray("redPackets").add(redPacket(bob.getIntValue("t_id"), 88));
        click(home, R.id.mine_gift_tv);
        Activity gifts = next(home, com.renbetor.social.activity.ReceiveGiftListActivity.class);
        RecyclerView rows = gifts.findViewById(R.id.content_rv);
        waitFor(() -> texts(rows).contains("Ann") && texts(rows).contains("Bob"));
        assertTrue(texts(rows).toString(), texts(rows).contains("88"));
        assertEquals(View.GONE, gifts.findViewById(R.id.no_focus_tv).getVisibility());
    }

    static JSONArray list(JSONObject o, String key) {
        // Creates and stores an empty array when the key is missing, so callers can add to the
        // returned array and the addition lands in o.
        if (o.getJSONArray(key) == null) o.put(key, new JSONArray());
        return o.getJSONArray(key);
    }
}
