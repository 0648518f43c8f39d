package ru.telvolin.sso.network

/** The client that sends the authorization log. */
internal interface AuthApiClient
