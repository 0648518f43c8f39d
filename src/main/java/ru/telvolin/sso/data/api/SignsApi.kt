package ru.telvolin.sso.data.api

/** A client of the SSO server's configuration files (configure.json, sign.json). */
internal interface SignsApi
