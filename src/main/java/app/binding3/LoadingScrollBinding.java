/*
 * Holds a ScrollView root with a ProgressBar and a loading TextView inside, with no logic beyond
 * returning that ScrollView from getRoot.
 */
package app.binding3;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

public final class LoadingScrollBinding implements androidx.viewbinding.ViewBinding {
    public final TextView loadingText;
    public final ProgressBar progressBar;
    public final ScrollView root;

    public LoadingScrollBinding(ScrollView rootView, ProgressBar progressBar2, TextView loadingText2) {
        this.root = rootView;
        this.progressBar = progressBar2;
        this.loadingText = loadingText2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
