package analytics;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies key/value pairs for an event; getParams must never return null.
 */
public interface ParamsProvider {

    @NotNull
    Map<String, String> getParams();

    /**
     * Implementations that need no prefix can keep this default.
     */
    @NotNull
    default String getPrefix() {
        return "";
    }
}
