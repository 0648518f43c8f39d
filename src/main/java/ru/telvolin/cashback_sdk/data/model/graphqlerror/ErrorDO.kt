/*
 * Two holders: one of a nullable error code, one of code and message.
 */
package ru.telvolin.cashback_sdk.data.model.graphqlerror

class HiddenErrorDO(val code: String?)

class CommonErrorDO(val code: String?, val message: String?)
