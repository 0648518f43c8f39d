package app.chat;

// Maps ChatMode ordinals to the case numbers of switches over that enum
public abstract class EnumMapping {
    public static final int[] $SwitchMap$app$chat$ChatMode;

    static {
        // Only ordinal 0 gets a case, so ChatMode must have at least one value.
        int[] map = new int[ChatMode.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$chat$ChatMode = map;
    }
}
