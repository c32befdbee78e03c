package com.nanaghartey.framework.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.nanaghartey.framework.Game;
import com.nanaghartey.framework.Graphics;
import com.nanaghartey.framework.Input;
import com.nanaghartey.framework.Screen;

/**
 * Activity that runs a Screen on a 480x800 framebuffer: the render view's loop updates and
 * presents the current screen each frame and shows the framebuffer scaled to the view.
 */
public abstract class AndroidGame extends Activity implements Game {
    /** True while the microphone is being recorded; turning it false ends the recording. */
    public static volatile boolean Recording;
    AndroidFastRenderView renderView; Graphics graphics; Input input; volatile Screen screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap frameBuffer = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        renderView = new AndroidFastRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        input = new AndroidInput(renderView, 480, 800);
        screen = getStartScreen();
        setContentView(renderView);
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
        this.screen.pause(); this.screen.dispose();
        screen.resume(); this.screen = screen;
    }

    @Override
    public Screen getCurrentScreen() { return screen; }
}
