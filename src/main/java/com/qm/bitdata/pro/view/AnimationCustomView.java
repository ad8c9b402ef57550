/*
 * Draws a circular progress indicator: a dark ring, a filled inner disc, a gradient arc whose
 * sweep in degrees is the current value, a centered percentage, and three small rings along the
 * bottom edge that fill one after another, each covering a third of the 0 to 360 range. setPercent
 * stores the value and invalidates, and onDraw reads the view's size and paints every part in a
 * fixed order with one shared Paint. The arc and text steps rotate the canvas by -90 and then +90,
 * so the small rings are drawn in unrotated coordinates.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.utils.ColorUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;

public class AnimationCustomView extends View {
    /**
     * Stroke width, in pixels, of the three small rings.
     */
    private int smallwidth ;

    /**
     * Fallback size in pixels for both dimensions when the parent gives no exact size.
     */
    private static final int DEFAULT_MIN_WIDTH = 400;
    /**
     * The first and last colors match, so the sweep gradient joins without a seam where 0 degrees
     * meets 360.
     */
    private int[] doughnutColors = {
            Color.parseColor("#C060C2"),
            Color.parseColor("#5A63FB"),
            Color.parseColor("#5A63FB"),
            Color.parseColor("#C060C2")};
    /**
     * Progress in degrees, 0 for empty and 360 for complete.
     */
    private float currentValue=0;

    /**
     * Radius of each small ring; circleRadius is the radius of the large ring.
     */
    private int radius;
    private int circleRadius;
    private Paint paint = new Paint();
    private Context context;
    private int circleWidth;
    private int height;
    private int width;
    /**
     * Horizontal inset of the left and right small rings from the view edges.
     */
    private int padding;
    private Bitmap loadingDrawble;
    private Bitmap loadedDrawble;
    //成功图片尺寸
    private int imageWidth;
    private int imageHeight;
    /**
     * Draw size of the loading bitmap; imageWidth and imageHeight serve the success bitmap, both
     * centered inside the small rings.
     */
    private int imageIngHeight;
    private int imageIngWidth;

    /**
     * Sizes the images from the decoded bitmaps' own pixel dimensions, unlike the three-argument
     * constructor.
     */
    public AnimationCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        circleWidth = ScreenUtils.dp2px(context, 192);
        circleRadius = circleWidth/2;
        radius = ScreenUtils.dp2px(context, 20);
        smallwidth = ScreenUtils.dp2px(context, 2);
        padding = ScreenUtils.dp2px(context, 50);
        loadingDrawble = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_loading_ing_image);
        loadedDrawble = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_laoding_success_image);
        imageWidth = loadedDrawble.getWidth();
        imageHeight = loadedDrawble.getHeight();
        imageIngHeight = loadingDrawble.getHeight();
        imageIngWidth = loadingDrawble.getWidth();

    }

    public AnimationCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        circleWidth = ScreenUtils.dp2px(context, 192);
        circleRadius = circleWidth/2;
        radius = ScreenUtils.dp2px(context, 20);
        smallwidth = ScreenUtils.dp2px(context, 2);
        padding = ScreenUtils.dp2px(context, 50);
        loadingDrawble = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_loading_ing_image);
        loadedDrawble = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_laoding_success_image);
        // Here image sizes come from fixed dp values rather than from the decoded bitmaps; the
        // loading width keeps the loading bitmap's aspect ratio at that height.
        imageWidth = ScreenUtils.dp2px(context, 32);
        imageIngHeight = ScreenUtils.dp2px(context, 5);
        // Example: a loading bitmap 40 px wide and 20 px high, drawn 10 px high, gets 40 * 10 / 20
        // = 20 px of width.
        imageIngWidth = loadingDrawble.getWidth() * imageIngHeight / loadingDrawble.getHeight();
        imageHeight = ScreenUtils.dp2px(context, 10.75f);
    }

    private void resetParams() {
        // Sizes are read again on each draw, so every part follows the current layout.
        width = getWidth();
        height = getHeight();
    }

    private void initPaint() {
        // Resetting before each part stops a shader, cap or style set for one part from leaking
        // into the next, such as the arc's gradient into the text.
        paint.reset();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        resetParams();
        // The large ring's bounds are a square of side circleWidth centered in the view, whatever
        // the view's size.
        RectF oval = new RectF(width / 2 - circleRadius, height / 2 - circleRadius, width / 2 + circleRadius, height / 2 + circleRadius);
        // Order matters: the inner disc covers the inside of the ring, the arc goes over the ring,
        // and drawText's rotation undoes the one made by drawColorBg before the small rings are
        // drawn.
        drawCircleBg(canvas, oval);
        drawTextBg(canvas);
        drawColorBg(canvas, oval);
        drawText(canvas);
        drawSmallCircle(canvas);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measure(widthMeasureSpec);
        int height =measure(heightMeasureSpec);
            setMeasuredDimension(width, height);
    }

    /**
     * Example: EXACTLY 600 gives 600, AT_MOST 300 gives 300, AT_MOST 1080 gives 400, and
     * UNSPECIFIED gives 400.
     */
    private int measure(int measureSpec){
        int result = DEFAULT_MIN_WIDTH;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY){//明确了大小
            result = specSize;
        }else if (specMode == MeasureSpec.AT_MOST){//提供了上限
            result = Math.min(DEFAULT_MIN_WIDTH,specSize);
        }else {//未定义上限
            result = DEFAULT_MIN_WIDTH;
        }
        return result;
    }

    public void setPercent(float percent) {
        currentValue = percent;
        // Only the upper end is clamped: 400 becomes 360 and draws a full arc with 100%.
        if (currentValue>360){
            currentValue = 360f;
        }
        invalidate();
    }

    /**
     *绘制最大的底部圆圈
     */
    private void drawCircleBg(Canvas canvas, RectF oval) {
        initPaint();
        //圆弧宽度
        paint.setStrokeWidth(width/2*0.1f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#1e2731"));
        paint.setAntiAlias(true);
        canvas.drawArc(oval, 0,360, false, paint);
    }

    /**
     *绘制渐变圆圈背景
     */
    private void drawColorBg(Canvas canvas, RectF oval) {
        initPaint();
        //圆弧绘制起点为3点钟方向，通过旋转画布设置起点位置为12点钟
        canvas.rotate(-90,width/2, height/2);
        //圆弧宽度
        paint.setStrokeWidth(width/2*0.1f);
        paint.setStyle(Paint.Style.STROKE);
        //设置画笔为圆角笔触
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (doughnutColors.length > 1) {
            //圆弧渐变渲染器
            final SweepGradient linearGradient =new SweepGradient(width / 2, height / 2, doughnutColors, null);
            paint.setShader(linearGradient);
        }else {
            paint.setColor(doughnutColors[0]);
        }
        // The sweep equals currentValue and starts at 12 o'clock because of the rotation; 90
        // covers a quarter of the ring.
        canvas.drawArc(oval, 0, currentValue, false, paint);
    }

    /**
     *绘制圆圈内部背景
     */
    private void drawTextBg(Canvas canvas) {
        initPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#263340"));
        // The disc radius is four fifths of the ring radius with integer division: a 192 px ring
        // radius gives 153 px.
        canvas.drawCircle(width/2,height/2, circleRadius*4/5, paint);
    }

    /**
     *绘制文字
     */
    private void drawText(Canvas canvas) {
        //文字逆向旋转90度 保持方向不变
        canvas.rotate(90,width/2 ,height/2);
        initPaint();
        // Text color follows the progress fraction across the same color list as the arc.
        paint.setColor(ColorUtils.getCurrentColor(currentValue/360f,doughnutColors));
        paint.setTextSize(100);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative and descent positive, so subtracting their mean puts the text's
        // vertical middle on the view's center line.
        float baseLineY = height/2 - (paint.getFontMetrics().descent+paint.getFontMetrics().ascent)/2;
        // The number is truncated: 180 gives 50% and 359 gives 99%, so 100% appears only at 360.
        canvas.drawText((int) (currentValue/360f*100) + "%", width/2, baseLineY, paint);
    }

    /**
     *  第一个  0~120  小圆形半径为20dp，小圆形描边宽度为2dp
     * @param canvas
     */
    private void drawFistCirCle(Canvas canvas) {
        // Each small ring sits 10 px above the bottom edge; oval1 is the ring, oval2 centers the
        // loading bitmap and oval3 the success bitmap on the ring's center.
        RectF oval1 = new RectF(padding, height-radius*2-10, padding+radius*2, height-10);
        RectF oval2 = new RectF(padding+radius-imageIngWidth/2, height-radius-imageIngHeight/2-10, padding+radius+imageIngWidth/2, height-radius+imageIngHeight/2-10);
        RectF oval3 = new RectF(padding+radius-imageWidth/2, height-radius-imageHeight/2-10, padding+radius+imageWidth/2, height-radius+imageHeight/2-10);

        initPaint();
        paint.setStrokeWidth(smallwidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#37344f"));
        paint.setAntiAlias(true);
        canvas.drawArc(oval1, 0,360, false, paint);

        initPaint();
        paint.setStrokeWidth(smallwidth);
        paint.setColor(Color.parseColor("#C060C2"));
        paint.setStyle(Paint.Style.STROKE);
        if (doughnutColors.length > 1) {
            // The gradient is centered on the view, not on this ring, so the ring takes its colors
            // from the part of the sweep it overlaps.
            final SweepGradient linearGradient =new SweepGradient(width / 2, height / 2, doughnutColors, null);
            paint.setShader(linearGradient);
        }else {
            paint.setColor(doughnutColors[0]);
        }
        // The first ring fills three times as fast as the main arc: 60 gives 180 degrees, and it
        // is full at 120.
        float angle = currentValue * 3;
        canvas.drawArc(oval1, 0, angle, false, paint);

        // Switching to the success bitmap at 120 matches the point where this ring's sweep reaches
        // 360.
        if (currentValue< 120){
            canvas.drawBitmap(loadingDrawble,null,oval2,paint);
        }else{
            canvas.drawBitmap(loadedDrawble,null,oval3,paint);
        }

    }
    /**
     *  第二个  120~240
     * @param canvas
     */
    private void drawTwoCirCle(Canvas canvas) {
        // The middle ring is centered horizontally on the view.
        RectF oval1 = new RectF(width/2-radius, height-radius*2-10, width/2+radius, height-10);
        RectF oval2 = new RectF(width/2-imageIngWidth/2, height-radius-imageIngHeight/2-10, width/2+imageIngWidth/2, height-radius+imageIngHeight/2-10);
        RectF oval3 = new RectF(width/2-imageWidth/2, height-radius-imageHeight/2-10, width/2+imageWidth/2, height-radius + imageHeight /2-10);
        initPaint();
        paint.setStrokeWidth(smallwidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#37344f"));
        paint.setAntiAlias(true);
        canvas.drawArc(oval1, 0,360, false, paint);

        initPaint();
        paint.setStrokeWidth(smallwidth);
        paint.setColor(Color.parseColor("#C060C2"));
        paint.setStyle(Paint.Style.STROKE);
        if (doughnutColors.length > 1) {
            final SweepGradient linearGradient =new SweepGradient(width / 2, height/2, doughnutColors, null);
            paint.setShader(linearGradient);
        }else {
            paint.setColor(doughnutColors[0]);
        }
        float angle = 0;
        // Nothing is drawn until the value passes 120; 180 gives (180 - 120) * 3 = 180 degrees.
        if (currentValue>120){
            angle = (currentValue-120) * 3;
            canvas.drawArc(oval1, 0, angle, false, paint);
        }
        if (currentValue< 240){
            canvas.drawBitmap(loadingDrawble,null,oval2,paint);
        }else{
            canvas.drawBitmap(loadedDrawble,null,oval3,paint);
        }
    }

    /**
     *  第三个  240~360
     * @param canvas
     */
    private void drawThreeCirCle(Canvas canvas) {
        // The right ring ends padding pixels from the right edge, mirroring the left one.
        RectF oval1 = new RectF(width-padding-radius*2, height-radius*2-10, width-padding, height-10);
        RectF oval2 = new RectF(width-padding-radius-imageIngWidth/2, height-radius-imageIngHeight/2-10, width-padding-radius+imageIngWidth/2, height-radius+imageIngHeight/2-10);
        RectF oval3 = new RectF(width-padding-radius-imageWidth/2, height-radius-imageHeight/2-10, width-padding-radius+imageWidth/2, height-radius+imageHeight/2-10);
        initPaint();
        paint.setStrokeWidth(smallwidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#37344f"));
        paint.setAntiAlias(true);
        canvas.drawArc(oval1, 0,360, false, paint);

        initPaint();
        paint.setStrokeWidth(smallwidth);
        paint.setColor(Color.parseColor("#C060C2"));
        paint.setStyle(Paint.Style.STROKE);
        if (doughnutColors.length > 1) {
            final SweepGradient linearGradient =new SweepGradient(width / 2, height/2, doughnutColors, null);
            paint.setShader(linearGradient);
        }else {
            paint.setColor(doughnutColors[0]);
        }
        float angle = 0;
        // Same scheme shifted by 240: 300 gives 180 degrees, and the success bitmap appears only
        // at 360, the largest value setPercent keeps.
        if (currentValue>240){
            angle = (currentValue-240) * 3;
            canvas.drawArc(oval1, 0, angle, false, paint);
        }
        if (currentValue< 360){
            canvas.drawBitmap(loadingDrawble,null,oval2,paint);
        }else{
            canvas.drawBitmap(loadedDrawble,null,oval3,paint);
        }
    }


    /**
     *绘制三个小圆圈
     */
    private void drawSmallCircle(Canvas canvas) {
        drawFistCirCle(canvas);
        drawTwoCirCle(canvas);
        drawThreeCirCle(canvas);
    }

}
