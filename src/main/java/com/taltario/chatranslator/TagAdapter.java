package com.taltario.chatranslator;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The chat history's tags: each message's text, shown as a row, with its language kept beside it.
 */
public class TagAdapter extends ArrayAdapter<String> {

    ArrayList<String> languages = new ArrayList<>();

    public TagAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void addTag(String text, String language) {
        add(text);
        languages.add(language);
    }

    public void removeAllTags() {
        clear();
        languages.clear();
    }
}
