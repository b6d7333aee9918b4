/*
 * Asks for confirmation before wiping chat history, with the background tinted by the wallpaper
 * color stored in default shared preferences. onCreate builds a themed dialog that can't be
 * cancelled and shows it at once. Confirming clears the tags held by MainActivity's static
 * adapter, deletes the message rows through the content provider, shows a toast and finishes.
 * Cancelling just finishes. Both buttons close the activity, so the screen lasts only as long as
 * the dialog.
 */
package com.taltario.chatranslator;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltario.chatranslator.databases.messages.MessageContentProvider;

public class ClearHistoryActivity extends AppCompatActivity {

    ConstraintLayout clearHistoryConstraintLayout;
    AlertDialog.Builder builder;
    public SharedPreferences clearSharedSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_history);
        Toolbar clearHistoryToolbar = findViewById(R.id.clear_history_toolbar);
        setSupportActionBar(clearHistoryToolbar);

        clearSharedSettings = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored value must be a string Color.parseColor accepts, or the call below throws.
        String wallpaper = clearSharedSettings.getString(getString(R.string.pref_key_wallpaper), "#e2e2e2");

        // getSupportActionBar returns the toolbar only because setSupportActionBar ran above;
        // calling this earlier would dereference null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        clearHistoryConstraintLayout = findViewById(R.id.clear_history_ll);
        clearHistoryConstraintLayout.setBackgroundColor(Color.parseColor(wallpaper));

        builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppAlertTheme));
        // setCancelable(false) stops back-press and outside touches from dismissing the dialog, so
        // only the two buttons can close it and, with it, the activity.
        builder.setMessage(R.string.dialog_title).setCancelable(false)
                .setPositiveButton(R.string.dialog_clear, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This relies on the static adapter having been set before this activity
                        // runs; a null adapter would throw here, before any rows are deleted.
                        MainActivity.tagAdapter.removeAllTags();
                        // A null selection and null arguments apply no filter, so the provider is
                        // asked to remove every row under CONTENT_URI.
                        getContentResolver().delete(MessageContentProvider.CONTENT_URI, null, null);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.clear_deleted_feedback), Toast.LENGTH_LONG).show();
                        ClearHistoryActivity.this.finish();
                    }
                }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ClearHistoryActivity.this.finish();
            }
        });
        AlertDialog alert = builder.create();
        // The title is set on the created dialog, since the builder supplied only the message.
        alert.setTitle(getResources().getString(R.string.clear_warning_title));
        alert.show();
    }
}
