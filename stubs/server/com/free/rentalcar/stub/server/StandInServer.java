package com.free.rentalcar.stub.server;

import com.alibaba.fastjson.JSONObject;
import com.free.framework.security.CipherFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Stand-in for the app's backend server (the real one can't be had): not the real server. The app's
 * backend as the app sees it, on the JDK's HTTP server, bound to 127.0.0.1 only. It keeps its state
 * in memory (State, from seed.json) and computes each answer from the request and that state.
 *
 * Protocol (the app's modules/net decides):
 *  - POST to any path: form fields command, token, info (JSON text), url-encoded UTF-8; or
 *    multipart/form-data (uploads: file parts by part name, then text parts command/token/info).
 *  - Reply {"status": int, "msg": string, "info": ...}; status 0 ok, 2 token not known (the app logs
 *    out), other = error shown with msg. Sent as text/plain; charset=UTF-8: the JSON encrypted by the
 *    app's own CipherFactory.getCipher("des") then URL-encoded (DecryptingResponseListener), except
 *    multipart requests (uploads), whose reply is the plain JSON (PlainResponseListener).
 *  - GET: files and pages registered with page(...); others 404.
 *
 * API for the parts:
 *  - static StandInServer start(int port)     0 = a free port; starts every group in Groups.ALL
 *  - String url()  ("http://127.0.0.1:PORT"), int port(), void stop(), State state()
 *  - void command(String name, Handler h)      a command, whatever the path it is posted to
 *  - void post(String path, Handler h)         a path whose posts carry no command (collectParkArea);
 *                                              it takes the path's posts before any command
 *  - void page(String path, String contentType, Page p)   GET; a path ending in "/" serves all
 *    void page(String path, String contentType, byte[] body)   paths below it (longest wins)
 *  - void failNext(String commandOrPath, int status, String msg)   the next such request fails
 *  Handler: Object handle(Call c); the value is sent as "info" as is (null = no "info" key, a String
 *  is a JSON string); throw Fail(status, msg[, info]) for an error. Call: method, path, command, token,
 *  info(), field(name), files(), user(), requireUser(), state(), server(). A part adds its commands in
 *  its own CommandGroup file and one line to Groups.ALL.
 *  Each request is logged as one line: method, path, command, reply status (no tokens or passwords).
 *  main(args): starts it on args[0] (default 8088) and prints the url.
 */
public final class StandInServer {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state = new State();
    private final Map<String, Handler> commands = new ConcurrentHashMap<>();
    private final Map<String, Handler> posts = new ConcurrentHashMap<>();
    private final Map<String, Page> pages = new ConcurrentHashMap<>();
    private final Map<String, String> pageTypes = new ConcurrentHashMap<>();
    private final Map<String, Fail> failures = new ConcurrentHashMap<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
    }

    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            for (CommandGroup group : Groups.ALL) {
                group.register(server);
            }
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("stand-in server at " + server.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public State state() {
        return state;
    }

    /** Stops it (a test's "server down"). */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public void command(String name, Handler h) {
        commands.put(name, h);
    }

    public void post(String path, Handler h) {
        posts.put(path, h);
    }

    public void page(String path, String contentType, Page p) {
        pageTypes.put(path, contentType);
        pages.put(path, p);
    }

    public void page(String path, String contentType, byte[] body) {
        page(path, contentType, c -> body);
    }

    public void failNext(String commandOrPath, int status, String msg) {
        failures.put(commandOrPath, new Fail(status, msg));
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("POST".equals(ex.getRequestMethod())) {
                service(ex, path);
            } else {
                serve(ex, path);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain; charset=UTF-8", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private void service(HttpExchange ex, String path) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new HashMap<>();
        Map<String, Call.FilePart> files = new HashMap<>();
        Matcher m = type == null ? null : BOUNDARY.matcher(type);
        boolean multipart = type != null && type.toLowerCase().startsWith("multipart/") && m.find();
        if (multipart) {
            parseMultipart(body, m.group(1), fields, files);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), fields);
        }
        Call c = new Call(this, "POST", path, fields, files);
        Handler h = posts.get(path);
        String key = h != null ? path : c.command;
        if (h == null) {
            h = c.command == null ? null : commands.get(c.command);
        }
        JSONObject envelope = new JSONObject(true);
        try {
            Fail injected = key == null ? null : failures.remove(key);
            if (injected != null) {
                throw injected;
            }
            if (h == null) {
                throw new Fail(1, c.command == null ? "nothing answers " + path : "unknown command: " + c.command);
            }
            Object info = h.handle(c);
            envelope.put("status", 0);
            envelope.put("msg", "ok");
            if (info != null) {
                envelope.put("info", info);
            }
        } catch (Fail f) {
            envelope.put("status", f.status);
            envelope.put("msg", f.msg);
            if (f.info != null) {
                envelope.put("info", f.info);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.put("status", 1);
            envelope.put("msg", "server error: " + e);
        }
        System.out.println("[server] POST " + path + " " + (c.command == null ? "-" : c.command)
                + " -> " + envelope.getIntValue("status"));
        String json = envelope.toJSONString();
        String text;
        if (multipart) {
            text = json;
        } else {
            try {
                text = URLEncoder.encode(CipherFactory.getCipher("des").encrypt(json), "UTF-8");
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        reply(ex, 200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange ex, String path) throws IOException {
        String key = null;
        for (String p : pages.keySet()) {
            boolean fits = p.equals(path) || p.endsWith("/") && path.startsWith(p);
            if (fits && (key == null || p.length() > key.length())) {
                key = p;
            }
        }
        Map<String, String> fields = new HashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), fields);
        byte[] body = key == null ? null : pages.get(key).serve(new Call(this, ex.getRequestMethod(), path, fields, new HashMap<>()));
        int code = body == null ? 404 : 200;
        System.out.println("[server] " + ex.getRequestMethod() + " " + path + " -> " + code);
        reply(ex, code, body == null ? "text/plain; charset=UTF-8" : pageTypes.get(key),
                body == null || "HEAD".equals(ex.getRequestMethod()) ? null : body);
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String text, Map<String, String> fields) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            fields.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: a part with a filename is a file, the others are UTF-8 text fields. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Call.FilePart> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = {'\r', '\n', '\r', '\n'};
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            int headerEnd = indexOf(body, blank, start);
            int next = headerEnd < 0 ? -1 : indexOf(body, delimiter, headerEnd + 4);
            if (next < 0) {
                return;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = header(headers, "(?:^|[;\\s])name=\"([^\"]*)\"");
            String filename = header(headers, "filename=\"([^\"]*)\"");
            if (filename != null) {
                files.put(name, new Call.FilePart(filename, header(headers, "(?i)Content-Type:\\s*([^\\r\\n;]+)"), data));
            } else if (name != null) {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String header(String headers, String regex) {
        Matcher m = Pattern.compile(regex).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
