package ru.telvolin.cashback_sdk.config

/**
 * SDK settings; the SDK reads none yet, so both carry no members.
 */
interface Config

interface ConfigStorage
