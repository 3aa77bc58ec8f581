/*
 * Checked exception for badge operations, carrying a message and optionally the underlying cause.
 */
package com.jh.ordermeal.message.shortcutbadger;

/**
 * Some {@link Exception} for badges
 */
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception e) {
        super(message, e);
    }
}
