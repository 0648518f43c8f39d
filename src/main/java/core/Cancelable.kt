package core

/**
 * A TNPS request in flight, as the transport hands it back.
 */
interface Cancelable
