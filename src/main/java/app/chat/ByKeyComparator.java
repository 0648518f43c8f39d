/*
 * Orders ChatItem objects by send time, ascending; passing any other type throws
 * ClassCastException.
 */
package app.chat;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ByKeyComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ComparisonsKt.compareValues(((ChatItem)first).getSendAt(), ((ChatItem)second).getSendAt());
   }
}
