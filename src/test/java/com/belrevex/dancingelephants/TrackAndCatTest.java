/*
 * Checks the track picker and the cat choice through MainActivity. The picker's answer is
 * delivered to onActivityResult through the shadow activity, and the static BabyScreen flags it
 * sets are checked right after. A chosen cat must show on the current screen and be read again by
 * a new activity from the stored preferences.
 */
package com.belrevex.dancingelephants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TrackAndCatTest extends RunningGame {
    Intent openPicker() {
        // The track button is at (400, 270).
        tap(400, 270);
        Intent started = awaitStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction()); assertEquals("audio/*", started.getType());
        return started;
    }

    void pickTrack() {
        shadowOf(activity).receiveResult(openPicker(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/audio/media/7")));
        assertTrue(BabyScreen.TrackLoaded && BabyScreen.TrackPlaying); assertEquals(1, BabyScreen.TrackState);
        assertTrue(activity.track.isPlaying());
    }

    @Test
    public void pickedTrackPlaysUntilATapOnTheCat() {
        pickTrack();
        // A tap on the cat stops the picked track and sets TrackState to 2.
        tap(120, 500);
        await(() -> !activity.track.isPlaying());
        assertFalse(BabyScreen.TrackPlaying); assertEquals(2, BabyScreen.TrackState);
    }

    @Test
    public void pauseAndResumePauseAndResumeTheTrack() {
        pickTrack();
        controller.pause();
        assertFalse(activity.track.isPlaying());
        controller.resume();
        assertTrue(activity.track.isPlaying());
    }

    @Test
    public void aCancelledPickChangesNothing() {
        // Static flags outlast earlier tests in the same JVM, so this one resets TrackLoaded
        // first.
        BabyScreen.TrackLoaded = false;
        shadowOf(activity).receiveResult(openPicker(), Activity.RESULT_CANCELED, null);
        assertNull(activity.track); assertFalse(BabyScreen.TrackLoaded || BabyScreen.TrackPlaying);
    }

    @Test
    public void chosenCatIsShownAndKept() {
        // Idling lets the options menu be created before it is read.
        run(0);
        assertEquals("Cat 2", shadowOf(activity).getOptionsMenu().findItem(2).getTitle().toString());
        shadowOf(activity).clickMenuItem(2);
        BabyScreen screen = screen();
        // With the second cat chosen, mBally is 360.
        assertSame(Assets.secondCatOne, screen.baby); assertEquals(360, screen.mBally);
        await(() -> shadowOf(view.frameBuffer).getDescription().contains("Bitmap at (370,360)"));
        assertTrue(shadowOf(view.frameBuffer).getDescription().contains("Bitmap\nBitmap at (75,300)"));
        controller.pause();
        // A fresh activity must read cat 2 from the preferences and start with its first frame.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, again.get().getSelectedCat()); assertSame(Assets.secondCatOne, ((BabyScreen) again.get().getCurrentScreen()).baby);
        // Pausing the second activity and resuming the first leaves a resumed activity for the
        // @After pause.
        again.pause(); controller.resume();
    }
}
