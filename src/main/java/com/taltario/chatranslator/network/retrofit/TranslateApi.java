/*
 * Declares the translation service endpoints, which are resolved against the base URL given to the
 * Retrofit builder. Every argument, including the API key, is sent as a URL query parameter. The
 * two POST methods therefore send no request body, and each call's JSON reply is converted into
 * its model type.
 */
package com.taltario.chatranslator.network.retrofit;

import com.taltario.chatranslator.network.retrofit.models.AllLangsGson;
import com.taltario.chatranslator.network.retrofit.models.DetectGson;
import com.taltario.chatranslator.network.retrofit.models.TranslateGson;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TranslateApi {

    @GET("getLangs")
    Call<AllLangsGson> getAllLangs(@Query("ui") String theUiLanguage, @Query("key") String theAPIKey);

    @POST("detect")
    Call<DetectGson> detectLang(@Query("key") String theAPIKey, @Query("text") String theTextToTest);

    @POST("translate")
    Call<TranslateGson> translateText(@Query("key") String theAPIKey, @Query("text") String theText, @Query("lang") String theTranslationLanguage);
}
