/*
 * Builds pedometer step logs and registers refresh dates with TLogMgr. The two-argument refresh
 * turns the runtime data's pending previousSteps into an entry keyed by role and an eight-digit
 * year-month-day in the server time zone. It then zeroes previousSteps so those steps are not
 * logged twice. addStepLog merges entries that share the role and day it is given into one,
 * keeping the largest step count.
 */
package com.bratetia.x3widget.function.pedometer;

import com.bratetia.x3widget.LocalDataMgr;
import com.bratetia.x3widget.TLogMgr;
import com.bratetia.x3widget.cfg.CfgMgr;
import com.bratetia.x3widget.cfg.cfgitem.WidgetStepCfg;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.function.base.WidgetRuntimeData;
import com.bratetia.x3widget.function.base.WidgetTLogData;
import com.bratetia.x3widget.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class PedometerTLogData extends WidgetTLogData {
	public static class PedometerStepLog {
		public String roleId;
		public String datetime;
		public int steps;
	}

	public List<PedometerStepLog> stepLogs = new ArrayList<>();

	@Override
	public boolean refresh(WidgetLocalData widgetLocalData) {
		if (!(widgetLocalData instanceof PedometerLocalData)){
			return false;
		}
		PedometerLocalData localData = (PedometerLocalData) widgetLocalData;
		// Without a step config there is nothing to register, so refresh reports false.
		WidgetStepCfg stepCfg = CfgMgr.getCfg(WidgetStepCfg.class, localData.stepCfgId);
		if (stepCfg == null){
			return false;
		}
		// Registers refreshDate under the config's Man value for this player and returns TLogMgr's
		// result unchanged.
		return TLogMgr.getInstance().addOrRefreshDate(stepCfg.Man, this.refreshDate, widgetLocalData.playerUid);
	}

	@Override
	public boolean refresh(WidgetLocalData localData, WidgetRuntimeData runtimeData) {
		if (!(localData instanceof PedometerLocalData) || !(runtimeData instanceof PedometerRuntimeData)) {
			return false;
		}

		PedometerLocalData pedometerLocalData = (PedometerLocalData) localData;
		PedometerRuntimeData pedometerRuntimeData = (PedometerRuntimeData) runtimeData;

		// Nothing pending, so no entry is written and false is returned.
		if (pedometerRuntimeData.previousSteps <= 0){
			return false;
		}

		Calendar calendar = DateUtil.getCalendarByServerTimeZone(LocalDataMgr.getInstance().getServerTimeZone(pedometerLocalData.playerUid));
		if (pedometerRuntimeData.lastStateRefreshTime > 0) {
			// The refresh time is stored in seconds; the long literal keeps the multiplication
			// from overflowing int.
			calendar.setTimeInMillis(pedometerRuntimeData.lastStateRefreshTime * 1000L);
		} else {
			// Without a recorded refresh time, the entry is dated the previous day.
			calendar.add(Calendar.DATE, -1);
		}
		// Calendar.MONTH is zero-based, hence + 1; Locale.US keeps the digits ASCII.
		String datetime = String.format(Locale.US, "%04d%02d%02d",
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
		addStepLog(pedometerLocalData.roleId, datetime, pedometerRuntimeData.previousSteps);
		pedometerRuntimeData.previousSteps = 0;
		return true;
	}

	public void addStepLog(String roleId, String datetime, int steps) {
		if (stepLogs == null) {
			stepLogs = new ArrayList<>();
		}
		// Null and padded keys both normalise to trimmed strings, so " a" and "a" count as one
		// role.
		String targetRole = roleId == null ? "" : roleId.trim();
		String targetTime = datetime == null ? "" : datetime.trim();
		int maxSteps = steps;
		int firstIndex = -1;
		for (int i = 0; i < stepLogs.size(); i++) {
			PedometerStepLog log = stepLogs.get(i);
			String logRole = log.roleId == null ? "" : log.roleId.trim();
			String logTime = log.datetime == null ? "" : log.datetime.trim();
			if (!Objects.equals(logRole, targetRole) || !Objects.equals(logTime, targetTime)) {
				continue;
			}
			// Trace: existing entries of 300 and 500 plus a call with 400 leave one entry of 500.
			maxSteps = Math.max(maxSteps, log.steps);
			if (firstIndex < 0) {
				firstIndex = i;
				log.roleId = targetRole;
				log.datetime = targetTime;
				log.steps = maxSteps;
			} else {
				// Later duplicates are dropped; i-- keeps the next element from being skipped.
				stepLogs.remove(i);
				i--;
			}
		}
		if (firstIndex >= 0) {
			// The first match was written before all duplicates were seen, so the final maximum is
			// stored here.
			stepLogs.get(firstIndex).steps = maxSteps;
			return;
		}
		// No match, so a new entry is added with the steps unchanged; zero or negative values are
		// not filtered.
		PedometerStepLog log = new PedometerStepLog();
		log.roleId = targetRole;
		log.datetime = targetTime;
		log.steps = steps;
		stepLogs.add(log);
	}
}
