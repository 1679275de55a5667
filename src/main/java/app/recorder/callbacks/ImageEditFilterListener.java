/*
 * Forwards beauty, filter and makeup choices from the image editor's panels to the fragment's
 * ImageBeautyProcessor, and records the chosen level indices on the fragment. onFrameSize handles
 * a preset pick by position. For types 1 to 4 it reads stored values from the ParamTable
 * singleton. onMatrixUpdate applies raw slider values by type, and onRotationChanged switches the
 * lookup filter and briefly shows its name. onFrameSize and onRotationChanged both AND
 * frag.allDefault with whether their index is 0, so a single non-zero choice leaves it false from
 * then on.
 */
package app.recorder.callbacks;

import app.album.PresetItem;
import app.callback5.FrameCallback;
import app.handler.TaskScheduler;
import app.host.ImageBeautyProcessor;
import app.params.ParamTable;
import com.galravan.photonim.imbase.utils.StringUtils;
import com.mm.recorduisdk.recorder.view.ImageEditFragment;
import com.dorviria.mcamera.filtermanager.MMPresetFilter;
import com.dorviria.mcamera.mask.LightningEngineFilter;

public final class ImageEditFilterListener implements FrameCallback {
    /**
     * The editor whose processor and selection fields every callback here reads and writes.
     */
    public final ImageEditFragment fragment;

