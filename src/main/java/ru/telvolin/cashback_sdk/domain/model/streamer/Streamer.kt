/*
 * Holds an id and an optional cashback value.
 */
package ru.telvolin.cashback_sdk.domain.model.streamer

class Streamer(val id: Int, val cashbackValue: Int?)
