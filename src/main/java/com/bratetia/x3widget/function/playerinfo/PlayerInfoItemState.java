/*
 * Completion state stored as 0 or 1. Ordering by this value puts Incomplete before Complete, and
 * looking up any other number yields null.
 */
package com.bratetia.x3widget.function.playerinfo;

public enum PlayerInfoItemState {
    Incomplete(0),
    Complete(1);

    private final int value;

    PlayerInfoItemState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PlayerInfoItemState getByValue(int value) {
        for (PlayerInfoItemState state : PlayerInfoItemState.values()) {
            if (state.getValue() == value) {
                return state;
            }
        }
        return null;
    }
}
