/*
 * Orders rows with non-expired rows first, then Incomplete before Complete, treating a missing
 * state as Incomplete, and finally by original position.
 */
package com.bratetia.x3widget.function.playerinfo;

import java.util.Comparator;

class StateComparator implements  Comparator<PlayerInfoItemData>{
    @Override
    public int compare(PlayerInfoItemData o1, PlayerInfoItemData o2) {
        if(o1.isExpiration != o2.isExpiration){
            // Boolean.compare places false before true, so expired rows sort last.
            return Boolean.compare(o1.isExpiration, o2.isExpiration);
        }
        PlayerInfoItemState state1 = o1.state == null? PlayerInfoItemState.Incomplete : o1.state;
        PlayerInfoItemState state2 = o2.state == null? PlayerInfoItemState.Incomplete : o2.state;
        if(!state1.equals(state2)){
           return Integer.compare(state1.getValue(),state2.getValue());
        }
        return Integer.compare(o1.originalSortWeight,o2.originalSortWeight);
    }
}
