/*
 * Holds one APNG animation's first-frame bitmap, frame-control list, size and loop count, and
 * prepares them away from the caller. initCache creates the bitmap through the subclass's
 * createBitmap, records its size and picks a cache directory under the storage cache root. If
 * caching is on, it schedules a CacheLoadTask on the shared ApngScheduler, keyed by this object's
 * hash code, after 16 ms. That task runs loadFrames, which makes sure the cached APNG file exists
 * via generateFile and reads its play count and frame-control chunks. loadFrames then marks the
 * source prepared and notifies listeners under the object's monitor, and the canceled flag is
 * checked before any of this work.
 */
package app.apng.cache;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import chunk.ApngAnimationControl;
import chunk.ApngFrameControl;
import chunk.PngChunk;
import app.log.TagLogger;
import png.PngChunkList;
import png.PngException;
import png.PngReader;
import storage.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ApngFrameSource {

  /**
   * Raw list of OnPreparedListener objects, created lazily by addOnPreparedListener; it stays null
   * until the first listener is added, and loadFrames casts each element back.
   */
  public ArrayList listeners;
  public Bitmap bitmap;
  /**
   * Set to true only inside loadFrames while holding this object's monitor; isPrepared reads it
   * under the same monitor.
   */
  public boolean prepared = false;
  /**
   * Frame-control chunks in file order, rebuilt by parseChunks; getFrameBitmap(0) returns the
   * bitmap field for the first entry.
   */
  public final ArrayList<ApngFrameControl> frames = new ArrayList<>();
  /**
   * Set by initCache to the "apng/.nomedia/" folder under the storage cache root; while it is
   * empty, setCacheEnabled schedules nothing.
   */
  public String cacheDir;
  public String fileName;
  public File file;
  public int width;
  public int height;
  /**
   * Written twice during a load: first as the header's play count plus one, then replaced by
   * numPlays of any animation-control chunk that parseChunks finds.
   */
  public int loopCount;
  public boolean cacheEnabled = true;
  /**
   * Stops a second CacheLoadTask from being scheduled; it is set to true after scheduling and is
   * never cleared in this class.
   */
  public boolean scheduled = false;
  /**
   * Shared with CacheLoadTask, which also locks on it; once it is true, loadFrames returns before
   * touching the file.
   */
  public final AtomicBoolean canceled = new AtomicBoolean(false);

  public interface OnPreparedListener {
    void onPrepared();
  }

  /**
   * The argument only sets cacheEnabled; nothing is scheduled until initCache or setCacheEnabled
   * runs.
   */
  public ApngFrameSource(boolean scheduledCache) {
    cacheEnabled = scheduledCache;
  }

  /**
   * Must write the APNG data to the given cache file; loadFrames calls it only when that file is
   * missing, and any exception it throws ends the load without preparing.
   */
  public abstract void generateFile(File file) throws Exception;

  /**
   * May return null, in which case initCache stops before setting the size or the cache directory.
   */
  public abstract Bitmap createBitmap();

  /**
   * Returns early when the source is already prepared or canceled, when fileName is empty, or when
   * creating the file fails. Errors while reading the header or the chunks are only logged, so the
   * source can still become prepared with an empty frame list.
   */
  public static void loadFrames(ApngFrameSource source) {
    if (source.prepared) {
      return;
    }

    AtomicBoolean canceled = source.canceled;

    if (canceled.get()) {
      return;
    }

    String path = null;

    // The cache file is fileName inside cacheDir; path stays null if generateFile throws, and that
    // ends the load.
    if (!TextUtils.isEmpty(source.fileName)) {
      try {
        File cacheFile = new File(source.cacheDir, source.fileName);
        if (!cacheFile.exists()) {
          source.generateFile(cacheFile);
        }
        path = cacheFile.getPath();
      } catch (Exception ignored) {
      }
    }

    if (path == null) {
      return;
    }

    source.file = new File(path);
    // If generateFile returned without creating the file, nothing is parsed and the source stays
    // unprepared.
    if (source.file.exists()) {
      try {
        ApngFrameNames.ApngStreamReader reader = new ApngFrameNames.ApngStreamReader(source.file);
        reader.readHeader();
        int playCount = reader.playCount;
        // A play count of 0 gives loopCount 1 and 3 gives 4; parseChunks may then overwrite this
        // value.
        source.loopCount = playCount + 1;
      } catch (Exception e) {
        TagLogger.getInstance().logError(e);
      }

      try {
        source.parseChunks(source.file);
      } catch (Exception e) {
        TagLogger.getInstance().logError(e);
      }

      // Listeners are called over a copy of the list, so one that adds a listener inside
      // onPrepared does not disturb the loop; holding the monitor orders this with
      // addOnPreparedListener and isPrepared.
      synchronized (source) {
        source.prepared = true;
        if (source.listeners != null) {
          for (Object item : new ArrayList<>(source.listeners)) {
            OnPreparedListener listener = (OnPreparedListener) item;
            if (listener != null) {
              listener.onPrepared();
            }
          }
        }
      }

      ArrayList<ApngFrameControl> frames = source.frames;
      int frameCount = frames.size();

      // Frame 0 is not visited here, since its bitmap is the bitmap field.
      int index = 1;
      while (index < frameCount) {
        Bitmap frameBitmap = source.getFrameBitmap(index);

        boolean skipFrame = frameBitmap != null && !frameBitmap.isRecycled();
        if (skipFrame) {
          if (frameBitmap != null) {
            String.format("%s-%s", source.fileName, Integer.valueOf(index));
            // Always throws a NullPointerException.
            throw null;
          }
        } else {
          ApngFrameControl prevFrame = index > 0 ? frames.get(index - 1) : null;
          if (prevFrame != null) {
            File apngFile = source.file;
            switch (prevFrame.disposeOp) {
              case 1: {
                Bitmap prevBitmap = index > 0 ? source.getFrameBitmap(index - 1) : null;
                boolean reuseBitmap = prevBitmap != null && !prevBitmap.isRecycled();
                if (reuseBitmap) {
                  String apngFileName = ApngFrameNames.frameFileName(index - 1, apngFile);
                  String apngPath = new File(source.cacheDir, apngFileName).getPath();
                  Uri uri = Uri.fromFile(new File(apngPath));
                  uri.toString();
                  throw null;
                }
              }
              break;

              case 2: {
                int fromIndex = index - 2;
                if (fromIndex >= 0) {
                  ApngFrameControl fromFrame = frames.get(fromIndex);
                  byte fromDispose = fromFrame.disposeOp;
                  String apngFileName = ApngFrameNames.frameFileName(fromIndex, apngFile);
                  String apngPath = new File(source.cacheDir, apngFileName).getPath();
                  Uri.fromFile(new File(apngPath)).toString();
                  throw null;
                }
              }
              break;

              case 0: {
                boolean hasValue = index > 0;
                if (hasValue) {
                  source.getFrameBitmap(index - 1);
                }
              }
              break;
            }
          }

          String apngFileName = ApngFrameNames.frameFileName(index, source.file);
          String apngPath = new File(source.cacheDir, apngFileName).getPath();
          Uri.fromFile(new File(apngPath)).toString();
          throw null;
        }
        index++;
      }
    }
  }

  /**
   * Adds a listener once, ignoring one equal to a listener already present; adding after
   * preparation does not call it.
   */
  public final synchronized void addOnPreparedListener(OnPreparedListener listener) {
    if (listeners == null) {
      listeners = new ArrayList();
    }
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  /**
   * An index of 0 or below returns the shared first-frame bitmap, which is recreated through
   * ensureBitmap if it is missing or recycled.
   */
  public final Bitmap getFrameBitmap(int index) {
    if (index > 0) {
      String.format("%s-%s", fileName, Integer.valueOf(index));
      // Always throws a NullPointerException.
      throw null;
    }
    ensureBitmap();
    return bitmap;
  }

  /**
   * Converts a frame's delay fraction to milliseconds: 1/10 gives 100 ms and 1/30 gives 33.33,
   * rounded to 33. An index past the end or a null entry gives 0, and a negative index makes get
   * throw. With a zero delayDen the float division gives infinity (rounded to Integer.MAX_VALUE)
   * or NaN for 0/0 (rounded to 0).
   */
  public final int getFrameDelay(int index) {
    ArrayList<ApngFrameControl> frames = this.frames;
    if (frames == null || frames.size() <= index) {
      return 0;
    }
    ApngFrameControl frame = frames.get(index);
    if (frame == null) {
      return 0;
    }
    float delay = frame.delayNum * 1000.0f / frame.delayDen;
    return Math.round(delay);
  }

  /**
   * Replaces the bitmap only when it is null or recycled; createBitmap can still return null and
   * leave the field null.
   */
  public final void ensureBitmap() {
    Bitmap bmp = bitmap;
    boolean needCreate = !(bmp != null && !bmp.isRecycled());
    if (needCreate) {
      bitmap = createBitmap();
    }
  }

  /**
   * Sets width, height and cacheDir, which loadFrames and setCacheEnabled rely on, and returns
   * without setting any of them if no usable bitmap can be made.
   */
  public final void initCache() {
    ensureBitmap();
    Bitmap bmp = bitmap;
    boolean ready = bmp != null && !bmp.isRecycled();
    if (!ready) {
      return;
    }

    width = bitmap.getWidth();
    height = bitmap.getHeight();

    File cacheRoot = null;
    File cacheDirFile = null;

    try {
      // A failing cache-root lookup is only printed; cacheDir then stays unset and nothing is
      // scheduled.
      File baseDir = StorageUtils.getCacheDir();
      cacheRoot = baseDir;
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (cacheRoot != null) {
      cacheDirFile = new File(cacheRoot, "apng/.nomedia/");
      boolean cacheDirExists = cacheDirFile.exists();
      if (!cacheDirExists) {
        cacheDirFile.mkdirs();
      }
    }

    if (cacheDirFile != null) {
      String path = cacheDirFile.getPath();
      cacheDir = path;

      boolean shouldCache = cacheEnabled;
      if (shouldCache) {
        boolean alreadyScheduled = scheduled;
        if (!alreadyScheduled) {
          // The process-wide scheduler is created with a double check under the class lock, so
          // concurrent callers share one instance.
          ApngScheduler scheduler = ApngScheduler.instance;
          if (scheduler == null) {
            Class<ApngScheduler> clazz = ApngScheduler.class;
            synchronized (clazz) {
              scheduler = ApngScheduler.instance;
              if (scheduler == null) {
                ApngScheduler newScheduler = new ApngScheduler();
                ApngScheduler.instance = newScheduler;
                scheduler = newScheduler;
              }
            }
          }

          int id = hashCode();
          CacheLoadTask task = new CacheLoadTask(this);
          scheduler.schedule(id, task, 16L);
        }

        // Set on both paths inside this branch, so any later call skips scheduling.
        scheduled = true;
      }
    }
  }

  public final synchronized boolean isPrepared() {
    return prepared;
  }

  /**
   * Reads until the chunk list's readCount reaches 4 and throws PngException if input ends first.
   * Only then does it clear and refill frames from the frame-control chunks, adding duplicates
   * once, and copy numPlays from any animation-control chunk into loopCount. A read failure
   * therefore leaves the previous frame list in place.
   */
  public final void parseChunks(File file) throws Exception {
    PngReader reader = new PngReader(file);
    reader.readHeader();

    PngChunkList src = reader.chunks;
    boolean empty = src.readCount < 4;
    if (empty) {
      while (src.readCount < 4) {
        int read = reader.input.readInto(src);
        if (read <= 0) {
          throw new PngException("premature ending reading first chunks");
        }
      }
    }

    List items = (List) src.chunks.list;
    ArrayList<ApngFrameControl> dst = frames;
    dst.clear();

    int total = items.size();
    int index = 0;
    while (index < total) {
      PngChunk chunk = (PngChunk) items.get(index);

      boolean isAnimation = chunk instanceof ApngAnimationControl;
      if (isAnimation) {
        ApngAnimationControl anim = (ApngAnimationControl) chunk;
        loopCount = anim.numPlays;
      } else {
        boolean isFrame = chunk instanceof ApngFrameControl;
        if (isFrame) {
          boolean contains = dst.contains(chunk);
          if (!contains) {
            dst.add((ApngFrameControl) chunk);
          }
        }
      }

      index++;
    }
  }

  /**
   * Turning caching off only ensures the first-frame bitmap and leaves any task already scheduled.
   * Turning it on schedules a load only if the source is not prepared, cacheDir is set (initCache
   * has run) and no task was scheduled before.
   */
  public final void setCacheEnabled(boolean enabled) {
    cacheEnabled = enabled;
    if (!enabled) {
      ensureBitmap();
      return;
    }

    boolean shouldSchedule = !prepared
        && !TextUtils.isEmpty(cacheDir)
        && cacheEnabled;
    if (shouldSchedule) {
      boolean needSchedule = !scheduled;
      if (needSchedule) {
        ApngScheduler scheduler = ApngScheduler.instance;
        if (scheduler == null) {
          Class<ApngScheduler> clazz = ApngScheduler.class;
          synchronized (clazz) {
            scheduler = ApngScheduler.instance;
            if (scheduler == null) {
              ApngScheduler newScheduler = new ApngScheduler();
              ApngScheduler.instance = newScheduler;
              scheduler = newScheduler;
            }
          }
        }

        int key = hashCode();
        Runnable task = new CacheLoadTask(this);
        scheduler.schedule(key, task, 16L);
      }

      scheduled = true;
    }
  }

  @Override
  public final String toString() {
    String className = getClass().getSimpleName();
    return className + " p: " + prepared + " n: " + fileName;
  }
}
