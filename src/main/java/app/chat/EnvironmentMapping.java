package app.chat;

/**
 * Declares no members, so subclasses inherit nothing from it.
 */
public abstract class EnvironmentMapping {
}
