package analytics;

import org.jetbrains.annotations.NotNull;

/**
 * tag and message in logMessage have no nullness annotation, unlike formatMessage.
 */
public interface DebugLogger {
    void logMessage(String tag, String message);

    @NotNull
    String getTag();

    @NotNull
    String formatMessage(@NotNull String tag, @NotNull String message);

    void logError(@NotNull Throwable throwable);
}
