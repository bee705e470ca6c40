/*
 * Polls a condition for tests. Each round idles the main looper, checks the condition, then sleeps
 * 20 ms, and the test fails after about 10 s.
 */
package com.renleno.szicity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Idles the main looper until a condition holds: server replies come on background threads. */
public class LooperWait {

    public static void waitFor(BooleanSupplier done) {
        // The deadline is fixed once, 10 s after the call, and does not depend on how many rounds
        // run.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before each check runs callbacks that background threads have posted, so a
            // condition that depends on them can become true.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop and the test.
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked, because BooleanSupplier-based callers
                // declare no checked exceptions.
                throw new RuntimeException(e);
            }
        }
    }
}
