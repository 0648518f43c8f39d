/*
 * Declares an unchecked Error subclass with no members beyond the implicit no-argument
 * constructor.
 */
package app.error2;

public final class FatalError extends Error {
}
