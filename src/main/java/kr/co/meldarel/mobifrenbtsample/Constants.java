/*
 * Holds shared constants for vibration pattern strings, plus two helpers that read a pattern as a
 * run of 4-character chunks. processPattern puts a "PN01" chunk between consecutive chunks that
 * contain D, L or R. makePhoneVibPattern turns the chunks into a long array of durations for the
 * phone.
 */
package kr.co.meldarel.mobifrenbtsample;

import android.util.Log;

public class Constants {

	private static final String TAG = "Constants";

	public static final int MODE_COLOR = 0x1;
	public static final int IMG_RES_ID = 0x0;

	public static final int PATTEN_LANGTH = 4;

	// 개별 패턴 값.
	public static final String DEFAULT_VALUE = "DN01";
	public static final String DEFAULT_MULTI_PATTERN1_VALUE = "DN05";
	public static final String DEFAULT_MULTI_PATTERN2_VALUE = "DN05";
	public static final String PREFERENCE_VIBRATION_MULTI_PATTERN1 = "preference_multi_pattern1";
	public static final String PREFERENCE_VIBRATION_MULTI_PATTERN2 = "preference_multi_pattern2";
	
	public static final String MODE_D_STR = "D";
	public static final String MODE_L_STR = "L";
	public static final String MODE_R_STR = "R";
	public static final String MODE_P_STR = "P";
	public static final int VIB_D_MODE = 0x0;
	public static final int VIB_L_MODE = 0x1;
	public static final int VIB_R_MODE = 0x2;
	public static final int VIB_S_MODE = 0x3;

	public static final String INTENSITYMODE_N_STR = "N";
	public static final String INTENSITYMODE_S_STR = "S";
	public static final String INTENSITYMODE_W_STR = "W";
	public static final int VIB_INTENSITY_N_MODE = 0x1;
	public static final int VIB_INTENSITY_S_MODE = 0x2;
	public static final int VIB_INTENSITY_W_MODE = 0x0;

	
	public static final String RECEIVE_SPP_ON = "com.gt.android.BTService.SppOn";
	public static final String RECEIVE_SPP_OFF = "com.gt.android.BTService.SppOff";
	
	public static final String SYS_PREF = "SYS_Pref";

	/**
	 * 연속된 진동 패턴(D/L/R) 사이에 공백 패턴(PN01)을 삽입.
	 */
	static public String processPattern(String str) {
		String returnString = "";
		boolean isVibMode = false;
		if (str != null) {
			Log.d(TAG, "processPattern : str.length() : " + str.length());
			// Integer division drops any trailing characters past the last full 4-character chunk,
			// so "DN01DN" is read as the single chunk "DN01".
			int count = str.length() / PATTEN_LANGTH;
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					String vibPattern = str.substring((i * PATTEN_LANGTH),
							((i * PATTEN_LANGTH) + PATTEN_LANGTH));
					if (vibPattern != null) {
						// isVibMode holds whether the previous chunk contained D, L or R, so
						// "DN01DN02" becomes "DN01PN01DN02", while "PN01DN02" is left as it is.
						if (isVibMode) { // 이전 패턴이 공백이 아니면.
							// D/L/R
							if (vibPattern.contains(MODE_D_STR)
									|| vibPattern.contains(MODE_L_STR)
									|| vibPattern.contains(MODE_R_STR)) {
								// 공백 삽입.
								returnString += "PN01";
							}
						}

						returnString += vibPattern;
						if (vibPattern.contains(MODE_D_STR)
								|| vibPattern.contains(MODE_L_STR)
								|| vibPattern.contains(MODE_R_STR)) {
							isVibMode = true;
						}else{
							isVibMode = false;
						}

					}
				}
			}
		}

		// If the input is null or shorter than one chunk, nothing was built, and the input is
		// returned unchanged, which may be null.
		if(returnString.length() <= 0)
			returnString = str; 
		
		return returnString;
	}

	/**
	 * 패턴 문자열을 휴대폰 진동 시간 배열로 변환.
	 * 진동 패턴으로 시작하면 맨 앞에 대기 시간 0을 넣는다.
	 */
	static public long[] makePhoneVibPattern(String str) {
		long[] phoneVibPattern = null;
		if (str != null) {
			Log.d(TAG, "makePhoneVibPattern str.length() : " + str.length());
			
			boolean isVibMode = false;
			int offset = 0;
			// A first character of D, L or R means the pattern starts by vibrating. It needs a
			// non-empty string, because substring(0, 1) throws on an empty one.
			if (str.substring(0, 1).compareTo(MODE_D_STR) == 0
					|| str.substring(0, 1).compareTo(MODE_L_STR) == 0
					|| str.substring(0, 1).compareTo(MODE_R_STR) == 0)
				isVibMode = true;
			if(isVibMode)
				offset = 1;
			
			int count = str.length() / PATTEN_LANGTH;
			Log.d(TAG, "makePhoneVibPattern count : " + count + " offset : " + offset);
			
			// The extra leading slot holds a wait of 0 before the first vibration. For example,
			// "DN01PN02" gives [0, 50, 100].
			phoneVibPattern = new long[count + offset];
			if (count > 0) {
				int j = 0;
				for (int i = 0; i < count; i++) {
					String vibPattern = str.substring((i * PATTEN_LANGTH),
							((i * PATTEN_LANGTH) + PATTEN_LANGTH));
					if (vibPattern != null) {
								
						if (j == 0 && offset == 1) {
							phoneVibPattern[j] = 0;
							j++;
						}
						// Each duration is the chunk's last two characters read as an integer,
						// times 50. These must be digits, or parseInt throws
						// NumberFormatException.
						phoneVibPattern[j++] = (Integer.parseInt(vibPattern
								.substring(vibPattern.length() - 2))) * 50;
					}
				}
			}
		}
		
		return phoneVibPattern;
	}

}
