/*
 * Runs the stage before a verification begins. onCreate places a loading fragment in a full-screen
 * container, onResume checks the device once and starts the network init, and initGuideUi may show
 * a web guide page before permissions are requested. Progress travels as numbered messages to
 * messageHandler, whose callback keeps three flags. tryProceed continues only once both the init
 * result (916) and the guide-or-permission signal (909) have arrived, in either order; it then
 * starts a document, face, NFC or OCR verifier and finishes, or posts an error code. Error codes
 * pass through sendErrorCode and code 903, which either shows a message box or ends through
 * finishWithError, reporting the code via FaceSdk.sendResult.
 */
package app.face.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.push2.FaceVerifyUtils;

import app.client.AppUtils;
import app.router.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.baseverify.R;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.NavigatePage;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.ui.toyger.FaceLoadingFragment;
import com.veldavan.face.ui.widget.ToygerWebView;
import com.veldavan.face.verify.IOcrResultCallback;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import face.util.ProtocolHelper;
import face.util.MultiLanguage;
import face.util.PreferenceUtils;
import face.util.DeviceUtils;
import face.util.ModelDownloadTask;
import face.verify.VerifyHandlerChain;
import util.threadpool.AsyncExecutor;
import face.sdk.FaceSdk;
import baseverify.BaseVerifier;
import baseverify.EnvironmentChecker;
import com.mm.player.PlayerHelper;

import net.sf.scuba.data.Country;

/**
 * Subclass of PermissionActivity that answers its permission hooks. The static helpers
 * checkClassesPresent and prepareModels take the activity as an argument instead of using this.
 */
public class FaceLoadingActivity extends PermissionActivity {
    /**
     * Built while the activity is constructed, which Android does on the main thread, so this
     * handler runs every message on the main looper. All flows that touch views or the flow flags
     * funnel through it.
     */
    public final Handler messageHandler = new Handler(new LoadingHandlerCallback());
    /**
     * Created lazily by initAuthWebView. It stays null when no guide page is shown or creation
     * failed, so every use checks for null.
     */
    public ToygerWebView webView;
    /**
     * Set once at the end of onCreate. When it is null the activity has already called
     * finishWithError with Z7001.
     */
    public IDTLoadingFragment loadingFragment;
    /**
     * Full-screen white root view that hosts the loading fragment. Its id doubles as the
     * fragment's container id and as part of the fragment tag.
     */
    public FrameLayout loadingContainer;
    /**
     * Guards onResume so the environment check and network init run only on the first resume of
     * this instance, not on later resumes such as after a permission dialog.
     */
    public boolean envChecked = false;

    /**
     * Dispatches on message.what. Its three flags live as long as the activity's handler and are
     * never reset, so each gating signal counts once.
     */
    class LoadingHandlerCallback implements Handler.Callback {

        /**
         * Set by message 916 once the init result is known, whether it succeeded or not.
         */
        private boolean initDone = false;
        /**
         * Set by message 909, which is sent after the guide finishes or permissions are granted.
         */
        private boolean guideShown = false;
        /**
         * Holds the init outcome from 916. It is read only after both other flags are true.
         */
        private boolean resultOk = false;

        /**
         * Always returns false, which lets Handler.handleMessage run afterwards. For a plain
         * Handler that method does nothing, so the result has no effect. Unknown codes fall to
         * default and are ignored.
         */
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 903: // exit with error code
                    // obj must be a String or null, and sendErrorCode always supplies one. A null
                    // or empty code becomes the fallback "Z1000".
                    String code = (String) message.obj;
                    if (TextUtils.isEmpty(code)) {
                        code = "Z1000";
                    }
                    // With the error dialog switched off in FaceSdk, every code ends the activity
                    // at once, without a message box.
                    if (!FaceSdk.getInstance().enableErrorDialog) {
                        finishWithError(code);
                        break;
                    }
                    // Stays false for codes with no dedicated dialog, and also when no loading
                    // fragment exists. Both cases fall through to finishWithError below.
                    boolean isSpecialDialog = false;
                    // Passed to every box. What the OK button does lives in MessageBoxCallback,
                    // which receives the code.
                    MessageBoxCallback callback = new MessageBoxCallback(FaceLoadingActivity.this, code);
                    if (null != loadingFragment) {
                        // Network-group codes, compared ignoring case. Z1040 arrives here when
                        // tryProceed finds the init failed, and Z1025 when the current protocol
                        // type is unknown.
                        if (code.equalsIgnoreCase("Z1025") || code.equalsIgnoreCase("Z1011") || code.equalsIgnoreCase("Z1012") || code.equalsIgnoreCase("Z1028") || code.equalsIgnoreCase("Z1040")) {
                            isSpecialDialog = true;
                            loadingFragment.showMessageBox(MultiLanguage.getTextByRes(R.string.dtf_message_box_title_network, "dialogNetworkFailedTitle"), MultiLanguage.getTextByRes(R.string.dtf_message_box_message_network, "dialogNetworkFailedMsg"), MultiLanguage.getTextByRes(R.string.dtf_message_box_btn_ok_tip, "dialogNetworkFailedConfirm"), null, code, callback);
                        } else if (code.equalsIgnoreCase("Z1002") || code.equalsIgnoreCase("Z1021") || code.equalsIgnoreCase("Z1018") || code.equalsIgnoreCase("Z1004") || code.equalsIgnoreCase("Z1003")) {
                            isSpecialDialog = true;
                            // Z1004 gets the system-not-supported wording only in wish mode. Every
                            // other code in this group, and Z1004 outside wish mode, gets the
                            // generic not-supported box.
                            if (FaceSdk.getInstance().wishConfig == null || !code.equalsIgnoreCase("Z1004")) {
                                loadingFragment.showMessageBox(MultiLanguage.getTextByRes(R.string.dtf_message_box_title_not_support, "dialogSupportFailedTitle"), MultiLanguage.getTextByRes(R.string.dtf_message_box_message_not_support, "dialogSupportFailedMsg"), MultiLanguage.getTextByRes(R.string.dtf_message_box_btn_ok_tip, "dialogSupportFailedConfirm"), null, code, callback);
                            } else {
                                loadingFragment.showMessageBox(MultiLanguage.getTextByKey("wishSysFailedTitle", R.string.dtf_wish_message_box_title_sys_not_support), MultiLanguage.getTextByKey("wishSysFailedMsg", R.string.dtf_wish_message_box_message_system_not_support), MultiLanguage.getTextByKey("oKTip", R.string.dtf_message_box_btn_ok_tip), null, code, callback);
                            }
                        } else if (code.equalsIgnoreCase("Z1019") || code.equalsIgnoreCase("Z1030")) {
                            isSpecialDialog = true;
                            // Z1019 and Z1030 come from onPermissionsChecked. The wording differs
                            // only on whether wish mode is active.
                            if (FaceSdk.getInstance().wishConfig != null) {
                                loadingFragment.showMessageBox(MultiLanguage.getTextByKey("wishFailedTitle", R.string.dtf_wish_message_box_title_failed), MultiLanguage.getTextByKey("wishPermFailedMsg", R.string.dtf_wish_message_box_message_permission_not_granted), MultiLanguage.getTextByKey("oKTip", R.string.dtf_message_box_btn_ok_tip), null, code, callback);
                            } else {
                                loadingFragment.showMessageBox(MultiLanguage.getTextByRes(R.string.dtf_face_message_box_title_failed, "dialogPermissionFailedTitle"), MultiLanguage.getTextByRes(R.string.dtf_wish_message_box_message_permission_not_granted, "dialogPermissionFailedMsg"), MultiLanguage.getTextByRes(R.string.dtf_message_box_btn_ok_tip, "dialogPermissionFailedConfirm"), null, code, callback);
                            }
                        } else if (code.equalsIgnoreCase("Z1034")) {
                            isSpecialDialog = true;
                            loadingFragment.showMessageBox(MultiLanguage.getTextByKey("wishFailedTitle", R.string.dtf_wish_message_box_title_failed), MultiLanguage.getTextByKey("wishMemFailedMsg", R.string.dtf_wish_message_box_message_space_not_enough), MultiLanguage.getTextByKey("msgBoxExit", R.string.dtf_message_box_btn_exit), null, code, callback);
                        } else if (code.equalsIgnoreCase("Z1029")) {
                            isSpecialDialog = true;
                            loadingFragment.showMessageBox(MultiLanguage.getTextByKey("wishSysNotSupport", R.string.dtf_wish_message_box_title_sys_not_support), MultiLanguage.getTextByKey("wishSysVersionNotSupport", R.string.dtf_wish_message_box_message_screen_not_support), MultiLanguage.getTextByKey("oKTip", R.string.dtf_message_box_btn_ok_tip), null, code, callback);
                        }
                    }

