/*
 * Edits, stores and plays two vibration patterns over a Bluetooth link held in a BTConnection.
 * Each pattern is a row of up to six generated text entries that spell a mode letter, an intensity
 * letter and a two-digit time. The rows are rebuilt from SharedPreferences in onCreate and written
 * back by savePreference after every add, edit or delete, which also refreshes the PatternView
 * preview. A shared input panel (inputVib) serves both rows: focusDynamicLayout picks the row and
 * editMode with editModeViewID picks between adding and overwriting. The Bluetooth link is stopped
 * in onPause and started in onResume, each paired with an SPP broadcast.
 */
package kr.co.meldarel.mobifrenbtsample;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import kr.co.meldarel.mobifrenbtsample.view.PatternView;
import kr.co.meldarel.vibrationlib.BTConnection;

/**
 * 메인 액티비티 클래스
 */
public class MainActivity extends Activity implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener {
	private static final String TAG = "SettingActivity";
	/**
	 * Base id for generated entry views: each gets DYNAMIC_ID + row*MAX_VIEW + slot, so ids run
	 * from 0x8001 to 0x8001+11, and click handlers recover row and slot from the id alone.
	 */
	private static final int DYNAMIC_ID = 0x8001;
	private static final int DYNAMIC_LAYOUT = 2;
	/**
	 * Slot count per row; createDynamicView adds nothing once all slots of a row are taken.
	 */
	private static final int MAX_VIEW = 6;

	//BT Connection 객체
	BTConnection mBTConnection;

	private SharedPreferences mPref;

	private LinearLayout[] dynamicLayout;
	private Button initPattern;

	private RelativeLayout inputVib;
	private ImageButton inputVibMode;
	private ImageView inputVibModeL;
	private ImageView inputVibModeR;				
	private ImageButton inputVibIntensity;
	private TextView inputVibTime;
	private TextView inputVibTimeLabel;
	private SeekBar inputVibTimeSeekBar;
	private ImageButton inputVibTimeUp;
	private ImageButton inputVibTimeDown;
	private ImageButton inputVibSet;

	private LinearLayout llVibInfo;
	private Button vibInfoShow;

	private PatternView pattern_view;

	/**
	 * Row index (0 or 1) that the input panel's confirm button writes into; set by addPattern or
	 * onLongClick before the panel opens.
	 */
	private int focusDynamicLayout = 0;
	private boolean editMode = false;
	/**
	 * Id of the entry being overwritten while editMode is true; -1 when adding.
	 */
	private int editModeViewID = -1;

	/**
	 * These mode values are used directly as indexes into strVibMode/residVibMode and
	 * strVibIntensityMode/residVibIntensityMode, so the constants must follow the array order.
	 */
	private int mInputVibMode = Constants.VIB_D_MODE;
	private int mInputVibIntensityMode = Constants.VIB_INTENSITY_N_MODE;
	/**
	 * Entry chosen for deletion, read later by the dialog's OK handler.
	 */
	private View delView = null;

	//각각의 동적 패턴 생성 유무
	private boolean[][] mList = {new boolean[MAX_VIEW], new boolean[MAX_VIEW]};

	/**
	 * Preference keys and fallback strings, indexed by row, so row 0 uses entry 0 of each array.
	 */
	private String[] strPreferences = { Constants.PREFERENCE_VIBRATION_MULTI_PATTERN1, Constants.PREFERENCE_VIBRATION_MULTI_PATTERN2 };
	private String[] strDefault = { Constants.DEFAULT_MULTI_PATTERN1_VALUE, Constants.DEFAULT_MULTI_PATTERN2_VALUE };

	private String[] strVibMode = { Constants.MODE_D_STR, Constants.MODE_L_STR, Constants.MODE_R_STR, Constants.MODE_P_STR };
	/**
	 * Each row pairs an icon and a text color, picked by Constants.IMG_RES_ID and
	 * Constants.MODE_COLOR.
	 */
	private int[][] residVibMode = { { R.drawable.img_d, R.color.DMode }, { R.drawable.img_l, R.color.LMode }, { R.drawable.img_r, R.color.RMode }, { R.drawable.img_s, R.color.SMode } };

