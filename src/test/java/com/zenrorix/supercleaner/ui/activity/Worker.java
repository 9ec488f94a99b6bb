package com.zenrorix.supercleaner.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.function.BooleanSupplier;

/** For screens that load and delete on a worker thread and post the result to the main looper. */
final class Worker {

    private Worker() {
    }

    /**
     * Runs the main looper until the worker has posted what makes done true, or about the given
     * real time is up (Robolectric's clocks stand still, so it counts real sleeps).
     */
    static void waitFor(long millis, BooleanSupplier done) {
        for (long waited = 0; !done.getAsBoolean() && waited < millis; waited += 10) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a phone-sized screen, so that its rows exist to be tapped. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
