/*
 * Shows the stored chat history as a list of text rows and speaks a tapped row. onCreate reads
 * every message from the provider in _id order and adds each text and language to a new
 * TagAdapter, kept in a static field. That adapter is then set on a ListView, which is the
 * activity's whole content view. A tap hands the row's language and text to TagTTS. The options
 * menu is built from two parallel arrays, and a chosen item's id is used as the index into
 * menuScreens.
 */
package com.taltario.chatranslator;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltario.chatranslator.databases.messages.MessageContentProvider;
import com.taltario.chatranslator.network.retrofit.RetrofitTestActivity;
import com.taltario.chatranslator.prefs.BuyActivity;
import com.taltario.chatranslator.tts.TagTTS;

/**
 * The chat screen: the chat history as tags, in the order the messages came. A tapped tag is
 * spoken in its message's language.
 */
public class MainActivity extends AppCompatActivity {

    // Static so that ClearHistoryActivity can empty it.
    public static TagAdapter tagAdapter;

    // The options menu: each title opens the screen at the same index.
    static final int[] menuTitles = {R.string.menu_about, R.string.menu_clear_history,
            R.string.menu_buy, R.string.menu_network_test};
    /**
     * Must keep the same length and order as menuTitles, because onOptionsItemSelected indexes
     * this array by the item id.
     */
    static final Class<?>[] menuScreens = {AboutActivity.class, ClearHistoryActivity.class,
            BuyActivity.class, RetrofitTestActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView tagList = new ListView(this);
        setContentView(tagList);

        // Each onCreate replaces the static adapter, so the field always refers to the list of the
        // most recently created activity.
        tagAdapter = new TagAdapter(this);
        // AUTOINCREMENT ids only grow, so sorting by _id lists messages in the order they were
        // inserted; a null projection returns every column.
        Cursor messages = getContentResolver().query(MessageContentProvider.CONTENT_URI, null, null, null,
                MessageContentProvider.COLUMN_ID);
        // The cursor starts before the first row; an empty table adds nothing and leaves an empty
        // list.
        while (messages.moveToNext()) {
            tagAdapter.addTag(messages.getString(messages.getColumnIndexOrThrow(MessageContentProvider.COLUMN_TEXT)),
                    messages.getString(messages.getColumnIndexOrThrow(MessageContentProvider.COLUMN_LANGUAGE)));
        }
        messages.close();
        tagList.setAdapter(tagAdapter);

        tagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // addTag fills the adapter items and tagAdapter.languages together, so the same
                // position gives one message's language and text.
                new TagTTS(MainActivity.this, tagAdapter.languages.get(position), tagAdapter.getItem(position));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < menuTitles.length; i++) {
            // The item id and the order are both i, which onOptionsItemSelected relies on to find
            // the screen.
            menu.add(Menu.NONE, i, i, menuTitles[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is the index given in onCreateOptionsMenu; for example, id 1 opens
        // ClearHistoryActivity.
        startActivity(new Intent(this, menuScreens[item.getItemId()]));
        return true;
    }
}
