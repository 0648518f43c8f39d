package app.chat;

/**
 * One-method callback taking a value and a continuation, with an untyped result.
 */
public interface SuspendAction {
    Object invoke(Object value, k8.b_2 continuation);
}
