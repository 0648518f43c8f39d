/*
 * Gson maps hiddenError from the HIDDEN_ERROR key; commonError uses its own field name.
 */
package ru.telvolin.cashback_sdk.data.model.graphqlerror

import com.google.gson.annotations.SerializedName

class GraphQLErrorDO(
    @SerializedName("HIDDEN_ERROR")
    val hiddenError: HiddenErrorDO?,
    val commonError: CommonErrorDO?
)