	private String[] strVibIntensityMode = { Constants.INTENSITYMODE_W_STR, Constants.INTENSITYMODE_N_STR, Constants.INTENSITYMODE_S_STR };
	private int[][] residVibIntensityMode = { { R.drawable.img_vib_intensity_weak, R.color.IntensityWMode }, { R.drawable.img_vib_intensity_normal, R.color.IntensityNMode }, { R.drawable.img_vib_intensity_strong, R.color.IntensitySMode } };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		Log.d(TAG, "onCreate");

		//bluetooth 객체 관리 기능 생성
		mBTConnection = new BTConnection(this);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//preference 사용 (기본적으로 Application 개별 핸드폰당)
		mPref = getSharedPreferences(Constants.SYS_PREF, Activity.MODE_PRIVATE);

		// Two rows, matching DYNAMIC_LAYOUT; the row index doubles as the index into
		// strPreferences and mList.
		dynamicLayout = new LinearLayout[DYNAMIC_LAYOUT];
		dynamicLayout[0] = (LinearLayout)findViewById(R.id.multiPattern1);
		dynamicLayout[1] = (LinearLayout)findViewById(R.id.multiPattern2);

		setFindViewListener();

		// Resets the time control to its first step, whose listener shows "01" and "50 ms".
		inputVibTimeSeekBar.setProgress(0);

		// The preview is fed the stored strings directly, before initPreference builds the entry
		// views from the same strings.
		pattern_view.setPatternData(mPref.getString(strPreferences[0], strDefault[0]), mPref.getString(strPreferences[1], strDefault[1]));

