/*
 * Immutable holder of two values whose equality compares both components with null-tolerant
 * equals, with a matching hashCode and a readable toString.
 */
package core.util;

import androidx.annotation.NonNull;

public class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @NonNull
    public static <A, B> Pair2<A, B> of(A a, B b) {
        return new Pair2<>(a, b);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Pair2)) {
            return false;
        }
        // A raw cast, so pairs with any type arguments compare by the contents of their
        // components.
        Pair2 pair = (Pair2) obj;
        if (!ObjectUtils.equal(pair.first, this.first) || !ObjectUtils.equal(pair.second, this.second)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int firstHash;
        F firstValue = this.first;
        int secondHash = 0;
        // A null component contributes 0 to the hash.
        if (firstValue == null) {
            firstHash = 0;
        } else {
            firstHash = firstValue.hashCode();
        }
        S secondValue = this.second;
        if (secondValue != null) {
            secondHash = secondValue.hashCode();
        }
        // XOR-combining means a pair whose components hash alike yields 0; for example,
        // Pair2.of("a", "a") hashes to 0.
        return firstHash ^ secondHash;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints the label "Pair" with the components separated by a space, and null components
        // shown as "null".
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
