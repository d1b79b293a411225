/*
 * Manages a draggable floating logo and its attached menu view, each added through the
 * WindowManager as an attached-dialog window, behind one shared instance from getInstance.
 * initialize must run first: it builds the main-looper handler, reads the display size and bitmap
 * sizes, and creates both views with their layout params. Then addViews attaches them hidden,
 * setFloatViewShown toggles them, and removeViews detaches them. Touches go through
 * LogoTouchListener, which drags the logo and on release calls animateToEdge to glide it to the
 * left or right edge. Clicks go through LogoClickListener into applyLogoState and
 * updateFloatViewPosition. logoState records edge and visibility; StateChangeTask, posted 3000 ms
 * after activity, steps an idle logo from full to half-hidden to dimmed and saves its position in
 * shared preferences.
 */
package com.torrora.android.sdk.view.gesture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.bean.QGUserBindInfo;
import com.torrora.android.sdk.model.InitData;
import com.torrora.android.sdk.resource.ResourceIds;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.UserInfoManager;
import com.torrora.android.sdk.login.NoticeDialog;
import com.torrora.android.sdk.utils.log.QGLog;
import com.torrora.android.sdk.view.floatv.QGCustomerFloatView;

/**
 * 悬浮窗管理类
 * 管理悬浮窗 LOGO，用户按下、移动、释放处理
 * 悬浮窗左右自动靠边，带抛物线、反弹效果
 * 根据位置自适应大小显示
 * 悬浮菜单展开处理
 * */
public class FloatManager implements Handler.Callback {

    /**
     * Set by initialize and cast to Activity there, so it must be an Activity; also used for
     * preferences, resources and starting the SDK service.
     */
    public Context context;
    /**
     * Built on the context's main looper with this class as callback; it runs stateTask and the
     * menu expand and collapse messages.
     */
    public Handler handler;
    /**
     * Filled once in initialize; widthPixels picks the left or right half and the right-edge x,
     * and heightPixels bounds the bounce.
     */
    public DisplayMetrics displayMetrics;
    public WindowManager windowManager;
    /**
     * Enabled and disabled by setFloatViewShown along with the logo's visibility.
     */
    public OrientationEventListener orientationListener;

    /**
     * Last action state read from floatView.getCurrActionState(); dragging and menu placement act
     * only in states 21 and 22.
     */
    public int contentState;

    public ImageView logoImage;
    /**
     * Holds one of the LOGO_STATE constants; applyLogoState reads the old value before overwriting
     * it.
     */
    public int logoState;
    /**
     * True when the display is taller than wide; it picks which axis marginY corrects during a
     * drag.
     */
    public boolean isPortrait;
    /**
     * Stays null unless assigned; when null, applyLogoState skips the status-bar shift for rotated
     * half states.
     */
    public Rect safeArea = null;

    public int logoHeight;
    public int logoWidth;
    /**
     * Computed as (floatSize - logoHeight) / 2, and since floatSize equals logoHeight it is 0.
     */
    public int logoOffsetY;

    /**
     * Size of the half-hidden icon bitmap; the logo window takes this width in the half and dim
     * states.
     */
    public int contentHeight;
    public int contentWidth;

    /**
     * Offsets that centre the half icon on the full square, e.g. floatSize 120 and contentHeight
     * 100 give 10; entering a half state adds it to y, and returning to full subtracts it.
     */
    public int contentOffsetY;
    public int contentOffsetX;
    /**
     * Side of the square full-logo window in pixels, taken from the main icon bitmap height.
     */
    public int floatSize;
    public int rotation;
    /**
     * Time of the last accepted click, used to drop clicks less than 700 ms apart.
     */
    public long lastClickTime;

    public LogoTouchListener touchListener;
    public LogoClickListener clickListener;

    /**
     * Mutated by dragging, the edge animation and state changes; each change takes effect only
     * after updateLogoLayout.
     */
    public WindowManager.LayoutParams logoLayoutParams;

    public FloatMenuListener menuListener;
    public QGCustomerFloatView floatView;

    public WindowManager.LayoutParams floatLayoutParams;

    public StateChangeTask stateTask;

    /**
     * The most recently started edge animation, kept so removeViews can cancel it before detaching
     * the logo.
     */
    private ValueAnimator edgeAnimator;

    /**
     * Holder idiom: the instance is created when InstanceHolder is first loaded, i.e. on the first
     * getInstance call.
     */
    public static class InstanceHolder{
        public static FloatManager instance = new FloatManager();
    }

    public static FloatManager getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * Reads the last saved logo position from the "floatview" preferences; if nothing has been
     * saved, the result is (0, 80).
     */
    public final Point getFloatViewPos(){
        SharedPreferences phoneSP = context.getSharedPreferences("floatview", Context.MODE_PRIVATE);
        int x = phoneSP.getInt("floatview.x", 0);
        int y = phoneSP.getInt("floatview.y", 80);
        QGLog.d("QGFloatManager", "getFloatViewPos x=" + x + " y=" + y);

        return new Point(x, y);
    }

