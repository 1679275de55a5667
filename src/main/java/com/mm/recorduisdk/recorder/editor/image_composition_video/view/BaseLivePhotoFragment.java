/*
 * Base class for the live-photo pages; holds their shared presenter and requires refreshData to
 * re-sync each page from it.
 */
package com.mm.recorduisdk.recorder.editor.image_composition_video.view;

import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseFragment;

import presenter.Presenter;

public abstract class BaseLivePhotoFragment extends BaseFragment {
    public Presenter presenter;
    public abstract void refreshData();
}
