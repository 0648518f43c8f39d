/*
 * Two methods, send and resend, each taking a string and a continuation.
 */
package app.chat;

public interface MessageSender {
   Object send(String value, k8.b_2 continuation);

   Object resend(String value, k8.b_2 continuation);
}
