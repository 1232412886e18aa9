/*
 * Keeps one shared TextToSpeech engine, built on first use or by intSpeech, and queues text on it
 * with an optional progress listener.
 */
package com.fenrivan.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Locale;

/**
 * Reads text aloud with Android's TextToSpeech.
 */
public class Speech {

    private static TextToSpeech textToSpeech;

    /**
     * Sets up a new engine, releasing the one before. appId named the account of a vendor speech
     * service; Android's engine needs none.
     */
    public static void intSpeech(Context context, String appId) {
        // The old engine is shut down so that its resources are freed before the new one replaces
        // it.
        if (textToSpeech != null)
            textToSpeech.shutdown();
        // The application context keeps the static engine from holding on to an Activity.
        textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Chinese is set only after a successful init; otherwise the engine keeps its
                // default language.
                if (status == TextToSpeech.SUCCESS)
                    textToSpeech.setLanguage(Locale.CHINA);
            }
        });
    }

    /**
     * Queues text after what is being read; listener (may be null) hears about it by the text as
     * utterance id.
     */
    public static void speak(Context context, String text, UtteranceProgressListener listener) {
        if (textToSpeech == null)
            intSpeech(context, null);
        // This is replaced on every call, so only the latest listener hears about any text still
        // queued.
        textToSpeech.setOnUtteranceProgressListener(listener);
        HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, params);
    }
}
