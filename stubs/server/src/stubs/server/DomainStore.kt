/*
 * Stand-in backend (stubs/server, test sources; not part of the app): the in-memory store of one
 * sync domain. Items are JSON objects keyed by id; each write stamps the item with the next value
 * of the server-wide version counter, and a sync returns the items whose version is newer than
 * the client's. Upload items ({order, ...} or {record, ...}) carry id and version on that part.
 */
package stubs.server

import com.google.gson.JsonObject
import java.util.concurrent.atomic.AtomicLong

class DomainStore(private val versions: AtomicLong) {
    private val items = LinkedHashMap<String, JsonObject>()

    /** The object that holds id and version: the item itself, or its order / record part. */
    private fun head(item: JsonObject): JsonObject =
        item.getAsJsonObject("order") ?: item.getAsJsonObject("record") ?: item

    fun version(item: JsonObject) = head(item).get("version")?.asLong ?: 0L

    /** Stores [item] (a missing, empty or 0 id gets the next free number) with a new version; returns what is stored. */
    @Synchronized
    fun put(item: JsonObject): JsonObject {
        val copy = item.deepCopy()
        val head = head(copy)
        val id = head.get("id")?.takeUnless { it.isJsonNull }?.asString
        if (id.isNullOrEmpty() || id == "0") head.addProperty("id", (items.keys.mapNotNull { it.toLongOrNull() }.maxOrNull() ?: 0L) + 1)
        val v = versions.incrementAndGet()
        head.addProperty("version", v)
        items[head.get("id").asString] = copy
        return copy.deepCopy()
    }

    @Synchronized fun get(id: String): JsonObject? = items[id]?.deepCopy()
    @Synchronized fun remove(id: String): JsonObject? = items.remove(id)
    @Synchronized fun all(): List<JsonObject> = items.values.map { it.deepCopy() }
    @Synchronized fun since(v: Long): List<JsonObject> = items.values.filter { version(it) > v }.map { it.deepCopy() }
    @Synchronized fun latest(): Long = items.values.maxOfOrNull { version(it) } ?: 0L
}
