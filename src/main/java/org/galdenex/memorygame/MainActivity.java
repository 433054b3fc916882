package org.galdenex.memorygame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

public class MainActivity extends Activity
{
    //difficulty object is instantiate as it become a private
    //variable throughout the MainActivity
    Button btnDifficulty;
    RAMDatabaseHelper insert_high_score,db_sort;
    /**
     * Starts on easy. It is sent under the key "difficulty", which must match what GameActivity
     * and showDbActivity read.
     */
    boolean difficulty_easy = true;

    //symmetric event handler
    //this method handle the click on every single
    //more significant button of main activity (play, high scores,
    // credits, info, quit, difficulty)
    public void onClick_new_game(View view)
    {
        //use Intent to create a new activity intent
        //and set the parent activity and the new chil activity
        Intent game_intent = new Intent(this,GameActivity.class);
        //use the putExtra(String, boolean) method to send additional information
        //to the new activity. it works from key, value pair in which
        //the key is a String object and value the required numeric, boolean or string data.
        //
        //the difficulty_easy contain the kind of
        //game difficulty choosen
        game_intent.putExtra("difficulty",difficulty_easy);
        //this method start the new activity
        startActivity(game_intent);
    }

    /**
     * Toggles the difficulty and keeps the button text in step with it.
     */
    public void onClick_difficulty(View view)
    {
        //if difficulty_easy is set to true
        //then change value to false, and change the
        //button text in HARD.
        if (difficulty_easy)
        {
            difficulty_easy = false;
            btnDifficulty.setText(R.string.btnDifficultyHard);
        }
        //else set difficulty_easy to true
        //and change the button text in EASY
        else
        {
            difficulty_easy = true;
            btnDifficulty.setText(R.string.btnDifficultyEasy);
        }
    }

    public void onClick_high_scores(View view)
    {
        Intent scores_intent = new Intent(this,showDbActivity.class);
        // The score list follows the current choice: true shows EASY, false HARD.
        scores_intent.putExtra("difficulty",difficulty_easy);
        startActivity(scores_intent);
    }

    public void onClick_credits(View view)
    {
        //create a new LayoutInflater object and initialize it
        //with the context of the current context
        LayoutInflater layoutInflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //inflate the credits_popup.xml via a View object inflated from inflater
        final View popup_view = layoutInflater.inflate(R.layout.credits_popup, null);
        //create PopupWindow() instatiate by defining it with proper dimension values
        final PopupWindow popupWindow = new PopupWindow(popup_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Closes the popup window when touch outside of it -
        // when looses focus
        popupWindow.setOutsideTouchable(true);
        // A background is set because on older platform versions PopupWindow reacts to outside
        // touches only when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // Outside touches are consumed and close the popup. Returning false lets other touches
        // reach the popup's own views, such as OK.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        {
            // The OK button also closes the popup.
            final Button btnDismiss = popup_view.findViewById(R.id.Button_OK);
            btnDismiss.setOnClickListener(
                    new Button.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    }
            );
        }

        //show the popup in the center of the screen
        popupWindow.showAtLocation(popup_view, Gravity.CENTER, 0, 0);
    }

    public void onClick_instructions(View view)
    {
        //create a new LayoutInflater object and initialize it
        //with the context of the current context
        LayoutInflater layoutInflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //inflate the info_popup.xml via a View object inflated from inflater
        final View popup_view = layoutInflater.inflate(R.layout.info_popup, null);
        //create PopupWindow() instatiate by defining it with proper dimension values
        final PopupWindow popupWindow = new PopupWindow(popup_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Closes the popup window when touch outside of it -
        // when looses focus
        popupWindow.setOutsideTouchable(true);
        // Same dismissal setup as the credits popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        {
            final Button btnDismiss = popup_view.findViewById(R.id.Button_OK);
            btnDismiss.setOnClickListener(
                    new Button.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    }
            );
        }
        //show the popup in the center of the screen
        popupWindow.showAtLocation(popup_view, Gravity.CENTER, 0, 0);
    }

    public void onClick_quit_game(View view)
    {
        // Finishes this activity, which is the way out of the game.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        btnDifficulty = findViewById(R.id.buttonDifficulty);

        insert_high_score = new RAMDatabaseHelper(this);
        // Creating the helpers does not open or create the database yet.
        db_sort = new RAMDatabaseHelper(this);
    }

    @Override
    //method to disable status bar on app start
    public void onWindowFocusChanged(boolean hasFocus){
        View decorView = getWindow().getDecorView();
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplied on every focus gain, since the system can clear these flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            } } }

}
