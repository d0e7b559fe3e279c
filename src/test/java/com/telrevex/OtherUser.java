package com.telrevex;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Another user of the club's server acting from their own phone while the app under test runs. */
public final class OtherUser {
    private static final ObjectMapper JSON = new ObjectMapper();
    private final String sessionId;

    private OtherUser(String sessionId) {
        this.sessionId = sessionId;
    }

    public static OtherUser login(String email, String password) throws IOException {
        JsonNode answer = call("POST", "/api/login", null,
                JSON.writeValueAsString(Map.of("user", email, "password", password)), null);
        return new OtherUser(answer.path("sessionId").asText());
    }

    /** Sends a direct message to the user with this id; returns the conversation's id. */
    public String sendMessage(int toUserId, String text) throws IOException {
        return call("POST", "/api/messages", sessionId, null,
                JSON.writeValueAsString(Map.of("msg", text, "userId", String.valueOf(toUserId))))
                .path("conversationId").asText();
    }

    /** Posts a feed; returns its id. */
    public String post(String text) throws IOException {
        return call("POST", "/api/feeds", sessionId, JSON.writeValueAsString(Map.of("content", text)), null)
                .path("statusId").asText();
    }

    /** The id of the facility feed's post with this text. */
    public String feedId(String text) throws IOException {
        for (JsonNode post : call("GET", "/api/facilities/feeds", sessionId, null, null).path("posts")) {
            if (text.equals(post.path("content").asText())) {
                return post.path("id").asText();
            }
        }
        throw new AssertionError("no post " + text);
    }

    /** Comments on a feed; returns the comment's id. */
    public String comment(String feedId, String text) throws IOException {
        return call("POST", "/api/feeds/" + feedId + "/comments", sessionId,
                JSON.writeValueAsString(Map.of("content", text)), null).path("statusId").asText();
    }

    /** The id of this user's conversation that has this name. */
    public String conversationId(String name) throws IOException {
        for (JsonNode conversation : call("GET", "/api/messages/conversations", sessionId, null, null).path("conversations")) {
            if (name.equals(conversation.path("name").asText())) {
                return conversation.path("id").asText();
            }
        }
        throw new AssertionError("no conversation " + name);
    }

    public void renameGroup(String conversationId, String name) throws IOException {
        call("POST", "/api/messages/groups", sessionId, JSON.writeValueAsString(Map.of("id", conversationId, "name", name)), null);
    }

    /** Deletes a notification token of this user's: "410" when the server had it, "409" when not. */
    public String deleteToken(String token) throws IOException {
        return call("DELETE", "/api/notifications/token/" + token, sessionId, null, null).path("status").asText();
    }

    private static JsonNode call(String method, String path, String sessionId, String body, String content) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.portal.example" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("appKey", "YOUR_APP_KEY");
        c.setRequestProperty("Accept", "application/json");
        c.setRequestProperty("Content-Type", "application/json");
        if (sessionId != null) {
            c.setRequestProperty("sessionId", sessionId);
        }
        if (content != null) {
            c.setRequestProperty("content", content);
        }
        if (method.equals("POST")) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write((body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.readTree(in);
        }
    }
}
