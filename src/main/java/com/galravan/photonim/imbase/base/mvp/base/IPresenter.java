package com.galravan.photonim.imbase.base.mvp.base;

/**
 * Base of the IM presenters: holds the view it drives until the view detaches.
 */
public abstract class IPresenter<V> {

    protected V view;

    public IPresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void detachView() {
        view = null;
    }
}
