/*
 * Starts WlcomeActivity under Robolectric three times: left with back during the splash, with no
 * stored token, and with a "token" in the "garnozoInfo" preferences. Each start idles the main
 * looper for two seconds, so the checks rely on the splash's delayed step falling within that
 * time.
 */
package com.garnozo;

import android.content.Context;

import com.garnozo.ui.activity.Login.LoginActivity;
import com.garnozo.ui.activity.Login.WlcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WlcomeActivityTest extends AppTest {

    @Test
    public void opensLoginWithoutTokenAndMainWithOne() {
        // back during the splash: nothing opens afterwards
        ActivityController<WlcomeActivity> left = Robolectric.buildActivity(WlcomeActivity.class).setup();
        // Back, then pause, stop and destroy; after the idle, nothing may have been started.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        WlcomeActivity splash = Robolectric.buildActivity(WlcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());

        // The token is committed before the third splash is built, so that start should lead to
        // MainActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("garnozoInfo", Context.MODE_PRIVATE)
                .edit().putString("token", "t").commit();
        splash = Robolectric.buildActivity(WlcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        next(splash, MainActivity.class);
    }
}
