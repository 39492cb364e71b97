/*
 * Lets the user trace a free-hand outline over a bitmap and cuts out the enclosed area. init must
 * be called first because it creates the paints and the path. A touch-down starts a path and a
 * bounding rectangle, each move extends both, and touch-up closes the path and runs cutImage.
 * cutImage clips a full-size copy of the source to the path, crops it to the rectangle and, if a
 * listener is set, notifies it. Afterwards onDraw shows the dimmed source with the cut centred on
 * top, and touches are ignored until reCutImage.
 */
package io.github.fensalio.Ninja.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Browser.BrowserSettings;

public class FreeCutView extends View {

    /**
     * Drawn at the view origin, so touch coordinates map directly onto its pixels.
     */
    private Bitmap mSourceBitmap;
    private Bitmap mCutBitmap;
    private Paint mBitmapPaint;
    private Paint mPathPaint;
    private Paint mWhitePaint;
    private Path mPath;
    /**
     * True after a successful cut; it makes onDraw show the result and makes onTouchEvent ignore
     * input.
     */
    private boolean cutImage;
    /**
     * Integer bounding box of the traced stroke; coordinates are truncated by the int casts.
     */
    private Rect mPathRect = new Rect();
    private CutOverListener cutOverListener;

    public FreeCutView(Context context) {
        super(context);
    }

