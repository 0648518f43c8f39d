/*
 * Enumerates chat feature flags; featureLookup wraps values() as Kotlin enum entries in
 * declaration order.
 */
package app.chat;

public enum Feature {
    SEND_FILE,
    SEND_LOGS,
    SEND_MESSAGE,
    SHOULD_CLEAR_HISTORY_DB,
    SHOULD_SHOW_OPERATOR_NAME_AND_AVATAR,
    CAN_SEND_STATUS_ONLINE,
    CAN_SEND_STATUS_TYPING,
    UNKNOWN_FEATURE;
    private static final kotlin.enums.EnumEntries featureLookup = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
