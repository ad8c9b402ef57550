/*
 * Draws a circular progress indicator with four parts: a light full ring, a gradient arc whose
 * sweep equals the stored angle, the percentage in large bold text in the centre, and three small
 * rings along the bottom that fill one after another. setPercent stores an angle of up to 360 and
 * invalidates the view. onDraw then rebuilds the centre ring bounds from the current size and
 * calls the draw helpers in a fixed order. drawColorBg turns the canvas by -90 degrees and
 * drawText turns it back by 90, so the text and small rings come out upright only because the two
 * calls run in that order. At a full 360 the small rings are skipped, and a large completion
 * bitmap and a background-coloured strip over the bottom area are drawn instead.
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
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.utils.ColorUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;

public class PloyAnimationCustomView extends View {

    /**
     * Fallback size in pixels that measure uses whenever the parent does not give an exact size.
     */
    private static final int DEFAULT_MIN_WIDTH = 400;
    /**
     * With two or more colours the arcs use a SweepGradient, and with one colour they use it flat.
     * The array is also passed to ColorUtils to pick the text colour.
     */
    private int[] doughnutColors = {Color.parseColor("#00EDFF"), Color.parseColor("#037EFF")}; //默认渐变色
    /**
     * Progress as an angle in degrees, at most 360 after setPercent. Every part of the drawing is
     * derived from it.
     */
    private float currentValue = 0; //旋转角度
    private int width;
    private int height;
    private Paint paint = new Paint();
    private RectF mRectF;
    private Context context;

    /**
     * 192dp
     */
    private int circleWidth;
    /**
     * Half of the 192 dp circle width. The centre ring's bounding square reaches this far from the
     * view centre on each side.
     */
    private int circleRadius;
    /**
     * Radius of each of the three small bottom rings. Their bounding squares are radius × 2 wide,
     * and their bottom edge sits 10 px above the bottom of the view.
     */
    private int radius;
    private int smallwidth;
    /**
     * Horizontal inset of the left and right small rings from the view edges.
     */
    private int padding;
    private Bitmap loadingDrawble;
    private Bitmap loadingDrawble1;
    private Bitmap loadingDrawble2;

    private Bitmap loadedDrawble;
    private Bitmap loadedDrawbleBig;
    /**
     * Size of the box the completed-check bitmap is stretched into. How it is set depends on which
     * constructor ran.
     */
    private int imageWidth;
    private int imageHeight;
    private int imageIngHeight;
    private int imageIngWidth;

    /**
     * This constructor sizes the check image at a fixed 32 × 10.75 dp. It takes the loading
     * image's width from the bitmap but uses a fixed 5 dp height. The two-argument constructor
     * takes all four sizes from the decoded bitmaps.
     */
    public PloyAnimationCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        circleWidth = ScreenUtils.dp2px(context, 192);
        circleRadius = circleWidth / 2;
        radius = ScreenUtils.dp2px(context, 20);
        smallwidth = ScreenUtils.dp2px(context, 2);

        padding = ScreenUtils.dp2px(context, 50);
        loadingDrawble = BitmapFactory.decodeResource(getResources(), R.mipmap.allow_approve_dafe);
        loadingDrawble1 = BitmapFactory.decodeResource(getResources(), R.mipmap.allow_approve_account);
        loadingDrawble2 = BitmapFactory.decodeResource(getResources(), R.mipmap.allow_approve_id);
        loadedDrawble = BitmapFactory.decodeResource(getResources(), R.mipmap.allow_approve_right);
        loadedDrawbleBig = BitmapFactory.decodeResource(getResources(), R.mipmap.allow_approve_big_right);
        imageWidth = ScreenUtils.dp2px(context, 32);
        imageHeight = ScreenUtils.dp2px(context, 10.75f);

        imageIngHeight = ScreenUtils.dp2px(context, 5);
        imageIngWidth = loadingDrawble.getWidth();

    }

    public PloyAnimationCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        circleWidth = ScreenUtils.dp2px(context, 192);
        circleRadius = circleWidth / 2;
        radius = ScreenUtils.dp2px(context, 20);
        smallwidth = ScreenUtils.dp2px(context, 2);

        padding = ScreenUtils.dp2px(context, 50);
        loadingDrawble = BitmapFactory.decodeResource(getResources(), R.mipmap.allow_approve_dafe);
        loadingDrawble1 = BitmapFactory.decodeResource(getResources(), R.mipmap.allow_approve_account);
        loadingDrawble2 = BitmapFactory.decodeResource(getResources(), R.mipmap.allow_approve_id);
        loadedDrawble = BitmapFactory.decodeResource(getResources(), R.mipmap.allow_approve_right);
        loadedDrawbleBig = BitmapFactory.decodeResource(getResources(), R.mipmap.allow_approve_big_right);
        imageWidth = loadedDrawble.getWidth();
        imageHeight = loadedDrawble.getHeight();

        imageIngHeight = loadingDrawble.getHeight();
        imageIngWidth = loadingDrawble.getWidth();
    }


    /**
     * Runs at the start of every onDraw, so all the geometry follows the current laid-out size.
     */
    private void resetParams() {
        width = getWidth();
        height = getHeight();
    }

    /**
     * Each helper starts from a reset paint. Otherwise the shader, style and stroke set by the
     * previous helper would carry over.
     */
    private void initPaint() {
        paint.reset();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        resetParams();

        //中间圆环
        mRectF = new RectF(
                width / 2 - circleRadius,
                height / 2 - circleRadius,
                width / 2 + circleRadius,
                height / 2 + circleRadius);

        //最外层圆环背景
        drawCircleBg(canvas, mRectF);

        //根据百分比显示的圆环
        drawColorBg(canvas, mRectF);

        //文字
        drawText(canvas);

        drawSmallCircle(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measure(widthMeasureSpec), measure(heightMeasureSpec));
    }

    /**
     * EXACTLY uses the parent's size. AT_MOST uses the smaller of 400 and the limit, so
     * wrap_content in a 300 px parent gives 300. Any other mode gives 400.
     */
    private int measure(int origin) {
        int result = DEFAULT_MIN_WIDTH;
        int specMode = MeasureSpec.getMode(origin);
        int specSize = MeasureSpec.getSize(origin);

        if (specMode == MeasureSpec.EXACTLY) { //match_parent , accurate
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {// wrap_content
            result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * @param percent 进度角度，最大 360
     */
    public void setPercent(float percent) {
        // Only values above 360 are clamped. Lower values, including negative ones, are stored
        // unchanged. invalidate schedules a new onDraw.
        this.currentValue = percent;

        if (this.currentValue > 360)
            this.currentValue = 360;

        invalidate();
    }


    /**
     * 画圆弧背景
     */
    private void drawCircleBg(Canvas canvas, RectF mRectF) {
        initPaint();
        paint.setStrokeWidth(ScreenUtils.dp2px(context, 6));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#D7E5F9"));
        paint.setAntiAlias(true);
        canvas.drawArc(mRectF, 0, 360, false, paint);
    }


    /**
     * 画圆弧的颜色背景
     */
    private void drawColorBg(Canvas canvas, RectF mRectF) {
        initPaint();
        // Rotating about the centre moves the arc's 0-degree start from 3 o'clock to 12 o'clock.
        // The rotation is not undone here; drawText reverses it.
        canvas.rotate(-90, width / 2, height / 2); //旋转一定角度 ，从高处开始显示
        paint.setStrokeWidth(ScreenUtils.dp2px(context, 6));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        //颜色填充
        if (doughnutColors.length > 1)
            paint.setShader(new SweepGradient(width / 2, height / 2, doughnutColors, null));
        else
            paint.setColor(doughnutColors[0]);

        // The sweep equals currentValue in degrees, so 180 draws half the ring.
        canvas.drawArc(mRectF, 0, currentValue, false, paint);

    }

    /**
     * 画中间的图背景
     */
    private void drawTextBg(Canvas canvas) {
        initPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#263340"));
        canvas.drawCircle(width / 2, height / 2, circleRadius * 4 / 5, paint);

    }

    /**
     * 画文字
     */
    private void drawText(Canvas canvas) {
        // Reverses the -90 rotation from drawColorBg so the text and the small rings are drawn
        // upright. If this ran before drawColorBg, the canvas would be left turned by -90.
        canvas.rotate(90, width / 2, height / 2);
        initPaint();
        // The text colour is taken from the gradient at the fraction currentValue / 360.
        paint.setColor(ColorUtils.getCurrentColor(currentValue / 360, doughnutColors));
        paint.setTextSize(ScreenUtils.dp2px(context, 60));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        // Centres the glyphs vertically. ascent is negative, so subtracting half of descent +
        // ascent puts the baseline below the centre line.
        float y = height / 2 - (paint.getFontMetrics().descent + paint.getFontMetrics().ascent) / 2;
        // The percentage is truncated, so 250 degrees gives 69.4 and prints "69".
        canvas.drawText((int) (this.currentValue / 360 * 100) + "", (width / 2), y, paint);

        initPaint();
        paint.setTextSize(ScreenUtils.dp2px(context, 20));
        paint.setColor(ColorUtils.getCurrentColor(currentValue / 360, doughnutColors));
        paint.setAntiAlias(true);
        // The % sign sits 50 px right of centre per digit, so "69" puts it 100 px right. These
        // offsets are raw pixels, not dp.
        if (((int) (this.currentValue / 360 * 100) + "").length() == 1) {
            canvas.drawText("%", (width / 2) + 50, y, paint);
        } else if (((int) (this.currentValue / 360 * 100) + "").length() == 2) {
            canvas.drawText("%", (width / 2) + 100, y, paint);
        } else if (((int) (this.currentValue / 360 * 100) + "").length() == 3) {
            canvas.drawText("%", (width / 2) + 150, y, paint);
        }

        // Only a stored 360 reaches 100, because the percent is truncated; 359.5 gives 99.
        if (100 == (int) (this.currentValue / 360 * 100)) {
            // The completion bitmap is stretched over a square 10 px larger on each side than the
            // centre ring. mRectF is overwritten here, but onDraw rebuilds it on every frame.
            mRectF = new RectF(
                    width / 2 - circleRadius - 10,
                    height / 2 - circleRadius - 10,
                    width / 2 + circleRadius + 10,
                    height / 2 + circleRadius + 10);
            canvas.drawBitmap(loadedDrawbleBig, null, mRectF, paint);

            initPaint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(255);
            paint.setColor(context.getResources().getColor(R.color.bgColor));
            // Paints a strip in bgColor from just above the small-ring row to past the bottom
            // edge, covering that whole area.
            RectF one = new RectF(0, height - radius * 2 - 15, width, height + radius);
            canvas.drawRect(one, paint);
        }

    }

    /**
     * 画第一个小圆
     */
    private void drawFistCirCle(Canvas canvas) {

        // Above 359 degrees this ring is not drawn; the other two small rings use the same check.
        if (currentValue > 359) {
            return;
        }

        //小圆环
        RectF one = new RectF(
                padding,
                height - radius * 2 - 10,
                padding + (radius * 2),
                height - 10);

        //圆环上的图片
        RectF two = new RectF(
                padding + radius - imageIngWidth / 2,
                height - radius - imageIngHeight / 2 - 10,
                padding + radius + imageIngWidth / 2,
                height - radius + imageIngHeight / 2 - 10);

        // loadedDrawble 完成时候显示的图片
        RectF success = new RectF(
                padding + radius - imageWidth / 2,
                height - radius - imageHeight / 2 - 10,
                padding + radius + imageWidth / 2,
                height - radius + imageHeight / 2 - 10);

        initPaint();
        paint.setStrokeWidth(smallwidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#6ABBF9"));
        paint.setAntiAlias(true);
        canvas.drawArc(one, 0, 360, false, paint);

        initPaint();
        paint.setStrokeWidth(smallwidth);
        paint.setColor(Color.parseColor("#0292FF"));

        paint.setStyle(Paint.Style.STROKE);
        //颜色填充
        if (doughnutColors.length > 1)
            paint.setShader(new SweepGradient(width / 2, height / 2, doughnutColors, null));
        else
            paint.setColor(doughnutColors[0]);

        // This ring fills three times as fast as the big one, so 0 to 120 degrees map to a 0 to
        // 360 sweep; 60 gives 180. Past 120 the sweep goes over 360 and the full circle is drawn.
        canvas.drawArc(one, 0, currentValue * 3, false, paint);

        // The loading icon shows until the first third is reached, then the check replaces it.
        if (currentValue < 120) {
            canvas.drawBitmap(loadingDrawble, null, two, paint);
        } else {
            canvas.drawBitmap(loadedDrawble, null, success, paint);
        }

    }

    /**
     * 画第二个小圆
     */
    private void drawTwoCirCle(Canvas canvas) {

        if (currentValue > 359) {
            return;
        }

        //小圆环
        RectF two = new RectF(
                width / 2 - radius,
                height - radius * 2 - 10,
                width / 2 + radius,
                height - 10);

        //圆环上的图片
        RectF threeWord = new RectF(
                width / 2 - imageIngWidth / 2,
                height - radius - imageIngHeight / 2 - 10,
                width / 2 + imageIngWidth / 2,
                height - radius + imageIngHeight / 2 - 10);

        //success
        RectF success = new RectF(
                width / 2 - imageWidth / 2,
                height - radius - imageHeight / 2 - 10,
                width / 2 + imageWidth / 2,
                height - radius + imageHeight / 2 - 10);


        initPaint();
        paint.setStrokeWidth(smallwidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#6ABBF9"));
        paint.setAntiAlias(true);
        canvas.drawArc(two, 0, 360, false, paint);

        initPaint();
        paint.setStrokeWidth(smallwidth);
        paint.setColor(Color.parseColor("#0292FF"));

        paint.setStyle(Paint.Style.STROKE);
        //颜色填充
        if (doughnutColors.length > 1)
            paint.setShader(new SweepGradient(width / 2, height / 2, doughnutColors, null));
        else
            paint.setColor(doughnutColors[0]);

        // The second ring starts filling at 120 degrees; 180 gives (180 - 120) × 3 = 180 of sweep.
        if (currentValue > 120) {
            canvas.drawArc(two, 0, (currentValue - 120) * 3, false, paint);
        }
        // This ring's icon switches to the check at 240 degrees.
        if (currentValue < 240) {
            canvas.drawBitmap(loadingDrawble1, null, threeWord, paint);
        } else {
            canvas.drawBitmap(loadedDrawble, null, success, paint);
        }


    }

    /**
     * 画第三个小圆
     */
    private void drawThreeCirCle(Canvas canvas) {

        if (currentValue > 359) {
            return;
        }

        //小圆环
        RectF three = new RectF(
                width - padding - (radius * 2),
                height - radius * 2 - 10,
                width - padding,
                height - 10);
        //圆环上的图片
        RectF lastword = new RectF(
                width - padding - radius - imageIngWidth / 2,
                height - radius - imageIngHeight / 2 - 10,
                width - padding - radius + imageIngWidth / 2,
                height - radius + imageIngHeight / 2 - 10);
        //success 是成功后显示的图片
        RectF success = new RectF(
                width - padding - radius - imageWidth / 2,
                height - radius - imageHeight / 2 - 10,
                width - padding - radius + imageWidth / 2,
                height - radius + imageHeight / 2 - 10);


        initPaint();
        paint.setStrokeWidth(smallwidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#6ABBF9"));
        paint.setAntiAlias(true);
        canvas.drawArc(three, 0, 360, false, paint);

        initPaint();
        paint.setStrokeWidth(smallwidth);
        paint.setColor(Color.parseColor("#0292FF"));

        paint.setStyle(Paint.Style.STROKE);
        //颜色填充
        if (doughnutColors.length > 1)
            paint.setShader(new SweepGradient(width / 2, height / 2, doughnutColors, null));
        else
            paint.setColor(doughnutColors[0]);

        // The third ring fills over 240 to 360; 300 gives (300 - 240) × 3 = 180 of sweep.
        if (currentValue > 240) {
            canvas.drawArc(three, 0, (currentValue - 240) * 3, false, paint);
        }
        if (currentValue < 360) {
            canvas.drawBitmap(loadingDrawble2, null, lastword, paint);
        } else {
            canvas.drawBitmap(loadedDrawble, null, success, paint);
        }

    }

    /**
     * Draws left, middle and right. Each ring works out from currentValue alone whether to show
     * and how far to fill.
     */
    private void drawSmallCircle(Canvas canvas) {
        //画第一个圆
        drawFistCirCle(canvas);
        //画第二个圆
        drawTwoCirCle(canvas);
        //画第三个圆
        drawThreeCirCle(canvas);
    }

}
