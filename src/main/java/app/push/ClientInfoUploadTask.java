/*
 * Runnable that, when DeviceUtils reports no restriction and DeviceIdProvider reports support,
 * builds a "client_info_update" PushCommand and sends it through SyncController as a Notification
 * message. The command carries the app id, the user id and a params map of device identifiers plus
 * an optional space id.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import app.device.MediaUtils;
import app.push2.DeviceIdProvider;
import face.util.DeviceUtils;
import pushcore.MessageType;
import pushcore.PushCommand;
import pushcore.PushConstants;
import prefs.SpUtils;

import java.util.HashMap;

public final class ClientInfoUploadTask implements Runnable
{
    @Override
    public void run()
    {
        if(!DeviceUtils.isRestricted())
        {
            Context appContext = com.xiaomi.mipush.sdk.b.a;
            String  region     = PushConstants.REGION;
            if(DeviceIdProvider.getInstance(com.xiaomi.mipush.sdk.b.a).isSupported())
            {
                PushCommand    command = new PushCommand();

                // The app id comes from the shared AppConfigs settings, and the user id from
                // SpUtils.
                AppConfigs appConfigs = AppConfigs.getInstance(com.xiaomi.mipush.sdk.b.a);
                command.appId = appConfigs.settings.appId;
                command.command = "client_info_update";
                command.userId = SpUtils.getUserId();
                command.params = new HashMap<>();
                String  device_info = null;
                String  imei_md5 = "";
                String  android_id;

                if(!TextUtils.isEmpty(device_info))
                {
                    imei_md5 += MediaUtils.md5(device_info);
                }

                android_id = null;
                if(!TextUtils.isEmpty(imei_md5) && !TextUtils.isEmpty(android_id))
                {
                    imei_md5 = androidx.appcompat.widget.a_2.k(imei_md5, "," + null);
                }
                if(!TextUtils.isEmpty(imei_md5))
                {
                    command.params.put("imei_md5", imei_md5);
                }

                // The provider writes its own id entries into the same params map.
                DeviceIdProvider.getInstance(com.xiaomi.mipush.sdk.b.a).fillIdParams(command.params);

                // A negative space id is left out; 0 and above go in as a decimal string.
                int space_id = PushConstants.getSpaceId();
                if(space_id >= 0)
                {
                    command.params.put("space_id", Integer.toString(space_id));
                }
                // Dispatch goes through the per-context SyncController singleton.
                SyncController.getInstance(com.xiaomi.mipush.sdk.b.a).send(command, MessageType.Notification, false, null);
            }
        }
    }
}
