/*
 * Declares one custom scalar, Time, which is mapped to java.lang.Object, so its values reach code
 * untyped.
 */
package type;

import com.apollographql.apollo.api.ScalarType;

/**
 * Custom scalars of the cashback schema.
 */
public enum CustomType implements ScalarType {
    TIME {
        @Override
        public String typeName() {
            return "Time";
        }

        @Override
        public String className() {
            return "java.lang.Object";
        }
    }
}
