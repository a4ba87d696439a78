/*
 * Exercises the account screens against the stub server by typing into fields and clicking views
 * by id: login, registration, password reset, settings, logout, coupons, collections and team.
 * Small static helpers read text, fill fields, click and return the started intent, and walk a
 * view tree for shown views in layout order. The tests check toasts, the locally saved user,
 * MallApplication.user and what the server recorded. Many steps finish asynchronously, so they are
 * awaited with waitFor rather than asserted right after a click.
 */
package com.seldevo.jjhl.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.seldevo.jjhl.R;
import com.seldevo.jjhl.ShopTestBase;
import com.seldevo.jjhl.activity.*;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.user.bean.vo.UserInfoVo;
import com.seldevo.jjhl.http.entity.RequestAction;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The account screens against the stub server. */
public class AccountTest extends ShopTestBase {

    /**
     * Casts whatever view has the id to TextView, so it also reads buttons and edit fields. An id
     * missing from the layout ends in a NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the intent started by the click and removes it from the shadow's queue, or returns
     * null when nothing was started.
     */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The shown views with this id under root, in layout order. */
    static List<View> views(View root, int id) {
        // Pre-order depth-first walk: each view is checked before its children, so the result
        // follows layout order. isShown is false under any hidden ancestor, so hidden branches add
        // nothing, but the walk still descends into them.
        List<View> found = new ArrayList<>();
        if (root.getId() == id && root.isShown()) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /**
     * Sets the current item, then asks the adapter for that position's page view. Tests keep the
     * returned view and re-read it after switching pages, as the coupon test does with mine.
     */
    static View page(ViewPager pager, int position) {
        pager.setCurrentItem(position);
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position).getView();
    }

    private void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads the code the server recorded for this phone under idCodes in its seed data, so a test
     * can type the code the server issued.
     */
    private String sentCode(String phone) {
        return server.seed.getAsJsonObject("idCodes").get(phone).getAsString();
    }

