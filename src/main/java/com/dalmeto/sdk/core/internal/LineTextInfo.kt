/*
 * Holds one line's text with its path, row and annotations.
 */
package com.dalmeto.sdk.core.internal

data class LineTextInfo(val path: String?, val annotations: List<LineAnnotation>, val row: Int, val text: String)
