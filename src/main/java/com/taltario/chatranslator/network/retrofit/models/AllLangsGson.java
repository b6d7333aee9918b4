package com.taltario.chatranslator.network.retrofit.models;

import java.util.List;
import java.util.Map;

/** The service's getLangs answer: the translation directions, and each language's name by its code. */
public class AllLangsGson {

    List<String> dirs;
    Map<String, String> langs;

    public Map<String, String> getLangs() {
        return langs;
    }
}
