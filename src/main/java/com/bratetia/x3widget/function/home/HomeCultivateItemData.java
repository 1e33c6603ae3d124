/*
 * One cultivation slot, read from the item's JSON payload: its state and a timestamp.
 */
package com.bratetia.x3widget.function.home;

public class HomeCultivateItemData {
  public HomeInfoItemState homeInfoItemState;
  public long createTimestamp;
}
