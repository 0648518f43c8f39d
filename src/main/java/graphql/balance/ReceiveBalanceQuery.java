/*
 * Defines a GraphQL query for the Apollo runtime that asks for a balance object, passing an
 * optional referer code and a required custom-counters flag. Variables stores the inputs and
 * writes them into the request, and composeRequestBody hands the whole operation to Apollo's
 * composer. Parsing goes through responseFieldMapper: Data.Mapper reads the balance with
 * Balance.Mapper, which reads the nested expiring cashback with ExpiringCashBack.Mapper. Each
 * response class owns a FIELDS array, and both its Mapper and its marshaller index into it by
 * position. Response objects lazily cache toString and hashCode in volatile fields.
 */
package graphql.balance;

import com.apollographql.apollo.api.Input;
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
import type.PremiumStatus;

public final class ReceiveBalanceQuery implements Query<ReceiveBalanceQuery.Data, ReceiveBalanceQuery.Data, ReceiveBalanceQuery.Variables> {
    /**
     * The minified query text sent when withQueryDocument is true. Its selection set must match
     * the FIELDS arrays of Data, Balance and ExpiringCashBack.
     */
    public static final String OPERATION_DOCUMENT = QueryDocumentMinifier.minify("query ReceiveBalance($refererCode: String, $withCustomCounters: Boolean!) {\n  balance(refererCode: $refererCode, withCustomCounters: $withCustomCounters) {\n    __typename\n    cashbackValue\n    pendingCashbackValue\n    expiringCashBack {\n      __typename\n      expiringCashBackValue\n      expiringCashBackDate\n    }\n    premiumStatus\n    hadCredit\n  }\n}");
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "ReceiveBalance";
        }
    };
    /**
     * Created once in the constructor from the inputs and returned by variables().
     */
    private final Variables variables;

    public static class Balance {
        /**
         * Indices 0 to 5 are typename, cashbackValue, pendingCashbackValue, expiringCashBack,
         * premiumStatus and hadCredit, in the order Mapper and marshaller use them. Only
         * expiringCashBack is marked optional, so it alone may be null.
         */
        static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forDouble("cashbackValue", "cashbackValue", null, false, Collections.emptyList()), ResponseField.forDouble("pendingCashbackValue", "pendingCashbackValue", null, false, Collections.emptyList()), ResponseField.forObject("expiringCashBack", "expiringCashBack", null, true, Collections.emptyList()), ResponseField.forString("premiumStatus", "premiumStatus", null, false, Collections.emptyList()), ResponseField.forBoolean("hadCredit", "hadCredit", null, false, Collections.emptyList())};
        private transient volatile String $toString;
        private transient volatile int hashCode;
        final double cashbackValue;
        final ExpiringCashBack expiringCashBack;
        final boolean hadCredit;
        /**
         * Set only after hashCode has been stored, so a thread that sees true through this
         * volatile flag also reads the finished hash.
         */
        private transient volatile boolean hashCodeMemoized;
        @NotNull
        final PremiumStatus premiumStatus;
        final double pendingCashbackValue;
        @NotNull
        final String typename;

        public static final class Mapper implements ResponseFieldMapper<Balance> {
            final ExpiringCashBack.Mapper expiringCashBackFieldMapper = new ExpiringCashBack.Mapper();

            @Override
            public Balance map(ResponseReader responseReader) {
                // Fields are read strictly in FIELDS order, and the constructor arguments follow
                // the same order.
                ResponseField[] fields = Balance.FIELDS;
                String typename = responseReader.readString(fields[0]);
                double cashbackValue = responseReader.readDouble(fields[1]);
                double pendingCashbackValue = responseReader.readDouble(fields[2]);
                // The nested object is read through a callback that delegates to the shared
                // ExpiringCashBack mapper; it yields null when the response has no such object.
                ExpiringCashBack expiringCashBack = responseReader.readObject(fields[3], new ResponseReader.ObjectReader<ExpiringCashBack>() {
                    @Override
                    public ExpiringCashBack read(ResponseReader reader) {
                        return expiringCashBackFieldMapper.map(reader);
                    }
                });
                String premiumStatusValue = responseReader.readString(fields[4]);
                // The raw premium status string is converted with PremiumStatus.safeValueOf. A
                // null string passes null, which the constructor's checkNotNull then rejects.
                return new Balance(typename, cashbackValue, pendingCashbackValue, expiringCashBack, premiumStatusValue != null ? PremiumStatus.safeValueOf(premiumStatusValue) : null, responseReader.readBoolean(fields[5]));
            }
        }

        /**
         * Utils.checkNotNull rejects a null typename or premiumStatus with the given message; the
         * other fields are stored as given.
         */
        public Balance(@NotNull String typename, double cashbackValue, double pendingCashbackValue, ExpiringCashBack expiringCashBack, @NotNull PremiumStatus premiumStatus, boolean hadCredit) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.cashbackValue = cashbackValue;
            this.pendingCashbackValue = pendingCashbackValue;
            this.expiringCashBack = expiringCashBack;
            this.premiumStatus = Utils.checkNotNull(premiumStatus, "premiumStatus == null");
            this.hadCredit = hadCredit;
        }

        /**
         * Writes the fields back in the same FIELDS order that Mapper reads them in.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    ResponseField[] fields = FIELDS;
                    writer.writeString(fields[0], Balance.this.typename);
                    writer.writeDouble(fields[1], Balance.this.cashbackValue);
                    writer.writeDouble(fields[2], Balance.this.pendingCashbackValue);
                    ResponseField field = fields[3];
                    ExpiringCashBack expiringCashBack = Balance.this.expiringCashBack;
                    // A null nested object is written as a null field instead of calling its
                    // marshaller.
                    writer.writeObject(field, expiringCashBack != null ? expiringCashBack.marshaller() : null);
                    // The enum is written back as its raw string value.
                    writer.writeString(fields[4], Balance.this.premiumStatus.rawValue());
                    writer.writeBoolean(fields[5], Balance.this.hadCredit);
                }
            };
        }

        @Override
        public String toString() {
            // Built on first call and reused afterwards, since all the fields it reads are final.
            if (this.$toString == null) {
                this.$toString = "Balance{__typename=" + this.typename + ", cashbackValue=" + this.cashbackValue + ", pendingCashbackValue=" + this.pendingCashbackValue + ", expiringCashBack=" + this.expiringCashBack + ", premiumStatus=" + this.premiumStatus + ", hadCredit=" + this.hadCredit + "}";
            }
            return this.$toString;
        }

        public double getCashbackValue() {
            return this.cashbackValue;
        }

        @NotNull
        public PremiumStatus getPremiumStatus() {
            return this.premiumStatus;
        }

        public boolean isHadCredit() {
            return this.hadCredit;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Balance)) {
                return false;
            }
            Balance $this = (Balance) o;
            // Doubles are compared by their bit patterns, so NaN equals NaN and 0.0 differs from
            // -0.0, which is consistent with Double.hashCode.
            if (this.typename.equals($this.typename) && Double.doubleToLongBits(this.cashbackValue) == Double.doubleToLongBits($this.cashbackValue) && Double.doubleToLongBits(this.pendingCashbackValue) == Double.doubleToLongBits($this.pendingCashbackValue)) {
                ExpiringCashBack expiringCashBack = this.expiringCashBack;
                if ((expiringCashBack == null ? $this.expiringCashBack == null : expiringCashBack.equals($this.expiringCashBack)) && this.premiumStatus.equals($this.premiumStatus) && this.hadCredit == $this.hadCredit) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.hashCodeMemoized) {
                // Each step XORs in the next field's hash and multiplies by 1000003, starting from
                // typename hash XOR 1000003. A null expiringCashBack contributes 0.
                int result = (((this.typename.hashCode() ^ 1000003) * 1000003) ^ Double.valueOf(this.cashbackValue).hashCode()) * 1000003;
                int pendingHash = Double.valueOf(this.pendingCashbackValue).hashCode();
                ExpiringCashBack expiringCashBack = this.expiringCashBack;
                this.hashCode = ((((((result ^ pendingHash) * 1000003) ^ (expiringCashBack == null ? 0 : expiringCashBack.hashCode())) * 1000003) ^ this.premiumStatus.hashCode()) * 1000003) ^ Boolean.valueOf(this.hadCredit).hashCode();
                this.hashCodeMemoized = true;
            }
            return this.hashCode;
        }
    }

    /**
     * refererCode starts as Input.absent() and withCustomCounters as false; build passes both to
     * the public constructor.
     */
    public static final class Builder {
        private Input<String> refererCode = Input.absent();
        private boolean withCustomCounters;

        Builder() {
        }

        public ReceiveBalanceQuery build() {
            return new ReceiveBalanceQuery(this.refererCode, this.withCustomCounters);
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The single balance field binds its refererCode and withCustomCounters arguments to the
         * operation variables of the same names. It is optional, so balance may be null.
         */
        static final ResponseField[] FIELDS = {ResponseField.forObject("balance", "balance", new UnmodifiableMapBuilder<String, Object>(2).put("refererCode", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "refererCode").build()).put("withCustomCounters", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "withCustomCounters").build()).build(), true, Collections.emptyList())};
        final Balance balance;
        private transient volatile String cachedToString;
        private transient volatile int hashCode;
        private transient volatile boolean hashCodeMemoized;

        public static final class Mapper implements ResponseFieldMapper<Data> {
            final Balance.Mapper balanceFieldMapper = new Balance.Mapper();

            @Override
            public Data map(ResponseReader responseReader) {
                // Reads the root balance object through the shared Balance mapper and wraps it,
                // including a null result.
                return new Data(responseReader.readObject(Data.FIELDS[0], new ResponseReader.ObjectReader<Balance>() {
                    @Override
                    public Balance read(ResponseReader reader) {
                        return balanceFieldMapper.map(reader);
                    }
                }));
            }
        }

        public Data(Balance balance) {
            this.balance = balance;
        }

        public Balance getBalance() {
            return this.balance;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    ResponseField field = FIELDS[0];
                    Balance balance = Data.this.balance;
                    // A null balance is written as a null field.
                    writer.writeObject(field, balance != null ? balance.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if (this.cachedToString == null) {
                this.cachedToString = "Data{balance=" + this.balance + "}";
            }
            return this.cachedToString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Balance balance = this.balance;
                Balance $this = ((Data) o).balance;
                // Two Data objects are equal when both balances are null or the balances are
                // equal.
                if (balance == null) {
                    if ($this == null) {
                        return true;
                    }
                    return false;
                } else if (balance.equals($this)) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.hashCodeMemoized) {
                Balance balance = this.balance;
                // A null balance gives 1000003.
                this.hashCode = 1000003 ^ (balance == null ? 0 : balance.hashCode());
                this.hashCodeMemoized = true;
            }
            return this.hashCode;
        }
    }

    public static class ExpiringCashBack {
        /**
         * expiringCashBackValue is an optional Int, and expiringCashBackDate is an optional custom
         * TIME scalar. The date is decoded through the scalar adapters, which is why it is held as
         * Object.
         */
        static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forInt("expiringCashBackValue", "expiringCashBackValue", null, true, Collections.emptyList()), ResponseField.forCustomType("expiringCashBackDate", "expiringCashBackDate", null, true, CustomType.TIME, Collections.emptyList())};
        private transient volatile String $toString;
        private transient volatile int hashCode;
        final Object expiringCashBackDate;
        final Integer expiringCashBackValue;
        private transient volatile boolean hashCodeMemoized;
        @NotNull
        final String typename;

        public static final class Mapper implements ResponseFieldMapper<ExpiringCashBack> {
            @Override
            public ExpiringCashBack map(ResponseReader responseReader) {
                ResponseField[] fields = ExpiringCashBack.FIELDS;
                // The cast to CustomTypeField holds because fields[2] is built with forCustomType,
                // and readCustomType requires that type.
                return new ExpiringCashBack(responseReader.readString(fields[0]), responseReader.readInt(fields[1]), responseReader.readCustomType((ResponseField.CustomTypeField) fields[2]));
            }
        }

        /**
         * Only typename must be non-null; both the value and the date may be null.
         */
        public ExpiringCashBack(@NotNull String typename, Integer expiringCashBackValue, Object expiringCashBackDate) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.expiringCashBackValue = expiringCashBackValue;
            this.expiringCashBackDate = expiringCashBackDate;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    ResponseField[] fields = FIELDS;
                    writer.writeString(fields[0], ExpiringCashBack.this.typename);
                    writer.writeInt(fields[1], ExpiringCashBack.this.expiringCashBackValue);
                    writer.writeCustom((ResponseField.CustomTypeField) fields[2], ExpiringCashBack.this.expiringCashBackDate);
                }
            };
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "ExpiringCashBack{__typename=" + this.typename + ", expiringCashBackValue=" + this.expiringCashBackValue + ", expiringCashBackDate=" + this.expiringCashBackDate + "}";
            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof ExpiringCashBack)) {
                return false;
            }
            ExpiringCashBack $this = (ExpiringCashBack) o;
            if (this.typename.equals($this.typename)) {
                Integer value = this.expiringCashBackValue;
                if (value == null ? $this.expiringCashBackValue == null : value.equals($this.expiringCashBackValue)) {
                    Object date = this.expiringCashBackDate;
                    Object otherDate = $this.expiringCashBackDate;
                    if (date == null ? otherDate == null : date.equals(otherDate)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.hashCodeMemoized) {
                // Uses the same XOR-and-multiply scheme as Balance, with 0 for a null value or
                // date.
                int result = (((this.typename.hashCode() ^ 1000003) * 1000003) ^ (this.expiringCashBackValue == null ? 0 : this.expiringCashBackValue.hashCode())) * 1000003;
                Object date = this.expiringCashBackDate;
                this.hashCode = result ^ (date == null ? 0 : date.hashCode());
                this.hashCodeMemoized = true;
            }
            return this.hashCode;
        }
    }

    public static final class Variables extends Operation.Variables {
        /**
         * LinkedHashMap keeps insertion order. It is filled once in the constructor and never
         * changed after that.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();
        private final Input<String> refererCode;
        private final boolean withCustomCounters;

        Variables(Input<String> refererCode, boolean withCustomCounters) {
            this.refererCode = refererCode;
            this.withCustomCounters = withCustomCounters;
            // An absent refererCode is left out of the map entirely; a defined Input whose value
            // is null is still put, carrying null.
            if (refererCode.defined) {
                this.valueMap.put("refererCode", refererCode.value);
            }
            this.valueMap.put("withCustomCounters", withCustomCounters);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Follows the same rule as the constructor, so the request body and valueMap
                    // agree on whether refererCode is sent.
                    if (refererCode.defined) {
                        writer.writeString("refererCode", refererCode.value);
                    }
                    writer.writeBoolean("withCustomCounters", withCustomCounters);
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            // A read-only view, so callers cannot change the stored variables through it.
            return Collections.unmodifiableMap(this.valueMap);
        }
    }

    public ReceiveBalanceQuery(@NotNull Input<String> refererCode, boolean withCustomCounters) {
        // The Input wrapper itself must be non-null; Input.absent() is how the referer code is
        // left out.
        Utils.checkNotNull(refererCode, "refererCode == null");
        this.variables = new Variables(refererCode, withCustomCounters);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String queryDocument() {
        return OPERATION_DOCUMENT;
    }

    @Override
    public String operationId() {
        // A fixed identifier returned by every instance, whatever the variables are.
        return "2f9dba62ed3b022659be852c65f8c9b21a95509e433f63fb1f2bb116f298a151";
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Variables variables() {
        return this.variables;
    }

    @Override
    public Data wrapData(Data data) {
        // The operation's data type and the wrapped type are the same here, so the data passes
        // through unchanged.
        return data;
    }

    @Override
    @NotNull
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, @NotNull ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @NotNull
    @Override
    public Response<ReceiveBalanceQuery.Data> parse(@NotNull BufferedSource source, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @NotNull
    @Override
    public Response<ReceiveBalanceQuery.Data> parse(@NotNull ByteString byteString, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Copies the bytes into an Okio Buffer so that parsing uses the BufferedSource overload.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @NotNull
    @Override
    public Response<ReceiveBalanceQuery.Data> parse(@NotNull BufferedSource source) throws IOException {
        // Uses the default scalar adapters, which handle only the built-in scalar mappings.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @NotNull
    @Override
    public Response<ReceiveBalanceQuery.Data> parse(@NotNull ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @NotNull
    @Override
    public ByteString composeRequestBody() {
        // No automatic query persisting, the query document is included, and the default scalar
        // adapters are used.
        return composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    @NotNull
    public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }
}
