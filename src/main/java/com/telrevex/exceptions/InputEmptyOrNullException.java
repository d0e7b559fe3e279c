package com.telrevex.exceptions;

/**
 * Thrown when an input the call needs is empty or null.
 */
public class InputEmptyOrNullException extends Exception {

    public InputEmptyOrNullException() {
        super();
    }

    public InputEmptyOrNullException(String message) {
        super(message);
    }
}
