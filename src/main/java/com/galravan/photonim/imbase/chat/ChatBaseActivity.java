package com.galravan.photonim.imbase.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.ChatActionHandler;
import app.env.UserSessionProvider;
import app.net.GartalorApi;
import app.router.ServiceLocator;

import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photonim.imbase.IMReceiveHelper;
import com.galravan.photonim.imbase.IMRouter;
import com.galravan.photonim.imbase.ImBaseBridge;
import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.chat.adapter.chat.ChatActivitiesShareItemLeft;
import com.galravan.photonim.imbase.chat.adapter.chat.ChatActivitiesShareItemRight;
import com.galravan.photonim.imbase.chat.adapter.chat.ChatHerTownHelperBannerItem;
import com.galravan.photonim.imbase.chat.adapter.chat.ChatHerTownHelperTextItem;
import com.galravan.photonim.imbase.chat.adapter.chat.ChatNormalLeftItem;
import com.galravan.photonim.imbase.chat.adapter.chat.ChatNormalRightItem;
import com.galravan.photonim.imbase.chat.ichat.IChatView;
import com.galravan.photonim.imbase.net.IMApi;
import com.galravan.photonim.imbase.net.ProfileData;
import com.galravan.photonim.imbase.net.UserProfileData;
import com.galravan.photonim.imbase.utils.event.IMMessageEvent;
import com.galravan.photonim.imbase.utils.recycleadapter.RvBaseAdapter;
import com.galravan.photonim.imbase.utils.recycleadapter.RvListenerImpl;
import com.galravan.photonim.imbase.view.TitleBar;
import com.normelix.gartalor.net.ApiResponse;
import com.ralrarix.mln.kit.wrapper_fundamental.view.RoundSurfaceView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The chat screen with one user (ChatSingleActivity) or a group: the header with the chat's name
 * (the other user's nick, fetched when the opener has none), the message list and the input with
 * its send button. Its views and clicks are bound by ChatBaseActivity_ViewBinding. Opened through
 * startActivity with the chat's kind (1 single, 2 group) and who it is with.
 */
public abstract class ChatBaseActivity extends AppCompatActivity implements IChatView {

    public static final String KEY_CHAT_TYPE = "chatType";
    public static final String KEY_CHAT_WITH = "chatWith";
    public static final String KEY_NICK_NAME = "nickName";
    public static final String KEY_ICON = "icon";
    public static final String KEY_BG_COLOR = "bgColor";
    public static final String KEY_FROM_SAY_HI = "fromSayHi";
    public static final String KEY_INPUT_HINT = "inputHint";

    TitleBar titleBar;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    RoundSurfaceView roundSurfaceView;

    protected int chatType;
    protected String chatWith;
    protected String nickName;
    protected String singleChatUserIcon;
    protected String bgColor;
    protected boolean fromSayHi;
    protected String inputHint;

    private EditText etInput;
    private Unbinder unbinder;
    private final List<ChatData> messages = new ArrayList<>();
    private RvBaseAdapter adapter;
    private final ChatModel chatModel = new ChatModel();
    private ChatPresenter presenter;

    public static void startActivity(Context context, int chatType, String chatWith, Bundle extras, String nickName, String icon, String bgColor, boolean fromSayHi) {
        startActivity(context, chatType, chatWith, extras, nickName, icon, bgColor, fromSayHi, "");
    }

    /** extras (may be null) go into the intent as well, for the subclass to read. */
    public static void startActivity(Context context, int chatType, String chatWith, Bundle extras, String nickName, String icon, String bgColor, boolean fromSayHi, String inputHint) {
        Intent intent = new Intent(context, ChatSingleActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(KEY_CHAT_TYPE, chatType);
        intent.putExtra(KEY_CHAT_WITH, chatWith);
        intent.putExtra(KEY_NICK_NAME, nickName);
        intent.putExtra(KEY_ICON, icon);
        intent.putExtra(KEY_BG_COLOR, bgColor);
        intent.putExtra(KEY_FROM_SAY_HI, fromSayHi);
        intent.putExtra(KEY_INPUT_HINT, inputHint);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The header's buttons: back closes the chat, the right one shows what the subclass offers. */
    public static void handleClick(ChatBaseActivity activity, View v) {
        if (v == activity.titleBar.getLeftView()) {
            activity.finish();
        } else if (v == activity.titleBar.getRightView()) {
            activity.onInfoClick();
        }
    }

    /** Pull to refresh: the chat's messages are loaded again. */
    public static void handleRefresh(ChatBaseActivity activity) {
        activity.loadHistory();
    }

    /** A message's delete, chosen on its long-press dialog: the message goes, on the server and from the list. */
    public static void deleteMessage(ChatBaseActivity activity, ChatData data) {
        activity.chatModel.deleteMsg(data, new ChatPresenterCallback(activity.presenter));
    }

    /** A message shown without the sender's avatar: the sender's profile is fetched. */
    public static void handleGetUserInfo(ChatBaseActivity activity, ChatData data) {
        activity.fetchProfile(data.getFrom());
    }

    public abstract boolean isGroup();

    /** The avatar shown beside message: the sender's. */
    public abstract String getChatIcon(PhotonIMMessage photonIMMessage);

    /** The header's info button. */
    public abstract void onInfoClick();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        chatType = intent.getIntExtra(KEY_CHAT_TYPE, 1);
        chatWith = nonNull(intent.getStringExtra(KEY_CHAT_WITH));
        nickName = nonNull(intent.getStringExtra(KEY_NICK_NAME));
        singleChatUserIcon = nonNull(intent.getStringExtra(KEY_ICON));
        bgColor = nonNull(intent.getStringExtra(KEY_BG_COLOR));
        fromSayHi = intent.getBooleanExtra(KEY_FROM_SAY_HI, false);
        inputHint = nonNull(intent.getStringExtra(KEY_INPUT_HINT));

        setContentView(R.layout.activity_chat);
        unbinder = ButterKnife.bind(this);
        etInput = findViewById(R.id.etInput);
        etInput.setHint(inputHint);
        titleBar.setTitle(nickName);
        titleBar.getLeftView().setOnClickListener(new ClickDispatcher(0, this));
        titleBar.getRightView().setOnClickListener(new ClickDispatcher(0, this));
        // Without a nick from the opener, the header waits for the other user's profile.
        if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(singleChatUserIcon)) {
            fetchProfile(chatWith);
        }

        ChatBaseActivityCallback callback = new ChatBaseActivityCallback(this);
        adapter = new RvBaseAdapter(messages);
        adapter.addItemType(new ChatNormalLeftItem(null, callback));
        adapter.addItemType(new ChatNormalRightItem(null));
        adapter.addItemType(new ChatActivitiesShareItemLeft(null));
        adapter.addItemType(new ChatActivitiesShareItemRight(null));
        adapter.addItemType(new ChatHerTownHelperTextItem(null));
        adapter.addItemType(new ChatHerTownHelperBannerItem(null));
        adapter.setRvListener(new RvListenerImpl() {
            @Override
            public void onLongClick(View view, Object data, int position) {
                ChatData chatData = (ChatData) data;
                String text = nonNull(chatData.getContent());
                ServiceLocator.get(IMRouter.class).openChatReportOrDeleteDialog(chatData.getMsgId(), chatData.getFrom(), text,
                        !text.isEmpty(), new ChatActionHandler(0, ChatBaseActivity.this, chatData));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(callback);
        presenter = isGroup() ? new ChatGroupPresenter(this) : new ChatSinglePresenter(this);
        EventBus.getDefault().register(this);
        loadHistory();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        unbinder.unbind();
        super.onDestroy();
    }

    private void loadHistory() {
        List<ChatData> received = new ArrayList<>();
        for (PhotonIMMessage message : IMReceiveHelper.getInstance().findMessages(chatWith)) {
            received.add(ChatModel.fromMessage(message, getChatIcon(message)));
        }
        chatModel.loadHistory(chatWith, received, new ChatPresenterCallback(presenter));
    }

    @Override
    public void loadHistory(List list, Map map) {
        swipeRefreshLayout.setRefreshing(false);
        // A message received while the history loaded is shown but may be missing from it: it stays, last.
        List<ChatData> received = new ArrayList<>();
        for (ChatData shown : messages) {
            if (!map.containsKey(shown.getMsgId())) {
                received.add(shown);
            }
        }
        messages.clear();
        messages.addAll(list);
        messages.addAll(received);
        showMessages();
    }

    @Override
    public void deleteMsgs(ArrayList list, String s) {
        messages.removeAll(list);
        showMessages();
    }

    @Override
    public void revertResult(ChatData data, int code, String message) {
        showMessages();
    }

    private void showMessages() {
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    /** A message the IM received: one of this chat joins the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(IMMessageEvent event) {
        PhotonIMMessage message = event.getMessage();
        if (message.body == null || !chatWith.equals(message.chatWith)) {
            return;
        }
        ChatData data = ChatModel.fromMessage(message, getChatIcon(message));
        ChatModel.handleChatDataTask(chatModel, data);
        messages.add(data);
        showMessages();
    }

    /** Fetches a user's profile: the other user's nick and avatar go to the header and the rows. */
    private void fetchProfile(String userId) {
        GartalorApi.createService(IMApi.class).getProfile(Collections.singletonMap("remoteIds", userId))
                .enqueue(new Callback<ApiResponse<ProfileData>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<ProfileData>> call, Response<ApiResponse<ProfileData>> response) {
                        // Retrofit answers on the main thread only on a device's runtime: the answer is handled there.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            runOnUiThread(() -> onResponse(call, response));
                            return;
                        }
                        ApiResponse<ProfileData> body = response.body();
                        UserProfileData user = body == null || body.data() == null ? null : body.data().getUserMap().get(userId);
                        if (user == null || isDestroyed()) {
                            return;
                        }
                        if (userId.equals(chatWith)) {
                            if (TextUtils.isEmpty(nickName)) {
                                nickName = user.getProfile().getNick();
                                titleBar.setTitle(nickName);
                            }
                            singleChatUserIcon = user.getProfile().getAvatarUrl();
                        }
                        // Rows are redrawn only when an avatar was filled in: a sender with none would be asked for again.
                        String avatar = user.getProfile().getAvatarUrl();
                        boolean filled = false;
                        for (ChatData data : messages) {
                            if (userId.equals(data.getFrom()) && TextUtils.isEmpty(data.getIcon()) && !TextUtils.isEmpty(avatar)) {
                                data.setIcon(avatar);
                                filled = true;
                            }
                        }
                        if (filled) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<ProfileData>> call, Throwable t) {
                    }
                });
    }

    /** A tap on the input or around it: the input takes the keyboard. */
    void onInputClick() {
        etInput.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etInput, 0);
    }

    /** The extra button: the keyboard goes, to leave the room below the list to the extras. */
    void onExtraClick() {
        etInput.clearFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }

    /** Sends the typed text to the other side; blank text is not sent. */
    void onSendMsgClick() {
        String text = etInput.getText().toString();
        if (text.trim().isEmpty()) {
            return;
        }
        String me = ServiceLocator.get(UserSessionProvider.class).getUserId();
        ChatData data = new ChatData.Builder().msgId(UUID.randomUUID().toString()).chatType(chatType)
                .chatWith(chatWith).from(me).to(chatWith).icon(ImBaseBridge.getInstance().getMyIcon())
                .time(System.currentTimeMillis()).msgType(1).itemType(2).content(text).build();
        etInput.setText("");
        messages.add(data);
        chatModel.sendTextMsg(data, this::showMessages);
        showMessages();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
