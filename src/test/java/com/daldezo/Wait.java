package com.daldezo;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper, where Volley and Ion deliver, until the condition holds or 10 s pass. */
public final class Wait {
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds with a 10 ms sleep give the 10 s bound. Each round runs whatever is posted
        // to the main looper.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more, so one met during the last round still counts as
        // true.
        return condition.getAsBoolean();
    }
}
