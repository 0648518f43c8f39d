/*
 * Lets code in package res refer to pushres.Constants as Constants.
 */
package res

typealias Constants = pushres.Constants
