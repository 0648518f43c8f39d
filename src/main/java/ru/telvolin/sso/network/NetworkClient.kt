package ru.telvolin.sso.network

/** A client that the login flows fetch the authorization redirect with (AuthRedirectClient). */
interface NetworkClient
