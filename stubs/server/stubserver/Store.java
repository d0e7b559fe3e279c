/*
 * STAND-IN SERVER, not part of the app: the in-memory state and the answers of the replacement
 * for https://api.portal.example (see StubServer). Every endpoint that RestClient_ and the okhttp
 * calls in FNSDataSource use, with the JSON names the models carry and the status codes the
 * businessvalidations classes check. State is seeded from stubs/data.json and everything the app
 * sends is stored and comes back in the lists it reads.
 *
 * Session: POST /api/login hands out a session id; the other /api calls must send it in the
 * "sessionId" header. A missing or unknown one is answered the way the app's code reads "session
 * expired" for that call: JSON status "902" (HTTP 200) where the validator checks 902; HTTP 440
 * where the validator has no 902 and the callers catch the IllegalArgumentException that Spring
 * throws for 440, and on the okhttp uploads, which check for 440 themselves.
 * Images (avatars, feed and message media, thumbnails) are answered on any host and path that no
 * JSON route takes, with the stored bytes or a plain placeholder PNG, without a session.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Store {

    /** Absolute media URLs in the JSON point here (every .example host reaches this server). */
    static final String HOST = "https://api.portal.example";
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter TSZ = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    // ---------------------------------------------------------------- state

    static final class User {
        int id;
        String email, password, first, last, roleId, interest = "", story = "";
        boolean active = true, firstLogin;
        int notification = 1;
        final Set<String> tokens = new LinkedHashSet<>();
    }

    static final class Program {
        int id, facility;
        Integer coach;
        String type;
        boolean corporate;
        LocalDateTime from, to;
        final Set<Integer> members = new HashSet<>();
    }

    static final class Tag {
        int id, order;
        String name;
        final List<Tag> children = new ArrayList<>();
    }

    static final class Video {
        int id, duration;
        String name, description, link, thumbnail;
        final Set<Integer> tags = new HashSet<>();
    }

    static final class Post {
        int id, author;
        String content;
        long postedOn;
        final List<Object[]> medias = new ArrayList<>(); // {Integer id, String mediaType}
        final List<Integer> facilities = new ArrayList<>(); // the ids of the facilities it is shared with
        final Set<Integer> favBy = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        int id, author;
        String content;
        long postedOn;
    }

    static final class Conv {
        String id, type, name = "";
        int createdBy;
        long createdOn;
        boolean deleted;
        final Set<Integer> members = new LinkedHashSet<>();
        /** Members who deleted this conversation from their list; a direct one comes back with a new message. */
        final Set<Integer> hiddenFor = new HashSet<>();
    }

    static final class Msg {
        String id, convId, msg = "", activity = "", mediaType, url, thumbnail;
        int from;
        long postedOn;
    }

    private final Path seedFile;
    private final Map<String, String> roles = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, String> facilities = new LinkedHashMap<>();
    private final List<Program> programs = new ArrayList<>();
    private final List<Tag> topTags = new ArrayList<>();
    private final Map<Integer, Tag> tags = new HashMap<>();
    private final List<Video> videos = new ArrayList<>();
    private final List<Post> posts = new ArrayList<>();
    private final Map<String, Conv> convs = new LinkedHashMap<>();
    private final List<Msg> msgs = new ArrayList<>();
    /** Uploaded bytes: user:ID, group:ID, media:ID (feed media), msg:ID, msgthumb:ID. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final List<JsonNode> leads = new ArrayList<>();
    private final List<String> passwordRequests = new ArrayList<>();
    private final List<String> reactivationRequests = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private int nextId;
    private long clock;
    private byte[] placeholder;

    Store(Path seedFile) {
        this.seedFile = seedFile;
        routes();
        load();
    }

    // ---------------------------------------------------------------- seed

    /** Drops all state and reads the seed file again. */
    synchronized void load() {
        JsonNode d;
        try {
            d = new ObjectMapper().readTree(seedFile.toFile());
        } catch (Exception e) {
            throw new IllegalStateException("stub seed " + seedFile.toAbsolutePath() + ": " + e, e);
        }
        for (Map<?, ?> m : List.of(roles, users, facilities, tags, convs, files, sessions)) {
            m.clear();
        }
        for (List<?> l : List.of(programs, topTags, videos, posts, msgs, leads, passwordRequests, reactivationRequests)) {
            l.clear();
        }
        nextId = 1;
        long now = Instant.now().getEpochSecond();
        clock = now;

        for (JsonNode r : d.path("roles")) {
            roles.put(r.path("id").asText(), r.path("name").asText());
        }
        for (JsonNode n : d.path("users")) {
            User u = new User();
            u.id = n.path("id").asInt();
            u.email = n.path("email").asText();
            u.password = n.path("password").asText();
            u.first = n.path("firstName").asText();
            u.last = n.path("lastName").asText();
            u.roleId = roleId(n.path("role").asText());
            u.active = n.path("active").asBoolean(true);
            u.firstLogin = n.path("firstLogin").asBoolean(false);
            u.interest = n.path("myInterest").asText("");
            u.story = n.path("successStory").asText("");
            users.put(u.id, u);
        }
        for (JsonNode f : d.path("facilities")) {
            facilities.put(f.path("id").asInt(), f.path("name").asText());
        }
        for (JsonNode n : d.path("programs")) {
            Program p = new Program();
            p.id = nextId++;
            p.facility = n.path("facility").asInt();
            p.type = n.path("type").asText();
            p.corporate = n.path("corporate").asBoolean(false);
            p.coach = n.hasNonNull("coach") ? n.get("coach").asInt() : null;
            LocalDate month = LocalDate.now().plusMonths(n.path("monthOffset").asInt(0));
            LocalDate day = month.withDayOfMonth(Math.min(Math.max(1, n.path("day").asInt(1)), month.lengthOfMonth()));
            p.from = day.atTime(LocalTime.parse(n.path("from").asText("09:00")));
            p.to = day.atTime(LocalTime.parse(n.path("to").asText("10:00")));
            n.path("members").forEach(x -> p.members.add(x.asInt()));
            programs.add(p);
        }
        for (JsonNode n : d.path("videoTags")) {
            topTags.add(tag(n));
        }
        for (JsonNode n : d.path("videos")) {
            Video v = new Video();
            v.id = n.path("id").asInt();
            v.name = n.path("name").asText();
            v.description = n.path("description").asText("");
            v.duration = n.path("duration").asInt();
            v.link = n.path("link").asText("https://media.example/videos/" + v.id + ".mp4");
            v.thumbnail = n.path("thumbnail").asText(HOST + "/api/videos/" + v.id + "/thumbnail");
            n.path("tags").forEach(x -> v.tags.add(x.asInt()));
            videos.add(v);
        }
        for (JsonNode n : d.path("posts")) {
            Post p = new Post();
            p.id = nextId++;
            p.author = n.path("author").asInt();
            p.content = n.path("content").asText("");
            p.postedOn = now - 60L * n.path("minutesAgo").asLong();
            n.path("favouredBy").forEach(x -> p.favBy.add(x.asInt()));
            for (JsonNode cn : n.path("comments")) {
                Comment c = new Comment();
                c.id = nextId++;
                c.author = cn.path("author").asInt();
                c.content = cn.path("content").asText("");
                c.postedOn = now - 60L * cn.path("minutesAgo").asLong();
                p.comments.add(c);
            }
            posts.add(p);
        }
        for (JsonNode n : d.path("conversations")) {
            Conv v = new Conv();
            v.id = "c" + nextId++;
            v.type = n.path("type").asText("DIRECT");
            v.name = n.path("name").asText("");
            n.path("members").forEach(x -> v.members.add(x.asInt()));
            v.createdBy = n.path("createdBy").asInt(v.members.iterator().next());
            v.createdOn = now - 60L * n.path("minutesAgo").asLong();
            convs.put(v.id, v);
            if ("GROUP".equals(v.type)) {
                activity(v, v.createdBy, "rc", v.name, v.createdOn);
            }
            for (JsonNode mn : n.path("messages")) {
                Msg x = message(v, mn.path("from").asInt(), mn.path("msg").asText(""));
                x.postedOn = now - 60L * mn.path("minutesAgo").asLong();
            }
        }
        clock = now; // seed times are in the past; new items are stamped from now on
    }

    private Tag tag(JsonNode n) {
        Tag t = new Tag();
        t.id = n.path("id").asInt();
        t.name = n.path("tag").asText();
        t.order = n.path("dispOrder").asInt();
        tags.put(t.id, t);
        for (JsonNode c : n.path("tags")) {
            t.children.add(tag(c));
        }
        return t;
    }

    private String roleId(String nameOrId) {
        for (Map.Entry<String, String> e : roles.entrySet()) {
            if (e.getValue().equalsIgnoreCase(nameOrId) || e.getKey().equals(nameOrId)) {
                return e.getKey();
            }
        }
        throw new IllegalStateException("stub seed: unknown role " + nameOrId);
    }

    // ---------------------------------------------------------------- routing

    private static final int OPEN = 0;   // no session (login, forgot password, lead, reactivation request)
    private static final int JSON = 1;   // session expired = status "902" with HTTP 200
    private static final int H440 = 2;   // session expired = HTTP 440
    private static final int AUTO = 3;   // okhttp call: HTTP 440; RestTemplate call: status "902"

    interface Handler {
        Object run(Call c) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern path;
        final int expiry;
        final Handler handler;
        final Map<String, Object> empty = new LinkedHashMap<>(); // list keys an error answer must carry
        boolean intStatus;

        Route(String method, String path, int expiry, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.expiry = expiry;
            this.handler = handler;
        }

        Route with(String key, Object value) {
            empty.put(key, value);
            return this;
        }
    }

    static final class Call {
        final StubServer.Req req;
        final User me;
        final Matcher path;

        Call(StubServer.Req req, User me, Matcher path) {
            this.req = req;
            this.me = me;
            this.path = path;
        }

        String g(int i) {
            return path.group(i);
        }

        String q(String name) {
            return req.q(name);
        }
    }

    private Route add(String method, String path, int expiry, Handler h) {
        Route r = new Route(method, path, expiry, h);
        routes.add(r);
        return r;
    }

    private void routes() {
        add("POST", "/api/login", OPEN, this::login);
        add("POST", "/api/settings/password", OPEN, this::forgotPassword);
        add("PUT", "/api/settings/password", JSON, this::changePassword);
        add("POST", "/api/lead", OPEN, this::lead);
        add("POST", "/api/marketing/notify", OPEN, this::reactivation);
        add("POST", "/api/logout", H440, this::logout);
        add("GET", "/api/settings/notification", H440, c -> ok("notification", c.me.notification));
        add("POST", "/api/settings/notification", H440, this::setNotification);
        add("POST", "/api/notifications/token", H440, this::addToken);
        add("DELETE", "/api/notifications/token/(.+)", H440, this::deleteToken);
        add("GET", "/api/roles", JSON, c -> ok("roles", new ArrayList<>(roles.keySet()).stream().map(this::role).toList())).with("roles", List.of());
        add("GET", "/api/users/(\\d+)", JSON, this::profile);
        add("PUT", "/api/users", JSON, this::changeProfile);
        add("POST", "/api/users/(\\d+)/avatar", AUTO, this::userAvatar);
        add("GET", "/api/feeds/users", JSON, c -> people(c, false)).with("users", List.of());
        add("GET", "/api/messages/users", JSON, c -> people(c, true)).with("users", List.of());
        add("GET", "/api/videos", JSON, this::videos);
        add("GET", "/api/videos/tags", JSON, this::topTags);
        add("GET", "/api/videos/tags/(\\d+)", JSON, this::subTags);
        add("GET", "/api/tags/(\\d+)/videos", JSON, this::tagVideos);
        add("GET", "/api/programs", JSON, c -> programs(c, false)).with("facilities", List.of());
        add("GET", "/api/corporates/programs", JSON, c -> programs(c, true)).with("facilities", List.of());
        add("GET", "/api/facilities", JSON, this::facilities);
        add("GET", "/api/facilities/feeds", JSON, c -> feeds(c, false)).with("posts", null);
        add("GET", "/api/feeds", JSON, c -> feeds(c, true)).with("posts", null);
        add("POST", "/api/feeds", AUTO, this::newPost);
        add("POST", "/api/feeds/(\\d+)/fav", JSON, this::fav).intStatus = true;
        add("GET", "/api/feeds/(\\d+)/comments", JSON, this::comments);
        add("POST", "/api/feeds/(\\d+)/comments", JSON, this::addComment);
        add("GET", "/api/messages/conversations", JSON, this::conversations).with("conversations", List.of());
        add("GET", "/api/messages", JSON, this::messages);
        add("POST", "/api/messages", AUTO, this::newMessage);
        add("POST", "/api/messages/groups", JSON, this::saveGroup);
        add("GET", "/api/messages/groups/([^/]+)", H440, this::group);
        add("DELETE", "/api/messages/groups/([^/]+)", JSON, this::deleteGroup);
        add("POST", "/api/messages/groups/([^/]+)/avatar", AUTO, this::groupAvatar);
    }

    synchronized StubServer.Resp handle(StubServer.Req req) throws Exception {
        for (Route r : routes) {
            Matcher m = r.path.matcher(req.path);
            if (!r.method.equals(req.method) || !m.matches()) {
                continue;
            }
            if (!"YOUR_APP_KEY".equals(req.header("appKey"))) {
                return StubServer.Resp.json(200, error(r, "901", "Unauthorised access"));
            }
            User me = null;
            if (r.expiry != OPEN) {
                String sid = req.header("sessionId");
                Integer uid = sid == null ? null : sessions.get(sid);
                me = uid == null ? null : users.get(uid);
                if (me == null || !me.active) {
                    if (r.expiry == H440 || (r.expiry == AUTO && req.okhttp())) {
                        return StubServer.Resp.json(440, st("902", "Session expired"));
                    }
                    return StubServer.Resp.json(200, error(r, "902", "Session expired"));
                }
            }
            Object out = r.handler.run(new Call(req, me, m));
            if (out instanceof StubServer.Resp) {
                return (StubServer.Resp) out;
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> body = (Map<String, Object>) out;
            return StubServer.Resp.json(200, body);
        }
        if ("GET".equals(req.method)) {
            return image(req.path);
        }
        return StubServer.Resp.json(404, st("999", "No such endpoint"));
    }

    private static Map<String, Object> error(Route r, String code, String message) {
        Map<String, Object> x = m("status", r.intStatus ? (Object) Integer.valueOf(code) : code, "message", message);
        x.putAll(r.empty);
        return x;
    }

    // ---------------------------------------------------------------- login, settings, profile

    private Object login(Call c) {
        JsonNode b = c.req.json();
        String email = b.path("user").asText("").trim(), password = b.path("password").asText("");
        User u = byEmail(email);
        if (email.isEmpty() || password.isEmpty()) {
            return m("status", "201", "message", "Invalid request", "sessionId", "");
        } else if (u == null) {
            return m("status", "202", "message", "E-mail is not registered", "sessionId", "");
        } else if (!u.password.equals(password)) {
            return m("status", "203", "message", "E-mail and password do not match", "sessionId", "");
        } else if (!u.active) {
            return m("status", "204", "message", "User is inactive", "sessionId", "");
        }
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, u.id);
        return m("status", "200", "message", "Login successful", "sessionId", sid, "userId", String.valueOf(u.id),
                "firstName", u.first, "lastName", u.last, "role", role(u.roleId), "firstLogin", u.firstLogin);
    }

    private Object forgotPassword(Call c) {
        User u = byEmail(c.req.json().path("user").asText("").trim());
        if (u == null) {
            return st("401", "Invalid request");
        }
        passwordRequests.add(u.email);
        return st("400", "Password reset requested");
    }

    private Object changePassword(Call c) {
        JsonNode b = c.req.json();
        String p = b.path("newPassword").asText(""), confirm = b.path("confirmPassword").asText("");
        if (p.isEmpty() || !p.equals(confirm)) {
            return st("402", "Invalid request");
        }
        c.me.password = p;
        c.me.firstLogin = false;
        return st("404", "Password changed");
    }

    private Object lead(Call c) {
        JsonNode b = c.req.json();
        String email = b.path("email").asText("").trim();
        for (String f : List.of("firstName", "lastName", "email", "contactNo")) {
            if (b.path(f).asText("").trim().isEmpty()) {
                return st("101", "Invalid request");
            }
        }
        if (byEmail(email) != null) {
            return st("103", "Lead is an active user");
        }
        for (JsonNode l : leads) {
            if (l.path("email").asText().equalsIgnoreCase(email)) {
                return st("102", "Lead already generated");
            }
        }
        leads.add(b);
        return st("100", "Lead created");
    }

    /** POST /api/marketing/notify: a request to reactivate an account; this call's invalid-request code is 902. */
    private Object reactivation(Call c) {
        User u = byEmail(c.req.json().path("user").asText("").trim());
        if (u == null) {
            return st("902", "Invalid request");
        }
        reactivationRequests.add(u.email);
        return st("110", "Request sent");
    }

    private Object logout(Call c) {
        sessions.remove(c.req.header("sessionId"));
        return st("200", "Logged out");
    }

    private Object setNotification(Call c) {
        JsonNode n = c.req.json().path("notification");
        c.me.notification = n.isMissingNode() || n.isNull() ? 1 - c.me.notification : n.asInt();
        return st("405", "Notification setting changed");
    }

    private Object addToken(Call c) {
        JsonNode b = c.req.json();
        String token = b.path("token").asText("");
        if (token.isEmpty()) {
            return st("407", "Invalid request");
        }
        for (User u : users.values()) {
            u.tokens.remove(b.path("oldToken").asText(""));
            u.tokens.remove(token);
        }
        c.me.tokens.add(token);
        return st("408", "Token registered");
    }

    private Object deleteToken(Call c) {
        return c.me.tokens.remove(c.g(1)) ? st("410", "Token deleted") : st("409", "Invalid request");
    }

    private Object profile(Call c) {
        User u = users.get(Integer.parseInt(c.g(1)));
        if (u == null) {
            return st("541", "Invalid profile access");
        }
        return m("status", "", "id", u.id, "firstName", u.first, "lastName", u.last, "email", u.email,
                "role", role(u.roleId), "avatar", avatar(u), "myInterest", u.interest, "successStory", u.story);
    }

    private Object changeProfile(Call c) {
        JsonNode b = c.req.json();
        if (b.hasNonNull("myInterest")) {
            c.me.interest = b.get("myInterest").asText();
        }
        if (b.hasNonNull("successStory")) {
            c.me.story = b.get("successStory").asText();
        }
        return st("540", "Profile changed");
    }

    /** POST /api/users/{id}/avatar: okhttp expects "530", the RestTemplate twin an Integer 502. */
    private Object userAvatar(Call c) {
        StubServer.Part f = c.req.file(null);
        if (Integer.parseInt(c.g(1)) != c.me.id) {
            return st("901", "Unauthorised access");
        } else if (f == null || f.data.length == 0) {
            return st("999", "No image received");
        }
        files.put("user:" + c.me.id, f.data);
        return c.req.okhttp() ? st("530", "Profile image changed") : m("status", 502, "message", "Profile image changed");
    }

    /** GET /api/feeds/users (FeedsUser) and /api/messages/users (Users, with the direct conversation). */
    private Object people(Call c, boolean messaging) {
        List<Object> out = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.active || (!c.q("roleId").isEmpty() && !c.q("roleId").equals(u.roleId)) || !matches(c.q("query"), u.first + " " + u.last)) {
                continue;
            }
            Map<String, Object> x = m("id", u.id, "firstName", u.first, "lastName", u.last, "avatar", avatar(u), "role", role(u.roleId));
            if (messaging) {
                Conv v = direct(c.me.id, u.id);
                x.put("conversationId", v == null ? "" : v.id);
                x.put("conversationType", "DIRECT");
            }
            out.add(x);
        }
        return ok("users", out);
    }

    // ---------------------------------------------------------------- videos, programs, facilities

    private Object videos(Call c) {
        List<Video> l = new ArrayList<>();
        for (Video v : videos) {
            StringBuilder text = new StringBuilder(v.name + " " + v.description);
            v.tags.forEach(t -> text.append(' ').append(tags.containsKey(t) ? tags.get(t).name : ""));
            if (matches(c.q("query"), text.toString())) {
                l.add(v);
            }
        }
        return ok("data", page(l, c.req, 10).items.stream().map(this::video).toList());
    }

    /** GET /api/videos/tags serves both forms the app reads: videoTags (VideoTags) and the tree (VideoTagNew). */
    private Object topTags(Call c) {
        return ok("videoTags", sorted(topTags).stream().map(this::tagShort).toList(),
                "tags", sorted(topTags).stream().map(this::tagTree).toList());
    }

    private Object subTags(Call c) {
        Tag t = tags.get(Integer.parseInt(c.g(1)));
        return ok("videoTags", t == null ? List.of() : sorted(t.children).stream().map(this::tagShort).toList());
    }

    private Object tagVideos(Call c) {
        Set<Integer> ids = new HashSet<>();
        collect(tags.get(Integer.parseInt(c.g(1))), ids);
        List<Video> l = videos.stream().filter(v -> v.tags.stream().anyMatch(ids::contains)).toList();
        return ok("data", page(l, c.req, 10).items.stream().map(this::video).toList());
    }

    private void collect(Tag t, Set<Integer> ids) {
        if (t != null) {
            ids.add(t.id);
            t.children.forEach(x -> collect(x, ids));
        }
    }

    private List<Tag> sorted(List<Tag> l) {
        List<Tag> s = new ArrayList<>(l);
        s.sort(Comparator.comparingInt(t -> t.order));
        return s;
    }

    private Map<String, Object> tagShort(Tag t) {
        return m("id", t.id, "tag", t.name, "dispOrder", t.order);
    }

    private Map<String, Object> tagTree(Tag t) {
        Map<String, Object> x = tagShort(t);
        x.put("tags", sorted(t.children).stream().map(this::tagTree).toList());
        return x;
    }

    private Map<String, Object> video(Video v) {
        return m("id", v.id, "name", v.name, "description", v.description, "link", v.link, "thumbnail", v.thumbnail, "duration", v.duration);
    }

    /** Every facility, each with the programs in [startDate, endDate]: the user's own (member or coach) or the corporate ones. */
    private Object programs(Call c, boolean corporate) {
        LocalDate start = date(c.q("startDate")), end = date(c.q("endDate"));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Integer, String> f : facilities.entrySet()) {
            List<Object> list = new ArrayList<>();
            for (Program p : programs) {
                boolean mine = p.members.contains(c.me.id) || Integer.valueOf(c.me.id).equals(p.coach);
                LocalDate day = p.from.toLocalDate();
                if (p.facility == f.getKey() && (corporate ? p.corporate : mine)
                        && (start == null || !day.isBefore(start)) && (end == null || !day.isAfter(end))) {
                    User coach = p.coach == null ? null : users.get(p.coach);
                    list.add(m("id", String.valueOf(p.id), "type", p.type, "fromDate", p.from.format(TS), "toDate", p.to.format(TS),
                            "coach", coach == null ? null : m("id", String.valueOf(coach.id), "name", full(coach))));
                }
            }
            out.add(m("id", String.valueOf(f.getKey()), "name", f.getValue(), "programs", list));
        }
        return ok("facilities", out);
    }

    private Object facilities(Call c) {
        List<Object> out = new ArrayList<>();
        facilities.forEach((id, name) -> out.add(m("id", id, "name", name)));
        return ok("facilities", out);
    }

    // ---------------------------------------------------------------- feeds

    /** GET /api/facilities/feeds (everyone's posts; fav=true: the user's favourites) and /api/feeds (the user's own). */
    private Object feeds(Call c, boolean mine) {
        boolean fav = "true".equalsIgnoreCase(c.q("fav"));
        Long start = time(c.q("startFrom")), end = time(c.q("endTill"));
        List<Post> l = new ArrayList<>();
        for (Post p : posts) {
            if ((!mine || p.author == c.me.id) && (!fav || p.favBy.contains(c.me.id))
                    && (start == null || p.postedOn > start) && (end == null || p.postedOn < end)
                    && matches(c.q("query"), p.content + " " + full(users.get(p.author)))) {
                l.add(p);
            }
        }
        l.sort(Comparator.comparingLong((Post p) -> p.postedOn).reversed());
        Page<Post> pg = page(l, c.req, 10);
        return ok("pgNo", pg.no, "pgSize", pg.size, "posts", pg.items.stream().map(p -> post(p, c.me)).toList());
    }

    /**
     * POST /api/feeds: the post's data {"content", "facilityIds"} in the body (RestTemplate) or the postData
     * field/header, media as file parts (okhttp).
     */
    private Object newPost(Call c) {
        String data = c.req.field("postData");
        if (data == null && !c.req.multipart()) {
            data = c.req.text();
        }
        if (data == null || data.isEmpty()) {
            data = c.req.header("postData");
        }
        JsonNode postData = StubServer.Req.parseJson(data);
        String text = postData.path("content").asText("");
        List<StubServer.Part> parts = c.req.files();
        if (text.isBlank() && parts.isEmpty()) {
            return st("401", "Invalid request");
        }
        Post p = new Post();
        p.id = nextId++;
        p.author = c.me.id;
        p.content = text;
        p.postedOn = tick();
        for (JsonNode id : postData.path("facilityIds")) {
            p.facilities.add(id.asInt());
        }
        for (StubServer.Part f : parts) {
            int id = nextId++;
            files.put("media:" + id, f.data);
            // a video is a "file" to the feed's media viewers (ImageSliderAdapter and its kin)
            p.medias.add(new Object[] {id, f.isVideo() ? "file" : "image"});
        }
        posts.add(p);
        StubServer.Resp r = StubServer.Resp.json(200, m("status", "500", "message", "Feed posted", "statusId", String.valueOf(p.id)));
        r.note += " facilities=" + p.facilities;
        return r;
    }

    /** POST /api/feeds/{id}/fav, body {"mark": true|false}: Integer status 520 marked, 521 unmarked. */
    private Object fav(Call c) {
        Post p = post(Integer.parseInt(c.g(1)));
        if (p == null) {
            return m("status", 999, "message", "No such feed");
        }
        if (c.req.json().path("mark").asBoolean(false)) {
            p.favBy.add(c.me.id);
            return m("status", 520, "message", "Marked as favourite");
        }
        p.favBy.remove(c.me.id);
        return m("status", 521, "message", "Unmarked as favourite");
    }

    /** Comments oldest first; page 1 is the newest pgSize of them, page 2 the ones before. */
    private Object comments(Call c) {
        Post p = post(Integer.parseInt(c.g(1)));
        if (p == null) {
            return m("status", "511", "message", "No such feed", "comments", List.of());
        }
        List<Comment> all = p.comments;
        int no = 1, size = all.size();
        List<Comment> l = all;
        if (!c.q("pgNo").isEmpty() || !c.q("pgSize").isEmpty()) {
            no = Math.max(1, num(c.q("pgNo"), 1));
            size = Math.max(1, num(c.q("pgSize"), 10));
            int to = all.size() - (no - 1) * size;
            l = to <= 0 ? List.of() : all.subList(Math.max(0, to - size), to);
        }
        List<Object> out = new ArrayList<>();
        for (Comment x : l) {
            out.add(m("id", x.id, "author", author(users.get(x.author)), "content", x.content, "postedOn", ts(x.postedOn)));
        }
        return m("status", "", "feedId", String.valueOf(p.id), "pgNo", no, "pgSize", size, "comments", out);
    }

    private Object addComment(Call c) {
        Post p = post(Integer.parseInt(c.g(1)));
        String text = c.req.json().path("content").asText("");
        if (p == null || text.isBlank()) {
            return st("511", "Invalid request");
        }
        Comment x = new Comment();
        x.id = nextId++;
        x.author = c.me.id;
        x.content = text;
        x.postedOn = tick();
        p.comments.add(x);
        return m("status", "510", "message", "Comment posted", "statusId", String.valueOf(x.id));
    }

    private Map<String, Object> post(Post p, User me) {
        List<Object> medias = new ArrayList<>();
        for (Object[] md : p.medias) {
            String url = HOST + "/api/feeds/" + p.id + "/media/" + md[0];
            medias.add(m("id", md[0], "mediaType", md[1], "url", url, "thumbnail", url + "/thumbnail"));
        }
        boolean fav = p.favBy.contains(me.id);
        return m("id", p.id, "author", author(users.get(p.author)), "postedOn", ts(p.postedOn), "modifiedOn", ts(p.postedOn),
                "content", p.content, "commentsCount", p.comments.size(), "fav", fav, "myFav", fav, "medias", medias);
    }

    private Post post(int id) {
        return posts.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- messages

    private Object conversations(Call c) {
        List<Conv> l = new ArrayList<>();
        for (Conv v : convs.values()) {
            if (v.members.contains(c.me.id) && !v.hiddenFor.contains(c.me.id)) {
                l.add(v);
            }
        }
        l.sort(Comparator.comparingLong(this::lastActivity).reversed());
        return ok("conversations", l.stream().map(v -> conv(v, c.me)).toList());
    }

    /**
     * GET /api/messages: the user's messages (of one conversation with conversationId), newest first.
     * startFrom: the oldest pgSize after it; endTill: the newest pgSize before it; neither: the newest pgSize.
     */
    private Object messages(Call c) {
        String convId = c.q("conversationId");
        Long start = time(c.q("startFrom")), end = time(c.q("endTill"));
        List<Msg> l = new ArrayList<>();
        for (Msg x : msgs) {
            Conv v = convs.get(x.convId);
            if (v.members.contains(c.me.id) && !v.hiddenFor.contains(c.me.id) && (convId.isEmpty() || convId.equals(x.convId))
                    && (start == null || x.postedOn > start) && (end == null || x.postedOn < end)) {
                l.add(x);
            }
        }
        l.sort(Comparator.comparingLong(x -> x.postedOn));
        int size = num(c.q("pgSize"), 0);
        if (size > 0 && l.size() > size) {
            l = start != null ? l.subList(0, size) : l.subList(l.size() - size, l.size());
        }
        List<Object> out = new ArrayList<>();
        for (int i = l.size() - 1; i >= 0; i--) {
            out.add(msg(l.get(i)));
        }
        return ok("messages", out);
    }

    /**
     * POST /api/messages: the message is in the "content" header, {"msg", "userId" | "conversationId",
     * "link", "thumbnail"}; an image or video comes as the "file" part with a "fileThumb" (okhttp).
     * A userId sends to the direct conversation with that user, made on first use.
     */
    private Object newMessage(Call c) {
        JsonNode content = StubServer.Req.parseJson(c.req.header("content"));
        String text = content.path("msg").asText("");
        StubServer.Part file = c.req.file("file");
        if (file == null) {
            file = c.req.file(null);
        }
        StubServer.Part thumb = c.req.file("fileThumb");
        String link = content.path("link").asText("");
        if (content.isMissingNode() || (text.isEmpty() && file == null && link.isEmpty())) {
            return st("611", "Invalid request");
        }
        Conv v;
        String userId = content.path("userId").asText("");
        if (!userId.isEmpty()) {
            User to = users.get(num(userId, -1));
            if (to == null) {
                return st("611", "Invalid request");
            }
            v = direct(c.me.id, to.id);
            if (v == null) {
                v = new Conv();
                v.id = "c" + nextId++;
                v.type = "DIRECT";
                v.createdBy = c.me.id;
                v.createdOn = tick();
                v.members.add(c.me.id);
                v.members.add(to.id);
                convs.put(v.id, v);
            }
        } else {
            v = convs.get(content.path("conversationId").asText(""));
            if (v == null || v.deleted || !v.members.contains(c.me.id)) {
                return st("611", "Invalid request");
            }
        }
        v.hiddenFor.clear();
        Msg x = message(v, c.me.id, text);
        if (file != null) {
            x.mediaType = file.isVideo() ? "VIDEO" : "IMAGE";
            files.put("msg:" + x.id, file.data);
            if (thumb != null) {
                files.put("msgthumb:" + x.id, thumb.data);
            }
            x.url = HOST + "/api/messages/" + x.id + "/media";
            x.thumbnail = x.url + "/thumbnail";
        } else if (!link.isEmpty()) {
            x.mediaType = "VIDEO";
            x.url = link;
            x.thumbnail = content.path("thumbnail").asText("");
        }
        return m("status", "603", "message", "Message created", "id", x.id, "conversationId", v.id);
    }

    /**
     * POST /api/messages/groups, body {"name", "members": [user ids]} to create (the caller joins),
     * with "id" to update (name and, if sent, the full member list). Group activity messages
     * (rc, r, au, ru) record the changes. Status 601 with statusId = the group id.
     */
    private Object saveGroup(Call c) {
        JsonNode b = c.req.json();
        String id = "";
        for (String k : List.of("id", "groupId", "conversationId")) {
            id = id.isEmpty() ? b.path(k).asText("") : id;
        }
        String name = b.path("name").asText("");
        Set<Integer> members = new LinkedHashSet<>();
        members.add(c.me.id);
        JsonNode list = b.path("members");
        for (JsonNode n : list) {
            int uid = n.isObject() ? (n.has("userId") ? n.get("userId") : n.path("id")).asInt(-1) : n.asInt(-1);
            if (users.containsKey(uid)) {
                members.add(uid);
            }
        }
        if (id.isEmpty()) {
            if (name.isBlank() || members.size() < 2) {
                return st("201", "Invalid request");
            }
            Conv v = new Conv();
            v.id = "c" + nextId++;
            v.type = "GROUP";
            v.name = name;
            v.createdBy = c.me.id;
            v.createdOn = tick();
            v.members.addAll(members);
            convs.put(v.id, v);
            activity(v, c.me.id, "rc", name, v.createdOn);
            return m("status", "601", "message", "Group created", "statusId", v.id);
        }
        Conv v = convs.get(id);
        if (v == null || !"GROUP".equals(v.type) || v.deleted || !v.members.contains(c.me.id)) {
            return st("201", "Invalid request");
        }
        if (!name.isBlank() && !name.equals(v.name)) {
            v.name = name;
            activity(v, c.me.id, "r", name, tick());
        }
        if (list.isArray()) {
            for (Integer uid : new ArrayList<>(v.members)) {
                if (!members.contains(uid)) {
                    activity(v, c.me.id, "ru", String.valueOf(uid), tick());
                    v.members.remove(uid);
                }
            }
            for (Integer uid : members) {
                if (v.members.add(uid)) {
                    activity(v, c.me.id, "au", String.valueOf(uid), tick());
                }
            }
        }
        return m("status", "601", "message", "Group updated", "statusId", v.id);
    }

    private Object group(Call c) {
        Conv v = convs.get(c.g(1));
        if (v == null || !"GROUP".equals(v.type) || !v.members.contains(c.me.id)) {
            return m("status", "611", "message", "Invalid request", "members", List.of());
        }
        List<Object> members = new ArrayList<>();
        for (int uid : v.members) {
            User u = users.get(uid);
            members.add(m("userId", String.valueOf(u.id), "firstName", u.first, "lastName", u.last, "avatar", avatar(u)));
        }
        return m("status", "", "id", v.id, "name", v.name, "type", v.type, "avatar", "/messages/groups/" + v.id + "/avatar",
                "postedOn", TSZ.format(Instant.ofEpochSecond(v.createdOn)), "createdBy", String.valueOf(v.createdBy), "members", members);
    }

    /**
     * DELETE /api/messages/groups/{id}: a direct conversation leaves the user's list; a group is deleted
     * (its other members see the "rd" notice) and leaves the list of the user who deleted it.
     */
    private Object deleteGroup(Call c) {
        Conv v = convs.get(c.g(1));
        if (v != null && "DIRECT".equals(v.type) && v.members.contains(c.me.id) && v.hiddenFor.add(c.me.id)) {
            return st("602", "Conversation deleted");
        }
        if (v == null || !"GROUP".equals(v.type) || v.deleted || !v.members.contains(c.me.id)) {
            return st("611", "Invalid request");
        }
        v.deleted = true;
        v.hiddenFor.add(c.me.id);
        activity(v, c.me.id, "rd", v.name, tick());
        return st("602", "Group deleted");
    }

    private Object groupAvatar(Call c) {
        Conv v = convs.get(c.g(1));
        StubServer.Part f = c.req.file(null);
        if (v == null || !"GROUP".equals(v.type) || !v.members.contains(c.me.id) || f == null) {
            return st("611", "Invalid request");
        }
        files.put("group:" + v.id, f.data);
        activity(v, c.me.id, "room_changed_description", "", tick());
        return st("604", "Group avatar changed");
    }

    private Msg message(Conv v, int from, String text) {
        Msg x = new Msg();
        x.id = "m" + nextId++;
        x.convId = v.id;
        x.from = from;
        x.msg = text;
        x.postedOn = tick();
        msgs.add(x);
        return x;
    }

    private void activity(Conv v, int from, String code, String text, long when) {
        Msg x = message(v, from, text);
        x.activity = code;
        x.postedOn = when;
    }

    private Conv direct(int a, int b) {
        for (Conv v : convs.values()) {
            if ("DIRECT".equals(v.type) && v.members.contains(a) && v.members.contains(b) && (a != b || v.members.size() == 1)) {
                return v;
            }
        }
        return null;
    }

    private long lastActivity(Conv v) {
        long t = v.createdOn;
        for (Msg x : msgs) {
            if (x.convId.equals(v.id)) {
                t = Math.max(t, x.postedOn);
            }
        }
        return t;
    }

    /** A conversation as the user sees it: a direct one carries the other member as postedBy. */
    private Map<String, Object> conv(Conv v, User me) {
        Map<String, Object> x = m("id", v.id, "name", v.name, "type", v.type, "avatar", "/messages/groups/" + v.id + "/avatar",
                "postedOn", TSZ.format(Instant.ofEpochSecond(lastActivity(v))), "createdBy", String.valueOf(v.createdBy),
                "members", v.members.stream().map(String::valueOf).toList());
        if ("DIRECT".equals(v.type)) {
            User other = me;
            for (int uid : v.members) {
                other = uid != me.id ? users.get(uid) : other;
            }
            x.put("name", full(other));
            x.put("avatar", avatar(other));
            x.put("postedBy", postedBy(other));
        }
        return x;
    }

    private Map<String, Object> msg(Msg x) {
        Map<String, Object> out = m("id", x.id, "conversationId", x.convId, "msg", x.msg, "postedOn", TSZ.format(Instant.ofEpochSecond(x.postedOn)),
                "groupActivity", x.activity, "postedBy", postedBy(users.get(x.from)));
        if (x.mediaType != null) {
            out.put("media", m("type", x.mediaType, "url", x.url, "thumbnail", x.thumbnail));
        }
        return out;
    }

    // ---------------------------------------------------------------- images

    private static final Pattern USER_AVATAR = Pattern.compile("/users/(\\d+)/avatar$");
    private static final Pattern GROUP_AVATAR = Pattern.compile("/groups/([^/]+)/avatar$");
    private static final Pattern FEED_MEDIA = Pattern.compile("/feeds/\\d+/media/(\\d+)(/thumbnail)?$");
    private static final Pattern MSG_MEDIA = Pattern.compile("/messages/([^/]+)/media(/thumbnail)?$");

    /** Any GET no JSON route takes: stored bytes for avatars and media, else a placeholder PNG. */
    private StubServer.Resp image(String path) {
        byte[] b = null;
        Matcher x;
        if ((x = USER_AVATAR.matcher(path)).find()) {
            b = files.get("user:" + x.group(1));
        } else if ((x = GROUP_AVATAR.matcher(path)).find()) {
            b = files.get("group:" + x.group(1));
        } else if ((x = FEED_MEDIA.matcher(path)).find()) {
            b = files.get("media:" + x.group(1));
            b = x.group(2) != null && !isImage(b) ? null : b;
        } else if ((x = MSG_MEDIA.matcher(path)).find()) {
            b = files.get((x.group(2) != null ? "msgthumb:" : "msg:") + x.group(1));
            if (b == null && x.group(2) != null && isImage(files.get("msg:" + x.group(1)))) {
                b = files.get("msg:" + x.group(1));
            }
        }
        StubServer.Resp r;
        if (b == null) {
            r = new StubServer.Resp(200, "image/png", placeholder());
            r.note = " (placeholder)";
        } else {
            r = new StubServer.Resp(200, isImage(b) ? (b[0] == (byte) 0x89 ? "image/png" : "image/jpeg") : "application/octet-stream", b);
            r.note = " (" + b.length + " bytes)";
        }
        return r;
    }

    static boolean isImage(byte[] b) {
        return b != null && b.length > 3 && ((b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') || (b[0] == (byte) 0xFF && b[1] == (byte) 0xD8));
    }

    private byte[] placeholder() {
        if (placeholder == null) {
            try {
                BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(new Color(0xB0BEC5));
                g.fillRect(0, 0, 96, 96);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                placeholder = out.toByteArray();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return placeholder;
    }

    // ---------------------------------------------------------------- helpers

    static final class Page<T> {
        int no, size;
        List<T> items;
    }

    /** pgNo (from 1) and pgSize; with neither, everything as page 1. */
    private static <T> Page<T> page(List<T> all, StubServer.Req r, int defaultSize) {
        Page<T> p = new Page<>();
        p.no = 1;
        p.size = all.size();
        p.items = all;
        if (!r.q("pgNo").isEmpty() || !r.q("pgSize").isEmpty()) {
            p.no = Math.max(1, num(r.q("pgNo"), 1));
            p.size = Math.max(1, num(r.q("pgSize"), defaultSize));
            int from = (p.no - 1) * p.size;
            p.items = from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + p.size));
        }
        return p;
    }

    private User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private Map<String, Object> role(String id) {
        return m("id", id, "name", roles.get(id));
    }

    private static String avatar(User u) {
        return "/users/" + u.id + "/avatar";
    }

    private static String full(User u) {
        return u == null ? "" : (u.first + " " + u.last).trim();
    }

    private static Map<String, Object> author(User u) {
        return m("id", u.id, "name", full(u), "avatar", avatar(u));
    }

    private Map<String, Object> postedBy(User u) {
        return m("id", String.valueOf(u.id), "firstName", u.first, "lastName", u.last, "avatar", avatar(u), "role", role(u.roleId));
    }

    /** Text search as the app sends it (URL-encoded by Utilities.encodeString): case-insensitive, both sides decoded. */
    private static boolean matches(String query, String text) {
        String q = StubServer.Req.decode(query).trim().toLowerCase();
        return q.isEmpty() || StubServer.Req.decode(text).toLowerCase().contains(q);
    }

    /** A new, strictly increasing time stamp (epoch seconds), so startFrom / endTill never skip an item. */
    private long tick() {
        clock = Math.max(clock + 1, Instant.now().getEpochSecond());
        return clock;
    }

    private static String ts(long epochSecond) {
        return LocalDateTime.ofEpochSecond(epochSecond, 0, ZoneOffset.UTC).format(TS);
    }

    /** A time the app sends (yyyy-MM-dd'T'HH:mm:ss or yyyy-MM-dd HH:mm:ss, UTC, any suffix), or null. */
    private static Long time(String s) {
        List<Integer> f = new ArrayList<>();
        for (String part : s.split("\\D+")) {
            if (!part.isEmpty() && f.size() < 6) {
                f.add(num(part, 0));
            }
        }
        try {
            return f.size() < 5 ? null : LocalDateTime.of(f.get(0), f.get(1), f.get(2), f.get(3), f.get(4))
                    .plusSeconds(f.size() > 5 ? f.get(5) : 0).toEpochSecond(ZoneOffset.UTC);
        } catch (Exception e) {
            return null;
        }
    }

    private static LocalDate date(String s) {
        try {
            return s.length() < 10 ? null : LocalDate.parse(s.substring(0, 10));
        } catch (Exception e) {
            return null;
        }
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    /** A list answer: status "" (the validators read a list's success from the list itself). */
    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> x = m("status", "", "message", "");
        x.putAll(m(kv));
        return x;
    }

    private static Map<String, Object> st(String status, String message) {
        return m("status", status, "message", message);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> x = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            x.put((String) kv[i], kv[i + 1]);
        }
        return x;
    }
}
