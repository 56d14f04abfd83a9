/*
 * Robolectric tests of the Flashlight activity that check its launch setup, the privacy-policy
 * dialog and its buttons, the ad banner, and how the torch switch drives the camera. JUnit makes a
 * new test object per method, so each test gets its own freshly set-up activity. The click helper
 * presses a button on the newest dialog and then runs pending main-thread work, so assertions see
 * the result.
 */
package ouss.im.torch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Switch;
import com.google.android.gms.ads.AdView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FlashlightTest {

	/**
	 * setup() takes the activity through create, start and resume, so the startup dialog already
	 * exists when a test begins.
	 */
	private final Flashlight activity = Robolectric.buildActivity(Flashlight.class).setup().get();

	private static AlertDialog click(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		// Idling runs the dismissal and any posted work before callers assert.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void launchOpensFlashlightPortraitFullScreenWithItsViews() {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage("ouss.im.torch");
		assertEquals(Flashlight.class.getName(), launch.getComponent().getClassName());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		// A nonzero result of the AND means the fullscreen bit is set in the window flags.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertNotNull(activity.findViewById(R.id.btnOpenPrivacyPolicy));
		assertNotNull(activity.findViewById(R.id.switchled));
	}

	@Test
	public void policyShowsOnStartOnlyContinueClosesItAndTheButtonReopensIt() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.privacy_policy_title), shadowOf(dialog).getTitle());
		// Since the dialog can't be cancelled, back or an outside tap can't close it; only its
		// buttons can.
		assertFalse(shadowOf(dialog).isCancelable());
		assertFalse(click(DialogInterface.BUTTON_POSITIVE).isShowing());
		activity.findViewById(R.id.btnOpenPrivacyPolicy).performClick();
		// The button builds a new dialog rather than showing the old one again.
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void visitOpensThePolicyUrlOrNothingWithoutABrowser() {
		click(DialogInterface.BUTTON_NEGATIVE);
		Intent visit = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, visit.getAction());
		assertEquals(activity.getString(R.string.privacy_policy_url), visit.getDataString());
		// assertEquals on the whole flag word means NEW_TASK is the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, visit.getFlags());
		// With activity checking on, startActivity fails when nothing resolves the intent, so the
		// second click must record no start and must not throw.
		shadowOf(activity.getApplication()).checkActivities(true);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void bannerShowsALoadedAd() {
		// "Ad" is the text AdView.loadAd sets, so this passes only if the banner had an ad loaded.
		assertEquals("Ad", ((AdView) activity.findViewById(R.id.adView)).getText().toString());
	}

	@Test
	public void switchTurnsTheTorchOnAndOff() {
		Switch torch = activity.findViewById(R.id.switchled);
		// The switch's private listener field is read so that the Camera it keeps in "cam" can be
		// inspected.
		Object listener = ReflectionHelpers.getField(torch, "mOnCheckedChangeListener");
		torch.setChecked(true);
		Camera cam = ReflectionHelpers.getField(listener, "cam");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, cam.getParameters().getFlashMode());
		assertTrue(shadowOf(cam).isPreviewing());
		torch.setChecked(false);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, cam.getParameters().getFlashMode());
		assertFalse(shadowOf(cam).isPreviewing());
		assertTrue(shadowOf(cam).isReleased());
		torch.setChecked(true);
		// Checking again opens a new Camera instead of reusing the released one.
		assertNotSame(cam, ReflectionHelpers.getField(listener, "cam"));
		activity.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// After recreate destroys the old activity, that activity's listener no longer holds a
		// camera.
		assertNull(ReflectionHelpers.getField(listener, "cam"));
	}

	/**
	 * This shadow makes Camera.open throw, as on a device without a usable camera.
	 */
	@Implements(Camera.class)
	public static class NoCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException();
		}
	}

	@Test
	@Config(shadows = NoCamera.class)
	public void noCameraFinishesAndOffThenDoesNothing() {
		Switch torch = activity.findViewById(R.id.switchled);
		torch.setChecked(true);
		assertTrue(activity.isFinishing());
		// The test has no assertion here and passes only if unchecking after the failed open does
		// not throw.
		torch.setChecked(false);
	}
}
