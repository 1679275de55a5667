/*
 * Presents a face-sticker panel whose view is inflated from a ViewStub only when first needed, and
 * coordinates loading the face list, downloading or verifying a chosen face, and loading its mask.
 * Outcomes arrive on listener objects that hold only a weak reference to the panel and ignore the
 * panel once it is collected or destroyed. Results that arrive before inflation are kept in
 * pendingResult, pendingShow and selection, then replayed by the inflate listener. onCreate and
 * onDestroy add and remove the observer that forwards face notifications to the loader's
 * listeners, and loader must be set before loadFaces runs because it is dereferenced there.
 */
package com.mm.recorduisdk.moment;

import android.view.View;
import android.view.ViewStub;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.bean.MomentFace;
import com.dorviria.mcamera.mask.MaskModel;

import download.FaceDownloadListener;
import app.proto.Event;
import executor.TaskExecutor2;
import app.handler.TaskScheduler;
import app.push.DefaultIdSource;
import moment.FaceGroup;
import moment.FaceMaskListener;
import moment.FacePanelLifecycle;
import moment.LazyView;
import moment.StickerInfo;
import app.network2.KeyValuePair;
import app.params.FaceFiles;
import app.params.FaceTask;
import app.params.FaceVerifyTask;
import app.params.MaskLoadTask;
import app.params.MomentFaceDownloader;
import app.params.MomentFaceNotifier;
import presenter.StubPresenter;
import app.moment.FaceSelectTask;
import app.moment.FaceSelectionListener;
import app.toast.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Observable;
import java.util.Observer;

public final class LazyFacePanel extends StubPresenter<ViewStub> implements FacePanelLifecycle {

    public final LoaderCallback loaderCallback;
    public final ResourceListener faceIndex;
    public final MaskListener maskListener;
    public final ModelObserver modelObserver;
    public final LazyView<MomentFacePanelLayout> panelHolder;
    /**
     * Set when the loader callback delivers data; isSelectionPending reads it.
     */
    public boolean loaded;
    /**
     * Group delivered before inflation, bound by the inflate listener once the view exists.
     */
    public FaceGroup pendingResult;
    /**
     * Key and value passed to DefaultIdSource.findFace to locate a face to preselect once data
     * arrives.
     */
    public KeyValuePair selection;
    public Event event;
    /**
     * Set by onFailed before inflation so the inflated panel shows the error state instead of
     * loading.
     */
    public boolean pendingShow;
    public final MomentFacePanelLayout.MomentFaceSelectListener resourceListener = new MomentFacePanelLayout.MomentFaceSelectListener() {
        // Records the chosen face on faceIndex so later callbacks can tell the current selection
        // from older ones by identity; a face whose file already exists is verified through
        // TaskExecutor2, otherwise it is downloaded.
        public final void onFaceSelected(MomentFace it) {
            ResourceListener listener = faceIndex;
            listener.eventListener = it;
            MomentFaceDownloader downloader = MomentFaceDownloader.DownloaderHolder.instance;
            FaceTask task = new FaceTask(it, listener);
            // This check runs after the face has been stored on the listener, so a null selection
            // still replaces eventListener before the error is logged.
            if (it == null) {
                MDLog.e("VideoFaceUtils", "兄弟，变脸信息错了！！！");
            } else if (FaceFiles.getFaceFile(it).exists()) {
                // Already on disk: verify the local resource instead of downloading it again
                TaskExecutor2.execute(1, new FaceVerifyTask(downloader, task));
            } else {
                downloader.download(task);
            }
        }
    };
    public MomentLoader loader;

