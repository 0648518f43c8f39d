package metrics.event;

import k7.T_2;
import k7.a0_2;
import k7.y_2;

public final class MetricMetadata extends y_2<MetricMetadata, MetricMetadata.MetricMetadataBuilder>
        implements T_2 {
    private int bitField0;
    private AppDynamicInfo appDynamic;
    private AppStaticInfo appStatic;
    private String clientId_;
    private String sessionId_;
    private long timestamp;
    private String language_;
    private SessionInfo session;
    private static final MetricMetadata DEFAULT_INSTANCE;
    private static volatile a0_2<MetricMetadata> PARSER = null;


    private MetricMetadata() {
        this.clientId_ = "";
        this.sessionId_ = "";
        this.language_ = "";
    }

    private void setAppDynamic(AppDynamicInfo value) {
        value.getClass();
        this.appDynamic = value;
        this.bitField0 |= 1;
    }

    public AppDynamicInfo getAppDynamic() {
        return this.appDynamic == null ? AppDynamicInfo.getDefaultInstance() : this.appDynamic;
    }

    private void setAppStatic(AppStaticInfo value) {
        value.getClass();
        this.appStatic = value;
        this.bitField0 |= 2;
    }

    public AppStaticInfo getAppStatic() {
        return appStatic == null ? AppStaticInfo.getDefaultInstance() : this.appStatic;
    }

    private void setClientId(String value) {
        value.getClass();
        this.clientId_ = value;
    }

    public String getClientId() {
        return this.clientId_;
    }

    private void setSessionId(String value) {
        value.getClass();
        this.sessionId_ = value;
    }

    public String getSessionId() {
        return this.sessionId_;
    }

    private void setTimestamp(long value) {
        this.timestamp = value;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    private void setLanguage(String value) {
        value.getClass();
        this.language_ = value;
    }

    public String getLanguage() {
        return this.language_;
    }

    private void setSession(SessionInfo value) {
        value.getClass();
        this.session = value;
    }

    public SessionInfo getSession() {
        return session == null ? SessionInfo.getDefaultInstance() : this.session;
    }

    public static MetricMetadataBuilder newBuilder() {
        return (MetricMetadataBuilder) DEFAULT_INSTANCE.u();
    }

    public static MetricMetadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object x(
            y_2.f_2 method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MetricMetadata();
            case NEW_BUILDER:
                return new MetricMetadataBuilder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "bitField0_",
                        "maClientId_",
                        "",
                        "",
                        "maLanguage_",
                        "metaSession_",
                        "appMeta_",
                        "appStatic_",
                };
                String info =
                        "";
                return y_2.K(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                a0_2<MetricMetadata> parser = PARSER;
                if (parser == null) {
                    synchronized (MetricMetadata.class) {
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

    public static final class MetricMetadataBuilder extends
            y_2.a_2<MetricMetadata, MetricMetadata.MetricMetadataBuilder>
            implements T_2 {
        private MetricMetadataBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public MetricMetadataBuilder setSessionId(String value) {
            this.o();
            ((MetricMetadata) this.b).setSessionId(value);
            return this;
        }

        public MetricMetadataBuilder setTimestamp(long value) {
            this.o();
            ((MetricMetadata) this.b).setTimestamp(value);
            return this;
        }

        public MetricMetadataBuilder setLanguage(String value) {
            this.o();
            ((MetricMetadata) this.b).setLanguage(value);
            return this;
        }

        public MetricMetadataBuilder setSession(SessionInfo.SessionInfoBuilder builder) {
            o();
            ((MetricMetadata) this.b).setSession(builder.build());
            return this;
        }

        public MetricMetadataBuilder setAppDynamic(AppDynamicInfo value) {
            o();
            ((MetricMetadata) this.b).setAppDynamic(value);
            return this;
        }

        public MetricMetadataBuilder setAppStatic(AppStaticInfo.AppStaticInfoBuilder value) {
            o();
            ((MetricMetadata) this.b).setAppStatic(value.build());
            return this;
        }

        public MetricMetadataBuilder setClientId(String value) {
            o();
            ((MetricMetadata) this.b).setClientId(value);
            return this;
        }
    }


    static {
        MetricMetadata defaultInstance = new MetricMetadata();
        DEFAULT_INSTANCE = defaultInstance;
        y_2.P(
                MetricMetadata.class, defaultInstance);
    }
}
