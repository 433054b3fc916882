package org.galdenex.memorygame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//Each different database is differentiaded by DB_VERSION and the instance name (that in this
//case is DB_NAME "RAM_db", used to store hight scores)
public class RAMDatabaseHelper extends SQLiteOpenHelper
{
    //defining a DB versin
    private static final int DB_VERSION = 1;
    /**
     * Both tables live in this one database. Raising DB_VERSION calls onUpgrade on existing
     * databases; onCreate runs only when the database is new.
     */
    private static final String DB_NAME = "RAM_db";

    //create a constructor to create database
    //takes in value the state of the app, the instance name
    //and a factory operator to create database.
    //factory is always setted to null.
    RAMDatabaseHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    //inserting the new entry into the database
    public void insertNewHighScore(String name, int score, int level, boolean difficulty_easy)
    { String table_name;

        // true selects EASY, false HARD, the same mapping as in db_sort and showDbActivity.
        if (difficulty_easy)
            table_name = "EASY";
        else
            table_name = "HARD";

        //declare a ContentValues() object
        ContentValues table_values = new ContentValues();
        //put all different data in the key value object
        table_values.put("NAME",name);
        // Column names must match the table schema and CustomCursorAdapter.
        table_values.put("SCORE",score);
        table_values.put("LEVEL",level);
        //get the database and insert the written object
        SQLiteDatabase db = getWritableDatabase();
        db.insert(table_name,null,table_values);
    }

    //method to sort the data entry in database
    public int db_sort(boolean difficulty_easy)
    {
        String table_name;

        if (difficulty_easy)
            table_name = "EASY";
        else
            table_name = "HARD";

        SQLiteDatabase db = getWritableDatabase();

        // LIMIT is appended to the orderBy text, so at most the top ten scores are read.
        Cursor db_cursor = db.query(table_name,
                new String[] {"SCORE"}, null, null, null, null,
                "SCORE DESC LIMIT 10");

        //moves the cursoro to the last entry,
        //than test how many record are there.
        //if the number of record is lower then 10,
        //there is no 10th value to get
        db_cursor.moveToLast();
        // With ten rows the cursor sits on the tenth-highest score. Example: scores 50 down to 41
        // plus 30 give minimum 41, and the delete removes 30.
        int minimum;
        if (db_cursor.getCount() < 10)
            minimum = 0;
        else
            minimum = db_cursor.getInt(0);

        //remove every record scoring below the 10th one
        db.delete(table_name, "SCORE < " + minimum, null);
        // Scores tied with the tenth are kept, so a table can exceed ten rows. With minimum 0, no
        // non-negative score is deleted.
        db_cursor.close();

        return minimum;
    }

    //called when the database is created for the first time.
    //here the high score tables are setted
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // _id is required by the CursorAdapter in showDbActivity. Both tables share the same
        // schema.
        db.execSQL("CREATE TABLE EASY (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                +"NAME TEXT, "
                +"SCORE INTEGER, "
                +"LEVEL INTEGER);");

        db.execSQL("CREATE TABLE HARD (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                +"NAME TEXT, "
                +"SCORE INTEGER, "
                +"LEVEL INTEGER);");
    }

    //called on database version change; nothing to migrate
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
