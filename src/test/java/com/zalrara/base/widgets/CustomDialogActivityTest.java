package com.zalrara.base.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The no-network message, as AccessPointSelector starts it, and its way to the system settings. */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogActivityTest {

	@Test
	public void noNetworkMessageOpensTheSystemSettings() {
		// "NetworkError" picks the no-network message among the screen's business kinds.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomDialogActivity.class).putExtra("business", "NetworkError");
		Activity screen = Robolectric.buildActivity(CustomDialogActivity.class, intent).setup().get();
		// The negative button leads to the system settings.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the work the click posted, so the start and the finish can be checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("android.settings.SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
		assertTrue(screen.isFinishing());
	}
}
