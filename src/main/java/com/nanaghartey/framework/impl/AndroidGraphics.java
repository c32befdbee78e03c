/*
 * Decodes asset images into AndroidPixmaps, and draws rectangles and pixmaps onto the framebuffer
 * through a single Canvas bound to it in the constructor. Nothing appears on screen until the
 * render view next draws the framebuffer, scaled to its size.
 */
package com.nanaghartey.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.nanaghartey.framework.Graphics;
import com.nanaghartey.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

/** Draws on the framebuffer. */
public class AndroidGraphics implements Graphics {
    final AssetManager assets; final Canvas canvas; final Paint paint = new Paint();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets; canvas = new Canvas(frameBuffer);
    }

    @Override
    public Pixmap newPixmap(String fileName) {
        try (InputStream in = assets.open(fileName)) {
            return new AndroidPixmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // The message names the missing or unreadable file.
            throw new RuntimeException("Couldn't load '" + fileName + "'", e);
        }
    }

    @Override
    public void drawRect(int x, int y, int width, int height, int color) {
        paint.setColor(color);
        // Width and height become right and bottom edges: drawRect(10, 20, 30, 40, c) fills x 10
        // to 40 and y 20 to 60.
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y) {
        // The cast requires a pixmap that newPixmap made.
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
    }
}
