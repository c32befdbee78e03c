/*
 * Checks the idle record-and-play cycle against RunningGame's fake microphone: the bytes it
 * produced must come back unchanged through AudioTrack, and a tap must end a recording.
 */
package com.belrevex.dancingelephants;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.nanaghartey.framework.impl.AndroidGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;

public class TalkBackTest extends RunningGame {
    @Test
    public void idleCycleRecordsThenPlaysBackWhatTheMicHeardAndStartsOver() {
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
        BabyScreen screen = screen();
        await(() -> AndroidGame.Recording && heard.size() > 1000);
        // Moving recTime 13 s earlier ends the recording phase at once.
        screen.recTime -= 13_000_000_000L;
        await(() -> played.size() > 0);
        assertFalse(AndroidGame.Recording); assertFalse(listener.isAlive());
        // Equal bytes show that the whole finished recording is played, in order.
        assertArrayEquals(heard.toByteArray(), played.toByteArray());
        screen.recTime -= 13_000_000_000L;
        // A second shift starts the cycle again with a new reading thread.
        await(() -> AndroidGame.Recording && listener.isAlive());
    }

    @Test
    public void aModeTapEndsTheRecording() {
        await(() -> listener != null);
        tap(120, 500);
        await(() -> !listener.isAlive());
        assertFalse(AndroidGame.Recording);
    }
}
