/*
 * A short effect played at a volume from 0 to 1.
 */
package com.nanaghartey.framework;

public interface Sound {
    void play(float volume);
}
