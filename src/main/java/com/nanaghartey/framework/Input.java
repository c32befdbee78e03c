package com.nanaghartey.framework;

import java.util.List;

public interface Input {
    class TouchEvent {
        public static final int TOUCH_DOWN = 0, TOUCH_UP = 1;
        public int type, x, y;
    }

    /** The touches since the last call, oldest first. */
    List<TouchEvent> getTouchEvents();
}
