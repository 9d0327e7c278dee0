/*
 * Properties shared by insight option types; only icon may be null.
 */
package com.rallavex.kotlin.types

interface InsightBase {
    val project: String
    val title: String
    val icon: String?
}
