package com.beltador.gamelib.exception;

/** A misuse of the SDK's own API. */
public class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }
}
