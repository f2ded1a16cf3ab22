/*
 * Drives MainActivity through its views with no device paired and checks the two pattern rows, the
 * saved preferences and the graph. Drawing records what the graph draws, so tests can check axis
 * labels and bars. Together the tests fix the input panel's rules: mode cycles D, L, R, P;
 * intensity cycles N, S, W; time stays from 01 to 99 at 50 ms a step; and a row holds at most six
 * items.
 */
package kr.co.meldarel.mobifrenbtsample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("SYS_Pref", Activity.MODE_PRIVATE);
	}

	/**
	 * Joins the item texts with single spaces; an empty row gives an empty string.
	 */
	private static String row(Activity activity, int rowId) {
		return StartApp.texts(activity.findViewById(rowId));
	}

	private static View item(Activity activity, int rowId, int index) {
		return ((LinearLayout) activity.findViewById(rowId)).getChildAt(index);
	}

	private static void click(Activity activity, int id, int times) {
		for (int i = 0; i < times; i++) {
			activity.findViewById(id).performClick();
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Draws the graph on a canvas that keeps what is drawn. */
	private static class Drawing extends Canvas {
		final List<String> texts = new ArrayList<>();
		/**
		 * Holds copies of every rectangle passed to drawRect(RectF, Paint), in call order; other
		 * drawRect overloads are not recorded.
		 */
		final List<RectF> rects = new ArrayList<>();

		/**
		 * Draws the graph once, at construction, so a Drawing shows the graph as it was then; make
		 * a new one after a change.
		 */
		Drawing(Activity activity) {
			activity.findViewById(R.id.pattern_view).draw(this);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}

		@Override
		public void drawRect(RectF rect, Paint paint) {
			// Stores a copy, so a later change to the passed object cannot alter the record.
			rects.add(new RectF(rect));
		}
	}

	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static void answerDeleteDialog(int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		// Runs what the click posted to the main looper before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void startShowsDefaultRowsAndGraph() {
		MainActivity activity = start();

		assertEquals("DN05", row(activity, R.id.multiPattern1));
		assertEquals("DN05", row(activity, R.id.multiPattern2));
		List<String> labels = new Drawing(activity).texts;
		// DN05 lasts 250 ms, and the axis is labelled at its start, middle and end.
		assertTrue(labels.toString(), labels.contains("0 ms") && labels.contains("125 ms") && labels.contains("250 ms"));
	}

	@Test
	public void infoButtonShowsAndHidesInfoPanel() {
		MainActivity activity = start();

		click(activity, R.id.vibInfoShow, 1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llVibInfo).getVisibility());
		click(activity, R.id.vibInfoShow, 1);
		assertEquals(View.GONE, activity.findViewById(R.id.llVibInfo).getVisibility());
	}

	@Test
	public void addAppendsItemSavesAndRedraws() {
		MainActivity activity = start();

		click(activity, R.id.setMultiPattern2, 1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.inputVib).getVisibility());
		click(activity, R.id.inputVibMode, 1);
		click(activity, R.id.inputVibIntensity, 1);
		// Starting from 01, six steps give 07, which the label shows as 7 × 50 = 350 ms. One mode
		// click and one intensity click turn D and N into L and S.
		click(activity, R.id.inputVibTimeUp, 6);
		assertEquals("350 ms", text(activity, R.id.inputVibTimeLabel));
		click(activity, R.id.inputVibSet, 1);

		assertEquals(View.GONE, activity.findViewById(R.id.inputVib).getVisibility());
		assertEquals("DN05 LS07", row(activity, R.id.multiPattern2));
		assertEquals("DN05LS07", prefs().getString("preference_multi_pattern2", null));
		// The graph now spans DN05 and LS07, which is 250 + 350 = 600 ms.
		assertTrue(new Drawing(activity).texts.contains("600 ms"));
	}

	@Test
	public void inputPanelCyclesModeAndIntensityAndKeepsTimeInRange() {
		MainActivity activity = start();
		click(activity, R.id.setMultiPattern1, 1);
		View left = activity.findViewById(R.id.inputVibModeL);
		View right = activity.findViewById(R.id.inputVibModeR);

		// Two clicks from D reach R, which hides the left marker. A third click (P) also hides the
		// right one, and a fourth wraps to D with both shown.
		click(activity, R.id.inputVibMode, 2);
		assertEquals(View.INVISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
		click(activity, R.id.inputVibMode, 1);
		assertEquals(View.INVISIBLE, right.getVisibility());
		click(activity, R.id.inputVibMode, 1);
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());

		click(activity, R.id.inputVibIntensity, 2);
		// Pressing down from 01 stays at 01, and a hundred ups stop at 99, labelled 99 × 50 = 4950
		// ms.
		click(activity, R.id.inputVibTimeDown, 1);
		assertEquals("01", text(activity, R.id.inputVibTime));
		click(activity, R.id.inputVibTimeUp, 100);
		assertEquals("99", text(activity, R.id.inputVibTime));
		assertEquals("4950 ms", text(activity, R.id.inputVibTimeLabel));
		click(activity, R.id.inputVibSet, 1);

		assertEquals("DN05 DW99", row(activity, R.id.multiPattern1));
	}

	@Test
	public void fullRowTakesNoMoreItems() {
		MainActivity activity = start();

		// Six adds on a row that already holds DN05 leave six items, because the last Set is
		// ignored once the row is full.
		for (int i = 0; i < 6; i++) {
			click(activity, R.id.setMultiPattern1, 1);
			click(activity, R.id.inputVibSet, 1);
		}

		assertEquals("DN05 DN01 DN01 DN01 DN01 DN01", row(activity, R.id.multiPattern1));
		assertEquals("DN05DN01DN01DN01DN01DN01", prefs().getString("preference_multi_pattern1", null));
	}

	@Test
	public void longClickEditsItemFromItsText() {
		prefs().edit().putString("preference_multi_pattern2", "DN05LW03").commit();
		MainActivity activity = start();
		TextView second = (TextView) item(activity, R.id.multiPattern2, 1);

		// A long click loads the item into the panel and starts edit mode, in which a plain click
		// does not open the delete dialog.
		second.performLongClick();
		assertEquals("03", text(activity, R.id.inputVibTime));
		second.performClick();
		assertNull(ShadowDialog.getLatestDialog());
		click(activity, R.id.inputVibMode, 1);
		click(activity, R.id.inputVibIntensity, 1);
		// One click each turns L into R and W into N. Set then replaces the item in place,
		// recolours it for R mode and saves the row.
		click(activity, R.id.inputVibSet, 1);

		assertEquals("DN05 RN03", row(activity, R.id.multiPattern2));
		assertEquals(activity.getResources().getColor(R.color.RMode), second.getCurrentTextColor());
		assertEquals(R.drawable.shape_r, shadowOf(second.getBackground()).getCreatedFromResId());
		assertEquals("DN05RN03", prefs().getString("preference_multi_pattern2", null));
		// DN05 plus RN03 is 250 + 150 = 400 ms.
		assertTrue(new Drawing(activity).texts.contains("400 ms"));
	}

	@Test
	public void clickOnItemDeletesItOnlyAfterOk() {
		MainActivity activity = start();

		item(activity, R.id.multiPattern1, 0).performClick();
		answerDeleteDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("DN05", row(activity, R.id.multiPattern1));

		item(activity, R.id.multiPattern1, 0).performClick();
		answerDeleteDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", row(activity, R.id.multiPattern1));
		assertEquals("", prefs().getString("preference_multi_pattern1", null));
		// A fresh start reads back the empty row rather than the DN05 default.
		assertEquals("", row(start(), R.id.multiPattern1));
	}

	@Test
	public void backClosesInputPanelAndLeavesEditModeBeforeLeaving() {
		MainActivity activity = start();

		item(activity, R.id.multiPattern1, 0).performLongClick();
		// The first back closes the panel and leaves edit mode, so the next click asks to delete
		// again. Only the second back finishes the activity.
		back(activity);
		assertEquals(View.GONE, activity.findViewById(R.id.inputVib).getVisibility());
		assertFalse(activity.isFinishing());
		item(activity, R.id.multiPattern1, 0).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		back(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void basePatternResetsBothRows() {
		prefs().edit().putString("preference_multi_pattern1", "LS07").putString("preference_multi_pattern2", "").commit();
		MainActivity activity = start();

		click(activity, R.id.initPattern, 1);

		assertEquals("DN05", row(activity, R.id.multiPattern1));
		assertEquals("DN05", row(activity, R.id.multiPattern2));
		assertEquals("DN05", prefs().getString("preference_multi_pattern1", null));
		assertEquals("DN05", prefs().getString("preference_multi_pattern2", null));
		assertTrue(new Drawing(activity).texts.contains("250 ms"));
	}

	@Test
	public void nextStartReadsSavedRowsBack() {
		MainActivity activity = start();
		click(activity, R.id.setMultiPattern1, 1);
		// Three mode clicks give P, kept at the default N and 01, so the row gains PN01.
		click(activity, R.id.inputVibMode, 3);
		click(activity, R.id.inputVibSet, 1);

		assertEquals("DN05 PN01", row(start(), R.id.multiPattern1));
	}

	@Test
	public void graphDrawsLeftAboveRightBelowDualBothAndPauseAsGap() {
		prefs().edit().putString("preference_multi_pattern1", "LS04PN04RW08").putString("preference_multi_pattern2", "DN16").commit();
		MainActivity activity = start();
		View graph = activity.findViewById(R.id.pattern_view);
		float centre = graph.getHeight() / 2;
		// Both rows total 16 steps (4 + 4 + 8, and 16), so one step is a sixteenth of the width
		// and the axis spans 16 × 50 = 800 ms.
		float unit = graph.getWidth() / 16f;

		Drawing drawing = new Drawing(activity);

		assertTrue(drawing.texts.containsAll(List.of("0 ms", "400 ms", "800 ms")));
		// Three vibrations give four rectangles: L draws above the centre, R below, and D one on
		// each side. The PN04 pause leaves a gap from step 4 to step 8.
		assertEquals(4, drawing.rects.size());
		// Bars start 80 from the centre; S reaches 240 further, N 160 and W 80. Both rows share
		// the axis from x = 0.
		assertEquals(new RectF(0, centre - 320, 4 * unit, centre - 80), drawing.rects.get(0));
		assertEquals(new RectF(8 * unit, centre + 80, 16 * unit, centre + 160), drawing.rects.get(1));
		assertEquals(new RectF(0, centre - 240, 16 * unit, centre - 80), drawing.rects.get(2));
		assertEquals(new RectF(0, centre + 80, 16 * unit, centre + 240), drawing.rects.get(3));
	}
}
