/*
 * Wraps a message into an ErrorInfo through ErrorUtils.create, with an empty second argument.
 */
package app.error;

import errors.ErrorInfo;

import errorutil.ErrorUtils;

public class ErrorFactory {

    public static ErrorInfo createError(String message) {
        return ErrorUtils.create(message, "");
    }
}
