/*
 * Starts the game and answers what the screen asks for through ActivityListener. AndroidGame's
 * onCreate calls getStartScreen, which loads Assets and then builds a BabyScreen. Choosing a cat
 * in the options menu stores its number in the activity's private preferences and swaps in a new
 * BabyScreen, so the choice outlasts a restart. A track picked with the system picker plays in one
 * MediaPlayer held in track, and onActivityResult mirrors its state into BabyScreen's static
 * flags. The recording methods that ActivityListener declares are the public ones MainActivity
 * inherits from AndroidGame.
 */
package com.belrevex.dancingelephants;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.MenuItem;

import com.nanaghartey.framework.Screen;
import com.nanaghartey.framework.impl.ActivityListener;
import com.nanaghartey.framework.impl.AndroidGame;

import ads.Interstitial;

/** The launcher: loads the assets and runs a BabyScreen for the chosen cat, with a picked track. */
public class MainActivity extends AndroidGame implements ActivityListener {
    /**
     * onActivityResult uses this request code to tell the picker's answer from any other result.
     */
    static final int PICK_TRACK = 1;
    /**
     * Null until a pick succeeds; each new pick releases the player it replaces.
     */
    MediaPlayer track;

    @Override
    public Screen getStartScreen() {
        Assets.load(this);
        return new BabyScreen(this);
    }

    /** The cat chosen in the options menu, 1 when none was. */
    @Override
    public int getSelectedCat() { return getPreferences(MODE_PRIVATE).getInt("cat", 1); }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item ids 1 to 3 are the cat numbers themselves, because onOptionsItemSelected stores
        // the id unchanged.
        menu.add(0, 1, 0, R.string.cat_one); menu.add(0, 2, 0, R.string.cat_two); menu.add(0, 3, 0, R.string.cat_three);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // apply updates the in-memory preferences at once, so the new BabyScreen already reads the
        // chosen cat.
        getPreferences(MODE_PRIVATE).edit().putInt("cat", item.getItemId()).apply();
        setScreen(new BabyScreen(this));
        return true;
    }

    @Override
    public void showInterstitial() { Interstitial.show(this); }

    /** Opens the picker for an audio track; onActivityResult plays the one picked. */
    @Override
    public void loadTrack() {
        // This may be called from the game-loop thread, so the picker is started on the UI thread.
        runOnUiThread(() -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), PICK_TRACK));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for another request, leaves the player and the flags
        // untouched.
        if (requestCode != PICK_TRACK || resultCode != RESULT_OK || data == null) return;
        if (track != null) track.release();
        track = MediaPlayer.create(this, data.getData());
        // create returns null when the URI cannot be played; track then stays null and the flags
        // keep their old values.
        if (track == null) return;
        // This clears TrackPlaying when the track ends on its own.
        track.setOnCompletionListener(player -> BabyScreen.TrackPlaying = false);
        track.start();
        BabyScreen.TrackLoaded = true; BabyScreen.TrackPlaying = true; BabyScreen.TrackState = 1;
    }

    @Override
    public void pauseTrack() { if (track != null) track.pause(); }

    @Override
    public void resumeTrack() { if (track != null) track.start(); }
}
