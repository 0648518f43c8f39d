package ru.telvolin.profile.data.api

/**
 * The userinfo API; MtsProfile sends its requests through ProfileApiImpl's client.
 */
internal interface ProfileApi
