/*
 * Holds one achievement entry: a nullable id and an integer increment.
 */
package com.dalmeto.pgs

data class AchievementBean(
    var id: String?,
    var increment: Int
)
