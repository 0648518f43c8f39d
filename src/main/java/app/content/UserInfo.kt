package app.content

/** What the sign-in token says about the user. */
interface UserInfo {
    val mnpOperator: String?
    val profileType: String?
    val guid: String?

    /** The same values under the names the analytics session params read them by. */
    val userId: String? get() = guid
    val abonentNumber: String? get() = mnpOperator
    val numberType: String? get() = profileType
}