    public ImageEditFilterListener(ImageEditFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * type selects what position refers to: 1 is skin, 2 is face shape, 3 is slimming, 4 is long
     * leg, 5 is a named face effect from item.title, and 6 is makeup from item.subtitle. Any other
     * type applies nothing but still updates allDefault.
     */
    @Override
    public void onFrameSize(int position, int type, PresetItem item) {
        ImageEditFragment frag = fragment;
        ImageBeautyProcessor ap = frag.beautyProcessor;
        float[] vals;
        // Nothing is applied before the processor exists, and returning here also leaves
        // allDefault untouched.
        if (ap == null) {
            return;
        } else {
            LightningEngineFilter makeupFilter;
            switch(type) {
                case 1:
                    ParamTable p = ParamTable.getInstance();
                    // type is 1 in this branch, so the skin row of the table is taken, and its
                    // first two entries go to setSkinBeauty.
                    if(1 == type) {
                        vals = p.skinParams[position];
                    } else if(2 == type) {
                        vals = p.faceParams[position];
                    } else {
                        vals = null;
                    }

                    frag.beautyProcessor.setSkinBeauty(vals[0], vals[1]);
                    frag.skinLevelIndex = position;
                    break;
                case 2:
                    p = ParamTable.getInstance();
                    // type is 2 in this branch, so the face row is used: entry 0 drives big_eye
                    // and entry 1 drives thin_face.
                    if(1 == type) {
                        vals = p.skinParams[position];
                    } else if(2 == type) {
                        vals = p.faceParams[position];
                    } else {
                        vals = null;
                    }

                    frag.beautyProcessor.setFaceBeauty("big_eye", vals[0]);
                    frag.beautyProcessor.setFaceBeauty("thin_face", vals[1]);
                    frag.faceLevelIndex = position;
                    break;
                case 3:
                    // Slimming and long leg are always sent together, so the other one's stored
                    // value is sent again; slimmingValue is saved first so that case 4 can resend
                    // it later.
                    float ratio3 = ParamTable.getInstance().getValue(position, type);
                    frag.slimmingValue = ratio3;
                    frag.beautyProcessor.setFaceBeauty("slimming", ratio3);
                    frag.beautyProcessor.setFaceBeauty("long_leg", frag.longLegValue);
                    frag.slimmingLevelIndex = position;
                    break;
                case 4:
                    // Mirror of case 3: longLegValue is stored first, then both values are sent so
                    // neither is dropped.
                    ratio3 = ParamTable.getInstance().getValue(position, type);
                    frag.longLegValue = ratio3;
                    frag.beautyProcessor.setFaceBeauty("slimming", frag.slimmingValue);
                    frag.beautyProcessor.setFaceBeauty("long_leg", frag.longLegValue);
                    frag.longLegLevelIndex = position;
                    break;
                case 5:
                    // A preset pick applies the named effect at full strength 1.0; onMatrixUpdate
                    // can later set its actual level.
                    ap.setFaceBeauty(item.title, 1.0f);
                    break;
                case 6:  // makeup
                    // The makeup is added only when the lightning filter exists. When there is no
                    // face result, the stored big-eye and thin-face levels are pushed again before
                    // applyBeautyParams commits everything.
                    if ((makeupFilter = ap.lightningFilter) != null) {
                        makeupFilter.addMakeup(item.subtitle);
                    }

                    if (ap.faceResult == null) {
                        ap.updateFaceBeauty(ap.bigEyeLevel, ap.thinFaceLevel);
                    }

                    ap.applyBeautyParams();
            }

            // Example: if allDefault is true and position is 0, it stays true; position 2 makes it
            // false, and no later 0 sets it back.
            frag.allDefault = frag.allDefault && position == 0;
        }
    }

    /**
     * index selects a preset in filterList, and -1 means no filter, shown with a fixed label. Any
     * lower value gives an empty name, so no label is shown.
     */
    @Override
    public void onRotationChanged(int index) {
        ImageEditFragment frag = fragment;
        ImageBeautyProcessor ab = frag.beautyProcessor;
        // The lookup change is bracketed by beginUpdate and endUpdate under the processor's lock,
        // and then a render is requested so the preview shows the new filter.
        synchronized (ab) {
            ab.pipeline.beginUpdate();
            ab.filterChain.applyLookup(0.0f, index);
            ab.pipeline.endUpdate();
            ab.textureView.requestRender();
        }

        frag.filterIndex = index;
        String filterName;
        if(index > -1) {
            filterName = ((MMPresetFilter)frag.filterList.get(index)).getFilterName();
        } else if(index == -1) {
            filterName = "原图";
        } else {
            filterName = "";
        }

        if(StringUtils.isNotEmpty(filterName)) {
            frag.filterNameView.setText(filterName);
            Object tag = frag.getTaskTag();
            Runnable hideTask = frag.hideFilterNameTask;
            // Any pending hide task is cancelled first, so the label stays up the full 1500 ms
            // from this latest change instead of being hidden early by an earlier one.
            TaskScheduler.removeCallbacks((String)tag, hideTask);
            TaskScheduler.post(frag.getTaskTag(), new ImageEditFilterNameTask(frag));
            TaskScheduler.postDelayed(frag.getTaskTag(), hideTask, 1500L);
        }

        frag.allDefault = frag.allDefault && index == 0;
    }

    /**
     * Applies continuous slider values without touching the fragment's level indices or
     * allDefault. Types 3 and 4, and any unknown type, do nothing here.
     */
    @Override
    public void onMatrixUpdate(float[] values, int type, PresetItem item) {
        ImageEditFragment frag = fragment;
        ImageBeautyProcessor ap = frag.beautyProcessor;
        if(ap == null) {
            return;
        } else {
            LightningEngineFilter makeupFilter;
            switch(type) {
                case 1:
                    ap.setSkinBeauty(values[0], values[1]);
                    break;
                case 2:
                    ap.setFaceBeauty("big_eye", values[0]);
                    frag.beautyProcessor.setFaceBeauty("thin_face", values[1]);
                    break;
                case 5:
                    ap.setFaceBeauty(item.title, values[0]);
                    break;
                case 6:
                    String makeupName = item.title;
                    float intensity = values[0];
                    makeupFilter = ap.lightningFilter;
                    if(makeupFilter != null) {
                        makeupFilter.setMakeupIntensity(makeupName, intensity);
                    }

                    if(ap.faceResult == null) {
                        ap.updateFaceBeauty(ap.bigEyeLevel, ap.thinFaceLevel);
                    }

                    ap.applyBeautyParams();
                    break;
                case 7:
                   // The LUT part of makeup takes its intensity from values[1], not values[0].
                   float lutIntensity = values[1];
                   makeupFilter = ap.lightningFilter;
                   if(makeupFilter != null) {
                        makeupFilter.setMakeupIntensity("makeup_lut", lutIntensity);
                   }

                   if(ap.faceResult == null) {
                        ap.updateFaceBeauty(ap.bigEyeLevel, ap.thinFaceLevel);
                   }

                   ap.applyBeautyParams();
                   break;
                default:
            }
        }
    }
}
