/*
 * Shows StickerItem thumbnails and, on tap, either previews a sticker or downloads it. Each bind
 * loads the item's image. Once showLoading is true, a bind also shows a spinning progress image
 * while ImageDownloader lists that item's download URL as in progress. A tap reads the item from
 * the listener's panel adapter and, if no download for it is running, sets showLoading. It then
 * opens a preview for a downloaded sticker, shows a toast when offline, or downloads a zip into a
 * cache folder with a StickerDownloadCallback.
 */
package sticker;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.datastore.preferences.protobuf.a1_2;
import androidx.recyclerview.widget.RecyclerView;


import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.recorder.view.VideoEditFragmentListener;
import com.mm.recorduisdk.recorder.view.VideoEditSeekListener;
import com.mm.recorduisdk.widget.DynamicStickerPanel;
import com.mm.recorduisdk.widget.StickerPanelHolderListener;

import storage.StorageUtils;

import imageloader.ImageRequest;

import stickerdata.StickerDownloadCallback;
import stickerdata.StickerHelper;
import sticker.StickerItem;

import app.log2.LogHelper;

import media.ImageDownloader;

import app.network.NetConstants;
import com.galravan.photonim.imbase.utils.StringUtils;

import base.AppContext;

import java.io.File;
import java.util.List;

import app.toast.ToastUtil;

public final class DynamicStickerAdapter extends RecyclerView.Adapter {
    
    /**
     * Backing list read by position; it is stored as given, so changes to it need matching adapter
     * notifications.
     */
    public final List<StickerItem> items;
    public StickerListener listener;
    /**
     * Set true on a tap; while it is false, binding leaves the progress image as it was.
     */
    public boolean showLoading = false;

    public interface StickerListener {
    }

    public final class DynamicStickerHolder extends RecyclerView.ViewHolder {
        public final ImageView progressImage;
        public final View rootView;
        public final ImageView stickerImage;


        public DynamicStickerHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            stickerImage = (ImageView) itemView.findViewById(R.id.dynamic_sticker_iv);
            progressImage = (ImageView) itemView.findViewById(R.id.dynamic_sticker_progress);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    StickerItem item;
                    DynamicStickerAdapter adapter = getAdapter();
                    // Taps do nothing without a listener, which must be a
                    // StickerPanelHolderListener whose panel supplies the item list.
                    if (adapter.listener != null) {
                        int pos = getAdapterPosition();
                        StickerPanelHolderListener listener = (StickerPanelHolderListener) adapter.listener;
                        DynamicStickerPanel panel = listener.panel;
                        StickerItem it = panel.adapter.items.get(pos);
                        item = it;
                        if (item != null) {
                            ImageDownloader downloader = ImageDownloader.getInstance();
                            boolean loading;
                            // The downloader's set of in-flight URLs is read under its lock, and a
                            // tap on an item already downloading is ignored.
                            synchronized (downloader.lock) {
                                loading = downloader.downloadingUrls.contains(item.downloadUrl);
                            }
                            if (!loading) {
                                panel.adapter.showLoading = true;
                                DynamicStickerPanel.SelectListener selectListener = panel.selectListener;
                                if (selectListener != null) {

                                    VideoEditFragmentListener editListener = (VideoEditFragmentListener) selectListener;
                                    Rect startRect = new Rect();
                                    rootView.getGlobalVisibleRect(startRect);
                                    // Three cases: a sticker on disk opens the preview from the
                                    // tapped row's on-screen rectangle, no network shows a toast,
                                    // and otherwise a download starts. If StickerHelper already
                                    // reports that item loading, a warning is logged instead.
                                    if (StickerHelper.isDownloaded(item)) {
                                        VideoEditFragment.showStickerPreview(startRect, item, editListener.fragment);
                                    } else if (!NetConstants.isNetworkAvailable()) {
                                        ToastUtil.show(0, "");
                                    } else {
                                        StickerHelper helper = new StickerHelper();
                                        VideoEditFragment fragment = editListener.fragment;
                                        VideoEditSeekListener seekListener = new VideoEditSeekListener(fragment);
                                        if (StickerHelper.isLoading(item)) {
                                            LogHelper.getInstance().logWarn("mira-----资源已经开始下载 " + item.name);
                                        } else {
                                            helper.listener = seekListener;
                                            String url = item.downloadUrl;
                                            // The zip file name is built from StringUtils.hash of
                                            // the URL, inside a dynamic_sticker folder under the
                                            // cache directory that is created on demand.
                                            String folderName = StringUtils.hash(url);
                                            File dir = new File(StorageUtils.getCacheDir(), "dynamic_sticker");
                                            if (!dir.exists()) {
                                                dir.mkdirs();
                                            }
                                            String zipName = a1_2.g(new StringBuilder(folderName).append("_"), ".zip");
                                            File zipFile = new File(dir, zipName);
                                            // The fragment shows loading only while it is added
                                            // and not detached. The download starts either way,
                                            // and its callback gets the position, item and start
                                            // rectangle.
                                            if (fragment.isAdded() && !fragment.isDetached()) {
                                                fragment.stickerLoader.startLoading(pos);
                                            }
                                            ImageDownloader.getInstance().download(url, zipFile.getAbsolutePath(), new StickerDownloadCallback(helper, zipFile, pos, item, startRect, seekListener));
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            });
        }

        final DynamicStickerAdapter getAdapter() {
            return DynamicStickerAdapter.this;
        }
    }

    public DynamicStickerAdapter(List<StickerItem> list) {
        this.items = list;
    }

    @Override 
    public int getItemCount() {
        return this.items.size();
    }

    @Override 
    public int getItemViewType(int position) {
        // Every row uses this one layout, and returning its resource id lets onCreateViewHolder
        // inflate straight from viewType.
        return R.layout.layout_dynamic_sticker_item;
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DynamicStickerHolder stickerHolder = (DynamicStickerHolder) holder;
        StickerItem item = this.items.get(position);
        // The thumbnail is reloaded from the item's imageUrl on every bind, including recycled
        // rows.
        new ImageRequest(item.imageUrl).loadInto(stickerHolder.stickerImage);
        // Visibility 8 is View.GONE and 0 is View.VISIBLE. The spinner is hidden for downloaded
        // items, animated while the URL is in flight, and hidden otherwise.
        if (this.showLoading) {
            if (StickerHelper.isDownloaded(item)) {
                stickerHolder.progressImage.setVisibility(8);
                stickerHolder.progressImage.clearAnimation();
            } else {
                ImageDownloader downloader = ImageDownloader.getInstance();
                boolean loading;
                synchronized (downloader.lock) {
                    loading = downloader.downloadingUrls.contains(item.downloadUrl);
                }
                if (loading) {
                    stickerHolder.progressImage.setVisibility(0);
                    stickerHolder.progressImage.startAnimation(AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.loading));
                } else {
                    stickerHolder.progressImage.setVisibility(8);
                    stickerHolder.progressImage.clearAnimation();
                }
            }
        }
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DynamicStickerHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }
}
