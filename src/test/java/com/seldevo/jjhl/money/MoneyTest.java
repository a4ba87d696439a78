/*
 * Robolectric tests for the balance, recharge (Alipay, WeChat, card), withdrawal and pay-password
 * screens, run against the stub ShopServer inherited from ShopTestBase. Each test logs in, builds
 * the screen it needs, drives it through clicks, typed text and dialog items, and then checks
 * toasts, started activities and the server's stored data (users, recharges, payAccounts,
 * payPwdCodes). Helpers such as recharge(), withdraw() and enter() build a fresh activity per
 * call, so one test can try several inputs in turn. PaidPayTask replaces Alipay's payV2 in one
 * test so that a payment can succeed.
 */
package com.seldevo.jjhl.money;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.seldevo.jjhl.R;
import com.seldevo.jjhl.ShopTestBase;
import com.seldevo.jjhl.activity.*;
import com.seldevo.jjhl.bean.user.bean.vo.UserPayAccountVo;
import com.seldevo.jjhl.stub.ShopServer;
import com.seldevo.jjhl.utils.MD5Utils;
import com.seldevo.jjhl.view.AlmightyRecyclerView;
import com.seldevo.jjhl.view.ShowPayPwdDialog;
import com.seldevo.jjhl.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** The money screens, logged in as the seed's first user: balance 356.5, pay password 123456. */
public class MoneyTest extends ShopTestBase {

    String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    int items(Activity a) {
        // Counts adapter data items. loadTwoPages expects 10 after the first page and 14 after the
        // second.
        return ((UltimateViewAdapter) ((AlmightyRecyclerView) a.findViewById(R.id.recycler_view)).getAdapter()).getAdapterItemCount();
    }

    /** Waits for the first page, scrolls to the list's end, which loads the second, and back to the top. */
    void loadTwoPages(Activity a) {
        waitFor(() -> items(a) == 10);
        AlmightyRecyclerView list = a.findViewById(R.id.recycler_view);
        list.mRecyclerView.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The second page adds 4 records (10 becomes 14).
        waitFor(() -> items(a) == 14);
        list.mRecyclerView.scrollToPosition(0);
        // Returning to the top lays out the balance header again, so its views can be found by id.
        waitFor(() -> a.findViewById(R.id.tv_user_balance) != null);
    }

    String started(Activity a) {
        // Consumes the next started intent and returns its class name. It throws if nothing was
        // started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private JsonObject user() {
        // Reads the server's live user list, so changes made by requests show up here.
        return server.list("users").get(0).getAsJsonObject();
    }

    private double money() {
        return user().get("userMoney").getAsDouble();
    }

    private JsonObject recharge0() {
        // The first entry of the seed's recharges array. Tests read it after a recharge request to
        // see what the server stored.
        return server.seed.getAsJsonArray("recharges").get(0).getAsJsonObject();
    }