    /**
     * Fills in name and password and presses login without waiting. Callers wait for the toast or
     * for the activity to finish themselves.
     */
    private UserLoginActivity logInThroughScreen(String name, String pwd) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.et_login_name, name);
        type(login, R.id.et_login_pwd, pwd);
        click(login, R.id.btn_login_confirm);
        return login;
    }

    @Test
    public void loginSavesTheUserAndAWrongPasswordShowsTheServersMessage() {
        // The first attempt uses a wrong password. The server's message appears as a toast and the
        // same login activity stays open for the retry below.
        UserLoginActivity login = logInThroughScreen("13800000001", "wrong");
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.et_login_pwd, "123456");
        click(login, R.id.btn_login_confirm);
        waitFor(login::isFinishing);
        assertEquals(1, MallApplication.user.getUserId());
        // The last saved UserInfoVo row holds the typed name and password, which is what the
        // splash replays as a saved login in StartTest.
        UserInfoVo saved = DataSupport.findLast(UserInfoVo.class);
        assertEquals("13800000001", saved.getUserName());
        assertEquals("123456", saved.getUserPwd());
        for (RequestAction action : Arrays.asList(RequestAction.REQUEST_USER_LOGIN, RequestAction.REQUEST_USER_REGISTER,
                RequestAction.REQUEST_USER_FINDPWD_REGISTER, RequestAction.REQUEST_USER_UPDATE_REGISTER,
                RequestAction.GET_PAY_INSERT_ID_CODE, RequestAction.GET_PAY_UPDATE_ID_CODE, RequestAction.WITHDRAW_DEPOSIT)) {
            assertTrue(action + " carries a password", action.parameter.getUrl().startsWith("https://"));
        }
    }

    @Test
    public void registeredUserCanLogIn() {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(register, R.id.et_user_register_phone, "13900000009");
        // Requests a code first. Waiting for the toast makes sure the server has stored a code
        // before sentCode reads it.
        click(register, R.id.btn_user_register_getIdCode);
        waitForToast("验证码已发送");
        type(register, R.id.et_user_register_idCode, sentCode("13900000009"));
        type(register, R.id.et_user_register_pwd, "pw9999");
        type(register, R.id.et_user_register_tuijian, "13800000001");
        click(register, R.id.btn_user_register_confirm);
        waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The referrer phone typed into the tuijian field is stored on the new server user record
        // as tuijianName.
        assertEquals("13800000001", server.find("users", "userName", "13900000009").get("tuijianName").getAsString());
        UserLoginActivity login = logInThroughScreen("13900000009", "pw9999");
        waitFor(login::isFinishing);
        assertEquals("13900000009", MallApplication.user.getUserName());
    }

    @Test
    public void registerFormNamesTheMissingFieldAndCountsDownOnlyAfterTheCodeIsSent() {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        TextView code = (TextView) register.findViewById(R.id.btn_user_register_getIdCode);
        code.performClick();
        // Validation runs in a fixed order: phone, then code, then password. Each click reports
        // only the first empty field.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        click(register, R.id.btn_user_register_confirm);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_user_register_phone, "13800000001");
        click(register, R.id.btn_user_register_confirm);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_user_register_idCode, "123456");
        click(register, R.id.btn_user_register_confirm);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        code.performClick();
        waitForToast("该手机号已注册");
        // A count of one request means none of the validation clicks above reached the server; the
        // single request is the code request just made.
        assertEquals(1, server.requests.size());
        // A refused code request leaves the button enabled, so no countdown starts.
        assertTrue(code.isEnabled());

        type(register, R.id.et_user_register_phone, "13900000009");
        code.performClick();
        // The button is disabled once the server accepts the request, and its label then shows the
        // remaining seconds.
        waitFor(() -> !code.isEnabled());
        assertTrue(code.getText().toString().endsWith("秒"));
        // Advancing the main looper by 61 seconds lets the countdown run out. The button is
        // enabled again and shows its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());
    }

    @Test
    public void resetPasswordSetsTheNewPassword() {
        // The reset screen reuses the register layout ids. The title and confirm label differ, and
        // the referrer and protocol views are hidden.
        UserResetPwdActivity reset = Robolectric.buildActivity(UserResetPwdActivity.class).setup().get();
        assertEquals("找回密码", text(reset, R.id.tv_title_text));
        assertEquals("找回密码", text(reset, R.id.btn_user_register_confirm));
        assertEquals(View.GONE, reset.findViewById(R.id.et_user_register_tuijian).getVisibility());
        assertEquals(View.GONE, reset.findViewById(R.id.tv_user_register_protocol).getVisibility());
        View code = reset.findViewById(R.id.btn_user_register_getIdCode);
        type(reset, R.id.et_user_register_phone, "13900000009");
        code.performClick();
        // Reset mirrors register: an unregistered phone is refused and the button stays enabled.
        waitForToast("该手机号未注册");
        assertTrue(code.isEnabled());

        type(reset, R.id.et_user_register_phone, "13800000002");
        code.performClick();
        waitFor(() -> !code.isEnabled());
        type(reset, R.id.et_user_register_pwd, "newpw2");
        type(reset, R.id.et_user_register_idCode, sentCode("13800000002"));
        click(reset, R.id.btn_user_register_confirm);
        waitFor(reset::isFinishing);
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
        UserLoginActivity login = logInThroughScreen("13800000002", "newpw2");
        waitFor(login::isFinishing);
        assertEquals(2, MallApplication.user.getUserId());
    }

    @Test
    public void settingsShowVersionPhoneAndCacheAndOpenFeedbackAndAbout() throws Exception {
        logIn();
        // Empties the image loader's disk cache and writes one 2048-byte file, so the settings
        // screen has a known size to show.
        ImageLoader.getInstance().clearDiskCache();
        File cache = ImageLoader.getInstance().getDiskCache().getDirectory();
        cache.mkdirs();
        Files.write(new File(cache, "image").toPath(), new byte[2048]);
        UserSettingsActivity settings = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        assertEquals("1.0", text(settings, R.id.tv_settings_version_name));
        // 2048 bytes / 1024 = 2.0, shown with one decimal and a KB suffix. After clearing, the
        // same view shows 0.0KB.
        assertEquals("2.0KB", text(settings, R.id.tv_user_center_options));
        // The service phone arrives from the server after the screen opens, so the test waits for
        // it before clicking the dial row.
        waitFor(() -> text(settings, R.id.tv_service_phone).equals("400-000-0000"));
        Intent dial = click(settings, R.id.rl_settings_service_tel);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        click(settings, R.id.rl_close_cache);
        assertEquals("0.0KB", text(settings, R.id.tv_user_center_options));
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(cache, "image").exists());

        Activity about = Robolectric.buildActivity(AboutUsActivity.class, click(settings, R.id.rl_settings_aboutUs)).setup().get();
        assertEquals("版本 1.0", text(about, R.id.tv_about_version));

        Activity feedback = Robolectric.buildActivity(UserFeedbackActivity.class, click(settings, R.id.rl_settings_feedback)).setup().get();
        click(feedback, R.id.btn_feedback_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_feedback_content, "配送太慢");
        click(feedback, R.id.btn_feedback_submit);
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The stored feedback keeps the request parameter names as keys, including the feedBack.
        // prefix. userId 1 is the logged-in user.
        JsonObject sent = server.list("feedbacks").get(0).getAsJsonObject();
        assertEquals("配送太慢", sent.get("feedBack.content").getAsString());
        assertEquals("1", sent.get("feedBack.userId").getAsString());
    }

    @Test
    public void logoutAsksThenDeletesTheSavedUser() {
        Activity signedOut = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        assertEquals(View.GONE, signedOut.findViewById(R.id.rl_user_info_to_logout).getVisibility());
        logIn();
        Activity settings = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        click(settings, R.id.rl_user_info_to_logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work queued by the confirm button finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MallApplication.user);
        assertNull(DataSupport.findLast(UserInfoVo.class));
        // Besides clearing the in-memory user and the saved row, logout returns RESULT_OK to the
        // screen that opened settings and closes itself.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void couponsTakenInSquareAppearUnderMineAndCannotBeTakenTwice() {
        logIn();
        UserCouponsActivity coupons = Robolectric.buildActivity(UserCouponsActivity.class).setup().get();
        // Page 0 holds the user's own coupons and page 1 the square of coupons to take. Each list
        // fills asynchronously, so the test waits for the expected row count.
        View mine = page(coupons.viewPager, 0);
        waitFor(() -> texts(mine, R.id.tv_coupons_money).size() == 1);
        assertEquals("满50.0元可用", texts(mine, R.id.tv_coupons_condition).get(0));
        assertEquals("2016-04-01 至 2026-12-31", texts(mine, R.id.tv_coupons_time).get(0));

        View square = page(coupons.viewPager, 1);
        waitFor(() -> texts(square, R.id.tv_coupons_money).size() == 3);
        // Takes the second of the three square coupons. After the toast, the own page lists two
        // coupons, ¥5.0 and ¥10.0.
        views(square, R.id.btn_coupons_take).get(1).performClick();
        waitForToast("领取成功");
        page(coupons.viewPager, 0);
        waitFor(() -> texts(mine, R.id.tv_coupons_money).equals(Arrays.asList("¥5.0", "¥10.0")));

        page(coupons.viewPager, 1);
        // Taking the same coupon again is refused with a toast, and the server still holds two
        // user-coupon records.
        views(square, R.id.btn_coupons_take).get(1).performClick();
        waitForToast("您已经领取过该优惠券");
        assertEquals(2, server.list("userCoupons").size());
    }

    @Test
    public void collectedCommodityOpensItsDetail() {
        logIn();
        UserCollectActivity collect = Robolectric.buildActivity(UserCollectActivity.class).setup().get();
        View commodities = page(collect.viewPager, 0);
        waitFor(() -> texts(commodities, R.id.tv_commodity_name).equals(Arrays.asList("北冰洋汽水")));
        assertEquals("¥5.0", texts(commodities, R.id.tv_commodity_price).get(0));
        ((View) views(commodities, R.id.iv_commodity_icon).get(0).getParent()).performClick();
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("shopInfo.shopId", 0));
    }

    @Test
    public void teamGroupsExpandToTheirOwnChildrenWithTheLauncherAvatar() {
        // Clearing the memory cache first means any cached launcher bitmap found at the end was
        // loaded by this screen.
        ImageLoader.getInstance().clearMemoryCache();
        Activity team = Robolectric.buildActivity(UserTeamActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) team.findViewById(R.id.expandableListView);
        // Expanding group 1 first shows both group titles plus group 1's three children, in list
        // order.
        list.expandGroup(1);
        waitFor(() -> texts(list, R.id.team_item_name).size() == 5);
        assertEquals(Arrays.asList("第一行", "第二行", "第一条", "第二条", "第三条"), texts(list, R.id.team_item_name));
        // Expanding group 0 then puts its children right after its own title, ahead of the second
        // title. Only the first five shown rows are compared.
        list.expandGroup(0);
        waitFor(() -> texts(list, R.id.team_item_name).get(1).equals("第一条"));
        assertEquals(Arrays.asList("第一行", "第一条", "第二条", "第三条", "第二行"), texts(list, R.id.team_item_name).subList(0, 5));
        // Pins the launcher icon's resource id, because the image URI awaited below spells that
        // number out literally.
        assertEquals(2130903040, R.mipmap.ic_launcher);
        waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri("drawable://2130903040",
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }
}
