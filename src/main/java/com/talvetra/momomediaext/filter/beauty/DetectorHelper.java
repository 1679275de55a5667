/*
 * Keeps, in one process-wide instance, at most one cartoon-face processor and one stylize-face
 * processor, each either active or parked for reuse. Callers record model paths, may preload a
 * model (which can create a parked processor), and open a detector to move it into the active map.
 * Per frame, setMMCVInfo runs the active processor and stores its result on the FrameInfo. remove
 * parks a processor without freeing it, while release and releaseFreeDetector free the engines.
 */
package com.talvetra.momomediaext.filter.beauty;

import android.text.TextUtils;

import app.effects.FrameInfo;

import com.momocv.cartoonface.CartoonfaceInfo;
import com.momocv.stylizeface.StylizefaceInfo;

import java.util.HashMap;
import java.util.Map;

public class DetectorHelper {

    public static final String CARTOON_FACE_DETECTOR = "cartoon_face";

    public static final String STYLIZE_FACE_DETECTOR = "stylize_face";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile DetectorHelper instance;

    /**
     * Active processors, keyed by detector name; only these run in setMMCVInfo.
     */
    private final HashMap<String, IProcess> currentDetector = new HashMap<String, IProcess>();

    /**
     * Parked processors keep their loaded models so that reopening skips a reload.
     */
    private final HashMap<String, IProcess> freeDetector = new HashMap<String, IProcess>();

    /**
     * Holds the model path per detector key. The path setters write it without the instance lock,
     * while the open methods read it under that lock.
     */
    private Map<String, String> detectPaths = new HashMap<String, String>();

    public static DetectorHelper getInstance() {
        if (null == instance) {
            synchronized (DetectorHelper.class) {
                if (null == instance) {
                    instance = new DetectorHelper();
                }
            }
        }

        return instance;
    }

    private DetectorHelper() {
    }

    /**
     * Reuses a parked processor if there is one, so a preloaded model is kept.
     */
    public synchronized void openCartoonFaceDetector() {
        if (currentDetector.containsKey(CARTOON_FACE_DETECTOR)) {
            return;
        }

        IProcess process = null;
        if (freeDetector.containsKey(CARTOON_FACE_DETECTOR)) {
            process = freeDetector.get(CARTOON_FACE_DETECTOR);
        } else {
            process = new CartoonFaceProcess();
        }

        if (null != process) {
            String path = detectPaths.get(CARTOON_FACE_DETECTOR);
            // Opens only once a non-empty path has been recorded. Otherwise a new processor is
            // simply dropped, a parked one stays parked, and the detector stays closed.
            if(!TextUtils.isEmpty(path)) {
                process.setModelPath(path);
                currentDetector.put(CARTOON_FACE_DETECTOR, process);
                freeDetector.remove(CARTOON_FACE_DETECTOR);
            }
        }
    }

    public synchronized void openStylizeFaceDetector() {
        if (currentDetector.containsKey(STYLIZE_FACE_DETECTOR)) {
            return;
        }

        IProcess process = null;
        if (freeDetector.containsKey(STYLIZE_FACE_DETECTOR)) {
            process = freeDetector.get(STYLIZE_FACE_DETECTOR);
        } else {
            process = new StylizeFaceProcess();
        }

        if (null != process) {
            String path = detectPaths.get(STYLIZE_FACE_DETECTOR);
            if(!TextUtils.isEmpty(path)) {
                process.setModelPath(path);
                currentDetector.put(STYLIZE_FACE_DETECTOR, process);
                freeDetector.remove(STYLIZE_FACE_DETECTOR);
            }
        }
    }

