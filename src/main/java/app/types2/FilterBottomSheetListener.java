/*
 * Declares the settings surface of a filter sheet: boolean flags for display, locking and
 * permissions, sets of excluded ClassId values and source types, and setters for a listener,
 * callbacks and a QCell. The nested DefaultImpls gives static helpers that answer their questions
 * only by asking the HumanList returned from getBox, so an implementation must return a usable box
 * for them to work.
 */
package app.types2;

import java.util.Set;

import app.types.ClassId;

import org.jetbrains.annotations.NotNull;

public interface FilterBottomSheetListener {

    void setDarkMode(boolean darkMode);

    void setHighlighted(boolean highlighted);

    /**
     * Each helper takes the listener as an explicit argument and delegates straight to its box, so
     * results change only when the box does.
     */
    public static final class DefaultImpls {
        public static boolean hasExcludedTypes(@NotNull FilterBottomSheetListener listener) {
            return listener.getBox().hasExcludedTypes();
        }

        public static boolean isRestrictedMode(@NotNull FilterBottomSheetListener listener) {
            return listener.getBox().isRestrictedMode();
        }
    }

    void setAllowDownloads(boolean allowDownloads);

    void setNotifications(boolean notifications);

    boolean isLocked();

    void setVisible(boolean visible);

    void setExpanded(boolean expanded);

    @NotNull
    Set<ClassId> getExcludedTypes();

    boolean isRestrictedOnly();

    @NotNull
    HumanList getBox();

    void setExcludedTypes(@NotNull Set<ClassId> set);

    void setFilterListener(@NotNull TabsNavEnabled tabsNavEnabled);

    void setSourceTypes(@NotNull Set<? extends SourceType> set);

    void setCompanyItems(@NotNull QCell cell);

    void setCompact(boolean compact);

    void setCallbacks(@NotNull Callback callbacks);
}
