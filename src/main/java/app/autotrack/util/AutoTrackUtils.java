/*
 * Collects page and view details for analytics events from Android objects and from tags attached
 * to views. getFragment relies on findActivity, buildScreenProperties relies on getActivityTitle,
 * and getFragment fills the shared InstanceCache. Each public method catches its own exceptions
 * and answers with null or an empty JSON object instead of throwing.
 */
package app.autotrack.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import com.talvetra.autotracker.android.sdk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public final class AutoTrackUtils {

    /**
     * 构建页面流转的Properties
     *
     * @param activity Activity
     * @return JSONObject
     */
    public static JSONObject buildScreenProperties(Activity activity) {
        // A null activity throws inside the try and ends in the catch below.
        JSONObject properties = new JSONObject();
        try {
            properties.put("$screen_name", activity.getClass().getCanonicalName());
            String activityTitle = AutoTrackUtils.getActivityTitle(activity);
            // The title key is left out when no title is found, rather than stored empty.
            if (!TextUtils.isEmpty(activityTitle)) {
                properties.put("$title", activityTitle);
            }
        } catch (Exception e) {
            // Any failure drops the partly filled object, so callers never see a half-built
            // result.
            properties = new JSONObject();
        }
        return properties;
    }

    /**
     * 通过 context 和 view 获取 Activity
     *
     * @param context Context
     * @param view    View
     * @return Activity
     */
    public static Activity findActivity(Context context, View view) {
        Activity activity = null;
        if (context != null) {
            try {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else if (context instanceof ContextWrapper) {
                    // Unwraps nested wrappers one getBaseContext step at a time and stops at the
                    // first Activity or at the first context that is not a wrapper; a wrapper
                    // around a wrapper around an Activity takes two steps.
                    while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    }
                }
                // Falls back to an Activity stored on the view as a tag, only when the context
                // chain held none; with a null context this fallback is never reached.
                if (activity == null && view != null) {
                    Object object = view.getTag(R.id.sensors_analytics_tag_view_activity);
                    if (object != null && object instanceof Activity) {
                        activity = (Activity) object;
                    }
                }
            } catch (Exception ex) {
            }
        }
        return activity;
    }

    /**
     * 获取 Activity 的 Title
     *
     * @param activity Activity
     * @return String
     */
    public static String getActivityTitle(Activity activity) {
        try {
            if (activity != null) {
                String activityTitle = null;
                // The activity's own window title is only the starting value.
                if (!TextUtils.isEmpty(activity.getTitle())) {
                    activityTitle = activity.getTitle().toString();
                }

                // A non-empty value from IdProvider.getTitle overrides the activity title.
                String alternate = IdProvider.getTitle(activity);
                if (!TextUtils.isEmpty(alternate)) {
                    activityTitle = alternate;
                }

                //根据 Activity 的 manifest 的 label 获取 Title
                if (TextUtils.isEmpty(activityTitle)) {
                    // The manifest label is used only when neither source gave text;
                    // getActivityInfo throws for an unknown component, which the catch turns into
                    // null.
                    PackageManager packageManager = activity.getPackageManager();
                    if (packageManager != null) {
                        PackageItemInfo activityInfo = packageManager.getActivityInfo(activity.getComponentName(), 0);
                        if (!TextUtils.isEmpty(activityInfo.loadLabel(packageManager))) {
                            activityTitle = activityInfo.loadLabel(packageManager).toString();
                        }
                    }
                }
                return activityTitle;
            }
        } catch (Exception ex) {
            return null;
        }
        // Reached only for a null activity.
        return null;
    }

    /**
     * API 需要获取 Fragment 对象
     *
     * @param activity     Activity
     * @param view         View
     * @return Object
     */
    public static Object getFragment(Activity activity, View view) {
        try {
            if (view == null) {
                return null;
            }

            // A tag that is not a String throws ClassCastException here, and the method returns
            // null.
            String fragmentName = (String) view.getTag(R.id.sensors_analytics_tag_view_fragment_name);
            String lastFragmentName =
                    (String) view.getTag(R.id.sensors_analytics_tag_view_fragment_name2);
            // The second fragment-name tag, when present, takes precedence over the first.
            if (!TextUtils.isEmpty(lastFragmentName)) {
                fragmentName = lastFragmentName;
            }

            if (TextUtils.isEmpty(fragmentName)) {
                if (activity == null) {
                    activity = AutoTrackUtils.findActivity(view.getContext(), view);
                }
                if (activity != null) {
                    Window window = activity.getWindow();
                    // The parent walk runs only for an active window whose decor root view itself
                    // carries a fragment-name tag.
                    if (window != null && window.isActive()) {
                        Object isCurrentMergeRootView = window.getDecorView().getRootView()
                                .getTag(R.id.sensors_analytics_tag_view_fragment_name);
                        if (isCurrentMergeRootView != null) {
                            try {
                                ViewParent parentObject = view.getParent();
                                // Climbs from the direct parent toward the root and stops at the
                                // nearest ancestor with a non-empty name, or when the parent is no
                                // longer a View.
                                while (TextUtils.isEmpty(fragmentName) && parentObject instanceof View) {
                                    fragmentName =
                                            (String) ((View) parentObject).getTag(R.id
                                                    .sensors_analytics_tag_view_fragment_name);
                                    parentObject = parentObject.getParent();
                                }

                            } catch (Exception e) {
                                // A failed walk leaves an empty name, so no instance is created
                                // below.
                                fragmentName = "";
                            }
                        }
                    }
                }
            }

            LruCache<String, WeakReference<Object>> cache = InstanceCache.cache;
            if (!TextUtils.isEmpty(fragmentName)) {
                Object fragment = null;
                // Reuses a cached instance while its weak reference is alive; an absent or
                // collected entry leads to a new one.
                WeakReference<Object> weakReference = cache.get(fragmentName);
                if (weakReference != null) {
                    fragment = weakReference.get();
                }
                if (fragment == null) {
                    // Builds a fresh object through the class's no-argument constructor, not the
                    // fragment shown on screen; an unknown class or missing public constructor
                    // throws, and null is returned.
                    fragment = Class.forName(fragmentName).newInstance();
                    cache.put(fragmentName, new WeakReference<>(fragment));
                }
                return fragment;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取 View 的 ViewId, 类似于 id
     * 优先读取 View 的 sensors_analytics_tag_view_id tag
     * 其次使用 View 的 id
     *
     * @param view View
     * @return String
     */
    public static String getViewId(View view) {
        String idString = null;
        try {
            // The explicit id tag wins over the resource id; a null view or a non-String tag
            // throws, and null is returned.
            idString = (String) view.getTag(R.id.sensors_analytics_tag_view_id);
            if (TextUtils.isEmpty(idString)) {
                // Resource ids have the form 0xPPTTEEEE, and both the package byte and the type
                // byte must be non-zero. So 0x7f0a0012 passes, while a small generated id such as
                // 0x00000005 is skipped and null is returned.
                int viewId = view.getId();
                // View not set the ID
                boolean isValid =
                        viewId != View.NO_ID
                                && (viewId & 0xff000000) != 0
                                && (viewId & 0x00ff0000) != 0;

                if (isValid) {
                    // Only the entry part of the resource name is returned; an unknown id throws
                    // here, and null is returned.
                    idString = view.getContext().getResources().getResourceEntryName(view.getId());
                }

            }
        } catch (Exception e) {
        }
        return idString;
    }

    public static final int ZERO = 0;

    static {
        new ArrayList<String>() {
            {
                add("android##widget");
                add("android##support##v7##widget");
                add("android##support##design##widget");
                add("android##support##text##emoji##widget");
                add("androidx##appcompat##widget");
                add("androidx##emoji##widget");
                add("androidx##cardview##widget");
                add("com##google##android##material");
            }
        };
    }
}
