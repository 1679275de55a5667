/*
 * Fetches computer-vision model files through ModelDownloadManager and passes their paths to
 * native helpers or to a CVCenterModelLoadeListener. Each load method calls prepareResource with a
 * numeric resource id. Its PrepareListener callback reads the same id from the result map and then
 * resolves files by name through ResourceManager. On success a method either sets a path on a
 * helper or reports the paths through onCVFaceLoadFinish or onCVLoadFinish, and on failure most
 * methods call onCVLoadError. The face-rig path also registers a FaceRigHandler that reads model
 * bytes from disk when asked, guarded by a flag that release clears.
 */
package com.talvetra.momomediaext;

import app.download.DownloadListener;
import app.effects.ObjectDetector;
import app.prepare.PrepareListener;

import com.core.glcore.util.BodyLandHelper;
import com.core.glcore.util.FaceRigHandler;
import com.core.glcore.util.FacerigHelper;
import com.core.glcore.util.SegmentHelper;
import com.galravan.mdlog.MDLog;
import com.talvetra.momomediaext.filter.beauty.ByteDanceFacerigHelper;
import com.talvetra.momomediaext.filter.beauty.ByteDanceHelper;
import com.talvetra.momomediaext.filter.beauty.DetectorHelper;
import com.talvetra.momomediaext.filter.beauty.EngineBeautyHelper;
import com.talvetra.resdownloader.manager.ResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import manager.ModelDownloadManager;

public class CVCenterModelLoader {

    /**
     * Set before the asynchronous prepare starts, so repeated loadFaceRigModel calls return at
     * once while a load is pending or done. It is cleared when the resource or file turns out
     * missing, and by release, which allows a retry.
     */
    private boolean faceRigIsLoadingOrIsLoaded = false;
    private CVCenterModelLoadeListener modelLoadeListener;


    /**
     * Checks both files locally first. If either is missing, it prepares resource 12 and checks
     * again in the callback. onSuccess fires only when both files exist; if they are still missing
     * after preparation, the failure is only logged and downloadListener hears nothing.
     */
    public void load137FaceDetectModel(final DownloadListener downloadListener) {
        if (checkReturn()) return;

        File td = ResourceManager.getInstance().getResourceFile("mmcv_android_fa_model");
        File vo = ResourceManager.getInstance().getResourceFile("mmcv_android_mace_fd_model");
        final List<String> modelPaths = new ArrayList<>();
        if (vo == null || !vo.exists() || td == null || !td.exists()) {
            ModelDownloadManager.getInstance().prepareResource(new PrepareListener() {
                @Override
                public void onPrepared(Map<Integer, Boolean> resource) {
                    File tdModel = ResourceManager.getInstance().getResourceFile("mmcv_android_fa_model");
                    File voModel = ResourceManager.getInstance().getResourceFile("mmcv_android_mace_fd_model");
                    if (voModel != null && voModel.exists() && tdModel != null && tdModel.exists()) {
                        modelPaths.add(0, voModel.getAbsolutePath());
                        modelPaths.add(1, tdModel.getAbsolutePath());
                        if (downloadListener != null) {
                            downloadListener.onSuccess();
                        }
                    } else {
                        MDLog.e("CVCENTER_", "MMCV模型加载失败");
                    }
                }

            }, 12);
        } else {
            modelPaths.add(0, vo.getAbsolutePath());
            modelPaths.add(1, td.getAbsolutePath());
            if (downloadListener != null) {
                downloadListener.onSuccess();
            }
        }

    }

    /**
     * The listener may be null; every callback checks it before use.
     */
    public CVCenterModelLoader(CVCenterModelLoadeListener modelLoadeListener) {
        this.modelLoadeListener = modelLoadeListener;
    }



