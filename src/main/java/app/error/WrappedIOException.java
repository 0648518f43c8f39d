/*
 * Carries an IOException as an unchecked exception; it is marked deprecated and adds nothing to
 * UncheckedIOException.
 */
package app.error;

import java.io.IOException;
import java.io.UncheckedIOException;

@Deprecated
public class WrappedIOException extends UncheckedIOException {
    public WrappedIOException(IOException cause) {
        super(cause);
    }
}
