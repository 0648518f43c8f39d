package metrics.event;

import k7.A_2;

public enum NullValueType implements A_2.c_2 {
    NULL_VALUE(0),
    UNRECOGNIZED(-1)
    ;

    @Override
    public final int c() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return this.number;
    }

    public static NullValueType forNumber(int value) {
        switch (value) {
            case 0: return NULL_VALUE;
            default: return null;
        }
    }

    private static final A_2.d_2<NullValueType>
            CONVERTER = new A_2.d_2<NullValueType>() {
        @Override
        public NullValueType a(int number) {
            return NullValueType.forNumber(number);
        }
    };



    private final int number;

    private NullValueType(int value) {
        this.number = value;
    }
}
