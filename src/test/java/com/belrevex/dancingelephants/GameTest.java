/*
 * Drives the running game with taps and waits with await until the loop thread shows the expected
 * screen state, sound or started activity. Several tests move BabyScreen's animTime earlier, by
 * seconds counted in nanoseconds, so that timers measured from it run out at once instead of the
 * test sleeping. The framebuffer's shadow description lists what was drawn and where, which lets
 * the tests check positions without pixels.
 */
package com.belrevex.dancingelephants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.nanaghartey.framework.Pixmap;
import com.nanaghartey.framework.impl.AndroidGame;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class GameTest extends RunningGame {
    @Test
    public void startShowsTheCatAndTheButtons() {
        assertSame(Assets.firstCatOne, screen().baby);
        // The loop thread draws the frame, so the test waits for the last bitmap before it reads
        // the full description.
        await(() -> shadowOf(view.frameBuffer).getDescription().contains("Bitmap at (367,607)"));
        String screen = shadowOf(view.frameBuffer).getDescription();
        for (String at : new String[] {"(75,300)", "(366,489)", "(370,130)", "(363,227)"}) assertTrue(at, screen.contains("Bitmap at " + at));
    }

    @Test
    public void catDancesToTheMusicUntilTenSecondsAfterTheLastTap() {
        BabyScreen screen = screen();
        // A tap on the cat at (120, 500) starts the dance music.
        tap(120, 500);
        await(Assets.danceMusic::isPlaying);
        Set<Pixmap> frames = new HashSet<>();
        // add is true only for a frame not seen before, so the wait ends when the fifth distinct
        // frame appears.
        await(() -> frames.add(screen.baby) && frames.size() == 5);
        tap(120, 500);
        // The second tap stops the music while the dance goes on, with animTime set.
        await(() -> !Assets.danceMusic.isPlaying() && screen.animTime != 0);
        assertTrue(screen.dancing);
        // 10.5 s is just past the ten seconds named in the test.
        screen.animTime -= 10_500_000_000L;
        await(() -> !screen.shouldAnimate);
        assertFalse(screen.dancing); assertSame(Assets.firstCatOne, screen.baby);
    }

    @Test
    public void ballBouncesAndTheCatTurnsWithIt() {
        BabyScreen screen = screen();
        // A tap on the ball at (400, 150) sends it up.
        tap(400, 150);
        await(() -> screen.ballGoneUp);
        await(() -> !screen.ballGoneUp);
        // The cat shows firstCatTwo while the ball moves left and firstCatFour while it moves
        // right.
        await(() -> !screen.ballGoneRight && screen.baby == Assets.firstCatTwo);
        await(() -> screen.ballGoneRight && screen.baby == Assets.firstCatFour);
        // After 7.5 s the bounce sound ends but play goes on; 4 s more ends play and returns the
        // ball to (370, 130).
        screen.animTime -= 7_500_000_000L;
        await(() -> !screen.playBounceSound);
        assertTrue(screen.playingBall);
        screen.animTime -= 4_000_000_000L;
        await(() -> !screen.playingBall);
        assertEquals(370, screen.ballX); assertEquals(130, screen.ballY); assertTrue(screen.playBounceSound);
    }

    @Test
    public void micShowsTheInterstitialAndOpensTheAssistantWithAFact() {
        tap(400, 650);
        Intent started = awaitStarted();
        assertEquals(PersonalAssistant.class.getName(), started.getComponent().getClassName());
        // Interstitial.show is expected to log under the tag Interstitial.
        assertFalse(ShadowLog.getLogsForTag("Interstitial").isEmpty());
        PersonalAssistant assistant = Robolectric.buildActivity(PersonalAssistant.class, started).setup().get();
        // If every fact were equally likely, 5000 draws would miss one of 91 with a chance near 91
        // x (90/91)^5000, about 1e-22.
        Set<String> facts = Stream.generate(Facts::GetFact).limit(5000).collect(Collectors.toSet());
        assertTrue(facts.contains(((TextView) assistant.findViewById(R.id.fact)).getText().toString()));
        assertFalse(facts.contains("")); assertEquals(91, facts.size());
    }

    @Test
    public void moreOpensTheStoreSearch() {
        tap(400, 520);
        Intent started = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The more button opens a search of the publisher's apps in the store.
        assertEquals(Uri.parse("http://play.google.com/store/search?q=pub:SamplePublisher"), started.getData());
    }

    @Test
    public void shortcutBroadcastReachesTheRegisteredReceiver() {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // This checks that the manifest registers InstallShortcutReceiver for the shortcut action.
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(shortcut).stream().anyMatch(r -> r instanceof InstallShortcutReceiver));
        activity.sendBroadcast(shortcut);
        // run(0) idles the main looper, so the broadcast is delivered and any exception the
        // receiver throws fails the test.
        run(0);
    }

    @Test
    public void pauseStopsTheLoopTheRecordingAndTheMusicAndResumeRestartsTheLoop() {
        // listener is set once the fake microphone is first read, which means the idle recording
        // has begun.
        await(() -> listener != null);
        controller.pause();
        // Pausing ends the recording, so the reading thread exits.
        await(() -> !listener.isAlive());
        controller.resume();
        tap(120, 500);
        await(Assets.danceMusic::isPlaying);
        controller.pause();
        assertFalse(Assets.danceMusic.isPlaying()); assertFalse(AndroidGame.Recording);
        int drawn = shadowOf(view.frameBuffer).getDescription().length();
        run(200);
        // An unchanged description after 200 ms shows that no frame was drawn while paused.
        assertEquals(drawn, shadowOf(view.frameBuffer).getDescription().length());
        controller.resume();
        await(() -> shadowOf(view.frameBuffer).getDescription().length() > drawn);
    }
}
