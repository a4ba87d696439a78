package com.seldevo.jjhl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.user.bean.vo.UserInfoVo;
import com.seldevo.jjhl.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the stub shop server for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer().start();
        System.setProperty("jjhl.server", server.url());
        MallApplication.user = null;
        MallApplication.mapLocation.reset();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("jjhl.server");
    }

    /**
     * Runs the main looper, moving its clock on with real time, until the condition holds (replies
     * arrive on it), or fails after 10 s.
     */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; requests: " + server.requests);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the server has answered a request whose path ends with the given text. */
    protected void waitForRequest(String pathEnd) {
        waitFor(() -> server.requests.stream().anyMatch(r -> r.split(" ")[0].endsWith(pathEnd)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in the seed's first user, as the login screen leaves it. */
    protected UserInfoVo logIn() {
        UserInfoVo user = ShopServer.GSON.fromJson(server.list("users").get(0), UserInfoVo.class);
        user.save();
        MallApplication.user = user;
        return user;
    }
}
