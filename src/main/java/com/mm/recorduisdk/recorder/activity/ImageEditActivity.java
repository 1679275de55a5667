/*
 * Full-screen host for the image edit fragment. onCreate only sets the layout. Each onResume reads
 * the edit params from the intent, finishing the activity if they are absent. It then builds a
 * fresh argument bundle with the params and the finish text, and puts the fragment into the
 * container with a replace transaction that is reported to the analytics agent. Back presses go to
 * the fragment first.
 */
package com.mm.recorduisdk.recorder.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.FullScreenActivity;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.bean.MMImageEditParams;
import com.mm.recorduisdk.recorder.view.ImageEditFragment;

public class ImageEditActivity extends FullScreenActivity {
    /**
     * Created on the first resume and reused afterwards, receiving new arguments on each later
     * resume.
     */
    public ImageEditFragment imageEditFragment;

    public MMImageEditParams imageEditParams;

    @Override
    public final void onBackPressed() {
        boolean handled;
        // The fragment gets the first chance to consume the back press. The default back handling
        // runs only when no fragment exists or the fragment returns false.
        synchronized (this) {
            handled = imageEditFragment != null && imageEditFragment.onBackPressed();
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A destroyed activity skips the fragment setup entirely.
        if (isDestroyed()) {
            return;
        }
        imageEditParams = getIntent().getParcelableExtra("key_image_edit_params");
        // Without edit params there is nothing to edit, so the activity closes instead of showing
        // an empty fragment.
        if (imageEditParams == null) {
            finish();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("key_image_edit_params", imageEditParams);
        // The finish text is copied as-is, so the bundle holds null here when the intent has no
        // such extra.
        bundle.putString("key_finish_text", getIntent().getStringExtra("key_finish_text"));
        if (imageEditFragment == null) {
            imageEditFragment = new ImageEditFragment();
        }
        imageEditFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, imageEditFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_container, imageEditFragment, transaction);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, at the risk that the transaction is not kept on restore.
        transaction.commitAllowingStateLoss();
    }
}