    public LazyFacePanel(ViewStub stub) {
        super(stub);
        this.loaderCallback = new LoaderCallback(this);
        this.faceIndex = new ResourceListener(this);
        this.maskListener = new MaskListener(this);
        this.modelObserver = new ModelObserver(this);
        this.panelHolder = new LazyView<>(stub);
        // Wires the layout once inflated, then replays earlier state: it binds stored data and
        // posts the preselection, or shows the error or loading state.
        LazyView.InflateListener inflateListener = new LazyView.InflateListener() {
            @Override
            public final void onInflate(View view) {
                LazyFacePanel panel1 = LazyFacePanel.this;
                LazyView<MomentFacePanelLayout> panelHolder = panel1.panelHolder;
                MomentFacePanelLayout faceLayout = panelHolder.inflate();
                faceLayout.setOnFaceResourceSelectListener(panel1.resourceListener);
                panelHolder.inflate().setLocateHelper(new MomentFacePanelCallback());
                panelHolder.inflate().panelLifecycle = panel1;
                if (panel1.pendingResult != null) {
                    panelHolder.inflate().bindData(panel1.pendingResult);
                    KeyValuePair keyValuePair = panel1.selection;
                    if (keyValuePair != null) {
                        // Looks up in loader.result, which is the same group LoadResultNotifier
                        // passed in and onLoaded stored as pendingResult.
                        MomentFace face = DefaultIdSource.findFace(panel1.loader.result.faces, keyValuePair.key, keyValuePair.value);
                        if (face != null) {
                            // Selection is posted through TaskScheduler instead of running inside
                            // this inflate callback.
                            TaskScheduler.post(new FaceSelectTask(panel1, face));
                        }
                    }
                } else {
                    if (panel1.pendingShow) {
                        panelHolder.inflate().showError();
                    } else {
                        panelHolder.inflate().showLoading(true);
                    }
                }
            }
        };
        // If the stub is already inflated, the listener runs at once and is never registered;
        // otherwise it joins a lazily created, insertion-ordered set.
        if (this.panelHolder.isInflated()) {
            inflateListener.onInflate(this.panelHolder.view);
            return;
        }
        if (this.panelHolder.listeners == null) {
            this.panelHolder.listeners = new LinkedHashSet<>();
        }
        this.panelHolder.listeners.add(inflateListener);
    }

    /**
     * Only refreshes that face's cell and does nothing before inflation; the listeners use it for
     * faces that are no longer the current selection.
     */
    public static void selectFace(LazyFacePanel facePanel, MomentFace it) {
        LazyView<MomentFacePanelLayout> panelHolder = facePanel.panelHolder;
        if (panelHolder.isInflated()) {
            panelHolder.inflate().refreshFace(it);
        }
    }

    @Override
    public final void onCreate() {
        MomentFaceNotifier.NotifierHolder.instance.addObserver(modelObserver);
    }

    @Override
    public final void onDestroy() {
        // Every listener checks this flag, so callbacks that arrive after destruction are dropped.
        this.destroyed = true;
        MomentFaceNotifier.NotifierHolder.instance.deleteObserver(modelObserver);
    }

    /**
     * True until the panel is inflated, loaded and has a selected item; for example, an inflated,
     * loaded panel with nothing chosen returns true.
     */
    public final boolean isSelectionPending() {
        LazyView<MomentFacePanelLayout> panelHolder = this.panelHolder;
        return !panelHolder.isInflated() || !this.loaded || (panelHolder.inflate().selectedItem == null);
    }

    /**
     * A cached loader.result is delivered through a posted LoadResultNotifier with success true;
     * otherwise LoadTask loads it through TaskExecutor2 and posts its own notifier.
     */
    public final void loadFaces() {
        LazyView<MomentFacePanelLayout> panelHolder = this.panelHolder;
        if (panelHolder.isInflated()) {
            panelHolder.inflate().showLoading(true);
        }
        MomentLoader momentLoader = this.loader;
        LoaderCallback loaderCallbackCast = loaderCallback;
        if (loaderCallbackCast == null) {
            momentLoader.getClass();
            return;
        }
        if (momentLoader.result != null) {
            TaskScheduler.post(new LoadResultNotifier(momentLoader, true, loaderCallbackCast));
            return;
        }
        TaskExecutor2.execute(1, new LoadTask(momentLoader, loaderCallbackCast));
    }

