/*
 * Holds one string, fixed at construction.
 */
package app.chat;

public final class TextHolder {
    public final String text;

    public TextHolder(String str) {
        this.text = str;
    }
}
