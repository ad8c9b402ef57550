// Stand-in for com.github.mikephil.charting.components.MarkerView (MPAndroidChart 3.0.x, not
// served here): a view inflated from a layout that a chart draws at a highlighted entry.
// Subclasses fill it in refreshContent; draw paints it with its top left corner at a point.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        measureAndLayout();
    }

    /**
     * Called before drawing with the entry it marks. Subclasses set their texts here and call
     * super (or not); the view is measured and laid out again afterwards by draw.
     */
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    /** Draws the view with its top left corner at (posX, posY). */
    public void draw(Canvas canvas, float posX, float posY) {
        measureAndLayout();
        int saveId = canvas.save();
        canvas.translate(posX, posY);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    private void measureAndLayout() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
