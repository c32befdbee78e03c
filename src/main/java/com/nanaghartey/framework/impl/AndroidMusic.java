/*
 * Plays one region of an asset through a single MediaPlayer. The player is prepared synchronously
 * in the constructor, so the first play starts at once. stopped records that stop() left the
 * player needing a new prepare.
 */
package com.nanaghartey.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.nanaghartey.framework.Music;

import java.io.IOException;

/** A looping MediaPlayer over an asset; after stop() it is prepared again before it plays. */
public class AndroidMusic implements Music {
    final MediaPlayer player = new MediaPlayer(); boolean stopped;

    public AndroidMusic(AssetFileDescriptor descriptor) throws IOException {
        // The offset and length pick the file's bytes out of the packed asset.
        player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        player.setLooping(true); player.prepare();
    }

    @Override
    public void play() {
        try {
            if (stopped) player.prepare();
        } catch (IOException e) {
            // A failed new prepare is rethrown unchecked.
            throw new RuntimeException(e);
        }
        stopped = false; player.start();
    }

    @Override
    public void stop() {
        player.stop(); stopped = true;
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }
}
