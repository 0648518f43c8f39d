package app.chat;

/**
 * Declares no methods; implementers take on only this type.
 */
public interface MarkerInterfaceOi {
}
