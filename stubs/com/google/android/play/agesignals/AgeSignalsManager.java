/* Stand-in for the Play age-signals library (com.google.android.play:age-signals, not served): the manager. */
package com.google.android.play.agesignals;

import com.google.android.gms.tasks.Task;

public interface AgeSignalsManager {
    Task<AgeSignalsResult> checkAgeSignals(AgeSignalsRequest request);
}
