package metrics.event;

import k7.T_2;
import k7.a0_2;
import k7.y_2;

public final class MetricEvent extends y_2<MetricEvent, MetricEvent.MetricEventBuilder>
        implements T_2 {
    private int bitField0;
    private String crossLink_;
    private EventDetails details;
    private String event_;
    private String eventType_;
    private String timestamp_;
    private String title_;
    private String stackTrace_;
    private static final MetricEvent DEFAULT_INSTANCE;
    private static volatile a0_2<MetricEvent> PARSER = null;


    private MetricEvent() {
        this.timestamp_ = "";
        this.event_ = "";
        this.eventType_ = "";
        this.title_ = "";
        this.crossLink_ = "";
        this.stackTrace_ = "";
    }

    private void setTimestamp(String value) {
        value.getClass();
        this.timestamp_ = value;
    }

    public String getTimestamp() {
        return this.timestamp_;
    }

    private void setTitle(String value) {
        value.getClass();
        this.bitField0 |= 1;
        this.title_ = value;
    }

    public String getTitle() {
        return this.title_;
    }

    private void setStackTrace(String value) {
        value.getClass();
        this.bitField0 |= 4;
        this.stackTrace_ = value;
    }

    public String getStackTrace() {
        return this.stackTrace_;
    }

    private void setEvent(String value) {
        value.getClass();
        this.event_ = value;
    }

    public String getEvent() {
        return this.event_;
    }

    private void setEventType(String value) {
        value.getClass();
        this.eventType_ = value;
    }

    public String getEventType() {
        return this.eventType_;
    }

    public EventDetails getDetails() {
        return details == null ? EventDetails.getDefaultInstance() : details;
    }

    private void setDetails(EventDetails value) {
        value.getClass();
        this.details = value;
        this.bitField0 |= 8;
    }

    private void setCrossLink(String value) {
        value.getClass();
        this.bitField0 |= 2;
        this.crossLink_ = value;
    }

    public String getCrossLink() {
        return this.crossLink_;
    }

    public static MetricEventBuilder newBuilder() {
        return (MetricEventBuilder) DEFAULT_INSTANCE.u();
    }

    public static MetricEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object x(
            y_2.f_2 method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MetricEvent();
            case NEW_BUILDER:
                return new MetricEventBuilder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "bitField0_",
                        "maTimestamp_",
                        "maEvent_",
                        "maEventType_",
                        "maTitle_",
                        "maCrossLink_",
                        "stackTrace_",
                        "contentObject_",
                        "ecommerce_",
                };
                String info =
                        "";
                return y_2.K(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                a0_2<MetricEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (MetricEvent.class) {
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

    public static final class MetricEventBuilder extends
            y_2.a_2<MetricEvent, MetricEvent.MetricEventBuilder>
            implements T_2 {
        private MetricEventBuilder() {
            super(DEFAULT_INSTANCE);
        }


        public MetricEventBuilder setTimestamp(String value) {
            o();
            ((MetricEvent) this.b).setTimestamp(value);
            return this;
        }

        public MetricEventBuilder setTitle(String value) {
            o();
            ((MetricEvent) this.b).setTitle(value);
            return this;
        }

        public MetricEventBuilder setStackTrace(String value) {
            o();
            ((MetricEvent) this.b).setStackTrace(value);
            return this;
        }

        public MetricEventBuilder setEvent(String value) {
            o();
            ((MetricEvent) this.b).setEvent(value);
            return this;
        }

        public MetricEventBuilder setEventType(String value) {
            o();
            ((MetricEvent) this.b).setEventType(value);
            return this;
        }

        public MetricEventBuilder setDetails(EventDetails.EventDetailsBuilder builder) {
            o();
            ((MetricEvent) this.b).setDetails(builder.build());
            return this;
        }

        public MetricEventBuilder setCrossLink(String value) {
            o();
            ((MetricEvent) this.b).setCrossLink(value);
            return this;
        }
    }


    static {
        MetricEvent defaultInstance = new MetricEvent();
        DEFAULT_INSTANCE = defaultInstance;
        y_2.P(
                MetricEvent.class, defaultInstance);
    }
}
