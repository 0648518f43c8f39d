package metrics.event;

import k7.T_2;
import k7.a0_2;
import k7.y_2;

public final class EventValue extends y_2<EventValue, EventValue.EventValueBuilder> implements T_2 {
    private Object value;
    // 0 = unset, 1 = null, 2 = string, 3 = long, 4 = double, 5 = bool
    private int kindCase;
    private static final EventValue DEFAULT_INSTANCE;
    private static volatile a0_2<EventValue> PARSER = null;


    private EventValue() {
    }

    private void setNullValue(NullValueType value) {
        this.value = value.c();
        this.kindCase = 1;
    }

    public boolean hasNullValue() {
        return this.kindCase == 1;
    }

    private void setString(String value) {
        value.getClass();
        this.kindCase = 2;
        this.value = value;
    }

    public boolean hasString() {
        return this.kindCase == 2;
    }

    public String getString() {
        if (this.kindCase == 2) {
            return (String) this.value;
        }
        return "";
    }

    private void setLong(long value) {
        this.kindCase = 3;
        this.value = value;
    }

    public boolean hasLong() {
        return this.kindCase == 3;
    }

    public long getLong() {
        if (this.kindCase == 3) {
            return (long) this.value;
        }
        return 0;
    }

    private void setDouble(double value) {
        this.kindCase = 4;
        this.value = value;
    }

    public boolean hasDouble() {
        return this.kindCase == 4;
    }

    public double getDouble() {
        if (this.kindCase == 4) {
            return (double) this.value;
        }
        return 0.0d;
    }

    private void setBool(boolean value) {
        this.kindCase = 5;
        this.value = value;
    }

    public boolean hasBool() {
        return this.kindCase == 5;
    }

    public boolean getBool() {
        if (this.kindCase == 5) {
            return (boolean) this.value;
        }
        return false;
    }

    public static EventValueBuilder newBuilder() {
        return (EventValueBuilder) DEFAULT_INSTANCE.u();
    }

    public static EventValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object x(
            y_2.f_2 method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EventValue();
            case NEW_BUILDER:
                return new EventValueBuilder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "kind_",
                        "kindCase_",
                        EventDetails.class,
                        EventPayload.class,
                };
                String info =
                        "";
                return y_2.K(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                a0_2<EventValue> parser = PARSER;
                if (parser == null) {
                    synchronized (EventValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new y_2.b_2<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    public static final class EventValueBuilder extends
            y_2.a_2<EventValue, EventValueBuilder> implements T_2 {
        private EventValueBuilder() {
            super(DEFAULT_INSTANCE);
        }


        public EventValueBuilder setNullValue(NullValueType value) {
            o();
            ((EventValue) this.b).setNullValue(value);
            return this;
        }

        public EventValueBuilder setString(String value) {
            o();
            ((EventValue) this.b).setString(value);
            return this;
        }

        public EventValueBuilder setLong(long value) {
            o();
            ((EventValue) this.b).setLong(value);
            return this;
        }

        public EventValueBuilder setDouble(double value) {
            o();
            ((EventValue) this.b).setDouble(value);
            return this;
        }

        public EventValueBuilder setBool(boolean value) {
            o();
            ((EventValue) this.b).setBool(value);
            return this;
        }

    }


    static {
        EventValue defaultInstance = new EventValue();
        DEFAULT_INSTANCE = defaultInstance;
        y_2.P(
                EventValue.class, defaultInstance);
    }


}
