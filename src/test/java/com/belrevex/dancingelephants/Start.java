/*
 * Runs the launcher under Robolectric with native graphics, so the framebuffer holds real pixels
 * for the PNG it writes. Each tap is sent as a down and an up at the point scaled from the 480x800
 * game frame to the view. Between taps, run sleeps in 20 ms steps, idles the main looper, prints
 * each activity the game starts, and answers a track picker with a fixed media URI so the picked
 * track plays. Pausing before the write stops the loop, so the saved image is a finished frame.
 */
package com.belrevex.dancingelephants;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.nanaghartey.framework.impl.AndroidFastRenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * The game's start: launches the launcher activity, taps -Dtaps=x,y;x,y (in the 480x800 game
 * frame), lets the loop run -Dwait ms after each and writes the screen to target/screen.png.
 * -Dcat=N chooses cat N in the menu first; a track picker that opens is answered with a track.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Any media the game opens is given a 2000 ms length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AndroidFastRenderView view = (AndroidFastRenderView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The item id is the cat number, so -Dcat=2 picks the second cat.
        if (System.getProperty("cat") != null) shadowOf(activity).clickMenuItem(Integer.getInteger("cat"));
        run(activity, 500);
        for (String tap : System.getProperty("taps", "").split(";")) {
            // Without -Dtaps the split yields a single blank entry, which is skipped.
            if (tap.isBlank()) continue;
            String[] xy = tap.split(",");
            // On a 1080-wide view, game x 240 becomes view x 540.
            float x = Float.parseFloat(xy[0].trim()) * view.getWidth() / 480, y = Float.parseFloat(xy[1].trim()) * view.getHeight() / 800;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            System.out.println("tap " + tap.trim());
            run(activity, Long.getLong("wait", 1000));
        }
        // The loop must be stopped before the framebuffer is compressed, or a frame could be drawn
        // while it is written.
        controller.pause();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            view.frameBuffer.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screen.png");
    }

    static void run(MainActivity activity, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Every intent started since the last step is taken, not only the first.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("started " + started);
                if (Intent.ACTION_GET_CONTENT.equals(started.getAction())) {
                    // Answering with RESULT_OK and a URI makes MainActivity.onActivityResult play
                    // the track.
                    shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/audio/media/1")));
                    System.out.println("picked a track; playing: " + BabyScreen.TrackPlaying);
                }
            }
        }
    }
}
