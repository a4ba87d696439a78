/*
 * Runs app start through the splash screen under Robolectric and checks which screen comes next. A
 * shared helper waits for the splash to start another screen, requires that screen to be the main
 * index, and requires the splash to finish. The two tests differ only in whether a user row was
 * saved beforehand, and that decides whether a login request reaches the server.
 */
package com.seldevo.jjhl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.seldevo.jjhl.activity.MallIndexActivity;
import com.seldevo.jjhl.activity.SplashActivity;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.user.bean.vo.UserInfoVo;
import com.seldevo.jjhl.stub.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start job: the splash checks the version, logs in a saved user and opens the main screen. */
public class StartTest extends ShopTestBase {

    private SplashActivity startAndWaitForMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent queued, so the getNextStartedActivity call below still returns
        // this same start.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MallIndexActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void withoutSavedUserSplashOpensMainScreen() {
        startAndWaitForMainScreen();
        assertEquals(null, MallApplication.user);
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("userLogin")));
    }

    @Test
    public void savedUserIsLoggedInWithSavedNameAndPassword() {
        // Stores the account locally before the splash is built. The test then expects the splash
        // to send exactly this name and password as query parameters.
        ShopServer.GSON.fromJson("{userName: '13800000001', userPwd: '123456'}", UserInfoVo.class).save();

        startAndWaitForMainScreen();
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/demoShop/site/user/userLogin.action")
                && r.contains("userInfo.userName=13800000001") && r.contains("userInfo.userPwd=123456")));
        assertEquals(1, MallApplication.user.getUserId());
    }
}
