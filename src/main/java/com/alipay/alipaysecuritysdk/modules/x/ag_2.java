/*
 * Sends reporting events to the MDAP service fetched once at class load. Each public method fixes
 * a use case and packs its arguments into the string values sent with the upload. Every call ends
 * in the private a(useCase, withSeedInfo, map, strings), which drops a null use case and otherwise
 * passes the use-case ID, seed ID, an optional tag, the map and the values to uploadMdap. Most
 * public entry points are synchronized on the class and swallow any Throwable, so a failed report
 * does not reach their caller.
 */
package com.alipay.alipaysecuritysdk.modules.x;

import com.alipay.alipaysecuritysdk.api.service.MdapService;
import com.alipay.alipaysecuritysdk.api.service.ServiceManager;

import java.util.Map;
import java.util.Objects;

/**
 * 埋点上传接口
 */
public final class ag_2 {
    /**
     * Fetched once when the class is initialised and shared by every report.
     */
    private static final MdapService a = (MdapService) ServiceManager.getService(ServiceManager.TYPE_SERVICE_MDAP);

    /**
     * 上报入口
     *
     * @param simpleVal 上报的内容
     */
    public static void b(ad_2 useCase, String... simpleVal) {
        a(useCase, true, null, simpleVal);
    }

    /**
     * 上报入口
     *
     * @param simpleVal 上报的内容
     */
    public static void a(ad_2 useCase, String... simpleVal) {
        a(useCase, false, null, simpleVal);
    }

    public static synchronized void a(String caller, String token, String utk) {
        ad_2 useCase = ad_2.UC_APDID_LOCAL;
        try {
            // token 非空白为Y，否则为N
            boolean isBlankUtdid = az_2.c(token);
            String status = isBlankUtdid ? "Y" : "N";
            // The checks run in order and the first match wins: a utk with characters outside
            // printable ASCII, then a 24-character all-zero value, then any other 24-character
            // value, then a 32-character value. A null utk or any other length becomes
            // "utk_illegal". For example, a 32-character utk with a non-blank token returns
            // without reporting, while the same utk with a blank token reports "utk_illegal".
            if (utk != null && !az_2.a(utk)) {
                status = "utk_notprint";
            } else if (utk != null && utk.length() == 24 && "000000000000000000000000".equals(utk)) {
                status = "utk_24_zeros";
            } else if (utk != null && utk.length() == 24) {
                status = "utk_utdid";
            } else if (utk != null && utk.length() == 32) {
                if (isBlankUtdid) {
                    return;
                }
                status = "utk_illegal";
            } else {
                status = "utk_illegal";
            }
            a(useCase, false, null, caller, status, isBlankUtdid ? "Y" : "N");
        } catch (Throwable tr) {
        }
    }

    public static synchronized void b(String callPkgName, String callAction, String callResult) {
        ad_2 useCase = ad_2.UC_EDGE_SAFE_STORE;
        Objects.toString(useCase);
        try {
            a(useCase, false, null, callPkgName, callAction, callResult);
        } catch (Throwable tr) {
        }
    }

    public static synchronized void c(String pkgName, String action, String extra) {
        try {
            a(ad_2.UC_SCP_EVENT_FRAMEWORK_RESULT, true, null, pkgName, action, extra);
        } catch (Throwable tr) {
        }
    }

    public static synchronized void a(ad_2 useCase, String key) {
        // Null or blank keys are not reported; otherwise "Info" is sent ahead of the key.
        if (az_2.b(key)) {
            return;
        }

        try {
            a(useCase, true, null, "Info", key);
        } catch (Throwable tr) {
        }
    }

    public static synchronized void a(String apdid) {
        try {
            a(ad_2.UC_APDID, true, null, apdid);
        } catch (Throwable tr) {
        }
    }

    public static void a(String key, String extra) {
        try {
            // A trailing null fills the third value slot, so this report has three values like its
            // neighbours.
            a(ad_2.UC_SC_ERRORS, false, null, key, extra, null);
        } catch (Throwable tr) {
        }
    }

    public static synchronized void d(String caller, String extra, String target) {
        try {
            a(ad_2.UC_DYNAMIC_TIMER_DETECT, true, null, caller, extra, target);
        } catch (Throwable tr) {
        }
    }

    public static synchronized void a(String caller, String target, String info, Map res) {
        try {
            a(ad_2.UC_DYNAMIC_DETECT_RESULT, true, res, caller, target, info);
        } catch (Throwable tr) {
        }
    }

    public static synchronized void b(String caller, String target, String info, Map<String, String> res) {
        try {
            a(ad_2.UC_DEVICE_COLOR_INFO, true, res, caller, target, info);
        } catch (Throwable tr) {
        }
    }

    /**
     * 采样上报接口
     *
     * @param prob   采样百分比
     * @param caller 调用方
     * @param res    附加的键值信息
     */
    public static synchronized void a(double prob, String caller, String target, String info, Map<String, String> res) {
        try {
            ad_2 useCase = ad_2.UC_SCP_EVENT_FRAMEWORK_RESULT;
            // prob is a percentage and Math.random() lies in [0,1). With prob 25 the comparison is
            // against 0.25, so about one call in four is reported; 0 or less never reports and 100
            // or more always does.
            boolean sampled = (Math.random() < (prob / 100));
            if (sampled) {
                a(useCase, true, res, caller, target, info);
            }
        } catch (Throwable tr) {
        }
    }

    private static void a(ad_2 useCase, boolean withSeedInfo, Map<String, String> simpleMap, String... strings)
    {
        if (null == useCase) {
            return;
        }
        // The "securityedgefeature" tag is sent only when withSeedInfo is true; otherwise null is
        // passed in its place.
        a.uploadMdap("", useCase.getUseCaseID(), useCase.getSeedID(), withSeedInfo ? "securityedgefeature" : null, simpleMap, strings);
    }
}
