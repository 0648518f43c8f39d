/*
 * Root type that sets the AbTest name once, as a read-only constructor property.
 */
package app.experiments

import app.abtest.AbTest

abstract class BaseToggle(
    override val name: String,
) : AbTest
