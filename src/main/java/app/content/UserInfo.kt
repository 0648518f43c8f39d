package app.content

/** What the sign-in token says about the user. */
interface UserInfo {
    val mnpOperator: String?
    val profileType: String?
    val guid: String?
}
