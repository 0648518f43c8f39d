/*
 * Marker type extending Throwable, with no members of its own.
 */
package eventcode;

public final class AppException extends Throwable {
}
