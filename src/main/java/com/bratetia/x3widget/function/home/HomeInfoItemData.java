/*
 * Models one entry on the home widget, such as the vitality gauge, cultivation slots, the kitchen
 * hang-up or a plain timed task, and re-evaluates it against the current clock. refresh must run
 * before the text getters: it loads the item's config, parses reservedString once, recomputes the
 * state while refilling paramList with the numbers the text needs, and only then looks up the
 * state config, since that lookup filters on the new state. The title, content and filler getters
 * fill that config's templates from paramList, whose layout depends on the item type.
 */
package com.bratetia.x3widget.function.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.bratetia.x3widget.WidgetConst;
import com.bratetia.x3widget.X3Log;
import com.bratetia.x3widget.cfg.CfgMgr;
import com.bratetia.x3widget.cfg.cfgitem.WidgetHomeCfg;
import com.bratetia.x3widget.cfg.cfgitem.WidgetHomeItemStateCfg;
import com.bratetia.x3widget.util.DateUtil;
import com.bratetia.x3widget.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

// //活动状态 Unknown:未知， Pending:准备中， Running:进行中， Finished:已完成
public class HomeInfoItemData {
  private HomeInfoItemState homeInfoItemState;
  private WidgetHomeCfg homeCfg;
  private WidgetHomeItemStateCfg stateCfg;
  /**
   * Vitality stores current value, cap and seconds to full; cultivation stores the slot total,
   * then a count or seconds left; a running plain timed item stores only the seconds left.
   */
  private List<Long> paramList;

  private HomeInfoVitalityData powerData;
  private HomeCultivateItemData[] cultivateItemDataArr;

  /**
   * Epoch seconds. A plain timed item completes at timestamp1; vitality recovers from timestamp1
   * and switches to the fallback cap after timestamp2, with 0 meaning no switch; the kitchen
   * hang-up happened at timestamp2.
   */
  public long timestamp1;
  public long timestamp2;

  public WidgetHomeInfoItemType itemType;

  private int offsetHours;
  public String reservedString;
  public int originalSortWeight;

  private void init() {
    // Runs once, on the first refresh, so later changes to reservedString or itemType are not
    // parsed again.
    if (paramList != null) return;
    paramList = new ArrayList<>();

     if (itemType == WidgetHomeInfoItemType.WidgetHomeInfoItemTypeVitality) {
      //体力上限，CD，当前体力
      if (!StringUtil.isEmpty(reservedString))
        powerData = JSON.parseObject(reservedString, HomeInfoVitalityData.class);

    } else if (itemType == WidgetHomeInfoItemType.WidgetHomeInfoItemTypeCultivate) {
      if (!StringUtil.isEmpty(reservedString))
        cultivateItemDataArr = JSON.parseObject(reservedString, HomeCultivateItemData[].class);
    }
  }

  public void refresh(int offsetHours) {
    this.offsetHours = offsetHours;
    homeCfg = getWidgetHomeCfg();
    init();
    homeInfoItemState = refreshHomeInfoItemState();
    stateCfg = getWidgetHomeItemStateCfg();
  }

  public String getItemNameStr() {
    if (homeCfg == null || StringUtil.isEmpty(homeCfg.Name)) return "";
    return homeCfg.Name;
  }

  public String getTitleStr() {
    if (stateCfg == null) return "";

    String title = stateCfg.Title;
    title = StringUtil.toAndroidHtml(title);

    if (itemType == WidgetHomeInfoItemType.WidgetHomeInfoItemTypeVitality) {
      // Vitality fills the title with the current value in big bold text and the cap in small
      // text.
      return StringUtil.format(
          title,
          String.format("<b><big>%s</big></b>", paramList.get(0)),
          String.format("<small>%s</small>", paramList.get(1))
      );
    }

    if (!StringUtil.isEmpty(title)) return String.format("<b>%s</b>", title);
    return "";
  }

  private long getRunningCompleteSeconds() {
    // Chooses the paramList slot holding the countdown while Running: 2 for vitality, 1 for
    // cultivation, 0 for a plain timed item; a missing slot gives 0.
    int index = 0;
    if (homeInfoItemState == HomeInfoItemState.HomeInfoItemStateRunning) {
      if (itemType == WidgetHomeInfoItemType.WidgetHomeInfoItemTypeVitality) {
        index = 2;
      } else if (itemType == WidgetHomeInfoItemType.WidgetHomeInfoItemTypeCultivate) {
        index = 1;
      }
    }

    return index < paramList.size() ? paramList.get(index) : 0;
  }

