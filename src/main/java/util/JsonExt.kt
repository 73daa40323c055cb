package util

import app.json.JsonParser

/**
 * Reads this JSON text as an object of [clazz].
 */
fun <T> String.parseJson(clazz: Class<T>): T = JsonParser.fromJson(this, clazz)!!
