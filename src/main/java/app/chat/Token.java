/*
 * Wraps a raw string as a token value, stored unchanged in a final field.
 */
package app.chat;

public final class Token {
    public final String value;

    public Token(String raw) {
        this.value = raw;
    }
}