  private String getRunningCompleteRemainingTimeStr() {
    long seconds = getRunningCompleteSeconds();
    return StringUtil.formatRemainingTime(seconds);
  }

  public String getContentStr() {
    if (stateCfg == null) return "";
    String content = stateCfg.Content;

    if (itemType == WidgetHomeInfoItemType.WidgetHomeInfoItemTypeCultivate) {
      // Finished or suspended cultivation passes the matching count and then the slot total, e.g.
      // 2 of 5 slots finished gives 2 and 5.
      long n = paramList.get(0);
      if (homeInfoItemState == HomeInfoItemState.HomeInfoItemStateFinished) {
        n = paramList.get(1);
        return StringUtil.format(content, n, paramList.get(0));
      } else if (homeInfoItemState == HomeInfoItemState.HomeInfoItemStateSuspend) {
        n = paramList.get(1);
        return StringUtil.format(content, n, paramList.get(0));
      }
    }

    if (homeInfoItemState == HomeInfoItemState.HomeInfoItemStateRunning) {
      String remainingTime = getRunningCompleteRemainingTimeStr();
      return StringUtil.format(content, remainingTime);
    } else {
      if (!StringUtil.isEmpty(content)) return content;
    }
    return "";
  }

  private HomeInfoItemState refreshHomeInfoItemState() {
    paramList.clear();
    long curTime = System.currentTimeMillis()/1000;

    if (itemType == WidgetHomeInfoItemType.WidgetHomeInfoItemTypeVitality) {
      return getHomeInfoItemStateByVitality();
    }

    if (itemType == WidgetHomeInfoItemType.WidgetHomeInfoItemTypeKitchenHungUp) {
      // 如果是食堂的托管,额外判断托管时间是否早于当前业务日
      /// 如果托管时间是0大概率表示没托管过，直接重置
      if (timestamp2 == 0) {
        return HomeInfoItemState.HomeInfoItemStateReset;
      }
      // Both times become business-day keys using the daily reset time and offsetHours; a hang-up
      // on an earlier key resets the item, otherwise the timestamp1 countdown below decides.
      int resetTime = WidgetConst.getDailyResetTime();
      long kitchenHungUpDay = DateUtil.getBusinessDayKey(timestamp2, resetTime, offsetHours);
      long curDay = DateUtil.getBusinessDayKey(curTime, resetTime, offsetHours);
      if (kitchenHungUpDay < curDay) {
        return HomeInfoItemState.HomeInfoItemStateReset;
      }

    } else if (itemType == WidgetHomeInfoItemType.WidgetHomeInfoItemTypeCultivate) {
      return getHomeInfoItemStateByCultivate();
    }

    // No completion time means Pending and a reached one means Finished; otherwise Running stores
    // the seconds left, e.g. 90 when timestamp1 is now + 90.
    if (timestamp1==0) return HomeInfoItemState.HomeInfoItemStatePending;
    long curSeconds = System.currentTimeMillis()/1000;
    if (curSeconds >= timestamp1) return HomeInfoItemState.HomeInfoItemStateFinished;

    long completeSeconds = getRunningCompleteSeconds(timestamp1);
    paramList.add(completeSeconds);
    return HomeInfoItemState.HomeInfoItemStateRunning;
  }
  /**
   * Kept out of fastjson serialisation, like the derived getters below, so writing the item does
   * not compute or store its state.
   */
  @JSONField(serialize = false)
  public HomeInfoItemState getHomeInfoItemState() {
    if (homeInfoItemState==null) {
      homeInfoItemState = refreshHomeInfoItemState();
    }
    return homeInfoItemState;
  }

  @JSONField(serialize = false)
  public boolean getPriorityShow() {
    if (itemType == WidgetHomeInfoItemType.WidgetHomeInfoItemTypeVitality) return true;
    return homeInfoItemState != HomeInfoItemState.HomeInfoItemStateRunning;
  }

