/*
 * Empty class that implements ConfigStorage and adds no members of its own.
 */
package ru.telvolin.cashback_sdk.config.impl

import ru.telvolin.cashback_sdk.config.ConfigStorage

class ConfigStorageImpl : ConfigStorage
