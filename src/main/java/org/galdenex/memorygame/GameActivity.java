package org.galdenex.memorygame;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GameActivity extends Activity
{
    /**
     * Position i in all three arrays is symbol i, so they must keep the same order and length 7.
     */
    private static final int[] btn_id =
            {R.id.imageButton01, R.id.imageButton02, R.id.imageButton03, R.id.imageButton04, R.id.imageButton05, R.id.imageButton06, R.id.imageButton07};
    private static final int[] dum_id =
            {R.id.dummyButton01, R.id.dummyButton02, R.id.dummyButton03, R.id.dummyButton04, R.id.dummyButton05, R.id.dummyButton06, R.id.dummyButton07};
    private static final int[] comp_id =
            {R.id.compDummyButton01,R.id.compDummyButton02,R.id.compDummyButton03,R.id.compDummyButton04,R.id.compDummyButton05,R.id.compDummyButton06,R.id.compDummyButton07};

    //variable declaration to interact with
    //objects and other intents
    TextView text_level, text_score, text_status, text_statusD, text_status2;
    Button start_button, next_button, main_menu_button;
    /**
     * minimum is 0 while a table holds fewer than ten scores, so then any score, even 0, reaches
     * the name dialog. onUserInput stores level, the level in which the game was lost.
     */
    int minimum, level, score;

    //this values are used by the intent that starts the GameActivity
    boolean defaultDifficulty, difficulty_easy;

    /**
     * Both helpers open the same database. db_sort also trims the table to the top ten and returns
     * the entry threshold.
     */
    RAMDatabaseHelper insert_high_score,db_sort;
    CountDownTimer timer;
    SoundPool mSound;
    /**
     * soundID[i] is the SoundPool id for symbol i.
     */
    int[] soundID;

    public CompareSet cs;

    ArrayList<ImageView> dumBtn;
    ArrayList<ImageButton> plyBtn;
    ArrayList<ImageView> compBtn;

    //symmetric event handler
    //this method handle the click of the start button, ie play
    public void onClick_button_play(View view)
    {
        // Player buttons stay off until the timer's onFinish; start and main menu stay off until
        // f_endgame.
        f_enable(false);
        start_button.setEnabled(false);
        next_button.setEnabled(false);
        main_menu_button.setEnabled(false);

        // Score counts every correct press across the whole game and is reset only here.
        score = 0;
        text_score.setText(Integer.toString(score));
        text_status.setVisibility(View.INVISIBLE);
        text_status2.setVisibility(View.INVISIBLE);
        text_statusD.setText(R.string.txtPlayingSet);
        text_statusD.setVisibility(View.VISIBLE);
        //for every new game, the user need to beat the minimum score
        //in the db to be inserted in the rank.
        minimum = db_sort.db_sort(difficulty_easy);
        //Instantiate the new compareSet object.
        //
        //at default the compareSet will be filled with 3 random numbers
        //
        //to introduce the difficulty, the compareSet have
        //2 different cases:
        // easy   -> just append the last random number at the end of set
        // hard  -> eliminate the previous compareSet and create a new compareSet
        //          with size (minimal_size of previous set) + 1
        cs = new CompareSet();
        //obtain the values of the compareSet object
        ArrayList<Integer> playList = cs.getNewCompareSet();

        //set the level as obtained from the compareSet object
        level = playList.size();
        text_level.setText(String.valueOf(level));
        //create a timer based on the level.
        //on onTick(),it call the f_animate() method, that assign the
        // animation the corrisponding position and cycle to enable the
        //animation for every new cycle.
        //o onFinish() enable the reception button, so the user can repeat the result
        timer = new CountDownTimer((level+1)*550, 550) {
            // index walks the set once per tick. The total time is one 550 ms step per element
            // plus one, e.g. 2200 ms for level 3: the last tick is that idle step and plays nothing.
            int index = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                if (index == playList.size()) return;
                f_animate(playList.get(index),false);
                index++;
            }

            @Override
            public void onFinish() {
                // Input becomes possible only after the whole sequence has been shown.
                f_enable(true);
                text_statusD.setText(R.string.txtRepeatNow);
            }
        }.start();
    }

    public void onClick_button_next(View view)
    {
        // Same flow as play, but the set grows instead of restarting and the score is kept.
        f_enable(false);
        text_status.setVisibility(View.INVISIBLE);
        text_status2.setVisibility(View.INVISIBLE);
        //disable all button
        next_button.setEnabled(false);
        main_menu_button.setEnabled(false);

        //method to randomize the highlighted symbol
        //call method from compareSet class
        cs.addNext(difficulty_easy);
        //obtain the set of highlighted symbols
        ArrayList<Integer> playList = cs.getNewCompareSet();

        //set the value of the corresponding level
        level = playList.size();
        text_level.setText(String.valueOf(level));
        // Same timing as play: (level+1)*550 ms, e.g. 2750 ms for a level 4 set.
        timer = new CountDownTimer((level+1)*550, 550) {
            int index = 0;
            @Override

            public void onTick(long millisUntilFinished) {
                if (index == playList.size()) return;
                f_animate(playList.get(index),false);
                index++;
            }

            @Override
            public void onFinish() {
                f_enable(true);
                text_statusD.setText(R.string.txtRepeatNow);
            }
        }.start();
        text_statusD.setText(R.string.txtPlayingSet);
        text_statusD.setVisibility(View.VISIBLE);

    }

    //main menu button: return to the main activity
    public void onClick_button_main_menu(View view)
    {
        // Calls the superclass directly, so the timer cancel in onBackPressed is skipped. This
        // button is enabled only when no sequence timer runs.
        super.onBackPressed();
    }

    //method to animate the dummy button to
    //obtain fadeOut and fakeplaying effect
    public void f_animate(int id, boolean player)
    {
        //play sound
        mSound.play(soundID[id],1,1,1,0,1);

        // id must be 0..6 because it indexes soundID, dumBtn and compBtn. true fades the overlay
        // of the pressed button; false fades the overlay used during playback.
        if (player) {
            new FadeOutAnimation(dumBtn.get(id)).animate();
        }
        else
        {
            new FadeOutAnimation(compBtn.get(id)).animate();
        }
    }

    //method that handle the enabling state of player buttons.
    //button will be enable only in specific state of the game
    public void f_enable(boolean state)
    {
        // 7 is the button count and must match btn_id and plyBtn.
        for(int i=0 ; i<7 ; i++)
        {
            plyBtn.get(i).setEnabled(state);
        }
    }

    //method to set game as lost
    public void f_endgame()
    {
        // Next stays off so a failed set cannot be continued.
        next_button.setEnabled(false);
        //timer used as a short delay showing the error sign
        timer = new CountDownTimer(1000, 500) {
            // Runs for about one second in 500 ms steps, keeping the error text up before the
            // game-over texts appear.
            @Override
            public void onTick(long millisUntilFinished) {
                text_statusD.setText(R.string.txtError);
            }

            @Override
            public void onFinish() {
                text_statusD.setVisibility(View.INVISIBLE);
                text_status.setText(R.string.txtGameOver);
                text_status.setVisibility(View.VISIBLE);
                text_status2.setText(R.string.txtPlayAgain);
                text_status2.setVisibility(View.VISIBLE);
                //Check if the score is greater than the
                //minimum score in database, and in that case
                //shows the dialog box to ask user for a nickname
                if (score >= minimum) {
                    //create DialogFragment object
                    DialogFragment change_user = new username_dialog();
                    //show the dialog, also when the screen was left during the delay;
                    //the entered name comes back through onUserInput()
                    getFragmentManager().beginTransaction().add(change_user, "username_dialog").commitAllowingStateLoss();
                }
                // Start and main menu come back only after game over.
                start_button.setEnabled(true);
                main_menu_button.setEnabled(true);
            }
        }.start();
    }

    //method called by the DialogFragment.
    //this is another way to receive string from
    //the DialogFragment and to send it to the database
    public void onUserInput(String inputText) {
        //call insertNewHighScore method,
        //sending value holding in inputText
        insert_high_score.insertNewHighScore(inputText, score, level, difficulty_easy);
        //calls the sort method in database
        minimum = db_sort.db_sort(difficulty_easy);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        text_level = findViewById(R.id.textLivesValue);
        text_score = findViewById(R.id.textScoreValue);
        text_status = findViewById(R.id.textStatus1);
        text_status2 = findViewById(R.id.textStatus2);
        text_statusD = findViewById(R.id.textStatusD);
        start_button = findViewById(R.id.button_play);
        next_button = findViewById(R.id.button_next);
        main_menu_button = findViewById(R.id.button_main_menu);
        // Next is enabled only after a completed set. Below, a missing difficulty extra falls back
        // to defaultDifficulty, which stays false unless assigned, meaning hard.
        next_button.setEnabled(false);

        //using the getIntent() method to retrive the data previously sent by
        //the other intent.
        //rcv_intent contain the intent launch previously
        Intent rcv_intent = getIntent();
        //getBooleanExtra method extract the required data from the intent.
        //at this point the required data is the kind of difficulty choosen
        difficulty_easy = rcv_intent.getBooleanExtra("difficulty",defaultDifficulty);

        //at this point i handle the player buttons,
        //for every buttons i setup the caracteristic function
        //and i populate the plyBtn ArrayList() for simple access.
        plyBtn = new ArrayList<>();
        // plyBtn position i must be symbol i. The listener recovers it with indexOf because the
        // changing loop variable cannot be captured.
        for (int id=0;id<7;id++)
        {
            final ImageButton button = findViewById(btn_id[id]);
            //in this hardcoded part i personalize the XML object to interact it with code
            button.setEnabled(false);
            button.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        //this method define what happen on click state on every single button
                        public void onClick(View v) {
                            //call the animation method passing the
                            //corrisponding number related to the current position in plyBtn ArrayList
                            f_animate(plyBtn.indexOf(button),true);
                            //declare the string containing the value obtained
                            //from the method compare() call
                            String value = cs.compare(plyBtn.indexOf(button));
                            //based on the input value this switch activity
                            //call different methods or change the UI obj (text).
                            switch (value)
                            {
                                //if the return value is "OK", then the set
                                //is not finished and score is up
                                case "OK":
                                    // "OK" is shown as-is in the status text.
                                    text_statusD.setText(value);
                                    score++;
                                    text_score.setText(Integer.toString(score));
                                    break;
                                //else if the return value is "Error", then user playing is incorrect
                                //than call the f_endgame() method.
                                case "Error":
                                    // Buttons go off first so no further compare() runs after the
                                    // failing press.
                                    f_enable(false);
                                    f_endgame();
                                    break;
                                //else if the return value is "Finished", then user correctly input the set
                                //and the level is complete
                                case "Finished":
                                    // The last correct press also scores: a level-3 set without
                                    // mistakes gives 3 points.
                                    score++;
                                    text_score.setText(Integer.toString(score));
                                    text_statusD.setVisibility(View.INVISIBLE);
                                    text_status.setText("SET CORRECT");
                                    text_status.setVisibility(View.VISIBLE);
                                    text_status2.setText("press Next for the next level");
                                    text_status2.setVisibility(View.VISIBLE);
                                    next_button.setEnabled(true);
                                    // Input stays off until Next plays the next sequence.
                                    f_enable(false);
                                    break;
                            } //end of switch case
                        } //end of onClick
                    } //end of OnClickListener
            ); //end of setOnClickListener
            // Added after the listener is set. Clicks arrive only later, so indexOf finds the
            // button.
            plyBtn.add(button);
        } //end of for cycle

        //the same of player btn happen to dummy btn called in f_animate() method
        dumBtn = new ArrayList<>();
        // dumBtn[i] is the overlay faded above player button i when it is pressed.
        for (int id=0;id<7;id++)
        {
            dumBtn.add(findViewById(dum_id[id]));
        }

        //i init compBtn to perform operation on the button bulb
        compBtn = new ArrayList<>();
        // compBtn[i] is the overlay faded for symbol i during playback.
        for (int id=0;id<7;id++)
        {
            compBtn.add(findViewById(comp_id[id]));
        }

        //Initialize sound pool
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // API 21+ uses the builder; older versions use the deprecated constructor with the
            // same limit of seven streams.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            // Seven streams let the sounds of all seven symbols overlap.
            mSound = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(7)
                    .build();
        }
        else
        {
            // Suppressing the deprecation warning because below code will be
            // executed for lower version of Android, not for Android 21+
            @SuppressWarnings("deprecation")
            SoundPool soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC,0);
            mSound = soundPool;
        }

        //Instantiate the int to hold sound
        soundID = new int[7];
        //load sound in the soundPool
        soundID[0] = mSound.load(this, R.raw.sound0,1);
        soundID[1] = mSound.load(this, R.raw.sound1,1);
        soundID[2] = mSound.load(this, R.raw.sound2,1);
        soundID[3] = mSound.load(this, R.raw.sound3,1);
        soundID[4] = mSound.load(this, R.raw.sound4,1);
        soundID[5] = mSound.load(this, R.raw.sound5,1);
        soundID[6] = mSound.load(this, R.raw.sound6,1);

        //instantiate a new RAMDatabaseHelper object
        insert_high_score = new RAMDatabaseHelper(this);
        // Creating a helper does not open the database; that happens on the first
        // getWritableDatabase or getReadableDatabase call.
        db_sort = new RAMDatabaseHelper(this);

    } //end of onCreate()

    @Override
    //method to disable status bar on app start
    public void onWindowFocusChanged(boolean hasFocus){
        View decorView = getWindow().getDecorView();
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus gain, since the system can clear these flags. Sticky immersive
        // needs API 19; older versions only dim the bars.
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            } } }

    //cancel the running timer before leaving the activity
    @Override
    public void onBackPressed()
    {
        //call the cancel method on timer object to
        //stop the background animation when user come back to
        //the previous activity via the back button
        if (timer != null)
            timer.cancel();
        // Cancelling first stops onTick and onFinish from touching views of a finished activity.
        // timer is null before the first game.
        super.onBackPressed();
    }

    //release the sounds and close the databases when the activity goes away
    @Override
    protected void onDestroy()
    {
        mSound.release();
        insert_high_score.close();
        db_sort.close();
        super.onDestroy();
    }
}
