// Stands in for the shop's server (not available): serves the app's actions over its seed data.
package com.seldevo.jjhl.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * The shop server on a free loopback port. Actions are registered by their path and answer with
 * the app's reply format: {"statusCode", "message", "result"}. Everything else under the server
 * is a file: images (a plain placeholder picture) and the downloadable package.
 */
public class ShopServer {
    public interface Action {
        /** Returns the reply body: JSON from ok()/fail(), or an HTML page. */
        String handle(Map<String, String> params);
    }

    public static final Gson GSON = new Gson();
    /** The seed data, changed in place by the actions. */
    public final JsonObject seed;
    /** Each request: its path and parameters, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Action> actions = new HashMap<>();
    private HttpServer server;

    public ShopServer() {
        try (Reader reader = Files.newBufferedReader(new File("stubs/server/seed.json").toPath(), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        StartActions.register(this);
        AccountActions.register(this);
        MoneyActions.register(this);
        MerchantActions.register(this);
        CommodityActions.register(this);
        OrderActions.register(this);
    }

    public void register(String path, Action action) {
        actions.put(path, action);
    }

    public ShopServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange), StandardCharsets.UTF_8), params);
        requests.add(path + " " + params);
        Action action = actions.get(path);
        byte[] body;
        String type;
        if (action != null) {
            String reply;
            synchronized (this) {
                reply = action.handle(params);
            }
            body = reply.getBytes(StandardCharsets.UTF_8);
            type = reply.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
        } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
            body = placeholderImage();
            type = "image/png";
        } else if (path.endsWith(".apk")) {
            body = "a package that is not this app".getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.android.package-archive";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] placeholderImage() throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, 0xCCCCCC);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /****************** replies and seed helpers for the actions ******************/

    public static String ok(Object result) {
        return reply(200, "操作成功", result);
    }

    public static String fail(int statusCode, String message) {
        return reply(statusCode, message, null);
    }

    private static String reply(int statusCode, String message, Object result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", statusCode);
        reply.addProperty("message", message);
        reply.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        return GSON.toJson(reply);
    }

    /** A seed list by its name. */
    public JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    /** The first record of a seed list whose field has the given value (compared as text). */
    public JsonObject find(String name, String field, String value) {
        for (JsonElement element : list(name)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A description page: "签名错误" unless `sign` is the MD5 of the other parameters, sorted and
     * joined as "k=v&" (as the app signs page addresses); else the record's name and text.
     */
    public static String signedPage(Map<String, String> params, JsonObject record, String nameField, String textField, String missing) {
        TreeMap<String, String> sorted = new TreeMap<>(params);
        String sign = sorted.remove("sign");
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            query.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        String body = !md5(query.toString()).equals(sign) ? "签名错误" : record == null ? missing
                : "<h3>" + record.get(nameField).getAsString() + "</h3><p>" + record.get(textField).getAsString() + "</p>";
        return "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    /** The user's entry for the id in a collections list ({userId, <idField>}), or null. */
    public JsonObject collection(String collections, String userId, String idField, String id) {
        for (JsonElement element : list(collections)) {
            JsonObject collection = element.getAsJsonObject();
            if (collection.get("userId").getAsString().equals(userId) && collection.get(idField).getAsString().equals(id)) {
                return collection;
            }
        }
        return null;
    }

    /** Adds or removes the user's entry; refused when it is already so. */
    public String collect(String collections, String userId, String idField, String id, boolean add, String what) {
        JsonObject collection = collection(collections, userId, idField, id);
        if (add == (collection != null)) {
            return fail(202, add ? "您已收藏过该" + what : "您还没有收藏该" + what);
        }
        if (add) {
            JsonObject record = new JsonObject();
            record.addProperty("userId", Integer.parseInt(userId));
            record.addProperty(idField, Integer.parseInt(id));
            list(collections).add(record);
        } else {
            list(collections).remove(collection);
        }
        return ok(add ? "收藏成功" : "已取消收藏");
    }

    /** The records (of the list named records, by idField) that the user's collections name. */
    public List<JsonElement> collected(String collections, String userId, String idField, String records) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement element : list(collections)) {
            JsonObject collection = element.getAsJsonObject();
            if (collection.get("userId").getAsString().equals(userId)) {
                found.add(find(records, idField, collection.get(idField).getAsString()));
            }
        }
        return found;
    }

    /** One page of records (pages of 10, numbered from 1); 201 past the end. */
    public static String page(List<JsonElement> records, Map<String, String> params) {
        int pageNum = params.containsKey("pageNum") ? Integer.parseInt(params.get("pageNum")) : 1;
        int from = (pageNum - 1) * 10;
        if (from >= records.size()) {
            return fail(201, "没有更多数据了");
        }
        JsonArray page = new JsonArray();
        for (JsonElement record : records.subList(from, Math.min(from + 10, records.size()))) {
            page.add(record);
        }
        return ok(page);
    }
}