  @JSONField(serialize = false)
  public boolean getCurShowValueInRange(int[] ShowValueRange) {
    // Checks an inclusive {min, max} range against paramList slot 0, or the seconds left for
    // running cultivation; a null or short range passes, e.g. {0, 3600} with 1800 seconds left
    // gives true.
    if (ShowValueRange == null || ShowValueRange.length < 2) return true;

    long curShowValue = paramList.size() > 0 ? paramList.get(0) : 0;
    if (itemType == WidgetHomeInfoItemType.WidgetHomeInfoItemTypeCultivate) {
      if (homeInfoItemState == HomeInfoItemState.HomeInfoItemStateRunning) {
        curShowValue = paramList.get(1);
      }
    }

    return curShowValue >= ShowValueRange[0] && curShowValue <= ShowValueRange[1];
  }

  public String getFillerContentByType(int contentFillerType) {
    // contentFillerType is the enum ordinal, so it must be 0 to 3 or the array lookup throws.
    ContentFillerType type = ContentFillerType.values()[contentFillerType];
    switch (type) {
      case None:
        return "";
      case DurationSeconds:
        if (homeInfoItemState == HomeInfoItemState.HomeInfoItemStateRunning)
          return getRunningCompleteRemainingTimeStr();
        return "";
      // Count is the current vitality, or the finished or suspended slot count for cultivation;
      // other cases give empty text.
      case Count:
        if (itemType == WidgetHomeInfoItemType.WidgetHomeInfoItemTypeVitality) {
          return String.valueOf(paramList.get(0));
        } else if (itemType == WidgetHomeInfoItemType.WidgetHomeInfoItemTypeCultivate) {
          if (homeInfoItemState == HomeInfoItemState.HomeInfoItemStateFinished
                  || homeInfoItemState == HomeInfoItemState.HomeInfoItemStateSuspend) {
            return String.valueOf(paramList.get(1));
          }
        }
        return "";
      case StateName:
        return getTitleStr();
    }
    return "";
  }

  private HomeInfoItemState getHomeInfoItemStateByCultivate() {
    long curTime = System.currentTimeMillis()/1000;
    int finishCount = 0, suspendCount = 0;
    long nearlyRunningTimestamp = Long.MAX_VALUE;
    if (cultivateItemDataArr == null) cultivateItemDataArr = new HomeCultivateItemData[0];

    // Running slots whose timestamp is already reached are counted with suspended ones; of those
    // still ahead, only the earliest timestamp is kept.
    for (HomeCultivateItemData itemData : cultivateItemDataArr) {
      if (itemData.homeInfoItemState == HomeInfoItemState.HomeInfoItemStateFinished) {
        finishCount += 1;
      } else if (itemData.homeInfoItemState == HomeInfoItemState.HomeInfoItemStateSuspend
              || (itemData.homeInfoItemState == HomeInfoItemState.HomeInfoItemStateRunning && itemData.createTimestamp<=curTime)) {
        suspendCount += 1;
      } else if (itemData.homeInfoItemState == HomeInfoItemState.HomeInfoItemStateRunning && itemData.createTimestamp < nearlyRunningTimestamp) {
        nearlyRunningTimestamp = itemData.createTimestamp;
      }
    }

    // The total always comes first, giving [total, count] or [total, seconds left], or just
    // [total] when Pending, as for an empty array.
    paramList.add((long) cultivateItemDataArr.length);

    // Finished wins over Suspend, then Running, then Pending; e.g. Finished, Suspend and
    // Running-at-now+600 slots give Finished with [3, 1].
    if (finishCount > 0) {
      paramList.add((long) finishCount);
      return HomeInfoItemState.HomeInfoItemStateFinished;
    }
    if (suspendCount > 0) {
      paramList.add((long) suspendCount);
      return HomeInfoItemState.HomeInfoItemStateSuspend;
    }
    if (nearlyRunningTimestamp != Long.MAX_VALUE) {
      paramList.add(getRunningCompleteSeconds(nearlyRunningTimestamp));
      return HomeInfoItemState.HomeInfoItemStateRunning;
    }

    return HomeInfoItemState.HomeInfoItemStatePending;
  }