    /**
     * On success this only sets SegmentHelper's path and sends no finish callback. If the resource
     * is reported ready but the file is absent, nothing is reported at all.
     */
    public void loadSegmentModel() {
        if (checkReturn()) return;
        ModelDownloadManager.getInstance().prepareResource(new PrepareListener() {
            @Override
            public void onPrepared(Map<Integer, Boolean> resource) {
                // The result map must contain this key: unboxing a missing entry throws
                // NullPointerException. The same holds for every callback below.
                if (resource.get(3).booleanValue()) {
                    File file = ResourceManager.getInstance().getResourceFile("mmcv_android_mace_moment_sg_model");
                    if (file != null && file.exists()) {
                        SegmentHelper.setModelPath(file.getAbsolutePath());
                    }
                } else {
                    if (modelLoadeListener != null) {
                        modelLoadeListener.onCVLoadError(3);
                    }
                }
            }
        }, 3);
    }


    /**
     * On success this turns body landmarks on and sets the model path on BodyLandHelper; there is
     * no finish callback.
     */
    public void loadBodyLandModel() {
        if (checkReturn()) return;
        ModelDownloadManager.getInstance().prepareResource(new PrepareListener() {
            @Override
            public void onPrepared(Map<Integer, Boolean> resource) {
                if (resource.get(5).booleanValue()) {
                    File file = ResourceManager.getInstance().getResourceFile("mmcv_android_bodylandmark_model");
                    if (file != null && file.exists()) {
                        BodyLandHelper.setUseBodyLand(true);
                        BodyLandHelper.setModelTypeAndPath(true,
                                file.getAbsolutePath());
                    }
                } else {
                    if (modelLoadeListener != null) {
                        modelLoadeListener.onCVLoadError(5);
                    }
                }
            }
        }, 5);

    }


    /**
     * The model is loaded into the shared ObjectDetector holder instance. onCVLoadFinish(2) fires
     * only when the file exists, and onCVLoadError(2) only when the resource is not ready.
     */
    public void loadGestureModel() {
        if (checkReturn()) return;

        ModelDownloadManager.getInstance().prepareResource(new PrepareListener() {
            @Override
            public void onPrepared(Map<Integer, Boolean> resource) {
                if (resource.get(2).booleanValue()) {
                    File gestureFile = ResourceManager.getInstance().getResourceFile("mmcv_android_od_model");
                    if (gestureFile != null && gestureFile.exists()) {
                        ObjectDetector.ObjectDetectorHolder.INSTANCE.loadModel(gestureFile.getAbsolutePath());
                        if (modelLoadeListener != null) {
                            modelLoadeListener.onCVLoadFinish(2);
                        }
                    }
                } else {
                    if (modelLoadeListener != null) {
                        modelLoadeListener.onCVLoadError(2);
                    }
                }
            }
        }, 2);

    }


    /**
     * beautyType is passed on to loadFacerigV3Modle, where it picks which helper receives the
     * FaceRigHandler.
     */
    public void loadFaceRigModel(final int beautyType) {
        if (checkReturn()) return;

        if (faceRigIsLoadingOrIsLoaded) return;
        faceRigIsLoadingOrIsLoaded = true;
        ModelDownloadManager.getInstance().prepareResource(new PrepareListener() {
            @Override
            public void onPrepared(Map<Integer, Boolean> resource) {
                if (resource.get(9).booleanValue()) {
                    File rigFile = ResourceManager.getInstance().getResourceFile("mmcv_android_facerigv3_model");
                    if (rigFile != null && rigFile.exists()) {
                        // The flag stays true after success, so later calls do nothing until
                        // release is called.
                        loadFacerigV3Modle(beautyType);
                        faceRigIsLoadingOrIsLoaded = true;
                        return;
                    }
                }
                // This is reached when the resource is not ready or the file is missing; clearing
                // the flag lets the next call try again.
                faceRigIsLoadingOrIsLoaded = false;
            }
        }, 9);

    }