    /**
     * apply() commits the edit to memory at once and writes it to disk in the background.
     */
    public final void saveFloatViewPos(int x, int y){
        QGLog.d("QGFloatManager", "saveFloatViewPos x=" + x + " y=" + y);
        SharedPreferences phoneSP = context.getSharedPreferences("floatview", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = phoneSP.edit();
        ed.putInt("floatview.x", x);
        ed.putInt("floatview.y", y);
        ed.apply();
    }

    /**
     * Looks up the platform status_bar_height dimension by name; getIdentifier returns 0 when it
     * is absent, so the result falls back to 0.
     */
    public final int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    /**
     * Wires the touch and click listeners to the logo; resetMenu runs only once floatView exists,
     * so the first call from initialize skips it.
     */
    public final void initLogoView(){
        logoImage.setImageResource(ResourceIds.DrawableIds.floatMainIcon);
        logoImage.setScaleType(ImageView.ScaleType.CENTER);
        logoImage.setClickable(true);
        logoImage.setOnTouchListener(touchListener);
        logoImage.setOnClickListener(clickListener);
        if(floatView !=null){
            floatView.resetMenu();
        }
    }

    /**
     * Restores the saved position into a square floatSize window anchored top-left.
     * FLAG_NOT_FOCUSABLE leaves key input with the activity, and FLAG_LAYOUT_NO_LIMITS allows
     * positions partly off screen.
     */
    public final void initLogoParams(){
        try{
            logoLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            logoLayoutParams.format = PixelFormat.RGBA_8888;
            logoLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            logoLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            Point pos = getFloatViewPos();
            logoLayoutParams.x = pos.x;
            logoLayoutParams.y = pos.y;
            logoLayoutParams.width = floatSize;
            logoLayoutParams.height = floatSize;
        } catch (IllegalArgumentException e){
            e.printStackTrace();
            Log.e("QGFloatManager", "22222" +e.getMessage());
        }
        // updateViewLayout throws for a view not attached to the window manager, so the push
        // happens only once the logo has a parent.
        if(logoImage.getParent()!=null){
            updateLogoLayout();
        }
    }

    public final void updateLogoLayout(){
        windowManager.updateViewLayout(logoImage, logoLayoutParams);
    }

    /**
     * Closes the menu in states 23 or 24, does nothing unless the state is 21 or 22, and otherwise
     * places the menu beside a fully shown logo. It overlaps the menu with 40% of the logo: on the
     * left, floatSize 120 and x 0 give floatX 48; on the right, a 1080 px width and a 400 px menu
     * give 1080 - 48 - 400 = 632.
     */
    public void updateFloatViewPosition(){
        if(contentState== 24 || contentState== 23){
            floatView.closeMenu();
            return;
        }
        if(contentState!=21 && contentState!=22){
            return;
        }
        int floatX = -1;
        if(logoState==LOGO_STATE_LEFT_FULL){
            floatX = (int) (floatSize * 0.4 + logoLayoutParams.x);
        }
        if(logoState==LOGO_STATE_RIGHT_FULL){
            floatX = (int) (displayMetrics.widthPixels - floatSize * 0.4 - floatView.getViewTotalWidth());
        }
        int floatY = logoLayoutParams.y+ logoOffsetY;
        // floatX is still -1 when logoState is neither full state, so a half, dim or dragging logo
        // never shows the menu.
        if(floatX>=0){
            floatLayoutParams.x = floatX;
            floatLayoutParams.y = floatY;
            floatView.setVisibility(View.VISIBLE);
            windowManager.updateViewLayout(floatView, floatLayoutParams);
            if(logoState==LOGO_STATE_LEFT_FULL){
                floatView.showLeftMenu();
            }
            if(logoState==LOGO_STATE_RIGHT_FULL){
                floatView.showRightMenu();
            }
        }
    }

    /**
     * Drags the logo with the finger and feeds move samples to the velocity tracker; on release it
     * starts the edge animation and reports whether the gesture was a drag.
     */
    public class LogoTouchListener implements View.OnTouchListener {
        public float lastRawX;
        public float lastRawY;
        /**
         * Path length in pixels since ACTION_DOWN; the compound assignment truncates each sum back
         * to int.
         */
        public int movement = 0;

        /**
         * Finger offset inside the logo at ACTION_DOWN, subtracted during moves so the logo does
         * not jump to put its corner under the finger.
         */
        public int xInLogo = 0;
        public int yInLogo = 0;

        /**
         * Gap between the raw screen coordinate and the window coordinate along one axis, measured
         * at ACTION_DOWN. For example, rawY 300, yInLogo 20 and layout y 200 give 80, which each
         * move subtracts so the logo stays under the finger.
         */
        public int marginY =0;

        public VelocityTracker velocityTracker = new VelocityTracker();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch event restarts the 3000 ms idle countdown, so the logo never shrinks
            // during a gesture.
            handler.removeCallbacks(stateTask);
            handler.postDelayed(stateTask, 3000);

            // Returning false in any other state leaves the event unconsumed and skips dragging
            // entirely.
            contentState =floatView.getCurrActionState();

            switch (contentState) {
                case 21:
                case 22:
                    break;
                default:
                    return false;
            }
            // Restores the full square from a half or dim state before moving; on later events
            // logoState is already DRAGGING, so only the icon and alpha are set again.
            applyLogoState(LOGO_STATE_DRAGGING);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    movement = 0;
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    xInLogo = (int)event.getX();
                    yInLogo = (int)event.getY();
                    // A negative window position, possible in half states, counts as 0 when
                    // measuring the margin.
                    int layoutX = Math.max(logoLayoutParams.x, 0);
                    int layoutY = Math.max(logoLayoutParams.y, 0);
                    if(isPortrait){
                        marginY = (int)(lastRawY- yInLogo - layoutY);
                    }else {
                        marginY = (int)(lastRawX - xInLogo - layoutX);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = event.getRawX() - lastRawX;
                    float deltaY = event.getRawY() - lastRawY;
                    // Accumulates the straight-line distance of each step; this total separates a
                    // tap from a drag on release.
                    movement += Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                    velocityTracker.addMovement(event);

                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    // New window position is the raw finger position minus the in-logo offset,
                    // then minus the margin on the axis chosen by isPortrait.
                    logoLayoutParams.x = (int) (event.getRawX() - xInLogo);
                    logoLayoutParams.y = (int) (event.getRawY() - yInLogo);
                    if(isPortrait){
                        logoLayoutParams.y -= marginY;
                    }else {
                        logoLayoutParams.x -= marginY;
                    }
                    updateLogoLayout();
                    break;
                case MotionEvent.ACTION_UP:
                    velocityTracker.addMovement(event);
                    boolean moved = true;
                    // Five pixels or less of total travel counts as a tap.
                    if (movement <= 5) {
                        moved = false;
                    }
                    movement = 0;
                    xInLogo = 0;
                    yInLogo = 0;
                    // Type 2 chooses the edge from the combined speed and animates with
                    // BounceEvaluator; it runs for taps as well as drags.
                    animateToEdge(logoLayoutParams, velocityTracker, 2);     // 拖动贴边缩小

                    lastRawX = 0;
                    lastRawY = 0;
                    // 如果移动距离不超过5，则认为是点击切换边缘状态
                    if (!moved) {
                        // A tap snaps to the full state of the nearer side by comparing x with
                        // half the screen width.
                        if (logoLayoutParams.x < displayMetrics.widthPixels / 2) {
                            applyLogoState(LOGO_STATE_LEFT_FULL);
                        } else {
                            applyLogoState(LOGO_STATE_RIGHT_FULL);
                        }
                    }
                    // Returning false for a tap lets the view's normal touch handling run, so
                    // LogoClickListener still receives the click; returning true for a drag
                    // consumes it.
                    return moved;
            }

            return false;
        }
    }

