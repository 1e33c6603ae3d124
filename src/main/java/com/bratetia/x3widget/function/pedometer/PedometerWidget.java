/*
 * Draws a pedometer home-screen widget through remote views and keeps its animation state in
 * runtime data that persists between refreshes. Both update entry points lead into
 * refreshWidgetUI, which reads today's step count, decides whether to draw a new weighted-random
 * step state, renders that state's tip, bubble and GIF frame, then loads the background and frame
 * images. It then fills the step, distance and calorie text, or placeholders when step permission
 * is missing. The shared runtime data holds the current count, the last chosen state with its
 * time, config id and step count, and the GIF frame index.
 */
package com.bratetia.x3widget.function.pedometer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.bratetia.x3widget.LocaleMgr;
import com.bratetia.x3widget.PFLanguageType;
import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.R;
import com.bratetia.x3widget.TLogMgr;
import com.bratetia.x3widget.UITextConst;
import com.bratetia.x3widget.WidgetConst;
import com.bratetia.x3widget.X3Log;
import com.bratetia.x3widget.cfg.CfgMgr;
import com.bratetia.x3widget.cfg.cfgitem.GifImgCfg;
import com.bratetia.x3widget.cfg.cfgitem.WidgetStepCfg;
import com.bratetia.x3widget.cfg.cfgitem.WidgetStepGifCfg;
import com.bratetia.x3widget.function.base.BaseWidget;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.module.bitmap.BitmapMgr;
import com.bratetia.x3widget.module.gif.GifPlayer;
import com.bratetia.x3widget.module.gif.GifPlayerMgr;
import com.bratetia.x3widget.util.DateUtil;
import com.bratetia.x3widget.util.ResUtil;
import com.bratetia.x3widget.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Pedometer widget instance.
 * <p>
 * Responsibilities:
 * <ul>
 *     <li>Fetch and format today's step count from {@link StepCounterMgr}.</li>
 *     <li>Derive estimated distance and calories from runtime coefficients.</li>
 *     <li>Select a weighted step-state from {@link WidgetStepGifCfg} (filtered by step range and time).</li>
 *     <li>Load background/frame images, update text labels, and advance the corresponding GIF animation.</li>
 * </ul>
 * </p>
 */
public class PedometerWidget extends BaseWidget {

    private static final String TAG = "PedometerWidget";

    /**
     * Counts above this value are shown as "99999+" rather than the exact number.
     */
    private static final int STEPS_DISPLAY_CAP = 99999;

    /**
     * Typed view of the local data.
     */
    private final PedometerLocalData pedometerLocalData;

    /**
     * The local data must be a PedometerLocalData, because the cast below fails for any other
     * subtype.
     */
    public PedometerWidget(PFWidgetType widgetType, WidgetLocalData localData, int appWidgetId, Context context) {
        super(widgetType, localData, appWidgetId, context);
        this.pedometerLocalData = (PedometerLocalData) localData;
    }

    @Override
    public void updateWidgetUI(boolean manualRefresh) {
        // The regular update path: it reads steps, and a manual refresh also forces a new state
        // pick.
        refreshWidgetUI(manualRefresh, false);
    }

    @Override
    public int updateWidgetUIFunction(String action) {
        // The action string is ignored. This path skips reading steps and skips data-driven state
        // reselection, so the GIF advances on the state already chosen.
        refreshWidgetUI(false, true);
        return UpdateAppWidgetType.UpdateAppWidget;
    }