    @Test
    public void balanceShowsNewestRecordsPagesAndOpensMoneyScreens() {
        logIn();
        UserBalanceActivity a = Robolectric.buildActivity(UserBalanceActivity.class).setup().get();
        loadTwoPages(a);
        // The seed balance 356.5 is shown with two decimals as "356.50". The newest record is
        // shown first.
        waitFor(() -> "356.50".equals(text(a, R.id.tv_user_balance)) && a.findViewById(R.id.tv_balance_change_count) != null);
        assertEquals("购物消费 -9.00 2016-04-22 07:58:24", text(a, R.id.tv_balance_change_reason) + " "
                + text(a, R.id.tv_balance_change_count) + " " + text(a, R.id.tv_balance_change_time));

        a.findViewById(R.id.btn_balance_recharge).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Dialog item 0 opens online recharge with the balance passed as a string. Item 1 opens
        // the card screen.
        shadowOf(dialog).clickOnItem(0);
        Intent recharge = shadowOf(a).getNextStartedActivity();
        assertEquals(UserRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("356.50", recharge.getStringExtra("userBalance"));
        shadowOf(dialog).clickOnItem(1);
        assertEquals(RechargeableCardActivity.class.getName(), started(a));
        a.findViewById(R.id.btn_withdraw_deposit).performClick();
        assertEquals(UserWithdrawDepositActivity.class.getName(), started(a));
        a.findViewById(R.id.tv_title_edit).performClick();
        assertEquals(SettingPayPasswordActivity.class.getName(), started(a));
    }

    @Test
    public void balancePagingEndsOn201() {
        logIn();
        UserBalanceActivity a = Robolectric.buildActivity(UserBalanceActivity.class).setup().get();
        loadTwoPages(a);
        AlmightyRecyclerView list = a.findViewById(R.id.recycler_view);
        list.mRecyclerView.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The scroll after two pages asks for page 3, whose answer ends paging with the 没有更多数据了
        // hint.
        waitFor(() -> a.findViewById(R.id.tv_load_more_hint) != null && "没有更多数据了".equals(text(a, R.id.tv_load_more_hint)));
        View progress = a.findViewById(R.id.bottom_progress_bar);
        list.mRecyclerView.scrollToPosition(0);
        // Idling runs posted work between scrolls. A second trip to the end must neither show the
        // progress bar nor ask for page 4.
        shadowOf(Looper.getMainLooper()).idle();
        list.mRecyclerView.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(server.requests.toString().contains("pageNum=4"));
    }

    private UserRechargeActivity recharge(String amount, int payType) {
        UserRechargeActivity a = Robolectric.buildActivity(UserRechargeActivity.class,
                new Intent().putExtra("userBalance", "356.50")).setup().get();
        a.findViewById(R.id.uer_pay_recharge_list).performClick();
        // payType is 1-based: item payType - 1 is picked, with 1 for Alipay and 2 for WeChat in
        // these tests.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(payType - 1);
        type(a, R.id.insert_recharge_money_text, amount);
        a.findViewById(R.id.recharge_btn).performClick();
        return a;
    }

    @Test
    public void rechargeAmountBoundsAndUnpaidAlipayReenablesButton() {
        logIn();
        UserRechargeActivity a = recharge("", 1);
        assertEquals("356.50", text(a, R.id.user_recharge_money_text));
        // An empty amount keeps the button disabled. Non-numeric text and 10000 are refused with
        // toasts.
        assertFalse(a.findViewById(R.id.recharge_btn).isEnabled());
        recharge("abc", 1);
        assertEquals("请输入正确的金额", toast());
        recharge("10000", 1);
        assertEquals("充值金额超出范围", toast());

        UserRechargeActivity b = recharge("0.01", 1);
        // The button is disabled while the payment runs and re-enabled after the real PayTask
        // reports 用户取消. The server still stored the 0.01 recharge with payType 1.
        assertFalse(b.findViewById(R.id.recharge_btn).isEnabled());
        waitFor(() -> "用户取消".equals(toast()));
        assertTrue(b.findViewById(R.id.recharge_btn).isEnabled());
        assertEquals(0.01, recharge0().get("moneyIn").getAsDouble(), 0);
        assertEquals(1, recharge0().get("payType").getAsInt());
    }

    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Static, so the test can read the order string after the app's call. It is set only while
         * this shadow is active.
         */
        static String order;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            order = orderInfo;
            // The app treats resultStatus 9000 as paid, as the 支付成功 toast and RESULT_OK confirm.
            return Collections.singletonMap("resultStatus", "9000");
        }
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void paidAlipayClosesWithOk() {
        logIn();
        UserRechargeActivity a = recharge("20", 1);
        waitFor(a::isFinishing);
        assertEquals("支付成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The order string must begin with the moneyinNo of the recharge the server stored. The
        // order text doubles as the failure message.
        assertTrue(PaidPayTask.order, PaidPayTask.order.startsWith("out_trade_no=\"" + recharge0().get("moneyinNo").getAsString() + "\"&"));
    }

    private void weixinResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // The entry activity finishes itself after handling the response. Idling then runs the
        // work it left on the main looper before callers check other screens.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weixinPayWithoutWeChatAndResultBroadcast() {
        logIn();
        UserRechargeActivity a = recharge("30", 2);
        assertEquals("微信支付", text(a, R.id.user_recharge_name_text));
        waitFor(() -> "您还没有安装微信".equals(toast()));
        assertEquals(2, recharge0().get("payType").getAsInt());
        // The server must have received a WeChat order request whose orderId is the stored
        // recharge number.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/demoShop/site/order/WXPayOrderInfo.action ")
                && r.contains("tpWxPay.orderId=" + recharge0().get("moneyinNo").getAsString())));
        // errCode -1 reports 充值失败！ and closes the open recharge screen.
        weixinResult(-1);
        assertEquals("充值失败！", toast());
        assertTrue(a.isFinishing());
        // gone is destroyed before the result arrives. Only b, still alive, finishes on success
        // (errCode 0).
        UserRechargeActivity gone = Robolectric.buildActivity(UserRechargeActivity.class).setup().destroy().get();
        UserRechargeActivity b = Robolectric.buildActivity(UserRechargeActivity.class).setup().get();
        weixinResult(0);
        assertEquals("充值成功！", toast());
        assertTrue(b.isFinishing());
        assertFalse(gone.isFinishing());
    }

    private String useCard(String no, String pwd) {
        // Clearing toasts makes the wait below end on this attempt's toast, not an earlier one.
        ShadowToast.reset();
        RechargeableCardActivity a = Robolectric.buildActivity(RechargeableCardActivity.class).setup().get();
        type(a, R.id.et_card_no, no);
        type(a, R.id.et_card_pwd, pwd);
        a.findViewById(R.id.btn_card_recharge).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        return toast();
    }

    @Test
    public void rechargeCardAddsItsValueOnceAndRefusesUsedOrUnknownCards() {
        logIn();
        assertEquals("卡号或密码错误", useCard("CZ20160001", "000000"));
        // The card's 50.00 lifts 356.5 to 406.5. A second use is refused and the balance stays at
        // 406.5.
        assertEquals("充值成功，50.00元已存入余额", useCard("CZ20160001", "832715"));
        assertEquals(406.5, money(), 0);
        assertEquals("该充值卡已使用", useCard("CZ20160001", "832715"));
        assertEquals(406.5, money(), 0);
    }

    private UserWithdrawDepositActivity withdrawScreen() {
        // Clearing the log makes waitForRequest match only this screen's pay-password check.
        server.requests.clear();
        UserWithdrawDepositActivity a = Robolectric.buildActivity(UserWithdrawDepositActivity.class,
                new Intent().putExtra("userBalance", "356.50")).setup().get();
        waitForRequest("selectUserPayPwdIsExist.action");
        return a;
    }

    private AlertDialog typeAmount(Activity a, String amount) {
        // After the reset, getLatestAlertDialog returns null if the typed amount is refused
        // without a dialog.
        ShadowAlertDialog.reset();
        type(a, R.id.insert_money_text, amount);
        a.findViewById(R.id.withdraw_deposit_btn).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private UserWithdrawDepositActivity withdraw(String amount, String pwd) {
        UserWithdrawDepositActivity a = withdrawScreen();
        Bundle account = new Bundle();
        // The picker screen is skipped: payAccounts[0] is parsed into the parcelable the screen
        // expects under "bundleAccount".
        account.putParcelable("UserPayAccountVo", ShopServer.GSON.fromJson(server.list("payAccounts").get(0), UserPayAccountVo.class));
        a.findViewById(R.id.uer_pay_account_list).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("bundleAccount", account));
        return confirm(a, typeAmount(a, amount), pwd);
    }

    private UserWithdrawDepositActivity confirm(UserWithdrawDepositActivity a, AlertDialog dialog, String pwd) {
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.user_account_pwd_text)).setText(pwd);
        // In this dialog the negative button submits the typed password.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        return a;
    }

    @Test
    public void withdrawToPickedAccountLowersTheBalanceShownOnReturn() {
        logIn();
        ActivityController<UserBalanceActivity> balance = Robolectric.buildActivity(UserBalanceActivity.class).setup();
        UserBalanceActivity b = balance.get();
        loadTwoPages(b);
        UserWithdrawDepositActivity a = withdrawScreen();
        assertEquals("356.50", text(a, R.id.user_money_text));
        a.findViewById(R.id.uer_pay_account_list).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The account picker is started for result with request code 13.
        assertEquals(13, pick.requestCode);
        UserPayAccountListActivity list = Robolectric.buildActivity(UserPayAccountListActivity.class, pick.intent).setup().get();
        waitFor(() -> list.findViewById(R.id.tv_account_org) != null);
        ((View) list.findViewById(R.id.tv_account_org).getParent()).performClick();
        assertTrue(list.isFinishing());
        assertFalse(a.isFinishing());
        // The picker's own result is forwarded, so the screen shows the bank name and card number
        // joined by a colon.
        shadowOf(a).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("中国工商银行:6222020200112233445", text(a, R.id.user_name_text));
        type(a, R.id.insert_money_text, ".");
        // A lone "." keeps the withdraw button disabled.
        assertFalse(a.findViewById(R.id.withdraw_deposit_btn).isEnabled());

        typeAmount(a, "10000");
        assertEquals("提现金额超出范围", toast());
        assertEquals("金额(¥): 0.01", ((TextView) typeAmount(a, "0.01").findViewById(R.id.pwd_frame_content)).getText().toString());
        AlertDialog dialog = typeAmount(a, "100");
        ((EditText) dialog.findViewById(R.id.user_account_pwd_text)).setText("123456");
        // Six typed digits fill the sixth password dot.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.image_pwd_six).getVisibility());
        confirm(a, dialog, "123456");
        assertEquals("提现申请已提交", toast());
        assertTrue(a.isFinishing());

        // Pausing and resuming the balance screen makes it reload: 356.50 - 100 = 256.50, with 提现
        // -100.00 as the newest record.
        balance.pause().resume();
        waitFor(() -> "256.50".equals(text(b, R.id.tv_user_balance)) && "提现".equals(text(b, R.id.tv_balance_change_reason)));
        assertEquals("-100.00", text(b, R.id.tv_balance_change_count));
    }

    @Test
    public void wrongPayPasswordAndTooLittleBalanceAreRefused() {
        logIn();
        // A wrong password keeps the screen open. 9999 exceeds the balance, and neither attempt
        // changes the stored money.
        assertFalse(withdraw("100", "654321").isFinishing());
        assertEquals("支付密码错误", toast());
        withdraw("9999", "123456");
        assertEquals("余额不足", toast());
        assertEquals(356.5, money(), 0);

        // An array lets the anonymous class set the flag.
        boolean[] closed = {false};
        new ShowPayPwdDialog(Robolectric.buildActivity(UserWithdrawDepositActivity.class).setup().get()).showDialog(10.0, new ShowPayPwdDialog.OkDialog() {
            @Override
            public void onClickClose() {
                closed[0] = true;
            }

            @Override
            public void onClickOk(String password) {
                fail(password);
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.user_account_pwd_text)).setText("123");
        // With only three digits, the button calls onClickClose, never onClickOk.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
    }

    /** The stub server keeps (and prints) the code it "sends". */
    private String code(Intent intent, String kind) {
        ShadowToast.reset();
        Robolectric.buildActivity(SettingPasswordTypeActivity.class, intent).setup().get().findViewById(R.id.btn_pay_pwd_code).performClick();
        waitFor(() -> "验证码已发送".equals(toast()));
        // The server stores the sent code under the kind followed by ":1".
        return server.seed.getAsJsonObject("payPwdCodes").get(kind + ":1").getAsString();
    }

    private boolean enter(Intent intent, String code, String pwd) {
        SettingPasswordTypeActivity a = Robolectric.buildActivity(SettingPasswordTypeActivity.class, intent).setup().get();
        type(a, R.id.et_pay_pwd_code, code);
        type(a, R.id.et_pay_pwd, pwd);
        ShadowToast.reset();
        a.findViewById(R.id.btn_pay_pwd_confirm).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The screen finishes only when the code and password are accepted.
        return a.isFinishing();
    }

    @Test
    public void payPasswordIsSetFromWithdrawThenChangedWithSmsCodes() {
        logIn();
        // With payPwd null, the withdraw screen finishes and opens password setting with
        // settingPwdType 1.
        user().add("payPwd", JsonNull.INSTANCE);
        UserWithdrawDepositActivity w = withdrawScreen();
        waitFor(w::isFinishing);
        Intent set = shadowOf(w).getNextStartedActivity();
        assertEquals(1, set.getIntExtra("settingPwdType", 0));
        assertTrue(enter(set, code(set, "set"), "111111"));
        assertEquals("支付密码设置成功", toast());
        w = withdraw("10", "111111");
        assertEquals("提现申请已提交", toast());
        assertEquals(UserPayAccountListActivity.class.getName(), started(w));
        // After withdraw() consumed the account picker's start, the screen has started nothing
        // else.
        assertNull(shadowOf(w).getNextStartedActivity()); // IS_PAY_PASSWORD now answers YES: no redirect

        SettingPayPasswordActivity p = Robolectric.buildActivity(SettingPayPasswordActivity.class).setup().get();
        p.findViewById(R.id.tv_update_pay_pwd).performClick();
        Intent change = shadowOf(p).getNextStartedActivity();
        // A made-up code is refused. With the real code, the server stores the MD5 of the new
        // password.
        assertFalse(enter(change, "000000", "222222"));
        assertEquals("验证码错误", toast());
        assertTrue(enter(change, code(change, "update"), "222222"));
        assertEquals(MD5Utils.MD5("222222"), user().get("payPwd").getAsString());
    }
}
