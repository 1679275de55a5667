package com.ralrarix.mln.kit.wrapper_fundamental.base_business.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Tells FragmentListenerRegistry's listeners each time a fragment of the activity (or a child
 * fragment) has its view ready. Called before super.onCreate, so fragments that onCreate restores
 * are reported too.
 */
public final class ActivityHelper {
    private static final FragmentManager.FragmentLifecycleCallbacks CALLBACKS =
            new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                                  @NonNull View v, @Nullable Bundle savedInstanceState) {
                    FragmentListenerRegistry.notifyFragment(f);
                }
            };

    private ActivityHelper() {
    }

    public static void init(Activity activity) {
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(CALLBACKS, true);
        }
    }
}