    /**
     * Core refresh flow:
     * <ol>
     *     <li>Validate step config.</li>
     *     <li>Check runtime permission state.</li>
     *     <li>Refresh step data and determine whether state selection needs to be re-run.</li>
     *     <li>Render GIF based on the selected state, then update static background/text elements.</li>
     * </ol>
     */
    private void refreshWidgetUI(boolean manualRefresh, boolean forceRefreshGif) {
        PedometerRuntimeData rtData = getWidgetRuntimeData(PedometerRuntimeData.class);
        WidgetStepCfg stepCfg = CfgMgr.getCfg(WidgetStepCfg.class, pedometerLocalData.stepCfgId);
        // A missing step config returns before any view is set, so nothing is drawn on this pass.
        if (stepCfg == null) {
            X3Log.e(TAG, "WidgetStepCfg not found for ID: " + pedometerLocalData.stepCfgId);
            return;
        }

        // Read once here only to choose between real and placeholder text. The background and GIF
        // are drawn in either case.
        boolean permissionGranted = StepCounterMgr.getInstance().isPermissionGranted(context);

        // Forced GIF refreshes keep the step count from the saved runtime data.
        if (!forceRefreshGif) {
            updateStepDataAndState(rtData, manualRefresh);
        }

        // The state is settled before rendering. A result of 0 means no GIF, tip or bubble is
        // drawn.
        int stateId = updateStateIfNeeded(rtData, stepCfg, manualRefresh, forceRefreshGif);
        renderGifForState(stateId, rtData, stepCfg);
        loadBackgroundAndFrame(stepCfg);

        if (permissionGranted) {
            setTextContent(rtData, stepCfg);
        } else {
            setDefaultTextContent();
        }
    }

    /**
     * Pulls the latest step count, detects significant changes and persists the data.
     */
    private void updateStepDataAndState(PedometerRuntimeData rtData, boolean manualRefresh) {
        // The count from before this pull, used to detect changes, resets and day rollovers.
        int oldSteps = rtData.currentSteps;
        updateCurrentSteps(rtData, manualRefresh);
        boolean stepsChanged = oldSteps != rtData.currentSteps;

        // A drop from a positive count to zero, for example 4200 then 0, counts as a reset.
        boolean stepsReset = (oldSteps > 0 && rtData.currentSteps == 0);
        boolean dayChanged = false;
        // The day check runs only when no reset was already seen and there was a prior positive
        // count. It compares against the time of the last state pick.
        if (!stepsReset && oldSteps > 0 && isDayChangedSinceLastRefresh(rtData)) {
            dayChanged = true;
            // With permission the freshly read count is kept. Without it the count is forced to 0.
            // For example, 500 steps saved yesterday with permission now missing becomes 0 and
            // marks stepsChanged.
            int steps = StepCounterMgr.getInstance().isPermissionGranted(context) ? rtData.currentSteps : 0;
            if (steps != rtData.currentSteps) {
                rtData.currentSteps = steps;
                stepsChanged = true;
            }
        }

        // previousSteps keeps the count from before the reset or rollover, and both data objects
        // go to TLogMgr in that state.
        if (stepsReset || dayChanged) {
            rtData.previousSteps = oldSteps;
            TLogMgr.getInstance().refreshTLog(pedometerLocalData, rtData);
        }

        // A zero or negative count is saved on every pass, not only when it changes.
        if (manualRefresh || stepsChanged || rtData.currentSteps <= 0) {
            saveWidgetRuntimeData(rtData);
        }
    }

