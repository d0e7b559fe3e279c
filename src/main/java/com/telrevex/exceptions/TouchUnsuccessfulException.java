package com.telrevex.exceptions;

/**
 * Thrown when a login attempt ("touch") is not successful.
 */
public class TouchUnsuccessfulException extends Exception {

    public TouchUnsuccessfulException() {
        super();
    }

    public TouchUnsuccessfulException(String message) {
        super(message);
    }
}
