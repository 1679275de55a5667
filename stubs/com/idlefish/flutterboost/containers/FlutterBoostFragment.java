// Stand-in for FlutterBoost's Flutter page fragment (FlutterBoost and the Flutter embedding are
// served by no registry; no Flutter renderer runs here). It keeps the page it was built for (url,
// params, unique id) in its arguments and shows an empty container; the platform plugin handles
// the activity's system bars.
package com.idlefish.flutterboost.containers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.platform.PlatformPlugin;

public class FlutterBoostFragment extends Fragment {
    public static final String ARG_URL = "url";
    public static final String ARG_URL_PARAM = "url_param";
    public static final String ARG_UNIQUE_ID = "unique_id";
    public static final String ARG_DESTROY_ENGINE = "destroy_engine_with_fragment";

    public PlatformPlugin platformPlugin;

    public static class CachedEngineFragmentBuilder {
        private boolean destroyEngineWithFragment;
        private String uniqueId;
        private String url;
        private Map<String, Object> urlParams;

        public CachedEngineFragmentBuilder destroyEngineWithFragment(boolean destroy) {
            this.destroyEngineWithFragment = destroy;
            return this;
        }

        public CachedEngineFragmentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public CachedEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineFragmentBuilder urlParams(Map<String, Object> params) {
            this.urlParams = params;
            return this;
        }

        /**
         * This stub always builds a plain FlutterBoostFragment, whatever T the caller names, and
         * stores the destroy-engine flag without acting on it. FlutterBoost's own builder instead
         * instantiates the fragment class it was given.
         */
        public <T extends FlutterBoostFragment> T build() {
            FlutterBoostFragment fragment = new FlutterBoostFragment();
            Bundle args = new Bundle();
            args.putBoolean(ARG_DESTROY_ENGINE, destroyEngineWithFragment);
            args.putString(ARG_UNIQUE_ID, uniqueId);
            args.putString(ARG_URL, url);
            if (urlParams != null) {
                args.putSerializable(ARG_URL_PARAM, urlParams instanceof Serializable
                        ? (Serializable) urlParams : new HashMap<>(urlParams));
            }
            fragment.setArguments(args);
            @SuppressWarnings("unchecked")
            T built = (T) fragment;
            return built;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (platformPlugin == null && getActivity() != null) {
            platformPlugin = new PlatformPlugin(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
