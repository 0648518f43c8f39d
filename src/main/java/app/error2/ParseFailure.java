/*
 * Declares a checked throwable that extends Throwable directly and has no members of its own.
 */
package app.error2;

public final class ParseFailure extends Throwable {
}
