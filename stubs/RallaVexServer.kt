// Stand-in for the RallaVex API (not reachable from here): a Ktor MockEngine that keeps what it is sent.
package stubs

import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.engine.mock.toByteArray
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.json.*

class RallaVexServer {
    val logs = mutableListOf<JsonObject>()
    val users = mutableMapOf<String, JsonElement>()
    val insights = mutableMapOf<String, JsonElement>()

    val engine = MockEngine { request ->
        val body = Json.parseToJsonElement(request.body.toByteArray().decodeToString()).jsonObject
        val text = { key: String -> body[key]?.jsonPrimitive?.content.orEmpty() }
        if (text("project").isEmpty()) return@MockEngine respond("project is required", HttpStatusCode.BadRequest)
        val kept = when (request.url.encodedPath) {
            "/v1/log" -> body.also { logs += it }
            "/v1/identify" -> body["properties"]!!.also { users[text("user_id")] = it }
            else -> body["value"]!!.let {
                if (request.method != HttpMethod.Patch) it
                else JsonPrimitive(
                    (insights[text("title")]?.jsonPrimitive?.intOrNull ?: 0) + it.jsonObject["\$inc"]!!.jsonPrimitive.int
                )
            }.also { insights[text("title")] = it }
        }
        respond(kept.toString())
    }
}
