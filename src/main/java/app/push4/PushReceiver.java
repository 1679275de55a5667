/*
 * Receives every callback from the push manager set up in PushChannelInit.initPush. It logs
 * commands and tokens, notifies the listeners in PushChannelInit.trackTokens, and refreshes the
 * follow widget on a specific pass-through message. Before a notification is shown it fills in a
 * missing channel and suppresses the notification while a single chat is in the foreground. The
 * vendor flags enable every push channel except Meizu.
 */
package app.push4;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.dialog2.ActivityLifecycleTracker;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.push.PushMessageReceiver;
import com.galravan.photon.push.msg.MoMessage;
import com.galravan.photon.push.notification.MoNotify;
import com.galravan.photonim.imbase.chat.ChatSingleActivity;
import com.normelix.gartalor.R;

import java.util.Iterator;

public final class PushReceiver extends PushMessageReceiver {
    /**
     * Context used for the widget lookup and broadcast; notifications themselves go through the
     * superclass.
     */
    public final Application application;

    public PushReceiver(Application context) {
        this.application = context;
    }

    @Override
    public void onCommand(int i, int i2, String str) {
        // A zero second argument logs a fixed received message; any other value logs the message
        // text.
        if (i2 == 0) {
            MDLog.i("yo-push", "收到透传消息");
        } else {
            MDLog.i("yo-push", "message : " + str);
        }
    }

    @Override
    public void onReceivePassThroughMessage(MoMessage moMessage) {
        super.onReceivePassThroughMessage(moMessage);
        // Only this exact text triggers a widget refresh; other pass-through messages get the
        // superclass handling alone.
        if (moMessage.text.equals("sendFollowItemPush")) {
            Context context = this.application;
            int[] appWidgetIds = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, FollowAppWidget.class));
            // The update broadcast is sent only when at least one FollowAppWidget instance is
            // placed, so nothing is sent when the widget is absent.
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                Intent intent = new Intent(context, FollowAppWidget.class);
                intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                intent.putExtra("widget_type", "FollowAppWidget");
                context.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onToken(int i, String str, String str2) {
        MDLog.i("yo-push", str);
        // Listeners are notified before the result code is checked, so they run on failed
        // registrations too.
        Iterator it = PushChannelInit.trackTokens.iterator();
        while (it.hasNext()) {
            PushChannelInit.TokenListener tokenListener = (PushChannelInit.TokenListener) it.next();
            tokenListener.onToken();
        }
        // A code of 0 is logged as success; any other code logs the error text from str2.
        if (i == 0) {
            MDLog.i("yo-push", "push注册成功");
        } else {
            MDLog.e("yo-push", str2);
        }
    }

    @Override
    public int getSmallIcon(String str) {
        // Every notification uses the launcher icon, whatever str holds.
        return R.mipmap.ic_launcher;
    }

    @Override
    public boolean onNotificationShow(MoNotify moNotify) {
        MDLog.i("yo-push", "通知栏展示调用前");
        // Notifications without a channel fall back to the default channel that initPush creates.
        if (TextUtils.isEmpty(moNotify.channelId)) {
            moNotify.channelId = "com.normelix.gartalor.notification.default";
        }
        // The foreground activity is looked up through ActivityLifecycleTracker; with no current
        // key or no record it stays null, the instanceof test below fails and the notification is
        // shown.
        Activity activity = null;
        if (ActivityLifecycleTracker.currentActivityKey != null) {
            ActivityLifecycleTracker.ActivityRecord activityRecord = ActivityLifecycleTracker.activityRecords.get(
                    ActivityLifecycleTracker.currentActivityKey);
            if (activityRecord != null) {
                activity = activityRecord.activity;
            }
        }
        // Suppress push notifications while a single chat is in the foreground
        if (activity instanceof ChatSingleActivity) {
            return true;
        }
        return super.onNotificationShow(moNotify);
    }

    @Override
    public boolean onNotificationMessageClicked(MoNotify moNotify) {
        // A null notification skips the log line but is still passed to the superclass.
        if (moNotify == null) {
            return super.onNotificationMessageClicked(null);
        }
        MDLog.i("yo-push", "通知栏点击：" + moNotify);
        return super.onNotificationMessageClicked(moNotify);
    }

    @Override
    public boolean isHuaweiPushOpen() {
        return true;
    }

    @Override
    public boolean isMiPushOpen() {
        return true;
    }

    @Override
    public boolean isOppoPushOpen() {
        return true;
    }

    @Override
    public boolean isVivoPushOpen() {
        return true;
    }

    @Override
    public boolean isMeizuPushOpen() {
        return false;
    }

    @Override
    public boolean isHonorPushOpen() {
        return true;
    }
}
