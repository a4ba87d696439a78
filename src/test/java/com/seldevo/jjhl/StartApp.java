/*
 * Runs as a single Robolectric test. A stub ShopServer is started and its address set as the
 * jjhl.server system property. The launcher activity is resolved from the package manager and
 * opened, and each activity a screen starts is opened in turn until none follows. Opening a screen
 * pumps the main looper for two seconds of real time so that server replies arrive; show then
 * prints its visible texts and tries to save a PNG of its decor view. If the chain ends on
 * MallIndexActivity, its pager pages 1 and 2 are shown as well.
 */
package com.seldevo.jjhl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldevo.jjhl.activity.MallIndexActivity;
import com.seldevo.jjhl.stub.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (not part of the test run): starts the stub shop server on a loopback
 * port, points the app at it and starts the manifest's launcher activity as the device would, then
 * follows the activities it starts, printing each screen's texts and saving a picture of it in
 * target/screens where the machine's graphics allow.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Counts saved pictures; the count prefixes each file name, as in 1-MallIndexActivity.png, so
     * the files sort in the order they were shown.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        ShopServer server = new ShopServer().start();
        System.setProperty("jjhl.server", server.url());
        System.out.println("stub shop server: " + server.url());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent is resolved to the activity name the manifest declares for it, and
        // that class name is then set on the intent so that open can load the class.
        Activity activity = open(launcher.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(launcher, 0).activityInfo.name));
        for (Intent next; (next = nextStarted(activity)) != null; ) {
            activity = open(next);
        }
        if (activity instanceof MallIndexActivity) {
            // Page 0 was already shown by open; each other page is switched to without animation
            // and given two seconds to load its data.
            for (int page = 1; page < 3; page++) {
                ((MallIndexActivity) activity).viewPager.setCurrentItem(page, false);
                run(2000);
                show(activity, "page " + page);
            }
        }
        server.stop();
    }

    private Activity open(Intent intent) throws Exception {
        // The component's class name is loaded by reflection, and the cast assumes it names an
        // Activity.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        run(2000);
        show(activity, "");
        return activity;
    }

    private Intent nextStarted(Activity activity) {
        // Polls up to 100 times at 100 ms each, about ten seconds. peek leaves the intent in
        // place, and getNextStartedActivity then takes it, so the next call sees only later
        // starts.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            run(100);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper for a while, its clock moving with real time, so that replies arrive. */
    private void run(long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early instead of failing the run.
                return;
            }
        }
    }

    private void show(Activity activity, String part) {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " " + part + "\n" + texts);
        try {
            // A zero-sized root, or graphics without native support, throws here; the Throwable
            // catch turns that into a printed line so the run goes on.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + file);
        } catch (Throwable e) {
            System.out.println("   no picture on this machine: " + e);
        }
    }

    private void collectTexts(View view, StringBuilder texts) {
        // Hidden or fully off-screen views are skipped along with their children, so only what the
        // screen shows is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts appear as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
