/*
 * onCreate builds the framebuffer, the render view, the graphics and the input before it calls
 * getStartScreen, so the start screen can already load pixmaps and read touches. onResume resumes
 * the screen and then starts the loop. onPause stops and joins the loop before it pauses the
 * screen, and disposes the screen only when the activity is finishing. Recording is shared between
 * the screen, which clears it, and the recorder thread, which stops reading when it sees it false;
 * playRec waits for that thread, so it always plays a finished recording.
 */
package com.nanaghartey.framework.impl;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import com.nanaghartey.framework.Game;
import com.nanaghartey.framework.Graphics;
import com.nanaghartey.framework.Input;
import com.nanaghartey.framework.Screen;

import java.io.ByteArrayOutputStream;

/**
 * Activity that runs a Screen on a 480x800 framebuffer: the render view's loop updates and
 * presents the current screen each frame and shows the framebuffer scaled to the view. It also
 * records the microphone and plays the recording back.
 */
public abstract class AndroidGame extends Activity implements Game {
    /** True while the microphone is being recorded; turning it false ends the recording. */
    public static volatile boolean Recording;
    /**
     * Recording and playback use the same 44100 Hz rate, so the recording plays back at its own
     * speed.
     */
    static final int RATE = 44100;
    /**
     * screen is volatile because the menu replaces it on the main thread while the loop thread
     * reads it.
     */
    AndroidFastRenderView renderView; Graphics graphics; Input input; volatile Screen screen;
    /**
     * recorded starts empty, so a playRec before any recording returns without playing.
     */
    Thread recorder; byte[] recorded = new byte[0]; AudioTrack playback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap frameBuffer = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        renderView = new AndroidFastRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        input = new AndroidInput(renderView, 480, 800);
        screen = getStartScreen();
        setContentView(renderView);
        // The permission answer is not waited for; until it is granted, rec only sets the flag and
        // records nothing.
        if (!mayRecord() && Build.VERSION.SDK_INT >= 23) requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        screen.resume(); renderView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        renderView.pause(); screen.pause();
        if (isFinishing()) screen.dispose();
    }

    @Override
    public Input getInput() { return input; }

    @Override
    public Graphics getGraphics() { return graphics; }

    @Override
    public void setScreen(Screen screen) {
        // The old screen is paused and disposed, and the new one resumed, before the loop can see
        // the new one.
        this.screen.pause(); this.screen.dispose();
        screen.resume(); this.screen = screen;
    }

    @Override
    public Screen getCurrentScreen() { return screen; }

    boolean mayRecord() {
        return checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Sets Recording and, with the permission, records the microphone until Recording turns false. */
    public void rec() {
        // The flag is set even without the permission, so the screen's cycle goes on; recorded
        // then keeps its previous bytes.
        Recording = true;
        if (!mayRecord()) return;
        recorder = new Thread(() -> {
            // In 16-bit mono each sample is two bytes, so a buffer of N bytes holds N/2 samples.
            int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            ByteArrayOutputStream out = new ByteArrayOutputStream(); byte[] buffer = new byte[size];
            mic.startRecording();
            while (Recording) {
                int read = mic.read(buffer, 0, size);
                // Zero or negative results, which are error codes, add nothing.
                if (read > 0) out.write(buffer, 0, read);
            }
            // recorded is replaced only after the microphone is released, as the thread's last
            // step.
            mic.stop(); mic.release(); recorded = out.toByteArray();
        }, "recorder");
        recorder.start();
    }

    /** Plays back what rec() recorded, once its recording has ended. */
    public void playRec() {
        try {
            // join returns only once the recorder thread ends, so calling playRec while Recording
            // is still true blocks the caller.
            if (recorder != null) recorder.join();
        } catch (InterruptedException e) {
            // An interrupted wait returns without playing.
            return;
        }
        if (recorded.length == 0) return;
        // A static track holds the whole recording; 10 s at 44100 Hz in 16-bit mono takes 882,000
        // bytes.
        playback = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, recorded.length, AudioTrack.MODE_STATIC);
        playback.write(recorded, 0, recorded.length); playback.play();
    }

    public void stopPlaying() {
        if (playback == null) return;
        // playback is cleared, so a second stopPlaying does nothing.
        playback.stop(); playback.release(); playback = null;
    }
}
