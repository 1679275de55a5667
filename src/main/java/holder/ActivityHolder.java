package holder;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import luaview.ActivityResultCallback;
import ui.JavaTypeConverter;

/**
 * What a Lua page's globals carry as their Java userdata: the page's context and activity, and the
 * converter between Java objects and Lua values that the page's bridges use, and the callbacks of
 * the activities they started for a result, by request code.
 */
public class ActivityHolder {
    public final Context context;
    public final Activity activity;
    public final JavaTypeConverter typeConverter = new JavaTypeConverter();
    public SparseArray<ActivityResultCallback> resultCallbacks = new SparseArray<>();

    public ActivityHolder(Context context) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
    }
}
