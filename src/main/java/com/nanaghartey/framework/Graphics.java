package com.nanaghartey.framework;

public interface Graphics {
    /** Loads an image from the app's assets. */
    Pixmap newPixmap(String fileName);

    void drawRect(int x, int y, int width, int height, int color);

    void drawPixmap(Pixmap pixmap, int x, int y);
}
