/*
 * Stores chat messages in one SQLite table in messages.db and exposes query, insert and delete on
 * it through the ContentResolver. onCreate only builds the open helper. The file and its table are
 * created on the first getReadableDatabase or getWritableDatabase call. Every operation works on
 * the messages table whatever Uri is passed, and selection, arguments and sort order go straight
 * to SQLite.
 */
package com.taltario.chatranslator.databases.messages;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The chat history: one SQLite table of messages, each with its text and its language.
 */
public class MessageContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.taltario.chatranslator.messages";
    public static final String TABLE = "messages";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_LANGUAGE = "language";

    SQLiteOpenHelper messagesHelper;

    @Override
    public boolean onCreate() {
        // The helper's onCreate runs only when messages.db does not exist yet, which creates the
        // table once.
        messagesHelper = new SQLiteOpenHelper(getContext(), "messages.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // With AUTOINCREMENT, ids are never reused, so ordering by _id follows insertion
                // order.
                db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_TEXT + " TEXT, " + COLUMN_LANGUAGE + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return messagesHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, in which case the returned Uri ends in -1.
        long id = messagesHelper.getWritableDatabase().insert(TABLE, null, values);
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row; the result is the number of rows removed.
        return messagesHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
