/*
 * Presenter whose model is an EmptySession. Release drops the session before the base release, so
 * getModel returns null afterwards.
 */
package app.camera.presenter;

import app.camera3.EmptySession;

import base.BasePresenter;

import contract.BasicPipeline;

import session.SessionModel;

public final class DefaultPresenter extends BasePresenter implements BasicPipeline {
    public EmptySession session;

    public DefaultPresenter() {
        this.model = this.session = new EmptySession();
    }

    @Override
    public final void release() {
        session = null;
        super.release();
    }

    @Override
    public final SessionModel getModel() {
        return this.session;
    }
}
