// Stand-in for Play Games v2's sign-in client (play-services-games-v2, not served). v2 signs the
// player in by itself when the game starts, and the code waits for that: once the SDK is
// initialized (PlayGamesSdk.initialize) the player counts as signed in.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(PlayGamesSdk.initialized));
    }
}
