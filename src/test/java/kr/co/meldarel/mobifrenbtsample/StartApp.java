/*
 * Makes one paired device available, then launches whatever activity the manifest's launcher
 * intent names and runs it to the resumed state. The laid-out window is drawn into a bitmap of its
 * own size and saved as a PNG. The two rows are printed through texts(), which MainActivityTest
 * also uses to read rows. The fixed screen qualifier keeps the window size, and so the picture,
 * the same from run to run. Native graphics mode makes the drawing produce real pixels.
 */
package kr.co.meldarel.mobifrenbtsample;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Starts the app in Robolectric, its host here, as the launcher does: run it with the README's
 * start command. It writes the screen to target/screen.png and prints both pattern rows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1000dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));

		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// A missing launcher activity leaves launch null and fails here; asSubclass rejects a
		// class that is not an Activity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();

		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist under the working directory, or opening the file
		// throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Pattern 1: " + texts(activity.findViewById(R.id.multiPattern1)));
		System.out.println("Pattern 2: " + texts(activity.findViewById(R.id.multiPattern2)));
	}

	static String texts(LinearLayout row) {
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			// Every child must be a TextView. Items are joined by one space, and the trailing
			// space is trimmed.
			texts.append(((TextView) row.getChildAt(i)).getText()).append(' ');
		}
		return texts.toString().trim();
	}
}
