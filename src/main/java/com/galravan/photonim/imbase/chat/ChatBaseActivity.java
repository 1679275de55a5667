package com.galravan.photonim.imbase.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photonim.imbase.R;

/**
 * The chat screen with one user (ChatSingleActivity) or a group: its header shows the chat's name
 * and the info button leads to what the subclass offers about the other side. Opened through
 * startActivity with the chat's kind (1 single, 2 group) and who it is with.
 */
public abstract class ChatBaseActivity extends AppCompatActivity {

    public static final String KEY_CHAT_TYPE = "chatType";
    public static final String KEY_CHAT_WITH = "chatWith";
    public static final String KEY_NICK_NAME = "nickName";
    public static final String KEY_ICON = "icon";
    public static final String KEY_BG_COLOR = "bgColor";
    public static final String KEY_FROM_SAY_HI = "fromSayHi";
    public static final String KEY_INPUT_HINT = "inputHint";

    protected int chatType;
    protected String chatWith;
    protected String nickName;
    protected String singleChatUserIcon;
    protected String bgColor;
    protected boolean fromSayHi;
    protected String inputHint;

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

    /** The header's buttons: back closes the chat, info shows what the subclass offers. */
    public static void handleClick(ChatBaseActivity activity, View v) {
        if (v.getId() == R.id.ivChatBack) {
            activity.finish();
        } else if (v.getId() == R.id.ivChatInfo) {
            activity.onInfoClick();
        }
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
        TextView title = findViewById(R.id.tvChatTitle);
        // Without a nick name the header shows whom the chat is with.
        title.setText(TextUtils.isEmpty(nickName) ? chatWith : nickName);
        findViewById(R.id.ivChatBack).setOnClickListener(v -> handleClick(this, v));
        findViewById(R.id.ivChatInfo).setOnClickListener(v -> handleClick(this, v));
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