		initPreference();
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		// The link is stopped before the SPP-on broadcast is sent, the reverse of the order used
		// in onResume.
		mBTConnection.stop();
		//SPP On 브로드캐스트 전송
		sendSPPBroadcast(Constants.RECEIVE_SPP_ON);
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		//SPP Off 브로드캐스트 전송
		sendSPPBroadcast(Constants.RECEIVE_SPP_OFF);
		// Started only after the SPP-off broadcast has gone out.
		mBTConnection.startTry();
		super.onResume();
	}

	/* 버튼 Listener 처리 */
	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick : " + v.getId());
		switch(v.getId()) {
			case R.id.vibInfoShow:
				// Toggles only between VISIBLE and GONE; an INVISIBLE panel is left unchanged.
				if(llVibInfo.getVisibility() == View.VISIBLE) {
					llVibInfo.setVisibility(View.GONE);
				} else if(llVibInfo.getVisibility() == View.GONE) {
					llVibInfo.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.initPattern:
				initBasePattern();
				break;

			case R.id.pattern1Title:
			case R.id.pattern2Title:
				testPattern(v.getId());
				break;

			case R.id.setMultiPattern1:
			case R.id.setMultiPattern2:
				addPattern(v.getId());
				break;

			case R.id.startMultiPattern:
				// Sends the stored row 0 string and then the row 1 string as two separate
				// commands, skipping any row whose string is empty.
				String pattern = mPref.getString(strPreferences[0], strDefault[0]);
				if(pattern != null && pattern.length() > 0) {
					mBTConnection.sendCommand(pattern);
				}
				pattern = mPref.getString(strPreferences[1], strDefault[1]);
				if(pattern != null && pattern.length() > 0) {
					mBTConnection.sendCommand(pattern);
				}
				break;

			case R.id.inputVibMode:
				// Cycles D, L, R, S and back to D, then updates the side markers and the icon.
				if(mInputVibMode >= Constants.VIB_S_MODE) {
					mInputVibMode = Constants.VIB_D_MODE;
				} else {
					mInputVibMode++;
				}
				setImageToMode(mInputVibMode);
				// Icon and side markers are set separately, so both calls are needed to keep the
				// panel consistent.
				inputVibMode.setImageResource(residVibMode[mInputVibMode][Constants.IMG_RES_ID]);
				break;
			case R.id.inputVibIntensity:
				if(mInputVibIntensityMode >= Constants.VIB_INTENSITY_S_MODE) {
					mInputVibIntensityMode = Constants.VIB_INTENSITY_W_MODE;
				} else {
					mInputVibIntensityMode++;
				}
				inputVibIntensity.setImageResource(residVibIntensityMode[mInputVibIntensityMode][Constants.IMG_RES_ID]);
				break;
			case R.id.inputVibTimeDown:
				// Bounds checks keep the arrow buttons within 0..max; each step changes the shown
				// time by 50 ms through onProgressChanged.
				if(inputVibTimeSeekBar.getProgress() > 0) {	
					inputVibTimeSeekBar.setProgress(inputVibTimeSeekBar.getProgress() - 1);
				}
				break;
			case R.id.inputVibTimeUp:
				if(inputVibTimeSeekBar.getProgress() < inputVibTimeSeekBar.getMax()) {
					inputVibTimeSeekBar.setProgress(inputVibTimeSeekBar.getProgress() + 1);
				}
				break;
			case R.id.inputVibSet:
				// The time text read here was written by onProgressChanged, so it is always the
				// two-digit form of progress+1. Either way the row is saved right away.
				if(editMode) {
					editDynamicView(focusDynamicLayout, mInputVibMode, mInputVibIntensityMode, inputVibTime.getText().toString(), editModeViewID);
					savePreference(focusDynamicLayout);
				} else {
					createDynamicView(focusDynamicLayout, mInputVibMode, mInputVibIntensityMode, inputVibTime.getText().toString());
					savePreference(focusDynamicLayout);
				}
				break;
			default:
				// Reached by generated entries. Because onLongClick returns false, releasing a
				// long press can still deliver a click; inputVib has already set editMode by then,
				// so this returns instead of opening the delete dialog over the edit panel.
				if(editMode || v.getId() < DYNAMIC_ID || v.getId() >= DYNAMIC_ID + (DYNAMIC_LAYOUT*MAX_VIEW)) {
					return;
				}
				dialogBox(v);
				break;
		}
	}

	/**
	 * 모드 이미지와 모드 2개 등급 이미지 바인딩
	 * @param int mode - 현재 진동 모드
	 */
	private void setImageToMode(int mode) {
		Log.d(TAG, "setImageToMode : " +  mode);
		// Visible markers show which sides vibrate: D shows both, L only left, R only right, S
		// neither.
		if(mode == Constants.VIB_D_MODE) {
			inputVibModeL.setVisibility(View.VISIBLE);
			inputVibModeR.setVisibility(View.VISIBLE);
		} else if(mode == Constants.VIB_L_MODE) {
			inputVibModeL.setVisibility(View.VISIBLE);
			inputVibModeR.setVisibility(View.INVISIBLE);
		} else if(mode == Constants.VIB_R_MODE) {
			inputVibModeL.setVisibility(View.INVISIBLE);
			inputVibModeR.setVisibility(View.VISIBLE);
		} else if(mode == Constants.VIB_S_MODE) {
			inputVibModeL.setVisibility(View.INVISIBLE);
			inputVibModeR.setVisibility(View.INVISIBLE);
		}
	}

	/* 버튼롱클릭 Listener 처리 */
	@Override
	public boolean onLongClick(View v) {
		Log.d(TAG, "onLongClick : " + v.getId());
		// Only generated entries, by id range, open the edit panel; any other view leaves the long
		// press unhandled.
		if(v.getId() < DYNAMIC_ID || v.getId() >= DYNAMIC_ID + (DYNAMIC_LAYOUT*MAX_VIEW)) {
			return false;
		}
		// Recovers the row from the id: for id 0x8001+8, (8)/6 = 1, so the second row.
		focusDynamicLayout = (v.getId() - DYNAMIC_ID)/MAX_VIEW;
		inputVib(focusDynamicLayout, true, v.getId());
		// Returning false leaves the event unconsumed, which is why onClick guards its default
		// branch with editMode.
		return false;
	}

	/* 키패드 Listener 처리 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown : " + keyCode);
		boolean bRet = false;
		// Back closes the input panel and drops edit mode instead of leaving the screen, but only
		// on the first, non-repeated press while the panel shows.
		if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (inputVib.getVisibility() == View.VISIBLE)) {
			inputVib.setVisibility(View.GONE);
			editMode = false;
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}

	/* SeekBar Listener 처리 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is zero-based while the stored time is one-based: progress 4 shows "05" and
		// "250 ms".
		inputVibTime.setText(String.format("%02d", progress + 1));
		inputVibTimeLabel.setText(String.valueOf((progress + 1) * 50) + " ms");
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { }
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) { }

	/**
	 * 소스 Test 용 패턴 추가 Dialog 호출
	 * @param int resid - 호출할 Item ID
	 */
	private void addPattern(int resid) {
		Log.d(TAG, "addPattern : " + resid);
		//구분값 만들기
		if(resid == R.id.setMultiPattern1) {
			focusDynamicLayout = 0;
		} else if(resid == R.id.setMultiPattern2) {
			focusDynamicLayout = 1;
		}
		// Opens the panel in add mode with no target id.
		inputVib(focusDynamicLayout, false, -1);
	}

	/**
	 * 탭으로 연속동작 패턴 테스트
	 * @param int resid - 호출할 Item ID
	 */
	private void testPattern(int resid) {
		Log.d(TAG, "testPattern : " + resid);
		// Any id other than the two titles keeps the default value and is sent only if that value
		// is non-empty.
		String pattern = Constants.DEFAULT_VALUE;
		if(resid == R.id.pattern1Title) {
			pattern = mPref.getString(strPreferences[0], strDefault[0]);
		} else if(resid == R.id.pattern2Title) {
			pattern = mPref.getString(strPreferences[1], strDefault[1]);
		}
		if(pattern != null && pattern.length() > 0) {
			mBTConnection.sendCommand(pattern);
		}
	}

	/**
	 * Vibration Input Dialog 호출
	 * @param int dynamicLayoutPos - 호출 Pattern 위치
	 * @param boolean editmode - 편집모드 사용유무
	 * @param int id - 편집모드 선택 Item ID
	 */
	private void inputVib(int dynamicLayoutPos, boolean editmode, int id) {
		Log.d(TAG, "inputVib : " + dynamicLayoutPos + " : " + editmode + " : " + id);
		// Edit state is set before the panel shows, and the fields are then loaded from either the
		// entry or the add defaults.
		editMode = editmode;
		editModeViewID = id;
		inputVib.setVisibility(View.VISIBLE);
		if(editMode) {
			TextView editView = (TextView)dynamicLayout[dynamicLayoutPos].findViewById(id);
			String value = editView.getText().toString();

			// Entry text is read by position: first character as mode, second as intensity, last
			// two as time.
			mInputVibMode = getVibMode(value.substring(0, 1));
			setImageToMode(mInputVibMode);
			inputVibMode.setImageResource(residVibMode[mInputVibMode][Constants.IMG_RES_ID]);

			mInputVibIntensityMode = getVibIntensityMode(value.substring(1, 2));
			inputVibIntensity.setImageResource(residVibIntensityMode[mInputVibIntensityMode][Constants.IMG_RES_ID]);

			// Converts the stored time back to zero-based progress: "05" becomes 4, which also
			// rewrites the time text and label.
			inputVibTimeSeekBar.setProgress(Integer.parseInt(value.substring(value.length() - 2)) - 1);
		} else {
			mInputVibMode = Constants.VIB_D_MODE;
			setImageToMode(mInputVibMode);
			inputVibMode.setImageResource(residVibMode[mInputVibMode][Constants.IMG_RES_ID]);

			mInputVibIntensityMode = Constants.VIB_INTENSITY_N_MODE;
			inputVibIntensity.setImageResource(residVibIntensityMode[mInputVibIntensityMode][Constants.IMG_RES_ID]);

			inputVibTimeSeekBar.setProgress(0);
		}
	}

	/**
	 * Dynamic view 수정
	 * @param int dynamicLayoutPos - 호출 Pattern 위치
	 * @param int mode - 설정 모드
	 * @param int intensitymode - 설정 세기모드
	 * @param String value - 설정 값
	 * @param int id - 편집모드 선택 Item ID
	 */
	private void editDynamicView(int dynamicLayoutPos, int mode, int intensitymode, String value, int id) {
		Log.d(TAG, "editDynamicView : " + dynamicLayoutPos + " : " + mode + " : " + intensitymode + " : " + value + " : " + id);
		inputVib.setVisibility(View.GONE);
		TextView editView = (TextView)dynamicLayout[dynamicLayoutPos].findViewById(id);
		// Rewrites the entry in place, keeping its id and position, so savePreference keeps the
		// row order.
		editView.setText(strVibMode[mode] + strVibIntensityMode[intensitymode] + value);
		editView.setTextColor(getResources().getColor(residVibMode[mode][Constants.MODE_COLOR]));
		editView.setBackgroundResource(getBackgroundResourceToView(mode));
		editMode = false;
	}

	/**
	 * Dynamic view 추가
	 * @param int dynamicLayoutPos - 호출 Pattern 위치
	 * @param int mode - 설정 모드
	 * @param int intensitymode - 설정 세기모드
	 * @param String value - 설정 값
	 */
	private void createDynamicView(int dynamicLayoutPos, int mode, int intensitymode, String value) {
		Log.d(TAG, "createDynamicView : " + dynamicLayoutPos + " : " + mode + " : "  + intensitymode + " : " + value);
		inputVib.setVisibility(View.GONE);
		// Takes the lowest free slot, so the new id reuses a deleted slot; when all six are used
		// the panel still closes but no entry is added.
		for(int i = 0; i < MAX_VIEW; i++) {
			if(mList[dynamicLayoutPos][i] == false) {
				mList[dynamicLayoutPos][i] = true;
				TextView addView = new TextView(this);
				// Example: row 1, slot 2 gives 0x8001 + 6 + 2.
				addView.setId(DYNAMIC_ID + dynamicLayoutPos*MAX_VIEW + i);
				addView.setText(strVibMode[mode] + strVibIntensityMode[intensitymode] + value);
				addView.setTextColor(getResources().getColor(residVibMode[mode][Constants.MODE_COLOR]));
				addView.setTextSize(12);
				addView.setBackgroundResource(getBackgroundResourceToView(mode));
				addView.setOnClickListener(this);
				addView.setOnLongClickListener(this);
				// The slot index is also kept as the view's tag.
				addView.setTag(i);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(5, 0, 5, 0);
				// The view is appended at the end, so after a delete and re-add the row's visual
				// order no longer matches slot order; the saved string follows visual order.
				dynamicLayout[dynamicLayoutPos].addView(addView, lp);
				break;
			}
		}
	}

	/**
	 * View 에 배경화면 을 가져오기
	 * @param int mode - 설정 모드
	 */
	private int getBackgroundResourceToView(int mode) {
		Log.d(TAG, "createDynamicView : " + mode);
		// Any mode outside D, L, R and S falls back to the D shape.
		int returnValue = R.drawable.shape_d;
		if(mode == Constants.VIB_D_MODE) {
			returnValue = R.drawable.shape_d;
		} else if(mode == Constants.VIB_L_MODE) {
			returnValue = R.drawable.shape_l;
		} else if(mode == Constants.VIB_R_MODE) {
			returnValue = R.drawable.shape_r;
		} else if(mode == Constants.VIB_S_MODE) {
			returnValue = R.drawable.shape_s;
		}
		return returnValue;
	}

	/**
	 * 기본 Pattern 생성
	 */
	private void initBasePattern() {
		Log.d(TAG, "initBasePattern");
		setBasePattern(0);
		setBasePattern(1);
		pattern_view.setPatternData(mPref.getString(strPreferences[0], strDefault[0]), mPref.getString(strPreferences[1], strDefault[1]));
	}

	/**
	 * Pattern default
	 * @param int dynamicLayoutPos - 호출 Pattern 위치
	 */
	private void setBasePattern(int dynamicLayoutPos) {
		Log.d(TAG, "setBasePattern : " + dynamicLayoutPos);
		// commit writes synchronously, so the read-back below sees the default string.
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(strPreferences[dynamicLayoutPos], strDefault[dynamicLayoutPos]);
		editor.commit();
		dynamicLayout[dynamicLayoutPos].removeAllViews();
		for(int i = 0; i < MAX_VIEW; i++) {
			mList[dynamicLayoutPos][i] = false;
		}
		// Builds a single entry from the default string after the row and its slots were cleared.
		String str = mPref.getString(strPreferences[dynamicLayoutPos], strDefault[dynamicLayoutPos]);
		int mode = getVibMode(str.substring(0, 1));
		int intensitymode = getVibIntensityMode(str.substring(0, 1));
		String value = str.substring(str.length() - 2);
		createDynamicView(dynamicLayoutPos, mode, intensitymode, value);
	}

	/**
	 * 전체 FindViewById 초기화
	 */
	private void setFindViewListener() {
		((TextView)findViewById(R.id.pattern1Title)).setOnClickListener(this);
		((TextView)findViewById(R.id.pattern2Title)).setOnClickListener(this);
		((Button)findViewById(R.id.setMultiPattern1)).setOnClickListener(this);
		((Button)findViewById(R.id.setMultiPattern2)).setOnClickListener(this);
		((Button)findViewById(R.id.startMultiPattern)).setOnClickListener(this);
		initPattern = (Button)findViewById(R.id.initPattern);
		inputVib = (RelativeLayout)findViewById(R.id.inputVib);
		inputVibMode = (ImageButton)findViewById(R.id.inputVibMode);
		inputVibModeL = (ImageView)findViewById(R.id.inputVibModeL);
		inputVibModeR = (ImageView)findViewById(R.id.inputVibModeR);
		inputVibIntensity = (ImageButton)findViewById(R.id.inputVibIntensity);
		inputVibTime = (TextView)findViewById(R.id.inputVibTime);
		inputVibTimeLabel = (TextView)findViewById(R.id.inputVibTimeLabel);
		inputVibTimeSeekBar = (SeekBar)findViewById(R.id.inputVibTimeSeekBar);
		inputVibTimeUp = (ImageButton)findViewById(R.id.inputVibTimeUp);
		inputVibTimeDown = (ImageButton)findViewById(R.id.inputVibTimeDown);
		inputVibSet = (ImageButton)findViewById(R.id.inputVibSet);
		llVibInfo = (LinearLayout)findViewById(R.id.llVibInfo);
		vibInfoShow = (Button)findViewById(R.id.vibInfoShow);
		pattern_view = (PatternView)findViewById(R.id.pattern_view);

		initPattern.setOnClickListener(this);
		inputVibMode.setOnClickListener(this);
		inputVibIntensity.setOnClickListener(this);
		inputVibTimeSeekBar.setOnSeekBarChangeListener(this);
		inputVibTimeUp.setOnClickListener(this);
		inputVibTimeDown.setOnClickListener(this);
		inputVibSet.setOnClickListener(this);
		vibInfoShow.setOnClickListener(this);
	}

	/**
	 * Preference 불러오기
	 */
	private void initPreference() {
		Log.d(TAG, "initPreference");
		for(int i = 0; i < DYNAMIC_LAYOUT; i++) {
			String str = mPref.getString(strPreferences[i], strDefault[i]);
			if(str != null) {
				Log.d(TAG, "initPreference str.length() : " + str.length());
				// Integer division splits the stored string into whole entries of
				// Constants.PATTEN_LANGTH characters; a shorter tail is ignored, and entries past
				// six are dropped by createDynamicView.
				int modSize = str.length()/Constants.PATTEN_LANGTH;
				if(modSize > 0) {
					for(int j = 0; j < modSize; j++) {
						String value = str.substring(j * Constants.PATTEN_LANGTH, j * Constants.PATTEN_LANGTH + Constants.PATTEN_LANGTH);
						if(value != null) {
							Log.d(TAG, "initPreference pos : " + j*4 + " mode : " + value.contains("P") + " value : " + value.substring(1) + " str : " + value);
							// Each chunk is parsed by position as in inputVib: character 0 is the
							// mode, character 1 the intensity, and the last two the time.
							createDynamicView(i, getVibMode(value.substring(0, 1)),getVibIntensityMode(value.substring(1, 2)),value.substring(value.length() - 2));
						}
					}
				}
			}
		}
	}

	/**
	 * 현재 Mode 정보
	 * @param String strmode - mode parse용
	 */
	private int getVibMode(String strmode) {
		Log.d(TAG, "getVibMode : " + strmode);
		int mode = Constants.VIB_D_MODE;
		// The P string maps to the S mode index; any unmatched string becomes D.
		if(strmode.contentEquals(Constants.MODE_D_STR)) {
			mode = Constants.VIB_D_MODE;
		} else if(strmode.contentEquals(Constants.MODE_L_STR)) {
			mode = Constants.VIB_L_MODE;
		} else if(strmode.contentEquals(Constants.MODE_R_STR)) {
			mode = Constants.VIB_R_MODE;
		} else if(strmode.contentEquals(Constants.MODE_P_STR)) {
			mode = Constants.VIB_S_MODE;
		}
		return mode;
	}

	/**
	 * 현재 Intensity Mode 정보
	 * @param String strmode - intensity mode parse용
	 */
	private int getVibIntensityMode(String strmode) {
		Log.d(TAG, "getVibIntensityMode : " + strmode);
		// Unmatched intensity strings become the normal mode.
		int mode = Constants.VIB_INTENSITY_N_MODE;
		if(strmode.contentEquals(Constants.INTENSITYMODE_W_STR)) {
			mode = Constants.VIB_INTENSITY_W_MODE;
		} else if(strmode.contentEquals(Constants.INTENSITYMODE_N_STR)) {
			mode = Constants.VIB_INTENSITY_N_MODE;
		} else if(strmode.contentEquals(Constants.INTENSITYMODE_S_STR)) {
			mode = Constants.VIB_INTENSITY_S_MODE;
		}
		return mode;
	}

	/**
	 * Preference 에 저장하기
	 * @param int dynamicLayoutPos - 호출 Pattern 위치
	 */
	private void savePreference(int dynamicLayoutPos) {
		Log.d(TAG, "savePreference : " + dynamicLayoutPos);
		TextView childView;
		String str = "";
		// Concatenates every child's text in layout order into one string; an empty row stores an
		// empty string, which the send paths skip.
		for(int i = 0; i < dynamicLayout[dynamicLayoutPos].getChildCount(); i++) {
			childView = (TextView)dynamicLayout[dynamicLayoutPos].getChildAt(i);
			str +=  childView.getText().toString();
		}
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(strPreferences[dynamicLayoutPos], str);
		editor.commit();
		// Both stored rows are passed to the preview, not just the one changed.
		if(dynamicLayoutPos == 0 || dynamicLayoutPos == 1) {
			pattern_view.setPatternData(mPref.getString(strPreferences[0], strDefault[0]), mPref.getString(strPreferences[1], strDefault[1]));
		}
	}
	
	/**
	 * 삭제 대화창
	 * @param View v - 삭제할 패턴 View
	 */
	private void dialogBox(View v) {
		Log.d(TAG, "dialogBox");
		// Kept in a field so the OK handler can read it after this method returns.
		delView = v;
		if(delView != null) {
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.dialog_delete_title))
			.setMessage(getString(R.string.dialog_delete_message))
			.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					Log.d(TAG, "onClick");
					// Row and slot come from the id: for 0x8001+8, row 8/6 = 1 and slot 8%6 = 2;
					// freeing the slot first lets createDynamicView reuse it.
					mList[(delView.getId() - DYNAMIC_ID)/MAX_VIEW][(delView.getId() - DYNAMIC_ID)%MAX_VIEW] = false; 
					dynamicLayout[(delView.getId() - DYNAMIC_ID)/MAX_VIEW].removeView(delView);
					savePreference((delView.getId() - DYNAMIC_ID)/MAX_VIEW);
				}
			}).setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			}).show();
		}
	}

	/**
	 * SPP연결
	 * @param String cmd - Spp On Off
	 */
	private void sendSPPBroadcast(String cmd) {
		Log.d(TAG, "sendSPPBroadcast : " + cmd);
		// The action string alone carries the on/off command; the intent holds no extras.
		Intent intent = new Intent();
		intent.setAction(cmd);
		sendBroadcast(intent);
	}
}
