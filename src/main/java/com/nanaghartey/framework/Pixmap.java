package com.nanaghartey.framework;

/** An image that Graphics made and draws. */
public interface Pixmap {
}
