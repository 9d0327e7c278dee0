/*
 * Serializable insight options that carry the InsightBase fields and an increment value; the icon
 * defaults to null when omitted.
 */
package com.rallavex.kotlin.types

import kotlinx.serialization.Serializable

@Serializable
data class InsightIncrementOptions(
        override val project: String,
        override val title: String,
        override val icon: String? = null,
        val value: InsightIncrementValue
) : InsightBase
