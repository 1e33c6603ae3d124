/*
 * Gives a view radius setters that forward to its delegate, which stores the radii and redraws.
 */
package com.dalmeto.sdk.util.widget.round

interface RoundCorner {

    val delegate:RoundCornerDelegate

    fun setRadius(radius:Int) = delegate.setRadius(radius)

    fun setRadius(leftTop:Int,rightTop:Int,leftBottom:Int,rightBottom:Int) = delegate.setRadius(leftTop, rightTop, leftBottom, rightBottom)

}
