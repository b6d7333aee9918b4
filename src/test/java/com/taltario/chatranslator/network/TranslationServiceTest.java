/*
 * Tests the network path against a TranslationServiceStub started once for the whole class on a
 * free port. chatranslator.baseUrl points at it for every test. Before each test,
 * chatranslator.key is reset to test-key, because the server answers with data only for a
 * non-empty key. pressDetect drives RetrofitTestActivity's button and waits for the asynchronous
 * answer to be posted to the main looper. The last test calls TranslateApi directly through
 * Retrofit and Gson to check that the model classes get filled.
 */
package com.taltario.chatranslator.network;

import android.widget.TextView;

import com.taltario.chatranslator.R;
import com.taltario.chatranslator.network.retrofit.RetrofitTestActivity;
import com.taltario.chatranslator.network.retrofit.TranslateApi;
import com.taltario.chatranslator.network.retrofit.models.TranslateGson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class TranslationServiceTest {

    static TranslationServiceStub service;

    /**
     * Runs once before all tests, so every test shares one server.
     */
    @BeforeClass
    public static void startTheService() throws IOException {
        service = new TranslationServiceStub(0);
        System.setProperty("chatranslator.baseUrl", service.getBaseUrl());
    }

    @AfterClass
    public static void stopTheService() {
        service.stop();
        // Clears both properties so test classes that run later do not see them.
        System.clearProperty("chatranslator.baseUrl");
        System.clearProperty("chatranslator.key");
    }

    @Before
    public void setTheKey() {
        // Runs before each test, so a test that blanks the key affects only itself.
        System.setProperty("chatranslator.key", "test-key");
    }

    /** Presses the network test's button and runs the answer's callback on the main thread. */
    static TextView pressDetect() throws InterruptedException {
        RetrofitTestActivity screen = Robolectric.buildActivity(RetrofitTestActivity.class).setup().get();
        TextView detected = screen.findViewById(R.id.retrofit_tv);
        // A marker that shows whether the answer's callback changed the text.
        detected.setText("unchanged");
        screen.findViewById(R.id.retrofit_btn).performClick();
        // Runs the click's own main-thread work; the loop then polls up to 400 × 25 ms = 10 s
        // until the network thread posts the answer.
        shadowMainLooper().idle();
        for (int i = 0; i < 400 && shadowMainLooper().isIdle(); i++) {
            Thread.sleep(25);
        }
        // The answer comes back on the main thread, as on a phone.
        assertFalse(shadowMainLooper().isIdle());
        // Delivers the posted answer to its callback.
        shadowMainLooper().idle();
        return detected;
    }

    @Test
    public void networkTestShowsTheDetectedLanguage() throws InterruptedException {
        // The server's detector returns fr for the text the screen sends.
        assertEquals("fr", pressDetect().getText().toString());
    }

    @Test
    public void anAnswerWithoutBodyLeavesTheText() throws InterruptedException {
        // An empty key makes the server answer 401 with an error JSON; Retrofit then gives no
        // body, so the callback leaves the text alone.
        System.setProperty("chatranslator.key", "");
        assertEquals("unchanged", pressDetect().getText().toString());
    }

    @Test
    public void serviceAnswersFillTheirModels() throws IOException {
        // Retrofit requires the base URL to end in "/", which getBaseUrl provides.
        TranslateApi api = new Retrofit.Builder().baseUrl(service.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(TranslateApi.class);
        // With ui set to de, the server names each language in German using
        // Locale.getDisplayLanguage, so fr maps to Französisch.
        assertEquals("Französisch", api.getAllLangs("de", Keys.getKey()).execute().body().getLangs().get("fr"));
        TranslateGson translated = api.translateText(Keys.getKey(), "Bonjour", "en").execute().body();
        // The server does not translate: lang is the detected source plus the target after the
        // last dash, so "Bonjour" to en gives fr-en, and the text comes back unchanged.
        assertEquals("fr-en", translated.getLang());
        assertEquals(List.of("Bonjour"), translated.getText());
    }
}
