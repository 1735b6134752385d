// Stand-in for the app's school server (and its outer address, which lists the schools): a small
// HTTP server on 127.0.0.1 with an in-memory Store. It answers POST/GET at /tsh/app/<action> and
// /gxy/<action> in the envelope {"code", "memo", "result"} that BaseHttpHeaderResult reads, and
// serves uploaded files at /files/<name> (the rest of one from a "Range: bytes=N-" start). Point
// the app at it with HttpConfig.getInstance().setOuterServerAddress(server.url()); the schools it
// lists carry url() + "/tsh/app/" as their server address, so every other action comes here too.
//
// Adding actions: each area has one class in this package with a static register(BackendServer)
// that calls server.action("<action as the command's getUrlAction()>", request -> result) for each
// of its actions (see SchoolActions); list the class once in the constructor below. A handler
// reads the request (Request.param works alike for form, multipart and JSON bodies), reads and
// writes server.store(), and returns the result object (Gson turns maps, lists and models into
// JSON), a Reply for its own success memo, or throws Failure(code, memo).
package com.garvolix.backend;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    public static final String SUCCESS_CODE = BaseHttpHeaderResult.SUCCESS_CODE;
    /** a request that the server refuses: missing or unknown data */
    public static final String FAIL_CODE = "010000";

    /** one action: computes its result from the request and the store */
    public interface Action {
        Object handle(Request request) throws Exception;
    }

    /** a success answer with its own memo */
    public static class Reply {
        final Object result;
        final String memo;

        public Reply(Object result, String memo) {
            this.result = result;
            this.memo = memo;
        }
    }

    /** a refused request: answered with this code and memo */
    public static class Failure extends RuntimeException {
        final String code;

        public Failure(String code, String memo) {
            super(memo);
            this.code = code;
        }

        public Failure(String memo) {
            this(FAIL_CODE, memo);
        }
    }

    private final Map<String, Action> actions = new HashMap<String, Action>();
    private final Store store = new Store();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;

    public BackendServer() {
        SchoolActions.register(this);
        UserActions.register(this);
        TeamData.register(this);
        FileActions.register(this);
        PracticeActions.register(this);
        PostActions.register(this);
        TaskActions.register(this);
        LoginActions.register(this);
        MeActions.register(this);
        UserFindActions.register(this);
        JobShowActions.register(this);
        FindActions.register(this);
        MessageActions.register(this);
        TeamActions.register(this);
        SignActions.register(this);
        JobActions.register(this);
    }

    public void action(String name, Action action) {
        actions.put(name, action);
    }

    public Store store() {
        return store;
    }

    public synchronized BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] file = store.file(path.substring("/files/".length()).replaceAll("-(small|medium|big)$", ""));
                String range = exchange.getRequestHeaders().getFirst("Range");
                if (file != null && range != null && range.matches("bytes=\\d+-")) {
                    // 断点续传：从请求的位置发到末尾
                    int from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), file.length);
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
                    send(exchange, 206, java.util.Arrays.copyOfRange(file, from, file.length), "application/octet-stream");
                    return;
                }
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            String name = path.startsWith("/tsh/app/") ? path.substring("/tsh/app/".length())
                    : path.startsWith("/gxy/") ? path.substring("/gxy".length()) : null;
            Action action = name == null ? null : actions.get(name);
            if (action == null) {
                send(exchange, 404, ("no such action: " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<String, Object>();
            try {
                Object result;
                synchronized (store) {
                    result = action.handle(new Request(exchange, this));
                }
                Reply reply = result instanceof Reply ? (Reply) result : new Reply(result, "成功");
                envelope.put("code", SUCCESS_CODE);
                envelope.put("memo", reply.memo);
                envelope.put("result", reply.result);
            } catch (Failure failure) {
                envelope.put("code", failure.code);
                envelope.put("memo", failure.getMessage());
                envelope.put("result", null);
            }
            send(exchange, 200, gson.toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
