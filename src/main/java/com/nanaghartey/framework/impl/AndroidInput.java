/*
 * The touch listener runs on the main thread and appends each down or up. The game loop takes them
 * all at once through getTouchEvents. Both take this object's lock, and getTouchEvents hands over
 * the filled list while starting an empty one, so a returned list is never written again.
 */
package com.nanaghartey.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.nanaghartey.framework.Input;

import java.util.ArrayList;
import java.util.List;

/** Collects touch downs and ups on the view, scaled from the view's size to the game's. */
public class AndroidInput implements Input, View.OnTouchListener {
    final float width, height; List<TouchEvent> touchEvents = new ArrayList<>();

    public AndroidInput(View view, float width, float height) {
        this.width = width; this.height = height;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Moves and every other action are consumed but not recorded.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) return true;
        TouchEvent touch = new TouchEvent();
        touch.type = action == MotionEvent.ACTION_DOWN ? TouchEvent.TOUCH_DOWN : TouchEvent.TOUCH_UP;
        // On a 1080x1920 view, a touch at (540, 960) becomes (240, 400) in the 480x800 game.
        touch.x = (int) (event.getX() * width / view.getWidth()); touch.y = (int) (event.getY() * height / view.getHeight());
        synchronized (this) { touchEvents.add(touch); }
        return true;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = touchEvents;
        touchEvents = new ArrayList<>();
        return events;
    }
}
