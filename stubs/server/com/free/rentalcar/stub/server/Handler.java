package com.free.rentalcar.stub.server;

/*
 * Part of the stand-in server (the app's backend as the app sees it; not the real server).
 * A command's handler: its return value becomes the reply's "info" as is (null = no "info" key;
 * a JSONObject, JSONArray, Map, List or bean is sent as JSON; a String is sent as a JSON string).
 * Throw Fail for an error reply.
 */
public interface Handler {
    Object handle(Call c);
}
