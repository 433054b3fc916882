package org.galdenex.memorygame;

import java.util.ArrayList;

//compareSet class
//this is the intance of the compareSet class, that will be initialized
//every new game.
//As the user input the coded set, it is compared with the original one
//and the result is processed.
public class CompareSet
{
    /**
     * Holds symbol ids 0..6. Each id indexes the seven player buttons, overlays and sounds in
     * GameActivity.
     */
    private ArrayList<Integer> newCompareSet = new ArrayList<>();
    /**
     * Position of the next expected input. It is reset to 0 whenever the set is built or extended.
     */
    private int current_index;

    //initialize with set's size =3
    public CompareSet()
    {
        for (int i=0 ; i<3 ; i++)
        {
            //newCompareSet is filled with 3 random numbers from 0 to 6
            newCompareSet.add((int)(Math.random()*7));
        }
        current_index = 0;
    }

    //add the next number to this compareSet object
    //based on the selected difficulty.
    //if the selected difficulty is easy, then
    //just a random number append to the set.
    //if the difficulty is hard, the entire set will
    //change, growing by one element
    public void addNext(boolean difficulty_easy)
    {
        if (difficulty_easy)
        {
            newCompareSet.add((int)(Math.random()*7));
        }
        else
        {
            // Hard mode replaces every value rather than appending: a set of 4 becomes 5 new
            // random ids.
            int tempSetSize = newCompareSet.size()+1;
            newCompareSet.clear();
            for (int i=0 ; i < tempSetSize ; i++)
            {
                newCompareSet.add((int)(Math.random()*7));
            }
        }
        // Matching restarts from the first element of the new round.
        current_index = 0;
    }

    //once the sequence is played, the game is waiting for
    //the user to input the expected sequence.
    //this method is the compare method.
    //it exec a set of compare and then
    //it updates the current_index to manage right compare of next input.
    //method that returns the result of the comparison between
    //the original compareSet and current user input.
    //current_index is incremented after every comparison.
    public String compare(int id)
    {
        // Callers must stop calling after "Error" or "Finished". Once current_index passes the last
        // element, get() throws IndexOutOfBoundsException.
        String result = "OK";
        //if the actual id is different from the corrispondent newCompareSet selection,
        //then return message error
        if (id != newCompareSet.get(current_index))
        {
            result = "Error";
        }

        //if the actual id is equal to corrispondent id in newcompareSet,
        //then I check if the iteration of compare is called for last element of newcompareSet.
        //the last element of newcompareSet corrisponds to the last element played.
        if (id == newCompareSet.get(current_index) && current_index == newCompareSet.size()-1)
        {
            result = "Finished";
        }
        // Advanced even on "Error".
        current_index++;
        //retrun comparison result
        return result;
    }

    public ArrayList<Integer> getNewCompareSet()
    {
        // Returns the live list, not a copy, so earlier holders see later addNext changes.
        return newCompareSet;
    }
}
