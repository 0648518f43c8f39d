/*
 * Two channel kinds, each of which stores its fixed channel id string at construction;
 * getChannelId returns that string, and every constant passes a literal, so the value is never
 * null.
 */
package app.core.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum NotificationChannelType {
    Main("channel_id_main"),
    VirtualTour("channel_id_virtual_tour");

    private static final EnumEntries<NotificationChannelType> entries = EnumEntriesKt.enumEntries(values());

    private NotificationChannelType(java.lang.String channelId) {
        this.channelId = channelId;
    }

    @NotNull
    public final java.lang.String getChannelId() {
        return channelId;
    }

    @NotNull
    private final java.lang.String channelId;

}
