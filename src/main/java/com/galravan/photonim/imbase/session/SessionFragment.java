package com.galravan.photonim.imbase.session;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.router.ServiceLocator;

import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment;

import butterknife.Unbinder;

import com.galravan.photonim.imbase.IMRouter;
import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.chat.ChatBaseActivity;
import com.galravan.photonim.imbase.net.IMRepo;
import com.galravan.photonim.imbase.session.adapter.SessionAdapter;
import com.galravan.photonim.imbase.session.adapter.SessionData;
import com.galravan.photonim.imbase.utils.http.jsons.JsonContactRecent;
import com.galravan.photonim.imbase.utils.recycleadapter.RvListenerImpl;
import com.galravan.photonim.imbase.utils.task.TaskExecutor;
import com.galravan.photonim.imbase.view.listdialog.ListDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab: the entries to the notice lists (comments, likes, hugs, new followers) over the
 * list of chat sessions, which comes from the server page by page (20 a page), less the say-hi
 * sessions (the say-hi screen lists those), and opens the chat on a tap; a long press offers to
 * delete the session.
 */
public class SessionFragment extends BaseTabOptionFragment {

    LinearLayout llNoMsg;
    View ivBack;
    View ll_notify_comment;
    View ll_notify_hug;
    View ll_notify_hug_real;
    View ll_notify_follow;
    TextView notify_comment;
    TextView notify_follow;
    TextView notify_hug;
    TextView notify_hug_real;
    RecyclerView recyclerView;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ArrayList<SessionData> sessions = new ArrayList<>();
    private SessionAdapter sessionAdapter;
    private ListDialogFragment sessionDialogFragment;
    private Unbinder unbinder;
    private int loadedPage;
    private boolean hasMore;
    private boolean loading;

    /** The notice entries: each opens its notice list. */
    public static void handleClick(SessionFragment fragment, View v) {
        IMRouter router = ServiceLocator.get(IMRouter.class);
        int id = v.getId();
        if (id == R.id.ll_notify_comment) {
            router.gotoComment(v.getContext());
        } else if (id == R.id.ll_notify_hug) {
            router.gotoAgree(v.getContext());
        } else if (id == R.id.ll_notify_hug_real) {
            router.gotoHug(v.getContext());
        } else if (id == R.id.ll_notify_follow) {
            router.gotoFollow(v.getContext());
        }
    }

