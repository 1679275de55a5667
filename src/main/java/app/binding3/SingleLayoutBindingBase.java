/*
 * Data-binding base with two untyped variables, data and handler; the zero passed to the super
 * constructor gives it no observable local-field slots.
 */
package app.binding3;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SingleLayoutBindingBase extends ViewDataBinding {

    public Object mData;

    public Object mHandler;

    public SingleLayoutBindingBase(View _root, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
    }
}
