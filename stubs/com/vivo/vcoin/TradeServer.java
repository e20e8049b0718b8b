package com.vivo.vcoin;

import com.sun.net.httpserver.HttpServer;
import com.velromex.ad.VivoSignUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for the vivo pay order server: POST /vcoin/trade on loopback checks the form's signature and opens an order. */
public class TradeServer {
    public static HttpServer start(int port, String appKey) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/vcoin/trade", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] nameValue = pair.split("=", 2);
                if (nameValue.length == 2) {
                    form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
                }
            }
            // Only the signature is checked here: app and order fields are not validated, and a
            // matching signature always gets a random order number and access key, while a
            // mismatch still gets HTTP 200 with respCode 400.
            String body = VivoSignUtils.getVivoSign(form, appKey).equals(form.get("signature"))
                    ? "{\"respCode\":\"200\",\"orderNumber\":\"" + UUID.randomUUID() + "\",\"accessKey\":\"" + UUID.randomUUID() + "\"}"
                    : "{\"respCode\":\"400\",\"respMsg\":\"bad signature\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
