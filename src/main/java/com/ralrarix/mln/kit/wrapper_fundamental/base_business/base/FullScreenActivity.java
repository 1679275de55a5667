/*
 * Activity that applies immersive full-screen flags before the base onCreate runs, and only on
 * devices without a notch.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.base_business.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import app.ui2.NotchHelper;
import app.ui2.SyncLock;

/**
 * 沉浸式状态栏
 */
@SuppressLint("Registered")
public class FullScreenActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setupImmersiveMode();
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置沉浸式模式
     */
    public void setupImmersiveMode() {
        // 首次调用时计算并缓存结果
        if (SyncLock.currentIndex < 0) {
            synchronized (SyncLock.lock) {
                SyncLock.currentIndex = NotchHelper.hasNotch() ? 0 : 1;
            }
        }

        // Only notch-free devices get full screen; on notched devices the window keeps its default
        // layout.
        if (SyncLock.currentIndex == 1) {
            final int immersiveFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(immersiveFlags);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
