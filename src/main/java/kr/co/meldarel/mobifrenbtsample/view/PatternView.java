/*
 * Draws two vibration patterns as a timeline, one row for the left channel above a centre line and
 * one for the right channel below it. setPatternData cuts each pattern string into 4-character
 * sectors, stores them in a fixed grid of two rows by 11 sectors, sums each row's time and keeps
 * the larger sum as the width of the timeline. draw then paints the sector bars first and puts the
 * guide lines, time labels and intensity letters over them. Every horizontal position is a sector
 * time scaled by width / mTotalSectorWidth, and every vertical position is a multiple of maginLine
 * from height / 2.
 */
package kr.co.meldarel.mobifrenbtsample.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class PatternView extends View {
    /**
     * Number of sectors each row can hold, so each pattern may have at most 11 sectors.
     */
    private static final int SECTOR_CNT = 11;
    private static final String TAG = "PatternView";
    private Paint mPaint;
    /**
     * Row 0 holds pattern1 and row 1 holds pattern2; the Sector objects are made once and
     * overwritten in place by each setPatternData call.
     */
    private Sector[][] mSectors;
    private int[] lineColor;
    private int[] textColor;
    private int width;
    private int height;
    /**
     * Height in pixels of one band between guide lines; every vertical offset, text size and label
     * gap is a multiple of this value, 80 by default.
     */
    private float maginLine;
    /**
     * How many sectors of each row are valid; drawSectors reads only this many, so sectors left
     * over from a longer earlier pattern are ignored.
     */
    private int[] mSectorSize;
    /**
     * Length of the longer pattern in time units, the sum of its sector times; it maps the full
     * view width to that length.
     */
    private float mTotalSectorWidth;

    public PatternView(Context context) {
        super(context);
        this.mSectors = new Sector[2][SECTOR_CNT];
        this.lineColor = new int[]{Color.rgb(255, 255, 255), Color.rgb(255, 255, 255), Color.rgb(255, 255, 255), Color.rgb(255, 255, 255)};
        this.textColor = new int[]{Color.rgb(255, 255, 255), Color.rgb(255, 255, 255), Color.rgb(255, 255, 255)};
        this.width = 0;
        this.height = 0;
        this.maginLine = 80.0f;
        this.mSectorSize = new int[2];
        this.mTotalSectorWidth = 0.0f;
        setFocusable(true);
        initialize(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mSectors = new Sector[2][SECTOR_CNT];
        this.lineColor = new int[]{Color.rgb(255, 255, 255), Color.rgb(255, 255, 255), Color.rgb(255, 255, 255), Color.rgb(255, 255, 255)};
        this.textColor = new int[]{Color.rgb(255, 255, 255), Color.rgb(255, 255, 255), Color.rgb(255, 255, 255)};
        this.width = 0;
        this.height = 0;
        this.maginLine = 80.0f;
        this.mSectorSize = new int[2];
        this.mTotalSectorWidth = 0.0f;
        setFocusable(true);
        initialize(context, attrs);
    }

    public PatternView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mSectors = new Sector[2][SECTOR_CNT];
        this.lineColor = new int[]{Color.rgb(255, 255, 255), Color.rgb(255, 255, 255), Color.rgb(255, 255, 255), Color.rgb(255, 255, 255)};
        this.textColor = new int[]{Color.rgb(255, 255, 255), Color.rgb(255, 255, 255), Color.rgb(255, 255, 255)};
        this.width = 0;
        this.height = 0;
        this.maginLine = 80.0f;
        this.mSectorSize = new int[2];
        this.mTotalSectorWidth = 0.0f;
        setFocusable(true);
        initialize(context, attrs);
    }

    /**
     * Fills every slot with a one-unit "P" sector so that the grid never holds null; the yellow
     * paint colour is replaced by setARGB before each bar is drawn.
     */
    private void initialize(Context context, AttributeSet attrs) {
        for (int i = 0; i < SECTOR_CNT; i++) {
            this.mSectors[0][i] = new Sector("P", "N", 1);
            this.mSectors[1][i] = new Sector("P", "N", 1);
        }
        this.mPaint = new Paint();
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setColor(Color.rgb(255, 220, 21));
        this.mPaint.setAntiAlias(true);
    }

    @SuppressLint({"DrawAllocation"})
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // For UNSPECIFIED the raw spec value is stored as the size rather than
        // MeasureSpec.getSize. AT_MOST falls back to 50 px.
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            this.width = widthMeasureSpec;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            this.width = 50;
        } else if (widthMode == View.MeasureSpec.EXACTLY) {
            this.width = View.MeasureSpec.getSize(widthMeasureSpec);
        }
        if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            this.height = heightMeasureSpec;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            this.height = 50;
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            this.height = View.MeasureSpec.getSize(heightMeasureSpec);
        }
        // The width and height fields serve only the drawing code; the measured size still comes
        // from the default View measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        // Sectors are painted first so that lines, times and letters are drawn on top of the bars.
        drawSectors(canvas);
        drawLines(canvas);
        drawTimes(canvas);
        drawTexts(canvas);
        super.draw(canvas);
    }

    // Each pattern is a sequence of 4-character sectors: command, intensity, two-digit time.
    public void setPatternData(String pattern1, String pattern2) {
        // Each pattern's length must be a multiple of 4, or substring throws, and must give at
        // most 11 sectors, the row size.
        Log.d(TAG, "setPatternData : pattern1 : " + pattern1 + " pattern2 : " + pattern2);
        float pattern2SectorWidth = 0.0f;
        // Both sizes and the total are reset so that a shorter new pattern does not keep sectors
        // or width from the previous one.
        this.mTotalSectorWidth = 0.0f;
        this.mSectorSize[0] = 0;
        this.mSectorSize[1] = 0;
        if (pattern1.length() > 0) {
            int count = 0;
            for (int i = 0; i < pattern1.length(); i += 4) {
                this.mTotalSectorWidth += setSectors(0, count, pattern1.substring(i, i + 4));
                count++;
            }
        }
        if (pattern2.length() > 0) {
            int count = 0;
            for (int i = 0; i < pattern2.length(); i += 4) {
                pattern2SectorWidth += setSectors(1, count, pattern2.substring(i, i + 4));
                count++;
            }
        }
        // Both rows share one scale, so the longer pattern fills the width and the shorter one
        // ends early. For example, sums of 20 and 12 give a total of 20.
        if (this.mTotalSectorWidth < pattern2SectorWidth) {
            this.mTotalSectorWidth = pattern2SectorWidth;
        }
        invalidate();
    }

    /**
     * Stores one sector such as "LS10" as command "L", intensity "S" and time 10, counts it in its
     * row and returns the same time as a float for the width sum.
     */
    private float setSectors(int vib, int pos, String sector) {
        this.mSectors[vib][pos].setCmd(sector.substring(0, 1));
        this.mSectors[vib][pos].setIntersity(sector.substring(1, 2));
        // The two time digits must be decimal, or Integer.parseInt throws NumberFormatException.
        // The time counts in units of 50 ms, as drawTimes shows. For example, "10" means 500 ms.
        this.mSectors[vib][pos].setTime(Integer.parseInt(sector.substring(2, 4)));
        this.mSectorSize[vib]++;
        return Float.parseFloat(sector.substring(2, 4));
    }

    /**
     * Draws one pair of horizontal lines for each entry of lineColor, at 1, 2, 3 and 4 bands above
     * and below the centre by default, framing the left and right bars.
     */
    private void drawLines(Canvas canvas) {
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.0f);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.BUTT);
        for (int i = 0; i < this.lineColor.length; i++) {
            linePaint.setColor(this.lineColor[i]);
            float magin = this.maginLine * (i + 1);
            canvas.drawLine(0.0f, (this.height / 2) - magin, this.width, (this.height / 2) - magin, linePaint);
            canvas.drawLine(0.0f, (this.height / 2) + magin, this.width, (this.height / 2) + magin, linePaint);
        }
    }

    private void drawTimes(Canvas canvas) {
        Paint timePaint = new Paint();
        timePaint.setStyle(Paint.Style.FILL);
        timePaint.setColor(Color.GRAY);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setTextSize(this.maginLine * 0.5f);
        timePaint.setStrokeWidth(1.0f);
        timePaint.setAntiAlias(true);
        String msmin = "0 ms";
        // With a total of 20 time units, the middle label reads "500 ms" and the right label "1000
        // ms".
        String mshalf = (int) ((this.mTotalSectorWidth / 2.0f) * 50.0f) + " ms";
        String msmax = (int) (this.mTotalSectorWidth * 50.0f) + " ms";
        // All three labels sit a quarter band below the centre, in the gap between the two
        // innermost lines.
        canvas.drawText(msmin, this.maginLine * 0.5f, (this.height / 2) + (this.maginLine * 0.25f), timePaint);
        canvas.drawText(mshalf, this.width / 2, (this.height / 2) + (this.maginLine * 0.25f), timePaint);
        canvas.drawText(msmax, this.width - this.maginLine, (this.height / 2) + (this.maginLine * 0.25f), timePaint);
        timePaint.setStyle(Paint.Style.STROKE);
        timePaint.setColor(Color.CYAN);
        timePaint.setStrokeCap(Paint.Cap.BUTT);
        // The cyan lines mark the midpoint of the timeline, from the first to the fourth guide
        // line on each side.
        canvas.drawLine(this.width / 2, (this.height / 2) - this.maginLine, this.width / 2, (this.height / 2) - (this.maginLine * 4.0f), timePaint);
        canvas.drawLine(this.width / 2, (this.height / 2) + this.maginLine, this.width / 2, (this.height / 2) + (this.maginLine * 4.0f), timePaint);
    }

    /**
     * Labels each band with W, N or S near the right edge, on both halves; textColor may have at
     * most three entries, since it indexes vibintensity.
     */
    private void drawTexts(Canvas canvas) {
        String[] vibintensity = {"W", "N", "S"};
        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(this.maginLine * 0.5f);
        textPaint.setStrokeWidth(1.0f);
        textPaint.setAntiAlias(true);
        for (int i = 0; i < this.textColor.length; i++) {
            textPaint.setColor(this.textColor[i]);
            // Upper labels sit a quarter band above each line, so the text baseline falls inside
            // band i + 1; lower labels add three quarters of a band to leave room for the text
            // height below the line.
            float maginUpper = (this.maginLine * (i + 1)) + (this.maginLine * 0.25f);
            canvas.drawText(vibintensity[i], this.width - this.maginLine, (this.height / 2) - maginUpper, textPaint);
            float maginLower = (this.maginLine * (i + 1)) + (this.maginLine * 0.75f);
            canvas.drawText(vibintensity[i], this.width - this.maginLine, (this.height / 2) + maginLower, textPaint);
        }
        textPaint.setTextSize(this.maginLine * 2.0f);
        textPaint.setARGB(255, 255, 255, 255);
        // The large "L" and "R" mark the centre of the upper and lower halves, with sizes and
        // offsets in band units.
        float maginL = this.maginLine + (this.maginLine * 0.75f);
        canvas.drawText("L", this.width / 2, (this.height / 2) - maginL, textPaint);
        float maginR = (this.maginLine * 3.0f) + (this.maginLine * 0.25f);
        canvas.drawText("R", this.width / 2, (this.height / 2) + maginR, textPaint);
    }

    /**
     * Each row starts at x = 0 and moves right by the pixel width its sectors return, so sectors
     * draw end to end.
     */
    private void drawSectors(Canvas canvas) {
        float pos = 0.0f;
        for (int i = 0; i < this.mSectorSize[0]; i++) {
            String cmd = this.mSectors[0][i].getCmd();
            String intersity = this.mSectors[0][i].getIntersity();
            int time = this.mSectors[0][i].getTime();
            Log.d(TAG, "drawSectors : pattern1 : " + cmd + intersity + time);
            // D fills both halves, L only the upper, R only the lower; P moves on by its time
            // without drawing, and any other command neither draws nor moves on.
            if (cmd.contentEquals("D")) {
                pos += setRectFDual(canvas, pos, time, intersity);
            } else if (cmd.contentEquals("L")) {
                pos += setRectFLeft(canvas, pos, time, intersity);
            } else if (cmd.contentEquals("R")) {
                pos += setRectFRight(canvas, pos, time, intersity);
            } else if (cmd.contentEquals("P")) {
                // Same scale as the bar methods: with a width of 1000 px and a total of 20, each
                // time unit is 50 px.
                pos += (this.width / this.mTotalSectorWidth) * time;
            }
        }
        float pos2 = 0.0f;
        for (int i = 0; i < this.mSectorSize[1]; i++) {
            String cmd = this.mSectors[1][i].getCmd();
            String intersity = this.mSectors[1][i].getIntersity();
            int time = this.mSectors[1][i].getTime();
            Log.d(TAG, "drawSectors : pattern2 : " + cmd + intersity + time);
            if (cmd.contentEquals("D")) {
                pos2 += setRectFDual(canvas, pos2, time, intersity);
            } else if (cmd.contentEquals("L")) {
                pos2 += setRectFLeft(canvas, pos2, time, intersity);
            } else if (cmd.contentEquals("R")) {
                pos2 += setRectFRight(canvas, pos2, time, intersity);
            } else if (cmd.contentEquals("P")) {
                pos2 += (this.width / this.mTotalSectorWidth) * time;
            }
        }
    }

    /**
     * The upper bar grows upward from the first line above the centre and the lower bar grows
     * downward from the first line below it, so both bars mirror each other around the centre.
     */
    private float setRectFDual(Canvas canvas, float pos, int time, String intersity) {
        int alpha = 255;
        RectF ovalL = new RectF();
        RectF ovalR = new RectF();
        ovalL.left = pos;
        ovalL.right = ((this.width / this.mTotalSectorWidth) * time) + pos;
        ovalL.bottom = (this.height / 2) - this.maginLine;
        ovalR.left = pos;
        ovalR.right = ((this.width / this.mTotalSectorWidth) * time) + pos;
        ovalR.top = (this.height / 2) + this.maginLine;
        // W, N and S give bars 1, 2 and 3 bands tall, so a bar's height shows its intensity in the
        // band that drawTexts labels with the same letter.
        if (intersity.contentEquals("W")) {
            ovalL.top = ovalL.bottom - this.maginLine;
            ovalR.bottom = ovalR.top + this.maginLine;
            alpha = 127;
        } else if (intersity.contentEquals("N")) {
            ovalL.top = ovalL.bottom - (this.maginLine * 2.0f);
            ovalR.bottom = ovalR.top + (this.maginLine * 2.0f);
            alpha = 127;
        } else if (intersity.contentEquals("S")) {
            ovalL.top = ovalL.bottom - (this.maginLine * 3.0f);
            ovalR.bottom = ovalR.top + (this.maginLine * 3.0f);
            alpha = 127;
        }
        this.mPaint.setARGB(alpha, 253, 95, 70);
        canvas.drawRect(ovalL, this.mPaint);
        this.mPaint.setARGB(alpha, 253, 95, 70);
        canvas.drawRect(ovalR, this.mPaint);
        // Returns the bar's pixel width so that the caller can advance the x position for the next
        // sector.
        return (this.width / this.mTotalSectorWidth) * time;
    }

    /**
     * Same geometry as the upper bar of setRectFDual, with its own colour, and nothing drawn below
     * the centre.
     */
    private float setRectFLeft(Canvas canvas, float pos, int time, String intersity) {
        int alpha = 255;
        RectF ovalL = new RectF();
        ovalL.left = pos;
        ovalL.right = ((this.width / this.mTotalSectorWidth) * time) + pos;
        ovalL.bottom = (this.height / 2) - this.maginLine;
        if (intersity.contentEquals("W")) {
            ovalL.top = ovalL.bottom - this.maginLine;
            alpha = 127;
        } else if (intersity.contentEquals("N")) {
            ovalL.top = ovalL.bottom - (this.maginLine * 2.0f);
            alpha = 127;
        } else if (intersity.contentEquals("S")) {
            ovalL.top = ovalL.bottom - (this.maginLine * 3.0f);
            alpha = 127;
        }
        this.mPaint.setARGB(alpha, 137, 114, 225);
        canvas.drawRect(ovalL, this.mPaint);
        return (this.width / this.mTotalSectorWidth) * time;
    }

    /**
     * Same geometry as the lower bar of setRectFDual, with its own colour, and nothing drawn above
     * the centre.
     */
    private float setRectFRight(Canvas canvas, float pos, int time, String intersity) {
        int alpha = 255;
        RectF ovalR = new RectF();
        ovalR.left = pos;
        ovalR.right = ((this.width / this.mTotalSectorWidth) * time) + pos;
        ovalR.top = (this.height / 2) + this.maginLine;
        if (intersity.contentEquals("W")) {
            ovalR.bottom = ovalR.top + this.maginLine;
            alpha = 127;
        } else if (intersity.contentEquals("N")) {
            ovalR.bottom = ovalR.top + (this.maginLine * 2.0f);
            alpha = 127;
        } else if (intersity.contentEquals("S")) {
            ovalR.bottom = ovalR.top + (this.maginLine * 3.0f);
            alpha = 127;
        }
        this.mPaint.setARGB(alpha, 71, 121, 235);
        canvas.drawRect(ovalR, this.mPaint);
        return (this.width / this.mTotalSectorWidth) * time;
    }

    public float getMaginLine() {
        return this.maginLine;
    }

    /**
     * Does not call invalidate, so the new band height shows on the next redraw.
     */
    public void setMaginLine(float maginLine) {
        this.maginLine = maginLine;
    }

    public int[] getLineColor() {
        return this.lineColor;
    }

    /**
     * The number of entries sets how many pairs of guide lines drawLines draws, each pair one band
     * further from the centre.
     */
    public void setLineColor(int[] lineColor) {
        this.lineColor = lineColor;
    }

    public int[] getTextColor() {
        return this.textColor;
    }

    public void setTextColor(int[] textColor) {
        this.textColor = textColor;
    }

    /**
     * One parsed sector: a one-letter command, a one-letter intensity and a time in 50 ms units.
     */
    private class Sector {
        String cmd;
        String intersity;
        int time;

        public Sector(String cmd, String intersity, int time) {
            this.cmd = cmd;
            this.intersity = intersity;
            this.time = time;
        }

        public String getCmd() {
            return this.cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public String getIntersity() {
            return this.intersity;
        }

        public void setIntersity(String intersity) {
            this.intersity = intersity;
        }

        public int getTime() {
            return this.time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
}
