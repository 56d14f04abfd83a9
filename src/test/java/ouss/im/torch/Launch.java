/*
 * Starts the activity, then draws its window and the startup dialog into one bitmap saved as a
 * PNG. Native graphics mode makes the drawing produce real pixels. The screen is drawn first, then
 * the canvas is shifted so the dialog lands centred on top. The target directory must exist, or
 * opening the file fails.
 */
package ouss.im.torch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app and writes what the user sees to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		View screen = Robolectric.buildActivity(Flashlight.class).setup().get().getWindow().getDecorView();
		View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		// Example: a 480-wide screen and a 400-wide dialog give an offset of 40; dividing by 2f
		// keeps half pixels for odd differences.
		canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
		dialog.draw(canvas);
		// try-with-resources closes the file even if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
