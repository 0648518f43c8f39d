package com.yandex.metrica.profile;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the AppMetrica SDK (not served here): the attribute updates of one profile report.
 */
public final class UserProfile {
    private final Map<String, String> attributes;

    private UserProfile(Map<String, String> attributes) {
        this.attributes = Collections.unmodifiableMap(attributes);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public static final class Builder {
        private final Map<String, String> attributes = new LinkedHashMap<>();

        public Builder apply(UserProfileUpdate update) {
            attributes.put(update.name, update.value);
            return this;
        }

        public UserProfile build() {
            return new UserProfile(new LinkedHashMap<>(attributes));
        }
    }
}
