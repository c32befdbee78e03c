/*
 * Each pass of the loop thread measures the seconds since the previous pass, runs update and then
 * present on the game's current screen, asks the main thread to redraw, and sleeps 16 ms, which
 * gives about 60 passes a second. onDraw stretches the 480x800 framebuffer over the whole view. A
 * pause must follow each resume, since pause joins the thread that resume started.
 */
package com.nanaghartey.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.nanaghartey.framework.Screen;

/** Shows the framebuffer; its own thread runs the game loop while the game is resumed. */
public class AndroidFastRenderView extends View implements Runnable {
    public final Bitmap frameBuffer; final AndroidGame game; final Rect dst = new Rect();
    Thread loop; volatile boolean running;

    public AndroidFastRenderView(AndroidGame game, Bitmap frameBuffer) {
        super(game);
        this.game = game; this.frameBuffer = frameBuffer;
    }

    public void resume() {
        running = true; loop = new Thread(this, "game loop"); loop.start();
    }

    @Override
    public void run() {
        long start = System.nanoTime();
        while (running) {
            // For example, passes 20 ms apart give a deltaTime of 0.02.
            long now = System.nanoTime(); float deltaTime = (now - start) / 1000000000.0f; start = now;
            Screen screen = game.getCurrentScreen();
            screen.update(deltaTime); screen.present(deltaTime);
            postInvalidate();
            try { Thread.sleep(16); } catch (InterruptedException e) { return; }
        }
    }

    public void pause() {
        running = false;
        // join makes pause wait until the current update and present finish, so the caller can
        // pause the screen without a frame still running.
        try { loop.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(frameBuffer, null, dst, null);
    }
}
