/*
 * Drives one face-capture screen. It attaches to a fragment and an activity, starts the camera
 * preview, resets the shared ToygerManager state and runs one countdown per attempt. Engine events
 * reach uiControlHandler as codes 901–917 and become UI updates, tips, voice prompts and dialogs.
 * When capture completes (902), a background thread queues the photo, videos and extra images into
 * the UploadQueue under fixed indices, builds a VerifyTask from their file ids, then uploads and
 * verifies or hands the task to the next flow. Every exit goes through sendErrorCode, which posts
 * 903 so onErrorCode can show an optional dialog and finish the activity.
 */
package app.face;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.g_2;

import face.callback.ZimValidateCallback;
import app.camera.CameraInterface;
import camera.Frame;
import app.client.AppUtils;
import app.core.FaceResult;
import face.sdk.FaceSdk;
import app.core.ToygerManager;
import app.core.WorkState;
import app.preview.PreviewConfig;
import app.security.SecurityDeviceHelper;
import app.upload.UploadFileRegistry;
import face.params.ValidateParams;
import app.verify.UploadPriorityComparator;
import upload.UploadQueue;
import app.verify.UploadTaskRunner;
import app.verify.VerifyTask;
import app.verify2.VerifyCallbackAdapter;
import util.threadpool.AsyncExecutor;
import video.encode.RecordingCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.camera.CameraSurfaceView;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.Coll;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.Upload;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.BisBehavCommon;
import com.veldavan.face.network.model.BisBehavLog;
import com.veldavan.face.network.model.BisBehavTask;
import com.veldavan.face.network.model.BisBehavToken;
import com.veldavan.face.network.model.BisClientInfo;
import com.veldavan.face.network.model.Blob;
import com.veldavan.face.network.model.BlobElem;
import com.veldavan.face.network.model.FaceInfo;
import com.veldavan.face.network.model.Meta;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.network.model.RuntimeInfo;
import com.veldavan.face.network.model.Score;
import com.veldavan.face.network.model.ValidateContent;
import com.veldavan.face.network.model.ValidateData;
import com.veldavan.face.verify.DTFaceFacade;
import com.veldavan.face.verify.IFlowCheck;
import com.veldavan.face.verify.R;
import com.veldavan.toyger.base.HandlerThreadPool;
import com.veldavan.toyger.base.algorithm.TGFaceAttr;
import com.veldavan.toyger.base.face.ToygerFaceService;
import com.growingio.android.sdk.autoburry.VdsAgent;

import faceverify.AppHolder;
import report.EditProcess;
import faceverify.FaceRegion;
import com.talvetra.autotracker.android.sdk.LangStatusStore;
import app.datastore.LocaleUtils;
import faceverify.StringHelper;
import faceverify.ValidateDataModel;
import faceverify.VerifyListener;

import face.util.CountdownTimer;
import face.util.FrameZipper;
import face.util.IoUtils;
import face.util.ModelFileHelper;
import face.util.MultiLanguage;

import java.io.File;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps its per-screen state in public fields, while engine and configuration state lives in the
 * ToygerManager.instance and FaceSdk singletons, which this class both reads and resets.
 */
public class FaceScanPresenter implements FollowPageRequest {
	
	/**
	 * Separates an error code from a biz id inside one Message.obj string; onErrorCode splits on
	 * it and takes the first two parts.
	 */
	public static final String CODE_SPLIT_SIGN = "~_~";
	/**
	 * Values for pageStatus: INIT while scanning, PAUSE after onPause interrupted a scan, STOP
	 * after onStop. Some code compares pageStatus with the literals 0, 1 and 2 instead of these
	 * names.
	 */
	public static final int    STATUS_INIT     = 0;
	public static final int    STATUS_PAUSE    = 1;
	public static final int    STATUS_STOP     = 2;
	/**
	 * 炫彩活体提示
	 */
	public static final int     TG_TIPS_DO_PHOTIUS = 100;

	public IDTFragment         mBizFragment;
	public Activity            mActivity;
	public FrameLayout         mCameraContainer;
	/**
	 * Created lazily by initPhotinusView inside the fragment's photinus container;
	 * onChangePhotinusColor paints its background with each colour sent by the engine.
	 */
	public FrameLayout         mPhotinusContianer;

	public CameraSurfaceView   mCameraSurfaceView;
	public View                mPhotinusView;
	/**
	 * Replaced by a new timer in every retryFaceScan. Dialogs pause it through its handler, and
	 * onFaceComplete, onPause and onDestroy cancel it.
	 */
	public CountdownTimer      mCountDown;

	/**
	 * faceScanStartTime is reset when init succeeds and yields the scanCost logged on completion;
	 * activityStartTime yields the timeCost logged in onDestroy.
	 */
	public long                faceScanStartTime;
	public long                activityStartTime;
	/**
	 * Holds one of the STATUS_* values; onResume ends the flow when it is STOP, and
	 * cleanAndRetryFaceScan restarts the camera only when it is PAUSE.
	 */
	public int                 pageStatus;
	/**
	 * Counts user retries: checkRetryCount compares it with the configured limit, and
	 * cleanAndRetryFaceScan increments it and passes it to the engine.
	 */
	public int                 faceScanRetryCnt;

	public ImageView           mAvatarView;                             // 摄像头展示头像
	/**
	 * Created in onCreate; generateOSSContent adds files to it and getVerifyTask reads their ids
	 * back by index, so it must exist before either runs.
	 */
	public UploadQueue         verifyContent;                           // 上传数据
	/**
	 * Filled on the completion worker thread with one file id per extra face image, then handed by
	 * reference to ValidateParams.multiFaceFileIds.
	 */
	public List<String>        multiFaceInfos = new CopyOnWriteArrayList();            // 多张人脸图像信息

	/**
	 * Starts at -1 so the first action computed by updateUiShowAction always differs and is sent.
	 */
	public int                 currentShowAction = -1;                  // 当前已显示提示类型
	/**
	 * Set to true by getActionTitle for actions 1, 2, 3 and 6, and never cleared in this class;
	 * once set, action 0 stops showing the photinus tip.
	 */
	public boolean             hasLivenessAction;                       // 是否进入了体动检测流程

	/**
	 * Changed by the fragment's elder-audio switch; voice prompts play only while it is true.
	 */
	public boolean             isAudioOpen = false;                     // 是否开启了语音功能
	/**
	 * Tip code of the last voice prompt, or -1; showFaceTips skips a prompt when the same tip
	 * repeats.
	 */
	public int                 currentAudio = -1;                       // 当前播放的语音
	/**
	 * audioRunnable reads this only when it runs, so the last name set by soundPlay before the
	 * delayed post fires wins.
	 */
	public String              audioFileName;

	public IDTFragment.ICloseCallBack closeCallBack;

	/**
	 * Loads or plays the prompt named by audioFileName, in this order: if the asset audio folder
	 * has files, load from assets; else, if a cached file exists and is marked cached, load it
	 * from the cache; else, if the client config maps the name to a URL, start a download. A
	 * prompt that is already registered is played only when its id is in the queued set.
	 */
	public final Runnable audioRunnable = new Runnable() {
		@Override
		public void run() {
			// Records the current name first, so the player side knows which prompt is being
			// handled.
			LangStatusStore.currentName = audioFileName;
			if (LangStatusStore.player == null) {
				LangStatusStore.initPlayer();
			}
			if (!LangStatusStore.audioIds.containsKey(audioFileName)) {
				try {
					Context context = FaceSdk.getInstance().getContext();
					// A non-empty bundled asset folder takes priority over the cache and over
					// downloading.
					String[] files = context.getAssets().list("dtf/audio/");
					if (files != null && files.length > 0) {
						LangStatusStore.loadAudio("dtf/audio/", audioFileName, false);
					} else {
						File sdFile = new File(context.getCacheDir(), "dtf/face-audio/");
						// 已有缓存则直接读取,否则下载音频资源
						File tmpFile =  new File(sdFile.getAbsolutePath() + File.separator + audioFileName + "");
						// Both checks are needed: a file that exists but is not marked cached may
						// be a partial download, so it is fetched again.
						if (tmpFile.exists() && LangStatusStore.isCached(audioFileName)) {
							LangStatusStore.loadAudio(sdFile.getAbsolutePath(), audioFileName, true);
						} else {
							// Starts empty so a missing config or a missing suitable map falls
							// through to no download rather than a null lookup.
							HashMap<String, String> suitableMap = new HashMap();
							AndroidClientConfig clientConfig = FaceSdk.getInstance().getClientConfig();
							if (clientConfig != null) {
								HashMap<String, String> map2 = clientConfig.suitable;
								if (map2 != null) {
									suitableMap = map2;
								}
							}
							String audioUrl = suitableMap.get(audioFileName);
							// With no URL for the name nothing is queued, and this prompt stays
							// silent for the attempt.
							if (suitableMap.size() > 0 && !TextUtils.isEmpty(audioUrl)) {
								AsyncExecutor.submit(new LocaleUtils(audioFileName, audioUrl));
							}
						}

					}
				} catch (Throwable cause) {
					// Asset listing or file errors are only recorded; the prompt is skipped and
					// scanning continues.
					RecordService.getInstance().recordException(cause);
				}

			} else if (LangStatusStore.queued.contains(LangStatusStore.audioIds.get(audioFileName))) {
				// Plays only prompts whose loaded id is in the queued set; an id that is
				// registered but not queued is ignored.
				LangStatusStore.playById(LangStatusStore.audioIds.get(audioFileName).intValue());
			}
		}
	};


