package com.free.rentalcar.stub.server;

/*
 * Part of the stand-in server (not the real server): thrown by a handler for an error reply
 * {status, msg[, info]}. Status 2 means the token is not known (the app logs the user out);
 * any other non-zero status is an error the app shows with msg.
 */
public class Fail extends RuntimeException {
    public final int status;
    public final String msg;
    public final Object info;

    public Fail(int status, String msg) {
        this(status, msg, null);
    }

    public Fail(int status, String msg, Object info) {
        super(msg);
        this.status = status;
        this.msg = msg;
        this.info = info;
    }
}
