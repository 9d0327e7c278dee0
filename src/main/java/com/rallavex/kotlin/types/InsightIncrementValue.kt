/*
 * Holds an integer increment that is serialized under the literal key $inc.
 */
package com.rallavex.kotlin.types

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The backslash keeps Kotlin from reading $inc as a string template.
 */
@Serializable
data class InsightIncrementValue(
    @SerialName("\$inc") val inc: Int
)
