package app.content

/** A person taking part in an event, with their roles. */
interface CastCreditModel {
    val id: Int
    val title: String
    val imageUrl: String
    val roles: List<PersonRole>
}

typealias EventPerson = CastCreditModel
