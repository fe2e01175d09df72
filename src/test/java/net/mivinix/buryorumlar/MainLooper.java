/*
 * Polls done every 10 ms and runs any pending main-looper tasks after each sleep. It returns
 * silently after 1000 rounds, so a timeout shows only as a failing assert in the caller.
 */
package net.mivinix.buryorumlar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Lets AsyncTask results through: idles the paused main looper until done holds, for 10 s at most.
 */
public class MainLooper {
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
