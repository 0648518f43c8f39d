/*
 * An empty interface with no methods; types take part only by implementing it.
 */
package app.chat;

public interface Marker {

}
