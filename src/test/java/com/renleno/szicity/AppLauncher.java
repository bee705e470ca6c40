/*
 * A Robolectric run that prints what the app shows after start. It builds WelcomeActivity,
 * advances the main looper by one second, and builds whatever activity was started next using that
 * activity's intent. It then spends about two seconds letting background replies land before it
 * walks the visible view tree. The print method recurses through ViewGroups and writes each
 * visible, non-empty TextView's text.
 */
package com.renleno.szicity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start of the app (README): the replacement server runs, the host launches WelcomeActivity,
 * its 1 s passes, and the activity then showing is printed with the texts on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        LocalServer.start();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity shown = welcome;
        // getNextStartedActivity removes the intent it returns. null means the welcome screen
        // started nothing, and then the welcome screen itself is printed.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            // The target class is resolved from the intent's component name. asSubclass throws if
            // that class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, next).setup().get();
        }
        // what the screen loads from the server arrives on background threads
        for (int i = 0; i < 20; i++) {
            // The real sleep gives background threads time to reply. idle then runs the callbacks
            // they posted to the main looper. Twenty rounds of 100 ms give about 2 s in total.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Showing: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not shown or has no on-screen rectangle is skipped together with all of
        // its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out, so only lines with content are printed, each indented by two
        // spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
