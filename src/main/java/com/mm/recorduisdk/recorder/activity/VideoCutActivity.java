/*
 * Full-screen host for the video cut fragment, which keeps the device awake while it is open.
 * onCreate builds a FrameLayout container in code. It reuses a fragment the fragment manager
 * restored into that container, or creates one with the intent extras as arguments. A ready
 * listener turns the fragment's result bundle into this activity's result and finishes. A wake
 * lock is acquired during creation and released in onDestroy.
 */
package com.mm.recorduisdk.recorder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callback5.FragmentReadyListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseFragment;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.FullScreenActivity;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.view.VideoCutFragment;

public class VideoCutActivity extends FullScreenActivity {
    /**
     * Acquired in onCreate only when null, then released and cleared in onDestroy if still held.
     */
    public PowerManager.WakeLock wakeLock;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        // -1 is MATCH_PARENT, so the container fills the screen in both directions.
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // A fixed id lets findFragmentById locate a fragment the system restored into this
        // container after recreation.
        frameLayout.setId(R.id.container);
        setContentView(frameLayout);

        VideoCutFragment videoProcessFragment =
                (VideoCutFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // A restored fragment is already attached, so only a newly created one is added below,
        // which avoids placing two fragments in the container.
        boolean restored = videoProcessFragment != null;
        if (!restored) {
            videoProcessFragment = new VideoCutFragment();
            videoProcessFragment.setArguments(getIntent().getExtras());
        }
        // The listener is a plain field, so it is set again on every creation, including for a
        // restored fragment.
        videoProcessFragment.fragmentReadyListener = new FragmentReadyListener() {
            @Override
            public final void onFragmentReady(BaseFragment baseFragment, Bundle arguments) {
                Intent data = new Intent();
                // The result code travels inside the same bundle and is stripped before the rest
                // becomes the extras. For example, a bundle holding KEY_RESULT_CODE = -1 and one
                // other key gives setResult(-1, data) with only that other key; a missing code
                // reads as 0.
                int resultCode = arguments.getInt("KEY_RESULT_CODE");
                arguments.remove("KEY_RESULT_CODE");
                data.putExtras(arguments);
                setResult(resultCode, data);
                finish();
            }
        };

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!restored) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, videoProcessFragment, null);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.container, videoProcessFragment, transaction);
            transaction.commit();
        }

        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running while the
            // screen may turn off. The class name serves as the lock's tag.
            wakeLock = pm.newWakeLock(1, getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The lock is released only while held and then nulled, so a later check sees no lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