    /**
     * Loads into the same ObjectDetector holder instance as loadGestureModel. The listener is not
     * notified on success or on failure.
     */
    public void loadHandGestureModel() {
        if (checkReturn()) return;

        ModelDownloadManager.getInstance().prepareResource(new PrepareListener() {
            @Override
            public void onPrepared(Map<Integer, Boolean> resource) {
                if (resource.get(10).booleanValue()) {
                    File handGestrureFile = ResourceManager.getInstance().getResourceFile("mmcv_android_handgesture_model");
                    if (handGestrureFile != null && handGestrureFile.exists()) {
                        ObjectDetector.ObjectDetectorHolder.INSTANCE.loadModel(handGestrureFile.getAbsolutePath());
                    }
                }
            }
        }, 10);

    }


    /**
     * On success the listener receives a two-element list: the detection model file at index 0 and
     * the mmcv_android_fa_model file at index 1. Consumers depend on that order.
     */
    public void loadFaceDetectModel() {
        if (checkReturn()) return;

        ModelDownloadManager.getInstance().prepareResource(new PrepareListener() {
            @Override
            public void onPrepared(Map<Integer, Boolean> resource) {
                if (resource.get(13).booleanValue()) {
                    File td = ResourceManager.getInstance().getResourceFile("mmcv_android_fa_model");
                    File fdFile = ResourceManager.getInstance().getResourceFile("mmcv_android_live_fd_model");
                    if (fdFile == null || !fdFile.exists() || td == null || !td.exists()) {
                        MDLog.e("CVCENTER_", "MMCV模型加载失败");
                        if (modelLoadeListener != null) {
                            modelLoadeListener.onCVLoadError(13);
                        }
                        return;
                    } else {
                        List<String> modelPathList = new ArrayList<String>();
                        modelPathList.add(0, fdFile.getAbsolutePath());
                        modelPathList.add(1, td.getAbsolutePath());
                        if (modelLoadeListener != null) {
                            modelLoadeListener.onCVFaceLoadFinish(13, modelPathList);
                        }
                    }
                } else {
                    if (modelLoadeListener != null) {
                        modelLoadeListener.onCVLoadError(13);
                    }
                }
            }
        }, 13);
    }



    /**
     * Same flow as loadFaceDetectModel, but it prepares resource 15 and uses the
     * mmcv_android_fd_240_model file at index 0.
     */
    public void load240FaceDetectModel() {
        if (checkReturn()) return;

        ModelDownloadManager.getInstance().prepareResource(new PrepareListener() {
            @Override
            public void onPrepared(Map<Integer, Boolean> resource) {
                if (resource.get(15).booleanValue()) {
                    File td = ResourceManager.getInstance().getResourceFile("mmcv_android_fa_model");
                    File fdFile = ResourceManager.getInstance().getResourceFile("mmcv_android_fd_240_model");
                    if (fdFile == null || !fdFile.exists() || td == null || !td.exists()) {
                        MDLog.e("CVCENTER_", "MMCV模型加载失败");
                        if (modelLoadeListener != null) {
                            modelLoadeListener.onCVLoadError(13);
                        }
                        return;
                    } else {
                        List<String> modelPathList = new ArrayList<String>();
                        modelPathList.add(0, fdFile.getAbsolutePath());
                        modelPathList.add(1, td.getAbsolutePath());
                        if (modelLoadeListener != null) {
                            modelLoadeListener.onCVFaceLoadFinish(13, modelPathList);
                        }
                    }
                } else {
                    if (modelLoadeListener != null) {
                        modelLoadeListener.onCVLoadError(13);
                    }
                }
            }
        }, 15);
    }


