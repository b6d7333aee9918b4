package com.taltario.chatranslator.network;

public class Keys {

    /** The translation service's API key, from the system property chatranslator.key; none is built in. */
    public static String getKey() {
        return System.getProperty("chatranslator.key", "");
    }
}
