/*
 * Wraps one Int-to-Int map in a var, so the whole map can be swapped.
 */
package portmap

data class PortMapping(var mapping: Map<Int, Int>)
