package ru.telvolin.sso.webfromapp.data

/** The SSO server's web-from-app challenge endpoint. */
interface ChallengeApi
