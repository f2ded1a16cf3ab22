/*
 * Stand-in: a small replacement of the vibration library's BTConnection, which is not part of this
 * app. It holds one Serial Port Profile link to a paired device through Android's Bluetooth API,
 * with only the members that MainActivity calls.
 */
package kr.co.meldarel.vibrationlib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

public class BTConnection {
	private static final String TAG = "BTConnection";
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private BluetoothSocket mSocket;

	// The link needs nothing from the caller's context: the default adapter serves every caller.
	public BTConnection(Context context) {
	}

	/**
	 * Connects to the first paired device; stays unconnected when that cannot be done.
	 */
	public void startTry() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !adapter.isEnabled()) {
			Log.d(TAG, "startTry : no Bluetooth adapter, or it is off");
			return;
		}
		Set<BluetoothDevice> devices = adapter.getBondedDevices();
		if (devices == null || devices.isEmpty()) {
			Log.d(TAG, "startTry : no paired device");
			return;
		}
		BluetoothSocket socket = null;
		try {
			socket = devices.iterator().next().createRfcommSocketToServiceRecord(SPP_UUID);
			socket.connect();
			mSocket = socket;
			Log.d(TAG, "startTry : connected");
		} catch (IOException | SecurityException e) {
			Log.d(TAG, "startTry : connect failed : " + e);
			close(socket);
		}
	}

	public void stop() {
		close(mSocket);
		mSocket = null;
	}

	public void sendCommand(String cmd) {
		if (mSocket == null) {
			Log.d(TAG, "sendCommand : not connected, not sent : " + cmd);
			return;
		}
		try {
			OutputStream out = mSocket.getOutputStream();
			out.write(cmd.getBytes(StandardCharsets.US_ASCII));
			out.flush();
		} catch (IOException e) {
			Log.d(TAG, "sendCommand : failed : " + e);
		}
	}

	private void close(BluetoothSocket socket) {
		if (socket == null) {
			return;
		}
		try {
			socket.close();
		} catch (IOException e) {
			Log.d(TAG, "close : " + e);
		}
	}
}
