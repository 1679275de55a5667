/*
 * Holds process-wide IM state in a lazily created singleton: the user id, token and environment,
 * and a mode flag read by the address and API choosers. It also keeps a table of pending requests
 * keyed by sequence id, a small cache of recent message ids for duplicate detection, and the
 * common listener that supplies hosts and the app version. The static synchronized methods and the
 * double-checked creation lock the same class monitor, so table and cache updates made through
 * them run one at a time.
 */
package com.galravan.photon.im;

import android.text.TextUtils;

import com.galravan.photon.im.util.IMLog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class IMGlobalState {

    /** 全局存储实例对象 */
    private static volatile IMGlobalState instance;
    /** 最近消息id缓存 */
    private static ConcurrentLinkedQueue<String> recentMessageIds = new ConcurrentLinkedQueue<>();

    private volatile String token = "";
    private volatile String userId = "";
    private volatile int env;
    private volatile int mode = 0;
    /**
     * A LinkedHashMap, so iteration keeps insertion order; snapshots are shallow copies, while
     * getPendingRequests hands out the live map itself.
     */
    private volatile HashMap<String, PendingRequest> pendingRequests;
    private PhotonIMClient.PhotonIMCommonListener commonListener;

    public static synchronized int getMode() {
        return getInstance().mode;
    }

    public static String getUserId() {
        return getInstance().userId;
    }

    public static synchronized void setMode(int mode) {
        getInstance().mode = mode;
    }

    /**
     * Returns true when the id is already cached. Otherwise, at 100 stored ids the oldest is
     * dropped first, e.g. the 101st distinct id evicts the first and leaves 100. An empty or null
     * id is never stored and returns false, yet at capacity it still evicts the oldest.
     */
    public static synchronized boolean checkAndCacheMessageId(String msgId) {
        int cacheSize = 100;
        IMLog.logWarn("PIM_INFO", "cacheMessageQueue.size = " + recentMessageIds.size());
        if (recentMessageIds.contains(msgId)) {
            IMLog.logWarn("PIM_INFO", "cacheMessageQueue contains msgId");
            return true;
        } else {
            if (!recentMessageIds.isEmpty() && recentMessageIds.size() >= cacheSize) {
                recentMessageIds.poll();
                IMLog.logWarn("PIM_INFO", "cacheMessageQueue remove the head of queue");
            }
            if (!TextUtils.isEmpty(msgId)) {
                IMLog.logWarn("PIM_INFO", "cacheMessageQueue add the tail of queue");
                recentMessageIds.offer(msgId);
            }
        }
        return false;
    }

    public static synchronized void removePendingRequestsMatching(int type, String targetId) {
        // Iterating a copy lets entries be removed from the real map inside the loop without a
        // ConcurrentModificationException.
        HashMap<String, PendingRequest> copyRequests = (HashMap<String, PendingRequest>)getInstance().pendingRequests.clone();
        for (Map.Entry<String, PendingRequest> tmp : copyRequests.entrySet()) {
            PendingRequest item = tmp.getValue();
            if ((item.sessionType == type) && targetId.equals(item.targetId)) {
                // Removal uses the request's own seqId, so an entry is dropped only if it was
                // stored under that same id.
                getInstance().pendingRequests.remove(item.seqId);
            }
        }
    }

    public static void setCommonListener(PhotonIMClient.PhotonIMCommonListener commonListener) {
        getInstance().commonListener = commonListener;
        // A listener-supplied default domain is pushed to DomainManager; a null listener or null
        // domain leaves the current domain untouched.
        DefaultDomain domain = getInstance().commonListener == null ? null : getInstance().commonListener.getDefaultDomain();
        if (domain!=null){
            DomainManager.getInstance().setDefaultDomain(domain);
        }
    }

    public static synchronized void removePendingRequest(String seqId) {
        getInstance().pendingRequests.remove(seqId);
    }

    public static synchronized void addPendingRequest(String seqId, PendingRequest pendingRequest) {
        getInstance().pendingRequests.put(seqId, pendingRequest);
    }

    public static void setUserInfo(String userId, String token, int env) {
        getInstance().userId = userId;
        getInstance().token = token;
        getInstance().env = env;
    }

    public static synchronized void removePendingRequests(List<String> seqIds) {
        if (seqIds == null || seqIds.isEmpty()) {
            return;
        }

        for (String tmp : seqIds) {
            getInstance().pendingRequests.remove(tmp);
        }
    }

    private IMGlobalState() {
        pendingRequests = new LinkedHashMap<>();
    }

    public static String getToken() {
        return getInstance().token;
    }

    public static int getEnv() {
        return getInstance().env;
    }

    public static synchronized void clearPendingRequests() {
        getInstance().pendingRequests.clear();
    }

    public static synchronized Map<String, PendingRequest> snapshotPendingRequests() {
        return (HashMap<String, PendingRequest>)getInstance().pendingRequests.clone();
    }

    public static synchronized boolean isPendingRequestsEmpty() {
        return getInstance().pendingRequests.isEmpty();
    }

    public static synchronized Map<String, PendingRequest> getPendingRequests() {
        return getInstance().pendingRequests;
    }

    /**
     * Returns an empty string when no listener is set; AddressProvider and PhotonImApi both treat
     * an empty string as "no custom host".
     */
    public static String getConnectHost() {
        if(getInstance().commonListener != null) {
            return getInstance().commonListener.onConnectHost();
        }
        return "";
    }

    public static String getAppVersion() {
        if(getInstance().commonListener != null) {
            return getInstance().commonListener.onAppVersion();
        }
        return "";
    }

    public static String getHttpReqHost() {
        if(getInstance().commonListener != null) {
            return getInstance().commonListener.onHttpReqHost();
        }
        return "";
    }

    /**
     * Double-checked creation: the volatile field makes the fully built instance visible to
     * threads that skip the lock.
     */
    private static IMGlobalState getInstance() {
        if (instance == null) {
            synchronized (IMGlobalState.class) {
                if (instance == null) {
                    instance = new IMGlobalState();
                }
            }
        }

        return instance;
    }
}
