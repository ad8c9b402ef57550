/*
 * Turns touches on a 3 x 3 dot grid into an ordered list of cells. onTouchEvent feeds each finger
 * position to track, which uses hitCell to find a dot and addCell to append it, keeping the
 * pattern list and the selected grid in step; onDraw paints from that state. On finger lift the
 * listener gets a copy of the cells, and setPattern and postClearPatternRunnable let the host show
 * the drawing as an error or clear the grid.
 */
package com.qm.bitdata.pro.gesture.view;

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
 * A 3 x 3 grid of dots on which the user draws a gesture by joining dots. The listener hears
 * when drawing starts and gets the joined cells when the finger lifts. Passing over a dot that
 * lies between two joined dots joins it too.
 */
public class LockPatternView extends View {

    private static final int NORMAL_COLOR = Color.parseColor("#d8dce3");
    private static final int SELECTED_COLOR = Color.parseColor("#5f51f0");
    private static final int ERROR_COLOR = Color.parseColor("#f4333c");

    /**
     * A dot of the grid. There is one instance per dot, obtained with {@link #of}.
     */
    public static final class Cell {
        /**
         * Built once in the static block, so of hands out shared instances and cells can be
         * compared by identity; of throws for a row or column outside 0..2.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    CELLS[r][c] = new Cell(r, c);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    /**
     * How the drawn gesture is shown: DEFAULT clears it, ERROR shows it in red.
     */
    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    /**
     * pattern holds the joined cells in order with no repeats; selected marks the same cells by
     * row and column, and track checks it to skip dots already joined.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private OnPatternListener listener;
    /**
     * True from a down event until up or cancel; while false, move events are ignored and no line
     * follows the finger.
     */
    private boolean drawing;
    private float fingerX;
    private float fingerY;

    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            setPattern(DisplayMode.DEFAULT);
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * DEFAULT clears the drawn gesture; ERROR keeps it and shows it in red.
     */
    public void setPattern(DisplayMode mode) {
        displayMode = mode;
        if (mode == DisplayMode.DEFAULT) {
            clearPattern();
        }
        invalidate();
    }

    /**
     * Clears the gesture after delay milliseconds.
     */
    public void postClearPatternRunnable(long delay) {
        // Removing first leaves at most one pending clear, so calling this again restarts the
        // delay instead of adding a second clear.
        removeCallbacks(clearPatternRunnable);
        postDelayed(clearPatternRunnable, delay);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearPatternRunnable);
    }

    private void clearPattern() {
        pattern.clear();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                selected[r][c] = false;
            }
        }
        drawing = false;
    }

    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * (row + 0.5f);
    }

    private Cell hitCell(float x, float y) {
        float size = cellSize();
        // The hit radius is 0.35 of a cell, so the circles of neighbouring dots never overlap and
        // a touch between dots joins nothing; with cells of 100, a touch at (80, 60) is 30 and 10
        // from the dot at (50, 50), and 1000 <= 1225, so it hits (0, 0).
        float radius = size * 0.35f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                float dx = x - centerX(c);
                float dy = y - centerY(r);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(r, c);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            // Both offsets even means a straight line through a dot: (0, 0) to (2, 2) gives
            // offsets 2, 2 and joins (1, 1) first, while (0, 0) to (2, 1) has an odd offset and
            // joins nothing extra. A middle dot already joined is skipped, so no cell appears
            // twice.
            int dr = cell.getRow() - last.getRow();
            int dc = cell.getColumn() - last.getColumn();
            // A dot exactly halfway between the two is joined first.
            if (dr % 2 == 0 && dc % 2 == 0) {
                int midRow = last.getRow() + dr / 2;
                int midColumn = last.getColumn() + dc / 2;
                if (!selected[midRow][midColumn]) {
                    selected[midRow][midColumn] = true;
                    pattern.add(Cell.of(midRow, midColumn));
                }
            }
        }
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false and so does not take the gesture.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a clear still pending from the last attempt, which would otherwise wipe
                // the new drawing partway.
                removePostClearPatternRunnable();
                clearPattern();
                displayMode = DisplayMode.DEFAULT;
                if (listener != null) {
                    listener.onPatternStart();
                }
                // Set after the listener, which may reset the view.
                drawing = true;
                track(x, y);
                // Returning true from the down event is what makes the view receive the move and
                // up events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    track(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    track(x, y);
                    drawing = false;
                    invalidate();
                    // A lift that joined no dot reports nothing; passing a copy keeps a later
                    // clear of this view from emptying the listener's list.
                    if (!pattern.isEmpty() && listener != null) {
                        listener.onPatternComplete(new ArrayList<>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without telling the listener.
                drawing = false;
                clearPattern();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void track(float x, float y) {
        // Kept for the trailing line onDraw draws from the last joined dot to the finger.
        fingerX = x;
        fingerY = y;
        Cell cell = hitCell(x, y);
        if (cell != null && !selected[cell.getRow()][cell.getColumn()]) {
            addCell(cell);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = cellSize();
        if (size <= 0) {
            return;
        }
        int activeColor = displayMode == DisplayMode.ERROR ? ERROR_COLOR : SELECTED_COLOR;
        linePaint.setColor(activeColor);
        linePaint.setStrokeWidth(size * 0.04f);
        // Lines are drawn before the dots, so the dots cover the line ends.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), linePaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), fingerX, fingerY, linePaint);
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                boolean on = selected[r][c];
                dotPaint.setColor(on ? activeColor : NORMAL_COLOR);
                dotPaint.setStyle(Paint.Style.FILL);
                // Joined dots are drawn larger and get a ring of 0.3 cell; with cells of 100 that
                // is a filled radius of 12 and a ring of 30, against 9 for unjoined dots.
                canvas.drawCircle(centerX(c), centerY(r), size * (on ? 0.12f : 0.09f), dotPaint);
                if (on) {
                    dotPaint.setStyle(Paint.Style.STROKE);
                    dotPaint.setStrokeWidth(size * 0.02f);
                    canvas.drawCircle(centerX(c), centerY(r), size * 0.3f, dotPaint);
                }
            }
        }
    }
}
