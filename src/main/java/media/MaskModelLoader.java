/*
 * Builds a MaskModel from a resource folder. It reads params.txt or params.json and parses it,
 * then resolves relative file names against the folder. Lookup filters, face masks and distortions
 * are turned into extra stickers placed ahead of the configured ones. A final pass gives every
 * sticker the model's frame rate and the folder, and copies 3D-layer and pitch-shift settings up
 * to the model. A missing folder, empty config text or a parse exception yields null.
 */
package media;

import android.content.Context;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.b1_2;

import com.core.glcore.util.BodyLandHelper;
import com.core.glcore.util.JsonUtil;
import com.galravan.mdlog.MDLog;
import com.dorviria.mcamera.mask.BeautyFace;
import com.dorviria.mcamera.mask.LookUpModel;
import com.dorviria.mcamera.mask.Mask;
import com.dorviria.mcamera.mask.MaskModel;
import com.dorviria.mcamera.mask.Sticker;
import com.dorviria.mcamera.mask.bean.EffectFilterItem;

import java.io.File;
import java.util.ArrayList;

public final class MaskModelLoader {

    public static boolean initialized;

    // 开启了美颜参数且包含3D贴纸时返回true
    public static boolean hasThreeDSticker(MaskModel model) {
        if (model != null && model.getStickers() != null) {
            BeautyFace beautyFace = model.getBeautyFace();
            // At least one of the four listed beauty values must exceed 0, so a model with all
            // four at 0 returns false even when it has a 3D sticker.
            if (beautyFace != null && (beautyFace.getBigEyeValue() > 0.0f || beautyFace.getThinFaceValue() > 0.0f || beautyFace.getSkinSmoothingValue() > 0.0f || beautyFace.getSkinWhitenValue() > 0.0f)) {
                for (Sticker sticker : model.getStickers()) {
                    if (TextUtils.equals(sticker.getLayerType(), "3d")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static MaskModel loadMaskModel(Context context, File resourceFile) {
        if (!resourceFile.exists()) {
            return null;
        }
        String configPath = resourceFile.getPath() + "/params.txt";
        // When the check on the params.txt path fails, params.json in the same folder is read
        // instead.
        if (!b1_2.l(configPath)) {
            configPath = resourceFile.getPath() + "/params.json";
        }
        String jsonData = JsonUtil.getInstance().jsonStringFromFile(context, configPath);
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        MaskModel model;
        try {
            model = JsonUtil.getInstance().fromJson(jsonData, MaskModel.class);
        } catch (Throwable th) {
            MDLog.printErrStackTrace("VideoFaceUtils", th);
            return null;
        }

        // An empty list is set so the insertions below and the final loop can rely on a non-null
        // sticker list.
        if (model.getStickers() == null) {
            model.setStickers(new ArrayList<>());
        }

        if (!TextUtils.isEmpty(model.getSound())) {
            model.setSoundPath(resourceFile.getPath() + "/" + model.getSound());
        }
        model.setFolderPath(resourceFile.getPath());

        // lookup初始化处理
        if (model.getLookUpFilters() != null) {
            for (LookUpModel lookUpModel : model.getLookUpFilters()) {
                lookUpModel.setLookupPath(resourceFile.getPath() + "/" + lookUpModel.getFolder() + "/lookup.png");


                Sticker lookupSticker = new Sticker();
                lookupSticker.setStickerType("FACE_LOOK_UP_TYPE");
                lookupSticker.setTriggerType(lookUpModel.getTriggerType());
                lookupSticker.setLookUpModel(lookUpModel);
                lookupSticker.setHiddenTriggerType(lookUpModel.getHiddenTriggerType());
                // Each generated sticker is inserted at index 0, so later ones end up in front.
                // The final order is distortions, masks, then lookups, each group reversed,
                // followed by the stickers from the config.
                model.getStickers().add(0, lookupSticker);
            }
        }

        if (model.getMasks() != null) {
            for (Mask mask : model.getMasks()) {
                String maskConfigPath = resourceFile.getPath() + "/" + mask.getFolder() + "/metadata.json";
                String maskJsonData = JsonUtil.getInstance().jsonStringFromFile(context, maskConfigPath);
                Mask tempMask = JsonUtil.getInstance().fromJson(maskJsonData, Mask.class);
                // When the parsed metadata is null or has no landmarks, the mask gets no texture
                // path and no sticker.
                if (tempMask != null && tempMask.landmarks != null) {
                    mask.landmarks = tempMask.landmarks;
                    mask.setTexturePath(resourceFile.getPath() + "/" + mask.getFolder() + "/texture.png");

                    Sticker maskSticker = new Sticker();
                    maskSticker.setStickerType("FACE_MASK_TYPE");
                    maskSticker.setTriggerType(mask.getTriggerType());
                    maskSticker.setHiddenTriggerType(mask.getHiddenTriggerType());
                    maskSticker.setMask(mask);
                    model.getStickers().add(0, maskSticker);
                }
            }
        }

        if (model.getDistortionList() != null) {
            for (Mask mask : model.getDistortionList()) {
                resourceFile.getPath();
                mask.getFolder();

                Sticker maskSticker = new Sticker();
                maskSticker.setTriggerType(mask.getTriggerType());
                maskSticker.setHiddenTriggerType(mask.getHiddenTriggerType());
                maskSticker.setMask(mask);
                model.getStickers().add(0, maskSticker);

                // These are overwritten on each pass, so with several distortions the model keeps
                // the last one's strength, second strength and type.
                model.setFaceScale(mask.getStrength());
                model.setFaceFacialFeatureScale(mask.getStrengthB());
                model.setWrapType(mask.getType());
            }
        }

        if (model.getAdditionalInfo() != null) {
            BodyLandHelper.setUseBodyLand(model.getAdditionalInfo().isBodyDetectEnable());
        }

        for (Sticker model2 : model.getStickers()) {
            model2.setFrameRate(model.getFrameRate());
            model2.setImageFolderPath(resourceFile.getPath());

            if (!TextUtils.isEmpty(model2.getLayerType()) && model2.getLayerType().equals("3d")) {
                // The parent of the resource folder is stored here, not the folder itself.
                model.setXengineEsPath(resourceFile.getParent());
            }
            if (model2.getAdditionalInfo() != null) {
                int pitchShift = model2.getAdditionalInfo().getSoundPitchShift();
                // A zero pitch shift leaves the model's mode untouched; when several stickers have
                // a nonzero value, the last one in list order wins.
                if (pitchShift != 0) {
                    model.setSoundPitchMode(pitchShift);
                }
            }
        }
        if (model.getEffectList() != null) {
            for (EffectFilterItem item : model.getEffectList()) {
                // Effect items get the same resource folder as their image base.
                item.setImageFolderPath(resourceFile.getPath());
            }
        }
        return model;
    }
}
