package app.chat;

/**
 * Final class with no members, so it holds no state and no behaviour.
 */
public final class EmptyHolder {
}
