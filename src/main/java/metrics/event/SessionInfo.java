package metrics.event;

import k7.T_2;
import k7.a0_2;
import k7.y_2;

public final class SessionInfo extends y_2<SessionInfo, SessionInfo.SessionInfoBuilder> implements T_2 {
    private int bitField0;
    private long endTime;
    private String label_;
    private int count;
    private long startTime;
    private static final SessionInfo DEFAULT_INSTANCE;
    private static volatile a0_2<SessionInfo> PARSER = null;


    private SessionInfo() {
        this.label_ = "";
    }

    private void setCount(int value) {
        this.bitField0 |= 1;
        this.count = value;
    }

    public int getCount() {
        return this.count;
    }

    private void setStartTime(long value) {
        this.startTime = value;
    }

    public long getStartTime() {
        return this.startTime;
    }

    private void setEndTime(long value) {
        this.endTime = value;
    }

    public long getEndTime() {
        return this.endTime;
    }

    private void setLabel(String value) {
        value.getClass();
        this.label_ = value;
    }

    public String getLabel() {
        return this.label_;
    }

    public static SessionInfoBuilder newBuilder() {
        return (SessionInfoBuilder) DEFAULT_INSTANCE.u();
    }

    public static SessionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object x(
            y_2.f_2 method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SessionInfo();
            case NEW_BUILDER:
                return new SessionInfoBuilder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "",
                        "",
                        "",
                        "",
                        "",
                };
                String info =
                        "";
                return y_2.K(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                a0_2<SessionInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (SessionInfo.class) {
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

    public static final class SessionInfoBuilder extends
            y_2.a_2<SessionInfo, SessionInfoBuilder> implements T_2 {
        private SessionInfoBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public SessionInfoBuilder setCount(int value) {
            o();
            ((SessionInfo) this.b).setCount(value);
            return this;
        }

        public SessionInfoBuilder setStartTime(long value) {
            o();
            ((SessionInfo) this.b).setStartTime(value);
            return this;
        }

        public SessionInfoBuilder setEndTime(long value) {
            o();
            ((SessionInfo) this.b).setEndTime(value);
            return this;
        }

        public SessionInfoBuilder setLabel(String value) {
            o();
            ((SessionInfo) this.b).setLabel(value);
            return this;
        }


    }


    static {
        SessionInfo defaultInstance = new SessionInfo();
        DEFAULT_INSTANCE = defaultInstance;
        y_2.P(
                SessionInfo.class, defaultInstance);
    }
}
