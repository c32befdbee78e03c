/*
 * Loads every image and the three sounds the game uses into static fields that screens read
 * directly, so load must run before any screen draws or plays. Images are decoded through the
 * game's Graphics from asset files of the same name. The dance music goes to a looping
 * MediaPlayer, and the two effects go into one shared SoundPool. MainActivity.getStartScreen calls
 * load before it builds the first BabyScreen, so each new activity replaces every field with fresh
 * objects.
 */
package com.belrevex.dancingelephants;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.nanaghartey.framework.Graphics;
import com.nanaghartey.framework.Music;
import com.nanaghartey.framework.Pixmap;
import com.nanaghartey.framework.Sound;
import com.nanaghartey.framework.impl.AndroidGame;
import com.nanaghartey.framework.impl.AndroidMusic;
import com.nanaghartey.framework.impl.AndroidSound;

import java.io.IOException;

/** The images and sounds of src/main/assets, each under its file's name. */
public class Assets {
    /**
     * GameTest sees the first cat's dance cycle through these five frames.
     */
    public static Pixmap firstCatOne, firstCatTwo, firstCatThree, firstCatFour, firstCatFive;
    public static Pixmap secondCatOne, secondCatTwo, secondCatThree, secondCatFour, secondCatFive, secondCatSix, secondCatSeven, secondCatEight, secondCatNine;
    public static Pixmap thirdCatOne, thirdCatTwo, thirdCatThree, thirdCatFour, thirdCatFive;
    public static Pixmap background2, more, ball, playMusic, mic;
    public static Music danceMusic; public static Sound balling, playball;

    public static void load(AndroidGame game) {
        Graphics g = game.getGraphics();
        firstCatOne = g.newPixmap("firstCatOne.png"); firstCatTwo = g.newPixmap("firstCatTwo.png"); firstCatThree = g.newPixmap("firstCatThree.png");
        firstCatFour = g.newPixmap("firstCatFour.png"); firstCatFive = g.newPixmap("firstCatFive.png");
        secondCatOne = g.newPixmap("secondCatOne.png"); secondCatTwo = g.newPixmap("secondCatTwo.png"); secondCatThree = g.newPixmap("secondCatThree.png");
        secondCatFour = g.newPixmap("secondCatFour.png"); secondCatFive = g.newPixmap("secondCatFive.png"); secondCatSix = g.newPixmap("secondCatSix.png");
        secondCatSeven = g.newPixmap("secondCatSeven.png"); secondCatEight = g.newPixmap("secondCatEight.png"); secondCatNine = g.newPixmap("secondCatNine.png");
        thirdCatOne = g.newPixmap("thirdCatOne.png"); thirdCatTwo = g.newPixmap("thirdCatTwo.png"); thirdCatThree = g.newPixmap("thirdCatThree.png");
        thirdCatFour = g.newPixmap("thirdCatFour.png"); thirdCatFive = g.newPixmap("thirdCatFive.png");
        background2 = g.newPixmap("background2.png"); more = g.newPixmap("more.png"); ball = g.newPixmap("ball.png");
        playMusic = g.newPixmap("playMusic.png"); mic = g.newPixmap("mic.png");
        // At most four effects sound at once, on the music stream, so they follow the media
        // volume; the quality argument 0 is the default.
        SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        AssetManager assets = game.getAssets();
        // The descriptors are closed when the block ends, after the players have taken their data.
        try (AssetFileDescriptor music = assets.openFd("danceMusic.wav"); AssetFileDescriptor bounce = assets.openFd("balling.wav");
             AssetFileDescriptor last = assets.openFd("playball.wav")) {
            danceMusic = new AndroidMusic(music);
            // Both effects load with priority 1, and each AndroidSound keeps the id that load
            // returns.
            balling = new AndroidSound(soundPool, soundPool.load(bounce, 1)); playball = new AndroidSound(soundPool, soundPool.load(last, 1));
        } catch (IOException e) {
            // A missing sound asset, or music that cannot be prepared, stops the start with an
            // unchecked exception instead of leaving the fields null.
            throw new RuntimeException("Couldn't load the sounds", e);
        }
    }
}
