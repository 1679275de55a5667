/*
 * Holds the crash report's basic device, app and user data, building it lazily on first request
 * from Global's context and strategy plus CrashUtil, RootUtils and RomUtil queries. Each setter
 * stores its value in a field and also pushes it into the built info if one exists, so values
 * given before or after the first build both end up in it. Every setter and the builder are
 * synchronized on the instance, so a value cannot be missed while the info is being built.
 */
package com.mm.rifle;

import android.content.Context;
import android.os.Build;

public class CommonInfo {
    private BasicInfo basicInfo;
    private String userId;
    private UserAttributes userAttributes = new UserAttributes();
    private String androidId;
    private long startTimeMillis;

    public synchronized BasicInfo getBasicInfo() {
        // Built once; later calls return the same object. Global.context must be set by then,
        // since getPackageName is called on it directly.
        if (basicInfo == null) {
            basicInfo = new BasicInfo();
            UserStrategy strategy = Global.strategy;
            Context context = Global.context;
            String packageName = context.getPackageName();
            String processName = CrashUtil.getProcessName(Global.context);
            String versionName = CrashUtil.getVersionName(Global.context, Global.strategy);
            String versionCode = CrashUtil.getVersionCode(Global.context, Global.strategy);
            String systemVersionName = CrashUtil.getSdkVersionName();
            int systemVersionCode = CrashUtil.getSdkVersionInt();
            String architecture = Build.CPU_ABI;
            String model = CrashUtil.getModle();
            String manufacturer = CrashUtil.getManufacturer();
            // A null userId, deviceId or channel is left unset here rather than written as null;
            // the later setters can still fill userId and deviceId in.
            if (this.userId != null) {
                this.basicInfo.setUserId(this.userId);
            }
            this.basicInfo.setStartTimeMillis(this.startTimeMillis);
            this.basicInfo.setUserAttributes(this.userAttributes.getUserAttributes());
            this.basicInfo.setPackageName(packageName);
            this.basicInfo.setProcess(processName);
            this.basicInfo.setVersionName(versionName);
            this.basicInfo.setVersionCode(versionCode);
            this.basicInfo.setSystemVersionName(systemVersionName);
            this.basicInfo.setSystemVersionCode(systemVersionCode);
            this.basicInfo.setArchitecture(architecture);
            this.basicInfo.setModel(model);
            this.basicInfo.setManufacturer(manufacturer);
            if (strategy != null && strategy.getChannel() != null) {
                this.basicInfo.setChannel(strategy.getChannel());
            }
            if (this.androidId != null) {
                this.basicInfo.setDeviceId(this.androidId);
            }
            this.basicInfo.setRoot(RootUtils.isDeviceRooted());
            this.basicInfo.setMappingMD5(CrashUtil.getMappingMD5(Global.context));
            this.basicInfo.setSDKVersionNumber(2002007L);
            // A Throwable from this step is logged only when the strategy enables the native
            // collector; either way the build goes on to the ROM and filter fields.
            try {
                this.basicInfo.setNativeSDKVersionNumber(1001009L);
            } catch (Throwable throwable) {
                if (Global.strategy.isEnableNativeCollector()) {
                    CrashLog.e("do not find native lib");
                    CrashLog.printErrStackTrace(throwable);
                }
            }
            this.basicInfo.setRom(RomUtil.getName());
            this.basicInfo.setFilter(context.getPackageName());
        }
        return basicInfo;
    }

    public long getStartTimeMillis() {
        return this.startTimeMillis;
    }

    public String getUserId() {
        return this.userId;
    }

    public synchronized void putUserKeyValue(String key, String value) {
        // Both overloads re-set the whole attribute set on the built info after adding the pair,
        // keeping it in step with userAttributes.
        userAttributes.putUserKeyValue(key, value);
        if (basicInfo != null) {
            basicInfo.setUserAttributes(userAttributes.getUserAttributes());
        }
    }

    /**
     * Stored even before the first build, which reads androidId when it runs.
     */
    public synchronized void setDeviceId(String strDeviceId) {
        androidId = strDeviceId;
        if (basicInfo != null) {
            basicInfo.setDeviceId(strDeviceId);
        }
    }

    public synchronized void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
        if (basicInfo != null) {
            basicInfo.setStartTimeMillis(startTimeMillis);
        }
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
        if (basicInfo != null) {
            basicInfo.setUserId(userId);
        }
    }

    public synchronized void putUserKeyValue(String key, Number value) {
        userAttributes.putUserKeyValue(key, value);
        if (basicInfo != null) {
            basicInfo.setUserAttributes(userAttributes.getUserAttributes());
        }
    }
}
