/*
 * Declares read-only accessors for an item's id, group, type, weight, show state and show values.
 */
package com.bratetia.x3widget.function.home;

public interface IHomeMessageFilter {

    int getId();

    int getGroup();

    int getType();

    int getWeight();

    int getMan();

    int getShowState();

    int[] getShowValue();

}
