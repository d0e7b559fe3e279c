package com.telrevex.exceptions;

/**
 * Thrown when the login was not successful.
 */
public class LoginUnsuccessfulException extends Exception {

    public LoginUnsuccessfulException() {
        super();
    }

    public LoginUnsuccessfulException(String message) {
        super(message);
    }
}
