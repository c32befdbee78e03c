/*
 * Runs one interactive screen: a character picture that dances to music, follows a bouncing ball,
 * or sits idle while the hosting game records and plays back sound. The constructor picks the
 * frame set and ball resting height from the selected character. update turns touch-downs inside
 * fixed rectangles into mode flags, then advances frame, ball and timer state. present draws the
 * current picture and the buttons at the same coordinates the touch tests use. The Game passed in
 * must be both an ActivityListener and an Activity, and mode state is shared with it through
 * static fields and AndroidGame.Recording.
 */
package com.belrevex.dancingelephants;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.nanaghartey.framework.Game;
import com.nanaghartey.framework.Graphics;
import com.nanaghartey.framework.Input;
import com.nanaghartey.framework.Pixmap;
import com.nanaghartey.framework.Screen;
import com.nanaghartey.framework.impl.ActivityListener;
import com.nanaghartey.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;

public class BabyScreen extends Screen {                                                                               //Contains mainly gameloop functions
    /**
     * tickTime accumulates frame time, and Tick is the number of seconds per dance frame, so
     * frames change five times a second.
     */
    float tickTime = 0; public static float Tick = 0.2f, catchMangoTick = 0.4F;
    float catchMangoTickTime = 0; public static boolean shouldAnimate;
    public static boolean BabyScreenOn, TrackLoaded, TrackPlaying; public static int TrackState;
    /**
     * dancingAnim holds the chosen character's dance frames, and danceAnimCounter is how many of
     * them the frame index cycles through. baby is the picture present draws each frame.
     */
    ArrayList<Pixmap> dancingAnim = new ArrayList<Pixmap>(6); Pixmap baby = Assets.firstCatOne; int danceAnimCurrentFrame = 0,danceAnimCounter;
    /**
     * cat keeps the resting picture, so baby can be reset to it when a mode ends.
     */
    private Pixmap cat; float danceLength; long animTime ; boolean playingBall,dancing,ballGoneRight,ballGoneUp,startRecording,recPlaying,playBounceSound,recording;
    /**
     * ballVel is in pixels per second and is scaled by deltaTime. mBally is the ball's resting y,
     * which also places the ball button's touch rectangle.
     */
    long recTime=0; int ballX,ballY,mBally ; static int ballVel = 700;ActivityListener mL;Activity activity;
    GameState state = GameState.Running; private int catType = 1;

