/*
 * On click, builds recorder and media-choosing parameters from the current selections on
 * ChooseMediaParamSettingActivity and starts VideoRecordAndEditActivity for a result. Output paths
 * come from the ProcessVideo and ProcessImage storage directories. Toggle and option views decide
 * the mode, type, flag and count values. The activity's finishGotoInfo goes into both parameter
 * objects.
 */
package app.paramsettings.listeners;

import android.content.Intent;
import android.view.View;

import androidx.datastore.preferences.protobuf.a1_2;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.bean.FinishGotoInfo;
import com.mm.recorduisdk.bean.MMChooseMediaParams;
import com.mm.recorduisdk.bean.MMRecorderParams;
import com.mm.recorduisdk.recorder.activity.VideoRecordAndEditActivity;
import com.mm.sdkdemo.ChooseMediaParamSettingActivity;

import java.io.File;

import launch.ActivityLauncher;
import storage.StorageDirs;

public final class ChooseMediaLaunchListener implements View.OnClickListener {

    public final ChooseMediaParamSettingActivity activity;

    public ChooseMediaLaunchListener(ChooseMediaParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int counter = ChooseMediaParamSettingActivity.sCounter;
        ChooseMediaParamSettingActivity activity = this.activity;
        new FinishGotoInfo();
        new File(StorageDirs.getDirectory("ProcessVideo", false), a1_2.g(new StringBuilder(), ".mp4")).toString();
        new File(StorageDirs.getDirectory("ProcessImage", false), a1_2.g(new StringBuilder(), "_process.jpg")).toString();
        new FinishGotoInfo();
        // Read the selected options of the settings screen
        boolean modeSelected = activity.modeToggle.isSelected();
        int countValue = 2;
        // The mode is 2 when the mode toggle is selected and 1 when it is not.
        int mode = modeSelected ? 2 : 1;
        FinishGotoInfo finishGotoInfo = activity.finishGotoInfo;
        // Option three is checked before option two. So with both selected the type is 3, and with
        // neither selected it is 1.
        int type = activity.typeOptionThree.isSelected() ? 3 : activity.typeOptionTwo.isSelected() ? 2 : 1;
        boolean flag = activity.flagToggle.isSelected();
        // The count starts at 2. Option six is checked before option four, so six wins when both
        // are selected.
        if (activity.countOptionSix.isSelected()) {
            countValue = 6;
        } else if (activity.countOptionFour.isSelected()) {
            countValue = 4;
        }
        String videoPath = new File(StorageDirs.getDirectory("ProcessVideo", false), a1_2.g(new StringBuilder(), ".mp4")).toString();
        String imagePath = new File(StorageDirs.getDirectory("ProcessImage", false), a1_2.g(new StringBuilder(), "_process.jpg")).toString();
        new FinishGotoInfo();
        FinishGotoInfo recorderGotoInfo = activity.finishGotoInfo;
        // The image path comes first and the video path second, followed by the activity's
        // finishGotoInfo among otherwise fixed arguments.
        MMRecorderParams recorderParams = new MMRecorderParams(imagePath, videoPath, 1, 1, 0, 20, 2000L, 60000L, 2, true, false, null, null,
                0, recorderGotoInfo, 2, null, 0, 0, 0, true, false);
        // The recorder parameters are nested inside the choose parameters, so the recorder screen
        // gets both through the single key_choose_media_params extra.
        MMChooseMediaParams chooseParams = new MMChooseMediaParams(mode, finishGotoInfo, type, 10, 60000L, 5242880L, flag, countValue, 2,
                recorderParams);
        ActivityLauncher.Starter starter = VideoRecordAndEditActivity.starter;
        // Open the recorder with the built parameters
        Intent intent = new Intent(activity, VideoRecordAndEditActivity.class);
        intent.putExtra("key_choose_media_params", chooseParams);
        // Request code 1 marks this launch when the activity's result callback receives the
        // answer.
        activity.startActivityForResult(intent, 1);
    }
}
