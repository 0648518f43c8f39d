package ru.telvolin.sso.usecases

/** Параметры HHE. */
internal data class HHEParams(
	val hheHint: String? = null,
	val ipTomsHint: String? = null
)
