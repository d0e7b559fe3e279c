package com.telrevex.feeds;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Another member of the club posting from their own phone, through the server's API. */
final class OtherMember {
    private static final ObjectMapper JSON = new ObjectMapper();
    private final String sessionId;

    private OtherMember(String sessionId) {
        this.sessionId = sessionId;
    }

    static OtherMember login(String email, String password) throws IOException {
        String body = JSON.writeValueAsString(Map.of("user", email, "password", password));
        return new OtherMember(JSON.readTree(call("/api/login", null, "application/json", body)).path("sessionId").asText());
    }

    /** Posts a text to the facility feed. */
    void post(String text) throws IOException {
        call("/api/feeds", sessionId, "text/plain", text);
    }

    private static byte[] call(String path, String sessionId, String type, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.portal.example" + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("appKey", "YOUR_APP_KEY");
        c.setRequestProperty("Content-Type", type);
        if (sessionId != null) {
            c.setRequestProperty("sessionId", sessionId);
        }
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
