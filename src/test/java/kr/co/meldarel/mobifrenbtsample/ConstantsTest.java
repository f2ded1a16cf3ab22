/*
 * Pins the two pattern conversions in Constants with fixed strings.
 */
package kr.co.meldarel.mobifrenbtsample;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

	@Test
	public void processPatternPutsPauseOnlyBetweenTwoVibrations() {
		assertEquals("DN01PN01LS02PN01RW03", Constants.processPattern("DN01LS02RW03"));
		assertEquals("DN01PN02LN03", Constants.processPattern("DN01PN02LN03"));
		// A fragment shorter than four characters comes back as it is.
		assertEquals("DN0", Constants.processPattern("DN0"));
	}

	@Test
	public void makePhoneVibPatternWaitsZeroOnlyBeforeALeadingVibration() {
		// Each step is 50 ms, so 05 gives 250. A leading vibration gets a 0 wait, while a leading
		// pause becomes the first wait.
		assertArrayEquals(new long[] { 0, 250, 100, 150 }, Constants.makePhoneVibPattern("DN05PN02RS03"));
		assertArrayEquals(new long[] { 100, 250 }, Constants.makePhoneVibPattern("PN02LW05"));
	}
}
