/*
 * Services a game activity offers its screens: input, graphics and screen switching.
 */
package com.nanaghartey.framework;

public interface Game {
    Input getInput();

    Graphics getGraphics();

    void setScreen(Screen screen);

    Screen getCurrentScreen();

    Screen getStartScreen();
}
