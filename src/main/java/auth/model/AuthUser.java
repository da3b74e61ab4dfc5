/*
 * An immutable pair of auth id and username with value equality, so two instances with the same
 * fields are interchangeable as map keys or in lists.
 */
package auth.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A user bound to this device: the server's auth id and the name shown for it.
 */
public class AuthUser implements Serializable {
    private final String authId;
    private final String username;

    public AuthUser(String authId, String username) {
        this.authId = authId;
        this.username = username;
    }

    public String getAuthId() {
        return authId;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuthUser)) {
            return false;
        }
        AuthUser user = (AuthUser) other;
        // Both fields must match, and either may be null; the same auth id with a different name
        // is not equal.
        return Objects.equals(authId, user.authId) && Objects.equals(username, user.username);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal users always get equal hashes.
        return Objects.hash(authId, username);
    }

    @Override
    public String toString() {
        return "AuthUser(authId=" + authId + ", username=" + username + ")";
    }
}
