/*
 * Tests MainActivity with Robolectric. History rows must appear in insertion order, each menu item
 * must open its screen, and a tapped row must be spoken through the shadowed TextToSpeech.
 * addMessage, also used by ClearHistoryActivityTest, inserts rows through the ContentResolver, and
 * tags takes the ListView out of the content frame. tapTheTag adds one message, builds the screen,
 * clicks row 0 and finishes engine initialisation by calling the recorded init listener with
 * SUCCESS. The speech tests then check the spoken text, the language, the rate and the shutdown.
 * For a language the engine lacks, they check that nothing is spoken and that a toast appears
 * instead.
 */
package com.taltario.chatranslator;

import android.app.Application;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ListView;

import com.taltario.chatranslator.databases.messages.MessageContentProvider;
import com.taltario.chatranslator.network.retrofit.RetrofitTestActivity;
import com.taltario.chatranslator.prefs.BuyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    final Application app = RuntimeEnvironment.getApplication();

    static void addMessage(String text, String language) {
        ContentValues message = new ContentValues();
        message.put(MessageContentProvider.COLUMN_TEXT, text);
        message.put(MessageContentProvider.COLUMN_LANGUAGE, language);
        // Inserting through the resolver puts rows into MessageContentProvider's table the same
        // way app code would.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MessageContentProvider.CONTENT_URI, message);
    }

    static ListView tags(MainActivity main) {
        // MainActivity passes its ListView straight to setContentView, so it is the content
        // frame's only child.
        return (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void showsTheHistoryAsTagsAndItsMenuOpensEachScreen() {
        addMessage("Bonjour", "French");
        addMessage("Hello", "English");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, tags(main).getCount());
        assertEquals("Bonjour", tags(main).getItemAtPosition(0));
        assertEquals("Hello", tags(main).getItemAtPosition(1));

        // A standalone menu, filled by calling onCreateOptionsMenu directly rather than through
        // the action bar.
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        String[] titles = {"About", "Clear history", "Buy", "Network test"};
        Class<?>[] screens = {AboutActivity.class, ClearHistoryActivity.class, BuyActivity.class, RetrofitTestActivity.class};
        assertEquals(titles.length, menu.size());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
            // Each selection records one intent, and getNextStartedActivity consumes it, so every
            // loop pass sees only its own screen.
            main.onOptionsItemSelected(menu.getItem(i));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    static TextToSpeech tapTheTag(String text, String language) {
        addMessage(text, language);
        ListView tags = tags(Robolectric.buildActivity(MainActivity.class).setup().get());
        // A null view is accepted; position 0 is the only message this helper added.
        tags.performItemClick(null, 0, 0);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test fires the init callback by hand so that the speaking path runs.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void aTappedTagIsSpokenInItsLanguageAtTheSpeechRate() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_speech_rate), app.getString(R.string.tts_slow)).apply();
        // Only France is registered as available; Korean is not, which
        // aLanguageTheEngineLacksIsNotSpoken relies on.
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        TextToSpeech tts = tapTheTag("Bonjour", "French");
        assertEquals("Bonjour", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.FRANCE, shadowOf(tts).getCurrentLanguage());
        // TextToSpeech keeps the speech rate times 100 in its private mParams bundle, so 50 means
        // a rate of 0.5 for the slow setting.
        assertEquals(50, ((Bundle) ReflectionHelpers.getField(tts, "mParams")).getInt("rate"));
        // Runs the main-thread work left after speaking, after which the engine must be shut down.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the engine is released once the tag is spoken", shadowOf(tts).isShutdown());
    }

    @Test
    public void aLanguageTheEngineLacksIsNotSpoken() {
        // Korean was never registered as available, so the language check fails and speaking is
        // skipped.
        TextToSpeech tts = tapTheTag("Annyeong", "Korean");
        assertNull(shadowOf(tts).getLastSpokenText());
        assertEquals(app.getString(R.string.tts_language_not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(tts).isShutdown());
    }
}
