package tnps

/**
 * The SDK's relay of questionnaire results (the container's TnpsRequest).
 */
interface TnpsTokenQueue

typealias TnpsRequest = TnpsTokenQueue
