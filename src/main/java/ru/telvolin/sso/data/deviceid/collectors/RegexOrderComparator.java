/*
 * Comparator that ranks strings matching PatternDeviceIdCollector.preferredPattern ahead of
 * non-matching ones, with no further ordering inside either group.
 */
package ru.telvolin.sso.data.deviceid.collectors;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class RegexOrderComparator implements Comparator {
    public final PatternDeviceIdCollector collector;

    // Values matching the collector's pattern sort before the others
    @Override
    public final int compare(Object first, Object second) {
        String firstValue = (String) first;
        // The pattern is static; getClass() only throws NullPointerException when collector is
        // null.
        this.collector.getClass();
        int secondRank = -1;
        int firstRank = PatternDeviceIdCollector.preferredPattern.matches(firstValue) ? -1 : 1;
        String secondValue = (String) second;
        this.collector.getClass();
        if (!PatternDeviceIdCollector.preferredPattern.matches(secondValue)) {
            secondRank = 1;
        }
        // Example: first matches (-1), second does not (1), so the result is negative and first
        // sorts earlier; two matches give -1 and -1, so the result is 0.
        return ComparisonsKt.compareValues(firstRank, secondRank);
    }

    public RegexOrderComparator(PatternDeviceIdCollector collector) {
        this.collector = collector;
    }
}
