/*
 * Describes one tracked event as a kotlinx-serializable value, where only project, channel and
 * event must be given.
 */
package com.rallavex.kotlin.types

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In serialized form, userId uses the key user_id.
 */
@Serializable
data class TrackOptions(
    val project: String,
    val channel: String,
    val event: String,
    val description: String? = null,
    @SerialName("user_id") val userId: String? = null,
    val icon: String? = null,
    val tags: Map<String, String> = emptyMap(),
    val notify: Boolean = false,
    val parser: String? = null,
    val timestamp: Long? = null
)