    /**
     * Determines which step-state to render. When conditions warrant (manual refresh, data change,
     * timer expiry, or config change) we reselect from {@link WidgetStepGifCfg}; otherwise we
     * reuse the previous state.
     */
    private int updateStateIfNeeded(PedometerRuntimeData rtData, WidgetStepCfg stepCfg, boolean manualRefresh, boolean forceRefreshGif) {
        int stateId = rtData.lastStateId;
        int lastCfgId = rtData.lastStepCfgId;
        // This is true when the widget now uses a different step config than the one its last
        // state was picked for.
        boolean cfgChanged = lastCfgId != pedometerLocalData.stepCfgId;
        // Forced GIF refreshes never treat step changes as a reason to reselect.
        boolean dataChanged = !forceRefreshGif && isDataChanged(rtData);

        // Reselection is considered when there is no state yet or the steps moved since the last
        // pick (both only on non-forced paths), on a manual refresh, or on a config change.
        boolean shouldReselectState = (!forceRefreshGif && (stateId == 0 || dataChanged)) || manualRefresh || cfgChanged;
        if (shouldReselectState) {
            // Epoch seconds, stored below as an int.
            long currentTime = System.currentTimeMillis() / 1000;
            int lastRefreshTime = rtData.lastStateRefreshTime;
            // This is valid only within 30 seconds after a recorded pick. For a pick at 1000, a
            // time of 1020 is valid and 1031 is not, and a clock that moved backwards also makes
            // it invalid.
            boolean timeValid = currentTime >= lastRefreshTime && currentTime <= lastRefreshTime + 30 && lastRefreshTime != 0;
            // A step change alone reselects at most once per 30-second window. Manual refreshes
            // and config changes bypass the window.
            if (cfgChanged || manualRefresh || !timeValid) {
                // The current state is passed so the draw can avoid repeating it.
                int newStateId = getStepStateId(stepCfg, rtData.currentSteps, stateId);
                // A manual refresh that yields the same state with no step change persists
                // nothing, so the running animation and its pick time are kept.
                if (stateId != newStateId || !manualRefresh || dataChanged) {
                    stateId = newStateId;
                    // Persist refresh context.
                    rtData.lastStateRefreshTime = (int) currentTime;
                    rtData.lastStateId = stateId;
                    rtData.lastStepCfgId = pedometerLocalData.stepCfgId;
                    rtData.lastStateSteps = rtData.currentSteps;
                    // A new state starts its animation from the first frame.
                    rtData.gifIndex = 0;
                    // The count is re-read without a manual request, and lastStateSteps ends up
                    // holding this latest value for the next isDataChanged comparison.
                    updateCurrentSteps(rtData, false);
                    rtData.lastStateSteps = rtData.currentSteps;
                    saveWidgetRuntimeData(rtData);
                }
            }
        }
        return stateId;
    }

    /**
     * @return true when the current step count differs from the step count used when the last
     * state was selected.
     */
    private boolean isDataChanged(PedometerRuntimeData rtData) {
        return rtData.currentSteps != rtData.lastStateSteps;
    }

    /**
     * Renders the GIF associated with the resolved step state. Will fallback to render widget only.
     */
    private void renderGifForState(int stateId, PedometerRuntimeData rtData, WidgetStepCfg stepCfg) {
        // With no state, the tip, bubble and GIF views are left untouched.
        if (stateId == 0) {
            X3Log.e(TAG, "stateId is 0, render widget without gif fallback");
            return;
        }

        WidgetStepGifCfg stepGifCfg = CfgMgr.getCfg(WidgetStepGifCfg.class, stateId);
        if (stepGifCfg == null) {
            X3Log.e(TAG, "stateId found but WidgetStepGifCfg missing, stateId=" + stateId);
            return;
        }

        // The state's text template is filled using the player uid from local data.
        String tipText = StringUtil.formatTemplateString(stepGifCfg.Text, pedometerLocalData.playerUid);
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_tip, tipText);

        // A bubble is drawn only when the state names one and its bitmap loads.
        if (stepGifCfg.BubbleBg != null && !stepGifCfg.BubbleBg.isEmpty()) {
            Bitmap bubbleBitmap = BitmapMgr.getInstance().loadFromPersistantPath(context, stepGifCfg.BubbleBg, stepGifCfg.BubbleBg_Hash, stepCfg.Folder);
            if (bubbleBitmap != null) {
                // A text view takes no bitmap background in remote views: the bubble is the image
                // behind the tip.
                remoteViews.setImageViewBitmap(R.id.iv_widget_pedometer_bubble, bubbleBitmap);
            }
        }

