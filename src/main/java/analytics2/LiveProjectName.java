package analytics2;

import org.jetbrains.annotations.NotNull;

public final class LiveProjectName extends BaseParam {

    /**
     * The single shared instance. The private constructor fixes the value to "live".
     */
    @NotNull
    public static final LiveProjectName INSTANCE = new LiveProjectName();

    private LiveProjectName() {
        super("projectName", "live", null);
    }
}
