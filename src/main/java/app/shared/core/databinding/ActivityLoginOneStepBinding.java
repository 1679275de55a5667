/*
 * Binds the one-tap login views: inflate builds the layout without a parent, looks up each
 * required child by id and hands them, cast by position, to the private constructor. Callers
 * therefore receive a binding only when every view exists.
 */
package app.shared.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normelix.gartalor.R;

/**
 * Views of the one-tap login screen, the same views the one-tap login sheet shows
 * (dialog_login_one_step): the masked number, the carrier line, the login button with its
 * progress, the change-number link and the agreement text.
 */
public final class ActivityLoginOneStepBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView phoneNumber;
    public final TextView source;
    public final TextView oneStepLogin;
    public final ProgressBar progressBar;
    public final TextView changePhone;
    public final TextView agreementText;

    private ActivityLoginOneStepBinding(LinearLayout rootView, TextView phoneNumber, TextView source,
            TextView oneStepLogin, ProgressBar progressBar, TextView changePhone, TextView agreementText) {
        this.rootView = rootView;
        this.phoneNumber = phoneNumber;
        this.source = source;
        this.oneStepLogin = oneStepLogin;
        this.progressBar = progressBar;
        this.changePhone = changePhone;
        this.agreementText = agreementText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityLoginOneStepBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the caller attaches the returned root
        // itself; the root's top view must be a LinearLayout for the cast below.
        View root = inflater.inflate(R.layout.dialog_login_one_step, null, false);
        // The order of these ids must match the casts in the return: index 3 is the ProgressBar
        // and every other index is a TextView.
        int[] ids = {R.id.phone_number, R.id.source, R.id.one_step_login, R.id.progress_Bar, R.id.change_phone, R.id.agreement_text};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // The first missing id stops the lookup and is named by its resource name; for
                // example, a layout without change_phone fails at index 4.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new ActivityLoginOneStepBinding((LinearLayout) root, (TextView) views[0], (TextView) views[1],
                (TextView) views[2], (ProgressBar) views[3], (TextView) views[4], (TextView) views[5]);
    }
}