    /**
     * Receives the outcome of the download or verification started by onFaceSelected;
     * eventListener holds the most recently selected face.
     */
    public static final class ResourceListener extends FaceDownloadListener {
        public final WeakReference<LazyFacePanel> lazyFacePanel;
        public MomentFace eventListener;

        public ResourceListener(LazyFacePanel facePanel) {
            super();
            this.lazyFacePanel = new WeakReference<>(facePanel);
        }

        @Override
        public final void onDownloaded(MomentFace it) {
            LazyFacePanel facePanel = (LazyFacePanel) this.lazyFacePanel.get();
            if (facePanel != null && !facePanel.destroyed) {
                // Identity comparison: a download for an older face that finishes after another
                // was picked only refreshes that face's cell.
                if (it != eventListener) {
                    LazyFacePanel.selectFace(facePanel, it);
                    return;
                }
                Event face = facePanel.event;
                if (face != null) {
                    face.onFaceDownloaded(it);
                    // With masks enabled, the face is recorded on maskListener before the mask
                    // load starts, so onFaceMask can match it against lastFace.
                    if (facePanel.event.isMaskEnabled()) {
                        MaskListener maskListener = facePanel.maskListener;
                        maskListener.lastFace = it;
                        if (it != null) {
                            TaskExecutor2.execute(3, new MaskLoadTask(it, maskListener));
                        }
                    }
                }
                if (facePanel.panelHolder.isInflated()) {
                    facePanel.panelHolder.inflate().refreshFace(it);
                    facePanel.panelHolder.inflate().updateFace(it, false);
                }
            }
        }

        @Override
        public final void onResourceInvalid(MomentFace it) {
            LazyFacePanel facePanel = (LazyFacePanel) this.lazyFacePanel.get();
            if (facePanel != null && !facePanel.destroyed) {
                if (it != eventListener) {
                    LazyFacePanel.selectFace(facePanel, it);
                    return;
                }
                // For the current face only a toast is shown; nothing is refreshed or downloaded
                // again here.
                ToastUtil.show("资源无效，重新下载");
            }
        }

        @Override
        public final void onDownloadFailed(MomentFace it) {
            LazyFacePanel facePanel = (LazyFacePanel) this.lazyFacePanel.get();
            if (facePanel != null && !facePanel.destroyed) {
                if (it != eventListener) {
                    LazyFacePanel.selectFace(facePanel, it);
                } else if (facePanel.panelHolder.isInflated()) {
                    facePanel.panelHolder.inflate().getClass();
                    ToastUtil.show("下载失败，请重试");
                    facePanel.panelHolder.inflate().refreshFace(it);
                }
            }
        }
    }

    /**
     * Receives a loaded MaskModel; since ResourceListener sets lastFace just before starting the
     * load, a mask for any other face only refreshes that face's cell.
     */
    public static final class MaskListener implements FaceMaskListener {
        public final WeakReference<LazyFacePanel> lazyFacePanel;
        public MomentFace lastFace;

        public MaskListener(LazyFacePanel facePanel) {
            super();
            this.lazyFacePanel = new WeakReference<>(facePanel);
        }

        @Override
        public final void onFaceMask(MaskModel model, MomentFace it) {
            LazyFacePanel facePanel = (LazyFacePanel) this.lazyFacePanel.get();
            if (facePanel != null && !facePanel.destroyed) {
                if (it != lastFace) {
                    LazyFacePanel.selectFace(facePanel, it);
                    return;
                }
                Event event = facePanel.event;
                if (event != null) {
                    event.onMaskLoaded(model, it);
                }
                if (facePanel.panelHolder.isInflated()) {
                    facePanel.panelHolder.inflate().refreshFace(it);
                    facePanel.panelHolder.inflate().updateFace(it, false);
                }
            }
        }
    }

    /**
     * Called from a posted LoadResultNotifier; onLoaded marks the panel loaded and either binds
     * the group now or stores it for the inflate listener.
     */
    public static final class LoaderCallback implements MomentLoader.LoadCallback<FaceGroup> {

