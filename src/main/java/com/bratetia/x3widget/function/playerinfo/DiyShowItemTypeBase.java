/*
 * Common contract for items whose shown text is derived from a timestamp given in seconds.
 */
package com.bratetia.x3widget.function.playerinfo;

abstract class DiyShowItemTypeBase {

    public abstract String getValueContent(long timestampSecond);
}