                    // Example: Z1008 from the exit dialog matches none of the groups, so the
                    // activity finishes at once and Z1008 is reported.
                    if (!isSpecialDialog) {
                        finishWithError(code);
                        break;
                    }
                    // For codes that showed a box the activity stays open, and ending it is left
                    // to the box's callback.
                    break;
                case 916: // network init finished, arg1 == 0 means success
                    // Any arg1 other than 0 marks failure. prepareModels builds this message with
                    // arg1 set to 0.
                    this.resultOk = message.arg1 == 0;
                    this.initDone = true;
                    tryProceed();
                    break;
                case 908: // load the local guide page
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "guidPage", "action", "load local page");
                    // Creates the web view on first use. It may still be null afterwards if
                    // creation failed.
                    initAuthWebView();
                    if (null != webView) {
                        String s1 = webView.getUrl();
                        // Reloads the local guide only when the view currently shows some other
                        // non-empty URL. An empty URL, or the guide itself, leaves the view as it
                        // is.
                        if (!TextUtils.isEmpty(s1) && !s1.equals(getString(R.string.face_guide_url))) {
                            webView.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(webView, View.VISIBLE);
                            String localUrl = getString(R.string.face_guide_url);
                            webView.loadUrl(localUrl);
                            VdsAgent.loadUrl(webView, localUrl);
                        }
                    }
                    break;
                case 907: // guide page log
                    // obj is cast to String, so senders must put a string or null there.
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "guidPageLog", new String[] {"guid_log", (String)message.obj});
                    break;
                case 921: // web page loading progress
                    int progress = message.arg1;
                    // Looked up on each update. When no view with that id exists, the update is
                    // dropped.
                    ProgressBar webProgress = FaceLoadingActivity.this.findViewById(R.id.web_progress_bar);
                    if (null != webProgress) {
                        // Exactly 100 hides the bar. Any lower value shows the bar again if it was
                        // hidden and sets its position, so a new page load brings the bar back.
                        if (progress == 100) {
                            webProgress.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(webProgress, View.GONE);
                        } else {
                            if (webProgress.getVisibility() == View.GONE) {
                                webProgress.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(webProgress, View.VISIBLE);
                            }
                            webProgress.setProgress(progress);
                        }
                    }
                    break;
                case 920: // web page title changed
                    if (FaceLoadingActivity.this.webView != null ) {
                        // The back arrow and title are visible only while the web view has history
                        // to go back to. This matches onBackPressed, which also navigates back in
                        // that case.
                        if (FaceLoadingActivity.this.webView.canGoBack()) {
                            View[] views = new View[] {FaceLoadingActivity.this.findViewById(R.id.title_back), FaceLoadingActivity.this.findViewById(R.id.bar_title)};
                            for (View view : views) {
                                if (view != null) {
                                    view.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(view, View.VISIBLE);
                                }
                            }
                        } else {
                            View[] views = new View[] {FaceLoadingActivity.this.findViewById(R.id.title_back), FaceLoadingActivity.this.findViewById(R.id.bar_title)};
                            for (View view : views) {
                                if (view != null) {
                                    view.setVisibility(View.INVISIBLE);
                                    VdsAgent.onSetViewVisibility(view, View.INVISIBLE);
                                }
                            }
                        }
                    }
                    break;
                case 909: // guide finished or permissions granted
                    this.guideShown = true;
                    tryProceed();
                    break;
                case 906: // guide page closed
                    // Type 0 makes a confirmed exit report Z1009.
                    FaceLoadingActivity.this.showExitDialog(0);
                    break;
                case 905: // authorization confirmed
                    // Plain authorization clears suitable type "2" to "0" but leaves any other
                    // value. Code 915 instead forces "1".
                    if (TextUtils.equals(FaceSdk.getInstance().getSuitableType(), "2")) {
                        FaceSdk.getInstance().setSuitableType("0");
                    }
                    // Order matters here. onAuthClicked logs the suitable type just set, and then
                    // permissions are requested, which posts 909 at once if nothing needs asking.
                    FaceLoadingActivity.this.onAuthClicked();
                    FaceLoadingActivity.this.checkAndRequestPermissions();
                    break;
                case 915: // authorization confirmed in suitable mode
                    FaceSdk.getInstance().setSuitableType("1");
                    FaceLoadingActivity.this.onAuthClicked();
                    FaceLoadingActivity.this.checkAndRequestPermissions();
                    break;
                default:
                break;
            }
            return false;
        }

        /**
         * Gate that runs on every 916 and 909, and nothing proceeds until both have been seen.
         * Example: 909 and then 916 with arg1 0; the first call only swaps the web view for the
         * loading view, and the second starts verification.
         */
        private void tryProceed() {
            if (!this.initDone || !this.guideShown) {
                // Guide done but init still pending: the web page is hidden and the loading view
                // shown while waiting.
                if (this.guideShown) {
                    if (FaceLoadingActivity.this.webView != null) {
                        FaceLoadingActivity.this.webView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(FaceLoadingActivity.this.webView, View.GONE);
                    }
                    if (FaceLoadingActivity.this.loadingFragment != null) {
                        FaceLoadingActivity.this.loadingFragment.showLoadingView();
                    }
                }
                return;
            }

            // Example: 916 with arg1 1 followed by 909 reaches the last line and posts Z1040,
            // which shows the network dialog.
            if (this.resultOk) {
                // A fresh FaceVerifyUtils is placed on the singleton before any verifier starts.
                FaceSdk.getInstance().verifyUtils = new FaceVerifyUtils();
                ProtocolContent content = FaceSdk.getInstance().getProtocolContent();
                boolean done = false;
                // With several protocols, the current one's type picks document or face
                // verification. Any other type logs the protocol as JSON and posts Z1025.
                if (content != null && content.hasMultiProtocol()) {
                    done = true;
                    Object currentProtocol = content.getCurrentProtocol();
                    if (currentProtocol instanceof AndroidDocConfig) {
                        BaseVerifier.startDocVerify(FaceLoadingActivity.this, FaceLoadingActivity.this.collectIntentParams());
                    } else if (currentProtocol instanceof AndroidClientConfig) {
                        BaseVerifier.startFaceVerify(FaceLoadingActivity.this, FaceLoadingActivity.this.collectIntentParams());
                    } else {
                        // Stays empty if serialisation throws, so the log call always gets a
                        // string.
                        String protocolJson = "";
                        try {
                            protocolJson = JSON.toJSONString(content);
                        } catch (Throwable ignored) {}
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "checkMultiProtocol", "protocol", protocolJson);
                        FaceLoadingActivity.this.sendErrorCode("Z1025");
                    }
                }

                // Single protocol or none: NFC mode is checked first, then the native libraries,
                // then OCR or face.
                if (!done) {
                    if (FaceSdk.getInstance().isNfcMode()) {
                        // Missing NFC hardware posts Z3003 and returns before finish(). Z3003 has
                        // no dialog group, so the 903 handling finishes the activity.
                        if (!FaceLoadingActivity.this.getPackageManager().hasSystemFeature("android.hardware.nfc")) {
                            FaceLoadingActivity.this.sendErrorCode("Z3003");
                            return;
                        }
                        BaseVerifier.startNfcVerify(FaceLoadingActivity.this, FaceLoadingActivity.this.collectIntentParams());
                    } else {
                        // The two native libraries load in this order, c++_shared before toyger.
                        // Any Throwable, including UnsatisfiedLinkError, is recorded and the flow
                        // ends with Z5115_4.
                        boolean libLoaded = true;
                        try {
                            System.loadLibrary("c++_shared");
                            System.loadLibrary("toyger");
                        } catch (Throwable e) {
                            libLoaded = false;
                            RecordService.getInstance().recordException(e);
                        }

                        if (libLoaded) {
                            if (FaceSdk.getInstance().isOcrMode()) {
                                HashMap<String, Object> params = FaceLoadingActivity.this.collectIntentParams();
                                try {
                                    Context context = FaceSdk.getInstance().getCallerContext();
                                    // The caller's context is used only when it is an Activity;
                                    // otherwise this activity serves as the starting context.
                                    if (context == null || !(context instanceof Activity)) {
                                        context = FaceLoadingActivity.this;
                                    }
                                    // updateOcrCallback and startOcr are looked up as declared
                                    // methods with access forced, so they need not be public. Both
                                    // are invoked as static with a null receiver, the callback
                                    // first so it is in place before OCR starts.
                                    Method updateCallbackMethod = DTFOcrFacade.class.getDeclaredMethod("updateOcrCallback", IOcrResultCallback.class);
                                    updateCallbackMethod.setAccessible(true);
                                    updateCallbackMethod.invoke(null, FaceSdk.getInstance().ocrResultCallback);
                                    Method startOcrMethod = DTFOcrFacade.class.getDeclaredMethod("startOcr", Context.class, Map.class);
                                    startOcrMethod.setAccessible(true);
                                    startOcrMethod.invoke(null, context, params);
                                    done = true;
                                } catch (Throwable throwable) {
                                    RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ocrError", new String[]{"status", Log.getStackTraceString(throwable)});
                                }
                            }
                            // Covers both non-OCR mode and an OCR start that threw, so a failed
                            // reflective call falls back to face verification.
                            if (!done) {
                                BaseVerifier.startFaceVerify(FaceLoadingActivity.this, FaceLoadingActivity.this.collectIntentParams());
                            }
                        } else {
                            FaceLoadingActivity.this.sendErrorCode("Z5115_4");
                            return;
                        }
                    }
                }
                // Reached after any started verifier and also after the Z1025 post. Only the
                // NFC-missing and library-failure branches return earlier.
                FaceLoadingActivity.this.finish();
                return;
            }
            FaceLoadingActivity.this.sendErrorCode("Z1040");
        }
    }

    /**
     * Adds one step to the base check. When the base reports nothing left to ask for, 909 is
     * posted so the flow continues; when a request is shown, onPermissionsChecked carries on
     * later.
     */
    @Override
    public boolean checkAndRequestPermissions() {
        boolean sdkReady = super.checkAndRequestPermissions();
        if (sdkReady) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "androidPermssion", "status", "permissions already granted, enter sdk", "android_sdk", String.valueOf(Build.VERSION.SDK_INT));
            messageHandler.sendEmptyMessage(909);
        }

        return sdkReady;
    }

    /**
     * Camera is required only for face verification; NFC mode and OCR mode both return false.
     */
    @Override
    public boolean needsCameraPermission() {
        if (FaceSdk.getInstance().isNfcMode()) {
            return false;
        } else {
            return !FaceSdk.getInstance().isOcrMode();
        }
    }

    /**
     * The microphone is requested only when a wish configuration is present.
     */
    @Override
    public boolean needsAudioPermission() {
        return null != FaceSdk.getInstance().wishConfig;
    }

    /**
     * An empty list means all permissions were granted and posts 909. Example: a denied list of
     * [CAMERA, RECORD_AUDIO] gives Z1019, while [RECORD_AUDIO] alone gives Z1030.
     */
    @Override
    public void onPermissionsChecked(ArrayList<String> deniedPermissions) {
        if (deniedPermissions.size() > 0) {
            // Only the first denied permission decides the error code
            String permission = deniedPermissions.get(0);
            if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                this.sendErrorCode("Z1030");
            } else {
                this.sendErrorCode("Z1019");
            }
        } else {
            this.messageHandler.sendEmptyMessage(909);
        }
    }

    /**
     * Builds the container and attaches the loading fragment, finishing with Z7001 when no usable
     * IDTLoadingFragment results. The environment check and network init wait for onResume.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Falls back to "" if reading the default locale throws. The tag is stored in
        // PermissionActivity's static field.
        String languageTag = "";
        try {
            languageTag = Locale.getDefault().toLanguageTag();
        } catch (Throwable ignored) {}
        PermissionActivity.languageTag = languageTag;
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "lifeCycle", "FaceLoadingActivity", "onCreate");
        IDTLoadingFragment fragment = null;
        SgomInfoManager.updateSgomInfo(-940345500, null);
        Window window = this.getWindow();
        if (null != window) {
            // On Android P and later, content may extend into the short-edge display cutout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(attributes);
            }

            // Drops the translucent status flag, lays content out behind the status bar with
            // stable insets, and lets the window draw the system bar backgrounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        this.loadingContainer = new FrameLayout(this);
        // -1 is MATCH_PARENT for both width and height.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.loadingContainer.setLayoutParams(frameLayoutParams);
        // A fixed framework id gives the fragment transaction a container id and keeps the
        // fragment tag the same across recreations.
        this.loadingContainer.setId(android.R.id.primary);
        this.loadingContainer.setBackgroundColor(Color.WHITE);
        this.setContentView(this.loadingContainer);
        this.setContentView(this.loadingContainer);
        if (this.loadingContainer != null) {
            // Callers may supply their own fragment class through FaceSdk; FaceLoadingFragment is
            // used when none is set.
            Class<? extends Fragment> clz = FaceSdk.getInstance().loadingFragmentClass;
            int containerViewId = this.loadingContainer.getId();

            if (clz == null) {
                clz = FaceLoadingFragment.class;
            }

            Fragment toygerFragment = null;
            try {
                // The tag is the runtime simple class name plus the container id, as in
                // "FaceLoadingActivity:<id>", so a subclass gets its own tag.
                String fragmentId = String.format("%s:%s", FaceLoadingActivity.this.getClass().getSimpleName(), containerViewId);
                FragmentManager fragmentMgr = this.getFragmentManager();
                FragmentTransaction transaction = fragmentMgr.beginTransaction();

                // A fragment left from an earlier instance, such as after recreation, is reused
                // and reattached instead of a second one being added.
                toygerFragment = fragmentMgr.findFragmentByTag(fragmentId);
                if (toygerFragment != null) {
                    // A fragment without arguments gets the intent extras set, and a failure there
                    // is only recorded. Existing arguments are merged with the current extras, so
                    // newer extras overwrite matching keys.
                    if (toygerFragment.getArguments() == null) {
                        try {
                            toygerFragment.setArguments(extractIntentExtras(this.getIntent()));
                        } catch (Exception exception) {
                            RecordService.getInstance().recordException(exception);
                        }
                    } else {
                        toygerFragment.getArguments().putAll(extractIntentExtras(FaceLoadingActivity.this.getIntent()));
                    }

                    VdsAgent.onFragmentAttach(transaction, toygerFragment, transaction.attach(toygerFragment));
                } else {
                    // newInstance needs a public no-argument constructor. A failure here lands in
                    // the outer catch and leaves toygerFragment null.
                    toygerFragment = clz.newInstance();
                    toygerFragment.setArguments(extractIntentExtras(FaceLoadingActivity.this.getIntent()));
                    VdsAgent.onFragmentTransactionReplace(transaction, containerViewId, toygerFragment, fragmentId, transaction.replace(containerViewId, toygerFragment, fragmentId));
                }

                // Allowing state loss lets the commit go through even if the state was already
                // saved, at the cost of the transaction being lost on restore.
                transaction.commitAllowingStateLoss();
            } catch (Exception exception2) {
                RecordService.getInstance().recordException(exception2);
            }

            // A fragment of another type is logged as an invalid class and leaves the field null.
            if (toygerFragment instanceof IDTLoadingFragment) {
                fragment = (IDTLoadingFragment) toygerFragment;
            } else {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ToygerLoadingInit", "msg", "Invalid Clz");
            }
        } else {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ToygerLoadingInit", "msg", "Container Null");
        }

        this.loadingFragment = fragment;
        // Every dialog path depends on this fragment, so without one the activity ends with Z7001.
        if (fragment != null) {
            fragment.onUILoadSuccess();
        } else {
            finishWithError("Z7001");
        }
    }

    /**
     * Decides whether a web guide or authorization page is shown before permissions; when none is
     * shown, it goes straight to the permission request. Calls from other threads are re-posted to
     * the main thread, and the current call returns.
     */
    public void initGuideUi() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    initGuideUi();
                }
            });
            return;
        }

        // Becomes true only when a guide URL was actually loaded; otherwise the no-guide path at
        // the end runs.
        boolean done = false;
        String suit = "0";
        // With no client config, suit stays "0" and no guide is shown.
        AndroidClientConfig config = FaceSdk.getInstance().getAndroidClientConfig();
        if (config != null) {
            if (config.suitable != null) {
                // Without the suitableType key, suit remains "0", but it is still written to
                // FaceSdk below.
                if (config.suitable.containsKey("suitableType")) {
                    suit = "0";
                    // ENABLED_ACCESSIBILITY_SERVICES is a colon-separated list of component names,
                    // and it is null when none are enabled.
                    TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
                    String runningServices = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                    boolean isVoiceEnable = false;
                    if (runningServices != null) {
                        simpleStringSplitter.setString(runningServices);
                        while (simpleStringSplitter.hasNext()) {
                            String componentNameString = simpleStringSplitter.next();
                            // This is a substring match on the component name, so a service with
                            // either name in any package counts.
                            if (componentNameString.contains("TalkBackService") || componentNameString.contains("ScreenReaderService")) {
                                isVoiceEnable = true;
                                break;
                            }
                        }
                    }

                    // A running screen reader disables the suitable mode
                    if (!isVoiceEnable) {
                        suit = config.suitable.get("suitableType");
                    }
                }
                FaceSdk.getInstance().setSuitableType(suit);

                // Any non-"0" mode rewrites the suitable map by string replacement over its JSON.
                // Every occurrence of voiceUrl becomes dtf and every voiceSig becomes sigdtf, in
                // keys and values alike, and the result is parsed back.
                if (!TextUtils.equals(suit, "0")) {
                    String json = JSON.toJSON(config.suitable).toString();
                    json = json.replace("voiceUrl", "dtf");
                    json = json.replace("voiceSig", "sigdtf");
                    config.suitable = JSON.parseObject(json, HashMap.class);
                }
            }

            // The solution config's navigation page wins; the client config's page is used only
            // when the first is absent.
            NavigatePage page = null;
            Protocol protocol = FaceSdk.getInstance().protocol;
            if (protocol != null && protocol.protocolContent != null) {
                if (page == null && protocol.protocolContent.solutionConfig != null) {
                    page = protocol.protocolContent.solutionConfig.navi;
                }
                if (page == null && protocol.protocolContent.androidClientConfig != null) {
                    page = protocol.protocolContent.androidClientConfig.getNavi();
                }
            }

            // A page is shown when it enables the agreement or needs the rare-character UI. An
            // empty URL shows nothing.
            if (page != null && (page.isEnable() || page.isNeedRareCharUi())) {
                String url = page.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    // A false result means creating the web view failed. initAuthWebView has
                    // already either finished the activity or moved on to permissions, so nothing
                    // more is done here.
                    if (!initAuthWebView()) {
                        return;
                    }

                    if (null != this.loadingFragment) {
                        // The container is cleared before the web view is added, so the view is
                        // never attached to it twice. With no container or no web view, the
                        // fragment falls back to the loading view.
                        ViewGroup authorizationViewContainer = this.loadingFragment.getAuthorizationViewContainer();
                        if (authorizationViewContainer != null && webView != null) {
                            authorizationViewContainer.removeAllViews();
                            authorizationViewContainer.addView(this.webView);
                            this.loadingFragment.showAuthorizationView();
                            this.loadingFragment.hideLoadingView();
                        } else {
                            this.loadingFragment.hideAuthorizationView();
                            this.loadingFragment.showLoadingView();
                        }
                    }

                    if (webView != null) {
                        if (page.isNeedRareCharUi()) {
                            // Turns on the static PlayerHelper flag that onResume and
                            // initAuthWebView check before resuming web view timers.
                            PlayerHelper.enabled = true;
                        }

                        // Gives the web view this activity's handler, the same one that handles
                        // the 90x and 91x codes above.
                        webView.setHandler(this.messageHandler);
                        String lan;
                        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
                        uriBuilder.appendQueryParameter("deviceType", "android").appendQueryParameter("suitableType", suit);
                        List<String> languages = MultiLanguage.getLanguageList();
                        // Loads the language strings only when the list has exactly three entries
                        // and the string map has not been built yet.
                        if (languages != null && languages.size() == 3 && MultiLanguage.stringMap == null) {
                            MultiLanguage.initLanguage();
                        }

                        lan = MultiLanguage.currentLanguage;
                        // When the current language equals the device tag, the caller context's
                        // locale decides. That is its language code, or "TW" if the tag contains
                        // TW in any case or the display country matches the fixed name; the result
                        // is "en" if there is no context.
                        if (DeviceUtils.getLanguageTag().equals(lan)) {
                            lan = "en";
                            Context ctx = FaceSdk.getInstance().getContext();
                            if (ctx != null) {
                                Locale locale = ctx.getResources().getConfiguration().locale;
                                lan = locale.getLanguage();
                                if (locale.toLanguageTag().toUpperCase().contains("TW") || locale.getDisplayCountry().equalsIgnoreCase("中國")) {
                                    lan = "TW";
                                }
                            }
                        } else {
                            // Otherwise a two-part tag keeps its region for TW and HK and its
                            // language elsewhere. Example: "zh-HK" gives "HK" and "pt-BR" gives
                            // "pt", while a one-part or three-part tag such as "zh-Hant-TW" is
                            // sent unchanged.
                            String[] languageTags = lan.split("-");
                            if (languageTags.length == 2) {
                                if ("TW".equals(languageTags[1]) || "HK".equals(languageTags[1])) {
                                    lan = languageTags[1].toUpperCase();
                                } else {
                                    lan = languageTags[0];
                                }
                            }
                        }

                        uriBuilder.appendQueryParameter("lan", lan);
                        // hideAgreement is the inverse of isEnable, so a page shown only for rare
                        // characters asks the page to hide the agreement.
                        uriBuilder.appendQueryParameter("version", "2.3.19").appendQueryParameter("rareCharacter", page.isNeedRareCharUi() ? "YES" : "NO").appendQueryParameter("hideAgreement", page.isEnable() ? "NO" : "YES");
                        String uri = uriBuilder.toString();
                        webView.loadUrl(uri);
                        VdsAgent.loadUrl(webView, uri);
                        webView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(webView, View.VISIBLE);
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "initToygerUI", "startGuid", String.valueOf(page.isEnable()), "url", uri);
                        done = true;
                    }
                }
            }
        }
        // With no guide, permissions are requested straight away, and suitable type "2" falls back
        // to "0" after that request.
        if (!done) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "initToygerUI", "startGuid", "false");
            checkAndRequestPermissions();
            if (TextUtils.equals("2", suit)) {
                FaceSdk.getInstance().setSuitableType("0");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "lifeCircle", "FaceLoadingActivity", "onStart");
    }

    /**
     * Resumes web view timers when the player flag is set. The one-time block below runs the
     * environment check and starts the network init request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PlayerHelper.enabled && this.webView != null) {
            this.webView.resumeTimers();
        }

        if (!this.envChecked) {
            this.envChecked = true;
            // Runs before the check, even when the check later fails.
            AppUtils.deleteVideoFiles(1);
            if (this.loadingFragment != null) {
                this.loadingFragment.setCloseCallBack(new FaceCloseCallback(this));
                this.loadingFragment.showLoadingView();
                // 1 means pass. 2 means an SDK level below 18, reported as Z1004; 5 means a failed
                // EnvironmentChecker probe, reported as Z1018.
                int checkResult = 1;
                String version = Build.VERSION.SDK;
                // Build.VERSION.SDK holds the API level as a decimal string, so parseInt yields
                // the number compared.
                if (version != null && Integer.parseInt(version) < 18) {
                    checkResult = 2;
                } else if (EnvironmentChecker.check(1) == -1) {
                    checkResult = 5;
                }

                if (1 != checkResult) {
                    if (2 == checkResult) {
                        this.sendErrorCode("Z1004");
                    } else if (5 == checkResult) {
                        this.sendErrorCode("Z1018");
                    }

                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "enviromentCheck", "result", "false");
                } else {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "enviromentCheck", "result", "success");
                    String zimId = FaceSdk.getInstance().zimId;
                    // Without a zimId no init can be made, and the activity finishes without
                    // posting any code.
                    if (null == zimId) {
                        this.finish();
                    } else {
                        Intent intent = this.getIntent();
                        String meta = "";
                        // The meta string stays "" when the intent lacks the extra.
                        if (null != intent && intent.hasExtra("toyger_meta_info")) {
                           meta = intent.getStringExtra("toyger_meta_info");
                        }

                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "startNetInit", "zimId", zimId, "meta", meta);
                        // InitResponseCallback is given this activity so it can report the init
                        // result.
                        Map<String, Object> params = BaseVerifier.buildInitParams(zimId, meta, new InitResponseCallback(this));
                        String token = FaceSdk.getInstance().deviceToken;
                        if (!TextUtils.isEmpty(token)) {
                            params.put("deviceToken", token);
                        }

                        // The callback is read back from params under the key "callback" and
                        // passed alongside the map.
                        VerifyHandlerChain.getInstance().faceLive(params, (APICallback)params.get("callback"));
                    }
                }
            }
        }
    }

    /**
     * Back walks the web view's history first. Only with no history, or no web view, does it ask
     * to exit with type 2, reported as Z1008 on confirm.
     */
    @Override
    public void onBackPressed() {
        if (!(webView != null && webView.canGoBack())) {
            showExitDialog(2);
            return;
        }

        this.webView.goBack();
    }

    /**
     * History is cleared and the web view destroyed before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.clearHistory();
            webView.destroy();
        }

        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "lifeCycle", "FaceLoadingActivity", "onDestroy");
        super.onDestroy();
    }

    /**
     * Called after the user accepts authorization (codes 905 and 915) and when web view creation
     * fails.
     */
    public void onAuthClicked() {
        // The web page is hidden only if some permission still has to be requested.
        if (this.webView != null && getRequiredPermissions().size() > 0) {
            this.webView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.webView, View.GONE);
        }

        // Suitable type "1" is logged as an extra field.
        if (TextUtils.equals(FaceSdk.getInstance().getSuitableType(), "1")) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "guidPage", "action", "click auth", "suitable", "true");
        } else {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "guidPage", "action", "click auth");
        }
    }

    /**
     * Creates the web view once inside the fragment's authorization container and returns true. An
     * existing web view makes it switch back to the loading view, which also returns true. It
     * returns false only when creating the view throws.
     */
    public boolean initAuthWebView() {
        if (this.loadingFragment != null && this.webView == null) {
            ViewGroup authorizationViewContainer = this.loadingFragment.getAuthorizationViewContainer();
            try {
                // Constructed with a null attribute set, and added to the container only when the
                // fragment provides one.
                this.webView = new ToygerWebView(this, null);
                if (authorizationViewContainer != null) {
                    authorizationViewContainer.addView(this.webView);

                    if (PlayerHelper.enabled && this.webView != null) {
                        this.webView.resumeTimers();
                    }
                }
            } catch (Exception e) {
                // record decides the outcome of a failure. A missing config or an
                // ENABLE_ENV_PRIORITY of "0" gives false; any other non-empty value, or an absent
                // key, keeps it true.
                boolean record = true;
                AndroidClientConfig config = FaceSdk.getInstance().getAndroidClientConfig();
                if (null != config) {
                    if (config.clientExtParams != null) {
                        String exPriority = config.clientExtParams.getString("ENABLE_ENV_PRIORITY");
                        if (!TextUtils.isEmpty(exPriority)) {
                            record = !"0".equals(exPriority);
                        }
                    }
                } else {
                    record = false;
                }

                // The error event is logged in both outcomes, carrying the raw extension parameter
                // string or "".
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "initAuthWebviewError", "errMsg", Log.getStackTraceString(e), "ENABLE_ENV_PRIORITY", config != null && config.clientExtParamStr != null ? config.clientExtParamStr : "");
                // When record is false, the activity ends with Z1039. When true, the guide is
                // skipped and the flow moves on as if authorization were given: loading is hidden
                // and permissions are requested.
                if (!record) {
                    finishWithError("Z1039");
                } else {
                    onAuthClicked();
                    if (this.loadingFragment != null) {
                        this.loadingFragment.hideLoadingView();
                    }

                    checkAndRequestPermissions();
                }

                return false;
            }

            // On success the authorization area is shown and loading is hidden.
            this.loadingFragment.showAuthorizationView();
            this.loadingFragment.hideLoadingView();
        } else {
            this.loadingFragment.hideAuthorizationView();
            this.loadingFragment.showLoadingView();
        }

        return true;
    }

    /**
     * Copies only the screen-orientation and comeFrom extras and skips empty values. It returns an
     * empty map when there is no intent, and each call builds a new map.
     */
    public HashMap<String, Object> collectIntentParams() {
        Intent intent = this.getIntent();
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (intent != null) {
            String orientation = intent.getStringExtra("ext_params_key_screen_orientation");
            if (!TextUtils.isEmpty(orientation)) {
                params.put("ext_params_key_screen_orientation", orientation);
            }

            String comeFrom = intent.getStringExtra("comeFrom");
            if (!TextUtils.isEmpty(comeFrom)) {
                params.put("comeFrom", comeFrom);
            }
        }

        return params;
    }

    /**
     * Checks by name that the classes needed for the current mode are present. If any is missing,
     * it logs the message, ends the activity with Z1038 and returns true.
     */
    public static boolean checkClassesPresent(FaceLoadingActivity activity) {
        FaceSdk.getInstance().isOcrMode();
        String toygerError = "";
        boolean error = false;
        String wishError;
        // isEmpty("") is always true, so this branch depends only on wish mode being set.
        if (TextUtils.isEmpty("") && FaceSdk.getInstance().wishConfig != null) {
            StringBuilder wishBuilder = androidx.datastore.preferences.protobuf.e_2.d("");
            String wishMessage;
            try {
                StringBuilder className = new StringBuilder();
                className.append("com.veldavan");
                className.append(".wish");
                className.append(".api");
                className.append(".WishResponse");
                // Names are built piecewise and loaded with Class.forName. The first missing class
                // throws and skips the rest, and its message becomes the wish error.
                Class.forName(className.toString());
                className.setLength(0);
                className.append("com.veldavan");
                className.append(".wish");
                className.append(".ui");
                className.append(".WishFragment");
                Class.forName(className.toString());
                className.setLength(0);
                Class.forName(className.append("com.veldavan").append(".voice").append(".api").append(".IVoiceCallBack")
                        .toString());
                wishMessage = "";
            } catch (Throwable e) {
                // StringBuilder appends a null message as "null", so a failure still leaves the
                // error text non-empty.
                wishMessage = e.getMessage();
            }
            wishError = wishBuilder.append(wishMessage).toString();
        } else {
            wishError = "";
        }
        String errorMessage;
        // NFC mode checks only the passport-reader classes, and other modes check the five toyger
        // classes. In both, the wish error is carried forward.
        if (FaceSdk.getInstance().isNfcMode()) {
            StringBuilder errorBuilder = androidx.datastore.preferences.protobuf.e_2.d(wishError);
            StringBuilder nfcError = new StringBuilder();
            try {
                // The unreachable throw lets the catch name the checked ClassNotFoundException,
                // which Java rejects when the try body cannot throw it. A missing class shows up
                // as NoClassDefFoundError.
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                // Touching Country fails when the passport reader classes were stripped
                Logger logger = Country.LOGGER;
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
                nfcError.append(e.getMessage());
            }
            errorMessage = errorBuilder.append(nfcError.toString()).toString();
        } else {
            StringBuilder errorBuilder = androidx.datastore.preferences.protobuf.e_2.d(wishError);
            StringBuilder className = new StringBuilder();
            try {
                className.append("com.veldavan.toyger.");
                className.append("base.");
                className.append("algorithm.");
                className.append("IToygerDelegate");
                // Only ClassNotFoundException is caught here, and the first missing class stops
                // the chain.
                Class.forName(className.toString());
                className.setLength(0);
                className.append("com.veldavan.toyger.");
                className.append("base.");
                className.append("doc.");
                className.append("ToygerDocAlgorithmConfig");
                Class.forName(className.toString());
                className.setLength(0);
                className.append("com.veldavan.toyger.");
                className.append("base.");
                className.append("ToygerLogger");
                Class.forName(className.toString());
                className.setLength(0);
                className.append("com.veldavan.toyger.");
                className.append("base.");
                className.append("ToygerLog");
                Class.forName(className.toString());
                className.setLength(0);
                Class.forName(className.append("com.veldavan.toyger.").append("base.").append("face.")
                        .append("FaceBlobManager").toString());
            } catch (ClassNotFoundException e) {
                toygerError = e.getMessage();
            }
            errorMessage = errorBuilder.append(toygerError).toString();
        }
        // Any non-empty text from either check counts as a missing class.
        if (!TextUtils.isEmpty(errorMessage)) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "proguardCheck", "classNotFoundException", errorMessage);
            activity.finishWithError("Z1038");
            error = true;
        }
        return error;
    }

    /**
     * Posts the code rather than handling it directly, so it is processed later on the main
     * thread, after the caller's current step returns.
     */
    public void sendErrorCode(String code) {
        Message message = Message.obtain();
        message.what = 903;
        message.obj = code;
        this.messageHandler.sendMessage(message);
    }

    /**
     * Finishes before reporting the code through FaceSdk; the report is sent right after finish is
     * called.
     */
    public void finishWithError(String code) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "LoadingActivityFinish", "status", "exit");
        this.finish();
        FaceSdk.getInstance().sendResult(code, null);
    }

    /**
     * type selects the code reported on confirm. 0 from the guide page gives Z1009, while 2 from
     * the back key and any other value give Z1008. Cancel does nothing, so the flow stays where it
     * was.
     */
    public void showExitDialog(final int type) {
        boolean wishMode = FaceSdk.getInstance().wishConfig != null;
        final boolean isShowTimeout = FaceSdk.getInstance().isShowTimeout();
        String title;
        String msg;
        // Without a fragment no box can be shown, so Z1008 is posted at once.
        if (this.loadingFragment == null) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "userBack", "type", "homeBack", "msg", "mLoadingFragment is null");
            sendErrorCode("Z1008");
        } else {
            // Wish mode takes priority over the timeout wording, and timeout mode uses the
            // exit-tip resource as its message.
            if (wishMode) {
                title = MultiLanguage.getTextByKey("wishExitAsk", R.string.dtf_wish_dlg_exit_title);
                msg = MultiLanguage.getTextByKey("wishExitMsgAsk", wishMode ? R.string.dtf_wish_dlg_exit_msg : R.string.dtf_message_box_message_exit_tip);
            } else if (isShowTimeout) {
                title = MultiLanguage.getTextByRes(-1, "dialogExitTitle");
                msg = MultiLanguage.getTextByRes(R.string.dtf_message_box_title_exit_tip, "dialogExitMsg");
            } else {
                title = MultiLanguage.getTextByRes(R.string.dtf_message_box_title_exit_tip, "dialogExitTitle");
                msg = MultiLanguage.getTextByRes(R.string.dtf_message_box_message_exit_tip, "dialogExitMsg");
            }

            String okTitle;
            String cancelTitle;
            if (wishMode) {
                okTitle = MultiLanguage.getTextByKey("msgBoxExit", R.string.dtf_wish_dlg_exit);
                cancelTitle = MultiLanguage.getTextByKey("dialogExitCancel", R.string.dtf_wish_dlg_exit_cancel);
            } else {
                okTitle = MultiLanguage.getTextByRes(R.string.dtf_message_box_btn_ok_tip, "dialogExitConfirm");
                cancelTitle = MultiLanguage.getTextByRes(R.string.dtf_message_box_btn_cancel_tip, "dialogExitCancel");
            }

            // Z1008 is passed as the box's code whatever the type.
            loadingFragment.showMessageBox(title, msg, okTitle, cancelTitle, "Z1008", new IDTLoadingFragment.IMessageBoxCB() {
                @Override
                public void onOK() {
                    if (type == 0) {
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "userBack", "type", "guidPageClose");
                        FaceLoadingActivity.this.sendErrorCode("Z1009");
                    } else {
                        if (type == 2) {
                            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "userBack", "type", "homeBack");
                            FaceLoadingActivity.this.sendErrorCode("Z1008");
                        } else {
                            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "userBack", "type", "uiBack");
                            FaceLoadingActivity.this.sendErrorCode("Z1008");
                        }
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Readies the model files, then signals the handler with message 916 carrying arg1 0. It posts
     * at once when no download is needed; otherwise the message goes to MessageResultCallback for
     * a ModelDownloadTask.
     */
    public static void prepareModels(final FaceLoadingActivity activity) {
        // In the download branch this message is handed to MessageResultCallback rather than sent
        // here.
        Message pm = Message.obtain();
        pm.arg1 = 0;
        pm.what = 916;
        // NFC mode and ProtocolHelper's skip decision bypass all model handling.
        if (FaceSdk.getInstance().isNfcMode() || ProtocolHelper.skipModelDownload(activity)) {
            activity.messageHandler.sendMessage(pm);
        } else {
            // Check forceModelDownload flag
            AndroidClientConfig androidClientConfig = FaceSdk.getInstance().getAndroidClientConfig();
            boolean forceTrigger = false;
            if (androidClientConfig != null && androidClientConfig.clientExtParams != null) {
                // The configured value is compared with the last one seen, and only a change
                // clears the stored model and forces a new download.
                String forceModelDownload = androidClientConfig.clientExtParams.getString("FORCE_MODEL_DOWNLOAD");
                if (forceModelDownload != null) {
                    // The stored value is Base64 encoded
                    String oldValue = null;
                    SharedPreferences preferences = PreferenceUtils.preferences;
                    if (preferences != null) {
                        // Base64.decode on a null string throws, and the exception is swallowed.
                        // No stored value leaves oldValue null, so any configured value counts as
                        // changed.
                        String encoded = preferences.getString("FORCE_MODEL_DOWNLOAD", null);
                        byte[] decoded = null;
                        try {
                            decoded = Base64.decode(encoded, Base64.NO_WRAP);
                        } catch (Throwable ignored) {
                        }
                        if (decoded != null) {
                            oldValue = new String(decoded);
                        }
                    }
                    // Example: a configured "v2" against a stored "v1" triggers a clean, while
                    // "v2" against "v2" does not.
                    if (!forceModelDownload.equals(oldValue)) {
                        PreferenceUtils.saveString("FORCE_MODEL_DOWNLOAD", forceModelDownload);
                        forceTrigger = true;
                    }
                }
            }

            if (forceTrigger) {
                // clean pre model
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "modelDownload", "status", "clean");
                // Clears the stored model URL, then deletes the model path when one is set.
                PreferenceUtils.saveString("modelUrl", null);
                String modelPath = ProtocolHelper.getModelPath(activity);
                if (!TextUtils.isEmpty(modelPath)) {
                    CommonUtils.deletePath(modelPath);
                }
            }

            // Check MODEL file status, download if not ready
            boolean modelPrepared = (ProtocolHelper.getModelFile(activity) != null);
            // The model is ready when ProtocolHelper finds a model file; otherwise a download
            // starts.
            if (!modelPrepared) {
                List<String> modelFiles = null;
                AndroidClientConfig config = FaceSdk.getInstance().getAndroidClientConfig();
                if (config != null && config.clientExtParams != null) {
                    String modelFilesStr = config.clientExtParams.getString("MODEL_FILES");
                    if (!TextUtils.isEmpty(modelFilesStr)) {
                        try {
                            // MODEL_FILES is a JSON array. A parse failure or a missing value
                            // leaves modelFiles null for the task.
                            modelFiles = JSON.parseObject(modelFilesStr, ArrayList.class);
                        } catch (Throwable ignored) {
                        }
                    }
                }

                // The download is handed to AsyncExecutor, and the result reaches the handler
                // through MessageResultCallback with the prepared message.
                AsyncExecutor.execute(new ModelDownloadTask(activity, modelFiles, false, new MessageResultCallback(activity, pm)));
            } else {
                activity.messageHandler.sendMessage(pm);
            }
        }
    }
}
