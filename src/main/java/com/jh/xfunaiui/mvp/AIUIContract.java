/*
 * Pairs an abstract Presenter, which takes raw AIUIEvent objects, with a View interface that only
 * ever gets a boolean flag and a result string.
 */
package com.jh.xfunaiui.mvp;

import com.iflytek.aiui.AIUIEvent;

/** The voice panel's MVP contract: the presenter drives the AIUI agent, the view shows its results. */
public class AIUIContract {

    /**
     * Presenter is an abstract class, so an implementation cannot also extend another class.
     */
    public abstract static class Presenter {
        public abstract void checkAIUIAgent();

        public abstract void startVoiceNlp();

        public abstract void stopVoiceNlp();

        public abstract void destroyVoiceNlp();

        public abstract void resolveAIUIResult(AIUIEvent event);
    }

    public interface View {
        void resolveAIUIResult(boolean signal, String result);

        void showIATResult(String result);

        void checkAIUIAgent(boolean isAIUIAgent);
    }
}
