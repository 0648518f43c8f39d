/*
 * Provides VersionInfo through the component system. component() declares a dependency on the set
 * of all VersionComponent entries and names create as its factory. create passes that set,
 * together with the TypographyTextMeasureUnit singleton, to the constructor. The set is joined
 * into text once, while getVersionInfo adds the singleton's registered versions again on every
 * call.
 */
package app.versioning;

import components.Component;
import components.ComponentContainer;
import components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Builds a version string from the registered version components and the registrar's versions.
 */
public class LibraryVersionComponent implements VersionInfo {
    private final String versionInfo;
    private final TypographyTextMeasureUnit infoProvider;

    LibraryVersionComponent(Set<VersionComponent> versions, TypographyTextMeasureUnit infoProvider) {
        // The container's set is joined here only once, so the stored text is fixed when the
        // object is built.
        this.versionInfo = joinVersions(versions);
        this.infoProvider = infoProvider;
    }

    public static Component<VersionInfo> component() {
        return Component.builder(VersionInfo.class)
                .add(Dependency.setOf(VersionComponent.class))
                .factory(LibraryVersionComponent::create)
                .build();
    }

    private static VersionInfo create(ComponentContainer container) {
        return new LibraryVersionComponent(
                container.setOf(VersionComponent.class),
                TypographyTextMeasureUnit.getInstance()
        );
    }

    /**
     * Each entry becomes name/version, and entries are separated by single spaces in the set's
     * iteration order. For example, core/1.0 and ui/2.1 give "core/1.0 ui/2.1", and an empty set
     * gives an empty string.
     */
    private static String joinVersions(Set<VersionComponent> components) {
        StringBuilder sb = new StringBuilder();
        Iterator<VersionComponent> iterator = components.iterator();
        while (iterator.hasNext()) {
            VersionComponent component = iterator.next();
            sb.append(component.getLibraryName());
            sb.append('/');
            sb.append(component.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getVersionInfo() {
        // Reads the registered versions on each call. With none, only the stored text is returned;
        // otherwise a space and their joined form are appended, so an empty stored text gives a
        // leading space.
        return infoProvider.getRegisteredVersions().isEmpty() ? versionInfo : versionInfo + ' ' + joinVersions(infoProvider.getRegisteredVersions());
    }
}