    /**
     * Same list layout as loadFaceDetectModel, with resource 16. When the resource is ready but
     * either file is missing, it returns with no callback.
     */
    public void load222FaceDetectModel() {
        if (checkReturn()) return;

        ModelDownloadManager.getInstance().prepareResource(new PrepareListener() {
            @Override
            public void onPrepared(Map<Integer, Boolean> resource) {
                if (resource.get(16).booleanValue()) {
                    File td = ResourceManager.getInstance().getResourceFile("mmcv_android_fa_model");
                    File fdFile = ResourceManager.getInstance().getResourceFile("mmcv_android_fd_222_model_big_outer");
                    if (fdFile == null || !fdFile.exists() || td == null || !td.exists()) {
                        return;
                    } else {
                        ArrayList<String> modelPathList = new ArrayList<>();
                        modelPathList.add(0, fdFile.getAbsolutePath());
                        modelPathList.add(1, td.getAbsolutePath());
                        if (modelLoadeListener != null) {
                            modelLoadeListener.onCVFaceLoadFinish(16, modelPathList);
                        }
                    }
                } else {
                    if (modelLoadeListener != null) {
                        modelLoadeListener.onCVLoadError(16);
                    }
                }
            }
        }, 16);
    }


    /**
     * DetectorHelper receives getPath while the listener receives getAbsolutePath of the same
     * file. If the resource is not ready, nothing is reported.
     */
    public void loadCartoonMode(){
        if (checkReturn()) return;

        ModelDownloadManager.getInstance().prepareResource(new PrepareListener() {
            @Override
            public void onPrepared(Map<Integer, Boolean> resource) {
                if (resource.get(20).booleanValue()) {
                    File cartoonMode = ResourceManager.getInstance().getResourceFile("mmcv_android_cartoon_short_model");
                    if (cartoonMode != null && cartoonMode.exists()) {
                        ArrayList<String> cartoonFacePaths = new ArrayList<>();
                        cartoonFacePaths.add(0, cartoonMode.getAbsolutePath());
                        DetectorHelper.getInstance().setCartoonFaceModelPath(cartoonMode.getPath());
                        if (modelLoadeListener != null) {
                            modelLoadeListener.onCVFaceLoadFinish(20, cartoonFacePaths);
                        }
                    } else {
                        if (modelLoadeListener != null) {
                            modelLoadeListener.onCVLoadError(20);
                        }
                    }
                }
            }
        }, 20);
    }

    /**
     * Same flow as loadCartoonMode for resource 31: DetectorHelper gets the path first, then the
     * listener receives a one-element list.
     */
    public void loadStylizeFaceMode(){
        if (checkReturn()) return;

        ModelDownloadManager.getInstance().prepareResource(new PrepareListener() {
            @Override
            public void onPrepared(Map<Integer, Boolean> resource) {
                if (resource.get(31).booleanValue()) {
                    File cartoonMode = ResourceManager.getInstance().getResourceFile("mmcv_android_stylize_face_model_outer");
                    if (cartoonMode != null && cartoonMode.exists()) {
                        ArrayList<String> stylizeFacePaths = new ArrayList<>();
                        DetectorHelper.getInstance().setStylizeFaceModelPath(cartoonMode.getPath());
                        stylizeFacePaths.add(0, cartoonMode.getAbsolutePath());
                        if (modelLoadeListener != null) {
                            modelLoadeListener.onCVFaceLoadFinish(31, stylizeFacePaths);
                        }
                    } else {
                        if (modelLoadeListener != null) {
                            modelLoadeListener.onCVLoadError(31);
                        }
                    }
                }
            }
        }, 31);
    }


    /**
     * On success only the helper's model path is set. An error is reported only when the resource
     * is not ready, not when the file is missing.
     */
    public void loadByteDanceResource() {
        if (checkReturn()) return;

        ModelDownloadManager.getInstance().prepareResource(new PrepareListener() {
            @Override
            public void onPrepared(Map<Integer, Boolean> resource) {
                if (resource.get(115).booleanValue()) {
                    File byteResource = ResourceManager.getInstance().getResourceFile("mmcv_android_byte_model");
                    if (byteResource != null && byteResource.exists()) {
                        ByteDanceHelper.setModelPath(byteResource.getPath());
                    }
                } else {
                    if (modelLoadeListener != null) {
                        modelLoadeListener.onCVLoadError(115);
                    }
                }
            }
        }, 115);
    }


