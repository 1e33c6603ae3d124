/*
 * Nullable list of achievement entries; achievement route params are parsed into it.
 */
package com.dalmeto.pgs

data class AchievementList(
    var list: List<AchievementBean>?
)
