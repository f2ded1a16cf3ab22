/*
 * Checks what MainActivity writes to a paired Bluetooth device and what it broadcasts around its
 * lifecycle. Each test stores the two pattern rows in preferences, builds and resumes the
 * activity, and clicks views. It then reads the bytes the device has received since the previous
 * check.
 */
package kr.co.meldarel.mobifrenbtsample;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class BluetoothSendTest {
	private BluetoothDevice device;

	/**
	 * Runs before each test and sets up an enabled adapter with exactly one bonded device.
	 */
	@Before
	public void pairOneDevice() {
		device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(device));
	}

	private static ActivityController<MainActivity> start(String pattern1, String pattern2) {
		// commit() writes synchronously, so the rows are stored before the activity reads them
		// during setup().
		RuntimeEnvironment.getApplication().getSharedPreferences("SYS_Pref", Activity.MODE_PRIVATE).edit()
				.putString("preference_multi_pattern1", pattern1).putString("preference_multi_pattern2", pattern2).commit();
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** What has reached the device so far. */
	private String received() throws Exception {
		// Reading takes bytes out of the sink, so each call returns only what was sent since the
		// previous call, and an empty string when nothing was.
		InputStream sink = shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
		byte[] bytes = new byte[sink.available()];
		sink.read(bytes);
		return new String(bytes, "US-ASCII");
	}

	private static List<String> broadcasts() {
		List<String> actions = new ArrayList<>();
		// Collects the actions in the order the application sent them.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	@Test
	public void patternTitleSendsThatRowsSavedPattern() throws Exception {
		MainActivity activity = start("DN05", "LS07PN02RW03").get();

		activity.findViewById(R.id.pattern2Title).performClick();
		assertEquals("LS07PN02RW03", received());
		activity.findViewById(R.id.pattern1Title).performClick();
		assertEquals("DN05", received());
	}

	@Test
	public void startSendsPatternOneThenTwoAndSkipsAnEmptyRow() throws Exception {
		MainActivity activity = start("DN05", "LS07").get();

		activity.findViewById(R.id.startMultiPattern).performClick();
		// The bytes carry no PN01 between the two items, so the rows are expected to go out as
		// saved, not through processPattern.
		assertEquals("DN05LS07", received());

		MainActivity emptyFirstRow = start("", "RW02").get();
		emptyFirstRow.findViewById(R.id.pattern1Title).performClick();
		// A title click on an empty row sends nothing, and start then sends only the second row.
		assertEquals("", received());
		emptyFirstRow.findViewById(R.id.startMultiPattern).performClick();
		assertEquals("RW02", received());
	}

	@Test
	public void resumeTakesTheLinkAndPauseHandsItBack() throws Exception {
		ActivityController<MainActivity> controller = start("DN05", "DN05");
		// After setup only RECEIVE_SPP_OFF has gone out. Pausing adds RECEIVE_SPP_ON, and a click
		// after the pause delivers nothing to the device.
		assertEquals(List.of(Constants.RECEIVE_SPP_OFF), broadcasts());

		controller.pause();
		assertEquals(List.of(Constants.RECEIVE_SPP_OFF, Constants.RECEIVE_SPP_ON), broadcasts());
		controller.get().findViewById(R.id.pattern1Title).performClick();
		assertEquals("", received());
	}
}
