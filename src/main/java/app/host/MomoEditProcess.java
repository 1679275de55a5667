/*
 * Wraps an EditProcess for one video-editing session. It turns the current MediaItem and the two
 * volume fields into a MediaClip effect description and hands JSON-round-tripped copies of that
 * clip to the render thread. It also keeps a group of sticker, bitmap-blend and overlay filters
 * installed on the shared FilterChain. prepare has to run before makeVideo and updateEffect,
 * because it sets editParams, which buildEffectConfig dereferences. prepare also sets the
 * filterRoot that startPreview later gives to the render thread, and a surface must be set before
 * startPreview. The instance is the model loader's Callback, so it takes face-detect model paths
 * in onItems and a stylize model path in onName.
 */
package app.host;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.core.glcore.util.JsonUtil;
import com.galravan.mdlog.MDLog;
import com.talvetra.moment.mediautils.MusicPlayer;
import com.mm.mediasdk.cv.modelloader.CVCenterModelLoader;
import com.dorviria.mcamera.filtermanager.filterext.BitmapBlendFilter;
import com.dorviria.mcamera.mask.StickerAdjustFilter;

import app.listener.DecodeErrorListener;
import callback.MediaConfigListener;
import app.listener.PlaybackListener;
import chain.FilterChain;
import app.editing.ProjectConfig;
import base.AppContext;
import app.editing.EditProcess;
import face.FaceDetectConfig;
import face.FaceModelConfig;
import facefilter.StylizefaceEngine;
import app.talvotix.Callback;
import filtergroup.BitmapOverlayFilter;
import filtergroup.RenderChain;
import app.media3.MediaItem;
import app.project.AudioConfig;
import app.project.CutSegment;
import app.project.Effects;
import app.project.MediaClip;
import app.project.MediaSource;
import app.project.TimeScaleRange;
import app.filter2.FilterPipeline;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.effect.BlendModeFilter;
import project.android.imageprocessing.filter.FilterChainGroup;
import app.render.BaseRenderThread;
import render.GlRenderThread;
import settings.AppSettings;
import texture.TimedTextureListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MomoEditProcess implements Callback {
   public boolean enabled;
   /**
    * Set by prepare; buildEffectConfig reads audioPath, mediaId, width, height and effects from it
    * without a null check.
    */
   public MediaItem editParams;
   /**
    * Rebuilt from editParams each time prepare, makeVideo or updateEffect runs, so any direct
    * change to it is overwritten on the next call.
    */
   public MediaClip effectConfig;
   /**
    * Set to true by startPreview and false by release; removeSurface leaves it unchanged.
    */
   public boolean previewing;
   /**
    * Built with this instance as its Callback; prepare asks it for the face-detect and stylize
    * models.
    */
   public final CVCenterModelLoader modelLoader;

   /**
    * Passed to every FilterPipeline that prepare creates for the music mixer.
    */
   public final CopyOnWriteArrayList listeners;

   /**
    * Stays 0 until prepare sets it to item.musicVolume / 100, so 50 becomes 0.5. It becomes the
    * scale of the background MediaSource.
    */
   public float musicVolume;

   /**
    * Starts at 1. prepare sets it to item.videoVolume / 100, so 80 becomes 0.8, and it goes into
    * the clip's source ratio and EditProcess.setVolume.
    */
   public float videoVolume;

   /**
    * Created once by buildFilterChain with the sticker filter first; later calls only add the
    * blend and overlay filters to this same group until release nulls it.
    */
   public FilterChainGroup filterGroup;
   public List<BasicFilter> filters;
   public final ArrayList addedFilters;
   /**
    * Created lazily by buildFilterChain and dropped by release, together with blendFilterGroup.
    */
   public BitmapBlendFilter blendFilter;
   public BitmapOverlayFilter blendFilterGroup;
   /**
    * When set, prepare appends it to the filter chain after the music mixer; release clears it.
    */
   public FilterChainGroup musicFilterGroup;

   /**
    * Owns the render thread, surface, players, listeners and encode settings. Preview and effect
    * calls lock on the object itself, while listener and output setters lock on its lock field.
    */
   public final EditProcess editProcess;
   /**
    * removeFilter and prepare read its group as a RenderChain, so whatever setGroup installs must
    * be one.
    */
   public FilterChain filterChain;
   /**
    * Built once with sticker optimization on and reused as the first filter of every filterGroup.
    */
   public final StickerAdjustFilter stickerFilter;

   /**
    * Replaced on every prepare, after the previous pipeline's chain has been unlinked through
    * removeFilter.
    */
   public FilterPipeline musicMixer;

   /**
    * Set on the first prepare, or the first after release, and installed as filterChain's group;
    * later prepares only extend the existing filterGroup.
    */
   public FilterChainGroup sourceFilterGroup;

   public MomoEditProcess() {
      this.enabled = true;
      this.previewing = false;
      this.listeners = new CopyOnWriteArrayList<>();
      this.musicVolume = 0.0F;
      this.videoVolume = 1.0F;
      this.addedFilters = new ArrayList<>();
      StringBuilder message = new StringBuilder("AudioDecoderType:");
      boolean useHardwareDecoder = false;
      message.append("Hard");
      MDLog.d("MomoProcess", message.toString());
      EditProcess process;
      (process = this.editProcess = new EditProcess()).hardwareDecode = useHardwareDecoder;
      process.mediaListener = new EditErrorLogger();
      // The callback is stored under process.lock, the same lock that the listener setters below
      // take.
      synchronized (process.lock) {
         process.processCallback = this;
      }
      this.filterChain = new FilterChain(0);

      // This single sticker filter is passed into every buildFilterChain call made from prepare.
      StickerAdjustFilter filter = new StickerAdjustFilter(AppContext.getContext());
      filter.setIsUseStickerOptimization(true);
      this.stickerFilter = filter;
      // The loader receives this instance so it can report results through the Callback methods
      // below.
      this.modelLoader = new CVCenterModelLoader(this);
   }

   /**
    * Paths reported here are ignored.
    */
   @Override
   public final void onPath(String path) {
   }

   /**
    * Replaces modelConfig.modelPaths with the reported list whenever process, face config and
    * model config all exist, and logs it. The two-entry comparison only chooses between two
    * branches that end the same way. Nothing is stored if any link in that chain is null.
    */
   @Override
   public final void onItems(ArrayList paths) {
      EditProcess process;
      if((process = this.editProcess) != null) {
         FaceDetectConfig faceConfig;
         if((faceConfig = process.faceConfig) != null) {
            FaceModelConfig modelConfig;
            if((modelConfig = faceConfig.modelConfig) != null) {
               List<String> modelPaths;
               if((modelPaths = modelConfig.modelPaths) != null && modelPaths.size() == 2 && paths.size() == 2 && ( !TextUtils.equals((CharSequence)paths.get(0), modelConfig.modelPaths.get(0)) || !TextUtils.equals((CharSequence)paths.get(1), modelConfig.modelPaths.get(1)))) {
                  modelConfig.getClass();
                  modelConfig.getClass();
                  modelConfig.modelPaths = paths;
                  modelConfig.getClass();
                  MDLog.i("ImageProcess", "FaceDetectProcess faceDetectModelPath = " + paths);
                  return;
               }

               modelConfig.modelPaths = paths;
               modelConfig.getClass();
               MDLog.i("ImageProcess", "FaceDetectProcess faceDetectModelPath = " + paths);
               return;
            }
         }
      }

   }

   /**
    * Builds a new MediaClip from editParams and the volume fields. Music is added only when
    * audioPath is non-empty, as one background MediaSource whose start and end times come from
    * editParams.width and height. Example: audioPath "a.mp3", width 0, height 15000 and
    * musicVolume 0.5 give one background entry with scale 0.5, startTime 0 and endTime 15000. With
    * an empty path the clip has only the video source ratio.
    */
   public final MediaClip buildEffectConfig() {
      boolean hasAudioPath = !TextUtils.isEmpty(this.editParams.audioPath);
      Effects copiedEffects = null;
      String audioPath;
      if(hasAudioPath) {
         audioPath = this.editParams.audioPath;
      } else {
         audioPath = null;
      }
      boolean useMusic = !TextUtils.isEmpty(audioPath);

      MediaItem params = this.editParams;
      Effects sourceEffects = params.effects;
      List<TimeScaleRange> timeRangeScales;
      List<CutSegment> cuts;
      if(sourceEffects != null) {
         timeRangeScales = sourceEffects.timeRangeScales;
         cuts = sourceEffects.cuts;
      } else {
         cuts = null;
         timeRangeScales = null;
      }

      MediaClip clip;
      if(useMusic) {
         String mediaId = params.mediaId;
         float videoVolume = this.videoVolume;
         float musicVolume = this.musicVolume;
         int startTime = params.width;
         int endTime = params.height;
         AudioConfig.AspectRatio source = new AudioConfig.AspectRatio();
         AudioConfig audio = new AudioConfig();
         audio.source = source;
         source.ratio = videoVolume;
         // The cut list is copied into a new ArrayList, so later changes to the clip's list leave
         // editParams alone; the CutSegment objects themselves are shared.
         if(cuts != null) {
            ArrayList<CutSegment> cutCopy = new ArrayList<>();
            copiedEffects = new Effects();
            copiedEffects.cuts = cutCopy;
            cutCopy.addAll(cuts);
         }

         MediaSource music = new MediaSource();
         music.path = audioPath;
         music.scale = musicVolume;
         music.startTime = startTime;
         music.endTime = endTime;
         (audio.background = new ArrayList<>()).add(music);
         clip = new MediaClip();
         clip.media = mediaId;
         // The clip always gets an Effects object, even without cuts, because timeRangeScales is
         // written into clip.effects below.
         clip.effects = copiedEffects == null ? new Effects() : copiedEffects;
         clip.audio = audio;
      } else {
         String mediaId = params.mediaId;
         float videoVolume = this.videoVolume;
         if(cuts != null) {
            ArrayList<CutSegment> cutCopy = new ArrayList<>();
            copiedEffects = new Effects();
            copiedEffects.cuts = cutCopy;
            cutCopy.addAll(cuts);
         }

         // The video track's ratio is set on both paths, with or without music.
         AudioConfig.AspectRatio source = new AudioConfig.AspectRatio();
         AudioConfig audio = new AudioConfig();
         audio.source = source;
         source.ratio = videoVolume;
         clip = new MediaClip();
         clip.media = mediaId;
         clip.effects = copiedEffects == null ? new Effects() : copiedEffects;
         clip.audio = audio;
      }

      // Time-scale ranges are attached by reference, not copied, so the clip and editParams share
      // the same list.
      if(timeRangeScales != null) {
         clip.effects.timeRangeScales = timeRangeScales;
      }
      return clip;
   }

   /**
    * Keeps only a weak reference to the holder and stores its Surface as the preview target, under
    * the process monitor that startPreview also takes.
    */
   public final void setPreviewSurface(SurfaceHolder holder) {
      EditProcess process;
      synchronized((process = this.editProcess)) {
         MDLog.i("EditProcess", "addScreenSurface() holder ");
         process.surfaceRef = new WeakReference<>(holder);
         process.surface = process.surfaceRef.get().getSurface();
      }
   }

   /**
    * Stores the texture itself as the surface object, replacing any holder surface; surfaceRef is
    * left as it was.
    */
   public final void setPreviewSurfaceTexture(SurfaceTexture texture) {
      EditProcess process;
      synchronized((process = this.editProcess)) {
         MDLog.i("EditProcess", "addSurfaceTexture() ");
         process.surface = texture;
      }
   }

   /**
    * Unlinks the filter from its neighbours in the render chain and queues it for release.
    */
   public final void removeFilter(BasicFilter filter) {
      if(filter != null) {
         RenderChain chain = (RenderChain)this.filterChain.group;
         synchronized(chain) {
            if(chain.filters != null) {
               // Matches by identity, not equals, and scans the whole list under the chain's
               // monitor.
               for(int index = 0; index < chain.filters.size(); ++index) {
                  BasicFilter current = chain.filters.get(index);
                  if(current == filter) {
                     BasicFilter next = null;
                     BasicFilter previous;
                     if(index > 0) {
                        previous = chain.filters.get(index - 1);
                     } else {
                        previous = null;
                     }

                     int nextIndex = index + 1;
                     if(nextIndex < chain.filters.size()) {
                        next = chain.filters.get(nextIndex);
                     }

                     // First filter: it stops feeding the next filter, which becomes the chain's
                     // initial filter.
                     if(previous == null && next != null) {
                        current.getTargets().clear();
                        chain.removeInitialFilter(current);
                        chain.registerInitialFilter(next);
                     } else if(next == null && previous != null) {
                        previous.getTargets().clear();
                        current.getTargets().clear();
                        chain.removeTerminalFilter(current);
                        chain.registerTerminalFilter(previous);
                        previous.addTarget(chain);
                     } else if(previous != null && next != null) {
                        previous.removeTarget(current);
                        current.removeTarget(next);
                        chain.removeFilter(current);
                        previous.addTarget(next);
                     }

                     chain.filters.remove(current);
                     // Unlinked filters are handed to pendingRemoved, when that list exists,
                     // instead of being destroyed here.
                     CopyOnWriteArrayList<BasicFilter> pendingRemoved = chain.pendingRemoved;
                     if(pendingRemoved != null) {
                        pendingRemoved.add(current);
                     }

                     // Filters that also implement TimedTextureListener are dropped from the
                     // chain's timedTextures list as well.
                     if(current instanceof TimedTextureListener) {
                        ArrayList timedTextures = chain.timedTextures;
                        if(timedTextures != null) {
                           timedTextures.remove(current);
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Rebuilds the clip, reapplies both volumes, stores the clip on the EditProcess under its
    * monitor, and only then starts the export to path. The clip therefore reflects the volumes at
    * the time of this call.
    */
   public final void makeVideo(String path) {
      this.effectConfig = buildEffectConfig();
      MDLog.i("VideoEditor", "makeVideo mVideoVolume:%f  mMusicVolume:%f", new Object[]{Float.valueOf(this.videoVolume), Float.valueOf(this.musicVolume)});
      if(this.effectConfig.audio != null) {
         if(this.effectConfig.audio.source != null) {
            this.effectConfig.audio.source.ratio = this.videoVolume;
         }

         if(this.effectConfig.audio.background != null && this.effectConfig.audio.background.size() > 0) {
            this.effectConfig.audio.background.get(0).scale = this.musicVolume;
         }
      }

      EditProcess process = this.editProcess;
      MediaClip clip = this.effectConfig;
      synchronized(process) {
         process.clip = clip;
      }

      this.editProcess.makeVideo(path);
   }

   /**
    * Acts only while process.state is 1, the value startPreview sets; in any other state the call
    * only logs.
    */
   public final void pause() {
      EditProcess process = this.editProcess;
      MDLog.i("EditProcess", "pause()");
      if(process.state == 1) {
         BaseRenderThread renderThread;
         if((renderThread = process.renderThread) != null) {
            renderThread.resumeRendering();
         }
      }

   }

   /**
    * Volumes are percentages, so 100 and 50 become 1.0 and 0.5 in prepare. width and height later
    * become the music start and end times in buildEffectConfig.
    */
   public final boolean prepareWithParams(int width, int height, int videoVolume, int musicVolume, String mediaId, String audioPath) {
      MediaItem item = new MediaItem();
      item.mediaId = mediaId;
      item.audioPath = audioPath;
      item.width = width;
      item.height = height;
      item.videoVolume = videoVolume;
      item.musicVolume = musicVolume;
      return prepare(item);
   }

   /**
    * Returns false only when the clip cannot be serialized to JSON. Model-loading errors are
    * logged and swallowed, and the filter wiring below runs in either case.
    */
   public final boolean prepare(MediaItem source) {
      this.editParams = source;
      boolean prepared = true;
      // With a null source the two volumes keep whatever values they had before.
      if(source != null) {
         float videoVolume = this.videoVolume = source.videoVolume / 100.0F;
         this.musicVolume = source.musicVolume / 100.0F;
         MDLog.i("VideoEditor", "initVolume mVideoVolume:%f  mMusicVolume:%f", new Object[]{Float.valueOf(videoVolume), Float.valueOf(this.musicVolume)});
      }

      this.effectConfig = buildEffectConfig();
      // The first call installs the group on filterChain. Later calls reuse the same filterGroup,
      // which buildFilterChain only extends.
      if(this.sourceFilterGroup == null) {
         FilterChainGroup group = this.sourceFilterGroup = this.buildFilterChain(null, null, this.stickerFilter);
         this.filterChain.setGroup(group);
      } else {
         this.buildFilterChain(null, null, this.stickerFilter);
      }

      MediaClip clip = this.effectConfig;
      // The clip is serialized and parsed back, so the render thread receives its own copy,
      // separate from effectConfig.
      String json = JsonUtil.getInstance().toJson(clip);
      EditProcess process;
      synchronized((process = this.editProcess)) {
         MDLog.i("EditProcess", "prepare()");
         if(json == null) {
            MDLog.e("EditProcess", "json is null");
            prepared = false;
         } else {
            GlRenderThread renderThread;
            if((renderThread = process.renderThread) != null) {
               renderThread.postCommand(262, JsonUtil.getInstance().fromJson(json, MediaClip.class));
            }
         }
      }

      // Any Throwable from model loading, not only Exception, is caught so that prepare still
      // finishes wiring the filters.
      try {
         CVCenterModelLoader loader = this.modelLoader;
         if(loader != null) {
            loader.loadFaceDetectModels();
            this.modelLoader.loadStylizeFaceModel();
         }
      } catch (Throwable error) {
         MDLog.printErrStackTrace("SDK_VIDEO_SDK", error, "load MMCV_MODEL file error");
      }

      RenderChain chain = (RenderChain)this.filterChain.group;
      EditProcess target = this.editProcess;
      MDLog.i("EditProcess", "addFilters()");
      // filterRoot is what startPreview later hands to the render thread as its filter.
      target.filterRoot = chain;
      // Unlinks the previous mixer first, so repeated prepare calls keep one pipeline in the
      // chain.
      if(this.musicMixer != null) {
         this.removeFilter(this.musicMixer.chain);
      }
      (this.musicMixer = new FilterPipeline(this.listeners)).applyLookup(0.0F, -1);
      this.filterChain.addFilter(this.musicMixer.chain);
      if(this.musicFilterGroup != null) {
         this.filterChain.addFilter(this.musicFilterGroup);
      }
      return prepared;
   }

   /**
    * Releases the render thread under the process monitor and drops the filter groups, so the next
    * prepare builds new ones. filterChain, stickerFilter and musicMixer are kept.
    */
   public final void release() {
      this.musicFilterGroup = null;
      this.addedFilters.clear();
      EditProcess process;
      synchronized((process = this.editProcess)) {
         MDLog.i("EditProcess", "Momoprocess release() ");
         GlRenderThread renderThread;
         if((renderThread = process.renderThread) != null) {
            renderThread.release();
         }
      }

      this.sourceFilterGroup = null;
      this.filterGroup = null;
      this.blendFilter = null;
      this.blendFilterGroup = null;
      this.previewing = false;
      AppSettings settings;
      // Also clears any edit info held in the AppSettings singleton.
      if((settings = AppSettings.getInstance()).editInfo != null) {
         settings.editInfo = null;
      }
   }

   /**
    * Stores the flag on the process under its monitor; this method applies it nowhere else.
    */
   public final void setAudioMixMode(boolean useBgChanger) {
      MDLog.i("VideoEditor", "setAudioMixMode %b", new Object[]{Boolean.valueOf(useBgChanger)});
      EditProcess process;
      synchronized((process = this.editProcess)) {
         MDLog.i("EditProcess", "MomoProcess setUseBgChanger mUseBgChanger = " + useBgChanger);
         process.useBgChanger = useBgChanger;
         AppSettings.getInstance().getEditInfo().getClass();
      }
   }

   /**
    * Writes the flag without taking a lock, both on the process and on its current player when one
    * exists.
    */
   public final void setLoopBack(boolean isLoopBack) {
      EditProcess process = this.editProcess;
      MDLog.i("EditProcess", "setLoopBack()    isLoopBack = " + isLoopBack);
      process.loopBack = isLoopBack;
      if(process.player != null) {
         process.player.loopBack = isLoopBack;
      }
   }

   public final void setErrorListener(DecodeErrorListener listener) {
      EditProcess process;
      // Listener fields are guarded by process.lock, not by the process monitor that the preview
      // and effect methods use.
      synchronized((process = this.editProcess).lock) {
         process.errorListener = listener;
      }
   }

   /**
    * The listener is wrapped in a new ProjectConfig before it is stored.
    */
   public final void setMediaListener(MediaConfigListener listener) {
      EditProcess process = this.editProcess;
      ProjectConfig config = new ProjectConfig(listener);
      synchronized(process.lock) {
         process.projectConfig = config;
      }
   }

   /**
    * Width and height are rounded down to multiples of 16 by shifting, so 1080 becomes 1072 and
    * 720 stays 720. Frame rates of 3 or below become 4. Constant-quality mode is always turned on.
    */
   public final void setOutputVideoInfo(int width, int height, int fps, int bitrate) {
      width = width >> 4 << 4;
      height = height >> 4 << 4;
      EditProcess process;
      synchronized((process = this.editProcess).lock) {
         process.encodeWidth = width;
         process.encodeHeight = height;
         process.outBitrate = bitrate;
         if(fps > 3) {
            process.outFps = fps;
         } else {
            process.outFps = 4;
         }

         process.useCQ = true;
         MDLog.i("EditProcess", "setOutMediaVideoInfo mEncodeWidth = " + process.encodeWidth + " mEncodeHeight = " + process.encodeHeight + " mOutVideoBitrate = " + process.outBitrate + " mOutVideoFps = " + process.outFps + " mOutVideoRotation = " + 0 + " mOutVideoUseCQ = " + process.useCQ);
      }
   }

   public final void setProgressListener(PlaybackListener listener) {
      EditProcess process;
      synchronized((process = this.editProcess).lock) {
         process.playbackListener = listener;
      }
   }

   /**
    * Does nothing beyond setting previewing when the process has no render thread. Otherwise it
    * attaches the stored surface and gives the thread filterRoot, so prepare and a surface setter
    * must come first.
    */
   public final void startPreview() {
      this.previewing = true;
      EditProcess process;
      synchronized((process = this.editProcess)) {
         MDLog.i("EditProcess", "MomoProcess startPreview !!!");
         GlRenderThread renderThread;
         if((renderThread = process.renderThread) != null) {
            // state is set before the surface check, so pause and removeSurface see 1 even when no
            // surface was attached.
            process.state = 1;
            Object surface = process.surface;
            // A surface must be set first through setPreviewSurface or setPreviewSurfaceTexture.
            // Otherwise error 5003, offset by baseErrorCode, goes to both listeners and nothing is
            // attached.
            if(surface == null) {
               if(process.errorListener != null) {
                  process.errorListener.onError(process.baseErrorCode + 5003, 5003, "The Screen surface is invalid !!!");
               }

               if(process.mediaListener != null) {
                  process.mediaListener.onError();
               }

               MDLog.e("EditProcess", "[" + (process.baseErrorCode + 5003) + "]The Screen surface is invalid !!!");
               return;
            }

            renderThread.attachSurface(surface, 2);
            process.renderThread.setMode(259);
            process.renderThread.stopRendering();
            process.renderThread.setFilter(process.filterRoot);
         }
      }

   }

   /**
    * Releases the surface controller and detaches the render thread's surface only while state is
    * 1. It then always clears the stored surface and calls releaseResources outside the monitor.
    */
   public final void removeSurface() {
      EditProcess process;
      synchronized((process = this.editProcess)) {
         MDLog.i("EditProcess", "removeSurface()");
         if(process.surfaceController != null && process.state == 1) {
            process.surfaceController.release();
         }

         if(process.renderThread != null && process.state == 1) {
            process.renderThread.detachSurface();
            BaseRenderThread renderThread = process.renderThread;
            Object surface = process.surface;
            if(surface != null) {
               // The old surface object is also posted to the render thread's handler as message
               // 2.
               Handler handler = renderThread.handler;
               handler.sendMessage(handler.obtainMessage(2, surface));
            }
         }

         // Cleared in every state, so a new surface must be set before the next startPreview.
         process.surfaceRef = null;
         process.surface = null;
      }
      this.editProcess.releaseResources();
   }

   /**
    * Rebuilds the clip, pushes both volumes to the live players, and sends a JSON copy of the clip
    * to the render thread along with the playback start settings.
    */
   public final void updateEffect(long startTimeUs, boolean keepAudio) {
      this.effectConfig = buildEffectConfig();
      if(this.effectConfig.audio != null) {
         if(this.effectConfig.audio.source != null) {
            this.effectConfig.audio.source.ratio = this.videoVolume;
         }

         if(this.effectConfig.audio.background != null && this.effectConfig.audio.background.size() > 0) {
            this.effectConfig.audio.background.get(0).scale = this.musicVolume;
         }
      }

      // Video volume goes through EditProcess.setVolume, while music volume is written straight to
      // the music player when one exists.
      this.editProcess.setVolume(this.videoVolume);
      EditProcess process = this.editProcess;
      float musicVolume = this.musicVolume;
      MDLog.i("EditProcess", "MomoProcess setPlayingMusicAudioRatio ratio = " + musicVolume);
      MusicPlayer musicPlayer = process.musicPlayer;
      if(musicPlayer != null) {
         musicPlayer.volume = musicVolume;
      }

      MediaClip currentConfig = this.effectConfig;
      String json = JsonUtil.getInstance().toJson(currentConfig);
      MediaClip clip;
      EditProcess target;
      synchronized((target = this.editProcess)) {
         MDLog.i("EditProcess", "MomoProcess updateEffect!!!");
         // Both failure paths report 5007, offset by baseErrorCode, to both listeners and post
         // nothing.
         if(json == null) {
            if(target.errorListener != null) {
               target.errorListener.onError(target.baseErrorCode + 5007, 5007, "effect error!!!");
            }

            if(target.mediaListener != null) {
               target.mediaListener.onError();
            }

            MDLog.e("EditProcess", "[" + (target.baseErrorCode + 5007) + "]json is null!!!");
            return;
         }

         // hasStartTime is true only for a positive start; 0 or a negative value counts as no
         // start time.
         target.hasStartTime = false;
         if(startTimeUs > 0L) {
            target.hasStartTime = true;
         }

         target.keepAudio = keepAudio;
         // The argument is multiplied by 1000 before it is stored, so 2000 is stored as 2000000.
         target.startTimeUs = startTimeUs * 1000L;
         // Parsing back gives the render thread its own copy of the clip, as in prepare.
         clip = JsonUtil.getInstance().fromJson(json, MediaClip.class);
         if(clip == null) {
            MDLog.e("EditProcess", "updateEffect model error");
            if(target.errorListener != null) {
               target.errorListener.onError(target.baseErrorCode + 5007, 5007, "effect error!!!");
            }

            if(target.mediaListener != null) {
               target.mediaListener.onError();
            }

            return;
         }

         if(target.renderThread != null) {
            target.renderThread.postCommand(261, clip);
         }
      }

   }

   /**
    * Builds the sticker filter group, adding the blend and overlay filters when their bitmaps are usable.
    */
   public final FilterChainGroup buildFilterChain(Bitmap blendBitmap, Bitmap overlayBitmap, StickerAdjustFilter stickerFilter) {
      boolean defaultMode = false;
      boolean hasBlend;
      boolean hasOverlay;
      // A recycled bitmap counts as absent and is not applied.
      if(blendBitmap != null && !blendBitmap.isRecycled()) {
         hasBlend = true;
      } else {
         hasBlend = false;
      }

      if(overlayBitmap != null && !overlayBitmap.isRecycled()) {
         hasOverlay = true;
      } else {
         hasOverlay = false;
      }

      // Both filters are created on the first call and reused, so later calls only change their
      // bitmaps and blend mode.
      if(this.blendFilter == null) {
         this.blendFilter = new BitmapBlendFilter();
      }

      if(this.blendFilterGroup == null) {
         this.blendFilterGroup = new BitmapOverlayFilter();
      }

      if(this.blendFilterGroup != null) {
         boolean useOverlay;
         // useOverlay ends up true exactly when overlayBitmap is non-null, whatever blendBitmap
         // is, and it selects blend mode 0, otherwise 1. A recycled overlay still selects mode 0,
         // though it is not added below.
         if(overlayBitmap != null && blendBitmap == null) {
            useOverlay = true;
         } else {
            useOverlay = defaultMode;
            if(overlayBitmap != null) {
               useOverlay = defaultMode;
               if(blendBitmap != null) {
                  useOverlay = true;
               }
            }
         }

         BlendModeFilter effect;
         if((effect = this.blendFilterGroup.effect) != null) {
            if(useOverlay) {
               effect.blendMode = 0;
            } else {
               effect.blendMode = 1;
            }
         }
      }

      // The group is created only once, with the sticker filter first when one is given; a null
      // sticker filter gives an empty group.
      if(this.filterGroup == null) {
         ArrayList<BasicFilter> groupFilters = new ArrayList<>();
         if(stickerFilter != null) {
            groupFilters.add(stickerFilter);
         }

         this.filterGroup = new FilterChainGroup(groupFilters);
      }

      if(hasBlend) {
         this.blendFilter.setBlendBitmap(blendBitmap);
         // The contains check stops the same filter from being chained twice across repeated
         // calls; the bitmap is still updated every time.
         if(!this.filterGroup.chainedFilters.contains(this.blendFilter)) {
            this.filterGroup.addFilter(this.blendFilter);
         }
      }

      if(hasOverlay) {
         // The overlay bitmap is passed to the overlay filter on every call, even when that filter
         // is already in the group.
         this.blendFilterGroup.addFilter(overlayBitmap);
         if(!this.filterGroup.chainedFilters.contains(this.blendFilterGroup)) {
            this.filterGroup.addFilter(this.blendFilterGroup);
         }
      }

      return this.filterGroup;
   }

   /**
    * Loads the stylize model only when the face config has a stylize model and the engine's
    * current path differs, so repeated reports of the same path do not reload it.
    */
   @Override
   public final void onName(String modelPath) {
      EditProcess process;
      if((process = this.editProcess) != null) {
         FaceDetectConfig faceConfig;
         if((faceConfig = process.faceConfig) != null && faceConfig.stylizeModel != null) {
            StylizefaceEngine engine = StylizefaceEngine.getInstance();
            if(!TextUtils.isEmpty(engine.modelPath) && engine.modelPath.equals(modelPath)) {
               return;
            }

            engine.loadModel(modelPath);
            return;
         }
      }

   }
}
