package com.free.rentalcar.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/*
 * Part of the stand-in server (not the real server): one request as a handler sees it.
 * POST: the form fields (or multipart text parts) command, token, info and any others;
 * GET (pages): the query parameters as fields.
 */
public final class Call {
    /** A multipart file part. */
    public static final class FilePart {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    /** null when the request has none (collectParkArea, pages). */
    public final String command;
    /** null when the request has none. */
    public final String token;
    private final StandInServer server;
    private final Map<String, String> fields;
    private final Map<String, FilePart> files;
    private JSONObject info;

    Call(StandInServer server, String method, String path, Map<String, String> fields, Map<String, FilePart> files) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.fields = fields;
        this.files = files;
        this.command = fields.get("command");
        String t = fields.get("token");
        this.token = t == null || t.isEmpty() ? null : t;
    }

    /** The parsed "info" field; an empty object when it is absent. */
    public JSONObject info() {
        if (info == null) {
            String text = fields.get("info");
            try {
                info = text == null || text.trim().isEmpty() ? null : JSON.parseObject(text);
            } catch (RuntimeException e) {
                throw new Fail(1, "info is not JSON");
            }
            if (info == null) {
                info = new JSONObject();
            }
        }
        return info;
    }

    /** Any other form field (or query parameter), or null. */
    public String field(String name) {
        return fields.get(name);
    }

    /** Multipart file parts by part name (empty for form posts). */
    public Map<String, FilePart> files() {
        return files;
    }

    /** The user whose token this is; null for no token, an unknown one or an anonymous one. */
    public User user() {
        return token == null ? null : server.state().userOf(token);
    }

    /** The token's user, or Fail(2) so that the app logs out. */
    public User requireUser() {
        User u = user();
        if (u == null) {
            throw new Fail(2, "登录已过期，请重新登录");
        }
        return u;
    }

    public State state() {
        return server.state();
    }

    public StandInServer server() {
        return server;
    }
}
