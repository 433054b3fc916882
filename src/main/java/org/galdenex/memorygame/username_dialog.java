package org.galdenex.memorygame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

//dialog shown by GameActivity.f_endgame() when the score
//is good enough for the high score list.
//it asks for the player's name and hands it back
//to the activity through onUserInput()
public class username_dialog extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final EditText name_input = new EditText(getActivity());
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.txtEnterName)
                .setView(name_input)
                .setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((GameActivity)getActivity()).onUserInput(name_input.getText().toString());
                    }
                })
                .create();
    }
}
