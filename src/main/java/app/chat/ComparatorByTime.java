/*
 * Orders chat items newest first by comparing the second item's send time against the first's.
 */
package app.chat;

import java.util.Comparator;

public final class ComparatorByTime implements Comparator {
    @Override
    public final int compare(Object object1, Object object2) {
        return Long.compare(((ChatItem) object2).getSendAt(), ((ChatItem) object1).getSendAt());
    }
}
