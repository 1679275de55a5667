/*
 * Sets up push delivery when the app starts. initPush creates three notification channels when the
 * platform supports them and they do not exist yet, picks a device identifier, and initialises the
 * PhotonPushManager singleton with a PushReceiver that handles all later push callbacks.
 * registerAlias then ties the registration to the signed-in user's id. trackTokens is a listener
 * list shared with PushReceiver, whose onToken walks it on every token callback.
 */
package app.push4;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.env.UserSessionProvider;
import app.net.util.DeviceIdentity;
import app.router.ServiceLocator;

import com.galravan.photon.push.PhotonPushManager;
import com.galravan.photon.push.thirdparty.PushLogger;

import prefs.PrefsStore;

import util.TextUtils2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PushChannelInit {
    /**
     * Copy-on-write, so PushReceiver.onToken iterates a snapshot and listeners added during that
     * loop are only called on the next callback; entries must be TokenListener instances because
     * onToken casts each one.
     */
    public static final CopyOnWriteArrayList trackTokens = new CopyOnWriteArrayList();

    public static void initPush(Application application) {
        PhotonPushManager.CHANNEL_MODE = true;
        String checkThirdPushToken = "";
        // Notification channels need API 26; on older releases all three channel blocks are
        // skipped.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) application.getSystemService("notification");
            // A channel is created only when absent, so editing any setting below has no effect on
            // devices where it already exists; this id is also PushReceiver's fallback when a
            // notification has no channel.
            if (notificationManager.getNotificationChannel("com.normelix.gartalor.notification.default") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("com.normelix.gartalor.notification.default", "默认通知", 3);
                notificationChannel.setDescription("消息推送默认通知类别");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(-16776961);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{50, 100});
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager2 = (NotificationManager) application.getSystemService("notification");
            if (notificationManager2.getNotificationChannel("com.normelix.gartalor.notification.msg") == null) {
                // The message channel is the only one of the three given importance 4 and a custom
                // sound, taken from a resource in this package.
                NotificationChannel notificationChannel2 = new NotificationChannel("com.normelix.gartalor.notification.msg", "新消息通知", 4);
                notificationChannel2.setDescription("收到新消息时使用的通知类别");
                notificationChannel2.enableLights(true);
                notificationChannel2.setLightColor(-16776961);
                notificationChannel2.enableVibration(true);
                notificationChannel2.setVibrationPattern(new long[]{50, 100});
                notificationChannel2.setSound(Uri.parse(
                        "android.resource://" + application.getPackageName() + "/2131820546"),
                        new AudioAttributes.Builder().setContentType(4).setUsage(5).build());
                notificationManager2.createNotificationChannel(notificationChannel2);
            }
        }
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager3 = (NotificationManager) application.getSystemService("notification");
            if (notificationManager3.getNotificationChannel("com.normelix.gartalor.notification.others") == null) {
                // Lowest importance of the three channels and the only one with vibration turned
                // off.
                NotificationChannel notificationChannel3 = new NotificationChannel("com.normelix.gartalor.notification.others",
                        "其他通知", 2);
                notificationChannel3.setDescription("其他不重要消息的通知类别");
                notificationChannel3.enableLights(true);
                notificationChannel3.setLightColor(-16776961);
                notificationChannel3.enableVibration(false);
                notificationManager3.createNotificationChannel(notificationChannel3);
            }
        }
        PushLogger.DEBUG = false;
        PhotonPushManager photonPushManager = PhotonPushManager.getInstance();
        // Device identifier: IMEI, then Android ID, then the stored OAID
        if (!TextUtils.isEmpty(DeviceIdentity.deviceId = DeviceIdentity.getImei())) {
            // Each condition also stores its value in DeviceIdentity, so a later source is read
            // only when every earlier one came back empty; for example, with an IMEI present the
            // Android ID and OAID fields are left untouched.
            if (DeviceIdentity.deviceId != null) {
                checkThirdPushToken = DeviceIdentity.deviceId;
            }
        } else if (!TextUtils.isEmpty(DeviceIdentity.androidId = DeviceIdentity.getAndroidId())) {
            if (DeviceIdentity.androidId != null) {
                checkThirdPushToken = DeviceIdentity.androidId;
            }
        } else {
            // The OAID is not computed here; only the value saved under MLN_KIT_OAID is read, with
            // an empty default.
            DeviceIdentity.oaid = PrefsStore.getString("MLN_KIT_OAID", "");
            if (!TextUtils.isEmpty(DeviceIdentity.oaid)) {
                if (DeviceIdentity.oaid != null) {
                    checkThirdPushToken = DeviceIdentity.oaid;
                }
            }
        }
        // When all three sources are empty, init receives the empty string the identifier started
        // as.
        photonPushManager.init(application, "YOUR_PHOTON_PUSH_APP_ID", checkThirdPushToken, new PushReceiver(application));
    }

    public static void registerAlias() {
        // Uses the same singleton that initPush configures; with no user id, no alias is
        // registered.
        String userId = ServiceLocator.get(UserSessionProvider.class).getUserId();
        if (!TextUtils2.isEmpty(userId)) {
            PhotonPushManager.getInstance().registerWithAlias(userId);
        }
    }


    /**
     * onToken takes no arguments, so listeners learn only that a token callback happened, not
     * whether registration succeeded.
     */
    public interface TokenListener {
        void onToken();
    }

}
