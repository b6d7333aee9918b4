package com.taltario.chatranslator.network.retrofit.models;

/** The service's detect answer. */
public class DetectGson {

    int code;
    String lang;

    public String getLang() {
        return lang;
    }
}
