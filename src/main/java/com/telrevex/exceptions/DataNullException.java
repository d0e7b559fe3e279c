package com.telrevex.exceptions;

/**
 * Thrown when the server returned no data (or no status) for a call.
 */
public class DataNullException extends Exception {

    public DataNullException() {
        super();
    }

    public DataNullException(String message) {
        super(message);
    }
}
