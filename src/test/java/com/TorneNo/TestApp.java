/*
 * Launches MyNewLook for the tests and runs the main looper until asynchronous work settles.
 * launch() calls reset() to clear the AppUtils statics and mount storage, then builds and sets up
 * the activity, keeps its controller in a static field and drains the looper once. waitFor() also
 * drains the looper on every round, so callbacks posted from background threads get to run before
 * the condition is checked.
 */
package com.TorneNo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AppUtils;

/**
 * Plays the device for the tests: mounts external storage, launches MyNewLook as the system
 * would, runs the main looper and waits for work on other threads.
 */
public class TestApp {
    /** The last launch's controller, to stop and destroy that activity. */
    static ActivityController<MyNewLook> controller;

    /** Static app state that outlives one test in Robolectric's shared class loader. */
    public static void reset() {
        // Cleared before every launch so values left by an earlier test's run are not seen by the
        // next one.
        AppUtils.appDirectory = "";
        AppUtils.shareToken = null;
        AppUtils.shopRequestTime = 0;
        AppUtils.shopRetries = 0;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    public static MyNewLook launch() {
        return launch(null);
    }

    public static MyNewLook launch(Intent intent) {
        reset();
        // setup() runs create, start, postCreate, resume and visible in that order; a null intent
        // falls back to Robolectric's default launch intent.
        controller = (intent == null ? Robolectric.buildActivity(MyNewLook.class)
                : Robolectric.buildActivity(MyNewLook.class, intent)).setup();
        MyNewLook activity = controller.get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms. The deadline is checked only after the condition, so a condition that
        // becomes true on the last round still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
