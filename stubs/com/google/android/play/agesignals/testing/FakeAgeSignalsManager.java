/* Stand-in for the Play age-signals library (not served): its test manager, answering the result or failure set next. */
package com.google.android.play.agesignals.testing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.agesignals.AgeSignalsException;
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsRequest;
import com.google.android.play.agesignals.AgeSignalsResult;

public class FakeAgeSignalsManager implements AgeSignalsManager {
    private AgeSignalsResult result;
    private AgeSignalsException exception;

    public void setNextAgeSignalsResult(AgeSignalsResult result) {
        this.result = result;
        this.exception = null;
    }

    public void setNextAgeSignalsException(AgeSignalsException exception) {
        this.exception = exception;
    }

    @Override
    public Task<AgeSignalsResult> checkAgeSignals(AgeSignalsRequest request) {
        return exception != null ? Tasks.forException(exception) : Tasks.forResult(result);
    }
}
