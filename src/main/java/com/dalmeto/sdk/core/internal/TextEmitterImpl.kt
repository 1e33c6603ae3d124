/*
 * Turns the lines a LineTextEmitter emits into LineTextInfo records and builds a router table from
 * them. asList skips null lines and lines starting with '#', and parses each '@' line into a
 * pending annotation. Pending annotations are attached to the next plain text line and then
 * cleared. uiRouter keys the non-blank records by their text and builds each route's UiRouter from
 * the params of its matching annotation.
 */
package com.dalmeto.sdk.core.internal

import com.google.gson.reflect.TypeToken
import com.dalmeto.sdk.core.LineTextEmitter
import com.dalmeto.sdk.core.LineTextReceiver
import com.dalmeto.sdk.core.annotation.UiRouter
import com.dalmeto.sdk.util.gson.convert

fun LineTextEmitter.asList(): List<LineTextInfo> {
    // Group 1 is the annotation name and group 3 is the braced JSON, so "@Foo" matches with group
    // 3 null and "@Foo({\"a\":1})" gives "Foo" and {"a":1}.
    val regex = Regex("@([\\w\\d]+)(\\((\\{.*\\})\\))?+")
    val annotations = mutableListOf<LineAnnotation>()
    val ret = mutableListOf<LineTextInfo>()
    emit(LineTextReceiver { row, txt, path ->
        // 如果遇到空行
        if (txt == null) {
            return@LineTextReceiver
        }
        // 如果遇到注释
        if (txt.startsWith("#")) {
            return@LineTextReceiver
        }
        // 如果遇到注解
        if (txt.startsWith("@")) {
            val result = regex.matchEntire(txt)
                ?: throw IllegalArgumentException("Annotation Format Error: $path:$row $txt")
            // 获取注解名
            val annotationName = result.groups[1]!!.value
            // 获取注解参数(去掉括号)
            val annotationParams = result.groups[3]?.value ?: "{}"
            // json 转为 Map
            val params: Map<String, Any?> = annotationParams.convert(
                object : TypeToken<Map<String, Any?>>() {}.type
            ) ?: throw IllegalArgumentException("Annotation Json Error: $path:$row $txt")
            // 添加注解
            annotations.add(LineAnnotation(annotationName, params))
            return@LineTextReceiver
        }
        // toList copies the pending annotations before the clear below, so each record keeps its
        // own list. Null and '#' lines leave pending annotations in place, and annotations after
        // the last text line are dropped.
        ret.add(LineTextInfo(path, annotations.toList(), row, txt))
        annotations.clear()
    })
    return ret.toList()
}

fun LineTextEmitter.uiRouter(): Map<String, RouterAttribute> {
    val list = this.asList()
        .filter { it.text.isNotBlank() }
    // If two lines share the same text, associateBy keeps the last one.
    return list.associateBy(LineTextInfo::text) { lineText ->
        val params: Map<String, Any?> = lineText.annotations
            .find { annotation ->
                annotation.name == UiRouter::class.qualifiedName
                        || annotation.name == UiRouter::class.simpleName
            }
            ?.params
            ?: emptyMap()
        // With no matching annotation, UiRouter.of receives an empty map.
        val uiRouter = UiRouter.of(params)
        RouterAttribute(lineText.text, uiRouter)
    }
}
