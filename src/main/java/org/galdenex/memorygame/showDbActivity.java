package org.galdenex.memorygame;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class showDbActivity extends Activity
{
    ListView show_db_list;
    boolean defaultDifficulty, difficulty_easy;
    TextView tv_difficulty;
    SQLiteOpenHelper myHelper;

    public void onClick_back_button(View view)
    {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_db);

        tv_difficulty = findViewById(R.id.textViewSubtitle);

        Intent rcv_intent = getIntent();

        // A missing extra falls back to defaultDifficulty, which is false unless assigned, so HARD
        // is shown.
        difficulty_easy = rcv_intent.getBooleanExtra("difficulty",defaultDifficulty);

        String table_name;
        if (difficulty_easy)
        {
            table_name = "EASY";
            // The subtitle reuses the difficulty button strings.
            tv_difficulty.setText(R.string.btnDifficultyEasy);
        }
        else
        {
            table_name = "HARD";
            tv_difficulty.setText(R.string.btnDifficultyHard);
        }

        //GET DATABASE
        myHelper = new RAMDatabaseHelper(this);
        // The query below must include _id for CursorAdapter. It must also sort by SCORE DESC,
        // because the adapter derives the rank from cursor position.
        SQLiteDatabase db = myHelper.getReadableDatabase();

        //opens a cursor to the databse containing all record (scores)
        //and get all the 4 columns needed (id, name, score, level) and sorting them
        Cursor show_db_cursor = db.query(table_name,
                new String[] {"_id", "NAME", "SCORE", "LEVEL"},
                null, null, null, null, "SCORE DESC");

        //obtain access to the listView to set the list adapter
        show_db_list = findViewById(R.id.listView_show_db);
        // With flags 0 the list does not refresh if scores change. The cursor stays open while the
        // adapter shows it and is closed in onDestroy.
        CustomCursorAdapter db_list_adapter = new CustomCursorAdapter(this,show_db_cursor,0);

        //pass the custom instance of the adapter created above
        //to the listView's method setAdapter()
        show_db_list.setAdapter(db_list_adapter);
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

    //close the cursor and the database opened in onCreate
    @Override
    protected void onDestroy()
    {
        ((CustomCursorAdapter) show_db_list.getAdapter()).getCursor().close();
        myHelper.close();
        super.onDestroy();
    }
}
