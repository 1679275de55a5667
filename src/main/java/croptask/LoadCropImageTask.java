package croptask;

import android.content.Intent;
import android.net.Uri;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.imagecrop.ImageCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import app.handler.TaskRegistry;

/**
 * Brings the picture named by the intent's uCrop input Uri (a web address, a content or a file Uri)
 * into a temporary file of the crop screen, then shows it for cropping into the intent's output Uri.
 * The screen deletes the temporary file when it is destroyed; a picture that can't be read closes it.
 */
public final class LoadCropImageTask extends TaskRegistry.AsyncTask2 {
    public final ImageCropActivity activity;
    public final Intent intent;

    public LoadCropImageTask(ImageCropActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public Object doInBackground() throws Exception {
        Uri inputUri = intent.getParcelableExtra("com.yalantis.ucrop.InputUri");
        if (inputUri == null) {
            throw new IllegalArgumentException("no input uri");
        }
        File file = File.createTempFile("crop_", ".img", activity.getCacheDir());
        String scheme = inputUri.getScheme();
        boolean remote = "http".equals(scheme) || "https".equals(scheme);
        try (InputStream in = remote ? new URL(inputUri.toString()).openStream()
                : activity.getContentResolver().openInputStream(inputUri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            file.delete();
            throw e;
        }
        return file;
    }

    @Override
    public void onSuccess(Object result) {
        File file = (File) result;
        activity.outputFile = file;
        Uri outputUri = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        activity.dismissProgress();
        activity.cropImageView.setImageUri(Uri.fromFile(file), outputUri, false);
    }

    @Override
    public void onError(Exception e) {
        MDLog.printErrStackTrace("ImageCrop", e);
        activity.finish();
    }
}
