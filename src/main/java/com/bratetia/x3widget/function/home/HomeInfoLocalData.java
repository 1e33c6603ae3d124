/*
 * Holds one home widget's item list and the character it shows, and draws configured home texts
 * and broadcast messages that fit the items' current states. refresh hands the server time zone
 * for playerUid to every item, and sort then puts priority-shown items first while keeping array
 * order among the rest. getMatchedWidgetHomeTextList collects config rows that match each item's
 * type, group, state and current value. randomWidgetHomeText and randomWidgetHomeMessageList pass
 * that list to a weighted random draw that prefers ids outside a given queue.
 */
package com.bratetia.x3widget.function.home;

import com.bratetia.x3widget.LocalDataMgr;
import com.bratetia.x3widget.cfg.CfgItemBase;
import com.bratetia.x3widget.cfg.CfgMgr;
import com.bratetia.x3widget.cfg.cfgitem.WidgetHomeMessageCfg;
import com.bratetia.x3widget.cfg.cfgitem.WidgetHomeTextCfg;
import com.bratetia.x3widget.function.base.WidgetLocalData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class HomeInfoLocalData extends WidgetLocalData {

    /**
     * 角色的manId
     */
    public int manId;
    public String photoPath;
    public String photoHash;
    /**
     * refresh and getMatchedWidgetHomeTextList tolerate a null array, but sort and
     * getFillerContentByType index it directly, so it must be set before they run.
     */
    public HomeInfoItemData[] homeInfoItemDataArray;

    /**
     * 标志是否显示QQ空间icon, true显示，false不显示, 默认不显示，true：显示QQ图标，false：不显示QQ图标
     */
    public boolean showQQIcon;
    /**
     * 当showQQIcon=true时生效
     * 标志QQ空间icon显示在左上角，还是右上角, true左上角显示，false右上角，默认为左上角显示qqIconInLeft=true
     */
    public boolean qqIconInLeft = true;

    /**
     * Set only once, so originalSortWeight holds each item's index from the first sort; later
     * sorts reuse those stored weights rather than the array's current positions.
     */
    private boolean hasInit = false;

    public void refresh() {
        if (homeInfoItemDataArray == null) {
            return;
        }

        // Looked up once and shared by every item in the loop below.
        final int serverTimeZone = LocalDataMgr.getInstance().getServerTimeZone(playerUid);
        for (HomeInfoItemData itemData : homeInfoItemDataArray) {
            //遍历小组件每条item数据
            itemData.refresh(serverTimeZone);
        }
    }

    /**
     * Gives each item its array index as its weight, so a lower index ranks higher among items
     * with the same priority flag.
     */
    private void Init() {
        for (int i = 0; i < homeInfoItemDataArray.length; i++) {
            // 初始化原始排序权重, 优先级为原始顺序, 越靠前优先级越高
            homeInfoItemDataArray[i].originalSortWeight = i;
        }
        hasInit = true;
    }

    /**
     * Example: A(index 0, not priority), B(1, priority), C(2, priority) sorts to B, C, A; ties on
     * the flag fall back to the distinct stored weights.
     */
    public void sort() {
        if (!hasInit) {
            Init();
        }
        //使用标准Comparator，排序由稳定性，因此这里使用标准Comparator实现所有排序优先级
        Arrays.sort(homeInfoItemDataArray, new Comparator<HomeInfoItemData>() {
            @Override
            public int compare(HomeInfoItemData o1, HomeInfoItemData o2) {
                //优先显示的在前面
                boolean priorityShow1 = o1.getPriorityShow();
                boolean priorityShow2 = o2.getPriorityShow();
                if (priorityShow1 != priorityShow2) {
                    return priorityShow1 ? -1 : 1;
                }
                return Integer.compare(o1.originalSortWeight, o2.originalSortWeight);
            }
        });
    }

    /**
     * The previous text id goes into the queue, so it is drawn again only when no other matched
     * text exists; returns null when no config matches at all.
     */
    public WidgetHomeTextCfg randomWidgetHomeText(int lastHomeTextId) {
        List<Integer> queue = new ArrayList<>();
        queue.add(lastHomeTextId);
        List<WidgetHomeTextCfg> cfgList = randomWidgetHomeTextListByWeight(getMatchedWidgetHomeTextList(WidgetHomeTextCfg.class, false), 1, queue);
        if (cfgList.isEmpty()) {
            return null;
        }

        return cfgList.get(0);
    }

    /**
     * Uses message group ids rather than text group ids; ids in queue are drawn only after every
     * other match is used, and queue itself is only read.
     */
    public List<WidgetHomeMessageCfg> randomWidgetHomeMessageList(List<Integer> queue, int count) {

        return randomWidgetHomeTextListByWeight(getMatchedWidgetHomeTextList(WidgetHomeMessageCfg.class, true),
                count, queue);
    }

    /**
     * Returns the filler from the first item whose type matches, or "" when no item matches.
     */
    public String getFillerContentByType(int homeInfoItemTypeInt, int typeInt) {
        WidgetHomeInfoItemType infoType = WidgetHomeInfoItemType.getByValue(homeInfoItemTypeInt);
        for (HomeInfoItemData item : homeInfoItemDataArray) {
            if (item.itemType == infoType) {
                return item.getFillerContentByType(typeInt);
            }
        }

        return "";
    }

    /**
     * 获取与当前各项状态匹配的配置列表
     */
    public <T extends CfgItemBase & IHomeMessageFilter> List<T> getMatchedWidgetHomeTextList(Class<T> clazz, boolean isMessageBroadCast) {
        if (homeInfoItemDataArray == null || homeInfoItemDataArray.length == 0) {
            return new ArrayList<>();
        }

        List<T> matchedTextList = new ArrayList<>();
        //遍历当前的所有状态
        for (HomeInfoItemData itemData : homeInfoItemDataArray) {
            if (itemData == null || itemData.itemType == null || itemData.getHomeInfoItemState() == null) {
                continue;
            }

            final int itemDataTypeVal = itemData.itemType.getValue();
            // Broadcast messages and home texts are grouped separately, so the same item can point
            // at different config groups for each.
            final int itemDataGroupVal = isMessageBroadCast ? itemData.getWidgetHomeMessageGroupId() : itemData.getWidgetHomeTextGroupId();
            final int itemStateVal = itemData.getHomeInfoItemState().getValue();
            // A man of 0 fits any character and a showState of 0 fits any state; matches are
            // appended in item order, so two items of the same type can add the same row twice.
            List<T> cfgList = CfgMgr.getCfgs(clazz, cfg -> (cfg.getMan() == 0 || cfg.getMan() == manId)
                            && cfg.getType() == itemDataTypeVal
                            && cfg.getGroup() == itemDataGroupVal
                            && (cfg.getShowState() == itemStateVal || cfg.getShowState() == 0)
                    //当前数值在配置的显示范围内
                            && itemData.getCurShowValueInRange(cfg.getShowValue()));
            if (cfgList.isEmpty()) {
                continue;
            }

            matchedTextList.addAll(cfgList);
        }

        return matchedTextList;
    }

    /**
     * 按权重随机抽取若干条数据，优先抽取不在 `queue` 中的数据
     */
    private <T extends IHomeMessageFilter> List<T> randomWidgetHomeTextListByWeight(List<T> textList, int totalCount, List<Integer> queue) {
        List<T> resultList = new ArrayList<>();
        if (textList == null || textList.isEmpty() || totalCount <= 0) {
            return resultList;
        }

        List<T> validTextList = new ArrayList<>();
        for (T text : textList) {
            if (text == null) {
                continue;
            }
            validTextList.add(text);
        }

        // Records ids taken in phase one so phase two does not pick them again.
        Set<Integer> selectedIdSet = new HashSet<>();
        Set<Integer> queueIdSet = new HashSet<>();
        if (queue != null) {
            queueIdSet.addAll(queue);
        }

        // 第一阶段：优先抽取不在 `queue` 中的数据
        List<T> filteredTexts = new ArrayList<>();
        for (T text : validTextList) {
            if (!queueIdSet.contains(text.getId())) {
                filteredTexts.add(text);
            }
        }

        // 若没有不在 `queue` 中的数据，直接跳过第一阶段
        Random random = new Random();
        while (resultList.size() < totalCount && !filteredTexts.isEmpty()) {
            // 根据权重随机选择一条数据
            T selectedText = pickOneByWeight(filteredTexts, random);
            if (selectedText == null) {
                break;
            }
            resultList.add(selectedText);
            selectedIdSet.add(selectedText.getId());
            // 从候选集合中移除已选中的数据
            filteredTexts.removeAll(Collections.singleton(selectedText));
        }

        // 第二阶段：从 `queue` 中按权重抽取，直到达到所需数量
        if (resultList.size() < totalCount) {
            List<T> queueTexts = new ArrayList<>();
            for (T text : validTextList) {
                if (queueIdSet.contains(text.getId()) && !selectedIdSet.contains(text.getId())) {
                    queueTexts.add(text);
                }
            }

            while (resultList.size() < totalCount && !queueTexts.isEmpty()) {
                T selectedText = pickOneByWeight(queueTexts, random);
                if (selectedText == null) {
                    break;
                }
                resultList.add(selectedText);
                selectedIdSet.add(selectedText.getId());
                queueTexts.removeAll(Collections.singleton(selectedText));
            }
        }

        return resultList;
    }

    /**
     * 按照权重随机选择一条数据
     *
     * @param textList 候选数据列表
     * @param random   随机数生成器
     * @return 随机选中的数据，若列表为空则返回 null
     */
    private <T extends IHomeMessageFilter> T pickOneByWeight(List<T> textList, Random random) {
        if (textList == null || textList.isEmpty()) {
            return null;
        }

        // 计算总权重
        int totalWeight = 0;
        for (T text : textList) {
            if (text.getWeight() > 0) {
                totalWeight += text.getWeight();
            }
        }
        if (totalWeight <= 0) {
            // 若总权重为 0，则返回第一个元素
            return textList.get(0);
        }

        // 随机生成一个权重值
        int randomWeight = random.nextInt(totalWeight) + 1; // 权重范围：1 ~ totalWeight

        // 根据权重选择数据
        for (T text : textList) {
            if (text.getWeight() <= 0) {
                continue;
            }
            randomWeight -= text.getWeight();
            if (randomWeight <= 0) {
                return text;
            }
        }

        // 默认返回第一个元素（理论上不会执行到这里）
        return textList.get(0);
    }
}
