/*
 * Holds direct references to a nickname edit field, an avatar image, a progress bar and three text
 * views under a ConstraintLayout root, and getRoot returns that root.
 */
package app.binding3;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galravan.photonim.imbase.view.RoundAspectRatioImageView;

public final class ContentEditBinding implements androidx.viewbinding.ViewBinding {
    public final ProgressBar progressBar;
    public final RoundAspectRatioImageView profileAvatar;
    public final TextView textDone;
    public final TextView desc;
    public final TextView tips;
    public final ConstraintLayout rootView;
    public final AppCompatEditText editNick;

    /**
     * desc2, textDone2 and tips2 are all TextViews, so the compiler cannot catch them being passed
     * in the wrong order.
     */
    public ContentEditBinding(ConstraintLayout rootView2, TextView desc2, AppCompatEditText editNick2, RoundAspectRatioImageView profileAvatar2, ProgressBar progressBar2, TextView textDone2, TextView tips2) {
        this.rootView = rootView2;
        this.desc = desc2;
        this.editNick = editNick2;
        this.profileAvatar = profileAvatar2;
        this.progressBar = progressBar2;
        this.textDone = textDone2;
        this.tips = tips2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
