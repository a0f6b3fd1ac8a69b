/*
 * Exercises an alarm clip from the messages tab through to its deletion. The test logs in, creates
 * a camera with two alarms, and opens the clip of the first row. It then drives the started
 * playback activity until its shown time advances. Deleting from the title bar finishes that
 * activity, and its result is handed back to the list fragment. The test ends once both the list
 * and the cloud hold one alarm.
 */
package com.taltalia.qvfun.playback.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.spcsmartiot.qvfun.R;
import com.taltalia.qvfun.TestSupport;
import com.taltalia.qvfun.main.view.AlarmMessagesTest;
import com.taltalia.qvfun.main.view.MainMessageListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** An alarm's clip plays from the messages tab; deleting it there returns to the list without it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AlarmVideoPlaybackTest {

    /**
     * A fresh account and a camera with exactly two alarms make the final count of one show that a
     * single alarm was removed.
     */
    @Test
    public void clipPlaysAndDeleteReturnsToTheList() {
        TestSupport.loginNewAccount("clip");
        String uid = AlarmMessagesTest.cameraWithAlarms(2);
        MainMessageListFragment f = AlarmMessagesTest.openTab();
        // Tapping the right part of the first row starts the playback screen from the fragment's
        // activity rather than playing in place.
        AlarmMessagesTest.click(AlarmMessagesTest.rows(f).get(0).findViewById(R.id.rl_right));
        // One-element array so the lambda below can store the intent it finds while the waiting
        // condition is checked.
        Intent[] started = {null};
        TestSupport.waitUntil(() -> (started[0] = shadowOf(f.getActivity()).getNextStartedActivity()) != null);

        ActivityController<AlarmVideoPlaybackActivity> c = Robolectric.buildActivity(AlarmVideoPlaybackActivity.class, started[0]).setup();
        AlarmVideoPlaybackActivity a = c.get();
        TextView start = a.findViewById(R.id.tv_start_time);
        TextView end = a.findViewById(R.id.tv_end_time);
        // The end time is filled from the alarm before playback runs, so it is checked at once.
        assertFalse(end.getText().toString().isEmpty());
        // the clip runs: the shown playback time moves on from the clip's start
        String first = start.getText().toString();
        TestSupport.waitUntil(() -> !start.getText().toString().equals(first));

        // The title bar's right image button is the delete action, and confirm() accepts its
        // prompt.
        AlarmMessagesTest.click(AlarmMessagesTest.findTitleBar(a.getWindow().getDecorView()).getRightImageButton());
        AlarmMessagesTest.confirm();
        TestSupport.waitUntil(a::isFinishing);
        Intent result = shadowOf(a).getResultIntent();
        assertNotNull(result);
        // The playback activity was built on its own, so its result reaches the fragment only
        // through this direct call.
        f.onActivityResult(0, shadowOf(a).getResultCode(), result);
        // Both must drop from two to one: the row list the fragment shows and the alarms the cloud
        // keeps for this camera.
        TestSupport.waitUntil(() -> AlarmMessagesTest.rows(f).size() == 1 && AlarmMessagesTest.cloudCount(uid) == 1);
        // Shut the playback activity down so it does not outlive the test.
        c.pause().stop().destroy();
    }
}