  private long getRunningCompleteSeconds(long timestamp) {
    long curTime = System.currentTimeMillis()/1000;
    if (timestamp <= curTime) return 0;
    return timestamp - curTime;
  }

  private HomeInfoItemState getHomeInfoItemStateByVitality() {
    //当前体力，体力上限，回满剩余秒数
    int curVitality = getCurrentVitalityValue();
    paramList.add((long) curVitality);
    int powerMax = getPowerMax();

    paramList.add((long) powerMax);
    long fullRecoverSeconds = getFullRecoverSeconds();
    paramList.add(fullRecoverSeconds);

    // Finished once the computed vitality reaches the cap in force now.
    if (curVitality >= powerMax) return HomeInfoItemState.HomeInfoItemStateFinished;
    return HomeInfoItemState.HomeInfoItemStateRunning;
  }

  /**
   * 根据时间戳、恢复规则和生效时机，计算当前体力
   */
  private int getCurrentVitalityValue() {
    if (powerData == null) return 0;

    long curTime = System.currentTimeMillis()/1000;
    int vitality = powerData.vitalityCur;
    long recoverPassedSeconds = curTime - timestamp1;
    int cd = powerData.vitalityRecoverCd;

    // One point per full cd. Once timestamp2 has passed, the span up to it is credited against
    // vitalityMax and the span after it against the fallback cap; e.g. vitalityCur 10, vitalityMax
    // 20, fallback 15, cd 100, timestamp1 0, timestamp2 500, now 1200 gives 15 after the first
    // span and nothing more after it.
    if (timestamp2 != 0 && curTime >= timestamp2) {
      long effectTimestamp = timestamp2;
      long expectCount = effectTimestamp - timestamp1;
      if (expectCount > 0 && cd > 0) {
        vitality = Math.min(vitality + (int) (expectCount / cd), powerData.vitalityMax);
      }
      recoverPassedSeconds = curTime - effectTimestamp;
    }

    /// 剩余时间按当前上限计算恢复（达到上限则不再增长）
    int powerMax = getPowerMax();
    if (vitality < powerMax && recoverPassedSeconds > 0 && cd > 0) {
      vitality = Math.min(vitality + (int) (recoverPassedSeconds / cd), powerMax);
    }

    // The result never drops below the stored vitalityCur, even under a lower cap.
    if (vitality < powerData.vitalityCur) vitality = powerData.vitalityCur;
    return vitality;
  }

  private int getPowerMax() {
    if (powerData == null) return 0;
    long curTime = System.currentTimeMillis()/1000;
    // Strictly after timestamp2; at timestamp2 itself vitalityMax still holds.
    if (timestamp2 != 0 && curTime > timestamp2)
      return powerData.vitalityMaxFallback;

    return powerData.vitalityMax;
  }

