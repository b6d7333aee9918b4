/*
 * Builds a Retrofit client, sends one language-detection request for the fixed text "Bonjour", and
 * shows the detected language in a TextView. The base URL can be overridden through the
 * "chatranslator.baseUrl" system property. onCreate must run before a click, because the response
 * callback writes to rTv, which onCreate binds.
 */
package com.taltario.chatranslator.network.retrofit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltario.chatranslator.R;
import com.taltario.chatranslator.network.Keys;
import com.taltario.chatranslator.network.retrofit.models.DetectGson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitTestActivity extends AppCompatActivity {

    TextView rTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrofit_test);
        rTv = findViewById(R.id.retrofit_tv);
    }

    /**
     * Builds a new Retrofit instance and TranslateApi proxy on every click, so nothing is cached
     * between requests.
     */
    public void onClickRNetwork(View view) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("chatranslator.baseUrl", "https://translate.yandex.net/api/v1.5/tr.json/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        TranslateApi translateApi = retrofit.create(TranslateApi.class);

        // The key from Keys.getKey() and the text both travel as query parameters; the POST
        // carries no body.
        Call<DetectGson> detectLangCall = translateApi.detectLang(Keys.getKey(), "Bonjour");

        // enqueue runs the request in the background, and on Android Retrofit delivers the
        // callbacks on the main thread, so setText is allowed there.
        detectLangCall.enqueue(new Callback<DetectGson>() {
            @Override
            public void onResponse(Call<DetectGson> call, Response<DetectGson> response) {

                DetectGson detectResponse = response.body();

                // unsuccessful responses have no body
                if (detectResponse == null) {
                    return;
                }
                rTv.setText(detectResponse.getLang());
            }

            // Network and conversion errors are dropped here, so the TextView keeps its previous
            // text.
            @Override
            public void onFailure(Call<DetectGson> call, Throwable t) {

            }
        });
    }
}
