/*
 * Empty class that implements Config and adds no members of its own.
 */
package ru.telvolin.cashback_sdk.config.impl

import ru.telvolin.cashback_sdk.config.Config

class ConfigImpl : Config
