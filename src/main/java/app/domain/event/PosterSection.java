/*
 * Two poster sections, AFISHA and REPERTORIE. getAll hands out the single EnumEntries list built
 * once from values().
 */
package app.domain.event;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PosterSection {
    AFISHA,

    REPERTORIE;

    private static final EnumEntries allSections = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PosterSection> getAll() {
        return allSections;
    }
}
