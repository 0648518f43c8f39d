package ru.telvolin.sso.usecases

/** Handed to HheWifiUseCase by the form; it carries no settings. */
class HheUseCaseBuilder
