package com.alsalio.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalio.backend.BackendServer;
import com.alsalio.backend.BackendState;
import com.alsalio.driver.service.MainService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the backend replacement on loopback, points the app's server setting at it, and drives screens. */
@RunWith(AppTestRunner.class)
public abstract class AppTestSupport {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("backend.url", BackendServer.start(0));
    }

    @Before
    public void resetBackend() {
        BackendState.reset(BackendServer.SEED);
        // Frames come with the clock, as on a device: the splash animation would otherwise run
        // frame after frame without end whenever the main looper idles.
        ShadowChoreographer.setPaused(true);
        // An installed app is signed; the main screen reads its signature.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).signatures = new Signature[]{new Signature("3082010a")};
    }

    /** Runs the main looper a frame at a time until the condition holds, letting background work finish; false on time-out. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Like waitFor, but lets the main looper's clock run on in 100 ms steps, so delayed posts run too. */
    public static boolean until(BooleanSupplier condition, long millis) {
        return waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, millis);
    }

    /** Lays a list out on a tall phone-sized screen and returns how many rows it then shows. */
    public static int laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildCount();
    }

    /**
     * Sends the minute tick, on which the app asks for its push service, and creates MainService from
     * that start request as Android would (Robolectric creates no started service); null if none came.
     */
    public static ServiceController<MainService> startMainService() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        ServiceController<MainService> service = null;
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null && MainService.class.getName().equals(i.getComponent().getClassName())) {
                service = Robolectric.buildService(MainService.class, i).create().startCommand(0, 1);
            }
        }
        return service;
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The first frame lays the screen out before anyone can touch it.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        return activity;
    }

    /** The next activity the app started, from any context, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of the given class and opens it as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> type, long millis) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = nextStarted()) != null) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, millis);
        if (found[0] == null) {
            throw new AssertionError("no " + type.getSimpleName() + " was started");
        }
        T activity = launch(type, found[0]);
        // A driver reads the screen before typing: answers already on their way are handled first.
        waitFor(() -> false, 200);
        return activity;
    }

    /** The texts of the visible TextViews (and buttons, fields) on the screen, one per line. */
    public static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    public static String screenText(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                sb.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
