// Stands in for the outside servers the app talks to: the login page, the OAuth token endpoint,
// the device-approval endpoint and the update check. One JDK HTTP server on localhost serves every
// environment under its own path prefix (http://localhost:<port>/<env>/...); all of them share one
// state. The host starts it, picks who the next login signs in as and creates pending approvals.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwsHeader;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SigningKeyResolverAdapter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests run one at a time because handle is synchronized, and the flow works only in order:
 * setLoginOutcome picks the user, a GET to /auth redirects with a code, the token call trades that
 * code and its PKCE verifier for a bearer token, and a bind with that token stores the device's
 * key, which every later RS512-signed call for pending approvals, approval answers and device
 * changes is checked against.
 */
public class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final int port;
    private int minVersionCode;
    private HttpServer http;

    // who the next login signs in as; the error (if any) refuses only the next login
    private String loginUser;
    private String loginError;
    private String loginErrorDescription;

    private final Map<String, Map<String, String>> codes = new HashMap<>();   // code -> request
    private final Map<String, String> accessTokens = new HashMap<>();         // token -> username
    private final Map<String, String> authIds = new HashMap<>();              // username -> authId
    private final Map<String, PublicKey> deviceKeys = new HashMap<>();        // deviceId -> key
    private final Map<String, String> pushTokens = new HashMap<>();           // deviceId -> push token
    private final List<Binding> bindings = new ArrayList<>();
    private final Map<String, Approval> approvals = new LinkedHashMap<>();

    /** One user bound on one device. */
    public record Binding(String authId, String principal, String deviceId) { }

    private static final class Approval {
        String id, authId, text, platform, type, location, status = "PENDING";
        long expiresAt;
    }

    private static final class Refusal extends RuntimeException {
        final int code;
        final String error;

        Refusal(int code, String error) {
            super(error);
            this.code = code;
            this.error = error;
        }
    }

    public StandInServer(int port, int minVersionCode) {
        this.port = port;
        this.minVersionCode = minVersionCode;
    }

    public StandInServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The next logins sign in as username. A non-null error refuses the next login only, e.g.
     * ("access_denied", "The resource owner denied the request."), ("access_denied", "user_ineligible"),
     * ("invalid_grant", "approval expired"), ("invalid_grant", "approval declined"); a null
     * description leaves error_description out.
     */
    public synchronized void setLoginOutcome(String username, String error, String errorDescription) {
        loginUser = username;
        loginError = error;
        loginErrorDescription = errorDescription;
    }

    /** Creates a pending approval for username and returns its id. */
    public synchronized String addPendingApproval(String username, String text, String platform,
                                                  String approvalType, String location, long expiresAt) {
        Approval approval = new Approval();
        approval.id = randomId(12);
        approval.authId = authIdOf(username);
        approval.text = text;
        approval.platform = platform;
        approval.type = approvalType;
        approval.location = location;
        approval.expiresAt = expiresAt;
        approvals.put(approval.id, approval);
        return approval.id;
    }

    /** PENDING, APPROVED, DENIED or EXPIRED; null for an unknown id. */
    public synchronized String approvalStatus(String approvalId) {
        Approval approval = approvals.get(approvalId);
        return approval == null ? null : stateOf(approval);
    }

    /** The lowest app version the update check accepts from now on. */
    public synchronized void setMinVersion(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    /** The push token the device sent last; null for none. */
    public synchronized String pushToken(String deviceId) {
        return pushTokens.get(deviceId);
    }

    public synchronized List<Binding> bindings() {
        return new ArrayList<>(bindings);
    }

    private String stateOf(Approval approval) {
        return "PENDING".equals(approval.status) && approval.expiresAt < System.currentTimeMillis()
                ? "EXPIRED" : approval.status;
    }

    private String authIdOf(String username) {
        return authIds.computeIfAbsent(username, u -> randomId(16));
    }

    private static String randomId(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.endsWith("/auth") && "GET".equals(exchange.getRequestMethod())) {
                login(exchange, parseForm(exchange.getRequestURI().getRawQuery()));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new Refusal(405, "method_not_allowed");
            }
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            Object answer;
            if (path.endsWith("/oauth2/token")) {
                answer = token(form);
            } else if (path.endsWith("/oauth2/device_approval")) {
                answer = deviceApproval(form, authorization == null ? "" : authorization);
            } else if (path.endsWith("/update-check")) {
                answer = updateCheck(form, authorization);
            } else {
                throw new Refusal(404, "not_found");
            }
            send(exchange, 200, answer == null ? "" : GSON.toJson(answer));
        } catch (Refusal r) {
            send(exchange, r.code, GSON.toJson(Map.of("error", r.error)));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, GSON.toJson(Map.of("error", "server_error")));
        }
    }

    private void login(HttpExchange exchange, Map<String, String> query) throws IOException {
        String redirectUri = query.get("redirect_uri");
        if (redirectUri == null || !"code".equals(query.get("response_type"))
                || !"S256".equals(query.get("code_challenge_method")) || query.get("code_challenge") == null) {
            throw new Refusal(400, "invalid_request");
        }
        Map<String, String> answer = new LinkedHashMap<>();
        if (loginError != null || loginUser == null) {
            answer.put("error", loginError != null ? loginError : "login_required");
            String description = loginError != null ? loginErrorDescription : "no user signed in";
            if (description != null) {
                answer.put("error_description", description);
            }
            loginError = null;
        } else {
            String code = randomId(24);
            Map<String, String> request = new HashMap<>(query);
            request.put("username", loginUser);
            codes.put(code, request);
            answer.put("code", code);
        }
        if (query.get("state") != null) {
            answer.put("state", query.get("state"));
        }
        StringBuilder location = new StringBuilder(redirectUri).append(redirectUri.contains("?") ? '&' : '?');
        for (Map.Entry<String, String> e : answer.entrySet()) {
            location.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8).replace("+", "%20")).append('&');
        }
        location.setLength(location.length() - 1);
        exchange.getResponseHeaders().set("Location", location.toString());
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private Map<String, Object> token(Map<String, String> form) throws Exception {
        if (!"authorization_code".equals(form.get("grant_type"))) {
            throw new Refusal(400, "unsupported_grant_type");
        }
        Map<String, String> request = codes.remove(String.valueOf(form.get("code")));
        String verifier = form.get("code_verifier");
        if (request == null || verifier == null
                || !request.get("client_id").equals(form.get("client_id"))
                || !request.get("redirect_uri").equals(form.get("redirect_uri"))) {
            throw new Refusal(400, "invalid_grant");
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        if (!Base64.getUrlEncoder().withoutPadding().encodeToString(digest).equals(request.get("code_challenge"))) {
            throw new Refusal(400, "invalid_grant");
        }
        String accessToken = randomId(32);
        accessTokens.put(accessToken, request.get("username"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", accessToken);
        return answer;
    }

    private Object deviceApproval(Map<String, String> form, String authorization) throws Exception {
        if (form.containsKey("BIND_DEVICE_JWT")) {
            String username = authorization.startsWith("Bearer ") ? accessTokens.get(authorization.substring(7)) : null;
            if (username == null) {
                throw new Refusal(401, "invalid_grant");
            }
            Claims claims = verify(form.get("BIND_DEVICE_JWT"), true);
            // A device is known by its push token: a new bind from it moves its users to the new id
            // and key.
            String pushToken = claims.get("notification_token", String.class);
            String deviceId = randomId(16);
            String known = pushTokens.entrySet().stream().filter(e -> e.getValue().equals(pushToken))
                    .map(Map.Entry::getKey).findFirst().orElse(null);
            if (known != null) {
                deviceKeys.remove(known);
                pushTokens.remove(known);
                bindings.replaceAll(b -> b.deviceId().equals(known) ? new Binding(b.authId(), b.principal(), deviceId) : b);
            }
            if (pushToken != null && !"null".equals(pushToken)) {
                pushTokens.put(deviceId, pushToken);
            }
            deviceKeys.put(deviceId, publicKey(claims.get("public_key", String.class)));
            Binding binding = new Binding(authIdOf(username), username, deviceId);
            bindings.removeIf(b -> b.equals(binding));
            bindings.add(binding);
            return binding;
        }
        if (!authorization.startsWith("Basic ")) {
            throw new Refusal(401, "invalid_client");
        }
        if (form.containsKey("PENDING_APPROVALS_JWT")) {
            List<String> users = usersOf(verify(form.get("PENDING_APPROVALS_JWT"), false));
            List<Map<String, Object>> pending = new ArrayList<>();
            for (Approval approval : approvals.values()) {
                if (users.contains(approval.authId) && "PENDING".equals(stateOf(approval))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("approvalId", approval.id);
                    item.put("authId", approval.authId);
                    item.put("expires", approval.expiresAt);
                    item.put("text", approval.text);
                    item.put("type", approval.type);
                    item.put("geoLocation", approval.location);
                    item.put("appDescription", approval.platform);
                    pending.add(item);
                }
            }
            return Map.of("pendingApprovals", pending);
        }
        if (form.containsKey("APPROVAL_JWT")) {
            Claims claims = verify(form.get("APPROVAL_JWT"), false);
            Approval approval = approvals.get(claims.get("approval_id", String.class));
            if (approval == null || !usersOf(claims).contains(approval.authId)) {
                throw new Refusal(404, "approval not found");
            }
            String state = stateOf(approval);
            String messageType = "EXPIRED".equals(state) ? "EXPIRED"
                    : "APPROVED".equals(state) ? "ALREADY_APPROVED"
                    : "DENIED".equals(state) ? "ALREADY_DENIED" : "OK";
            if ("OK".equals(messageType)) {
                String status = claims.get("status", String.class);
                if (!"APPROVED".equals(status) && !"DENIED".equals(status)) {
                    throw new Refusal(400, "invalid_request");
                }
                approval.status = status;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("messageType", messageType);
            answer.put("message", "OK".equals(messageType) ? "approval " + approval.status.toLowerCase()
                    : "approval " + state.toLowerCase());
            return answer;
        }
        if (form.containsKey("CHANGE_DEVICE_JWT")) {
            Claims claims = verify(form.get("CHANGE_DEVICE_JWT"), false);
            String deviceId = claims.get("device_id", String.class);
            if ("newtoken".equals(claims.get("action", String.class))) {
                pushTokens.put(deviceId, claims.get("notification_token", String.class));
            }
            if ("unbind".equals(claims.get("action", String.class))) {
                String authId = claims.get("auth_id", String.class);
                bindings.removeIf(b -> b.deviceId().equals(deviceId) && b.authId().equals(authId));
                if (usersOf(claims).isEmpty()) {
                    deviceKeys.remove(deviceId);
                }
            }
            return null;
        }
        throw new Refusal(400, "invalid_request");
    }

    /** Checks the RS512 signature against the key in the token (bind) or the device's bound key. */
    private Claims verify(String jwt, boolean bind) {
        try {
            return Jwts.parserBuilder().setSigningKeyResolver(new SigningKeyResolverAdapter() {
                @Override
                public Key resolveSigningKey(JwsHeader header, Claims claims) {
                    if (!"RS512".equals(header.getAlgorithm())) {
                        throw new IllegalArgumentException("RS512 expected");
                    }
                    Key key = bind ? publicKey(claims.get("public_key", String.class))
                            : deviceKeys.get(claims.get("device_id", String.class));
                    if (key == null) {
                        throw new Refusal(401, "device not found");
                    }
                    return key;
                }
            }).build().parseClaimsJws(String.valueOf(jwt)).getBody();
        } catch (Refusal r) {
            throw r;
        } catch (RuntimeException e) {
            throw new Refusal(401, "invalid_grant");
        }
    }

    private static PublicKey publicKey(String base64) {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(base64)));
        } catch (Exception e) {
            throw new IllegalArgumentException("bad public_key", e);
        }
    }

    private List<String> usersOf(Claims claims) {
        List<String> users = new ArrayList<>();
        for (Binding binding : bindings) {
            if (binding.deviceId().equals(claims.get("device_id", String.class))) {
                users.add(binding.authId());
            }
        }
        return users;
    }

    private Map<String, Object> updateCheck(Map<String, String> form, String authorization) {
        if (authorization == null || authorization.isEmpty()) {
            throw new Refusal(401, "invalid_client");
        }
        int version;
        try {
            version = Integer.parseInt(form.get("appVersion"));
        } catch (NumberFormatException e) {
            throw new Refusal(400, "invalid_request");
        }
        boolean required = version < minVersionCode;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "success");
        answer.put("statusCode", required ? "update_is_required" : "update_not_required");
        answer.put("updateRequired", required);
        if (required) {
            answer.put("updateMessage", "Version " + version + " is no longer supported, please update to version " + minVersionCode + " or later.");
            answer.put("updateUrl", "market://details?id=" + form.get("appId"));
        }
        return answer;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