    /**
     * The reverse of loadByteDanceResource: an error is reported only when the resource is ready
     * but the file is missing. When the resource is not ready, nothing is reported.
     */
    public void loadLiveEngineBeautyResourcetModel() {
        if (checkReturn()) return;

        ModelDownloadManager.getInstance().prepareResource(new PrepareListener() {
            @Override
            public void onPrepared(Map<Integer, Boolean> resource) {
                if (resource.get(19).booleanValue()) {
                    File res = ResourceManager.getInstance().getResourceFile("mmcv_android_live_engine_beauty_resource_model");
                    if (res != null && res.exists()) {
                        EngineBeautyHelper.setResRootPath(res.getPath());
                    } else {
                        if (modelLoadeListener != null) {
                            modelLoadeListener.onCVLoadError(19);
                        }
                    }
                }
            }
        }, 19);
    }



    /**
     * Unregisters the handler from FacerigHelper and clears the flag, so loadFaceRigModel can run
     * again.
     */
    public void release() {
        FacerigHelper.unregisterFaceRigHandler();
        faceRigIsLoadingOrIsLoaded = false;
    }


    /**
     * Builds a FaceRigHandler that supplies the rig, face detection and mmcv_android_fa_model
     * model bytes on request; its other callbacks do nothing. The handler goes to
     * ByteDanceFacerigHelper when beautyType equals the BEAUTY_TYPE_BYTE ordinal, and to
     * FacerigHelper otherwise.
     */
    private void loadFacerigV3Modle(final int beautyType) {
        FaceRigHandler faceRigHandler = new FaceRigHandler() {
            @Override
            public byte[] onLoadFaceRigModel() {

                return readModelData(ResourceManager.getInstance().findResourceFile("mmcv_android_facerigv3_model"));
            }

            private byte[] readModelData(File modelFile) {
                // Returns null when the file is absent. Otherwise it returns a buffer sized by
                // available() and filled by a single read, or null if opening the stream fails.
                if (modelFile != null && modelFile.exists()) {
                    FileInputStream is = null;

                    byte[] buffer = null;
                    try {
                        is = new FileInputStream(modelFile);
                        buffer = new byte[is.available()];
                        is.read(buffer);
                    } catch (Throwable e) {
                        MDLog.printErrStackTrace("CVCENTER_", e);
                    } finally {
                        // The stream is closed in every case, and errors from close are ignored.
                        if (is != null)
                            try {
                                is.close();
                            } catch (Exception e) {
                            }
                    }
                    return buffer;
                }
                return null;
            }

            @Override
            public byte[] onLoadFdModel() {
                return readModelData(ResourceManager.getInstance().findResourceFile("mmcv_android_mace_fd_model"));
            }

            @Override
            public byte[] onLoadFaModel() {
                return readModelData(ResourceManager.getInstance().findResourceFile("mmcv_android_fa_model"));
            }

            @Override
            public void onSaveFadeRigFeature(byte[] data) {

            }

            @Override
            public byte[] onAssembleFaceRigFeature() {
                // Supplies an empty feature array.
                return new byte[0];
            }

            @Override
            public void onStartFaceRigModel() {

            }

            @Override
            public void onFaceDetect(int nTrackedFaces) {

            }

            @Override
            public void onStopFaceRigModel() {

            }

            @Override
            public void onFaceRigStatusChanged(boolean success, FaceRigAnim anim) {

            }
        };
        if(beautyType == MomoMediaConstants.BEAUTY_TYPE.BEAUTY_TYPE_BYTE.ordinal()){
            ByteDanceFacerigHelper.registerFaceRigHandler(faceRigHandler);
        }else{
            FacerigHelper.registerFaceRigHandler(faceRigHandler);
        }
    }

    private boolean checkReturn() {
        // 目前始终允许加载模型
        return false;
    }

    /**
     * In every callback, type is the resource id that the load method passed to prepareResource,
     * except that load240FaceDetectModel reports 13.
     */
    public interface CVCenterModelLoadeListener {

        void onCVFaceLoadFinish(int type, List<String> modelPahts);

        void onCVLoadFinish(int type);

        void onCVLoadError(int type);

    }
}
