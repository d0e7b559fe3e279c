package com.telrevex.exceptions;

/**
 * Thrown when a call is made without the headers (session) it needs.
 */
public class HeadersNullException extends Exception {

    public HeadersNullException() {
        super();
    }

    public HeadersNullException(String message) {
        super(message);
    }
}
