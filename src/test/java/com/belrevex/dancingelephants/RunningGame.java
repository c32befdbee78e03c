package com.belrevex.dancingelephants;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.nanaghartey.framework.impl.AndroidFastRenderView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

/** The launcher activity started as a user starts it, with its game loop running. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningGame {
    ActivityController<MainActivity> controller; MainActivity activity; AndroidFastRenderView view;
    /** What the microphone gave, and the thread that last read it. */
    final ByteArrayOutputStream heard = new ByteArrayOutputStream(); volatile Thread listener;

    @Before
    public void launch() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                listener = Thread.currentThread();
                try { Thread.sleep(5); } catch (InterruptedException e) { return 0; }
                int n = Math.min(size, 64);
                for (int i = 0; i < n; i++) data[offset + i] = (byte) heard.size();
                heard.write(data, offset, n);
                return n;
            }
        });
        controller = Robolectric.buildActivity(MainActivity.class).setup(); activity = controller.get();
        view = (AndroidFastRenderView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @After
    public void stopLoop() {
        controller.pause();
    }

    BabyScreen screen() {
        return (BabyScreen) activity.getCurrentScreen();
    }

    /** Touches the view where the 480x800 game point (x, y) is shown. */
    void tap(int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * view.getWidth() / 480f, y * view.getHeight() / 800f, 0));
    }

    /** Waits for the next activity that the game starts. */
    Intent awaitStarted() {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Lets the game loop and the main looper run until the condition holds, 5 s at most. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(10);
        }
    }

    /** Lets the game loop and the main looper run for the given time. */
    static void run(long millis) {
        try { Thread.sleep(millis); } catch (InterruptedException e) { throw new AssertionError(e); }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
