/*
 * Abstract data-binding base for a footer that observes no fields, so it reserves 0 observable
 * slots in the superclass.
 */
package app.binding3;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FooterTextBindingBase extends ViewDataBinding {
    public FooterTextBindingBase(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
