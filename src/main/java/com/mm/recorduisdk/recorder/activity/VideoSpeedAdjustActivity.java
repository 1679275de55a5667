/*
 * Full-screen host for the speed adjust fragment. Each onCreate creates a new fragment and gives
 * it the intent extras as arguments. It then puts the fragment into the container with a replace
 * transaction that is reported to the analytics agent.
 */
package com.mm.recorduisdk.recorder.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.FullScreenActivity;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.view.VideoSpeedAdjustFragment;

public class VideoSpeedAdjustActivity extends FullScreenActivity {
    public static final int DEFAULT_CODE = 0;
    public VideoSpeedAdjustFragment adjustFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_speed_adjust);
        Intent intent = getIntent();
        // Only a null intent yields an empty bundle. An intent with no extras passes null as the
        // arguments.
        Bundle bundle = intent != null ? intent.getExtras() : new Bundle();
        adjustFragment = new VideoSpeedAdjustFragment();
        adjustFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replace swaps out any fragment already in the container, such as one restored after
        // recreation, rather than stacking the new one on top of it.
        transaction.replace(R.id.fragment_container, adjustFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_container, adjustFragment, transaction);
        transaction.commitAllowingStateLoss();
    }
}
