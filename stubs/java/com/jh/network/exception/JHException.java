package com.jh.network.exception;

/** Stand-in for the network library's exception (outside library, not part of this project). */
public class JHException extends Exception {
    public JHException(String message) {
        super(message);
    }
}
