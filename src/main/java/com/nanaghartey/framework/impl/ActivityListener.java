package com.nanaghartey.framework.impl;

/** What a screen asks of the activity that runs it. */
public interface ActivityListener {
    int getSelectedCat();

    void showInterstitial();

    void loadTrack();

    void pauseTrack();

    void resumeTrack();

    void rec();

    void playRec();

    void stopPlaying();
}
