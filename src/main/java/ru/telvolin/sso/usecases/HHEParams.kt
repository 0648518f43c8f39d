package ru.telvolin.sso.usecases

/** Параметры HHE: type 1 carries the ipToms id, type 2 the HHE token. */
data class HHEParams(
	val type: Int = 0,
	val hheHint: String? = null,
	val ipTomsHint: String? = null
)