        public final WeakReference<LazyFacePanel> lazyFacePanel;

        public LoaderCallback(LazyFacePanel facePanel) {
            this.lazyFacePanel = new WeakReference<>(facePanel);
        }

        @Override
        public final void onLoaded(FaceGroup it) {
            LazyFacePanel facePanel = (LazyFacePanel) this.lazyFacePanel.get();
            if (facePanel != null && !facePanel.destroyed) {
                facePanel.loaded = true;
                LazyView<MomentFacePanelLayout> panelHolder = facePanel.panelHolder;
                if (panelHolder.isInflated()) {
                    panelHolder.inflate().bindData(it);
                    KeyValuePair keyValuePair = facePanel.selection;
                    if (keyValuePair != null) {
                        // Preselection marks the item as selected and then takes the same download
                        // path as a user tap.
                        MomentFace faceItem = DefaultIdSource.findFace(facePanel.loader.result.faces, keyValuePair.key, keyValuePair.value);
                        if (faceItem != null) {
                            panelHolder.inflate().setSelectedItem(faceItem);
                            facePanel.resourceListener.onFaceSelected(faceItem);
                        }
                    }
                } else {
                    facePanel.pendingResult = it;
                    if (facePanel.selection != null) {
                        // Always true in this branch because the panel is not inflated, so the
                        // selected face's download starts before the panel is shown; findFace can
                        // return null, which onFaceSelected only logs.
                        if (facePanel.isSelectionPending()) {
                            ArrayList<StickerInfo> faces = facePanel.loader.result.faces;
                            KeyValuePair keyValuePair2 = facePanel.selection;
                            facePanel.resourceListener.onFaceSelected(DefaultIdSource.findFace(faces, keyValuePair2.key, keyValuePair2.value));
                        }
                    }
                }
            }
        }

        @Override
        public final void onFailed() {
            LazyFacePanel facePanel = (LazyFacePanel) this.lazyFacePanel.get();
            if (facePanel != null && !facePanel.destroyed) {
                LazyView<MomentFacePanelLayout> panelHolder = facePanel.panelHolder;
                if (panelHolder.isInflated()) {
                    panelHolder.inflate().showError();
                } else {
                    // Remembered so the inflate listener shows the error instead of the loading
                    // state.
                    facePanel.pendingShow = true;
                }
            }
        }
    }

    /**
     * Registered with MomentFaceNotifier in onCreate; each notification's face is forwarded to
     * every loader listener together with the inflated layout's FaceIndex, or null before
     * inflation.
     */
    public static final class ModelObserver implements Observer {
        public final WeakReference<LazyFacePanel> lazyFacePanel;

        public ModelObserver(LazyFacePanel facePanel) {
            this.lazyFacePanel = new WeakReference<>(facePanel);
        }

        @Override
        public final void update(Observable observable, Object data) {
            LazyFacePanel facePanel = (LazyFacePanel) this.lazyFacePanel.get();
            if (facePanel != null && !facePanel.destroyed) {
                // Notification data must be a MomentFace or null; any other type throws
                // ClassCastException.
                MomentFace it = (MomentFace) data;
                MomentLoader loader = facePanel.loader;
                if (loader != null) {
                    ArrayList<FaceSelectionListener> listeners = loader.listeners;
                    // A null or empty listener list means there is nobody to notify.
                    if (listeners != null && !listeners.isEmpty()) {
                        FaceIndex faceIndex = null;
                        LazyView<MomentFacePanelLayout> lazyView = facePanel.panelHolder;
                        if (lazyView.isInflated()) {
                            faceIndex = lazyView.inflate().getModelsManager();
                        }
                        Iterator<FaceSelectionListener> it2 = listeners.iterator();
                        while (it2.hasNext()) {
                            FaceSelectionListener next = it2.next();
                            next.onFaceSelected(it, faceIndex);
                        }
                    }
                }
            }
        }
    }
}