    /**
     * Interpolates x linearly and simulates y under constant acceleration with damped bounces
     * between minBound and maxBound. Its speed and acceleration are seeded from the start point on
     * the first call, so each instance serves one animation only.
     */
    public class BounceEvaluator implements TypeEvaluator {
        public int duration = 1;
        public float currentX;
        public float upperDamping = 0.9f;
        public float lowerDamping = 0.7f;
        public float speedX;
        public float speedY;
        public float positionY;
        public int minBound;
        public int maxBound;
        public boolean initialized = false;
        public float velocityDelta;
        public float lastFraction;
        public float lastSpeed;
        public boolean moving = true;

        public BounceEvaluator(float upperDamping, float lowerDamping, int minBound, int maxBound, int duration) {
            // A negative upperDamping, or a lowerDamping outside 0..1, is ignored and the default
            // kept.
            if (upperDamping >= 0) {
                this.upperDamping = upperDamping;
            }
            if (lowerDamping >= 0 && lowerDamping <= 1) {
                this.lowerDamping = lowerDamping;
            }
            this.minBound = minBound;
            this.maxBound = maxBound;
            this.duration = duration;
        }

        @Override
        public Object evaluate(float fraction, Object start, Object end) {
            PointData startPoint = (PointData) start;
            PointData endPoint = (PointData) end;
            // The first evaluate call seeds speedX from getOffsetX and speedY from getOffsetY of
            // the start point; later calls reuse the running state.
            if (!initialized) {
                initialized = true;
                positionY = startPoint.y;
                speedX = startPoint.getOffsetX();
                speedY = startPoint.getOffsetY();
                lastSpeed = speedX;
                lastFraction = fraction;
                moving = true;
            }
            currentX = startPoint.x + fraction * (endPoint.x - startPoint.x);

            if (moving) {
                // speedX acts as the vertical velocity and speedY as a constant acceleration; the
                // velocity grows by the fraction step times acceleration times the duration in
                // seconds. For example, a step of 0.1 with acceleration 2000 over 500 ms adds 100
                // px/s.
                speedX += (fraction - lastFraction) * speedY * duration / 1000;
                // Displacement from v² - v0² = 2·a·d; from 0 to 100 px/s with a = 2000 this moves
                // y by 10000 / 4000 = 2.5 px.
                velocityDelta = (speedX * speedX - lastSpeed * lastSpeed) / (2 * speedY);
                positionY += velocityDelta;
                // Crossing a bound reflects the overshoot back inside and reverses the velocity:
                // 0.9 of it is kept at the top, e.g. -10 becomes 10, and 0.7 at the bottom.
                if (positionY < minBound) {
                    positionY = minBound - (positionY - minBound);
                    speedX = -speedX * upperDamping;
                }
                if (positionY > maxBound) {
                    positionY = maxBound - (positionY - maxBound);
                    speedX = -speedX * lowerDamping;
                    // Once the height a bottom bounce could still reach, v² / (2a), is under 20
                    // px, motion stops and y stays pinned at maxBound for the rest of the
                    // animation.
                    if (speedX * speedX / (2 * speedY) < 20) {
                        moving = false;
                        positionY = maxBound;
                    }
                }
                lastFraction = fraction;
                lastSpeed = speedX;
            }

            return new PointData(currentX, positionY);
        }
    }

    /**
     * Interpolates x linearly; when accelerator is set, y follows y0 + v·f + ½·a·f² in the
     * animation fraction, seeded once from the start point's offsets, otherwise y stays at the
     * start value.
     */
    public class FlingEvaluator implements TypeEvaluator {
        public boolean accelerator = false;
        public float startSpeedX;
        public float startSpeedY;
        public boolean started = false;

        public FlingEvaluator(boolean accelerator) {
            this.accelerator = accelerator;
        }

