package com.syvevia.superlaunchpad.inapppurchase.util;

/**
 * Exception thrown when Base64 input cannot be decoded.
 */
public class Base64DecoderException extends Exception {
    /**
     * Takes no message; the String constructor passes its text to Exception.
     */
    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String s) {
        super(s);
    }
}
