/*
 * Hosts the face-capture screen. onCreate builds a full-screen container and chooses a fragment
 * class: a valid custom class, else the wish class, else the elderly or default layout. It
 * attaches that fragment with the intent extras as arguments, then creates a controller that
 * receives the fragment in its onCreate. The activity forwards its lifecycle calls, back presses
 * and activity results to that controller. When setup fails, it reports an error code through
 * ToygerManager and finishes.
 */
package app.face.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.api.IDTWish;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.toyger.FaceShowElderlyFragment;
import com.veldavan.face.ui.toyger.FaceShowFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import app.face.FaceFragmentLifecycle;
import app.face.FaceScanPresenter;
import app.face.WishControllable;
import face.util.DeviceUtils;
import facesdk.ConfigRunnable;
import face.sdk.FaceSdk;
import facesdk.ToygerManager;
import util.threadpool.AsyncExecutor;

/**
 * 拍摄流程的activity
 */
public class ToygerActivity extends PermissionActivity {

    /**
     * This is the fragment placed in the container; it stays null if creating it failed.
     */
    public Fragment                mWorkFragment;
    /**
     * Every forwarding method checks this for null, because creating the controller can fail and
     * leave it unset.
     */
    public FaceFragmentLifecycle mWishController;
    public FrameLayout             mContainer;
    /**
     * True when the screen was not in portrait at the last check.
     */
    public boolean                 mLastScreenFlag;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWishController != null) {
            mWishController.onActivityResult(requestCode, resultCode, data);
        } 
    }

    @Override
    public final void onBackPressed() {
        // If the controller returns true, it has consumed the press; otherwise the default
        // handling runs.
        if (mWishController != null && mWishController.onBackPressed()) return;
        super.onBackPressed();
    }
    

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean flag = !DeviceUtils.isPortrait(this);
        // On devices that need the orientation fix, any switch between portrait and non-portrait
        // reports Z1044 and closes the screen; the new flag is stored either way.
        if (DeviceUtils.needsOrientationFix() && flag != mLastScreenFlag) {
            ToygerManager.INSTANCE.notifyError("Z1044", null);
            finish();
        } 
        mLastScreenFlag = flag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!FaceSdk.getInstance().skipOrientationFix && DeviceUtils.needsOrientationFix()) {
            // SCREEN_ORIENTATION_BEHIND makes this activity use the same orientation as the
            // activity beneath it.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        }
        mContainer = new FrameLayout(this);
        // -1 is MATCH_PARENT, so the container fills the window in both directions.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(-1, -1);
        mContainer.setLayoutParams(containerParams);
        // The fixed id is used both as the replace target and inside the fragment tag.
        mContainer.setId(android.R.id.primary);
        setContentView(mContainer);

        // Load face fragment.
        Class<?> customClz = FaceSdk.getInstance().customFragmentClass;
        Class<?> fragmentClz = null;
        if (customClz != null) {
            // A custom class is kept only if it is a Fragment, and also an IDTWish when a wish
            // config is set; otherwise it is dropped and the fallback below is used.
            if (!Fragment.class.isAssignableFrom(customClz)) customClz = null;
        }
        if (customClz != null && FaceSdk.getInstance().wishConfig != null) {
            if (!IDTWish.class.isAssignableFrom(customClz)) customClz = null;
        }
        if (customClz != null) {
            fragmentClz = customClz;
        } 
        
        if (fragmentClz == null) {
            String uiType = FaceSdk.getInstance().getUiType();
            // The wish fragment class may itself be null, which is logged below and later ends in
            // Z7001.
            if (FaceSdk.getInstance().wishConfig != null) {
                fragmentClz = FaceSdk.getInstance().wishFragmentClass;
            } else if (TextUtils.equals(uiType, "1")) {
                fragmentClz = FaceShowElderlyFragment.class;
            } else {
                fragmentClz = FaceShowFragment.class;
            }
        }
        
        if (fragmentClz == null) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ToygerActivityInit","msg", "FragmentClz Null");
        } else {
            try {
                
                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                // The tag depends only on this class, the container id and the fragment class, for
                // example "ToygerActivity:<id>:class ...FaceShowFragment". Because it is stable, a
                // fragment that the FragmentManager restored under the same tag is found again.
                String tag = getClass().getSimpleName() + ':' + mContainer.getId() + ':' + fragmentClz;
                Fragment fragment = manager.findFragmentByTag(tag);
                
                if (fragment != null) {
                    // setArguments can throw for an already active fragment, so here a failure is
                    // only logged; a fragment that already has arguments gets the extras merged in
                    // instead.
                    if (fragment.getArguments() == null) {
                        try {
                            fragment.setArguments(extractIntentExtras(getIntent()));
                        } catch (Exception e) {
                            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ToygerActivityInit","msg", Log.getStackTraceString(e));
                        }
                    } else {
                        fragment.getArguments().putAll(extractIntentExtras(getIntent()));
                    }
                    
                    // Java evaluates ft.attach before VdsAgent is called, so the attach always
                    // reaches the transaction.
                    VdsAgent.onFragmentAttach(ft, fragment, ft.attach(fragment));
                } else {
                    // This needs a public no-argument constructor. A failure is caught below and
                    // leaves mWorkFragment null, which leads to Z7001.
                    fragment = (Fragment) fragmentClz.newInstance();
                    fragment.setArguments(extractIntentExtras(getIntent()));
                    int containerId = mContainer.getId();
                    VdsAgent.onFragmentTransactionReplace(ft, containerId, fragment, tag, ft.replace(containerId, fragment, tag));
                }
                // The commit still goes ahead even if the activity's state has already been saved.
                ft.commitAllowingStateLoss();
                mWorkFragment = fragment;
            } catch (Exception e) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ToygerActivityInit","msg", Log.getStackTraceString(e));
            }
            if (mWorkFragment != null) {
                // The loaded fragment must implement IDTFragment.
                IDTFragment faceFragment = (IDTFragment) mWorkFragment;
            }
        }

        try{
            if (FaceSdk.getInstance().wishConfig != null) {
                Class<?> wishClz = ToygerManager.INSTANCE.wishPresenterClass;
                // A missing presenter class, or one that is not a FaceScanPresenter, throws here.
                // This skips both assignments, so the catch below leaves the controller null and
                // Z7001 follows.
                if (wishClz == null || !FaceScanPresenter.class.isAssignableFrom(wishClz)) {
                    throw new RuntimeException(wishClz != null ? wishClz.getCanonicalName() : "NullWish");
                }
                mWishController = (FaceFragmentLifecycle) wishClz.newInstance();
            } else {
                mWishController = new FaceScanPresenter();
            }
            mWishController = (FaceFragmentLifecycle) (FaceSdk.getInstance().wishConfig != null ?  ToygerManager.INSTANCE.wishPresenterClass.newInstance() :  new FaceScanPresenter());
        }catch (Throwable e){
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ToygerActivityInit","msg", Log.getStackTraceString(e));
        }
        
        // A FINISH_WITH_EXCEPTION marker ends the screen with Z1008 before the controller is
        // started.
        if (languageTag.contains("FINISH_WITH_EXCEPTION")) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ToygerActivityInit", "msg", languageTag);
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ToygerActivityClose", "errCode", "Z1008");
            ToygerManager.INSTANCE.notifyError("Z1008", "");
            finish();
            return;
        }
        
        // Both the fragment and the controller are required; if either is missing, the screen
        // closes with Z7001.
        if (mWorkFragment == null || mWishController == null) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ToygerActivityClose", "errCode", "Z7001");
            ToygerManager.INSTANCE.notifyError("Z7001", "");
            finish();
            return;
        } 
        

        // Only controllers that implement WishControllable receive this callback.
        if (mWishController instanceof WishControllable) {
            ((WishControllable) mWishController).setWishControlCallback(new LocaleUtils());
        } 

        // The controller's onCreate runs after the fragment transaction was committed and before
        // the onViewAttach call in onStart.
        mWishController.onCreate((IDTFragment) mWorkFragment, ToygerActivity.this);

        String comeFromTag = this.getIntent().getStringExtra("comeFrom");
        // An intent without a comeFrom extra records one fixed event id.
        if (comeFromTag == null) {
            RecordService.getInstance().recordEventCustomZimId("ab05c5fe1172477aa023e3046a6abbd2");
        }
        FaceSdk faceSdk = FaceSdk.getInstance();
        // ConfigRunnable runs on the background executor, so onCreate does not wait for it.
        AsyncExecutor.execute(new ConfigRunnable(faceSdk));

        // 设置亮度
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // 1.0f is the top of the 0 to 1 range, so this window is shown at full brightness.
            lp.screenBrightness = 1.0f;
            window.setAttributes(lp);
        }

        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ToygerActivityStart", "name", "ToygerActivity");
        // This sets the baseline that onConfigurationChanged compares against.
        mLastScreenFlag = !DeviceUtils.isPortrait(this);
    }

    @Override
    public final void onDestroy() {
        // The controller is torn down before the activity itself is destroyed.
        if (mWishController != null) mWishController.onDestroy();
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (mWishController != null) {
            // The fragment is attached to the controller again on every start, including restarts
            // after onStop, and always before the controller's onStart.
            mWishController.onViewAttach((IDTFragment) mWorkFragment, ToygerActivity.this);
            mWishController.onStart();
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
        if (mWishController != null) mWishController.onStop();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (mWishController != null) mWishController.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mWishController != null) mWishController.onResume();

    }

}
