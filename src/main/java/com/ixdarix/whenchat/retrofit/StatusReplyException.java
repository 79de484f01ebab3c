/*
 * Wraps a server reply's bytes in a checked exception so they can travel down the Rx error path.
 */
package com.ixdarix.whenchat.retrofit;

/**
 * Carries a one-byte status reply from the server to the observer, which hands it to
 * ResponseHandler.
 */
public class StatusReplyException extends Exception {
    public final byte[] response;

    public StatusReplyException(byte[] response) {
        // Needs at least one byte. The first byte, read as unsigned from 0 to 255, names the
        // status in the message.
        super("status reply " + (response[0] & 0xFF));
        this.response = response;
    }
}
