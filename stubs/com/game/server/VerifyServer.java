/*
 * Stand-in for the game's purchase verify server: a small HTTP server on 127.0.0.1, started with
 * the app's RSA public key. For a POST of {packageName, signature, signedData} it answers
 * {"errorCode":0} when the signature verifies signedData and the packageName in signedData is the
 * posted one, else {"errorCode":1}.
 * Run: VerifyServer <base64 public key> [port]
 */
package com.game.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import org.json.JSONObject;

public class VerifyServer {

    private final HttpServer _server;
    private final PublicKey _key;

    public VerifyServer(String base64PublicKey, int port) throws Exception {
        _key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(base64PublicKey)));
        _server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        _server.createContext("/", this::handle);
        _server.start();
    }

    /** The address to post to, for VERIFY_URL_DEFAULT. */
    public String getUrl() {
        return "http://127.0.0.1:" + _server.getAddress().getPort() + "/Verify.php";
    }

    public void stop() {
        _server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int errorCode = 1;
        try {
            JSONObject request = new JSONObject(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String signedData = request.getString("signedData");
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(_key);
            signature.update(signedData.getBytes(StandardCharsets.UTF_8));
            if ("POST".equals(exchange.getRequestMethod())
                    && signature.verify(Base64.getDecoder().decode(request.getString("signature")))
                    && request.getString("packageName").equals(new JSONObject(signedData).optString("packageName"))) {
                errorCode = 0;
            }
        } catch (Exception e) {
            System.err.println("verify: " + e);
        }
        byte[] body = ("{\"errorCode\":" + errorCode + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        VerifyServer server = new VerifyServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8099);
        System.out.println("verify server at " + server.getUrl());
    }
}
