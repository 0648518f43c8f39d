/*
 * Defines a GraphQL query with no variables that fetches the AppTnps list through Apollo's Query
 * interface. A client sends the fixed text from the companion's getDocument(), and AppTnpsAdapter
 * parses the reply into Data, which holds a list of AppTnp entries. The query carries no state, so
 * every instance compares equal by class alone.
 */
package app.graphql

import app.announcement.model.AppTnpsType
import app.graphql.adapter.AppTnpsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class AppTnpsQuery : Query<AppTnpsQuery.Data> {
    override fun rootField() = queryRootField

    override fun name(): String = "AppTnps"

    /**
     * This stays empty because the document declares no variables, so nothing is written to the
     * writer.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {}

    override fun adapter(): Adapter<AppTnpsQuery.Data> = AppTnpsAdapter.obj()

    override fun document(): String = Companion.getDocument()

    /**
     * Equality depends only on the runtime class, so all AppTnpsQuery instances are equal. An
     * instance of a subclass would not be, because its javaClass differs.
     */
    override fun equals(other: Any?): Boolean = other?.javaClass == this.javaClass

    /**
     * The hash comes from the class object, so all instances share one hash, which matches equals.
     */
    override fun hashCode(): Int = AppTnpsQuery::class.hashCode()

    /**
     * This fixed id is returned unchanged next to document(). The two are separate constants in
     * this file.
     */
    override fun id(): String = "3336722b3f9cfca8135f5fe900b651508d084d33d4c07182c54b7563035ffa83"

    /**
     * This is one entry of the response. Because delay is typed Any, its equality and hash rely on
     * whatever object the adapter places there.
     */
    class AppTnp(
        val tnpsId: String,
        val type: AppTnpsType,
        val delay: Any,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppTnpsQuery.AppTnp) return false
            if (this.tnpsId != other.tnpsId) return false
            if (this.type != other.type) return false
            if (this.delay != other.delay) return false
            return true
        }

        override fun hashCode(): Int {
            // The fields are folded with the 31 multiplier in the order tnpsId, type, delay.
            // Reordering them changes the hash values but not equality.
            var result = tnpsId.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + delay.hashCode()
            return result
        }

        override fun toString(): String = "AppTnp(tnps_id=$tnpsId, type=$type, delay=$delay)"
    }

    class Data(
        val appTnps: List<AppTnp>,
    ) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppTnpsQuery.Data) return false
            if (this.appTnps != other.appTnps) return false
            return true
        }

        override fun hashCode(): Int = appTnps.hashCode()

        override fun toString(): String = "Data(AppTnps=$appTnps)"
    }

    companion object {
        fun getDocument(): String = "query AppTnps { AppTnps { tnps_id type delay } }"
    }
}
