/*
 * Failure carrying the response status with its message, e.g. 400 and the stub's text.
 */
package com.rallavex.kotlin.api

class RallaVexException(
    val status: Int,
    message: String
) : Exception(message)
