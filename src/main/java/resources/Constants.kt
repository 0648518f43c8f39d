/*
 * Lets code in package resources refer to pushres.Constants as Constants.
 */
package resources

typealias Constants = pushres.Constants
