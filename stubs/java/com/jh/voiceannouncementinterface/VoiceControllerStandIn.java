package com.jh.voiceannouncementinterface;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.jh.voiceannouncementinterface.dto.BusinessContentDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the voice announcement component (outside this project; the host registers it as
 * "VoiceAnnouncementComponent"/"IVoiceControllerInterface"): reads the text with the system's TextToSpeech.
 * Texts that come before the engine is ready wait for it.
 */
public class VoiceControllerStandIn implements IVoiceControllerInterface, TextToSpeech.OnInitListener {
    private final Context context;
    private TextToSpeech tts;
    private boolean ready;
    private final List<String> pending = new ArrayList<>();

    public VoiceControllerStandIn(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void getVoiceController(int type, BusinessContentDTO content) {
        if (tts == null) {
            tts = new TextToSpeech(context, this);
        }
        if (ready) {
            tts.speak(content.getContentData(), TextToSpeech.QUEUE_ADD, null, null);
        } else {
            pending.add(content.getContentData());
        }
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            for (String text : pending) {
                tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
            }
        }
        pending.clear();
    }
}
