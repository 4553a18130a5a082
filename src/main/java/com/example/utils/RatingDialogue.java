/*
 * Asks the user to rate the app. getDialogue shows the prompt on about half its calls. The
 * positive button opens the app's store page and records the time in Utils preferences under
 * "rate_time", and the negative button just closes the dialog.
 */
package com.example.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belveVo.galleryPro.R;

import java.util.Random;

public class RatingDialogue {

    /**
     * Must be able to host a dialog window, such as an Activity.
     */
    Context context;

    public RatingDialogue(Context context) {
        this.context = context;
    }

    public void getDialogue() {

        Random random = new Random();
        // nextInt(2) + 1 is 1 or 2, so i == 2 on about half the calls.
        int i = random.nextInt(2) + 1;
        Log.e("random number", "" + i);
        if (i == 2) {
            displayDialogue();
        }
    }

    public void displayDialogue() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View promptsView = layoutInflater.inflate(R.layout.lout_rate, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);
        // The lout_rate layout must contain title1, or textView is null and the next line throws.
        TextView textView = (TextView) promptsView.findViewById(R.id.title1);
        // With an app name of "X" the title reads "Love X?".
        textView.setText("Love " + context.getResources().getString(R.string.app_name) + "?");
        // Not cancelable, so back presses and outside taps leave it open; only the two buttons
        // close it.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Rate 5 star", new RateClickListener())
                .setNegativeButton("Cancel", new CancelClickListener());
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show must come before getButton, because the dialog's buttons exist only once it is
        // shown; before that the calls get null.
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.gray));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialogue_text));

    }

    class RateClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int id) {

            // Built from the running package name, so the link follows whatever package the app is
            // installed under.
            String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);
            // Epoch milliseconds written with putLong, so the value must be read with
            // getLongFromUserDefaults; getInt on this key throws.
            Utils.saveLongToUserDefaults(context, "rate_time", System.currentTimeMillis());
            dialog.cancel();

        }

    }

    class CancelClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int id) {
            // Closes without saving anything, so rate_time keeps its old value.
            dialog.cancel();
        }
    }
}
