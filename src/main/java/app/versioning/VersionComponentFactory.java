/*
 * Creates VersionComponent contributions for the set that LibraryVersionComponent collects. Either
 * the name and version are fixed right away, or the version is taken from the Android Context when
 * the container builds the component.
 */
package app.versioning;

import android.content.Context;

import components.Component;
import components.ComponentContainer;
import components.Dependency;

public class VersionComponentFactory {
    public static Component<?> libraryComponent(String library, String version) {
        return Component.intoSet(
                VersionComponent.create(library, version),
                VersionComponent.class
        );
    }

    /**
     * Context is a required dependency, so the container must supply one before the extractor
     * runs; the extractor is called with that Context at build time, not here.
     */
    public static Component<?> contextVersionComponent(String library, VersionExtractor<Context> versionExtractor) {
        return Component.intoSetBuilder(VersionComponent.class)
                .add(Dependency.required(Context.class))
                .factory(container -> buildContextVersion(library, versionExtractor, container))
                .build();
    }

    private static VersionComponent buildContextVersion(String library, VersionExtractor<Context> versionExtractor, ComponentContainer container) {
        return VersionComponent.create(
                library,
                versionExtractor.extract(container.get(Context.class))
        );
    }

    public interface VersionExtractor<T> {
        String extract(T target);
    }
}
