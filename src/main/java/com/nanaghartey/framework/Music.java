/*
 * Controls a long track that can start, pause and stop.
 */
package com.nanaghartey.framework;

public interface Music {
    void play();

    void stop();

    void pause();

    boolean isPlaying();
}