    /** The back arrow, shown when the list stands on its own screen: closes that screen. */
    public static void handleViewClick(SessionFragment fragment, View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void initViews(View view) {
        unbinder = new SessionFragment_ViewBinding(this, view);
        recyclerView = view.findViewById(R.id.recyclerView);
        View.OnClickListener notifyClick = v -> handleClick(this, v);
        ll_notify_comment.setOnClickListener(notifyClick);
        ll_notify_hug.setOnClickListener(notifyClick);
        ll_notify_hug_real.setOnClickListener(notifyClick);
        ll_notify_follow.setOnClickListener(notifyClick);
        ivBack.setOnClickListener(v -> handleViewClick(this, v));
        ivBack.setVisibility(getActivity() instanceof SessionActivity ? View.VISIBLE : View.GONE);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        sessionAdapter = new SessionAdapter(sessions);
        sessionAdapter.setRvListener(new RvListenerImpl() {
            @Override
            public void onClick(View view, Object data, int position) {
                SessionData sessionData = (SessionData) data;
                ChatBaseActivity.startActivity(getActivity(), sessionData.getChatType(), sessionData.getChatWith(), null, sessionData.getNickName(), sessionData.getIcon(), sessionData.getBgColor(), false);
            }

            @Override
            public void onLongClick(View view, Object data, int position) {
                showSessionDialog((SessionData) data);
            }
        });
        recyclerView.setAdapter(sessionAdapter);
        // The next page is asked for when the last row comes into view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= sessions.size() - 1) {
                    loadSessions(loadedPage + 1);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a chat the order may have changed: the list starts again at page 1.
        if (!loading) {
            loadSessions(1);
        }
    }

    /** The first page, when the tab is first shown. */
    @Override
    public void onLoad() {
        if (!loading) {
            loadSessions(1);
        }
    }

    @Override
    public void onDestroyView() {
        if (sessionDialogFragment != null) {
            sessionDialogFragment.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        recyclerView = null;
        super.onDestroyView();
    }

    private void loadSessions(final int page) {
        loading = true;
        IMRepo.INSTANCE.getRemoteSession(page, (JsonContactRecent recent) -> {
            final SessionResult result = toResult(recent);
            main.post(() -> showPage(page, result, recent.ec == 0));
            return result;
        });
    }

    static SessionResult toResult(JsonContactRecent recent) {
        List<SessionData> rows = new ArrayList<>();
        if (recent.ec != 0 || recent.data == null) {
            return new SessionResult(rows, false);
        }
        if (recent.data.lists != null) {
            for (JsonContactRecent.DataBean.ListsBean bean : recent.data.lists) {
                SessionData row = new SessionData(bean.type, bean.userId, bean.nickname, bean.avatar, bean.regTime);
                row.setSayHi(bean.sayHi);
                rows.add(row);
            }
        }
        return new SessionResult(rows, recent.data.remain > 0);
    }

    private void showPage(int page, SessionResult result, boolean ok) {
        loading = false;
        if (recyclerView == null) {
            return;
        }
        // A failed request (not ok) keeps the rows shown.
        if (page == 1 && ok) {
            sessions.clear();
        }
        int shown = sessions.size();
        for (SessionData row : result.getSessions()) {
            if (!row.isSayHi() && !isShown(row)) {
                sessions.add(row);
            }
        }
        loadedPage = page;
        hasMore = result.getHasMore();
        // A page of say-hi rows only adds no row to scroll to: the next page is asked at once.
        if (hasMore && sessions.size() == shown) {
            loadSessions(page + 1);
        }
        sessionAdapter.notifyDataSetChanged();
        boolean empty = sessions.isEmpty();
        llNoMsg.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** Whether the chat is in the list already (a page asked again repeats the rows shown). */
    private boolean isShown(SessionData row) {
        for (SessionData shown : sessions) {
            if (shown.getChatType() == row.getChatType() && TextUtils.equals(shown.getChatWith(), row.getChatWith())) {
                return true;
            }
        }
        return false;
    }

    private void showSessionDialog(final SessionData data) {
        // Only one session dialog is kept open.
        if (sessionDialogFragment != null) {
            sessionDialogFragment.dismiss();
        }
        ArrayList<String> items = new ArrayList<>();
        items.add("\u5220\u9664\u4f1a\u8bdd");
        sessionDialogFragment = ListDialogFragment.getInstance(position -> {
            if (position == 0) {
                deleteSession(data);
            }
        }, items);
        sessionDialogFragment.show(getParentFragmentManager(), "sessiondialog");
    }

    /** Deletes the session on the server; the row goes once the server has taken it. */
    private void deleteSession(final SessionData data) {
        // No page is asked while the server takes the delete: one asked then could begin past a session.
        loading = true;
        TaskExecutor.getInstance().createAsycTask(
                () -> IMRepo.INSTANCE.deleteSession(data.getChatWith(), false, data.getChatType() == 2),
                result -> {
                    loading = false;
                    if (recyclerView != null && result instanceof JsonContactRecent && ((JsonContactRecent) result).ec == 0 && sessions.remove(data)) {
                        sessionAdapter.notifyDataSetChanged();
                        boolean empty = sessions.isEmpty();
                        llNoMsg.setVisibility(empty ? View.VISIBLE : View.GONE);
                        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                        // The server's later pages moved up by the deleted session: the last page shown is asked
                        // again for the session that moved onto it, as the next page would skip that one.
                        if (hasMore) {
                            loadSessions(loadedPage);
                        }
                    }
                });
    }
}
