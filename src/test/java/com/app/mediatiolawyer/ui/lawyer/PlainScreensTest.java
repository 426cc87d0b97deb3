/*
 * A smoke test that builds three screens through create, start and resume and checks that none of
 * them finishes itself. ContainerActivity is given KEY set to 1 in its launch intent and must then
 * hold a view with the id LAYOUT_ID.
 */
package com.app.mediatiolawyer.ui.lawyer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.app.mediatiolawyer.base.ContainerActivity;
import com.app.mediatiolawyer.ui.lawyer.identify.FaceRecognitionActivity;
import com.app.mediatiolawyer.ui.lawyer.live.LiveRoomLawyerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {
    @Test
    public void plainScreensOpen() {
        Activity face = Robolectric.buildActivity(FaceRecognitionActivity.class).setup().get();
        Activity live = Robolectric.buildActivity(LiveRoomLawyerActivity.class).setup().get();
        // The explicit intent with the extra is handed to buildActivity, so the activity reads KEY
        // from its own launch intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.KEY, 1);
        Activity container = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        assertFalse(face.isFinishing() || live.isFinishing() || container.isFinishing());
        assertNotNull(container.findViewById(ContainerActivity.LAYOUT_ID));
    }
}
