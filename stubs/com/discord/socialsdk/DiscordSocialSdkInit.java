// Stand-in for the chat-presence SDK's Android entry (the Discord social SDK, not served): it keeps
// the engine activity that the native client (stubs/native/pppc_discord.c) runs on.
package com.discord.socialsdk;

import android.app.Activity;

public class DiscordSocialSdkInit {
    private static volatile Activity engineActivity;

    public static void setEngineActivity(Activity activity) {
        engineActivity = activity;
    }
}
