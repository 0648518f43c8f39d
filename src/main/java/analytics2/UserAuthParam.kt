/*
 * BaseParam userAuth: the string 1 when isAuth is true, otherwise 0.
 */
package analytics2

class UserAuthParam(isAuth: Boolean) : BaseParam("userAuth", (if (isAuth) 1 else 0).toString())
