/*
 * Holds a status code string, set once in the constructor.
 */
package com.telrevex.appevents;

public class ExceptionHandlerEvent {
    String statusCode;
    public ExceptionHandlerEvent(String statusCode){
        this.statusCode=statusCode;
    }
}
