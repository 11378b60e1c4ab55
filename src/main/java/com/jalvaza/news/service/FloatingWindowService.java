/*
 * Shows the floating image over other apps and hands its state to FloatingWindowTouchListener,
 * FloatingWindowClickListener and FloatingWindowLongPressTask through static accessors. Its
 * animation handler glides a flung window to the screen edge (message 3 starts, 1 steps).
 */
package com.jalvaza.news.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalvaza.news.R;

import unnamed.FloatingWindowClickListener;
import unnamed.FloatingWindowLongPressTask;
import unnamed.FloatingWindowTouchListener;
import unnamed.ScreenConfig;

/**
 * Keeps the overlay's window, layout params, menu point and glide state in private fields. The
 * touch, click and long-press helpers read and change that state only through the static accessors
 * below. The handler below runs the glide.
 */
public class FloatingWindowService extends Service {

    /**
     * The overlay view is added through this manager in onCreate and removed in onDestroy, and
     * glideStep sends every new position through it.
     */
    private WindowManager windowManager;
    /**
     * Because of the LEFT|TOP gravity set in onCreate, x and y are pixel offsets of the view's
     * top-left corner from the screen's top-left corner.
     */
    private WindowManager.LayoutParams floatParams;
    private ImageView floatView;
    /**
     * The point the menu opens from. It is set where a glide comes to rest, and onDragMove
     * measures the button centres from it.
     */
    private int menuX, menuY;
    private boolean moved;
    /**
     * The platform touch slop in pixels, handed out through getTouchSlop.
     */
    private int touchSlop;
    private int speedBase;
    /**
     * Speed per glide step in pixels: x at index 0, y at index 1. getFlingSpeed hands out this
     * same array, so writing to it changes a glide that is already running.
     */
    private final int[] flingSpeed = new int[2];
    private FloatingWindowLongPressTask longPressTask;
    /**
     * Runs on the main looper, so each glide step and each updateViewLayout call happens on the UI
     * thread.
     */
    private final Handler animHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // For message 3, arg1/arg2 give the view's bottom-right corner. For example, arg1 500
            // with a 120px-wide view puts x at 380. The first step is then queued at once.
            if (msg.what == 3) {
                floatParams.x = msg.arg1 - floatView.getWidth();
                floatParams.y = msg.arg2 - floatView.getHeight();
                sendEmptyMessage(1);
            } else if (msg.what == 1) {
                glideStep();
            }
        }
    };

    /** One step of the fling; stops at the left or right edge, where the menu will open. */
    private void glideStep() {
        // This is the largest x that keeps the view on screen, and it is never below 0. With a
        // 1080px screen and a 120px view it is 960.
        int maxX = Math.max(0, ScreenConfig.screenWidth - floatView.getWidth());
        int maxY = Math.max(0, ScreenConfig.screenHeight - floatView.getHeight());
        // Each axis adds its speed and is clamped to [0, max]. For example, x 900 with speed 80
        // gives 980, which clamps to 960 and ends the glide.
        floatParams.x = Math.min(maxX, Math.max(0, floatParams.x + flingSpeed[0]));
        floatParams.y = Math.min(maxY, Math.max(0, floatParams.y + flingSpeed[1]));
        windowManager.updateViewLayout(floatView, floatParams);
        // Only x ends the glide. If y hits the top or bottom it stays clamped there while x keeps
        // moving. The resting point becomes the menu point.
        if (floatParams.x == 0 || floatParams.x == maxX) {
            menuX = floatParams.x;
            menuY = floatParams.y;
        } else {
            // The next step comes after 10 ms. The loop runs until x lands on an edge or onDestroy
            // removes message 1.
            animHandler.sendEmptyMessageDelayed(1, 10);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This is a started service only, so there is nothing to bind to.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The display size is used only while ScreenConfig's width is still 0, so a size already
        // stored there is kept.
        if (ScreenConfig.screenWidth == 0) {
            ScreenConfig.screenWidth = dm.widthPixels;
            ScreenConfig.screenHeight = dm.heightPixels;
        }
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        speedBase = ScreenConfig.screenWidth;
        floatView = new ImageView(this);
        floatView.setImageResource(R.drawable.floating);
        floatParams = new WindowManager.LayoutParams();
        // From Android 8.0 (API 26) an app's overlay windows must use TYPE_APPLICATION_OVERLAY;
        // older releases use TYPE_PHONE.
        floatParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        floatParams.format = PixelFormat.RGBA_8888;
        // The window is not focusable, so key input keeps going to whatever is underneath.
        floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        floatParams.gravity = Gravity.LEFT | Gravity.TOP;
        floatParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        floatParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        menuX = 0;
        // The window starts at the left edge, halfway down the screen, and that is also the first
        // menu point.
        menuY = ScreenConfig.screenHeight / 2;
        floatParams.x = menuX;
        floatParams.y = menuY;
        longPressTask = new FloatingWindowLongPressTask(this);
        floatView.setOnTouchListener(new FloatingWindowTouchListener(this));
        floatView.setOnClickListener(new FloatingWindowClickListener(this));
        windowManager.addView(floatView, floatParams);
    }

    @Override
    public void onDestroy() {
        // Pending glide messages are dropped before removeView, so no later step calls
        // updateViewLayout on a removed view.
        animHandler.removeMessages(1);
        animHandler.removeMessages(3);
        floatView.removeCallbacks(longPressTask);
        windowManager.removeView(floatView);
        super.onDestroy();
    }

    /** A touch began while the menu is closed: arm the long press. */
    public void onTouchDown() {
        // Any earlier task is cancelled before posting, so repeated touch-downs leave only one
        // long press pending. It fires after the system long-press timeout.
        floatView.removeCallbacks(longPressTask);
        floatView.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
    }

    /**
     * A drag while the menu is open: highlights the menu button under the finger through the
     * menu's receiver ("search_1" and the others). Buttons lie one spacing (100dp) around the
     * menu point, as FloatingSpiritMenuActivity lays them out.
     */
    public void onDragMove(int x, int y) {
        // The button spacing is 100dp in pixels, for example 300px at density 3.
        float spacing = 100 * getResources().getDisplayMetrics().density;
        // When the menu sits on the right edge (menuX > 0), the buttons fan out to the left;
        // otherwise they fan out to the right.
        int side = menuX > 0 ? -1 : 1;
        // Five centres lie on a half circle of radius spacing: top, diagonal, side, diagonal,
        // bottom. 0.71 is about cos 45°.
        float[][] centers = {
                { menuX, menuY - spacing },
                { menuX + side * spacing * 0.71f, menuY - spacing * 0.71f },
                { menuX + side * spacing, menuY },
                { menuX + side * spacing * 0.71f, menuY + spacing * 0.71f },
                { menuX, menuY + spacing } };
        String[] names = { "search_1", "app_1", "web_1", "location_1", "info_1" };
        for (int i = 0; i < centers.length; i++) {
            // Each hit area is a square one spacing wide around a centre. With spacing 300 the
            // finger must be within 150px on both axes. The first match wins; no match sends
            // nothing.
            if (Math.abs(x - centers[i][0]) < spacing / 2 && Math.abs(y - centers[i][1]) < spacing / 2) {
                // A broadcast goes out for every move event over a button, not only when the
                // button under the finger changes.
                Intent intent = new Intent("com.jalvaza.news.receiver.startactivity");
                intent.putExtra("activity", names[i]);
                sendBroadcast(intent);
                return;
            }
        }
    }

    public static WindowManager.LayoutParams getFloatParams(FloatingWindowService service) {
        return service.floatParams;
    }

    public static ImageView getFloatView(FloatingWindowService service) {
        return service.floatView;
    }

    public static WindowManager getFloatWindowManager(FloatingWindowService service) {
        return service.windowManager;
    }

    public static int getMenuX(FloatingWindowService service) {
        return service.menuX;
    }

    public static void setMenuX(FloatingWindowService service, int x) {
        service.menuX = x;
    }

    public static int getMenuY(FloatingWindowService service) {
        return service.menuY;
    }

    public static void setMenuY(FloatingWindowService service, int y) {
        service.menuY = y;
    }

    /**
     * Only the params change; the window moves the next time updateViewLayout is called with them.
     */
    public static void moveFloatTo(FloatingWindowService service, int x, int y) {
        service.floatParams.x = x;
        service.floatParams.y = y;
    }

    public static boolean isMoved(FloatingWindowService service) {
        return service.moved;
    }

    public static void setMoved(FloatingWindowService service, boolean moved) {
        service.moved = moved;
    }

    public static Handler getAnimHandler(FloatingWindowService service) {
        return service.animHandler;
    }

    public static int getTouchSlop(FloatingWindowService service) {
        return service.touchSlop;
    }

    public static FloatingWindowLongPressTask getLongPressTask(FloatingWindowService service) {
        return service.longPressTask;
    }

    public static int[] getFlingSpeed(FloatingWindowService service) {
        return service.flingSpeed;
    }

    public static int getSpeedBase(FloatingWindowService service) {
        return service.speedBase;
    }
}
