/*
 * A session list screen: the presenter loads sessions through loadSayHiSession, and this fragment
 * shows them in a RecyclerView or, when told, an empty-state layout instead. onCreate registers
 * with EventBus and onDestroy unregisters, so the subscriber methods only run between the two.
 * initViews binds the views and then asks the presenter to load. getAdapter builds the adapter on
 * its first call and wires item taps to open a chat and long presses to a delete dialog. The
 * presenter then drives the list through the notify methods, setNoMsgViewVisibility and
 * dismissSessionDialog.
 */
package com.galravan.photonim.imbase.session;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.base.mvp.base.IPresenter;
import com.galravan.photonim.imbase.chat.ChatBaseActivity;
import com.galravan.photonim.imbase.session.adapter.SessionAdapter;
import com.galravan.photonim.imbase.session.adapter.SessionData;
import com.galravan.photonim.imbase.session.isession.ISessionPresenter;
import com.galravan.photonim.imbase.session.isession.ISessionView;
import com.galravan.photonim.imbase.utils.event.ClearUnReadStatus;
import com.galravan.photonim.imbase.utils.event.IMInitEvent;
import com.galravan.photonim.imbase.utils.event.OnDBChanged;
import com.galravan.photonim.imbase.utils.recycleadapter.RvBaseAdapter;
import com.galravan.photonim.imbase.utils.recycleadapter.RvListenerImpl;
import com.galravan.photonim.imbase.view.ProcessDialogFragment;
import com.galravan.photonim.imbase.view.listdialog.ListDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SayHiSessionFragment extends ISessionView {
    private static final String TAG = "SessionFragment";
    /**
     * Has no binding annotation and is filled by findViewById in initViews, so it stays null until
     * initViews runs.
     */
    RecyclerView recyclerView;
    @BindView(R.id.llNoSayHiMsg)
    LinearLayout llNoMsg;

    private SessionAdapter sessionAdapter;
    private ListDialogFragment sessionDialogFragment;
    private ProcessDialogFragment processDialogFragment;
    private boolean isVisibleToUser;

    @Override
    public IPresenter getIPresenter() {
        // A new presenter is built on each call, passing this fragment as its view.
        return new SessionPresenter(this, true);
    }

    @Override
    public void onLoad() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_sayhi_message;
    }

    @Override
    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    @Override
    public void initViews(View view) {
        // The binder's constructor assigns llNoMsg as a side effect, and the returned object is
        // not kept.
        new SayHiSessionFragment_ViewBinding(this, view);

        recyclerView = view.findViewById(R.id.recyclerView);
        // Both list views are assigned before the load request, so callbacks to
        // setNoMsgViewVisibility that the load triggers find them set.
        presenter.loadSayHiSession();

        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Each click and visibility change is also reported to the VdsAgent analytics
                // hooks, next to the real call.
                VdsAgent.onClick(this, view);
                getActivity().finish();
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        // These notify methods dereference sessionAdapter, so they may only run after getAdapter
        // has created it.
        sessionAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int position) {
        sessionAdapter.notifyItemChanged(position);
    }

    @Override
    public RvBaseAdapter getAdapter() {
        // The adapter is created once and reused, so the data list from presenter.initData and the
        // listeners below are attached only on the first call.
        if (this.sessionAdapter == null) {
            this.sessionAdapter = new SessionAdapter(this.presenter.initData(),
                    new SessionUpdateOtherInfoImpl(new SessionUpdateOtherInfoImpl.OnSessionUpdateCallback() {
                        @Override
                        public void onSessionUpdate(SessionData sessionData) {
                            // When a row's extra info is updated, only that row is redrawn, using
                            // the position stored in its SessionData.
                            sessionAdapter.notifyItemChanged(sessionData.getItemPosition());
                        }
                    }));

            sessionAdapter.setRvListener(new RvListenerImpl() {
                @Override
                public void onClick(View view, Object data, int position) {
                    SessionData sessionData = (SessionData) data;
                    // The at-mention marker is cleared through the presenter before the chat
                    // opens, and only if the row currently shows it.
                    if (sessionData.isShowAtTip()) {
                        presenter.updateSessionAtType(sessionData);
                    }
                    ChatBaseActivity.startActivity(getActivity(), sessionData.getChatType(), sessionData.getChatWith(), null, sessionData.getNickName(), sessionData.getIcon(), sessionData.getBgColor(), false);

                }

                @Override
                public void onLongClick(View view, final Object data, int position) {

                    // Any previous session dialog is dismissed first, so repeated long presses
                    // never stack dialogs.
                    if (sessionDialogFragment != null) {
                        sessionDialogFragment.dismiss();
                    }
                    ArrayList<String> items = new ArrayList<>();
                    // The menu has this single entry, so index 0 in onItemClick is the only action
                    // and deletes the long-pressed session.
                    items.add("\u5220\u9664\u4f1a\u8bdd");
                    sessionDialogFragment = ListDialogFragment.getInstance(new ListDialogFragment.OnHandleListener() {
                        @Override
                        public void onItemClick(int positon) {
                            if (positon == 0) {
                                presenter.deleteSession((SessionData) data);
                            }
                        }
                    }, items);
                    DialogFragment dialogFragment = sessionDialogFragment;
                    FragmentManager fragmentManager = getFragmentManager();
                    dialogFragment.show(fragmentManager, "sessiondialog");
                    // The dialog is shown with the tag sessiondialog and the same show call is
                    // passed to the analytics agent.
                    VdsAgent.showDialogFragment(dialogFragment, fragmentManager, "sessiondialog");
                }
            });
        }

        return this.sessionAdapter;
    }

    @Override
    public void dismissSessionDialog() {
        if (sessionDialogFragment != null) {
            sessionDialogFragment.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here means a sticky IMInitEvent posted earlier is delivered right away to
        // onIMInit.
        EventBus.getDefault().register(this);
    }


    /**
     * With no thread mode given, this runs on the thread that posted the event, not necessarily
     * the main thread.
     */
    @Subscribe
    public void onClearUnReadStatus(ClearUnReadStatus event) {
        presenter.clearSesionUnReadCount(event.chatType, event.chatWith);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnDBChanged(OnDBChanged onDBChanged) {
        // Event codes 0, 1 and 2 all trigger a full reload of the list, and any other code is
        // ignored.
        switch (onDBChanged.event) {
            case 0:
            case 1:
            case 2:
                presenter.loadSayHiSession();
                break;
        }
    }

    /**
     * Being sticky, the last IMInitEvent reaches the fragment even if it was posted before
     * registration, and it is handled on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onIMInit(IMInitEvent event) {
        presenter.IMInitSuccess(event.initSuccess);
    }

    @Override
    public void onDestroy() {
        // Unregistering before the superclass teardown stops event callbacks from reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setNoMsgViewVisibility(boolean isVisible) {
        // The list and the empty-state layout are always toggled as opposites, so exactly one of
        // them is visible.
        if (isVisible) {
            recyclerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
            llNoMsg.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llNoMsg, View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE);
            llNoMsg.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llNoMsg, View.GONE);
        }
    }

    @Override
    public void notifyItemInserted(int position) {
        sessionAdapter.notifyItemInserted(position);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is recorded before the superclass is told about the visibility change.
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }
}
