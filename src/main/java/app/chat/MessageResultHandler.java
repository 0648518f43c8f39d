/*
 * One-method callback that takes Unit and returns an untyped Object.
 */
package app.chat;

import kotlin.Unit;

public interface MessageResultHandler {
   Object handleResult(Unit result);
}