    /**
     * Looks in the active map first, then the parked map, and creates and parks a new processor
     * only if neither has one. This keeps one processor per key.
     */
    public synchronized void preloadCartoonFaceModel(String path, ILoadModelListener listener) {
        CartoonFaceProcess process = null;
        if (currentDetector.containsKey(CARTOON_FACE_DETECTOR)) {
            // The cast holds because only CartoonFaceProcess instances are stored under this key.
            process = (CartoonFaceProcess) currentDetector.get(CARTOON_FACE_DETECTOR);
        } else if (freeDetector.containsKey(CARTOON_FACE_DETECTOR)) {
            process = (CartoonFaceProcess) freeDetector.get(CARTOON_FACE_DETECTOR);
        } else {
            process = new CartoonFaceProcess();
            freeDetector.put(CARTOON_FACE_DETECTOR, process);
        }

        if (null != process) {
            // Recording the path here lets a later openCartoonFaceDetector pass its non-empty path
            // check.
            setCartoonFaceModelPath(path);
            process.setModelPath(path);
            process.preloadModel(listener);
        }
    }

    public synchronized void preloadStylizeFaceModel(String path, ILoadModelListener listener) {
        StylizeFaceProcess process = null;
        if (currentDetector.containsKey(STYLIZE_FACE_DETECTOR)) {
            process = (StylizeFaceProcess) currentDetector.get(STYLIZE_FACE_DETECTOR);
        } else if (freeDetector.containsKey(STYLIZE_FACE_DETECTOR)) {
            process = (StylizeFaceProcess) freeDetector.get(STYLIZE_FACE_DETECTOR);
        } else {
            process = new StylizeFaceProcess();
            freeDetector.put(STYLIZE_FACE_DETECTOR, process);
        }

        if (null != process) {
            setStylizeFaceModelPath(path);
            process.setModelPath(path);
            process.preloadModel(listener);
        }
    }

    /**
     * Frees and empties both maps, but the singleton stays usable and the recorded paths are kept.
     */
    public synchronized void release() {
        for (Map.Entry<String, IProcess> entry : currentDetector.entrySet()) {
            entry.getValue().release();
        }

        currentDetector.clear();

        for (Map.Entry<String, IProcess> entry : freeDetector.entrySet()) {
            entry.getValue().release();
        }

        freeDetector.clear();

    }

    public synchronized void releaseFreeDetector() {
        for (Map.Entry<String, IProcess> entry : freeDetector.entrySet()) {
            entry.getValue().release();
        }

        freeDetector.clear();
    }

    /**
     * The processor is parked, not released, so its engine and model stay in memory until
     * releaseFreeDetector or release.
     */
    public synchronized void removeCartoonFaceDetector() {
        if (currentDetector.containsKey(CARTOON_FACE_DETECTOR)) {
            IProcess process = currentDetector.remove(CARTOON_FACE_DETECTOR);
            freeDetector.put(CARTOON_FACE_DETECTOR, process);
        }
    }

    public synchronized void removeStylizeFaceDetector() {
        if (currentDetector.containsKey(STYLIZE_FACE_DETECTOR)) {
            IProcess process = currentDetector.remove(STYLIZE_FACE_DETECTOR);
            freeDetector.put(STYLIZE_FACE_DETECTOR, process);
        }
    }

    public void setCartoonFaceModelPath(String path) {
        detectPaths.put(CARTOON_FACE_DETECTOR, path);
    }

    public void setStylizeFaceModelPath(String path) {
        detectPaths.put(STYLIZE_FACE_DETECTOR, path);
    }

    /**
     * When both detectors are active, only stylize-face runs; cartoon-face runs only when
     * stylize-face is not active.
     */
    public synchronized void setMMCVInfo(FrameInfo fi) {
        if (currentDetector.containsKey(STYLIZE_FACE_DETECTOR)) {
            IProcess process = currentDetector.get(STYLIZE_FACE_DETECTOR);
            if (null != process) {
                StylizefaceInfo sFaceInfo = (StylizefaceInfo) process.process(fi);
                fi.stylizefaceInfo = sFaceInfo;
            }
        } else if (currentDetector.containsKey(CARTOON_FACE_DETECTOR)) {
            IProcess process = currentDetector.get(CARTOON_FACE_DETECTOR);
            if (null != process) {
                // Goes through the NV21, background-load path of CartoonFaceProcess, so the result
                // stays empty until that load completes.
                CartoonfaceInfo cFaceInfo = (CartoonfaceInfo) process.process(fi);
                fi.cartoonfaceInfo = cFaceInfo;
            }
        }
    }
}
