package com.telrevex.exceptions;

/**
 * Thrown when the device has no network connection.
 */
public class NoNetConnectionException extends Exception {

    public NoNetConnectionException() {
        super();
    }

    public NoNetConnectionException(String message) {
        super(message);
    }
}