        @Override
        public Object evaluate(float fraction, Object start, Object end) {
            PointData startPoint = (PointData) start;
            PointData endPoint = (PointData) end;

            if (!started) {
                started = true;
                startSpeedX = startPoint.getOffsetX();
                startSpeedY = startPoint.getOffsetY();
            }

            int currentX = (int) (startPoint.x + fraction * (endPoint.x - startPoint.x));
            int currentY;

            if (accelerator) {
                currentY = (int) (startPoint.y + startSpeedX * fraction + 0.5 * startSpeedY * fraction * fraction);
            } else {
                currentY = (int) startPoint.y;
            }

            return new PointData(currentX, currentY);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void animateToEdge(final WindowManager.LayoutParams lp, VelocityTracker velocityTracker, int layoutType) {

        int edge = 0;
        int duration = 500;     // 拖动效果时间
        boolean needSpeed = false;

        // Velocities must be computed before any average or sample is read below.
        velocityTracker.computeVelocity();      // 计算当前速度

        switch (layoutType) {
            case 1:        // 按水平平均速度判断
                // Above 1500 px/s to the right or left forces that edge; otherwise the side of the
                // screen's centre line decides.
                if (velocityTracker.getAverageSpeedX() > 1500) {
                    needSpeed = true;
                    edge = 2;
                } else if (velocityTracker.getAverageSpeedX() < -1500) {
                    needSpeed = true;
                    edge = 1;
                } else if (lp.x < displayMetrics.widthPixels / 2) {
                    edge = 1;
                } else {
                    edge = 2;
                }
                break;
            case 2:        // 按合速度判断
                float averageSpeed = 0f;
                // Mean magnitude of the sampled velocities; it stays 0 when there are no samples
                // or the tracker is not valid, so position decides. Samples of (1200, 900) give
                // exactly 1500, which is not above the threshold.
                if(velocityTracker.velocitySamples!=null && velocityTracker.velocitySamples.size()!=0 && velocityTracker.valid){
                    if(!velocityTracker.valid||velocityTracker.velocitySamples==null){
                        averageSpeed =0f;
                    }else {
                        float sum = 0;
                        for(VelocityTracker.VelocitySample sample : velocityTracker.velocitySamples) {
                            sum += (float) Math.sqrt(sample.speedY*sample.speedY+sample.speedX*sample.speedX);
                        }
                        averageSpeed = sum/ velocityTracker.velocitySamples.size();
                    }
                }
                if (averageSpeed > 1500) {
                    float lastSpeedX = 0f;
                    if(velocityTracker.velocitySamples!=null&& velocityTracker.velocitySamples.size()!=0 && velocityTracker.valid){
                        // A fast gesture picks its edge by the sign of the last sample's x speed;
                        // zero or positive goes right.
                        lastSpeedX = velocityTracker.velocitySamples.get(velocityTracker.velocitySamples.size()-1).speedX;
                    }
                    if (lastSpeedX < 0) {
                        edge = 1;
                    } else {
                        edge = 2;
                    }
                    needSpeed = true;
                } else if (lp.x < displayMetrics.widthPixels / 2) {
                    edge = 1;
                } else {
                    edge = 2;
                }
                break;
        }
        // 计算校正后终点位置
        int startX = lp.x;
        int startY = lp.y;

        int endX;
        if (edge == 1) {
            endX = 0;
        } else {
            endX = displayMetrics.widthPixels - floatSize;
        }
        // endY equals startY, so offsetY is always 0 and the edge move is purely horizontal.
        int endY = lp.y;

        int offsetX = endX - startX;   // 目标与当前位置之间的差距
        int offsetY = endY - startY;

        float averageSpeedX = velocityTracker.getAverageSpeedX();
        float averageSpeedY = 0f;
        // Mean of the sampled vertical speeds, with the same empty or invalid fallback of 0.
        if(velocityTracker.velocitySamples!=null && velocityTracker.velocitySamples.size()!=0 && velocityTracker.valid){
            if(!velocityTracker.valid||velocityTracker.velocitySamples==null){
                averageSpeedY =0f;
            }else {
                float sum = 0;
                for(VelocityTracker.VelocitySample sample : velocityTracker.velocitySamples) {
                    sum += sample.speedY;
                }
                averageSpeedY = sum/ velocityTracker.velocitySamples.size();
            }
        }

        // Samples are dropped here so the next gesture starts from an empty tracker.
        velocityTracker.touchSamples.clear();
        velocityTracker.reset();

        TypeEvaluator typeEvaluator;
        int speedX;
        int speedY;
        float accelerationY;
        if (!needSpeed) {
            // Without a fling, a plain linear move over the default 500 ms is used.
            typeEvaluator = new TypeEvaluator() {
                @Override
                public Object evaluate(float fraction, Object startValue, Object endValue) {
                    PointData start = (PointData) startValue;
                    PointData end = (PointData) endValue;
                    int x = (int) (start.x + fraction * (end.x - start.x));
                    int y = (int) (start.y + fraction * (end.y - start.y));
                    return new PointData(x, y);
                }
            };
            speedX = 0;
            speedY = 0;
            accelerationY = 0f;
        } else if (layoutType == 1) {
            // Converts the offset into px per second for a 500 ms move, e.g. offsetX 300 gives
            // 600.
            speedX = offsetX * 1000 / 500;     // 按照500时间，将耗时转换为1秒对应的距离
            speedY = (int) (speedX * averageSpeedY / averageSpeedX);
            typeEvaluator = new FlingEvaluator(needSpeed);
            // Chosen so that speedY + ½·accelerationY equals offsetY.
            accelerationY = (offsetY - speedY) * 2;
        } else if (layoutType == 2) {
            // Horizontal speed is held at 300 px/s or more so the duration stays bounded: offsetX
            // 600 at 300 px/s gives 2000 ms, and at 1500 px/s gives 400 ms. An exact 0 becomes
            // -300.
            if (Math.abs(averageSpeedX) < 300f) {
                if (averageSpeedX > 0) {
                    averageSpeedX = 300f;
                } else {
                    averageSpeedX = -300f;
                }
            }
            duration = (int) Math.abs(offsetX * 1000 / averageSpeedX);
            // The bounce runs between the top of the screen and the lowest y at which the full
            // square still fits.
            typeEvaluator = new BounceEvaluator(0.9f, 0.7f, 0, displayMetrics.heightPixels - floatSize, duration);
            speedY = (int) averageSpeedY;
            speedX = 0;
            accelerationY = 2000f;
        } else {
            typeEvaluator = null;
            speedX = 0;
            speedY = 0;
            accelerationY = 0f;
        }

        // The start point carries speeds and acceleration for the evaluator; the end point only
        // fixes the target x and y.
        final ValueAnimator animator = ValueAnimator.ofObject(typeEvaluator,
                new PointData(startX, startY, speedX, speedY, 0f, accelerationY),
                new PointData(endX, endY));

        final int edge2 = edge;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointData point = (PointData) animation.getAnimatedValue();
                lp.x = (int) point.x;
                lp.y = (int) point.y;
                if (edge2 == 1) {
                    applyLogoState(LOGO_STATE_LEFT_FULL);
                } else {
                    applyLogoState(LOGO_STATE_RIGHT_FULL);
                }
                updateLogoLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the move the idle countdown is re-armed and the final position saved.
                handler.postDelayed(stateTask, 3000);
                saveFloatViewPos(lp.x, lp.y);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // A pending idle step is cancelled so the logo does not shrink while still moving.
                handler.removeCallbacks(stateTask);
            }
        });
        // The decelerate interpolator eases the fraction before it reaches the evaluator, so
        // motion slows toward the edge.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(duration);
        edgeAnimator = animator;
        animator.start();
    }

    /**
     * Keeps the whole window inside the display: x within 0..width - lp.width and y within
     * 0..height - lp.height. For example, width 1080, lp.width 60 and x 1100 give 1020.
     */
    public final void clampToScreen(WindowManager.LayoutParams lp) {
        //moving to the left of the screen
        lp.x = (lp.x < 0) ? 0 : lp.x;
        //moving to the right of the screen
        lp.x = (lp.x > (displayMetrics.widthPixels - lp.width)) ? displayMetrics.widthPixels - lp.width : lp.x;
        //moving to the top of the screen
        lp.y = (lp.y < 0) ? 0 : lp.y;
        //moving to the bottom of the screen
        lp.y = (lp.y > (displayMetrics.heightPixels - lp.height)) ? displayMetrics.heightPixels - lp.height : lp.y;
    }

    /**
     * Runs after 3000 ms without activity and moves the logo one step: full to half-hidden, half
     * to dimmed. A dimmed logo stays as it is and its position is not saved again. A full logo
     * whose menu is open (state 24 on the left, 23 on the right) has the menu closed instead of
     * shrinking.
     */
    public class StateChangeTask implements Runnable {
        @Override
        public void run() {
            QGLog.d("QGFloatManager", "ChangeStateTask logoState = " + logoState + ", contentState = " + contentState);
            switch (logoState) {
                case LOGO_STATE_LEFT_DIM:
                case LOGO_STATE_RIGHT_DIM:
                    // 已是半透明状态，不再保存位置
                    return;
                case LOGO_STATE_LEFT_HALF:
                    applyLogoState(LOGO_STATE_LEFT_DIM);
                    break;
                case LOGO_STATE_LEFT_FULL:
                    if (contentState == 24) {
                        floatView.closeMenu();
                    } else if (contentState==22 || contentState==21){
                        if (logoImage != null) {
                            logoImage.setImageResource(ResourceIds.DrawableIds.floatMainIconHalfLs);
                        }

                        // Shifts y down by contentOffsetY so the smaller half icon stays centred
                        // where the full square was; returning to full subtracts it again.
                        logoLayoutParams.y += contentOffsetY;
                        logoLayoutParams.width  = contentWidth;
                        logoLayoutParams.height = contentHeight;
                        updateLogoLayout();
                        applyLogoState(LOGO_STATE_LEFT_HALF);
                    }
                    break;
                case LOGO_STATE_RIGHT_FULL:
                    if (contentState == 23) {
                        floatView.closeMenu();
                    } else if (contentState==21 || contentState==22){
                        if (logoImage != null) {
                            logoImage.setImageResource(ResourceIds.DrawableIds.floatMainIconHalfRs);
                        }

                        logoLayoutParams.x += contentOffsetX;
                        logoLayoutParams.y += contentOffsetY;
                        logoLayoutParams.width  = contentWidth;
                        logoLayoutParams.height = contentHeight;
                        updateLogoLayout();
                        applyLogoState(LOGO_STATE_RIGHT_HALF);
                    }
                    break;
                case LOGO_STATE_RIGHT_HALF:
                    applyLogoState(LOGO_STATE_RIGHT_DIM);
                    break;
            }
            // Saves the position after each step so the next getFloatViewPos restores the shrunken
            // placement.
            saveFloatViewPos(logoLayoutParams.x, logoLayoutParams.y);
        }
    }

    /**
     * Applies the layout and icon of the target state and records it in logoState last, because
     * several branches depend on the previous state. Changes that resize or move the window push
     * them with updateLogoLayout; image and alpha changes are made only while the logo is not
     * GONE.
     */
    public final void applyLogoState(int state){
        switch (state){
            // Dimmed left: half icon at x 0 with 50% alpha; the height stays as the half state
            // left it.
            case LOGO_STATE_LEFT_DIM:
                if(logoImage!=null && logoImage.getVisibility() != View.GONE){
                    logoImage.setImageResource(ResourceIds.DrawableIds.floatMainIconHalfLs);
                }
                logoLayoutParams.width = contentWidth;
                logoLayoutParams.x = 0;
                if(logoImage!=null && logoImage.getVisibility() != View.GONE){
                    logoImage.setAlpha(0.5f);
                }
                updateLogoLayout();
                break;

            // Half-hidden left: half icon at x 0, clamped on screen, fully opaque.
            case LOGO_STATE_LEFT_HALF:
                if(logoImage!=null && logoImage.getVisibility() != View.GONE){
                    logoImage.setImageResource(ResourceIds.DrawableIds.floatMainIconHalfLs);
                }
                logoLayoutParams.width = contentWidth;
                logoLayoutParams.x = 0;
                clampToScreen(logoLayoutParams);
                rotation = windowManager.getDefaultDisplay().getRotation();
                // With rotation 90 and a safe area that does not contain the point (status-bar
                // height / 2, y), the logo moves further left by the status-bar height, to a
                // negative x.
                if(safeArea!=null &&!safeArea.contains(getStatusBarHeight()/2, logoLayoutParams.y) && rotation== Surface.ROTATION_90) {
                    logoLayoutParams.x -= getStatusBarHeight();
                }
                if(logoImage!=null && logoImage.getVisibility() != View.GONE){
                    logoImage.setAlpha(1f);
                }
                updateLogoLayout();
                break;

            case LOGO_STATE_LEFT_FULL:
                // Coming from a left half or dim state, the full square is restored and the
                // centring offset undone; x stays 0.
                if(logoState==LOGO_STATE_LEFT_DIM ||logoState==LOGO_STATE_LEFT_HALF){
                    logoLayoutParams.height = logoLayoutParams.width = floatSize;
                    logoLayoutParams.y -= contentOffsetY;
                    updateLogoLayout();
                    if(logoImage!=null && logoImage.getVisibility() != View.GONE){
                        logoImage.setImageResource(ResourceIds.DrawableIds.floatMainIcon);
                    }
                }
                if(logoImage!=null && logoImage.getVisibility() != View.GONE){
                    logoImage.setImageResource(ResourceIds.DrawableIds.floatMainIcon);
                }
                if(logoImage!=null && logoImage.getVisibility() != View.GONE){
                    logoImage.setAlpha(1f);
                }
                break;

            case LOGO_STATE_RIGHT_FULL:
                // Coming from a right half or dim state, the window is also re-anchored at width -
                // floatSize so the square stays flush with the right edge.
                if(logoState==LOGO_STATE_RIGHT_DIM ||logoState==LOGO_STATE_RIGHT_HALF){
                    logoLayoutParams.width = logoLayoutParams.height = floatSize;
                    logoLayoutParams.x = displayMetrics.widthPixels - floatSize;
                    logoLayoutParams.y -= contentOffsetY;
                    updateLogoLayout();
                    if(logoImage!=null && logoImage.getVisibility() != View.GONE){
                        logoImage.setImageResource(ResourceIds.DrawableIds.floatMainIcon);
                    }
                }
                if(logoImage!=null && logoImage.getVisibility() != View.GONE){
                    logoImage.setImageResource(ResourceIds.DrawableIds.floatMainIcon);
                }
                if(logoImage!=null && logoImage.getVisibility() != View.GONE){
                    logoImage.setAlpha(1f);
                }
                break;

            case LOGO_STATE_RIGHT_HALF:
                if(logoImage!=null && logoImage.getVisibility() != View.GONE){
                    logoImage.setImageResource(ResourceIds.DrawableIds.floatMainIconHalfRs);
                }
                logoLayoutParams.width = contentWidth;
                // Half-hidden right: flush with the right edge at the half width, e.g. 1080 - 60 =
                // 1020.
                logoLayoutParams.x = displayMetrics.widthPixels - logoLayoutParams.width;
                clampToScreen(logoLayoutParams);
                rotation = windowManager.getDefaultDisplay().getRotation();
                // Mirror of the left case: with rotation 270 the logo moves further right by the
                // status-bar height.
                if(safeArea!=null &&!safeArea.contains(getStatusBarHeight()/2, logoLayoutParams.y) &&rotation== Surface.ROTATION_270){
                    logoLayoutParams.x += getStatusBarHeight();
                }
                if(logoImage!=null && logoImage.getVisibility() != View.GONE){
                    logoImage.setAlpha(1f);
                }
                updateLogoLayout();
                break;

            case LOGO_STATE_RIGHT_DIM:
                if(logoImage!=null && logoImage.getVisibility() != View.GONE){
                    logoImage.setImageResource(ResourceIds.DrawableIds.floatMainIconHalfRs);
                }
                logoLayoutParams.width = contentWidth;
                logoLayoutParams.x = displayMetrics.widthPixels - logoLayoutParams.width;
                if(logoImage!=null && logoImage.getVisibility() != View.GONE){
                    logoImage.setAlpha(0.5f);
                }
                updateLogoLayout();
                break;

            case LOGO_STATE_DRAGGING:
                // Starting a drag from any half or dim state restores the full square so the
                // finger moves a full-size logo.
                if(logoState==LOGO_STATE_RIGHT_DIM ||logoState==LOGO_STATE_RIGHT_HALF){
                    logoLayoutParams.width = logoLayoutParams.height = floatSize;
                    logoLayoutParams.x = displayMetrics.widthPixels - floatSize;
                    logoLayoutParams.y -= contentOffsetY;
                    updateLogoLayout();
                }
                if(logoState==LOGO_STATE_LEFT_DIM ||logoState==LOGO_STATE_LEFT_HALF){
                    logoLayoutParams.height = logoLayoutParams.width = floatSize;
                    logoLayoutParams.y -= contentOffsetY;
                    updateLogoLayout();
                }
                if(logoImage!=null && logoImage.getVisibility() != View.GONE){
                    logoImage.setImageResource(ResourceIds.DrawableIds.floatMainIcon);
                }
                if(logoImage!=null && logoImage.getVisibility() != View.GONE){
                    logoImage.setAlpha(1f);
                }
                break;

            default:
                break;
        }
        logoState = state;
    }


    /**
     * Ignores clicks under 700 ms apart and clicks in states 10 through 13. A tap on a half or dim
     * logo expands it to full and shows the menu; a tap on a full logo opens the menu or, when the
     * menu is disabled in SdkConfig, asks the SDK service for the first page.
     */
    public class LogoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            long time = System.currentTimeMillis();
            // 防止快速重复点击
            if (time - lastClickTime < 700) {
                return;
            }
            contentState =floatView.getCurrActionState();

            switch (contentState) {
                case 10:
                case 11:
                case 12:
                case 13:
                    return;
                default:
                    break;
            }

            // The timestamp is taken only for clicks that pass both checks, so ignored clicks do
            // not extend the debounce window.
            lastClickTime = System.currentTimeMillis();
            QGLog.d("QGFloatManager", "onClick logoState = " + logoState + ", contentState = " + contentState);
            // 如果是正常状态，点击后移动到相应位置，后续点击展开功能界面
            switch (logoState) {
                case LOGO_STATE_LEFT_DIM:
                case LOGO_STATE_LEFT_HALF:
                    if(logoImage!=null&&logoImage.getVisibility() != View.GONE){
                        logoImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    applyLogoState(LOGO_STATE_LEFT_FULL);
                    // Ten ms later on the main handler the full state is applied again, and since
                    // logoState is already full only the icon and alpha change, then the menu is
                    // placed beside the logo.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            applyLogoState(LOGO_STATE_LEFT_FULL);
                            updateFloatViewPosition();
                        }
                    }, 10);
                    break;
                case LOGO_STATE_LEFT_FULL:
                case LOGO_STATE_RIGHT_FULL:
                    if(SdkConfig.floatMenuEnabled){
                        updateFloatViewPosition();
                    } else {
                        // The idle countdown is cancelled so the logo does not shrink while the
                        // service's page is up.
                        handler.removeCallbacks(stateTask);
                        Intent intent = new Intent(context, QuickGameSdkService.class);
                        intent.setAction("float_first_page");
                        context.startService(intent);
                    }
                    break;
                case LOGO_STATE_RIGHT_HALF:
                case LOGO_STATE_RIGHT_DIM:
                    if(logoImage!=null&&logoImage.getVisibility() != View.GONE){
                        logoImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    applyLogoState(LOGO_STATE_RIGHT_FULL);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            applyLogoState(LOGO_STATE_RIGHT_FULL);
                            updateFloatViewPosition();
                        }
                    }, 10);
                    break;
            }
        }
    }

    /**
     * Forwards menu events: expand and collapse go through the handler as messages, while page and
     * logout clicks cancel the idle countdown and start QuickGameSdkService with an action string.
     */
    public class FloatMenuListener implements QGCustomerFloatView.MenuListener {
        @Override
        public void onExpandRequest() {
            handler.sendEmptyMessage(MSG_EXPAND_FLOAT_VIEW);
        }

        @Override
        public void onCollapseRequest() {
            handler.sendEmptyMessage(MSG_COLLAPSE_FLOAT_VIEW);
        }

        @Override
        public void onSecondPageClick(){
            handler.removeCallbacks(stateTask);
            Intent intent = new Intent(context, QuickGameSdkService.class);
            intent.setAction("float_second_page");
            context.startService(intent);
        }

        @Override
        public void onThirdPageClick(){
            handler.removeCallbacks(stateTask);
            Intent intent = new Intent(context, QuickGameSdkService.class);
            intent.setAction("float_thrid_page");
            context.startService(intent);
        }

        @Override
        public void onLogoutClick() {
            handler.removeCallbacks(stateTask);
            boolean isGuest = false;
            boolean isAlreadyBound;
            try {
                // Any failure while reading the session, such as a missing field, counts as not
                // bound.
                boolean guest = UserInfoManager.Holder.instance.session.userData.isGuest();
                QGUserBindInfo userBindInfo = UserInfoManager.Holder.instance.session.bindInfo;
                isAlreadyBound = userBindInfo.isBindEmail() ||
                        userBindInfo.isBindGoogle() ||
                        userBindInfo.isBindFacebook() ||
                        userBindInfo.isBindNaver()||userBindInfo.isBindTwitter()||userBindInfo.isBindLine()||
                        userBindInfo.isBindVk() ||
                        userBindInfo.isBindPlay();
                isGuest = guest;
            } catch (Exception e) {
                e.printStackTrace();
                isAlreadyBound = false;
            }
            InitData initData = UserInfoManager.Holder.instance.initData;
            Log.d("QGFloatManager", "isGuest:" + isGuest + " hasBind:" + isAlreadyBound +
                    " isGuestShowBind:" + initData.settings.isGuestShowBind);
            // An account without a binding, when settings ask for it, is first shown a notice
            // dialog, and logout starts only when that dialog is dismissed; otherwise logout
            // starts at once.
            if (!isAlreadyBound && initData.settings.isGuestShowBind) {
                final NoticeDialog dialog = new NoticeDialog(context, true, new NoticeDialog.NoticeDialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onDismiss() {
                        Intent intent = new Intent(context, QuickGameSdkService.class);
                        intent.setAction("com.torrora.android.ACTION_LOGOUT");
                        context.startService(intent);
                    }
                });
                dialog.show();
            } else {
                Intent intent = new Intent(context, QuickGameSdkService.class);
                intent.setAction("com.torrora.android.ACTION_LOGOUT");
                context.startService(intent);
            }
        }
    }

    /**
     * Order matters: the handler and stateTask must exist before the listeners that post to them,
     * and logoImage and logoLayoutParams must exist before initLogoParams fills them.
     */
    public void initialize(Context virtualContext){
        final Context ctx = virtualContext;
        this.context = ctx;

        handler = new Handler(ctx.getMainLooper(), this);
        stateTask = new StateChangeTask();

        displayMetrics = new DisplayMetrics();
        windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        orientationListener = new RotationListener(this, context);

        isPortrait = (displayMetrics.heightPixels > displayMetrics.widthPixels);
        View decorView = ((Activity) ctx).getWindow().getDecorView();
        // Queued through View.post, so it runs on the UI thread once the decor view is attached.
        decorView.post(new CutoutUpdater(this, decorView));

        touchListener = new LogoTouchListener();
        clickListener = new LogoClickListener();
        menuListener = new FloatMenuListener();

        // Sizes come from decoding the icon bitmaps at the device density; floatSize is the main
        // icon height, so the full logo is a square of that side.
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(),
                ResourceIds.DrawableIds.floatMainIcon);
        logoHeight = logoBitmap.getHeight();
        logoWidth = logoBitmap.getWidth();
        floatSize = logoHeight;
        logoOffsetY = (floatSize - logoHeight) / 2;

        Bitmap contentBitmap = BitmapFactory.decodeResource(context.getResources(),
                ResourceIds.DrawableIds.floatMainIconHalfRs);
        contentHeight = contentBitmap.getHeight();
        contentWidth = contentBitmap.getWidth();
        contentOffsetY = (floatSize - contentHeight) / 2;
        contentOffsetX = (floatSize - contentWidth) / 2;

        logoImage = new ImageView(context);
        // floatView is still null here, so initLogoView skips resetting the menu.
        initLogoView();
        logoLayoutParams = new WindowManager.LayoutParams();
        initLogoParams();


        try {
            // The menu window uses the same type, format and flags as the logo but wraps its
            // content; its starting (0, 80) is replaced by updateFloatViewPosition.
            floatView = new QGCustomerFloatView(ctx, displayMetrics);
            floatLayoutParams = new WindowManager.LayoutParams();
            floatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            floatLayoutParams.format = PixelFormat.RGBA_8888;
            floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            floatLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            floatLayoutParams.x = 0;
            floatLayoutParams.y = 80;
            floatLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            floatLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } catch (IllegalArgumentException e){
            e.printStackTrace();
            Log.e("QGFloatManager", "1111" +e.getMessage());
        }

        floatView.setMenuListener(menuListener);
        contentState = floatView.getCurrActionState();
    }

    /**
     * Attaches both windows hidden; the parent checks make repeat calls harmless, and
     * setFloatViewShown(true) makes the logo visible. Failures are only logged.
     */
    public void addViews(){
        try{
            if(floatView.getParent()==null){
                floatView.setVisibility(View.GONE);
                windowManager.addView(floatView, floatLayoutParams);
            }
            if(logoImage.getParent()==null){
                logoImage.setVisibility(View.GONE);
                windowManager.addView(logoImage, logoLayoutParams);
            }
        } catch(Exception e){
            QGLog.e("QGFloatManager", e.getMessage());
        }
    }
    public void removeViews(){
        try{
            // The animation is cancelled first so its update listener does not push layouts for a
            // logo being removed.
            if(edgeAnimator!=null){
                edgeAnimator.cancel();
            }
            if(floatView.getParent()!=null){
                floatView.setVisibility(View.GONE);
                // removeViewImmediate detaches synchronously, so a later addViews sees no parent.
                windowManager.removeViewImmediate(floatView);
            }
            if(logoImage.getParent()!=null){
                logoImage.setVisibility(View.GONE);
                windowManager.removeViewImmediate(logoImage);
            }
            handler.removeCallbacks(stateTask);
        } catch(Exception e){
            QGLog.e("QGFloatManager", e.getMessage());
        }
    }
    /**
     * Hiding makes both windows GONE and stops orientation callbacks. Showing hides the menu and,
     * if the logo was not visible, rebuilds it from the saved position, snaps it to the full state
     * of its side and re-arms the idle countdown.
     */
    public void setFloatViewShown(boolean show){
        if(!show){
            logoImage.setVisibility(View.GONE);
            floatView.setVisibility(View.GONE);

            updateLogoLayout();
            windowManager.updateViewLayout(floatView, floatLayoutParams);
            orientationListener.disable();
        }else{
            orientationListener.enable();

            if(floatView.getParent()!=null){
                floatView.setVisibility(View.GONE);
            }
            if(logoImage.getParent()!=null){
                if(logoImage.getVisibility() != View.VISIBLE){
                    initLogoView();
                    initLogoParams();

                    logoImage.setVisibility(View.VISIBLE);
                    Log.d("QGFloatManager", "showFloatView logoState = " + logoState);
                    // Left states are 0–2 and right states 3–5 in mirror order, so 5 - state swaps
                    // sides: a LEFT_HALF (1) logo saved at x 900 on a 1080 px screen becomes
                    // RIGHT_HALF (4).
                    if(logoState <= LOGO_STATE_LEFT_FULL && logoLayoutParams.x >= displayMetrics.widthPixels / 2){
                        logoState = LOGO_STATE_RIGHT_DIM - logoState;
                    }
                    // DRAGGING (6) matches no case, so a logo hidden mid-drag keeps its current
                    // layout.
                    switch (logoState){
                        case LOGO_STATE_LEFT_DIM:
                        case LOGO_STATE_LEFT_HALF:
                        case LOGO_STATE_LEFT_FULL:
                            applyLogoState(LOGO_STATE_LEFT_FULL);
                            break;
                        case LOGO_STATE_RIGHT_FULL:
                        case LOGO_STATE_RIGHT_HALF:
                        case LOGO_STATE_RIGHT_DIM:
                            applyLogoState(LOGO_STATE_RIGHT_FULL);
                            break;
                    }
                }
                // 无论是否切换显示状态，都再次分延时显示半透
                handler.removeCallbacks(stateTask);
                handler.postDelayed(stateTask, 3000);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case MSG_COLLAPSE_FLOAT_VIEW:
                floatView.setVisibility(View.GONE);
                handler.removeCallbacks(stateTask);
                handler.postDelayed(stateTask, 3000);
                break;

            case MSG_EXPAND_FLOAT_VIEW:
                handler.removeCallbacks(stateTask);
                handler.postDelayed(stateTask, 3000);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Message codes sent through handler by FloatMenuListener; the LOGO_STATE values below keep
     * left states at 0–2 and right states at 3–5 so that state ≤ LOGO_STATE_LEFT_FULL tests for
     * the left side.
     */
    private static final int MSG_COLLAPSE_FLOAT_VIEW = 11;
    private static final int MSG_EXPAND_FLOAT_VIEW = 12;
    // 左侧半隐藏并半透明
    private static final int LOGO_STATE_LEFT_DIM = 0;
    // 左侧半隐藏
    private static final int LOGO_STATE_LEFT_HALF = 1;
    // 左侧完整显示
    private static final int LOGO_STATE_LEFT_FULL = 2;
    // 右侧完整显示
    private static final int LOGO_STATE_RIGHT_FULL = 3;
    // 右侧半隐藏
    private static final int LOGO_STATE_RIGHT_HALF = 4;
    // 右侧半隐藏并半透明
    private static final int LOGO_STATE_RIGHT_DIM = 5;
    // 拖动中
    private static final int LOGO_STATE_DRAGGING = 6;

}
