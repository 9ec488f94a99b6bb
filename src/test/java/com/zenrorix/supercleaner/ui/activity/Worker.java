package com.zenrorix.supercleaner.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.litepal.crud.Database;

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

    /**
     * Takes the steps while the database is slow (its stand-in serves one caller at a time, on its
     * class's lock), so that a worker thread they start waits for it; then lets the worker run until
     * it has posted to the main looper, and leaves that post unhandled.
     */
    static void slowDatabase(Runnable steps) {
        synchronized (Database.class) {
            steps.run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int waited = 0; shadowOf(Looper.getMainLooper()).isIdle() && waited < 10000; waited += 10) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the list out on a phone-sized screen, so that its rows exist to be tapped. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
