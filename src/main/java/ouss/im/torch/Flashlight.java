package ouss.im.torch;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Switch;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

///<summary>
//Flashlight application
///</summary>
public class Flashlight extends Activity {

	private AdView banner;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//set orientation to portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Window features must be requested before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/// hide status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_flashlight);
		
		// The policy dialog opens on every creation, including after a configuration change; the
		// button below only reopens it.
		MyPolicy.showPolicy(this);
		final Button btnPrivacyPolicy = findViewById(R.id.btnOpenPrivacyPolicy);
		btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyPolicy.showPolicy(Flashlight.this);
			}
		});

		// Look up the AdView as a resource and load a request.
		banner = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		banner.loadAd(adRequest);
		
		// Check if Flashlight is supported or not
		// if not mobile will shutdown
		Switch toggleButton = findViewById(R.id.switchled);
		toggleButton
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					// Held across toggles so that turning off releases the same camera that
					// turning on opened; null means no camera is held.
					Camera cam;
					Camera.Parameters params;

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// check state of the button On/ Off
						// set flash mode to OFF and stop the camera preview
						if (!isChecked) {
							// Guards an off event with no open camera, e.g. when open failed.
							if (cam != null) {
								params.setFlashMode(Parameters.FLASH_MODE_OFF);
								cam.setParameters(params);
								cam.stopPreview();
								cam.setPreviewCallback(null);
								// Release hands the camera back to other apps; cam must then be
								// nulled so the next on event opens a fresh one.
								cam.release();
								cam = null;
							}
						} else {
							// Start new camera if the cam is null
							if (cam == null) {
								try {
									// Throws RuntimeException when there is no camera or another
									// app holds it; the activity then closes.
									cam = Camera.open();
								} catch (RuntimeException ex) {
									ex.printStackTrace();
									Flashlight.this.finish();
									return;
								}
								params = cam.getParameters();
								// turn on the flash mode and start the view
								params.setFlashMode(Parameters.FLASH_MODE_TORCH);
								cam.setParameters(params);
								// Torch mode usually lights only while a preview runs, so the
								// preview starts after the parameters are set.
								cam.startPreview();
							}
						}
					}
				});

	}

	@Override
	protected void onDestroy() {
		((Switch) findViewById(R.id.switchled)).setChecked(false);
		super.onDestroy();
	}
}
