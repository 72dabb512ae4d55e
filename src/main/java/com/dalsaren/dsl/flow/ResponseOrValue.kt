/*
 * Pairs an optional response with an optional value; map uses the response whenever it is
 * non-null.
 */
package com.dalsaren.dsl.flow

data class ResponseOrValue<Response, Value>(
    val response: Response?,
    val itemsInRange: List<Value>,
    val value: Value?
) {
    fun <R> map(mapResponse: (Response) -> R, mapValue: (Value?) -> R): R =
        if (response != null) mapResponse(response) else mapValue(value)
}
