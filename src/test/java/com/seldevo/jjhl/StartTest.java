package com.seldevo.jjhl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.seldevo.jjhl.activity.MallIndexActivity;
import com.seldevo.jjhl.activity.SplashActivity;
import com.seldevo.jjhl.application.MallApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start job: the splash checks the version, logs in a saved user and opens the main screen. */
public class StartTest extends ShopTestBase {

    private Intent nextStarted(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutSavedUserSplashOpensMainScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        waitFor(() -> {
            Intent next = shadowOf(splash).peekNextStartedActivity();
            return next != null;
        });
        assertEquals(MallIndexActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
