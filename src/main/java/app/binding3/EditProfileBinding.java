/*
 * Holds final view references for a form screen: a next button, an error row with its text, a
 * title, two EditText inputs and a number text. The constructor stores them as given and getRoot
 * returns the ConstraintLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class EditProfileBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button nextButton;

    public final LinearLayoutCompat errorLayout;

    public final TextView titleText;

    public final EditText nameInput;

    public final EditText bioInput;

    public final TextView errorText;

    public final TextView number;

    /**
     * nameInput and bioInput share a type, and so do titleText, errorText and number. Swapping
     * arguments within either group still compiles but binds the wrong view.
     */
    public EditProfileBinding(ConstraintLayout rootView,
            Button nextButton,
            LinearLayoutCompat errorLayout, TextView titleText,
            EditText nameInput, EditText bioInput, TextView errorText,
            TextView number) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.errorLayout = errorLayout;
        this.titleText = titleText;
        this.nameInput = nameInput;
        this.bioInput = bioInput;
        this.errorText = errorText;
        this.number = number;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
