/*
 * Robolectric tests of AboutActivity's version and year texts and of the intents its two buttons
 * start. A helper presses a button and returns the intent Robolectric recorded. With neither app
 * installed, the buttons must open https pages without FLAG_ACTIVITY_NEW_TASK. Once both packages
 * are registered in the shadow package manager, the buttons must use the apps' own URI schemes in
 * a new task.
 */
package com.taltario.chatranslator;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own activity.
     */
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

    Intent click(int button) {
        about.findViewById(button).performClick();
        // Returns and consumes the oldest recorded intent, or null if the press started nothing.
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void showsTheVersionAndThisYear() {
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version_tv)).getText().toString());
        // The second year comes from the test machine's clock, so the expected text follows the
        // current year.
        assertEquals("2018 - " + Calendar.getInstance().get(Calendar.YEAR),
                ((TextView) about.findViewById(R.id.about_invasion_date_tv)).getText().toString());
    }

    @Test
    public void withoutTheAppsTheWebPagesOpen() {
        Intent twitter = click(R.id.about_twitter_btn);
        assertEquals("https://twitter.com/exampleapp", twitter.getDataString());
        // Masking leaves 0 when the flag is unset.
        assertEquals(0, twitter.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("https://www.facebook.com/exampleapp", click(R.id.about_facebook_btn).getDataString());
    }

    @Test
    public void installedAppsOpenInANewTask() {
        for (String app : new String[] {"com.twitter.android", "com.facebook.katana"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            // Only the package name is registered, and that is what the activity's app branch is
            // tested against.
            shadowOf(about.getPackageManager()).installPackage(info);
        }
        Intent twitter = click(R.id.about_twitter_btn);
        assertEquals("twitter://user?user_id=exampleapp", twitter.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, twitter.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent facebook = click(R.id.about_facebook_btn);
        assertEquals("fb://page/exampleapp", facebook.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, facebook.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
