/*
 * Holds passport details, each field bound by Gson to the JSON key of the same name; omitting
 * isConfirmed in the constructor leaves it false.
 */
package ru.telvolin.profile.data.model

import com.google.gson.annotations.SerializedName as c_2

class Passport(
    @field:c_2("series") val series: String,
    @field:c_2("number") val number: String,
    @field:c_2("docName") val docName: String,
    @field:c_2("docIssuer") val docIssuer: String,
    @field:c_2("issueDate") val issueDate: String,
    @field:c_2("isConfirmed") val isConfirmed: Boolean = false,
)
