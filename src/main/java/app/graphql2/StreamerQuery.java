/*
 * GraphQL query for the streamer at a given user date-time, with fields id and an optional
 * cashbackValue. The time value goes into Variables and is written as the TIME custom scalar. The
 * parse overloads all end in SimpleOperationResponseParser, which reads the response through
 * responseFieldMapper: DataMapper reads the streamer object and hands it to StreamerMapper. The
 * marshallers write the same fields back out in FIELDS order. Data and Streamer2 are immutable and
 * compute toString and hashCode once, on first use.
 */
package app.graphql2;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;

import type.CustomType;

public final class StreamerQuery implements Query<StreamerQuery.Data, StreamerQuery.Data, StreamerQuery.Variables> {
    /**
     * Minified once at class load, and queryDocument returns this same string.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify("query StreamerQuery($userDateTime: Time!) {\n"
            + "  streamer(userDateTime: $userDateTime) {\n"
            + "    __typename\n"
            + "    id\n"
            + "    cashbackValue\n"
            + "  }\n"
            + "}");

    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "StreamerQuery";
        }
    };

    private final StreamerQuery.Variables variables;

    /**
     * A null time is rejected here, before Variables is built.
     */
    public StreamerQuery(@NotNull Object userDateTime) {
        Utils.checkNotNull(userDateTime, "userDateTime == null");
        variables = new StreamerQuery.Variables(userDateTime);
    }

    @Override
    public String operationId() {
        // A fixed identifier string returned as is; nothing here derives it from QUERY_DOCUMENT.
        return "61b9ec549b36fef70089ee7a24e028b4b2e301a78c20aa7d6018500173a96b34";
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public StreamerQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<StreamerQuery.Data> responseFieldMapper() {
        return new StreamerQuery.Data.DataMapper();
    }

    @NotNull
    @Override
    public Response<StreamerQuery.Data> parse(@NotNull BufferedSource source, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @NotNull
    @Override
    public Response<StreamerQuery.Data> parse(@NotNull ByteString byteString, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Wraps the bytes in an okio Buffer so the BufferedSource overload does the actual
        // parsing.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @NotNull
    @Override
    public Response<StreamerQuery.Data> parse(@NotNull BufferedSource source) throws IOException {
        // Both single-argument parse overloads fall back to the default scalar adapters.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @NotNull
    @Override
    public Response<StreamerQuery.Data> parse(@NotNull ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @NotNull
    @Override
    public ByteString composeRequestBody() {
        // By default the body is composed without auto-persisted queries and with the query
        // document included.
        return composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(@NotNull ScalarTypeAdapters adapters) {
        return OperationRequestBodyComposer.compose(this, false, true, adapters);
    }

    @NotNull
    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, @NotNull ScalarTypeAdapters adapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, adapters);
    }

    /**
     * The raw data and the wrapped data have the same type, so the data is returned unchanged.
     */
    @Override
    public StreamerQuery.Data wrapData(StreamerQuery.Data data) {
        return data;
    }

    public static class Data implements Operation.Data {
        /**
         * One optional object field, streamer. Its userDateTime argument refers to the variable by
         * name instead of carrying the value, so the value comes from Variables when the request
         * is sent.
         */
        static final ResponseField[] FIELDS = {ResponseField.forObject("streamer", "streamer", new UnmodifiableMapBuilder<String, Object>(1)
                .put("userDateTime", new UnmodifiableMapBuilder<String, Object>(2)
                        .put("kind", "Variable")
                        .put("variableName", "userDateTime")
                        .build())
                .build(), true, Collections.emptyList())};

        final StreamerQuery.Streamer2 streamer;

        /**
         * Lazy caches for toString and hashCode. They are safe to fill from several threads
         * because the fields never change, so a race only computes the same value twice.
         */
        private transient volatile String cachedString;

        private transient volatile int cachedHash;

        private transient volatile boolean hashCalculated;

        public Data(StreamerQuery.Streamer2 streamer) {
            this.streamer = streamer;
        }

        public StreamerQuery.Streamer2 getStreamer() {
            return streamer;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null streamer is written as a null object rather than being skipped.
                    writer.writeObject(FIELDS[0], streamer != null ? streamer.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if (cachedString == null) {
                cachedString = "Data{"
                        + "streamer=" + streamer
                        + "}";
            }
            return cachedString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof StreamerQuery.Data) {
                StreamerQuery.Data that = (StreamerQuery.Data) o;
                return ((this.streamer == null) ? (that.streamer == null) : this.streamer.equals(that.streamer));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // With one field, h = 1000003 ^ hash(streamer); a null streamer gives 1000003.
            if (!hashCalculated) {
                int h = 1;
                h *= 1000003;
                h ^= ((streamer == null) ? 0 : streamer.hashCode());
                cachedHash = h;
                hashCalculated = true;
            }
            return cachedHash;
        }

        public static final class DataMapper implements ResponseFieldMapper<StreamerQuery.Data> {
            /**
             * One StreamerMapper is created per DataMapper and reused for every read.
             */
            final StreamerQuery.Streamer2.StreamerMapper streamerMapper = new StreamerQuery.Streamer2.StreamerMapper();

            @Override
            public StreamerQuery.Data map(ResponseReader reader) {
                final StreamerQuery.Streamer2 streamer = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<StreamerQuery.Streamer2>() {
                    @Override
                    public StreamerQuery.Streamer2 read(ResponseReader reader) {
                        return streamerMapper.map(reader);
                    }
                });
                return new StreamerQuery.Data(streamer);
            }
        }
    }

    public static class Streamer2 {
        /**
         * The order matters, because indexes 0 to 2 are used by the mapper, the marshaller and the
         * writes. __typename and id are required, while cashbackValue is marked optional.
         */
        static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false,
                Collections.emptyList()),
                ResponseField.forInt("id", "id", null, false,
                        Collections.emptyList()),
                ResponseField.forInt("cashbackValue", "cashbackValue", null, true,
                        Collections.emptyList())};

        @NotNull
        final String typename;

        /**
         * Holds the response field named id.
         */
        final int streamerId;

        final Integer cashbackValue;

        private transient volatile String cachedString;

        private transient volatile int cachedHash;

        private transient volatile boolean hashCalculated;

        public Streamer2(@NotNull String typename, int streamerId, Integer cashbackValue) {
            // Rejects a null typename at construction, so equals and hashCode can call typename
            // without a null check.
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.streamerId = streamerId;
            this.cashbackValue = cashbackValue;
        }

        public int getStreamerId() {
            return streamerId;
        }

        public Integer getCashbackValue() {
            return cashbackValue;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter reader) {
                    reader.writeString(FIELDS[0], typename);
                    reader.writeInt(FIELDS[1], streamerId);
                    reader.writeInt(FIELDS[2], cashbackValue);
                }
            };
        }

        @Override
        public String toString() {
            if (cachedString == null) {
                cachedString = "Streamer{"
                        + "__typename=" + typename + ", "
                        + "id=" + streamerId + ", "
                        + "cashbackValue=" + cashbackValue
                        + "}";
            }
            return cachedString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof StreamerQuery.Streamer2) {
                StreamerQuery.Streamer2 that = (StreamerQuery.Streamer2) o;
                // All three fields must match, and a null cashbackValue equals only another null.
                return this.typename.equals(that.typename)
                        && this.streamerId == that.streamerId
                        && ((this.cashbackValue == null) ? (that.cashbackValue == null) : this.cashbackValue.equals(that.cashbackValue));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Three multiply-then-xor rounds, one per field. For example, with streamerId 5 and a
            // null cashback, the last round xors in 0, so the id still moves the result through
            // the middle round.
            if (!hashCalculated) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= streamerId;
                h *= 1000003;
                h ^= ((cashbackValue == null) ? 0 : cashbackValue.hashCode());
                cachedHash = h;
                hashCalculated = true;
            }
            return cachedHash;
        }

