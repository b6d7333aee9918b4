package com.taltario.chatranslator.network.retrofit.models;

import java.util.List;

/** The service's translate answer: the direction, e.g. fr-en, and the translated text. */
public class TranslateGson {

    int code;
    String lang;
    List<String> text;

    public String getLang() {
        return lang;
    }

    public List<String> getText() {
        return text;
    }
}
