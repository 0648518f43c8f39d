package app.chat;

public abstract class ViewVariantSwitchMap {
    public static final int[] $SwitchMap$chat$ViewVariant;

    // Maps ViewVariant ordinals to the case numbers used by switches over it
    static {
        // The table size follows ViewVariant.values().length, so new constants get slots that
        // default to 0.
        int[] map = new int[ViewVariant.values().length];
        // Each entry is wrapped so that a missing enum constant leaves its slot at 0 instead of
        // failing class initialisation.
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ViewVariant.REGULAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$chat$ViewVariant = map;
    }
}
