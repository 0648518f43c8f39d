package metrics.event;

import k7.B_2;
import k7.T_2;
import k7.a0_2;
import k7.y_2;

public final class EventEnvelope extends y_2<EventEnvelope, EventEnvelope.EventEnvelopeBuilder> implements T_2 {
    private MetricEvent event;
    private MetricMetadata meta;
    private static final EventEnvelope DEFAULT_INSTANCE;
    private static volatile a0_2<EventEnvelope> PARSER = null;


    private EventEnvelope() {
    }

    private void setEvent(MetricEvent value) {
        value.getClass();
        this.event = value;
    }

    public MetricEvent getEvent() {
        return event == null ? MetricEvent.getDefaultInstance() : event;
    }

    private void setMeta(MetricMetadata value) {
        value.getClass();
        this.meta = value;
    }

    public MetricMetadata getMeta() {
        return meta == null ? MetricMetadata.getDefaultInstance() : meta;
    }

    public static EventEnvelope parseFrom(byte[] data)
            throws B_2 {
        return y_2.M(DEFAULT_INSTANCE, data);
    }

    public static EventEnvelopeBuilder newBuilder() {
        return (EventEnvelopeBuilder) DEFAULT_INSTANCE.u();
    }

    @Override
    protected final Object x(
            y_2.f_2 method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EventEnvelope();
            case NEW_BUILDER:
                return new EventEnvelopeBuilder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "mmEvent_",
                        "mmMeta_",
                };
                String info =
                        "";
                return y_2.K(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                a0_2<EventEnvelope> parser = PARSER;
                if (parser == null) {
                    synchronized (EventEnvelope.class) {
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



    static {
        EventEnvelope defaultInstance = new EventEnvelope();
        DEFAULT_INSTANCE = defaultInstance;
        y_2.P(
                EventEnvelope.class, defaultInstance);
    }

    public static final class EventEnvelopeBuilder extends
            y_2.a_2<EventEnvelope, EventEnvelopeBuilder> implements T_2 {
        private EventEnvelopeBuilder() {
            super(DEFAULT_INSTANCE);
        }


        public EventEnvelopeBuilder setEvent(MetricEvent.MetricEventBuilder value) {
            o();
            ((EventEnvelope) this.b).setEvent(value.build());
            return this;
        }

        public EventEnvelopeBuilder setMeta(MetricMetadata.MetricMetadataBuilder value) {
            o();
            ((EventEnvelope) this.b).setMeta(value.build());
            return this;
        }
    }


}