        public static final class StreamerMapper implements ResponseFieldMapper<StreamerQuery.Streamer2> {
            @Override
            public StreamerQuery.Streamer2 map(ResponseReader reader) {
                // Reads in FIELDS order; the nullable cashbackValue stays boxed, while id goes
                // into a primitive int.
                final String typename = reader.readString(FIELDS[0]);
                final int streamerId = reader.readInt(FIELDS[1]);
                final Integer cashbackValue = reader.readInt(FIELDS[2]);
                return new StreamerQuery.Streamer2(typename, streamerId, cashbackValue);
            }
        }
    }

    /**
     * Holds the single userDateTime variable, both in the form the marshaller writes and in the
     * form of a name-keyed map.
     */
    public static final class Variables extends Operation.Variables {

        @NotNull
        private final Object userDateTime;

        /**
         * An insertion-ordered map, filled only in the constructor; it is transient, so
         * serialisation skips it.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(@NotNull Object userDateTime) {
            this.userDateTime = userDateTime;
            this.valueMap.put("userDateTime", userDateTime);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Written as the TIME custom scalar, so the adapters passed at compose time
                    // decide its wire form.
                    writer.writeCustom("userDateTime", CustomType.TIME, userDateTime);
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            // Callers get a read-only view, so they cannot change the stored variables.
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static final class StreamerQueryBuilder {
        @NotNull
        private Object userDateTime;

        StreamerQueryBuilder() {
        }

        /**
         * Setting a value does no null check; a missing time only fails later, in build.
         */
        public StreamerQuery.StreamerQueryBuilder setUserDateTime(@NotNull Object userDateTime) {
            this.userDateTime = userDateTime;
            return this;
        }

        public StreamerQuery build() {
            // A builder with no time set fails here, before a query is created; the constructor
            // then repeats the check.
            Utils.checkNotNull(userDateTime, "userDateTime == null");
            return new StreamerQuery(userDateTime);
        }
    }

    public static StreamerQuery.StreamerQueryBuilder builder() {
        return new StreamerQuery.StreamerQueryBuilder();
    }
}
