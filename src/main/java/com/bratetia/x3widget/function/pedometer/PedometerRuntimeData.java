/*
 * Pedometer state between refreshes, including step counts, state timing and animation frame.
 */
package com.bratetia.x3widget.function.pedometer;

import com.bratetia.x3widget.function.base.WidgetRuntimeData;

public class PedometerRuntimeData extends WidgetRuntimeData {
	/** 当前步数 */
	public int currentSteps;
	/** 计步配置id */
	public int lastStepCfgId;
	/** 上次状态步数 */
	public int lastStateSteps;
	/** 上次状态刷新时间戳（秒） */
	public int lastStateRefreshTime;
	/** 上次状态名称id */
	public int lastStateId;
	/** 动画帧索引 */
	public int gifIndex;
    /**
     * Pending steps to log; PedometerTLogData consumes them when above zero, then resets to zero.
     */
    public int previousSteps;  // 上一次的步数
}
