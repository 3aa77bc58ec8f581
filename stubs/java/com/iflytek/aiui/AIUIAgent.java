package com.iflytek.aiui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the iFlytek AIUI SDK's agent (speech service, not rebuilt). It takes the commands the
 * SDK knows (7 wake-up, 6 stop, 22/23 start/stop record, 21 clean history, 27 TTS) and answers with
 * events on the main thread: 3 state (1 idle, 2 ready, 3 working), 4 wake-up, 13 connected, 11/12
 * record start/stop and 1 results. In place of the microphone, the words "heard" are the text of the
 * system property {@code aiui.speech}, read when recording starts: the recognised text comes as an
 * "iat" result while recording, and on stop an "nlp" result carries the intent built from that text
 * (rc 0 with an answer; rc 4, nothing understood, when nothing was said).
 */
public class AIUIAgent {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AIUIListener listener;
    private boolean destroyed;
    private String heard;

    private AIUIAgent(AIUIListener listener) {
        this.listener = listener;
    }

    /**
     * Context and params are ignored here, whereas the real SDK takes its settings from the params
     * JSON.
     */
    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        AIUIAgent agent = new AIUIAgent(listener);
        agent.post(3, 2, null);
        agent.post(13, 0, null);
        return agent;
    }

    public void sendMessage(AIUIMessage message) {
        if (destroyed) {
            return;
        }
        switch (message.msgType) {
            case 7:
                post(3, 3, null);
                post(4, 0, null);
                break;
            case 6:
                heard = null;
                post(3, 1, null);
                break;
            case 22:
                heard = System.getProperty("aiui.speech", "");
                post(11, 0, null);
                post(1, 0, result("iat", iat(heard)));
                break;
            case 23:
                if (heard != null) {
                    post(12, 0, null);
                    post(1, 0, result("nlp", nlp(heard)));
                    heard = null;
                }
                break;
            // Commands 21 (clean history) and 27 (TTS) also end here, with no effect and no event,
            // and only the type of a message is ever read; the real agent clears the dialogue
            // history and speaks the given text.
            default:
                break;
        }
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private static JSONObject iat(String text) {
        try {
            JSONArray ws = new JSONArray();
            for (int i = 0; i < text.length(); i++) {
                ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", text.substring(i, i + 1)))));
            }
            return new JSONObject().put("text", new JSONObject().put("ws", ws).put("ls", false));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject nlp(String text) {
        try {
            JSONObject intent = new JSONObject().put("text", text).put("uuid", UUID.randomUUID().toString());
            if (text.trim().isEmpty()) {
                intent.put("rc", 4);
            } else {
                intent.put("rc", 0).put("service", "openQA").put("answer", new JSONObject().put("text", text));
            }
            return new JSONObject().put("intent", intent);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object[] result(String sub, JSONObject content) {
        try {
            String info = new JSONObject().put("data", new JSONArray().put(new JSONObject()
                    .put("params", new JSONObject().put("sub", sub))
                    .put("content", new JSONArray().put(new JSONObject().put("cnt_id", "0"))))).toString();
            Bundle data = new Bundle();
            data.putByteArray("0", content.toString().getBytes(StandardCharsets.UTF_8));
            return new Object[]{info, data};
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void post(final int eventType, final int arg1, final Object[] result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onEvent(new AIUIEvent(eventType, arg1, 0,
                            result == null ? "" : (String) result[0], result == null ? null : (Bundle) result[1]));
                }
            }
        });
    }
}
