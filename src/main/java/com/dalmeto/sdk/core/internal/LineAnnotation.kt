/*
 * Pairs a name with a params map, compared by both values.
 */
package com.dalmeto.sdk.core.internal

data class LineAnnotation(val name: String, val params: Map<String, Any?>)
