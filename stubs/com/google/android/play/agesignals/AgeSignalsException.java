/* Stand-in for the Play age-signals library (not served): a failed check. */
package com.google.android.play.agesignals;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class AgeSignalsException extends ApiException {
    public AgeSignalsException(Status status) {
        super(status);
    }
}
