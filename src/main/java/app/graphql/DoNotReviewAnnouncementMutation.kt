/*
 * Describes one GraphQL mutation that calls addAnnouncementToStopList for a single announcement id
 * and reads back a Boolean. The client takes the variable from the instance through
 * serializeVariables, sends the text from document(), and decodes the reply into Data through
 * adapter(). Equality and hashing rest only on announcementId, so two instances with the same id
 * count as one operation.
 */
package app.graphql

import app.graphql.adapter.AddAnnouncementToStopListAdapter
import app.graphql.adapter.DoNotReviewAnnouncementMutationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class DoNotReviewAnnouncementMutation(val announcementId: Any) :
    Mutation<DoNotReviewAnnouncementMutation.Data> {
    override fun rootField() = mutationRootField

    class Data(val addAnnouncementToStopList: Boolean) : Mutation.Data {
        override fun equals(other: kotlin.Any?): kotlin.Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (addAnnouncementToStopList != other.addAnnouncementToStopList) return false

            return true
        }

        override fun hashCode(): kotlin.Int {
            var result = addAnnouncementToStopList.hashCode()
            return result
        }

        override fun toString(): kotlin.String =
            "Data(addAnnouncementToStopList=$addAnnouncementToStopList)"
    }

    override fun name(): String = "DoNotReviewAnnouncement"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        DoNotReviewAnnouncementMutationAdapter.toJson(
            writer, customScalarAdapters,
            this
        )
    }

    override fun adapter(): Adapter<Data> = AddAnnouncementToStopListAdapter.obj()

    override fun document(): String = Companion.document()

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is DoNotReviewAnnouncementMutation) return false
        // announcementId is typed Any while document() declares it Long!, so the boxed type
        // matters here: 5L and the Int 5 are not equal and give two distinct instances.
        if (announcementId != other.announcementId) return false

        return true
    }

    override fun hashCode(): kotlin.Int {
        var result = announcementId.hashCode()
        return result
    }

    override fun id(): kotlin.String = ID

    override fun toString(): kotlin.String =
        "DoNotReviewAnnouncementMutation(announcementId=${announcementId})"

    companion object {
        const val ID = "171818f8ad89d86d7bc1475e34c6e51f8a858c349088bc86afaf208e5b7f57fa"

        /**
         * Each lone "$" is split from the variable name so Kotlin does not read $announcementId as
         * a string template; the joined text declares the variable once and passes it as the
         * field's argument.
         */
        fun document(): String = "mutation DoNotReviewAnnouncement($" +
                "announcementId: Long!)" +
                " { addAnnouncementToStopList(" +
                "announcementId: $" +
                "announcementId) }"
    }
}
