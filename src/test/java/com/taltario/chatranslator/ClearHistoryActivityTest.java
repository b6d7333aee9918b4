/*
 * Tests ClearHistoryActivity's confirmation dialog against the real provider and MainActivity's
 * static adapter. The press helper seeds two messages and starts MainActivity, so the adapter
 * holds two tags. It then opens the clear screen, presses one dialog button and runs pending
 * main-thread work. The positive button must empty both adapter and table, show the deleted toast,
 * and paint the layout with the stored wallpaper colour. The negative button must leave both
 * counts at two, show no toast and keep the default grey.
 */
package com.taltario.chatranslator;

import android.app.Application;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.taltario.chatranslator.databases.messages.MessageContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.taltario.chatranslator.MainActivityTest.addMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ClearHistoryActivityTest {

    final Application app = RuntimeEnvironment.getApplication();
    ClearHistoryActivity clear;

    /** Starts the chat screen with two messages, then Clear history, and presses one of its buttons. */
    void press(int button) {
        // The rows are inserted before MainActivity is built so that its onCreate reads them into
        // the static adapter.
        addMessage("Bonjour", "French");
        addMessage("Hello", "English");
        // Built only so MainActivity.tagAdapter is filled for the clear screen to act on.
        Robolectric.buildActivity(MainActivity.class).setup();
        clear = Robolectric.buildActivity(ClearHistoryActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog must not be dismissable without choosing a button.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(button).performClick();
        // Runs work posted by the button, such as the toast and finishing, before the checks.
        shadowMainLooper().idle();
        assertTrue(clear.isFinishing());
    }

    int background() {
        // The cast requires the background to be a plain colour drawable, or it throws
        // ClassCastException.
        return ((ColorDrawable) clear.findViewById(R.id.clear_history_ll).getBackground()).getColor();
    }

    int messages() {
        // Null projection and selection count every row; try-with-resources closes the cursor.
        try (Cursor cursor = app.getContentResolver().query(MessageContentProvider.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void clearEmptiesTheTagsAndTheHistory() {
        // The colour is stored before press builds the screen, so the test does not depend on when
        // the screen reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_wallpaper), "#336699").apply();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.parseColor("#336699"), background());
        assertEquals(0, MainActivity.tagAdapter.getCount());
        assertEquals(0, messages());
        assertEquals(app.getString(R.string.clear_deleted_feedback), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelRemovesNothing() {
        press(DialogInterface.BUTTON_NEGATIVE);
        // The colour expected when no wallpaper preference has been stored.
        assertEquals(Color.parseColor("#e2e2e2"), background());
        assertEquals(2, MainActivity.tagAdapter.getCount());
        assertEquals(2, messages());
        assertNull(ShadowToast.getLatestToast());
    }
}