    public FreeCutView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public FreeCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FreeCutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void init(Bitmap mBitmap) {
        mSourceBitmap = mBitmap;
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathPaint.setColor(0xFF00FF00);  //设置未剪裁区域颜色
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeWidth(8);

        // Dashes of 12 px separated by 8 px gaps, starting with a phase offset of 1.
        PathEffect effects = new DashPathEffect(new float[]{12, 8, 12, 8}, 1);
        mPathPaint.setPathEffect(effects);

        mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Colour of the outline stroked around the cut region, matched to the night or day
        // background.
        if (BrowserSettings.isNightModel(getContext())) {
            mWhitePaint.setColor(getResources().getColor(R.color.night_normal)); //设置剪裁区域颜色
        } else {
            mWhitePaint.setColor(Color.WHITE);
        }
        mWhitePaint.setStyle(Paint.Style.STROKE);
        mWhitePaint.setStrokeWidth(8);

        mPath = new Path();

        cutImage = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSourceBitmap != null) {
            if (cutImage) {
                canvas.drawBitmap(mSourceBitmap, 0, 0, mBitmapPaint);  //绘制原始图片
                // Black with alpha 0x70 (about 44%) dims the source so the cut stands out.
                canvas.drawColor(0x70000000); //绘制一层阴影
                // The cut is centred rather than drawn at its original place; for example, with a
                // 1080 px wide source and a 100 px wide cut, x = (1080 - 100) / 2 = 490.
                canvas.drawBitmap(mCutBitmap, (mSourceBitmap.getWidth() - mCutBitmap.getWidth()) / 2,
                        (mSourceBitmap.getHeight() - mCutBitmap.getHeight()) / 2, mBitmapPaint);
            } else {
                canvas.drawBitmap(mSourceBitmap, 0, 0, mBitmapPaint);  //绘制原始图片
                canvas.drawPath(mPath, mPathPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After a cut, no new outline can be started until reCutImage clears the flag.
        if (cutImage)
            return false;
        float x, y;

        switch (event.getAction()) {
            // Returning true on down is needed for this view to receive the following move and up
            // events.
            case MotionEvent.ACTION_DOWN:
                cutImage = false;
                x = event.getX();
                y = event.getY();
                mPathRect.left = (int) x;
                mPathRect.right = (int) x;
                mPathRect.top = (int) y;
                mPathRect.bottom = (int) y;

                // Discards any earlier outline so every gesture starts a fresh path.
                mPath.rewind();
                mPath.moveTo(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();
                updatePathRect(x, y);
                mPath.lineTo(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                x = event.getX();
                y = event.getY();
                updatePathRect(x, y);
                // Closing joins the last point to the first, so the enclosed area can be used as a
                // clip.
                mPath.close();
                cutImage();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Grows the rectangle only outward, so it always bounds every point seen since the touch-down.
     */
    private void updatePathRect(float x, float y) {
        if (x < mPathRect.left) {
            mPathRect.left = (int) x;
        }
        if (x > mPathRect.right) {
            mPathRect.right = (int) x;
        }
        if (y < mPathRect.top) {
            mPathRect.top = (int) y;
        }
        if (y > mPathRect.bottom) {
            mPathRect.bottom = (int) y;
        }
    }

    private void cutImage() {
        // Points dragged beyond the left or top edge give negative values, which are raised to 0
        // here.
        if(mPathRect.right < 0){
            mPathRect.right = 0;
        }
        if(mPathRect.left < 0){
            mPathRect.left = 0;
        }
        if(mPathRect.top < 0){
            mPathRect.top = 0;
        }
        if(mPathRect.bottom <0){
            mPathRect.bottom = 0;
        }
        // keep the rect inside the source bitmap
        if(mPathRect.right > mSourceBitmap.getWidth()){
            mPathRect.right = mSourceBitmap.getWidth();
        }
        if(mPathRect.bottom > mSourceBitmap.getHeight()){
            mPathRect.bottom = mSourceBitmap.getHeight();
        }
        // A box narrower or shorter than 5 px only shows a toast; cutImage stays false, so the
        // user can trace again.
        if(mPathRect.right-mPathRect.left<5 || mPathRect.bottom-mPathRect.top<5){
            Toast.makeText(getContext(), R.string.cut_rect_small,Toast.LENGTH_SHORT).show();
        }else{
            // Made the same size as the source so path coordinates line up with source pixels
            // before cropping.
            mCutBitmap = Bitmap.createBitmap(mSourceBitmap.getWidth(),
                    mSourceBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(mCutBitmap);  //空白bitmap
            canvas.clipPath(mPath, Region.Op.INTERSECT);   //裁剪path
            canvas.drawBitmap(mSourceBitmap, 0, 0, mBitmapPaint); //获取path里面的内容
            canvas.drawPath(mPath, mWhitePaint);    //绘制path边框
            int width = mPathRect.right - mPathRect.left;
            int height = mPathRect.bottom - mPathRect.top;
            // Crops to the bounding box; for example, left 10, right 110, top 20 and bottom 70
            // give a 100 x 50 bitmap taken from (10, 20).
            mCutBitmap = Bitmap.createBitmap(mCutBitmap, mPathRect.left, mPathRect.top, width, height);
            cutImage = true;
            invalidate();

            if (cutOverListener != null) {
                cutOverListener.cutOver();
            }
        }
    }

    public Bitmap saveCutImage() {
        return mCutBitmap;
    }

    public Bitmap saveOriginalImage() {
        return mSourceBitmap;
    }

    /**
     * Clears the outline but keeps mCutBitmap, so saveCutImage still returns the previous cut
     * until a new one succeeds.
     */
    public void reCutImage() {
        cutImage = false;
        mPath.rewind();
        Toast.makeText(getContext(), R.string.shot_tips, Toast.LENGTH_SHORT).show();
        invalidate();
    }

    /**
     * Recycles both bitmaps; after this they must not be drawn or returned for use, so it belongs
     * at the end of the view's life.
     */
    public void onDestory() {
        if (mSourceBitmap != null && !mSourceBitmap.isRecycled()) {
            mSourceBitmap.recycle();
        }
        if (mCutBitmap != null && !mCutBitmap.isRecycled()) {
            mCutBitmap.recycle();
        }
        System.gc();
    }

    public interface CutOverListener{
        void cutOver();
    }

    public void setCutOverListener(CutOverListener cutOverListener){
        this.cutOverListener = cutOverListener;
    }
}
