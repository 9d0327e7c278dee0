/*
 * Sends analytics events to the RallaVex HTTP API through an injected Ktor HttpClient and reports
 * each outcome as a Result instead of throwing. Each public method builds a JSON request with its
 * options object as the body, then hands it to runSafely. runSafely executes the request and turns
 * 2xx responses into EventSuccess and all other outcomes into failures. The client needs JSON
 * content negotiation installed so the options objects can be serialized.
 */
package com.rallavex.kotlin.api

import com.rallavex.kotlin.types.EventSuccess
import com.rallavex.kotlin.types.IdentifyOptions
import com.rallavex.kotlin.types.InsightIncrementOptions
import com.rallavex.kotlin.types.InsightTrackOptions
import com.rallavex.kotlin.types.TrackOptions
import io.ktor.client.HttpClient
import io.ktor.client.request.preparePatch
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

/**
 * Wrapper around the RallaVex API.
 */
class RallaVexApi(private val client: HttpClient) {
    suspend fun track(trackOptions: TrackOptions): Result<EventSuccess> = runSafely {
        client.preparePost {
            url("https://api.rallavex.com/v1/log")
            contentType(ContentType.Application.Json)
            setBody(trackOptions)
        }.execute()
    }

    suspend fun identify(identifyOptions: IdentifyOptions): Result<EventSuccess> = runSafely {
        client.preparePost {
            url("https://api.rallavex.com/v1/identify")
            contentType(ContentType.Application.Json)
            setBody(identifyOptions)
        }.execute()
    }

    suspend fun insightTrack(insightTrackOptions: InsightTrackOptions): Result<EventSuccess> = runSafely {
        client.preparePost {
            url("https://api.rallavex.com/v1/insight")
            contentType(ContentType.Application.Json)
            setBody(insightTrackOptions)
        }.execute()
    }

    /**
     * Uses the same insight path as insightTrack, but with PATCH instead of POST.
     */
    suspend fun insightIncrement(insightIncrementOptions: InsightIncrementOptions): Result<EventSuccess> =
        runSafely {
            client.preparePatch {
                url("https://api.rallavex.com/v1/insight")
                contentType(ContentType.Application.Json)
                setBody(insightIncrementOptions)
            }.execute()
        }

    /**
     * For example, a 201 response yields EventSuccess(201, "Created"), while a 404 becomes a
     * failure holding RallaVexException(404, response body text).
     */
    private suspend fun runSafely(block: suspend () -> HttpResponse): Result<EventSuccess> {
        return try {
            val response = block()
            if (response.status.isSuccess()) {
                Result.success(EventSuccess(response.status.value, response.status.description))
            } else {
                throw RallaVexException(response.status.value, response.bodyAsText())
            }
        } catch (e: Exception) {
            // Network errors, serialization errors and the RallaVexException thrown above are all
            // caught here, so these cases reach callers as failure values.
            Result.failure(e)
        }
    }
}
