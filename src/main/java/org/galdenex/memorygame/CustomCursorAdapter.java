package org.galdenex.memorygame;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

//cursor adapter class.
//this class handle the attr of every single item object
//in the showDbActivity.
public class CustomCursorAdapter extends CursorAdapter
{
    //Istantiate cursor adapter that is used
    //to populate the listView with info in a cursor object
    private LayoutInflater myInflater;
    /**
     * CursorAdapter needs an "_id" column in the cursor. With flags 0 no content observer or
     * auto-requery is registered.
     */
    public CustomCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

        //this will be used in the newView method to inflate information
        //on the screen
        myInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //method that return an inflated view that needs to be displayed in the listView
    //for the entry at the cursor's current position
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        //inflate a new view
        return myInflater.inflate(R.layout.db_items_list,parent,false);
    }

    //method that associate the value in a cursor with the view
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        //this method is used to put data from the cursor in the listView
        //point to the layout elements
        TextView tv_place = view.findViewById(R.id.tv_place);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_score = view.findViewById(R.id.tv_score);
        TextView tv_level = view.findViewById(R.id.tv_level);

        //use the getters of the cursor to extract corrisponding info
        int place = cursor.getPosition()+1;
        // Each of these throws IllegalArgumentException if NAME, SCORE or LEVEL is missing from
        // the query's columns. place is 1-based and is a rank only because the cursor is sorted by
        // SCORE DESC.
        String name = cursor.getString(cursor.getColumnIndexOrThrow("NAME"));
        int score = cursor.getInt(cursor.getColumnIndexOrThrow("SCORE"));
        int level = cursor.getInt(cursor.getColumnIndexOrThrow("LEVEL"));

        //store all values using the setText() method of the textView
        tv_place.setText(String.valueOf(place));
        tv_name.setText(name);
        tv_score.setText(String.valueOf(score));
        tv_level.setText(String.valueOf(level));
    }
}
