package com.galravan.photonim.imbase.session.isession;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.photonim.imbase.base.mvp.base.IPresenter;
import com.galravan.photonim.imbase.utils.recycleadapter.RvBaseAdapter;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment;

/**
 * A session list screen: builds its presenter on creation and, once its views are set up,
 * lays its list out top to bottom on its adapter. The presenter tells it what changed.
 */
public abstract class ISessionView extends BaseTabOptionFragment {

    protected ISessionPresenter presenter;

    public abstract IPresenter getIPresenter();

    public abstract RecyclerView getRecycleView();

    public abstract RvBaseAdapter getAdapter();

    public abstract void notifyDataSetChanged();

    public abstract void notifyItemChanged(int position);

    public abstract void notifyItemInserted(int position);

    public abstract void setNoMsgViewVisibility(boolean isVisible);

    public abstract void dismissSessionDialog();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (ISessionPresenter) getIPresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = getRecycleView();
        if (recyclerView != null && recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(getAdapter());
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
