/*
 * Handles a tap on a face in the face panel by first playing a short bounce animation on the
 * tapped face image. Unless the item is a placeholder marked empty, it then checks, under the
 * downloader's lock, whether that face's model is being downloaded and whether its file exists. A
 * face that is not downloading and has its file present is applied to the panel at once. The
 * panel's select listener hears about every non-empty tap. Faces that could not be applied make
 * the adapter refresh the tapped item instead.
 */
package com.mm.recorduisdk.moment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

import com.mm.recorduisdk.base.cement.CementAdapter;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;
import com.mm.recorduisdk.bean.MomentFace;

import app.params.MomentFaceDownloader;
import app.face.empty.MomentFaceItem;
import app.params.FaceFiles;

public final class MomentFaceItemListener implements CementAdapter.CementItemClickListener {
    /**
     * Panel whose adapter, select listener and applyFace method this click handler drives.
     */
    public final MomentFacePanelLayout panelLayout;

    public MomentFaceItemListener(MomentFacePanelLayout panelLayout) {
        this.panelLayout = panelLayout;
    }

    @Override
    public final void onItemClick(CementViewHolder viewHolder, int position, CementItem cementItem) {
        ImageView imageView = ((MomentFaceItem.MomentFaceHolder) viewHolder).faceView;
        int panelMode = MomentFacePanelLayout.PANEL_MODE;
        MomentFacePanelLayout panelLayout = this.panelLayout;
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes run the same keyframes together: the image starts at 90%, returns to full
        // size, overshoots to 110% and settles at 100%, all within the 300 ms set next.
        animatorSet.playTogether(ObjectAnimator.ofFloat(imageView, "scaleX", 0.9f, 1.0f, 1.1f, 1.0f), ObjectAnimator.ofFloat(imageView, "scaleY", 0.9f, 1.0f, 1.1f, 1.0f));
        animatorSet.setDuration(300L);
        animatorSet.start();
        MomentFaceItem momentFaceItem = (MomentFaceItem) cementItem;
        MomentFace momentFace = momentFaceItem.momentFace;
        // The animation has already started, so an empty item still bounces but triggers nothing
        // else.
        if (momentFaceItem.empty) {
            return;
        }
        boolean downloading = false;
        if (momentFace != null) {
            MomentFaceDownloader downloader = MomentFaceDownloader.DownloaderHolder.instance;
            String faceId = momentFace.modelId;
            // The membership check runs inside a block synchronized on downloader.lock, so it is
            // serialized with any other code that holds that same lock.
            synchronized (downloader.lock) {
                downloading = downloader.downloadingIds.contains(faceId);
            }
        }
        boolean handled = false;
        // A face is applied right away only when both conditions hold, so a face that is still
        // downloading is not applied even if a file for it already exists.
        if (!downloading && FaceFiles.getFaceFile(momentFace).exists()) {
            panelLayout.applyFace(momentFace, false);
            handled = true;
        }
        // The listener is told about the selection whether or not the face was applied, and it may
        // receive a null face.
        MomentFacePanelLayout.MomentFaceSelectListener momentFaceSelectListener = panelLayout.faceSelectListener;
        if (momentFaceSelectListener != null) {
            momentFaceSelectListener.onFaceSelected(momentFace);
        }
        if (handled) {
            return;
        }
        // This is reached only when the face was not applied (still downloading or no file), and
        // it makes the adapter rebind this tapped item's view.
        panelLayout.faceAdapter.notifyModelChanged(cementItem);
    }
}
