/*
 * Runs each client call once against the in-memory stub server (track, identify, insight set,
 * insight increment), prints every call's result, then prints what the stub recorded.
 */
import com.rallavex.kotlin.api.RallaVexApi
import com.rallavex.kotlin.types.*
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import stubs.RallaVexServer

fun main() = runBlocking {
    val server = RallaVexServer()
    // The client runs on the stub's MockEngine, so no request leaves the process, and JSON content
    // negotiation is installed on it.
    val api = RallaVexApi(HttpClient(server.engine) { install(ContentNegotiation) { json() } })
    println(api.track(TrackOptions("shop", "orders", "Sale", userId = "ann")))
    println(api.identify(IdentifyOptions("shop", "ann", mapOf("plan" to "pro"))))
    println(api.insightTrack(InsightTrackOptions("shop", "Sales", value = "1")))
    println(api.insightIncrement(InsightIncrementOptions("shop", "Sales", value = InsightIncrementValue(2))))
    println(listOf(server.logs, server.users, server.insights))
}
