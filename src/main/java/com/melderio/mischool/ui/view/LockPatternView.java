/*
 * Makes a square 3x3 pattern pad that turns touches into a list of distinct cells. A down clears
 * any earlier pattern and starts a new one, and each event adds the cell under the finger through
 * hitCell and addCell. Up or cancel hands a copy of the list to the listener. drawn mirrors
 * pattern by index, so a cell joins only once. onDraw paints from both, plus a live line to the
 * finger. Callers can mark a result as an error and schedule a clear after a delay.
 */
package com.melderio.mischool.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture pad. The user draws through the cells; the listener gets the cells in drawing order.
 */
public class LockPatternView extends View {

    public static class Cell {
        /**
         * One shared Cell per position, indexed row * 3 + column, so a given position is always
         * the same object.
         */
        private static final Cell[] CELLS = new Cell[9];
        private final int row;
        private final int column;

        static {
            for (int i = 0; i < 9; i++) {
                // Example: index 5 becomes row 1, column 2.
                CELLS[i] = new Cell(i / 3, i % 3);
            }
        }

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getIndex() {
            return row * 3 + column;
        }
    }

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Cell> pattern = new ArrayList<>();
    /**
     * Whether each cell index is already in pattern; used to skip repeats and to colour the
     * outlines.
     */
    private final boolean[] drawn = new boolean[9];
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private OnPatternListener listener;
    /**
     * Last touch point, used for the line from the last cell to the finger.
     */
    private float touchX, touchY;
    /**
     * True between a down and its up or cancel; only then is the trailing line drawn.
     */
    private boolean drawing;
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void postClearPatternRunnable(long delayMillis) {
        // Replaces any pending clear, so only the latest delay applies.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, delayMillis);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearRunnable);
    }

    private void clearPattern() {
        pattern.clear();
        java.util.Arrays.fill(drawn, false);
        // Clearing also returns the display to the default mode.
        displayMode = DisplayMode.DEFAULT;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The view is square at the smaller measured side, so the cells are square.
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        return getWidth() / 3f;
    }

    private float centerX(int column) {
        return cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return cellSize() * (row + 0.5f);
    }

    /** The cell whose circle (a third of the cell wide) holds the point, or null. */
    private Cell hitCell(float x, float y) {
        // Example: a width of 300 makes cells 100 wide. The point (160, 40) falls in column 1, row
        // 0 and lies about 14 from the centre (150, 50), inside the 33.3 radius, so it hits cell
        // 1. The point (110, 10) lies about 57 away and hits nothing.
        int column = (int) (x / cellSize());
        int row = (int) (y / cellSize());
        if (column < 0 || column > 2 || row < 0 || row > 2) {
            return null;
        }
        boolean inside = PatternUtils.distance(x, y, centerX(column), centerY(row)) < cellSize() / 3;
        return inside ? Cell.CELLS[row * 3 + column] : null;
    }

    private void addCell(Cell cell) {
        // Misses and cells already taken are ignored, so each cell appears at most once.
        if (cell == null || drawn[cell.getIndex()]) {
            return;
        }
        if (!pattern.isEmpty()) {
            // A cell passed over midway between two picked cells is taken too.
            Cell last = pattern.get(pattern.size() - 1);
            int midRow = last.row + cell.row, midColumn = last.column + cell.column;
            // Both sums are even only when a cell lies exactly halfway: (0, 0) to (2, 2) adds (1,
            // 1), (0, 0) to (0, 2) adds (0, 1), and (0, 0) to (2, 1) adds nothing.
            if (midRow % 2 == 0 && midColumn % 2 == 0) {
                Cell mid = Cell.CELLS[midRow / 2 * 3 + midColumn / 2];
                if (!drawn[mid.getIndex()]) {
                    drawn[mid.getIndex()] = true;
                    pattern.add(mid);
                }
            }
        }
        drawn[cell.getIndex()] = true;
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled pad takes no touches, so the gesture goes elsewhere.
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new pattern cancels any pending clear and wipes the old pattern at once.
                removeCallbacks(clearRunnable);
                clearPattern();
                drawing = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCell(hitCell(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                addCell(hitCell(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                if (!pattern.isEmpty() && listener != null) {
                    // A copy goes out, so a later clear does not empty the listener's list; a
                    // gesture that hit no cell reports nothing.
                    listener.onPatternComplete(new ArrayList<>(pattern));
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The error colour replaces the normal one for outlines, dots and lines alike.
        int color = displayMode == DisplayMode.ERROR ? Color.parseColor("#f4333c") : Color.parseColor("#2196f3");
        float radius = cellSize() / 3;
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < 9; i++) {
            // Cells not in the pattern keep a light grey outline.
            paint.setColor(drawn[i] ? color : Color.LTGRAY);
            canvas.drawCircle(centerX(i % 3), centerY(i / 3), radius, paint);
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < pattern.size(); i++) {
            Cell cell = pattern.get(i);
            // Dots are a third of the outline radius, and consecutive cells are joined in drawing
            // order.
            canvas.drawCircle(centerX(cell.column), centerY(cell.row), radius / 3, paint);
            if (i > 0) {
                Cell prev = pattern.get(i - 1);
                canvas.drawLine(centerX(prev.column), centerY(prev.row), centerX(cell.column), centerY(cell.row), paint);
            }
        }
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }
    }
}
