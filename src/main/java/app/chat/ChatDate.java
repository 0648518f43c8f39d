/*
 * Immutable calendar date value with field-wise equality, so two instances built from the same
 * day, month and year compare and hash alike.
 */
package app.chat;

public final class ChatDate {
    public final int day;
    public final int month;
    public final int year;

    public ChatDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        boolean z2 = false;
        if (!(obj instanceof ChatDate)) {
            return false;
        }
        ChatDate chatDate = (ChatDate) obj;
        // Any differing field makes the dates unequal; the z and z2 flags only carry that result
        // to the return.
        if (this.year != chatDate.year || this.month != chatDate.month || this.day != chatDate.day) {
            z = false;
        }
        if (z) {
            z2 = true;
        }
        return z2;
    }

    @Override
    public final int hashCode() {
        int i = this.day;
        int i2 = this.month;
        int i3 = this.year;
        // Shifts the year left by 11 bits and the month by 6, adds the day, then XORs in the
        // year's bits from 2048 up. Example: day 5, month 3, year 2024 gives (2024<<11)+(3<<6)+5 =
        // 4145349, and 2024 & ~0x7ff is 0, so the hash is 4145349.
        return ((i3 << 11) + (i2 << 6) + i) ^ (i3 & ~0x7ff);
    }

    @Override
    public final String toString() {
        return "ChatDate(day=" + this.day + ", month=" + this.month + ", year=" + this.year + ")";
    }
}
