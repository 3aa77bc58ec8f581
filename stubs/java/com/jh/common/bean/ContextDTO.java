package com.jh.common.bean;

import com.jh.common.login.ILoginService;

/** Stand-in for the common library's signed-in context (outside library, not part of this project). */
public class ContextDTO {
    private static final ContextDTO INSTANCE = new ContextDTO();

    /** Thrown when there is no signed-in context. */
    public static class UnInitiateException extends RuntimeException {
        public UnInitiateException(String message) {
            super(message);
        }
    }

    public static ContextDTO getInstance() {
        return INSTANCE;
    }

    public static String getUserId() {
        return ILoginService.getIntance().getLoginUserId();
    }

    public static String getCurrentUserId() {
        return getUserId();
    }

    /** The signed-in user, as the network library sends it; there is none when signed out. */
    public static String getEncodedString() {
        if (!ILoginService.getIntance().isUserLogin()) {
            throw new UnInitiateException("not signed in");
        }
        return getUserId();
    }
}
