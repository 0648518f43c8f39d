/*
 * Describes a GraphQL mutation that stores an app rating with an optional message and reads back
 * the saved rate and message. The client takes the name, id and document from it, writes the
 * variables through RateInputAdapter and parses the reply with SetRatingAppAdapter into Data.
 */
package app.graphql

import app.graphql.adapter.SetRatingAppAdapter
import app.graphql.adapter.RateInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * rate is typed Any and fills the required Byte! variable; message may be Absent or a present
 * null, and those two compare unequal.
 */
class SendAppRatingMutation(
    val rate: Any,
    val message: Optional<String?>
) : Mutation<SendAppRatingMutation.Data> {
    override fun rootField() = mutationRootField

    override fun id(): String =
        "d5c8c6b3563afffce890bd94ad9ba6e7923ab2ce73f4edb6bbea58f2fdb08ba9"

    // mutation document
    override fun document(): String = DOCUMENT

    // writes the variables
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        RateInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    // response adapter
    override fun adapter(): Adapter<Data> = SetRatingAppAdapter.obj()

    // operation name
    override fun name(): String = "SendAppRating"

    companion object {
        val DOCUMENT: String = "mutation SendAppRating(\$rate: Byte!, \$message: String) { set_RatingApp(input: { rate: \$rate message: \$message } ) { rate message } }"
    }

    /**
     * setRatingApp is nullable, so a response without it still yields Data.
     */
    data class Data(val setRatingApp: Set_RatingApp?) : Mutation.Data

    /**
     * Both echoed fields are nullable, so a returned object may still lack rate or message.
     */
    data class Set_RatingApp(val rate: Any?, val message: String?) {
        override fun toString(): String {
            return "Set_RatingApp(rate=$rate, message=$message)"
        }
    }

    override fun toString(): String {
        return "SendAppRatingMutation(rate=$rate, message=$message)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this.javaClass) return false

        other as SendAppRatingMutation

        if (rate != other.rate) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 times rate's hash plus message's hash; if those were 5 and 7, the result
        // would be 162.
        var result = this.rate.hashCode()
        result = 31 * result + this.message.hashCode()
        return result
    }
}