	/**
	 * Built with no explicit looper, so it uses the looper of the thread that creates the
	 * presenter. ToygerManager.uiHandler is pointed at it during init, so engine events arrive
	 * here as message codes.
	 */
	public final Handler uiControlHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// 901 camera size, 902 face complete, 903 error or exit, 904 tips, 910 start a
			// countdown, 911 photinus start, 912 photinus colour, 913 photinus end, 914 UI action,
			// 917 photinus interrupted.
			switch (msg.what) {
				case 901:
					// Both ints are widened to double by onCameraSizeChanged's parameters.
					onCameraSizeChanged(msg.arg1, msg.arg2);
					break;
				case 902:
					onFaceComplete();
					break;
				case 903:
					onErrorCode((String) msg.obj);
					break;
				case 904:
					// peekData returns null when the sender attached no Bundle, so showFaceTips
					// must accept a null bundle.
					showFaceTips(msg.arg1, msg.arg2, msg.peekData());
					break;
				case 910:
					// Sent by cleanAndRetryFaceScan; creates a fresh countdown for the new
					// attempt.
					retryFaceScan();
					break;
				case 911:
					startPhotinus();
					break;
				case 912:
					onChangePhotinusColor(msg.arg1);
					break;
				case 913:
					// 炫彩结束
					if (mCountDown != null) {
						// Photinus ended: pending countdown ticks are dropped so no timeout dialog
						// appears during verification, and the blurred avatar then covers the
						// frozen preview.
						mCountDown.handler.removeMessages(0);
						mCountDown.handler.removeCallbacks(null);
					}
					showAvatar(true, true);

					// onPhotinusEnd is reported only when photinus video recording is enabled;
					// onVerifyBegin is reported in every case.
					if (ToygerManager.instance.photinusVideoEnabled) {
						mBizFragment.onPhotinusEnd();
					}
					mBizFragment.onVerifyBegin();
					break;
				case 914:
					// Mirrors the action chosen by updateUiShowAction into the engine; engine
					// errors are ignored so the UI state still updates.
					ToygerFaceService faceService = ToygerManager.instance.faceService;
					if (faceService != null) {
						try {
							faceService.setUiShowAction(msg.arg1);
						} catch (Exception ignored) {
						}
					}
					currentShowAction = msg.arg1;
					break;
				case 917:
					// 炫彩被中断
					mBizFragment.onPhotinusInterrupt();
					// Interrupted photinus resets the colour view to white so no leftover colour
					// stays on screen.
					if (mPhotinusView != null) {
						mPhotinusView.setBackgroundColor(Color.WHITE);
					}
					break;
				default:
					break;
			}
			// Returning true marks every message as consumed, known codes and unknown codes alike.
			return true;
		}
	});

	public FaceScanPresenter() {
		// Both clocks start at construction; initToyger resets faceScanStartTime when
		// initialization succeeds.
		faceScanStartTime = System.currentTimeMillis();
		activityStartTime = System.currentTimeMillis();
		pageStatus = STATUS_INIT;
		faceScanRetryCnt = 0;
	}

	/**
	 * Shows a still of the captured face over the preview, or hides it. The image is built only
	 * when the view turns from hidden to visible, so repeated calls do not rebuild or swap it.
	 */
	private void showAvatar(boolean isVisible, boolean isFadeOut) {
		if (mAvatarView == null) {
			return;
		}
		if (!isVisible) {
			mAvatarView.setVisibility(View.GONE);
			return;
		}
		// Already visible means the image was set earlier; rebuilding would replace it and recycle
		// a fresh bitmap for nothing.
		if (mAvatarView.getVisibility() == View.VISIBLE) {
			return;
		}
		mAvatarView.setVisibility(View.VISIBLE);
		FaceResult faceResult = FaceResult.instance;
		// The final true flag and the four frames come from the shared FaceResult; the result can
		// be null, and every use below checks for that.
		Bitmap bitmap = FaceResult.buildBitmap(faceResult.frameA, faceResult.frameB,
				faceResult.frameC, faceResult.frameD, true);
		if (isFadeOut) {
			Bitmap smallBitmap = null;
			try {
				if (bitmap != null) {
					// Downscales to one sixth in each dimension, for example 600×800 becomes
					// 100×133, using 4444 colour to save memory.
					smallBitmap = Bitmap.createBitmap((int) (bitmap.getWidth() / 6.0f),
							(int) (bitmap.getHeight() / 6.0f), Bitmap.Config.ARGB_4444);
				}
				if (smallBitmap != null) {
					Canvas canvas = new Canvas(smallBitmap);
					// 0.16666667 is 1/6, matching the target size, so the whole source bitmap fits
					// into the small canvas.
					canvas.scale(0.16666667f, 0.16666667f);
					Paint paint = new Paint();
					// Flag value 2 is Paint.FILTER_BITMAP_FLAG, which smooths the downscaled
					// pixels.
					paint.setFlags(2);
					canvas.drawBitmap(bitmap, 0, 0, paint);
					smallBitmap = AppHolder.scaleBitmap(smallBitmap, 1, true);
				}
			} catch (OutOfMemoryError ignored) {
			}
			// If memory ran out, smallBitmap stays null and the avatar keeps whatever image it had
			// before.
			if (smallBitmap != null) {
				mAvatarView.setImageBitmap(smallBitmap);
			}
			try {
				// The full-size bitmap is recycled because only the small copy is shown in the
				// fade path.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			} catch (Exception cause) {
				RecordService.getInstance().recordException(cause);
			}
		} else if (bitmap != null) {
			// Without fade the full-size bitmap is shown directly and must not be recycled.
			mAvatarView.setImageBitmap(bitmap);
		}

	}

	/**
	 * Pauses or resumes the attempt while a dialog is up: dropping the countdown handler's what-0
	 * messages stops its ticks, and feeding it a fresh what-0 message on resume restarts them. The
	 * engine work state is set to PAUSE and later restored from prevWorkState.
	 */
	private void pauseFaceScanProcess(boolean isPause) {
		// A second pause while already paused only stops the ticks again, so prevWorkState keeps
		// the state from before the first pause rather than PAUSE.
		if (isPause && ToygerManager.instance.workState == WorkState.PAUSE) {
			if (mCountDown != null) {
				mCountDown.handler.removeMessages(0);
				mCountDown.handler.removeCallbacks(null);
			}
			return;
		}
		if (isPause) {
			if (mCountDown != null) {
				mCountDown.handler.removeMessages(0);
				mCountDown.handler.removeCallbacks(null);
			}
			ToygerManager toygerManager = ToygerManager.instance;
			WorkState statePrev = toygerManager.workState;
			// The state before the pause is saved, so resuming can put the engine back exactly
			// where it was, for example FACE_CAPTURING.
			toygerManager.workState = WorkState.PAUSE;
			prevWorkState = statePrev;
		} else {
			// Resuming restores prevWorkState whether or not a matching pause happened; a resume
			// with no earlier pause leaves the work state null.
			if (mCountDown != null) {
				mCountDown.handleMessage(mCountDown.handler.obtainMessage());
			}
			ToygerManager toygerManager = ToygerManager.instance;
			WorkState statePrev = prevWorkState;
			WorkState statePause = toygerManager.workState;
			toygerManager.workState = statePrev;
		}

	}

	/**
	 * Written only by pauseFaceScanProcess when a pause starts, and read when it ends.
	 */
	public WorkState prevWorkState = null;

	/**
	 * Picks the photo that goes to object storage: the encrypted bytes when the SDK is in
	 * encrypted mode, else the plain bytes. A missing photo or OSS config ends the flow with an
	 * error instead of uploading.
	 */
	private void generateUploadContent(OSSConfig ossConfig) {
		byte[] photo;
		if (FaceSdk.getInstance().encrypted) {
			photo = ToygerManager.instance.encryptedPhotoBytes;
		} else {
			photo = ToygerManager.instance.photoBytes;
		}
		if (photo == null) {
			sendErrorCode("");
			return;
		}
		if (ossConfig != null) {
			generateOSSContent(photo, ossConfig);
		} else {
			RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "uploadFaceImage", "status", "false", "errMsg", "ossConfig is invalid");
			sendErrorCode("");
		}
	}

	/**
	 * Chameleon-only path, run when net verify is off. It passes a null photo, which
	 * generateOSSContent never reads outside its net-verify branch.
	 */
	private void generateChameleonUploadContent() {
		OSSConfig ossConfig = FaceSdk.getInstance().getOssConfig();
		if (ossConfig != null) {
			generateOSSContent(null, ossConfig);
		} else {
			RecordLevel level = RecordLevel.LOG_ERROR;
			RecordService.getInstance().recordEvent(level, "uploadFaceImage", "status", "false", "errMsg", "chameleon ossConfig is invalid");
			sendErrorCode("");
		}
	}

	/**
	 * Returns true while another retry is allowed. Returns false when the face is already
	 * complete, or when the limit has been reached, in which case it also shows the
	 * too-many-retries dialog whose OK ends the flow.
	 */
	public boolean checkRetryCount() {
		ToygerManager toygerManager = ToygerManager.instance;
		if (WorkState.FACE_COMPLETED == toygerManager.workState) {
			return false;
		}
		AndroidClientConfig config = FaceSdk.getInstance().getClientConfig();
		// The retry limit comes from the config's coll section and defaults to 4; for example,
		// with a limit of 3, after three retries faceScanRetryCnt is 3, 3 >= 3 holds and no more
		// retries are offered.
		int maxRetry = config != null && config.getColl() != null ? config.getColl().retry : 4;
		if (faceScanRetryCnt >= maxRetry) {
			// Buffered video frames are dropped at once, because no further attempt will use them.
			ToygerManager.clearFrames(toygerManager.pendingFrames);
			showMessageBox(MultiLanguage.getFaceString(R.string.dtf_message_box_title_retry_face_scan_time_out, "dialogTooManyRetriesTitle"),
					MultiLanguage.getFaceString(R.string.dtf_message_box_message_retry_face_scan_time_out, "dialogTooManyRetriesMsg"),
					MultiLanguage.getFaceString(R.string.dtf_message_box_message_btn_retry_ok_time_out, "dialogTooManyRetriesConfirm"), null,
					"", new IDTUICallBack.MessageBoxCallBack() {
				@Override
				public void onCancel() {
				}

				@Override
				public void onOK() {
					RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "time out, not success");
					sendErrorCode("");
				}
			});
			return false;
		}
		return true;
	}

	/**
	 * Uploads each chameleon image under the name at the same position in imageNames; each image
	 * gets a new index from the shared registry counter, and null images are skipped without using
	 * an index.
	 */
	public void generateChameleonOSSContent(OSSConfig config) {
		EditProcess editProcess = ToygerManager.instance.editProcess;
		if (editProcess != null) {
			List images = editProcess.images;
			for (int i = 0; i < images.size(); i++) {
				byte[] image = (byte[]) images.get(i);
				if (image != null && config != null) {
					verifyContent.addFile(UploadFileRegistry.instance.fileIndex.incrementAndGet(), config.BucketName,
							editProcess.imageNames.get(i), image, config);
				}
			}
		}
	}

	/**
	 * Queues every capture artefact into verifyContent with fixed indices that
	 * generateVerifyContent reads back: 0 face photo, 1 colour metadata, 2 colour video, 8 zipped
	 * colour video, 5 verify video. Extra faces take fresh registry indices. Chameleon images are
	 * added in both net and local modes.
	 */
	public void generateOSSContent(byte[] photo, OSSConfig config) {
		SecurityDeviceHelper.invoke(-291334075, null);
		if (FaceSdk.getInstance().isNetVerify()) {
			// Index 0 is the main face photo; generateVerifyContent reads its id back as
			// faceFileId.
			verifyContent.addFile(0, config.BucketName, g_2.j(new StringBuilder(), config.FileNamePrefix, "_0.jpeg"), photo,
					FaceSdk.getInstance().ossConfig);
			List multiFaceImages = ToygerManager.instance.multiFaceImages;
			// Extra face images are numbered from 0 in their file names but stored under registry
			// indices; each resulting id is also collected into multiFaceInfos.
			if (multiFaceImages != null && multiFaceImages.size() > 0) {
				int index = 0;
				for (byte[] faceImage : (List<byte[]>) multiFaceImages) {
					int fileIndex = UploadFileRegistry.instance.fileIndex.incrementAndGet();
					verifyContent.addFile(fileIndex, config.BucketName, config.FileNamePrefix + "_face_" + index + ".jpeg",
							faceImage, FaceSdk.getInstance().ossConfig);
					multiFaceInfos.add(verifyContent.getFileId(fileIndex));
					index++;
				}
			}
			ToygerManager toygerManager = ToygerManager.instance;
			String emptySuffix = "";
			// Photinus uploads need both the metadata file and the video; if either cannot be
			// read, photinus is switched off so no photinus ids are sent later.
			if (toygerManager.photinusVideoEnabled) {
				byte[] metaBytes = IoUtils.readFileBytes(toygerManager.photinusMetaPath);
				byte[] videoBytes = IoUtils.readFileBytes(toygerManager.photinusVideoPath);
				if (metaBytes != null && videoBytes != null) {
					verifyContent.addFile(1, config.BucketName, IoUtils.buildFileName(config.FileNamePrefix, "colorinfo", "json"), metaBytes,
							FaceSdk.getInstance().ossConfig);
					// When zipping is enabled, the recorder's buffered frames are packed into a
					// zip in place of the recorded video file.
					if (FaceSdk.getInstance().isColorVideoZipEnabled()) {
						RecordingCallback recorder = toygerManager.recordingCallback;
						String zipPath = "";
						if (recorder != null) {
							String videoPath = toygerManager.photinusVideoPath;
							int colorWidth = toygerManager.cameraInterface.getColorWidth();
							int colorHeight = toygerManager.cameraInterface.getColorHeight();
							int rotation = toygerManager.getRotation();
							if (!TextUtils.isEmpty(videoPath)) {
								videoPath = videoPath.replace("", ".zip");
							}
							boolean zipped;
							try {
								// Any earlier file at the zip path is deleted first, so the zipper
								// writes a fresh archive.
								File file = new File(videoPath);
								if (file.exists()) {
									file.delete();
								}
								// Each frame is wrapped, not copied, into a ByteBuffer; a frame
								// that fails to wrap is skipped and the rest are still zipped.
								CopyOnWriteArrayList frames = recorder.frames;
								ArrayList<ByteBuffer> list;
								if (frames == null) {
									list = new ArrayList<>();
								} else {
									list = new ArrayList<>();
									for (byte[] frame : (CopyOnWriteArrayList<byte[]>) frames) {
										try {
											list.add(ByteBuffer.wrap(frame));
										} catch (Throwable ignored) {
										}
									}
								}
								// 将炫彩帧打包为 zip
								FrameZipper.zip(list, file, colorWidth, colorHeight, rotation);
								zipped = true;
							} catch (Exception cause) {
								RecordService.getInstance().recordException(cause);
								// A zipping failure is recorded and the code falls back to
								// uploading the raw video under index 2.
								zipped = false;
							}
							if (zipped) {
								zipPath = videoPath;
							}
							if (!TextUtils.isEmpty(zipPath)) {
								// photinusVideoPath is repointed at the zip, so the read below,
								// and any later reader of that path, gets the archive.
								toygerManager.photinusVideoPath = zipPath;
							}
						}
						// Index 8 holds the zipped video and index 2 the raw video; exactly one of
						// the two is added.
						if (!TextUtils.isEmpty(zipPath)) {
							byte[] zipBytes = IoUtils.readFileBytes(ToygerManager.instance.photinusVideoPath);
							verifyContent.addFile(8, config.BucketName, IoUtils.buildFileName(config.FileNamePrefix, "colorvideo", "zip"),
									zipBytes, FaceSdk.getInstance().ossConfig);
						} else {
							verifyContent.addFile(2, config.BucketName, IoUtils.buildFileName(config.FileNamePrefix, "colorvideo", ""),
									videoBytes, FaceSdk.getInstance().ossConfig);
						}
					} else {
						verifyContent.addFile(2, config.BucketName, IoUtils.buildFileName(config.FileNamePrefix, "colorvideo", ""), videoBytes,
								FaceSdk.getInstance().ossConfig);
					}
				} else {
					// Clearing the flag here makes generateVerifyContent leave both photinus ids
					// empty and keeps them out of collectInfo.
					toygerManager.photinusVideoEnabled = false;
				}
			}
			ToygerManager manager = ToygerManager.instance;
			String verifyVideoPath = manager.verifyVideoPath;
			// The verify video is uploaded only when capture was enabled during init and a path
			// was recorded.
			if (manager.videoCaptureEnabled && verifyVideoPath != null && !TextUtils.isEmpty(verifyVideoPath)) {
				byte[] verifyVideoBytes = IoUtils.readFileBytes(verifyVideoPath);
				// The length check guarantees the first two bytes can be inspected for the zip
				// signature.
				if (verifyVideoBytes != null && verifyVideoBytes.length > 2) {
					// 以 "PK" 开头的数据为 zip
					String suffix = verifyVideoBytes[0] != 80 || verifyVideoBytes[1] != 75 ? "" : emptySuffix;
					verifyContent.addFile(5, config.BucketName, IoUtils.buildFileName(config.FileNamePrefix, "verifyvideo", suffix), verifyVideoBytes,
							FaceSdk.getInstance().ossConfig);
				}
			}
		}
		// Chameleon images are added regardless of net verify; a missing OSS config is only
		// logged, so the verification goes ahead without them.
		if (FaceSdk.getInstance().chameleonEnabled) {
			OSSConfig chameleonConfig = FaceSdk.getInstance().getOssConfig();
			if (chameleonConfig != null) {
				generateChameleonOSSContent(chameleonConfig);
			} else {
				RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "Chameleon", "errMsg", "ossConfig is null");
			}
		}
	}

	/**
	 * Builds the ValidateParams for the verify request from the shared ToygerManager results and
	 * the file ids that generateOSSContent queued. It must run after those files are added,
	 * otherwise getFileId returns ids for indices that were never filled.
	 */
	public ValidateParams generateVerifyContent() {
		byte[] photo = null;
		SecurityDeviceHelper.invoke(-354339754, null);
		String bizId = FaceSdk.getInstance().bizId;
		ToygerManager toygerManager = ToygerManager.instance;
		TGFaceAttr faceAttr = toygerManager.faceAttr;
		RecordLevel level = RecordLevel.LOG_INFO;
		RecordService.getInstance().recordEvent(level, "startNetVerify", "status", "start net verify");
		String photinusMetaFileId = "";
		String videoHash;
		String videoFileId;
		// The video hash and id are filled only when video capture is on and a path exists;
		// otherwise both stay empty strings.
		if (toygerManager.videoCaptureEnabled) {
			if (!TextUtils.isEmpty(toygerManager.verifyVideoPath)) {
				videoHash = IoUtils.fileHash(toygerManager.verifyVideoPath);
				videoFileId = verifyContent.getFileId(5);
				RecordService.getInstance().recordEvent(level, "makeVideo", "status", "true");
			} else {
				RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "makeVideo", "status", "false");
				videoHash = "";
				videoFileId = "";
			}
		} else {
			videoHash = "";
			videoFileId = "";
		}
		OSSConfig ossConfig = FaceSdk.getInstance().ossConfig;
		String bucketPath = "/";
		// The bucket path becomes "/" plus the bucket name plus "/", and it prefixes only the
		// photinus ids, not the face id.
		if (ossConfig != null) {
			bucketPath = g_2.j(StringHelper.newBuilder("/"), ossConfig.BucketName, "/");
		}
		String faceFileId = verifyContent.getFileId(0);
		String photinusVideoFileId;
		// Photinus ids come from indices 1 and 2 and are filled only while photinus stays enabled
		// after generateOSSContent.
		if (toygerManager.photinusVideoEnabled) {
			photinusMetaFileId = StringHelper.newBuilder(bucketPath).append(verifyContent.getFileId(1)).toString();
			photinusVideoFileId = StringHelper.newBuilder(bucketPath).append(verifyContent.getFileId(2)).toString();
		} else {
			photinusVideoFileId = "";
		}
		OCRInfo ocrInfo = toygerManager.ocrInfo;
		ValidateParams params = new ValidateParams();
		params.bizId = bizId;
		params.context = FaceSdk.getInstance().getContext();
		IoUtils.getPublicKey(FaceSdk.getInstance().getContext());
		FaceSdk sdk = FaceSdk.getInstance();
		// Meta info is refreshed right before it is read, so the request carries current device
		// and session data.
		sdk.refreshMetaInfo();
		params.metaInfo = sdk.metaInfo;
		params.runtimeHash = toygerManager.runtimeHash;
		params.protocolContent = FaceSdk.getInstance().getProtocolContent();
		params.videoFileId = videoFileId;
		params.videoHash = videoHash;
		params.faceFileId = faceFileId;
		params.photinusMetaFileId = photinusMetaFileId;
		params.photinusVideoFileId = photinusVideoFileId;
		byte[] photoBytes = toygerManager.photoBytes;
		if (photoBytes != null) {
			photo = photoBytes;
		}
		if (photo != null && photo.length != 0) {
			BitmapFactory.decodeByteArray(photo, 0, photo.length);
		}
		params.ocrInfo = ocrInfo;
		params.extParams = FaceSdk.getInstance().extParams;
		params.certImage = toygerManager.certImageBytes;
		params.content = toygerManager.contentBytes;
		params.contentSign = toygerManager.signBytes;
		// The same list object is shared, not copied, so ids added later would also appear here.
		params.multiFaceFileIds = multiFaceInfos;
		EditProcess editProcess = toygerManager.editProcess;
		if (editProcess != null) {
			params.chameleonFrameInfo = editProcess.frameInfo;
			params.chameleonData = editProcess.buildFrameData();
		}
		// The face rectangle is set only when the engine reported one; otherwise the params keep
		// their default.
		FaceRegion faceRegion = toygerManager.faceRegion;
		if (faceRegion != null) {
			Rect rect = faceRegion.rect;
			if (rect != null) {
				params.faceRect = rect;
			}
		}
		// Confidence and quality stay at their defaults when the engine produced no face
		// attributes.
		if (faceAttr != null) {
			params.confidence = faceAttr.confidence;
			params.quality = faceAttr.quality;
		}
		return params;
	}

	/**
	 * Returns the action-level prompt shown next to the tip. Action 0 depends on whether a
	 * liveness action was ever seen; actions 1, 2, 3 and 6 set that latch; other actions map to
	 * -1.
	 */
	public String getActionTitle(int tips, int action) {
		int resId;
		switch (action) {
			case 0:
				if (!hasLivenessAction) {
					resId = R.string.dtf_face_photinus_comm_tips_text;
				} else if (tips == 0) {
					// After a liveness action, tip 0 maps to resource -1, the same value the
					// default branch uses.
					resId = -1;
				} else {
					resId = R.string.dtf_face_comm_tips_text;
				}
				break;
			case 1:
				resId = R.string.dtf_face_comm_tips_text;
				// Seeing any of these actions sets the latch for the rest of this presenter's
				// life.
				hasLivenessAction = true;
				break;
			case 2:
				resId = R.string.dtf_static_message_left_yaw_liveness;
				hasLivenessAction = true;
				break;
			case 3:
				resId = R.string.dtf_static_message_right_yaw_liveness;
				hasLivenessAction = true;
				break;
			case 6:
				resId = R.string.dtf_face_photinus_comm_tips_text;
				hasLivenessAction = true;
				break;
			default:
				resId = -1;
				break;
		}
		// The resource id, which can be -1, is passed together with an empty key to the
		// multi-language lookup.
		return MultiLanguage.getFaceString(resId, "");
	}

	/**
	 * Returns the close handler for the exit dialog. OK ends the flow through sendErrorCode;
	 * cancel only closes the dialog, and showMessageBox's wrapper resumes the scan.
	 */
	public IDTFragment.ICloseCallBack getCloseCallBack() {
		return new IDTFragment.ICloseCallBack() {
			@Override
			public void onBack() {
			}

			@Override
			public void onClose() {
				// showMessageBox returns true only when the dialog actually appeared, so the reset
				// below is skipped if another dialog is already open.
				if (showMessageBox(MultiLanguage.getFaceString(R.string.dtf_message_box_title_exit_tip, "dialogExitTitle"),
						MultiLanguage.getFaceString(R.string.dtf_message_box_message_exit_tip, "dialogExitMsg"),
						MultiLanguage.getFaceString(R.string.dtf_message_box_btn_ok_tip, "dialogExitConfirm"),
						MultiLanguage.getFaceString(R.string.dtf_message_box_btn_cancel_tip, "dialogExitCancel"), "",
						new IDTUICallBack.MessageBoxCallBack() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onOK() {
						RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "userBack", "type", "pressCloseButton");
						sendErrorCode("");
					}
				})) {
					// The captured result and engine are reset as soon as the exit dialog appears,
					// not when it is confirmed, so the scan restarts from scratch if the user
					// cancels.
					FaceResult.instance.reset();
					ToygerFaceService faceService = ToygerManager.instance.faceService;
					if (faceService != null) {
						try {
							faceService.reset();
						} catch (Exception ignored) {
						}
					}
				}
			}
		};
	}

	/**
	 * Maps engine tip codes to localized prompt strings; 5 and 6 share the pitch prompt, and codes
	 * without a case, such as 13, 16, 17 and 18, give resource -1.
	 */
	public String getPromptTitle(int tips) {
		int resId;
		switch (tips) {
			case 1:
				resId = R.string.dtf_no_face;
				break;
			case 2:
				resId = R.string.dtf_distance_too_far;
				break;
			case 3:
				resId = R.string.dtf_distance_too_close;
				break;
			case 4:
				resId = R.string.dtf_face_not_in_center;
				break;
			case 5:
			case 6:
				resId = R.string.dtf_bad_pitch;
				break;
			case 7:
				resId = R.string.dtf_is_moving;
				break;
			case 8:
				resId = R.string.dtf_bad_brightness;
				break;
			case 9:
				resId = R.string.dtf_bad_quality;
				break;
			case 10:
				resId = R.string.dtf_bad_eye_openness;
				break;
			case 11:
				resId = R.string.dtf_blink_openness;
				break;
			case 12:
				resId = R.string.dtf_stack_time;
				break;
			case 14:
				resId = R.string.dtf_left_yaw_guide;
				break;
			case 15:
				resId = R.string.dtf_right_yaw_guide;
				break;
			case 19:
				resId = R.string.dtf_face_too_more;
				break;
			case TG_TIPS_DO_PHOTIUS:
				resId = R.string.dtf_topText_do_photinus;
				break;
			default:
				resId = -1;
				break;
		}
		return MultiLanguage.getFaceString(resId, "");
	}

	/**
	 * Supplies the callback for non-interim tasks: upload failures are first reported to the
	 * chameleon editor, and errors go to the presenter's two-argument sendErrorCode.
	 */
	public ZimValidateCallback getValidateCallback() {
		return new VerifyCallbackAdapter() {
			@Override
			public boolean onContentUploadFailed(VerifyTask task, List<String> list) {
				EditProcess editProcess = ToygerManager.instance.editProcess;
				// With no chameleon editor or no task, only the base class handles the failure.
				if (editProcess != null && task != null) {
					editProcess.onUploadFailed(task.params, list);
				}
				return super.onContentUploadFailed(task, list);
			}

			@Override
			public void sendErrorCode(String code, String message) {
				FaceScanPresenter.this.sendErrorCode(code, message);
			}
		};
	}

	/**
	 * Builds the VerifyTask from fresh ValidateParams. Net verify serializes a face blob and meta
	 * that reference uploaded file ids; local verify wraps the on-device content and signature
	 * with a behaviour log. For interim tasks, which have a next protocol, no validate callback is
	 * attached, because the task is queued for a later flow.
	 */
	public VerifyTask getVerifyTask(boolean isInterim) {
		ValidateParams validateParams = generateVerifyContent();
		MessageDigest digest = null;
		ZimValidateCallback validateCallback;
		if (isInterim) {
			validateCallback = null;
		} else {
			validateCallback = getValidateCallback();
		}
		HashMap<String, Object> params = new HashMap<>();
		// A non-empty zconfigId is merged into the metaInfo JSON; if parsing fails, metaInfo is
		// left unchanged.
		String zconfigId = SgomInfoManager.updateSgomInfo(-1910231429, null);
		if (!TextUtils.isEmpty(zconfigId)) {
			try {
				JSONObject metaObject = JSON.parseObject(validateParams.metaInfo);
				metaObject.put("zconfigId", zconfigId);
				validateParams.metaInfo = metaObject.toJSONString();
			} catch (Exception ignored) {
			}
		}
		params.put("validateParams", validateParams);
		// The validate callback travels in the map for now; near the end of this method it is
		// moved into the task's callbacks list.
		params.put("ossErrorRetry", Boolean.FALSE);
		if (validateCallback != null) {
			params.put("zimValidateCallback", validateCallback);
		}
		params.put("callback", new VerifyListener(validateParams, params));
		// The netParams read below are the same object as validateParams, taken back from the map.
		if (FaceSdk.getInstance().isNetVerify()) {
			ValidateParams netParams = (ValidateParams) params.get("validateParams");
			String faceFileId = netParams.faceFileId;
			String photinusMetaFileId = netParams.photinusMetaFileId;
			String photinusVideoFileId = netParams.photinusVideoFileId;
			List<String> voiceAudioFileIds = netParams.voiceAudioFileIds;
			List<String> screenVideoFileIds = netParams.screenVideoFileIds;
			// Confidence is sent as text, and the rectangle is set only when the engine reported
			// one.
			FaceInfo faceInfo = new FaceInfo();
			faceInfo.confidence = String.valueOf(netParams.confidence);
			Rect faceRect = netParams.faceRect;
			if (faceRect != null) {
				faceInfo.rect = faceRect;
			}
			faceInfo.feaVersion = "1.0";
			// A single blob element of type face carries the main face file id as content and the
			// extra face ids as optional content.
			BlobElem blobElem = new BlobElem();
			blobElem.subType = "Pano";
			blobElem.idx = 0;
			blobElem.version = "1.0";
			blobElem.type = "face";
			blobElem.faceInfos = new FaceInfo[]{faceInfo};
			blobElem.content = faceFileId;
			blobElem.optionalContent = netParams.multiFaceFileIds.toArray(new String[0]);
			Blob blob = new Blob();
			blob.blobVersion = "";
			blob.blobElem = new BlobElem[]{blobElem};
			// collectInfo receives only non-empty photinus ids and non-null audio or screen id
			// lists, so disabled features add no keys.
			Meta meta = new Meta();
			meta.serialize = 1;
			meta.type = "zface";
			meta.score = new Score();
			meta.score.quality = netParams.quality;
			meta.collectInfo = new HashMap<>();
			if (!TextUtils.isEmpty(photinusMetaFileId)) {
				meta.collectInfo.put("photinusMetadataFileId", photinusMetaFileId);
			}
			if (!TextUtils.isEmpty(photinusVideoFileId)) {
				meta.collectInfo.put("photinusVideoFileId", photinusVideoFileId);
			}
			if (voiceAudioFileIds != null) {
				meta.collectInfo.put("voiceAudioFileIds", voiceAudioFileIds);
			}
			if (screenVideoFileIds != null) {
				meta.collectInfo.put("screenVideoFileIds", screenVideoFileIds);
			}
			// Chameleon frame info is appended to the same collectInfo map that is serialized
			// below.
			if (FaceSdk.getInstance().chameleonEnabled) {
				AppHolder.appendChameleonInfo(meta.collectInfo, netParams);
			}
			// The runtime hash goes into collectInfo as a RuntimeInfo object with an empty
			// algorithm version.
			try {
				String runtimeHash = netParams.runtimeHash;
				RuntimeInfo runtimeInfo = new RuntimeInfo();
				runtimeInfo.hash = runtimeHash;
				runtimeInfo.algVerison = "";
				meta.collectInfo.put("runtimeInfo", runtimeInfo);
			} catch (Exception ignored) {
			}
			ValidateData validateData = new ValidateData();
			validateData.blob = blob;
			validateData.meta = meta;
			ValidateContent content = new ValidateContent();
			// The blob and meta are serialized into the inner content string, which is then
			// serialized again as part of the outer ValidateContent.
			content.content = JSON.toJSONString(validateData);
			BisBehavLog behavLog = new BisBehavLog();
			BisClientInfo clientInfo = new BisClientInfo();
			// Client info carries a fixed client version string plus the device model and OS
			// release from Build.
			clientInfo.setClientVer("2.3.19");
			clientInfo.setModel(Build.MODEL);
			clientInfo.setOs("android");
			clientInfo.setOsVer(Build.VERSION.RELEASE);
			ProtocolContent protocolContent = netParams.protocolContent;
			BisBehavToken behavToken = new BisBehavToken();
			// The token comes from the protocol's Android client config when it is non-empty, else
			// from the protocol itself; the same rule sets bisToken below.
			if (protocolContent != null) {
				AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
				if (androidClientConfig != null && !TextUtils.isEmpty(androidClientConfig.token)) {
					behavToken.setToken(protocolContent.androidClientConfig.token);
				} else {
					behavToken.setToken(protocolContent.token);
				}
				behavToken.setSampleMode(protocolContent.sampleMode);
				behavToken.setType(protocolContent.type);
			}
			// Behaviour common fields are fixed: normal invocation, empty time, retry 0, and an
			// empty task list.
			BisBehavCommon behavCommon = new BisBehavCommon();
			behavCommon.setInvtp("normal");
			behavCommon.setTm("");
			behavCommon.setRetry("0");
			ArrayList<BisBehavTask> behavTasks = new ArrayList<>();
			behavLog.setBehavCommon(behavCommon);
			behavLog.setBehavTask(behavTasks);
			behavLog.setBehavToken(behavToken);
			behavLog.setClientInfo(clientInfo);
			// The behaviour log JSON is encoded before it is stored.
			content.behavLog = IoUtils.encodeString(JSON.toJSONString(behavLog));
			// A content signature is sent only in encrypted mode; otherwise the field is empty.
			content.contentSig = FaceSdk.getInstance().encrypted ? IoUtils.encodeBytes(netParams.contentSign) : "";
			content.behavLogSig = "";
			content.bisToken = "";
			if (protocolContent != null) {
				AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
				if (androidClientConfig != null && !TextUtils.isEmpty(androidClientConfig.token)) {
					content.bisToken = protocolContent.androidClientConfig.token;
				} else {
					content.bisToken = protocolContent.token;
				}
			}
			// Net verify stores the whole ValidateContent JSON in validateData and adds no data
			// entry to the map.
			netParams.validateData = JSON.toJSONString(content);
		} else {
			ValidateParams localParams = (ValidateParams) params.get("validateParams");
			ValidateContent content = new ValidateContent();
			// Local verify uses the content bytes produced on the device; a null contentBytes here
			// throws.
			content.content = new String(localParams.content);
			// With chameleon enabled, the content is parsed, extended with chameleon info and
			// reserialized; if parsing returns null, the content is left as it was.
			if (FaceSdk.getInstance().chameleonEnabled) {
				ValidateDataModel dataModel = JSON.parseObject(content.content, ValidateDataModel.class);
				if (dataModel != null) {
					AppHolder.appendChameleonInfo(dataModel.meta.collectInfo, localParams);
					content.content = JSON.toJSONString(dataModel);
				}
			}
			// In local mode the signature is always encoded, unlike net verify, which sends it
			// only when encrypted.
			content.contentSig = IoUtils.encodeBytes(localParams.contentSign);
			BisBehavLog behavLog = new BisBehavLog();
			BisClientInfo clientInfo = new BisClientInfo();
			clientInfo.setClientVer("2.3.19");
			clientInfo.setModel(Build.MODEL);
			clientInfo.setOs("android");
			clientInfo.setOsVer(Build.VERSION.RELEASE);
			ProtocolContent protocolContent = localParams.protocolContent;
			BisBehavToken behavToken = new BisBehavToken();
			if (protocolContent != null) {
				AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
				if (androidClientConfig != null && !TextUtils.isEmpty(androidClientConfig.token)) {
					behavToken.setToken(protocolContent.androidClientConfig.token);
				} else {
					behavToken.setToken(protocolContent.token);
				}
				behavToken.setSampleMode(protocolContent.sampleMode);
				behavToken.setType(protocolContent.type);
				// Only local mode adds the device token result, with an empty string when none is
				// available.
				String tokenResult = SgomInfoManager.getTokenResult(localParams.context);
				behavToken.setApdidToken(TextUtils.isEmpty(tokenResult) ? "" : tokenResult);
			}
			BisBehavCommon behavCommon = new BisBehavCommon();
			behavCommon.setInvtp("normal");
			behavCommon.setTm("");
			behavCommon.setRetry("0");
			ArrayList<BisBehavTask> behavTasks = new ArrayList<>();
			behavLog.setBehavCommon(behavCommon);
			behavLog.setBehavTask(behavTasks);
			behavLog.setBehavToken(behavToken);
			behavLog.setClientInfo(clientInfo);
			// Digest lookup failure is swallowed: digest then stays null, the builder stays empty
			// and an empty hash string is added to the shared list.
			try {
				StringBuilder builder = new StringBuilder();
				try {
					digest = MessageDigest.getInstance("");
					digest.update(JSON.toJSONString(behavLog).getBytes());
				} catch (NoSuchAlgorithmException ignored) {
				}
				if (digest != null) {
					byte[] hashBytes = digest.digest();
					int length = hashBytes.length;
					for (int i = 0; i < length; i++) {
						builder.append(String.format("", Byte.valueOf(hashBytes[i])));
					}
				}
				String logHash = builder.toString().toLowerCase();
				// The hash is appended to a static list shared across tasks.
				HandlerThreadPool.result_image_frame_hash.add(logHash);
				content.behavLog = IoUtils.encodeBytes(JSON.toJSONString(behavLog).getBytes());
				content.behavLogSig = "";
			} catch (Exception cause) {
				RecordService.getInstance().recordException(cause);
			}
			// bisToken follows the same preference as the behaviour token: the Android config
			// token when set, else the protocol token.
			content.bisToken = "";
			if (protocolContent != null) {
				AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
				if (androidClientConfig != null && !TextUtils.isEmpty(androidClientConfig.token)) {
					content.bisToken = protocolContent.androidClientConfig.token;
				} else {
					content.bisToken = protocolContent.token;
				}
			}
			// The content JSON and the biz id go into the data object, and meta info goes into
			// externParam.
			String contentJson = JSON.toJSONString(content);
			JSONObject dataObject = new JSONObject();
			dataObject.put("", localParams.bizId);
			dataObject.put("", contentJson);
			JSONObject externParam = new JSONObject();
			externParam.put("meta_info", localParams.metaInfo);
			byte[] certImage = localParams.certImage;
			OCRInfo ocrInfo = localParams.ocrInfo;
			// OCR identity fields and the base64 certificate image are added only when both OCR
			// info and the certificate image exist.
			if (ocrInfo != null && certImage != null) {
				externParam.put("cert_name", ocrInfo.name);
				externParam.put("cert_no", localParams.ocrInfo.num);
				externParam.put("cert_type", "IDCARD");
				externParam.put("identity_type", "CERT");
				externParam.put("custom_data_type", "BASE64_JPG");
				externParam.put("custom_data", IoUtils.encodeBytes(certImage));
			}
			AndroidClientConfig config = FaceSdk.getInstance().getClientConfig();
			// With the rare-character UI enabled, name and number entered in the SDK override the
			// OCR values and are then cleared, so they are sent only once.
			if (config != null && config.getNavi() != null && config.getNavi().isNeedRareCharUi()) {
				externParam.put("cert_name", FaceSdk.getInstance().certName);
				FaceSdk.getInstance().certName = "";
				externParam.put("cert_no", FaceSdk.getInstance().certNo);
				FaceSdk.getInstance().certNo = "";
			}
			dataObject.put("externParam", externParam);
			// The JSON is stored both in the params object's validateData and under the data key
			// of the map.
			params.put("data", localParams.validateData = dataObject.toJSONString());
		}
		// The upload queue keeps the params so the upload step can reach them.
		verifyContent.validateParams = validateParams;
		VerifyTask task = new VerifyTask();
		task.upload = verifyContent;
		task.params = params;
		try {
			// The callback is removed from the map and kept in the task's callback list; a failure
			// here is only recorded.
			if (params.containsKey("zimValidateCallback")) {
				ZimValidateCallback callback = (ZimValidateCallback) params.remove("zimValidateCallback");
				task.callbacks.add(callback);
			}
		} catch (Throwable cause) {
			RecordService.getInstance().recordException(cause);
		}
		// The map always ends up holding the task's own callback, for interim tasks as well.
		params.put("zimValidateCallback", task.callback);
		return task;
	}

	/**
	 * Always consumes the back key. The fragment gets the first chance; an open dialog blocks it;
	 * otherwise the same exit dialog as the close button is shown.
	 */
	@Override
	public boolean onBackPressed() {
		if (mBizFragment.onBackPressed()) {
			return true;
		}
		if (mBizFragment.hasShowMessageBox()) {
			return true;
		}
		if (closeCallBack == null) {
			closeCallBack = getCloseCallBack();
		}
		closeCallBack.onClose();
		return true;
	}

	/**
	 * Releases everything the attempt created in the shared ToygerManager: engine, frame buffers,
	 * bitmap, UI handler link, payload bytes, video files, chameleon editor, recorder and
	 * registry. The next screen therefore starts from cleared state.
	 */
	@Override
	public void onDestroy() {
		if (mCountDown != null) {
			mCountDown.cancel();
		}

		ToygerManager toygerManager = ToygerManager.instance;

		// Engine release errors are ignored so the remaining cleanup still runs.
		if (toygerManager.faceService != null) {
			try {
				toygerManager.faceService.release();
			} catch (Exception ignored) {
			}
		}

		// Both frame buffers are cleared in place; the list objects are kept.
		ToygerManager.clearFrames(toygerManager.pendingFrames);
		ToygerManager.clearFrames(toygerManager.recentFrames);


		// The held bitmap is recycled only when not already recycled, then dropped.
		if (toygerManager.bitmapHolder != null && !toygerManager.bitmapHolder.isRecycled()) {
			toygerManager.bitmapHolder.recycle();
			toygerManager.bitmapHolder = null;
		}
		// The handler is unlinked while holding the manager's monitor, the same lock initToyger
		// takes when resetting the frame lists.
		synchronized (toygerManager) {
			if (toygerManager.uiHandler != null) {
				toygerManager.uiHandler.removeCallbacks(null);
				toygerManager.uiHandler.removeMessages(0);
				toygerManager.uiHandler = null;
			}

		}
		// Payload bytes and engine references are dropped so this screen's data is not reused by a
		// later one.
		toygerManager.contentBytes = null;
		toygerManager.signBytes = null;
		toygerManager.cameraInterface = null;
		toygerManager.faceService = null;
		toygerManager.faceAttr = null;


		AppUtils.deleteVideoFiles(0);

		toygerManager.encryptedPhotoBytes = null;
		if (toygerManager.editProcess != null) {
			toygerManager.editProcess.release();
			toygerManager.editProcess = null;
		}
		try {
			if (toygerManager.recordingCallback != null) {
				toygerManager.recordingCallback.release();
				toygerManager.recordingCallback = null;
			}
		} catch (Throwable cause) {
			RecordService.getInstance().recordException(cause);
		}
		// Registry clearing also resets the indices that file uploads draw from.
		UploadFileRegistry.instance.clear();
		String[] preInfos = new String[2];
		preInfos[0] = "timeCost";
		preInfos[1] = Long.toString(System.currentTimeMillis() - activityStartTime);
		RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "destroyToygerActivity", preInfos);
		// Pending what-0 messages are removed from the presenter's own handler as well.
		uiControlHandler.removeCallbacks(null);
		uiControlHandler.removeMessages(0);
	}

	/**
	 * Ends the screen with a result. The code is split from an optional biz id; for every code
	 * except the one treated as success, an error dialog may be shown first, and its OK finishes
	 * the activity.
	 */
	private void onErrorCode(final String errorCode) {
		String requestBizId = "";
		String code = errorCode;
		// For example, "X~_~B" gives code X and biz id B; a string without the separator keeps the
		// whole text as the code and an empty biz id.
		if (errorCode.contains(CODE_SPLIT_SIGN)) {
			String[] ccar = errorCode.split("~_~");
			code = ccar[0];
			requestBizId = ccar[1];
		}
		final String errCode = TextUtils.isEmpty(code) ? "" : code;
		mBizFragment.onVerifyEnd();
		// "3003" is treated as success and never gets an error dialog.
		boolean isSucc = errCode.equals("3003");
		if (FaceSdk.getInstance().errorMsgBoxEnabled && !isSucc) {
			// If no dialog applies to this code, or one is already open, the activity finishes at
			// once; the dialog paths pass an empty biz id.
			if (!showErrorMsgBox(errCode, new IDTUICallBack.MessageBoxCallBack() {
				@Override
				public void onCancel() {
				}

				@Override
				public void onOK() {
					sendResponseAndFinish(errCode, "");
				}
			})) {
				sendResponseAndFinish(errCode, "");
			}
		} else {
			sendResponseAndFinish(errCode, requestBizId);
		}
	}

	/**
	 * Runs on the UI thread for code 902. It logs the scan time, stops the preview and the
	 * countdown, then does the upload preparation and verify request on a worker thread.
	 */
	private void onFaceComplete() {
		long faceScanCostTime = System.currentTimeMillis() - faceScanStartTime;
		String[] infos = new String[4];
		infos[0] = "status";
		infos[1] = "face completed";
		infos[2] = "scanCost";
		infos[3] = String.valueOf(faceScanCostTime);
		RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", infos);
		stopPreview();
		if (mCountDown != null) {
			mCountDown.cancel();
		}
		RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "uploadFaceImage", "status", "start upload face image");
		// Removing the camera view is posted, so it runs after the current message; failures are
		// only recorded.
		uiControlHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					mCameraContainer.removeView(mCameraSurfaceView);
				} catch (Throwable cause) {
					RecordService.getInstance().recordException(cause);
				}
			}
		});
		// The upload content must be queued before onFaceVerify, because getVerifyTask reads file
		// ids by index; both run in order on the same worker.
		AsyncExecutor.execute(new Runnable() {
			@Override
			public void run() {
				if (FaceSdk.getInstance().isNetVerify()) {
					generateUploadContent(FaceSdk.getInstance().ossConfig);
				} else if (FaceSdk.getInstance().chameleonEnabled) {
					generateChameleonUploadContent();
				}
				onFaceVerify();
			}
		});
	}

	/**
	 * Runs on the worker thread. A next protocol makes the task interim: it is queued and sorted
	 * by priority while the UI thread hands off to the next flow. Otherwise it uploads files
	 * first, or verifies directly when nothing is queued.
	 */
	public void onFaceVerify() {
		boolean isInterim = FaceSdk.getInstance().getProtocolContent() != null
				? FaceSdk.getInstance().getProtocolContent().hasNextProtocol() : false;
		VerifyTask task = getVerifyTask(isInterim);
		// Interim tasks wait in the static VerifyTask.tasks list; sorting is skipped for a single
		// entry.
		if (isInterim) {
			if (task != null) {
				VerifyTask.tasks.add(task);
				if (VerifyTask.tasks.size() > 1) {
					Collections.sort(VerifyTask.tasks, new UploadPriorityComparator());
				}
			}

			// Hand-off happens on the UI thread: the next flow gets a PENDING status, and the
			// activity finishes even if no flow check is set.
			uiControlHandler.post(new Runnable() {
				@Override
				public void run() {
					mBizFragment.onVerifyEnd();
					FaceSdk instance = FaceSdk.getInstance();
					Activity activity = mActivity;
					Map<String, Object> extras = DTFaceFacade.S_EXTRAS;
					IFlowCheck iFlowCheck = instance.flowCheck;
					if (iFlowCheck != null) {
						iFlowCheck.gotoNextFlow(activity, "PENDING", "PENDING", extras);
					}
					mActivity.finish();
				}
			});
		} else {
			// The upload runner is used only when at least one OSS file was queued; otherwise
			// verification starts without an upload.
			UploadQueue uploadQueue = task.upload;
			if (uploadQueue != null
					&& uploadQueue.ossFiles != null
					&& uploadQueue.ossFiles.size() > 0) {
				AsyncExecutor.execute(new UploadTaskRunner(task));
				return;
			}
			task.startVerify();
		}

	}

	/**
	 * Interrupts a running scan when the page goes to the background. It stops the camera preview
	 * and the countdown, offers a retry dialog if retries remain, and marks the page paused.
	 */
	@Override
	public void onPause() {
		WorkState workState = ToygerManager.instance.workState;
		// Nothing happens when the page is already stopped or the engine is returning a result,
		// completed or in photinus; those phases are not interrupted.
		if (pageStatus != 2 && WorkState.RET != workState && WorkState.FACE_COMPLETED != workState && WorkState.PHOTINUS != workState) {
			if (mCameraSurfaceView != null) {
				CameraInterface cameraInterface = mCameraSurfaceView.getCameraInterface();
				if (cameraInterface != null && cameraInterface.getCamera() != null) {
					try {
						cameraInterface.getCamera().stopPreview();
					} catch (Throwable cause) {
						String str = "errMsg";
						RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "cameraException", str, Log.getStackTraceString(cause));
					}
				}
			}
			if (mCountDown != null) {
				mCountDown.cancel();
			}
			// checkRetryCount either allows this dialog or shows its own limit dialog; OK restarts
			// the attempt and cancel ends the flow.
			if (checkRetryCount()) {
				showMessageBox(MultiLanguage.getFaceString(R.string.dtf_message_box_title_operation_fail, "dialogInterruptTitle"), "", MultiLanguage.getFaceString(R.string.dtf_message_box_btn_retry_ok, "dialogInterruptConfirm"), MultiLanguage.getFaceString(R.string.dtf_message_box_btn_retry_exit, "dialogInterruptCancel"), "", new IDTUICallBack.MessageBoxCallBack() {
					@Override
					public void onOK() {
						cleanAndRetryFaceScan();
					}

					@Override
					public void onCancel() {
						RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "userBack", "type", "pressCloseButton");
						sendErrorCode("");
					}
				});
			}
			// Paused status tells cleanAndRetryFaceScan to restart the camera preview that was
			// stopped here.
			pageStatus = 1;
		}
	}

	/**
	 * Coming back after onStop ends the flow with an error instead of resuming the scan.
	 */
	@Override
	public void onResume() {
		if (pageStatus == STATUS_STOP) {
			RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "userBack", "type", "pressBackClose");
			sendErrorCode("");
		}
	}

	/**
	 * Wires the fragment's close button and audio switch to this presenter, then starts the camera
	 * and engine; a null fragment aborts before any setup.
	 */
	@Override
	public void onViewAttach(IDTFragment fragment, Activity activity) {
		mBizFragment = fragment;
		if (mBizFragment == null) {
			return;
		}
		mActivity = activity;
		// The same close callback is kept in the field so onBackPressed reuses it.
		closeCallBack = getCloseCallBack();
		mBizFragment.setCloseCallBack(closeCallBack);
		mBizFragment.setDTCallBack(new IDTFragment.IDTCallBack() {
			@Override
			public void onElderAudioSwitch(boolean isAudioOpen) {
				FaceScanPresenter.this.isAudioOpen = isAudioOpen;
			}
		});
		mBizFragment.onUILoadSuccess();
		// Runs the whole engine and camera setup once the UI has reported that it loaded.
		initToyger();
	}

	/**
	 * Creates the upload queue that every later step fills; onViewAttach must follow, because it
	 * starts the scan.
	 */
	@Override
	public void onCreate(IDTFragment fragment, Activity activity) {
		mBizFragment = fragment;
		mActivity = activity;
		pageStatus = STATUS_INIT;
		String bizId = FaceSdk.getInstance().bizId;
		verifyContent = new UploadQueue();
	}

	@Override
	public void onStart() {
	}

	/**
	 * Stopping hides any dialog and shows the avatar without fade, so the still image covers the
	 * preview; onResume will then end the flow.
	 */
	@Override
	public void onStop() {
		pageStatus = STATUS_STOP;
		mBizFragment.hideMessageBox();
		showAvatar(true, false);
	}

	/**
	 * Maps a tip code to a UI action id and sends it through code 914 only when it changes. Tip 0
	 * keeps the current action. For example, tip 14 gives action 2; if the current action was 0, a
	 * 914 message with arg1 2 is sent after 100 ms.
	 */
	private void updateUiShowAction(int errorCode) {

		int actionResult;
		// Codes without a case fall back to action 0; 0 itself keeps the current value, so it
		// never triggers a send.
		switch (errorCode) {
			case 0:
				 actionResult = currentShowAction;
				break;
			case 11:
				 actionResult = 1;
				break;
			case 14:
				 actionResult = 2;
				break;
			case 15:
				 actionResult = 3;
				break;
			case 17:
				 actionResult = 5;
				break;
			case 18:
				 actionResult = 6;
				break;
			default:
				 actionResult = 0;
				break;
		}
		// Duplicate actions are dropped, so repeated identical tips do not flood the handler.
		if (currentShowAction == actionResult) {
			return;
		}
		currentShowAction = actionResult;
		// A pending 914 message is removed first, so only the newest action is delivered.
		uiControlHandler.removeMessages(914);
		Message msg = Message.obtain(uiControlHandler);
		msg.what = 914;
		msg.arg1 =  currentShowAction;
		// Action 0 is sent at once, while other actions wait 100 ms, so a quick change back to 0
		// cancels them.
		uiControlHandler.sendMessageDelayed(msg,  currentShowAction == 0 ? 0 : 100);
	}

	/**
	 * Maps a tip code to a voice prompt name; codes without a case return early and leave
	 * currentAudio unchanged, so the same tip can be tried again later.
	 */
	public void soundPlay(int tips) {
		String str;
		switch (tips) {
			case 1:
				str = "dtf_integrity";
				break;
			case 2:
				str = "dtf_closer";
				break;
			case 3:
				str = "";
				break;
			case 5:
			case 6:
				str = "dtf_angle";
				break;
			case 8:
				str = "dtf_light";
				break;
			case 11:
				str = "dtf_blink";
				break;
			case 12:
				str = "";
				break;
			case 14:
				str = "";
				break;
			case 15:
				str = "";
				break;
			case 19:
				str = "dtf_too_more_face";
				break;
			default:
				return;
		}
		audioFileName = str;
		// Any playing prompt stops first, and a pending post is replaced, so only the last tip
		// within 16 ms is loaded or played.
		LangStatusStore.stop();
		uiControlHandler.removeCallbacks(audioRunnable);
		uiControlHandler.postDelayed(audioRunnable, 16L);
		currentAudio = tips;
	}

	/**
	 * Updates the prompt texts, the UI action and, when audio is on, the voice prompt for one tip
	 * event from code 904. The bundle is not used.
	 */
	public void showFaceTips(int tips, int errorCode, Bundle bundle) {
		String tipsTitle = getPromptTitle(tips);
		String soundTitle = getActionTitle(tips, errorCode);
		mBizFragment.onFaceTipsUpdateFace(soundTitle, tipsTitle);
		updateUiShowAction(tips);
		if (isAudioOpen) {
			// A prompt is played only when the tip differs from the last one played.
			if (currentAudio != tips) {
				soundPlay(tips);
			}
		}

	}

	/**
	 * Paints the colour view when it exists and always forwards the colour to the fragment.
	 */
	public void onChangePhotinusColor(int value) {
		if (mPhotinusView != null) {
			mPhotinusView.setBackgroundColor(value);
		}
		mBizFragment.onPhotinusColorUpdate(value);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * The size is forwarded only after the camera view exists; the transparent background then
	 * shows the preview surface.
	 */
	public void onCameraSizeChanged(double width, double height) {
		if (mCameraSurfaceView != null) {
			mBizFragment.onCameraSizeChanged(width, height);
			mCameraSurfaceView.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	public boolean isViewActive() {
		return mBizFragment.isActive();
	}

	/**
	 * Shorthand with no biz name, so the message carries the plain code and no separator.
	 */
	public void sendErrorCode(String message) {
		sendErrorCode(message, null);
	}

	/**
	 * Posts code 903 instead of handling the error directly, so onErrorCode always runs on the
	 * handler's thread, whichever thread reported the error.
	 */
	public void sendErrorCode(String message, String bizName) {
		Message msg = Message.obtain();
		msg.what = 903;
		// Only a non-null bizName adds the separator and the name; onErrorCode relies on that
		// separator to split them.
		if (bizName != null) {
			msg.obj = androidx.media.a_2.h(message, CODE_SPLIT_SIGN, bizName);
		} else {
			msg.obj = message;
		}
		uiControlHandler.sendMessage(msg);
	}

	/**
	 * Creates the camera surface and the hidden avatar inside the fragment's container. It returns
	 * true if they already exist, and false only when the fragment gives no container.
	 */
	public boolean initCameraView() {
		if (mCameraSurfaceView != null) {
			return true;
		}
		mCameraContainer = mBizFragment.getCameraContainer();
		if (mCameraContainer == null) {
			return false;
		}
		mCameraContainer.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(mCameraContainer, View.VISIBLE);
		mCameraSurfaceView = new CameraSurfaceView(mActivity, null);
		mAvatarView = new ImageView(mActivity, null);
		mAvatarView.setVisibility(View.GONE);
		mAvatarView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Both fill the parent (-1 is MATCH_PARENT); the avatar is added second, so it draws over
		// the camera surface.
		mCameraContainer.addView(mCameraSurfaceView, new FrameLayout.LayoutParams(-1, -1));
		mCameraContainer.addView(mAvatarView, new FrameLayout.LayoutParams(-1, -1));
		return true;
	}

	/**
	 * Same lazy pattern as initCameraView: it returns true when the view exists and false when the
	 * fragment gives no container.
	 */
	public boolean initPhotinusView() {
		if (mPhotinusView != null) {
			return true;
		}
		mPhotinusContianer = mBizFragment.getPhotinusContainer();
		if (mPhotinusContianer == null) {
			return false;
		}
		mPhotinusContianer.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(mPhotinusContianer, View.VISIBLE);
		mPhotinusView = new View(mActivity, null);
		mPhotinusContianer.addView(mPhotinusView, new FrameLayout.LayoutParams(-1, -1));
		return true;
	}

	/**
	 * Prepares a fresh attempt: camera view and preview, reset of the shared manager state, engine
	 * init, photinus, chameleon and video options from config, and the algorithm init params. Then
	 * it starts the first countdown. Any failed step ends the flow with an error; a null manager
	 * skips everything, error included.
	 */
	public void initToyger() {
		RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "start preview");
		SgomInfoManager.updateSgomInfo(-11706411, null);
		ToygerManager toygerManager = ToygerManager.instance;
		if (toygerManager != null) {
			initCameraView();
			startPreview();
			if (mCameraSurfaceView != null) {
				Context context = mActivity;
				CameraInterface cameraInterface = mCameraSurfaceView.getCameraInterface();
				if (context != null) {
					context = context.getApplicationContext();
				}
				// 重置识别状态
				toygerManager.bitmapHolder = null;
				// These resets clear any state left by an earlier screen, since the manager is a
				// shared singleton.
				toygerManager.workState = WorkState.INIT;
				toygerManager.finishFlag = new AtomicBoolean(false);
				toygerManager.completed = false;
				toygerManager.verifyVideoPath = "";
				toygerManager.photinusVideoEnabled = true;
				toygerManager.smoothTransition = true;
				toygerManager.photinusMetaPath = null;
				toygerManager.photinusVideoPath = null;
				toygerManager.photinusStarted = false;
				toygerManager.firstFrame = true;
				try {
					// A recorder left by an earlier attempt is released; a new one is created
					// below only if photinus video is on.
					RecordingCallback recorder = toygerManager.recordingCallback;
					if (recorder != null) {
						recorder.release();
						toygerManager.recordingCallback = null;
					}
				} catch (Throwable cause) {
					RecordService.getInstance().recordException(cause);
				}
				toygerManager.frameCount = 0;
				toygerManager.lastFrame = null;
				ToygerManager.clearFrames(toygerManager.pendingFrames);
				ToygerManager.clearFrames(toygerManager.recentFrames);
				// Linking the handler lets the engine post its 9xx codes to this presenter.
				toygerManager.uiHandler = uiControlHandler;
				toygerManager.cameraInterface = cameraInterface;
				boolean initSuccess = false;
				toygerManager.faceService = new ToygerFaceService();
				// If engine init fails, all the config steps are skipped and the flow ends with an
				// error.
				if (toygerManager.faceService.init(context, false, toygerManager)) {
					AndroidClientConfig config = FaceSdk.getInstance().getClientConfig();
					if (config != null) {
						// Photinus settings from config override the defaults set above and also
						// switch chameleon mode on the SDK.
						Upload photinusCfg = config.getPhotinusCfg();
						if (photinusCfg != null) {
							toygerManager.photinusVideoEnabled = photinusCfg.photinusVideo;
							toygerManager.photinusType = photinusCfg.photinusType;
							toygerManager.smoothTransition = photinusCfg.enableSmoothTransition;
							FaceSdk.getInstance().chameleonEnabled = photinusCfg.chameleonFrameEnable;
						}
					}
					// A recorder that cannot be built aborts init; it is logged as a config error.
					boolean recorderReady = true;
					if (toygerManager.photinusVideoEnabled) {
						try {
							toygerManager.recordingCallback = new RecordingCallback();
						} catch (Throwable cause) {
							RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ClientConfigError", "status", Log.getStackTraceString(cause));
							recorderReady = false;
						}
					}
					// A null config also counts as failure, even after the recorder was built.
					if (recorderReady) {
						if (FaceSdk.getInstance().chameleonEnabled) {
							toygerManager.editProcess = new EditProcess();
						}
						if (config != null) {
							FaceSdk sdk = FaceSdk.getInstance();
							AndroidClientConfig sdkConfig = sdk.getClientConfig();
							boolean doVideoCapture;
							Coll coll;
							if (sdkConfig != null && (coll = sdkConfig.getColl()) != null) {
								doVideoCapture = coll.isDoVideoCapture();
							} else {
								doVideoCapture = false;
							}
							RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "uploadVideoSwitch", "serverSwitch",
									String.valueOf(doVideoCapture), "clientSwitch", String.valueOf(sdk.uploadVideoEnabled));
							// Video capture is on when either the server switch or the client
							// switch is on.
							boolean uploadVideo = doVideoCapture || sdk.uploadVideoEnabled;
							// Frame lists are created or cleared while holding the manager's
							// monitor, the same lock onDestroy takes.
							synchronized (toygerManager) {
								toygerManager.videoCaptureEnabled = uploadVideo;
								if (uploadVideo) {
									CopyOnWriteArrayList<Frame> pendingFrames = toygerManager.pendingFrames;
									if (pendingFrames == null) {
										toygerManager.pendingFrames = new CopyOnWriteArrayList<>();
									} else {
										ToygerManager.clearFrames(pendingFrames);
									}
									CopyOnWriteArrayList<Frame> recentFrames = toygerManager.recentFrames;
									if (recentFrames == null) {
										toygerManager.recentFrames = new CopyOnWriteArrayList<>();
									} else {
										ToygerManager.clearFrames(recentFrames);
									}
									toygerManager.videoFrameCount = 0;
									toygerManager.videoCaptureDone = false;
									ToygerManager.clearFrames(toygerManager.recentFrames);
								}
							}
							AndroidClientConfig frameConfig = FaceSdk.getInstance().getClientConfig();
							int frameLimit;
							Coll frameColl;
							int captureFrameLimit;
							if (frameConfig != null && (frameColl = frameConfig.getColl()) != null
									&& (captureFrameLimit = frameColl.getCaptureFrameLimit()) > 0) {
								// A configured limit is raised to at least 10; for example, 5
								// becomes 10 and 40 stays 40, while no limit or a non-positive one
								// gives 30.
								frameLimit = Math.max(captureFrameLimit, 10);
							} else {
								frameLimit = 30;
							}
							toygerManager.captureFrameLimit = frameLimit;
							// Model bytes are passed only when the file exists and can be read;
							// the engine gets no model entry otherwise.
							File modelFile = ModelFileHelper.getModelFile(FaceSdk.getInstance().getContext());
							if (modelFile != null) {
								byte[] modelBytes = IoUtils.readFileBytes(modelFile.getAbsolutePath());
								if (modelBytes != null) {
									toygerManager.initParams.put("toyger.face.dat", modelBytes);
								}
							}
							// These init params go to the algorithm through the shared manager
							// map; photinus and config values reflect the overrides above.
							toygerManager.initParams.put("porting", "JRCloud");
							toygerManager.initParams.put("pubkey", IoUtils.getPublicKey(FaceSdk.getInstance().getContext()));
							toygerManager.initParams.put("meta_serializer", Integer.toString(1));
							toygerManager.initParams.put("photinusConfig", toygerManager.photinusVideoEnabled);
							toygerManager.initParams.put("LocalMatchingCommand", config.getVerifyMode());
							toygerManager.initParams.put("algorithmConfig",
									config.getAlgorithm() != null ? config.getAlgorithm().toJSONString() : "");
							toygerManager.initParams.put("uploadConfig",
									config.getUpload() != null ? config.getUpload().toJSONString() : "");
							// Capturing is enabled only after every parameter is in place.
							toygerManager.workState = WorkState.FACE_CAPTURING;
							initSuccess = true;
						} else {
							RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ClientConfigError", "status", "ClientCfg null");
						}
					}
				}
				if (initSuccess) {
					RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "faceScan init Success");
					// A successful init resets the retry count and scan clock, then starts the
					// first countdown.
					faceScanRetryCnt = 0;
					faceScanStartTime = System.currentTimeMillis();
					retryFaceScan();
					return;
				}
			}
			RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "init toyger presenter fail");
			sendErrorCode("");
		}
	}

	/**
	 * Creates the colour view if needed before telling the fragment that photinus began.
	 */
	public void startPhotinus() {
		initPhotinusView();
		mBizFragment.onPhotinusBegin();
	}

	/**
	 * 关闭预览
	 */
	public void stopPreview() {
		// The fragment is told the preview ended even when no camera view or interface exists.
		CameraInterface cameraInterface = null;
		if (mCameraSurfaceView != null) {
			cameraInterface = mCameraSurfaceView.getCameraInterface();
		}
		if (cameraInterface != null) {
			cameraInterface.stopPreview();
		}
		mBizFragment.onCameraPreviewEnd();
	}

	/**
	 * Shows the avatar only when the page is stopped and hides it otherwise, then starts the
	 * camera and routes its frames to the shared manager.
	 */
	public void startPreview() {
		showAvatar(pageStatus == 2, false);
		ToygerManager toygerManager = ToygerManager.instance;
		if (toygerManager != null) {
			View mCameraSurfaceView = this.mCameraSurfaceView;
			if (mCameraSurfaceView != null) {
				mCameraSurfaceView.setVisibility(View.VISIBLE);
				// The preview size is set before the camera view is started, so it applies to this
				// start.
				PreviewConfig.previewSize = 600;
				this.mCameraSurfaceView.a(mActivity, true, true);
				// The manager receives the camera frames, which feed the engine.
				this.mCameraSurfaceView.setCameraCallback(toygerManager);
			}
		}
		mBizFragment.onCameraPreviewBegin();
	}

	/**
	 * Creates a new countdown for one attempt, lasting the config's coll time when positive and 20
	 * otherwise. The timer's callbacks are moved to the UI thread before touching views or
	 * dialogs.
	 */
	public void retryFaceScan() {
		int maxCount = 20;
		AndroidClientConfig config = FaceSdk.getInstance().getClientConfig();
		if (config != null) {
			Coll coll = config.getColl();
			if (coll != null) {
				int maxCountRaw = coll.time;
				if (maxCountRaw > 0) {
					maxCount = maxCountRaw;
				}
			}
		}
		final int totalTime = maxCount;
		CountdownTimer.CountdownListener listener = new CountdownTimer.CountdownListener() {
			@Override
			public void onCountDownUpdate(final int remainingSeconds) {
				// Off the main thread, the listener re-posts the same call to the UI handler and
				// returns; the repost then runs this branch on the main looper.
				if (Looper.myLooper() != Looper.getMainLooper()) {
					uiControlHandler.post(new Runnable() {
						@Override
						public void run() {
							onCountDownUpdate(remainingSeconds);
						}
					});
					return;
				}
				mBizFragment.onTimeChanged(remainingSeconds, totalTime);
			}

			@Override
			public void onCountdownCompleted() {
				if (Looper.myLooper() != Looper.getMainLooper()) {
					uiControlHandler.post(new Runnable() {
						@Override
						public void run() {
							onCountdownCompleted();
						}
					});
					return;
				}
				// At timeout, checkRetryCount either allows a retry dialog or shows the limit
				// dialog and stops here.
				if (!checkRetryCount()) {
					return;
				}
				ToygerManager.clearFrames(
						ToygerManager.instance.pendingFrames);
				String retryMessage = MultiLanguage.getFaceString(
						R.string.dtf_message_box_title_retry_face_scan,
						"dialogTimeOutTitle");
				// After a pause the dialog uses the interruption title instead of the timeout
				// title.
				if (pageStatus != 0) {
					retryMessage = MultiLanguage.getFaceString(
							R.string.dtf_message_box_title_operation_fail,
							"dialogInterruptTitle");
				}
				showMessageBox(
						retryMessage,
						MultiLanguage.getFaceString(
								R.string.dtf_message_box_message_retry_face_scan,
								"dialogTimeOutMsg"),
						MultiLanguage.getFaceString(
								R.string.dtf_message_box_btn_retry_ok,
								"dialogTimeOutConfirm"),
						null,
						"",
						new IDTUICallBack.MessageBoxCallBack() {
							@Override
							public void onOK() {
								cleanAndRetryFaceScan();
							}
							@Override
							public void onCancel() {
								RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "time out, user back");
								sendErrorCode("");
							}
						});
			}
		};
		// The previous timer reference is replaced, not cancelled, at this point.
		mCountDown = new CountdownTimer(maxCount, listener);
	}

	/**
	 * Starts the next attempt: restarts the camera if the page was paused, logs and increments the
	 * retry count, resets the result and engine, then posts 910 to create a fresh countdown.
	 */
	private void cleanAndRetryFaceScan() {
		// Only a pause stopped the camera preview (in onPause), so only then is it restarted here.
		if (pageStatus == 1 && mCameraSurfaceView != null) {
			CameraInterface cameraInterface = mCameraSurfaceView.getCameraInterface();
			if (cameraInterface != null && cameraInterface.getCamera() != null) {
				try {
					cameraInterface.getCamera().startPreview();
				} catch (Throwable cause) {
					String str = "errMsg";
					RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "cameraException", str, Log.getStackTraceString(cause));
				}
			}
		}
		// The page is marked running before the new attempt starts.
		pageStatus = 0;
		SgomInfoManager.updateToken();
		// 人脸重试埋点
		String str0 = "status";
		RecordLevel recordLevel = RecordLevel.LOG_INFO;
		StringBuilder builder = StringHelper.newBuilder("time out, user retry:");
		builder.append(faceScanRetryCnt);
		FaceResult faceResult = FaceResult.instance;
		builder.append(faceResult.getStatus());
		RecordService.getInstance().recordEvent(recordLevel, "faceScan", str0, builder.toString());
		// The count is incremented after logging, so the log shows the attempt number before this
		// retry.
		faceScanRetryCnt++;
		faceResult.reset();
		ToygerManager toygerManager = ToygerManager.instance;
		ToygerFaceService toygerFaceService = toygerManager.faceService;
		if (toygerFaceService != null) {
			try {
				// The engine gets the new count; its errors are ignored so the retry still
				// proceeds.
				toygerFaceService.retry(faceScanRetryCnt);
			} catch (Exception ignored) {
			}
		}
		mBizFragment.onRetry(faceScanRetryCnt);
		Handler handler = uiControlHandler;
		// The countdown is created through the handler, so it runs after the current dialog
		// callback has returned.
		handler.sendEmptyMessage(910);
	}

	/**
	 * 显示弹框, 显示期间暂停人脸截帧流程
	 */
	public boolean showMessageBox(String title, String message, String btnOKText, String btnCancelText, String buriedCode, final IDTUICallBack.MessageBoxCallBack messageBoxCallBack) {
		// Stops voice playback, then shows a dialog only if none is open. While the dialog is up,
		// the scan is paused; either button resumes it before calling the caller's callback.
		// Returns whether the dialog was shown.
		if (isAudioOpen) {
			LangStatusStore.stop();
		}
		// An open dialog wins: the new one is dropped, nothing is paused, and false is returned.
		if (mBizFragment.hasShowMessageBox()) {
			return false;
		}
		// The wrapper resumes first, so a callback that starts a retry or ends the flow sees the
		// restored work state.
		if (mBizFragment.onMessageBoxShow(title, message, btnOKText, btnCancelText, buriedCode, new IDTUICallBack.MessageBoxCallBack() {
			@Override
			public void onOK() {
				pauseFaceScanProcess(false);
				if (messageBoxCallBack != null) {
					messageBoxCallBack.onOK();
				}
			}

			@Override
			public void onCancel() {
				pauseFaceScanProcess(false);
				if (messageBoxCallBack != null) {
					messageBoxCallBack.onCancel();
				}
			}
		})) {
			// Pausing happens only when the fragment reports that it showed the dialog.
			pauseFaceScanProcess(true);
			return true;
		}
		return false;
	}

	/**
	 * Hands the code and biz id to the shared manager's result, then finishes the activity.
	 */
	private void sendResponseAndFinish(String errorCode, String bizId) {
		RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ToygerActivityClose", "errCode", errorCode);
		ToygerManager.instance.sendResult(errorCode, bizId);
		mActivity.finish();
	}

	/**
	 * Chooses one of four dialogs for an error code: network, SDK error, camera open failure or
	 * unsupported device. Codes that match none return false without a dialog, as does a failed
	 * showMessageBox, and onErrorCode then finishes at once.
	 */
	public boolean showErrorMsgBox(String errCode, IDTUICallBack.MessageBoxCallBack messageBoxCallBack) {
		boolean isShowDialog = true;
		String title = "";
		String msg = "";
		String btnText = "";

		// The checks run in order of priority: the network group first, then the SDK error group,
		// then camera, then unsupported; the first match sets the texts.
		if (!errCode.equalsIgnoreCase("")
				&& !errCode.equalsIgnoreCase("")
				&& !errCode.equalsIgnoreCase("")
				&& !errCode.equalsIgnoreCase("")
				&& !errCode.equalsIgnoreCase("")
				&& !errCode.equalsIgnoreCase("")) {
			if (!errCode.equalsIgnoreCase("") && !errCode.equalsIgnoreCase("") && !errCode.equalsIgnoreCase("")) {
				if (!errCode.equalsIgnoreCase("") && !errCode.equalsIgnoreCase("")) {
					if (!errCode.equalsIgnoreCase("") && !errCode.equalsIgnoreCase("") && !errCode.equalsIgnoreCase("") && !errCode.equalsIgnoreCase("")) {
						isShowDialog = false;
					} else {
						title = MultiLanguage.getFaceString(R.string.dtf_message_box_title_not_support, "dialogArchSysFailedTitle");
						msg = MultiLanguage.getFaceString(R.string.dtf_message_box_message_not_support, "dialogArchSysFailedMsg");
						btnText = MultiLanguage.getFaceString(R.string.dtf_message_box_btn_ok_tip, "dialogArchSysFailedConfirm");
					}
				} else {
					title = MultiLanguage.getFaceString(R.string.dtf_message_box_title_camera_open_fail, "dialogCamOpenFailedTitle");
					msg = MultiLanguage.getFaceString(R.string.dtf_message_box_message_reopen, "dialogCamOpenFailedMsg");
					btnText = MultiLanguage.getFaceString(R.string.dtf_message_box_btn_ok_tip, "dialogCamOpenFailedConfirm");
				}
			} else {
				title = MultiLanguage.getFaceString(R.string.dtf_message_box_title_sys_error, "dialogSDKErrTitle");
				msg = MultiLanguage.getFaceString(R.string.dtf_message_box_message_sys_error, "dialogSDKErrMsg");
				btnText = MultiLanguage.getFaceString(R.string.dtf_message_box_btn_ok_tip, "dialogSDKErrConfirm");
			}
		} else {
			title = MultiLanguage.getFaceString(R.string.dtf_message_box_title_network, "dialogNetworkFailedTitle");
			msg = MultiLanguage.getFaceString(R.string.dtf_message_box_message_network, "dialogNetworkFailedMsg");
			btnText = MultiLanguage.getFaceString(R.string.dtf_message_box_btn_ok_tip, "dialogNetworkFailedConfirm");
		}
		// The dialog has only an OK button, and the error code is passed as its tracking code.
		if (isShowDialog) {
			return showMessageBox(title, msg, btnText, null, errCode, messageBoxCallBack);
		}
		return false;
	}
}
