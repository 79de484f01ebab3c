/*
 * Sets up shared state for Robolectric tests. One StandInServer is started lazily and its address
 * replaces AppConstants.baseHost, and sign-in state lives in static fields of AppConstants and
 * UserSettings. Replies are delivered through the main looper, so tests drive that looper by hand,
 * either until a condition holds or for a fixed time, then inspect the screen by walking the view
 * tree. Clicks go through a helper that clears ClickUtil's debounce so every tap counts.
 */
package com.ixdarix.whenchat;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdarix.whenchat.config.AppConstants;
import com.ixdarix.whenchat.utils.UserSettings;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the server stand-in from stubs/, the signed-in member, and waiting for replies.
 */
public final class Stand {
    private static StandInServer server;

    public static StandInServer server() {
        // Created once per JVM and never stopped or reset here, so every test in the process
        // shares it.
        if (server == null) {
            try {
                // The served files are found under stubs/server, a path relative to the working
                // directory.
                server = new StandInServer(0, new File("stubs/server"));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            // Replacing the base host points the app's requests at this server.
            AppConstants.baseHost = server.baseUrl();
            // Requests run when subscribed, so that replies wait only for the main looper.
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        }
        return server;
    }

    /**
     * Signs in as the member with the given id and gender, as the sign-in would.
     */
    public static void signIn(int memberId, int gender) throws Exception {
        // Starting the server first puts the base host and the scheduler hook in place before the
        // sign-in state is set.
        server();
        AppConstants.memberId = memberId;
        UserSettings.setGender(gender);
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        do {
            // The looper is idled and the condition tested before each 20 ms sleep, so a condition
            // that is already true returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // The AssertionError fails the calling test.
        throw new AssertionError("timed out");
    }

    /**
     * Lets the replies of requests now under way arrive.
     */
    public static void settle() throws InterruptedException {
        // 25 rounds of idling and a 20 ms sleep give about half a second of real time for replies
        // to reach the looper. The final idle runs whatever the last sleep let in.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texts of the shown text views under the view, in order.
     */
    public static void texts(View view, List<String> out) {
        // A hidden or gone view is skipped along with all its children, even children that are
        // visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count too, and empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are walked depth-first in child order, which matches the drawing order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * A tap that comes long after the one before (ClickUtil keeps the last tap across tests).
     */
    public static void press(View view) throws Exception {
        // The timestamp is set by reflection to -1000, so any uptime of 0 or more is at least 1000
        // ms past it, over ClickUtil's 500.
        java.lang.reflect.Field last = com.ixdarix.whenchat.utils.ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
        // performClick runs the click listener on this thread, without any touch events.
        view.performClick();
    }

    /**
     * press, then what it started on the main thread.
     */
    public static void tap(View view) throws Exception {
        press(view);
        // One idle runs what the click posted, but not replies that arrive later; await or settle
        // wait for those.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
