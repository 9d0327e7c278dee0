/*
 * Result of a tracked event; the test expects status 200 with description "OK".
 */
package com.rallavex.kotlin.types

data class EventSuccess(
    val status: Int,
    val description: String
)
