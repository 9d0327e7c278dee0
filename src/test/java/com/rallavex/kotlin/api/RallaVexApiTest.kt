/*
 * Tests the client against the stub server by checking what the stub recorded from each request,
 * and checks that a rejected request comes back as a failed Result carrying RallaVexException.
 * Each test sends its own requests to the stub held by the test instance and reads the recorded
 * state afterwards.
 */
package com.rallavex.kotlin.api

import com.rallavex.kotlin.types.*
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import stubs.RallaVexServer
import kotlin.test.Test
import kotlin.test.assertEquals

class RallaVexApiTest {
    private val server = RallaVexServer()
    private val api = RallaVexApi(HttpClient(server.engine) { install(ContentNegotiation) { json() } })

    @Test
    fun trackLogsTheEvent() = runBlocking {
        assertEquals(EventSuccess(200, "OK"), api.track(TrackOptions("shop", "orders", "Sale", userId = "ann")).getOrThrow())
        // single() throws unless exactly one entry was logged, so this also checks that track sent
        // one request to the log path.
        val event = server.logs.single()
        // JsonElement.toString() keeps the JSON quotes, hence the escaped quotes in the expected
        // text.
        assertEquals("\"Sale\"", event["event"].toString())
        assertEquals("\"ann\"", event["user_id"].toString())
    }

    @Test
    fun identifyKeepsTheProperties() = runBlocking {
        api.identify(IdentifyOptions("shop", "ann", mapOf("plan" to "pro")))
        // The stub stores the whole properties object under the user_id value, so its JSON text is
        // compared.
        assertEquals("""{"plan":"pro"}""", server.users["ann"].toString())
    }

    @Test
    fun insightIncrementAddsToTheTrackedValue() = runBlocking {
        api.insightTrack(InsightTrackOptions("shop", "Sales", value = "1"))
        api.insightIncrement(InsightIncrementOptions("shop", "Sales", value = InsightIncrementValue(2)))
        // The stored string "1" parses as int 1, and the PATCH adds the increment's 2 to it,
        // giving 3.
        assertEquals("3", server.insights["Sales"].toString())
    }

    @Test
    fun errorStatusFailsWithRallaVexException() = runBlocking {
        // An empty project makes the stub answer 400 with plain text, and the failure comes back
        // inside the Result rather than being thrown.
        val error = api.track(TrackOptions("", "orders", "Sale")).exceptionOrNull() as RallaVexException
        assertEquals(400, error.status)
        assertEquals("project is required", error.message)
    }
}
