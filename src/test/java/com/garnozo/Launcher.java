package com.garnozo;

import android.app.Activity;

import com.garnozo.ui.activity.Login.WlcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does (README: the start command): the launcher activity, then
 * the screen it opens, whose texts are printed. Run by name only; the server is the one api.url
 * points at.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(WlcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Class<?> type = Class.forName(shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        System.out.println("== " + type.getSimpleName());
        System.out.print(AppTest.texts(screen.getWindow().getDecorView()));
    }
}
