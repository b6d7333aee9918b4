/*
 * Stand-in for the translation service (translate.yandex.net, API v1.5), which can't be reached here: a
 * small HTTP server on 127.0.0.1 that answers getLangs, detect and translate with the service's JSON.
 * language-detector detects among the app's seven languages; nothing is translated: translate gives the
 * text back under the detected-to-target direction. An empty key gets the service's 401 error.
 */
package com.taltario.chatranslator.network;

import com.google.gson.Gson;
import com.optimaize.langdetect.DetectedLanguage;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class TranslationServiceStub {

    static final String[] LANGUAGES = {"zh", "en", "fr", "de", "it", "ja", "ko"};

    final HttpServer server;
    final LanguageDetector detector;

    /** Starts serving on the given port of 127.0.0.1; 0 takes a free one. */
    public TranslationServiceStub(int port) throws IOException {
        List<LdLocale> locales = new ArrayList<>();
        for (String language : LANGUAGES) {
            locales.add(LdLocale.fromString(language.equals("zh") ? "zh-CN" : language));
        }
        detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                .withProfiles(new LanguageProfileReader().readBuiltIn(locales)).build();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The address to give the app's chatranslator.baseUrl setting. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], UTF_8), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        String text = query.getOrDefault("text", "");
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        if (query.getOrDefault("key", "").isEmpty()) {
            status = 401;
            answer.put("code", status);
            answer.put("message", "API key is invalid");
        } else if (path.endsWith("/getLangs")) {
            Locale ui = new Locale(query.getOrDefault("ui", "en"));
            List<String> dirs = new ArrayList<>();
            Map<String, String> langs = new LinkedHashMap<>();
            for (String from : LANGUAGES) {
                langs.put(from, new Locale(from).getDisplayLanguage(ui));
                for (String to : LANGUAGES) {
                    if (!from.equals(to)) {
                        dirs.add(from + "-" + to);
                    }
                }
            }
            answer.put("dirs", dirs);
            answer.put("langs", langs);
        } else if (path.endsWith("/detect")) {
            answer.put("code", status);
            answer.put("lang", detect(text));
        } else if (path.endsWith("/translate")) {
            String lang = query.getOrDefault("lang", "");
            answer.put("code", status);
            answer.put("lang", detect(text) + "-" + lang.substring(lang.lastIndexOf('-') + 1));
            answer.put("text", List.of(text));
        } else {
            status = 404;
            answer.put("code", status);
            answer.put("message", "Not found");
        }
        byte[] body = new Gson().toJson(answer).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The most probable of the seven languages' codes, or "" when none scores. */
    String detect(String text) {
        List<DetectedLanguage> found = detector.getProbabilities(text);
        return found.isEmpty() ? "" : found.get(0).getLocale().getLanguage();
    }

    /** Serves on the port given as the first argument until the process is stopped. */
    public static void main(String[] args) throws IOException {
        System.out.println("Translation service stand-in at " + new TranslationServiceStub(Integer.parseInt(args[0])).getBaseUrl());
    }
}
