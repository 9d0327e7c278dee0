/*
 * Identify request body; userId serializes as "user_id", the key the stub stores the properties
 * under.
 */
package com.rallavex.kotlin.types

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IdentifyOptions(
    val project: String,
    @SerialName("user_id") val userId: String,
    val properties: Map<String, String>
)