    public BabyScreen(Game game) {
        super(game);
        // This cast and the Activity cast below need the Game to implement ActivityListener and
        // extend Activity; otherwise construction throws ClassCastException.
        mL = (ActivityListener) game; catType = mL.getSelectedCat();
        // Character 2 has nine frames and the others five, which is why the ball poses later use
        // index 8 only for character 2. The ball rests at y 130 for character 1 and at 360
        // otherwise.
        switch (catType) {
            case 1: baby = Assets.firstCatOne;
                dancingAnim.add(Assets.firstCatOne); dancingAnim.add(Assets.firstCatTwo); dancingAnim.add(Assets.firstCatThree);
                dancingAnim.add(Assets.firstCatFour); dancingAnim.add(Assets.firstCatFive);
                danceAnimCounter = 5;  mBally = 130;
                break;
            case 2:  baby = Assets.secondCatOne;danceAnimCounter = 9;
                dancingAnim.add(Assets.secondCatOne); dancingAnim.add(Assets.secondCatTwo); dancingAnim.add(Assets.secondCatThree);
                dancingAnim.add(Assets.secondCatFour); dancingAnim.add(Assets.secondCatFive);
                dancingAnim.add(Assets.secondCatSix); dancingAnim.add(Assets.secondCatSeven); dancingAnim.add(Assets.secondCatEight);
                dancingAnim.add(Assets.secondCatNine); mBally = 360;
                break;
            case 3: baby = Assets.thirdCatOne;
                dancingAnim.add(Assets.thirdCatOne); dancingAnim.add(Assets.thirdCatTwo); dancingAnim.add(Assets.thirdCatThree);
                dancingAnim.add(Assets.thirdCatFour); dancingAnim.add(Assets.thirdCatFive);
                danceAnimCounter = 5;  mBally = 360;
                break;
        }
        // Starting state is idle, with no track, bounce sound enabled and the ball at x 370 on its
        // resting height, so with no touch the first update starts the record cycle.
        cat = baby;    activity = (Activity)game; danceLength=10;    animTime =0;   BabyScreenOn = true;playingBall=false;dancing=false;
        TrackPlaying = false;shouldAnimate = false;ballGoneUp=false;startRecording=false;recPlaying=false;playBounceSound=true;AndroidGame.Recording=false;
        animTime =0;   ballX = 370;ballY=mBally;
    }
       @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        if(state == GameState.Running) updateRunning(touchEvents, deltaTime);
    }

    private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime) {
        int len = touchEvents.size();
        Input.TouchEvent event = null;
        // Only touch-down events act. The if/else-if regions are tested in order, so the first
        // matching region wins where they overlap.
        for(int i = 0; i < len; i++) {
            try{ event = touchEvents.get(i); } catch (Exception e){}
            //Input Interpreter
            if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x >= 367 && event.x <= 800 && event.y >= 607&& event.y <= 707) {
                // The mic rectangle shows an interstitial, then queues the PersonalAssistant
                // activity on the activity's UI thread through runOnUiThread.
                mL.showInterstitial(); activity.runOnUiThread(new Runnable() { @Override  public void run() {activity.startActivity(new Intent(activity, PersonalAssistant.class));  }  });  }
            else if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x >= 0 && event.x <= 370 && event.y >=300 && event.y <= 800)  {        //Touched lower part of baby
                // A tap here toggles danceMusic but always enters dance mode, so a second tap
                // while dancing stops the music while the frames keep cycling until the timer
                // ends. Because this test comes second, a tap at x 368, y 400 lands here even
                // though it is inside the ball button rectangle for resting height 360.
                try{if(  Assets.danceMusic.isPlaying() ) { Assets.danceMusic.stop();  }else {  Assets.danceMusic.play();  }  }catch (Exception e){e.printStackTrace(); }
                shouldAnimate = true;dancing=true;playingBall=false;AndroidGame.Recording=false;   if(TrackPlaying) { TrackPlaying =false;TrackState=2; mL.pauseTrack(); }
                ballX = 370;ballY = mBally;
            }
            else if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x >= 363 && event.x <= 480 && event.y >= 227 && event.y <= 327)    {   //Play Music Button
                try{if(  Assets.danceMusic.isPlaying() ) { Assets.danceMusic.stop();  }  }catch (Exception e){e.printStackTrace(); }
                // The music button stops dance music and asks the listener to load a track, and it
                // leaves shouldAnimate unchanged. If a dance was running, its frames stop
                // advancing, because frames move only while dancing or TrackPlaying is set.
                mL.loadTrack(); if(TrackPlaying) { TrackPlaying =false;TrackState=2; mL.pauseTrack(); }
                playingBall=false;dancing=false;AndroidGame.Recording=false;ballX = 370;ballY = mBally;
            }
            else if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x >= 365 && event.x <= 480 && event.y >= mBally && event.y <= mBally+95) {//Ball Button
                try{if(  Assets.danceMusic.isPlaying() ) { Assets.danceMusic.stop();  }  }catch (Exception e){e.printStackTrace(); }
                // Every mode button pauses a playing track, records TrackState 2 and turns
                // AndroidGame.Recording off before switching.
                shouldAnimate = true;dancing=false;playingBall=true;AndroidGame.Recording=false;  if(TrackPlaying) { TrackPlaying =false; TrackState=2;mL.pauseTrack(); }
                ballX = 370;ballY = mBally;
            }

            // Every touch down resets the mode timer, so a dance ends danceLength (10 s) after the
            // last touch, not the first.
            if (event.type == Input.TouchEvent.TOUCH_DOWN) {  animTime=0;
                // This check sits outside the else-if chain, so one tap can trigger it together
                // with a mode region: x 368, y 500 both toggles dancing and opens the store
                // search.
                if ( event.x >= 366 && event.x <= 480 && event.y >= 489 && event.y <= 579) {//Touched More Object
                    activity.runOnUiThread(new Runnable() { @Override public void run() {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:SamplePublisher")));
                    }   });
                }
            }
        }

        if(!shouldAnimate)  {
            // During the recording half, baby is held at the resting picture; during playback it
            // is left as it was until the 24 s mark.
            if(!recPlaying) baby = cat;
            if(!startRecording){
                startRecording = true;recPlaying = false;
                // recTime is kept if already set and is cleared only at the end of a cycle, so
                // time spent in a mode counts toward the marks. Example: recording starts at 0 s
                // and a ball mode runs from 5 s to 16 s, so playback begins on the first idle
                // update at 16 s.
                if (recTime == 0) recTime = System.nanoTime();
                try{ mL.rec();}catch (Exception e){}
            }
            float recTimeElapsed = (System.nanoTime() - recTime) / 1000000000.0f;
            // At 13 s playback starts once, with Recording cleared first; recPlaying blocks any
            // repeat.
            if (recTimeElapsed >= 13 && !recPlaying){recPlaying=true;AndroidGame.Recording=false;try{mL.playRec();}catch (Exception e){}}
            if (recPlaying &&recTimeElapsed>=24)baby = cat;
            // At 26 s playback stops and startRecording and recTime are cleared, so the next idle
            // update calls rec again, giving a loop of 13 s of recording and 13 s of playback.
            if (recPlaying&&recTimeElapsed>=26){startRecording = false;recTime=0;try{mL.stopPlaying();}catch (Exception e){} }
        }              //Records for 13 secs, plays the recording back, then starts over
       //Animation Handler
        if(shouldAnimate) {
            tickTime += deltaTime;
            // Fixed-step loop: a 0.5 s update runs it twice (0.2 + 0.2) and leaves 0.1 s for the
            // next one. The tick is used up even in ball mode, where frames do not advance.
            while(tickTime > Tick) {
                tickTime -= Tick;
                // Pre-increment followed by modulo wraps the index, so with five frames it runs 0,
                // 1, 2, 3, 4, 0.
                if (dancing || TrackPlaying)  { danceAnimCurrentFrame  = ++danceAnimCurrentFrame  % danceAnimCounter;}//Cycles through the array (dancingAnim) and Draws the elements
                if (dancing || TrackPlaying)   baby = dancingAnim.get(danceAnimCurrentFrame);
            }

            //Ball Animation Calculator
            if(playingBall){
                // ballGoneUp true means y grows toward 658, where the direction flips and a bounce
                // sound plays; otherwise y shrinks toward 370. A ball starting at rest at 130 or
                // 360 is not above 370, so the first update snaps it to 370 and flips the
                // direction.
                if(ballGoneUp){
                    // The compound assignment truncates the sum to int: from 400 with deltaTime
                    // 0.016, adding 11.2 gives 411.
                    if(ballY < 658)  ballY += (ballVel*deltaTime);
                    else{ballY=658;ballGoneUp = false; if(playBounceSound){ Assets.balling.play(1);}}
                }
                else {
                    if(ballY > 370) ballY -= (ballVel*deltaTime);
                    else{ballY=370;ballGoneUp = true;}
                }
                // Horizontally the ball runs between x 100 and 360, and at each end baby switches
                // to a fixed pose frame (0 or 8 for character 2, 1 or 3 otherwise). Only the x 100
                // end plays a bounce sound. At 700 px/s one 260 px crossing takes about 0.37 s.
                if(ballGoneRight){
                    if(ballX > 100) ballX -= (ballVel*deltaTime);
                    else{ ballX=100;ballGoneRight=false;if(playBounceSound){Assets.balling.play(1);} if(catType==2)  baby=dancingAnim.get(0); else baby=dancingAnim.get(1);  }
                }
                else {
                    if(ballX < 360) ballX += (ballVel*deltaTime);
                    else{ ballX=360;ballGoneRight=true;if(catType==2) baby=dancingAnim.get(8); else baby=dancingAnim.get(3);  }
                }
            }

            //Keeps track of time, and disables the animation once it has run its length
            if (animTime == 0)  animTime = System.nanoTime();
            float timeElapsed = (System.nanoTime() - animTime) / 1000000000.0f;
            // A dance ends after 10 s: the music stops, the picture resets and shouldAnimate is
            // cleared, so the next update returns to the idle record cycle.
            if (dancing && timeElapsed > danceLength)  {try{if(  Assets.danceMusic.isPlaying() ) { Assets.danceMusic.stop();  }  }catch (Exception e){e.printStackTrace(); }baby = cat;shouldAnimate=false;dancing=false;}
            else if (playingBall)        {
                // In ball mode, after 7 s the closing playball sound plays once and
                // playBounceSound mutes the bounces. After 11 s the ball returns to its start and
                // the flag is re-armed for the next run.
                if(timeElapsed > 7 && playBounceSound){playBounceSound=false;  Assets.playball.play(1);}
                if(timeElapsed > 11)
                {baby = cat;shouldAnimate=false;playingBall=false;ballGoneUp=false;ballX = 370;ballY=mBally;playBounceSound=true;}
            }
        }
    }
    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();
        // Character 3's picture is drawn at the origin with no background. The others get a
        // background first (an image for 2, a white 480 by 800 rectangle for 1) and are drawn at
        // 75, 300.
        if(catType==3)  {   g.drawPixmap(baby,0,0);}
        else{
            if(catType==2) g.drawPixmap(Assets.background2,0,0); else g.drawRect(0,0,480,800,Color.WHITE);
            g.drawPixmap(baby, 75, 300);
        }
        if(state == GameState.Running) {
            //Drawing UI
            g.drawPixmap(Assets.more, 366,489);g.drawPixmap(Assets.ball, ballX,ballY);
            g.drawPixmap(Assets.playMusic, 363,227);g.drawPixmap(Assets.mic, 367,607);
        }
    }

    @Override
    public void pause() {
        // Pausing stops a playing track and dance music but leaves TrackPlaying set, so resume can
        // restart the track; dance music is not resumed there.
        if(TrackPlaying) mL.pauseTrack(); AndroidGame.Recording=false;
        if(  Assets.danceMusic.isPlaying() )  Assets.danceMusic.pause();
    }    @Override
    public void resume() { if(TrackPlaying) mL.resumeTrack();  }    @Override
    public void dispose() {}
    enum GameState {Running,Paused}
}
