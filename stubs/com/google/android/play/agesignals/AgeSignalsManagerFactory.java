/* Stand-in for the Play age-signals library (not served): this device's Play has no age signal for the user, so the
 * check answers a result with no status and an unknown age. */
package com.google.android.play.agesignals;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;

public class AgeSignalsManagerFactory {
    public static AgeSignalsManager create(Context context) {
        return request -> Tasks.forResult(AgeSignalsResult.builder().build());
    }
}
