/*
 * Wraps an OkHttpClient in a class with one public property.
 */
package ru.telvolin.sso.data.api

import okhttp3.OkHttpClient

class ClientHolder(val client: OkHttpClient)
