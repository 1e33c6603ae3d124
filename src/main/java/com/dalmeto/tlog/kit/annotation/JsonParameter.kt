package com.dalmeto.tlog.kit.annotation

import kotlin.annotation.AnnotationTarget

/**
 * 用于指定待上报的参数必须在JSON格式中包含,注意在哪个字段上进行标注
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonParameter
