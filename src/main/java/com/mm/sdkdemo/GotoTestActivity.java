/*
 * Shows the file path of the media passed in the launching intent in one text view: the first
 * photo of a serialized photo list, or else a parcelable video. The image extra is checked first,
 * so a video extra is ignored when both are present.
 */
package com.mm.sdkdemo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mm.recorduisdk.recorder.model.Photo;
import com.mm.recorduisdk.recorder.model.Video;

import java.util.List;

public class GotoTestActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goto_test);
        TextView tv_content = (TextView)findViewById(R.id.tv_content);
        Intent intent = getIntent();
        if(intent.hasExtra("EXTRA_KEY_IMAGE_DATA")){
            @SuppressWarnings("unchecked")
            List<Photo> medias =(List<Photo>) intent.getSerializableExtra("EXTRA_KEY_IMAGE_DATA");
            // A null or empty list skips the update, leaving the text view as the layout defines
            // it.
            if(medias!=null&&medias.size()>0){
                // Prefer the edited file; fall back to the original path
                tv_content.setText(TextUtils.isEmpty(medias.get(0).editedPath)?medias.get(0).path:medias.get(0).editedPath);
            }
        }else if(intent.hasExtra("EXTRA_KEY_VIDEO_DATA")){
            Video video = intent.getParcelableExtra("EXTRA_KEY_VIDEO_DATA");
            tv_content.setText(video.path);
        }
    }
}
