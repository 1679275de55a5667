/*
 * Declares hooks that a host forwards to a component: lifecycle events, creation and view
 * attachment with an IDTFragment and Activity, activity results, and back presses answered with a
 * boolean.
 */
package app.face;

import android.app.Activity;
import android.content.Intent;

import com.veldavan.face.api.IDTFragment;

public interface FaceFragmentLifecycle {
    void onStart();
    void onStop();
    void onResume();
    void onPause();
    void onDestroy();
    void onCreate(IDTFragment xyFragment, Activity activity);
    void onViewAttach(IDTFragment xyFragment, Activity activity);
    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();
}
