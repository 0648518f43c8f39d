/*
 * Orders ChatItem objects by ascending getSendAt() with Kotlin compareValues, which places a null
 * send time before any value.
 */
package app.chat;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((ChatItem) obj).getSendAt(), ((ChatItem) obj2).getSendAt());
    }
}
