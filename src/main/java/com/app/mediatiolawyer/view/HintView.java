/*
 * Covers an activity's whole window with a translucent dark layer that has a round hole over a
 * target view, rings that hole in white, and places a caller-supplied guide view beside it; one
 * tap removes it. The Builder writes straight into a single HintView's fields. show() turns the
 * target's window position into centerX and centerY, and onDraw paints from those same fields.
 * show() must therefore run after the target and the decor view have been laid out, or every
 * position and margin is computed from zero sizes.
 */
package com.app.mediatiolawyer.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 新手引导：盖住整个窗口的半透明遮罩，在目标控件处挖出圆形并画一圈轮廓，自定义引导视图放在目标旁边，点击任意处关闭。
 */
public class HintView extends FrameLayout {

    public enum Direction {
        /** 箭头向右：引导视图在目标左侧 */
        RIGHT
    }

    public enum MyShape {
        CIRCULAR
    }

    /**
     * Called after the hint has already been removed from the window.
     */
    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private final Activity activity;
    private View targetView, customGuideView;
    private int offsetX, offsetY, radius, centerX, centerY;
    private OnClickCallback onClickCallback;
    /**
     * One paint is shared by both passes of onDraw; its style and color are reset before each
     * pass.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private HintView(Activity activity) {
        super(activity);
        this.activity = activity;
        // A ViewGroup skips onDraw by default; without this the mask and the ring are never
        // painted.
        setWillNotDraw(false);
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        // These are window coordinates of the target's center; they match the decor view's own
        // coordinates because the decor view is the window's root.
        centerX = location[0] + targetView.getWidth() / 2;
        centerY = location[1] + targetView.getHeight() / 2;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        // The guide is anchored at top-right, so its right edge sits offsetX to the left of the
        // target center. With decor width 1080, centerX 950 and offsetX 40, rightMargin is 1080 -
        // 950 + 40 = 170.
        lp.rightMargin = decor.getWidth() - centerX + offsetX;
        lp.topMargin = centerY + offsetY;
        // customGuideView must not already have a parent, so each built HintView can be shown
        // once.
        addView(customGuideView, lp);
        // Being clickable and full-window, the hint takes taps meant for the views beneath it.
        setOnClickListener(v -> {
            decor.removeView(HintView.this);
            if (onClickCallback != null) {
                onClickCallback.onClickedGuideView();
            }
        });
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path mask = new Path();
        // EVEN_ODD treats the area covered by both the rectangle and the circle as outside, so the
        // circle becomes a hole; with the default radius of 0 there is no hole.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addCircle(centerX, centerY, radius, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        // Black at alpha 0xB3, about 70% opacity.
        paint.setColor(0xB3000000);
        canvas.drawPath(mask, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        // The 4 px stroke is centered on radius + 6 and spans radius + 4 to radius + 8, so a thin
        // band of mask shows between the hole and the ring.
        canvas.drawCircle(centerX, centerY, radius + 6, paint);
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance, and build() returns it as is.
         */
        private final HintView hintView;

        private Builder(Activity activity) {
            hintView = new HintView(activity);
        }

        public static Builder newInstance(Activity activity) {
            return new Builder(activity);
        }

        public Builder setTargetView(View target) {
            hintView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            hintView.customGuideView = view;
            return this;
        }

        /** x：引导视图离目标中心向左的距离，y：向下的距离 */
        public Builder setOffset(int x, int y) {
            hintView.offsetX = x;
            hintView.offsetY = y;
            return this;
        }

        /** 只有向右一种方向 */
        public Builder setDirction(Direction direction) {
            return this;
        }

        /** 挖空处只有圆形 */
        public Builder setShape(MyShape shape) {
            return this;
        }

        /** 轮廓只有圆形 */
        public Builder setOutsideShape(MyShape shape) {
            return this;
        }

        public Builder setRadius(int radius) {
            hintView.radius = radius;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            hintView.onClickCallback = callback;
            return this;
        }

        public HintView build() {
            return hintView;
        }
    }
}
