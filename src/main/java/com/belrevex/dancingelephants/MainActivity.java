package com.belrevex.dancingelephants;

import com.nanaghartey.framework.Screen;
import com.nanaghartey.framework.impl.ActivityListener;
import com.nanaghartey.framework.impl.AndroidGame;

import ads.Interstitial;

/** The launcher: loads the assets and runs a BabyScreen. */
public class MainActivity extends AndroidGame implements ActivityListener {
    @Override
    public Screen getStartScreen() {
        Assets.load(this);
        return new BabyScreen(this);
    }

    @Override
    public int getSelectedCat() { return 1; }

    @Override
    public void showInterstitial() { Interstitial.show(this); }

    @Override
    public void loadTrack() {}

    @Override
    public void pauseTrack() {}

    @Override
    public void resumeTrack() {}
}
