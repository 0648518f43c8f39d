package app.prefs;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One A/B test kept in SharedPreferences under its name: the name prefix plus the test's name.
 */
public interface PrefStore<T> {
    @NonNull String getNamePrefix();

    @NonNull String getDefaultName();

    @NonNull default String getName() {
        return getNamePrefix() + getDefaultName();
    }

    /** The test for a name and branch name that the server sends, or null if it is not this one. */
    @Nullable T findByName(@NonNull String name, @NonNull String branchName);

    @Nullable T get();

    void save(@Nullable T value);

    @NonNull SharedPreferences getPrefs();

    /** The A/B tests' repository names [save] so. */
    default void setValue(@Nullable T value) {
        save(value);
    }

    /** The A/B tests' repository names [findByName] so. */
    @Nullable default T findAbTest(@NonNull String name, @NonNull String branchName) {
        return findByName(name, branchName);
    }
}
