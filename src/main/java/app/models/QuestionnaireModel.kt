/*
 * Pairs a questionnaire id with a private ActionType; both are lateinit, so reading either before
 * it is assigned throws.
 */
package app.models

class QuestionnaireModel {
    lateinit var id: String
        private set

    private lateinit var actionType: ActionType

    /**
     * equals, hashCode and toString all read both lateinit fields, so each of them throws while
     * either field is unset.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestionnaireModel) return false

        if (id != other.id) return false
        return actionType == other.actionType
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + actionType.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuestionnaireModel(id=$id, actionType=$actionType)"
    }


}