  private long getFullRecoverSeconds() {
    if (powerData == null) return 0;

    long cd = powerData.vitalityRecoverCd;
    if (cd <= 0) return 0;

    long curTime = System.currentTimeMillis()/1000;
    long effectTimestamp = timestamp2;
    int curPower = getCurrentVitalityValue();
    int powerMax = getPowerMax();
    if (curPower >= powerMax) return 0;

    // 从恢复计时起点到现在为止经过的秒数
    long passedSeconds = getVitalityRecoverPassedSeconds(curTime, effectTimestamp);

    if (effectTimestamp == 0 || curTime >= effectTimestamp) {
      // 无变更或变更已生效，直接按当前 powerMax 算
      return calcRecoverSecondsToTarget(curPower, powerMax, passedSeconds, cd);
    }

    // 变更尚未生效：先算生效时刻按旧上限能恢复到的体力，再决定目标上限
    int vitalityMaxOld = powerData.vitalityMax;
    int fallback = powerData.vitalityMaxFallback;
    // E.g. vitalityCur 10, old cap 20, fallback 18, cd 100, timestamp1 0, timestamp2 500, now 200:
    // vitality at timestamp2 would be 15, below 18, so the answer is 300 seconds of waiting plus
    // 300 to gain 3 points, 600.
    long waitSec = effectTimestamp - curTime;
    long effectTotalPassed = effectTimestamp - timestamp1;
    int powerAtEffectByOldAndFallback = computeVitalityAfterPassedSeconds(effectTotalPassed, vitalityMaxOld, cd);

    if (powerAtEffectByOldAndFallback >= vitalityMaxOld) {
      // 生效前即可恢复到旧上限，按旧上限计算
      return calcRecoverSecondsToTarget(curPower, vitalityMaxOld, passedSeconds, cd);
    }
    if (powerAtEffectByOldAndFallback >= fallback) {
      return calcRecoverSecondsToTarget(curPower, fallback, passedSeconds, cd);
    }

    // 生效前达不到回退上限：等到生效后再按回退上限继续恢复
    return waitSec + calcRecoverSecondsToTarget(powerAtEffectByOldAndFallback, fallback, 0, cd);
  }
  /// 恢复计时起点到现在为止经过的秒数
  private long getVitalityRecoverPassedSeconds(long curTime, long effectTimestamp) {
    // 如果变更已经生效了，一直是在基于fallback 在恢复的
    if (effectTimestamp != 0 && curTime >= effectTimestamp) {
      return curTime - effectTimestamp;
    }
    // 还没有达到生效时刻，从 timestamp1 开始计算
    return curTime - timestamp1;
  }
  /// 根据 passedSeconds, 计算 从 当前体力上升到目标最大体力，还需要的时间
  private long calcRecoverSecondsToTarget(int curPower, int targetPowerCap, long passedSeconds, long powerRecoverCd) {
    if (curPower >= targetPowerCap) return 0;
    int needed = targetPowerCap - curPower;
    // The first point comes when the current cd cycle ends and each further one a full cd later;
    // e.g. 3 points short, cd 100, 250 seconds passed gives 50 + 2 × 100 = 250. A passed time that
    // is a multiple of cd, 0 included, waits a whole cd, and a negative remainder is moved into
    // range.
    long rem = passedSeconds % powerRecoverCd;
    if (rem < 0) rem += powerRecoverCd;
    long toNext = rem == 0 ? powerRecoverCd : (powerRecoverCd - rem);
    if (needed <= 1) return toNext;
    return toNext + (long) (needed - 1) * powerRecoverCd;
  }

  /// 根据 totalPassed 计算恢复后的体力，不超过上限 cap
  private int computeVitalityAfterPassedSeconds(long totalPassed, int cap, long powerRecoverCd) {
    // Starts from vitalityCur and adds one point per full cd up to cap, never ending below
    // vitalityCur; callers only pass a cd above 0.
    int v = powerData.vitalityCur;
    if (totalPassed > 0) {
      int gained = (int) (totalPassed / powerRecoverCd);
      v = Math.min(v + gained, cap);
    }
    if (v < powerData.vitalityCur) v = powerData.vitalityCur;
    return v;
  }

  private WidgetHomeCfg getWidgetHomeCfg() {
    if (itemType==null) return null;
    // Home config is keyed by the item type's int value; without it the name and group ids fall
    // back to empty or 0.
    return CfgMgr.getCfg(WidgetHomeCfg.class, itemType.getValue());
  }

  private WidgetHomeItemStateCfg getWidgetHomeItemStateCfg() {
    if (itemType==null) {
      X3Log.e("HomeInfoItemData","getWidgetHomeItemStateCfg error, no cfg found for ItemType=null");
      return null;
    }
    // Takes the first state config matching both item type and current state; with none it logs
    // and returns null, so title and content become empty.
    List<WidgetHomeItemStateCfg> results = CfgMgr.getCfgs(WidgetHomeItemStateCfg.class, t -> {
      if (t.ItemType != itemType.getValue()) return false;
      return t.ItemState == homeInfoItemState.getValue();
    });

    if (results.isEmpty()) {
      X3Log.e("HomeInfoItemData","getWidgetHomeItemStateCfg error, no cfg found for ItemType="+itemType.getValue()+", ItemState="+homeInfoItemState.getValue());
      return null;
    }

    return results.get(0);
  }

  @JSONField(serialize = false)
  public int getWidgetHomeTextGroupId() {
    return homeCfg != null ? homeCfg.TextGroupId : 0;
  }

  @JSONField(serialize = false)
  public int getWidgetHomeMessageGroupId() {
    return homeCfg != null ? homeCfg.MessageGroupId : 0;
  }
}