        // Configure and play GIF animation.
        GifPlayer gifPlayer = GifPlayerMgr.getInstance().getGifPlayer(appWidgetId, widgetType, true);
        // The player receives the state id, the main and change GIF configs with their parameters,
        // and the frame index from runtime data. The frame it then reports is pushed into the GIF
        // image view.
        gifPlayer.play(
                stateId,
                CfgMgr.getCfg(GifImgCfg.class, stepGifCfg.Gif),
                stepGifCfg.GifPara,
                CfgMgr.getCfg(GifImgCfg.class, stepGifCfg.GifChange),
                stepGifCfg.GifChangePara,
                rtData.gifIndex);

        remoteViews.setImageViewBitmap(R.id.iv_widget_pedometer_gif, gifPlayer.getCurBitmap(context));
    }

    /**
     * Loads the background image (with fallback) and optional frame overlay.
     */
    private void loadBackgroundAndFrame(WidgetStepCfg stepCfg) {
        // Only Small uses the small background. Any other widget type uses the middle one.
        String bgPic = widgetType == PFWidgetType.Small ? stepCfg.getSmallPath() : stepCfg.getMiddlePath();
        String bgHash = widgetType == PFWidgetType.Small ? stepCfg.BGSmall_Hash : stepCfg.BGMiddle_Hash;
        Bitmap bgBitmap = BitmapMgr.getInstance().loadFromPersistantPath(context, bgPic, bgHash, stepCfg.Folder);
        if (bgBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.iv_widget_pedometer_bg, bgBitmap);
        } else {
            // Fall back to the default background for the current language.
            PFLanguageType pfLanguageType = LocaleMgr.getInstance().getPfLanguageType();
            // If the configured image does not load, a built-in background chosen by widget type
            // and current language is used.
            int defaultBgResId = ResUtil.getDefaultResId(widgetType, pfLanguageType);
            remoteViews.setImageViewResource(R.id.iv_widget_pedometer_bg, defaultBgResId);
        }

        String framePath = stepCfg.getFramePath(widgetType);
        String frameHash = stepCfg.getFrameHash(widgetType);
        // The frame view is hidden whenever its bitmap does not load, so the layout never shows an
        // empty frame.
        Bitmap frameBitmap = BitmapMgr.getInstance().loadFromPersistantPath(context, framePath, frameHash, stepCfg.Folder);
        if (frameBitmap != null) {
            remoteViews.setViewVisibility(R.id.iv_widget_pedometer_frame, View.VISIBLE);
            remoteViews.setImageViewBitmap(R.id.iv_widget_pedometer_frame, frameBitmap);
        } else {
            remoteViews.setViewVisibility(R.id.iv_widget_pedometer_frame, View.GONE);
        }
    }

    /**
     * Updates textual metrics (steps/distance/calories) and related labels.
     */
    private void setTextContent(PedometerRuntimeData rtData, WidgetStepCfg stepCfg) {
        // For example, 8000 steps at a coefficient of 0.7 gives 5600 m, which is shown as "5.6"
        // with the km unit.
        int distanceMeters = calculateDistance(rtData.currentSteps, pedometerLocalData.distanceCoefficient);
        float estimatedCalories = calculateCalorie(rtData.currentSteps, pedometerLocalData.calorieCoefficient);

        String stepsValueTxt = buildStepsText(rtData.currentSteps);
        MetricTextParts distanceParts = buildDistanceText(distanceMeters);
        MetricTextParts calorieParts = buildCalorieText(estimatedCalories);

        remoteViews.setTextViewText(R.id.tv_widget_pedometer_steps, stepsValueTxt);
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_distance_value, distanceParts.value);
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_distance_unit, distanceParts.unit);
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_calorie_value, calorieParts.value);
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_calorie_unit, calorieParts.unit);
        // One color, picked by the config's Man id, is applied to every metric value and unit.
        String stepTextColor = getTextColor(stepCfg.Man);
        int textColor = Color.parseColor(stepTextColor);
        remoteViews.setTextColor(R.id.tv_widget_pedometer_steps, textColor);
        remoteViews.setTextColor(R.id.tv_widget_pedometer_distance_value, textColor);
        remoteViews.setTextColor(R.id.tv_widget_pedometer_distance_unit, textColor);
        remoteViews.setTextColor(R.id.tv_widget_pedometer_calorie_value, textColor);
        remoteViews.setTextColor(R.id.tv_widget_pedometer_calorie_unit, textColor);

        remoteViews.setTextViewText(R.id.tv_widget_pedometer_refresh_text, UITextConst.getRefreshTxt());
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_steps_label, UITextConst.getStepTxt());
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_distance_label, UITextConst.getDistanceTxt());
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_calorie_label, UITextConst.getCalorieConsumptionTxt());
        doDiyRefreshWidget(R.id.widget_pedometer_refresh_btn);
    }

    /**
     * Maps Man ids 1 to 5 to fixed hex colors, and any other id to a shared default. Each string
     * must stay parseable by Color.parseColor.
     */
    private static String getTextColor(int manId) {
        switch (manId) {
            case 1:
                return "#6e2a9d";
            case 2:
                return "#4a4798";
            case 3:
                return "#801818";
            case 4:
                return "#9b531a";
            case 5:
                return "#9d3463";
            default:
                return "#3c4582";
        }
    }

    /**
     * Applies default text values when pedometer permissions are missing.
     */
    private void setDefaultTextContent() {
        // The same placeholder fills the steps, distance and calorie values, and both unit views
        // are emptied.
        String defaultSteps = UITextConst.getStepDefaultTxt();
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_steps, defaultSteps);
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_distance_value, defaultSteps);
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_distance_unit, "");
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_calorie_value, defaultSteps);
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_calorie_unit, "");
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_refresh_text, UITextConst.getRefreshTxt());
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_steps_label, UITextConst.getStepTxt());
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_distance_label, UITextConst.getDistanceTxt());
        remoteViews.setTextViewText(R.id.tv_widget_pedometer_calorie_label, UITextConst.getCalorieConsumptionTxt());
        doDiyRefreshWidget(R.id.widget_pedometer_refresh_btn);
    }

    /**
     * Filters {@link WidgetStepGifCfg} entries by group, weight, time window and {@code ShowStep}
     * range, then performs a weighted random selection. Avoids repeating the previous state when
     * multiple candidates exist.
     */
    private int getStepStateId(WidgetStepCfg stepCfg, int currentSteps, int lastStateId) {
        // Only states whose Group equals this config's GifGroup can be drawn.
        int stateGroup = stepCfg.GifGroup;
        Collection<WidgetStepGifCfg> allGifCfgs = CfgMgr.getCfgAll(WidgetStepGifCfg.class);
        // 0 is returned as "no state", and the callers treat it as render-without-GIF.
        if (allGifCfgs == null || allGifCfgs.isEmpty()) {
            X3Log.e(TAG, "No WidgetStepGif states found");
            return 0;
        }

        List<WidgetStepGifCfg> candidates = new ArrayList<>();
        int totalWeight = 0;
        for (WidgetStepGifCfg cfg : allGifCfgs) {
            // Skipping non-positive weights keeps totalWeight above zero whenever a candidate
            // survives, which nextInt below needs.
            if (cfg.Group != stateGroup || cfg.Weight <= 0) {
                continue;
            }
            if (!isInShowStepRange(cfg.ID, cfg.ShowStep, currentSteps)) {
                continue;
            }
            // The state's ShowTime window is checked against the current time by DateUtil.
            if (!DateUtil.isInShowTime(cfg.ShowTime)) {
                continue;
            }
            candidates.add(cfg);
            totalWeight += cfg.Weight;
        }

        if (candidates.isEmpty()) {
            X3Log.e(TAG, "No valid step states after filtering for group: " + stateGroup);
            return 0;
        }

        // Remove the previously used state from the candidate list when alternatives exist.
        if (lastStateId != 0 && candidates.size() > 1) {
            // Removes at most one entry matching the last state, and only when others remain, so
            // the pool is never emptied. The weight total is kept equal to the sum of the
            // remaining weights.
            for (int i = candidates.size() - 1; i >= 0; i--) {
                WidgetStepGifCfg cfg = candidates.get(i);
                if (cfg.ID == lastStateId) {
                    candidates.remove(i);
                    totalWeight -= cfg.Weight;
                    break;
                }
            }
        }

        // A target in 1..totalWeight walks the cumulative weights. With weights 3, 5 and 2 and a
        // target of 7, it passes the first (7 > 3, leaving 4) and stops at the second (4 <= 5).
        int targetValue = new Random().nextInt(totalWeight) + 1;
        for (WidgetStepGifCfg cfg : candidates) {
            if (targetValue > cfg.Weight) {
                targetValue -= cfg.Weight;
                continue;
            }
            return cfg.ID;
        }
        return 0;
    }

    /**
     * Validates that the current step count falls inside the configured {@code ShowStep} range.
     */
    private boolean isInShowStepRange(int stateId, int[] showStep, int currentSteps) {
        // A missing or empty ShowStep puts no limit on the step count.
        if (showStep == null || showStep.length == 0) {
            return true;
        }
        // A single value is a lower bound only, so [5000] matches 5000 and above.
        if (showStep.length == 1) {
            return currentSteps >= showStep[0];
        }
        int minStep = showStep[0];
        int maxStep = showStep[1];
        // An inverted range such as [3000, 1000] excludes the state entirely.
        if (minStep > maxStep) {
            X3Log.e(TAG, "Invalid ShowStep range, stateId=" + stateId + ", min=" + minStep + ", max=" + maxStep);
            return false;
        }
        if (showStep.length > 2) {
            X3Log.e(TAG, "ShowStep length > 2, stateId=" + stateId + ", only [0],[1] are used");
        }
        // Both bounds are inclusive, so [1000, 3000] matches 1000 and 3000.
        return currentSteps >= minStep && currentSteps <= maxStep;
    }

    /**
     * Checks current step count and initiates a manual refresh when explicitly requested.
     */
    private void updateCurrentSteps(PedometerRuntimeData rtData, boolean manualRefresh) {
        // Without permission, currentSteps keeps whatever value it already held.
        if (!StepCounterMgr.getInstance().isPermissionGranted(context)) {
            return;
        }
        if (manualRefresh) {
            // The logged refresh is asynchronous, and the read below does not wait for it, so a
            // fresher count can only appear on a later update.
            StepCounterMgr.getInstance().requestManualRefresh(context);
            X3Log.d(TAG, "updateCurrentSteps: manual refresh initiated (async)");
        }
        rtData.currentSteps = StepCounterMgr.getInstance().getTodaySteps(context);
    }

    /**
     * Calculates distance (in meters) based on steps and optional coefficient override.
     */
    private int calculateDistance(int steps, float coefficient) {
        // A zero or negative coefficient selects the default.
        coefficient = coefficient <= 0 ? WidgetConst.getWidgetDefaultDistanceCoefficient() : coefficient;
        // Truncates toward zero, for example 1234 steps at 0.75 gives 925.5, stored as 925.
        return (int) (steps * coefficient);
    }

    /**
     * Formats the steps string while respecting {@link #STEPS_DISPLAY_CAP}.
     */
    private String buildStepsText(int currentSteps) {
        // For example, 100000 becomes "99999+".
        if (currentSteps > STEPS_DISPLAY_CAP) {
            return STEPS_DISPLAY_CAP + "+";
        }
        // A negative count is shown as 0.
        return String.valueOf(Math.max(currentSteps, 0));
    }

    /**
     * Builds distance value+unit pair that scales between meters and kilometers.
     */
    private MetricTextParts buildDistanceText(int distanceMeters) {
        // 999 is shown as "999" in meters. 1000 and above switch to one-decimal kilometers, so
        // 1234 becomes "1.2".
        if (distanceMeters < 1000) {
            String valueTxt = String.format(Locale.US, "%d", distanceMeters);
            String unitTxt = UITextConst.getStepUnitMTxt();
            return new MetricTextParts(valueTxt, unitTxt);
        } else {
            // Locale.US keeps the decimal point a period whatever the device language.
            String valueTxt = String.format(Locale.US, "%.1f", distanceMeters / 1_000f);
            String unitTxt = UITextConst.getStepUnitKMTxt();
            return new MetricTextParts(valueTxt, unitTxt);
        }
    }

    /**
     * Calculates estimated calories given the step count and coefficient override.
     */
    private float calculateCalorie(int steps, float coefficient) {
        // A zero or negative coefficient selects the default. The result is read as kilocalories
        // by buildCalorieText.
        coefficient = coefficient <= 0 ? WidgetConst.getWidgetStepCoefficient() : coefficient;
        return steps * coefficient;
    }

    /**
     * Builds calorie value+unit pair that scales between calories and kilocalories.
     */
    private MetricTextParts buildCalorieText(float kiloCalorie) {
        // Values below 1 kcal are shown as whole calories, so 0.4567 becomes 457.
        if (kiloCalorie < 1.0f) {
            int cal = Math.round(kiloCalorie * 1000);
            String valueTxt = String.format(Locale.US, "%d", cal);
            String unitTxt = UITextConst.getStepUnitCalTxt();
            return new MetricTextParts(valueTxt, unitTxt);
        } else {
            // One or more kcal is shown with one decimal, so 12.34 becomes "12.3".
            String valueTxt = String.format(Locale.US, "%.1f", kiloCalorie);
            String unitTxt = UITextConst.getStepUnitKCalTxt();
            return new MetricTextParts(valueTxt, unitTxt);
        }
    }

    /**
     * Compares the calendar date of the last saved refresh with today's date and returns true when the widget's last refresh was saved on a different calendar day.
     */
    private boolean isDayChangedSinceLastRefresh(PedometerRuntimeData rtData) {
        int lastStateRefreshTime = rtData.lastStateRefreshTime;
        // No recorded pick time means no day change can be detected.
        if (lastStateRefreshTime <= 0) {
            return false;
        }
        Calendar lastCalendar = Calendar.getInstance();
        // The stored time is in seconds. Multiplying by a long gives milliseconds without int
        // overflow.
        lastCalendar.setTimeInMillis(rtData.lastStateRefreshTime * 1000L);
        Calendar nowCalendar = Calendar.getInstance();
        // Both fields are compared in the device's default time zone, so the same day-of-year in
        // different years still counts as a change.
        return lastCalendar.get(Calendar.DAY_OF_YEAR) != nowCalendar.get(Calendar.DAY_OF_YEAR)
                || lastCalendar.get(Calendar.YEAR) != nowCalendar.get(Calendar.YEAR);
    }

    @Override
    public int getLayoutId(PFWidgetType widgetType) {
        // Small gets its own layout, and every other type shares the standard one.
        if (widgetType == PFWidgetType.Small) {
            return R.layout.widget_function_pedometer_small;
        }
        return R.layout.widget_function_pedometer;
    }

    @Override
    public int getButtonResId(PFWidgetType type) {
        // The same button id is returned for every widget type.
        return R.id.widget_function_btn_jump_app;
    }

    /**
     * Keeps a metric's number and unit apart, because each goes into its own text view.
     */
    private static class MetricTextParts {

        private final String value;
        private final String unit;

        private MetricTextParts(String value, String unit) {
            this.value = value;
            this.unit = unit;
        }
    }
}
