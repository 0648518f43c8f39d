package type;

/**
 * Premium status of a cashback account; values the client doesn't know become $UNKNOWN.
 */
public enum PremiumStatus {
    PREMIUM("PREMIUM"),

    NOT_PREMIUM("NOT_PREMIUM"),

    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    PremiumStatus(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return rawValue;
    }

    public static PremiumStatus safeValueOf(String rawValue) {
        for (PremiumStatus value : values()) {
            if (value.rawValue.equals(rawValue)) {
                return value;
            }
        }
        return $UNKNOWN;
    }
}
