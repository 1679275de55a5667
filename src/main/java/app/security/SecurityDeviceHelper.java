/*
 * Finds a device-security SDK, either as classes bundled with the app or by name at runtime, and
 * keeps its class, singleton and methods in static fields. It then starts the SDK, reads a session
 * token and forwards data through it. init must run first: before it, getDeviceToken returns its
 * default and reportData does nothing. Every failure is caught, and when
 * SgomInfoManager.sReportCrash is set it gets a report tagged securityDevcie with the stack trace;
 * no method throws to its caller.
 */
package app.security;

import android.content.Context;
import android.util.Log;

import com.alipay.zoloz.toyger.SgomInfoManager;

import face.security.device.api.FaceSecDevice;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class SecurityDeviceHelper
{
    /**
     * deviceClass and listenerClass are set once by init; the start step and every reflective
     * lookup need deviceClass to be non-null.
     */
    public static Class<?> deviceClass;
    public static Object deviceInstance;
    public static Class<?> listenerClass;
    public static Method lpMethod;
    public static Method lxMethod;
    /**
     * Set after the first init whatever the lookups found, so later init calls skip class
     * discovery and only retry the start step.
     */
    public static boolean initialized;

    public static String getDeviceToken()
    {
        String result = "";
        SgomInfoManager.IReport cb = SgomInfoManager.sReportCrash;
        if (deviceClass != null && deviceInstance != null)
        {
            try
            {
                // getSession is found and called by reflection, and its result's public code and
                // session fields are read the same way. A missing member or a non-Integer code
                // lands in the catch below and leaves the default result.
                Method session = deviceClass.getMethod("getSession");
                Object sessionObj = session.invoke(deviceInstance);
                if (sessionObj != null)
                {
                    Field code = sessionObj.getClass().getField("code");
                    int codeInt = (Integer) code.get(sessionObj);
                    Field tknFld = sessionObj.getClass().getField("session");
                    // String.valueOf turns a null session field into the text null, which is then
                    // returned and reported.
                    String tkn = String.valueOf(tknFld.get(sessionObj));
                    // Example: code 10000 with token abc gives abc, and code 500 with token abc
                    // also gives abc.
                    result = 10000 == codeInt
                            ? tkn
                            : (!tkn.isEmpty() ? tkn : "");
                    if (cb != null)
                    {
                        String codeStr = String.valueOf(codeInt);
                        cb.onReport(
                                "securityDevcie",
                                "code",
                                codeStr,
                                "deviceToken",
                                tkn
                        );
                    }
                }
                else if (cb != null)
                {
                    cb.onReport(
                            "securityDevcie",
                            "getSessionError",
                            "Security session is null."
                    );
                }
            }
            catch (Throwable th)
            {
                if (cb != null)
                {
                    String stack = Log.getStackTraceString(th);
                    cb.onReport(
                            "securityDevcie",
                            "getSessionError",
                            stack
                    );
                }
            }
        }
        return result;
    }

    public static void init(Context ctx, boolean useIPv6)
    {
        SgomInfoManager.IReport cb = SgomInfoManager.sReportCrash;
        if (!initialized)
        {
            Class<?> devClz = null;
            Class<?> listener = null;
            boolean bundled = false;
            try
            {
                if (false)
                {
                    throw new ClassNotFoundException();
                }
                devClz = FaceSecDevice.class;
                // reading a static field makes sure the bundled SDK class is loaded
                int i = FaceSecDevice.a;
            }
            catch (ClassNotFoundException cnf)
            {
                devClz = null;
            }
            // bundled becomes true only when both the bundled device class and its listener class
            // resolve; otherwise the by-name lookup below runs.
            if (devClz != null)
            {
                try
                {
                    if (false)
                    {
                        throw new ClassNotFoundException();
                    }
                    listener = face.security.device.api.SecurityInitListener.class;
                    bundled = true;
                }
                catch (ClassNotFoundException cnf)
                {
                    // bundled stays false here, so the block below still runs and replaces this
                    // value when SecurityDevice is found.
                    devClz = FaceSecDevice.class;
                }
            }
            if (!bundled)
            {
                // try to init dynamically
                try
                {
                    // If the first lookup fails, devClz keeps its earlier value; if only the
                    // second fails, devClz is SecurityDevice. Either way listener becomes null,
                    // which blocks the start step below.
                    devClz = Class.forName("net.security.device.api.SecurityDevice");
                    listener = Class.forName("net.security.device.api.SecurityInitListener");
                }
                catch (ClassNotFoundException e)
                {
                    if (cb != null)
                    {
                        String stack = Log.getStackTraceString(e);
                        cb.onReport(
                                "securityDevcie",
                                "initError",
                                stack
                        );
                    }
                    listener = null;
                }
            }

            deviceClass = devClz;
            listenerClass = listener;

            if (deviceClass != null)
            {
                try
                {
                    // getInstance is called as a static method. The lookups run in order, so a
                    // failure at getInstance leaves deviceInstance and both methods null, and a
                    // missing lx leaves lpMethod null.
                    Method getInstance = deviceClass.getMethod("getInstance");
                    deviceInstance = getInstance.invoke(null);
                    lxMethod = deviceClass.getMethod("lx");
                    lpMethod = deviceClass.getMethod("lp", int.class, String.class);
                }
                catch (Throwable t)
                {
                    if (cb != null)
                    {
                        String stack = Log.getStackTraceString(t);
                        cb.onReport(
                                "securityDevcie",
                                "initError",
                                stack
                        );
                    }
                }
            }
            initialized = true;
        }

        // The start step needs the class, the listener type, the context and the instance, and it
        // runs on every init call, not just the first.
        if (deviceClass != null && listenerClass != null
                && ctx != null && deviceInstance != null)
        {
            try
            {
                String namespace = "YOUR_SECURITY_APP_KEY";
                Method init = deviceClass.getMethod(
                        "initWithOptions",
                        Context.class,
                        String.class,
                        Map.class,
                        listenerClass
                );
                // The options stay null unless useIPv6 is set, in which case the map holds IPv6
                // set to 1.
                Map<String, String> optsMap = null;
                if (useIPv6)
                {
                    optsMap = new HashMap<>();
                    optsMap.put("IPv6", "1");
                }
                // Passes null as the listener argument.
                init.invoke(
                        deviceInstance,
                        ctx,
                        namespace,
                        optsMap,
                        null
                );
            }
            catch (Throwable t)
            {
                // Any failure of initWithOptions, whether the method is missing or it throws,
                // falls back to init without options. Only a failure of this fallback is reported,
                // so the first error is dropped.
                try {
                    Method function = deviceClass.getMethod("init", Context.class, String.class, listenerClass);
                    function.invoke(deviceInstance, ctx, "YOUR_SECURITY_APP_KEY", null);
                }catch (Throwable e )
                {
                    if (cb != null)
                    {
                        String stack = Log.getStackTraceString(e);
                        cb.onReport(
                                "securityDevcie",
                                "initError",
                                stack
                        );
                    }
                }

            }
        }
    }

    /**
     * Does nothing until init has set deviceInstance and lpMethod; it calls lp with code and data
     * and reports failures as lpError.
     */
    public static void reportData(int code, String data)
    {
        SgomInfoManager.IReport cb = SgomInfoManager.sReportCrash;
        if (deviceInstance != null && lpMethod != null)
        {
            try
            {
                lpMethod.invoke(deviceInstance, code, data);
            }
            catch (Throwable th)
            {
                if (cb != null)
                {
                    String stack = Log.getStackTraceString(th);
                    cb.onReport(
                            "securityDevcie",
                            "lpError",
                            stack
                    );
                }
            }
        }
    }
}
