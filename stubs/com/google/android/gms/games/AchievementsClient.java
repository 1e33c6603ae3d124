// Stand-in for Play Games v2's achievements client (play-services-games-v2, not served). The game
// has no achievements here, so none is unlocked or incremented: each answers "achievement unknown"
// (status 26561). The list loads empty, and the achievements screen is the one Play Games shows.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {
    private static final int ACHIEVEMENT_UNKNOWN = 26561;

    public Task<Void> load(boolean forceReload) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> incrementImmediate(String id, int numSteps) {
        return Tasks.forException(unknown(id));
    }

    public Task<Void> unlockImmediate(String id) {
        return Tasks.forException(unknown(id));
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }

    private static ApiException unknown(String id) {
        return new ApiException(new Status(ACHIEVEMENT_UNKNOWN, "achievement unknown: " + id));
    }
}
