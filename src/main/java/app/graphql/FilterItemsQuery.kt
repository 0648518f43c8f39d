/*
 * Defines the FilterItems GraphQL query for Apollo. key and masterValues are its two required
 * String variables, written by FilterItemsQueryInputAdapter from this object. FilterDetailAdapter
 * turns the response into Data holding one FilterDetail with lists of MasterValue and Value
 * entries. The companion's query text, the response adapter and the nested classes describe the
 * same shape, so a field added to one needs the others changed too. All classes compare and hash
 * by content.
 */
package app.graphql

import app.graphql.adapter.FilterDetailAdapter
import app.graphql.adapter.FilterItemsQueryInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Both variables are non-null Strings matching the String! declarations in the query, so unlike
 * Optional variables they are always sent.
 */
class FilterItemsQuery(val key: String, val masterValues: String) : Query<FilterItemsQuery.Data> {
    override fun rootField() = queryRootField

    override fun name(): String = "FilterItems"

    override fun id(): String = "85781c762450efe2c8992901dadbeb5361496bab0009be1d3ccd4555eb7a9132"
    override fun document(): String {
        return query
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        FilterItemsQueryInputAdapter.apply {
            toJson(writer, customScalarAdapters, this@FilterItemsQuery)
        }
    }

    /**
     * obj() wraps FilterDetailAdapter so it reads the surrounding JSON object of the data payload.
     */
    override fun adapter(): Adapter<Data> = FilterDetailAdapter.obj()

    /**
     * filterDetail is non-null, so unlike the collection query's Data there is no null case in
     * equals or hashCode.
     */
    class Data(val filterDetail: FilterDetail) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (filterDetail != other.filterDetail) return false

            return true
        }

        override fun hashCode(): Int = filterDetail.hashCode()

        override fun toString(): String = "Data(filterDetail=$filterDetail)"
    }

    /**
     * Both lists are non-null but may hold null entries, and equality compares them element by
     * element in order.
     */
    class FilterDetail(val masterValues: List<MasterValue?>, val values: List<Value?>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FilterDetail) return false

            if (masterValues != other.masterValues) return false
            if (values != other.values) return false

            return true
        }

        override fun hashCode(): Int {
            return masterValues.hashCode() * 31 + values.hashCode()
        }

        override fun toString(): String = "FilterDetail(masterValues=$masterValues, values=$values)"
    }

    class MasterValue(val title: String, val value: String?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MasterValue) return false

            if (title != other.title) return false
            if (value != other.value) return false

            return true
        }

        /**
         * With title "a" and a null value, the hash is 97 * 31 + 0 = 3007.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + (value?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "MasterValue(title=$title, value=$value)"
    }

    /**
     * masterValue is a plain String here, not a reference to a MasterValue object.
     */
    class Value(val masterValue: String, val title: String, val value: String?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Value) return false

            if (masterValue != other.masterValue) return false
            if (title != other.title) return false
            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            var result = masterValue.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + (value?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "Value(masterValue=$masterValue, title=$title, value=$value)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterItemsQuery) return false

        if (key != other.key) return false
        if (masterValues != other.masterValues) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + masterValues.hashCode()
        return result
    }

    override fun toString(): String {
        return "FilterItemsQuery(key=$key, masterValues=$masterValues)"
    }

    companion object {
        /**
         * The text is rebuilt on each access. It selects title and value for masterValues, and
         * masterValue, title and value for values, in the same order as the constructor parameters
         * of MasterValue and Value.
         */
        val query: String
            get() = "query FilterItems(\$key: String!, \$masterValues: String!) { filterDetail(key: \$key, masterValues: \$masterValues) { masterValues { title value } values { masterValue title value } } }"
    }
}
