/*
 * A final ProfileBase subclass with a public INSTANCE created when the class loads; its
 * constructor passes 0, which ProfileBase ignores.
 */
package ru.telvolin.profile.ui.common;

public final class ProfileSingleton extends ProfileBase {

    /**
     * Единственный экземпляр {@link ProfileSingleton}.
     */
    public static final ProfileSingleton INSTANCE = new ProfileSingleton();

    public ProfileSingleton() {
        super(0);
    }
}
