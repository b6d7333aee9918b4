/*
 * Speaks one chat message through Android TextToSpeech and then releases the engine. The
 * constructor reads the speech settings from the default shared preferences and creates the engine
 * with this object as its init listener, so the real work runs later in onInit. onInit turns the
 * stored rate label into a speech rate and the language name into a Locale. It then either shows a
 * toast and shuts the engine down when the language is missing or unsupported, or speaks the text
 * and shuts down once the utterance finishes or fails.
 */
package com.taltario.chatranslator.tts;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.widget.Toast;

import com.taltario.chatranslator.R;

import java.util.Arrays;
import java.util.Locale;

public class TagTTS implements TextToSpeech.OnInitListener {

    TextToSpeech theTagTTS;
    /**
     * chatText is also used as the utterance id passed to speak.
     */
    String chatText, chatlanguage, speakingVoice, speakingRate;

    public SharedPreferences ttsSharedSettings;
    Context context;

    public TagTTS (Context theContext, String theLanguage, String theChatMessage) {
        chatlanguage = theLanguage;
        chatText = theChatMessage;
        context = theContext;

        // voice options
        ttsSharedSettings = PreferenceManager
                .getDefaultSharedPreferences(context);
        speakingVoice = ttsSharedSettings.getString(context.getString(R.string.pref_key_speech_voice),
                context.getResources().getString(R.string.pref_default_speech_rate_value));
        // If no rate is stored, the normal-rate label is used, which onInit maps to 1.0.
        speakingRate = ttsSharedSettings.getString(context.getString(R.string.pref_key_speech_rate),
                context.getResources().getString(R.string.tts_normal));

        // Engine setup is asynchronous, and onInit reads the fields assigned above, so they must
        // be set before this line.
        theTagTTS = new TextToSpeech(theContext,this);
    }

    @Override
    public void onInit(int status) {

        // On any other status nothing is spoken and no message is shown; the engine is released.
        if (status == TextToSpeech.SUCCESS) {

            // This Locale.ROOT result remains the value checked below if the language block throws
            // before it assigns result.
            int result = theTagTTS.setLanguage(Locale.ROOT);

            // speakingRate
            if (speakingRate.equalsIgnoreCase(context.getResources().getString(R.string.tts_very_slow))) {
                theTagTTS.setSpeechRate(0.2f);
            } else if (speakingRate.equalsIgnoreCase(context.getResources().getString(R.string.tts_slow))) {
                theTagTTS.setSpeechRate(0.5f);
            } else if (speakingRate.equalsIgnoreCase(context.getResources().getString(R.string.tts_normal))) {
                theTagTTS.setSpeechRate(1.0f); // default
            } else if (speakingRate.equalsIgnoreCase(context.getResources().getString(R.string.tts_fast))) {
                theTagTTS.setSpeechRate(2.0f);
            } else if (speakingRate.equalsIgnoreCase(context.getResources().getString(R.string.tts_faster))) {
                theTagTTS.setSpeechRate(2.5f);
            } else if (speakingRate.equalsIgnoreCase(context.getResources().getString(R.string.tts_very_fast))) {
                theTagTTS.setSpeechRate(3.0f);
            } else {
                theTagTTS.setSpeechRate(1.0f); // default
            }

            // speaking languages
            try {
                // Language names are matched without regard to case against resource labels.
                // French and Italian use country locales (fr_FR, it_IT), the others use
                // language-only locales, and unmatched names fall back to Locale.ROOT.
                if (chatlanguage.equalsIgnoreCase(context.getResources().getString(R.string.tts_chinese))) {
                    result = theTagTTS.setLanguage(Locale.CHINESE);
                } else if (chatlanguage.equalsIgnoreCase(context.getResources().getString(R.string.tts_english))) {
                    result = theTagTTS.setLanguage(Locale.ENGLISH);
                } else if (chatlanguage.equalsIgnoreCase(context.getResources().getString(R.string.tts_french))) {
                    result = theTagTTS.setLanguage(Locale.FRANCE);
                } else if (chatlanguage.equalsIgnoreCase(context.getResources().getString(R.string.tts_german))) {
                    result = theTagTTS.setLanguage(Locale.GERMAN);
                } else if (chatlanguage.equalsIgnoreCase(context.getResources().getString(R.string.tts_italian))) {
                    result = theTagTTS.setLanguage(Locale.ITALY);
                } else if (chatlanguage.equalsIgnoreCase(context.getResources().getString(R.string.tts_japanese))) {
                    result = theTagTTS.setLanguage(Locale.JAPANESE);
                } else if (chatlanguage.equalsIgnoreCase(context.getResources().getString(R.string.tts_korean))) {
                    result = theTagTTS.setLanguage(Locale.KOREAN);
                    // log all locales
                    Log.d("locales", Arrays.toString(Locale.getAvailableLocales()));
                } else {
                    result = theTagTTS.setLanguage(Locale.ROOT);
                }
            } catch ( Exception e) {
                e.printStackTrace();
            }

            // Only missing data and unsupported language count as failure; any other result goes
            // on to speak.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(context, context.getResources().getString(R.string.tts_language_not_supported), Toast.LENGTH_LONG)
                        .show();
                theTagTTS.shutdown();
            } else {
                // QUEUE_FLUSH drops anything still queued on this engine before speaking; the engine
                // is released once the message is spoken.
                theTagTTS.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) { }

                    @Override
                    public void onDone(String utteranceId) { theTagTTS.shutdown(); }

                    @Override
                    public void onError(String utteranceId) { theTagTTS.shutdown(); }
                });
                // The listener is registered before speak so that onDone or onError reaches
                // shutdown; passing chatText as the utterance id ties the callbacks to this
                // message.
                theTagTTS.speak(chatText, TextToSpeech.QUEUE_FLUSH, null, chatText);
            }
        } else {
            theTagTTS.shutdown();
        }
    }

}
