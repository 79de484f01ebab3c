package server;

import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;
import com.google.protobuf.TextFormat;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's backend, which can't be had here: a plain HTTP server on this machine.
 * POST .../PortCall?Port=NAME takes the port's protobuf request and answers from members.properties,
 * by the member id in the request ("default" where the file names no reply for that member): a
 * protobuf text-format reply, or "status N" for the one status byte N. Other paths serve the files
 * under www/ (the ad images and the plain pages the app's URLs name).
 */
public class StandInServer {
    private static final Map<String, String> PACKAGES = new HashMap<>();

    static {
        PACKAGES.put("AdvertSendIncrease", "guard");
        PACKAGES.put("AppWordConfigBrowse", "guard");
        PACKAGES.put("ADConfigBrowse", "ad");
        PACKAGES.put("DynamicAuthorityQuery", "dynamic");
        PACKAGES.put("ConsumeADInfoBrowse", "nimcall");
        PACKAGES.put("CallAuthrityQuery", "girlschat");
        PACKAGES.put("MemberCertificationQuery", "mine");
    }

    private final HttpServer server;
    private final Properties replies = new Properties();
    private final File www;
    /**
     * Each request taken, as "Port: request in text format" or "GET path".
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public StandInServer(int port, File dataDir) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(dataDir, "members.properties")), StandardCharsets.UTF_8)) {
            replies.load(reader);
        }
        www = new File(dataDir, "www");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int code = 200;
        try {
            if (path.endsWith("/PortCall")) {
                body = answer(port(exchange.getRequestURI().getRawQuery()), exchange.getRequestBody().readAllBytes());
            } else {
                requests.add("GET " + path);
                File file = new File(www, path.substring(1));
                body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                code = file.isFile() ? 200 : 404;
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            code = 500;
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String port(String query) {
        for (String pair : query.split("&")) {
            if (pair.startsWith("Port=")) {
                return URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
            }
        }
        throw new IllegalArgumentException("no Port in " + query);
    }

    private byte[] answer(String port, byte[] request) throws Exception {
        String outer = "pb." + PACKAGES.get(port) + "." + port + "$" + port;
        Message onPack = (Message) Class.forName(outer + "OnPack").getMethod("parseFrom", byte[].class).invoke(null, (Object) request);
        requests.add(port + ": " + TextFormat.shortDebugString(onPack));
        String member = "default";
        for (FieldDescriptor field : onPack.getDescriptorForType().getFields()) {
            if (field.getName().equalsIgnoreCase("memberid") && onPack.hasField(field)) {
                member = String.valueOf(onPack.getField(field));
            }
        }
        String reply = replies.getProperty(member + "." + port, replies.getProperty("default." + port, ""))
                .replace("{host}", baseUrl());
        if (reply.startsWith("status ")) {
            return new byte[]{(byte) Integer.parseInt(reply.substring(7).trim())};
        }
        Message.Builder toPack = (Message.Builder) Class.forName(outer + "ToPack").getMethod("newBuilder").invoke(null);
        TextFormat.merge(reply, toPack);
        return toPack.build().toByteArray();
    }

    /**
     * Runs the server alone: [port] [data folder], by default 8090 and stubs/server.
     */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
                new File(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("Server stand-in at " + server.baseUrl());
    }
}
