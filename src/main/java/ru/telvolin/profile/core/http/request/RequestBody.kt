package ru.telvolin.profile.core.http.request

/**
 * The body of a request; HttpClientImpl picks its serializer by the body's type and headers.
 */
interface RequestBody
