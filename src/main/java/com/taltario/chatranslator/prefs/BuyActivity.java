/*
 * Shows the activity_buy layout and nothing more; it keeps no state and handles no clicks or
 * results.
 */
package com.taltario.chatranslator.prefs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taltario.chatranslator.R;

public class BuyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
    }
}
