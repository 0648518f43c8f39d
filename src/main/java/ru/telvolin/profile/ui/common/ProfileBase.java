package ru.telvolin.profile.ui.common;

/**
 * Общий базовый класс для {@link DefaultRoot} и {@link ProfileSingleton}.
 */
public abstract class ProfileBase {

    public ProfileBase() {
    }

    // Конструктор для наследников; аргумент не используется.
    public ProfileBase(int marker) {
        // Delegates to the no-arg constructor, so both paths initialize identically.
        this();
    }
}
