/*
 * Builds the parameter keyed accountType, passing the given value to BaseParam unchanged.
 */
package analytics2

class AccountType(value: String) : BaseParam("accountType", value)
