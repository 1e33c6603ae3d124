/*
 * Saved pedometer settings: role, step config id, and per-step calorie and distance factors.
 */
package com.bratetia.x3widget.function.pedometer;

import com.bratetia.x3widget.function.base.WidgetLocalData;

public class PedometerLocalData extends WidgetLocalData {
	public String roleId;
	/** 计步配置id **/
	public int stepCfgId;
	/** 每步卡路里 **/
	public float calorieCoefficient;
	/** 每步距离 **/
	public float distanceCoefficient;
}
