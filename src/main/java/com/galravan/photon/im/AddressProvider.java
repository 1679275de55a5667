/*
 * Chooses the server address the IM connection should try next, and reorders a preference list as
 * connections succeed or fail. A host supplied by the common listener overrides everything.
 * Otherwise, mode 1 walks an in-memory list whose head is preferred, refills it from local storage
 * or backup addresses, and falls back to the default host. Other modes reuse the last successful
 * address once, or resolve the default host through HTTP DNS with a random fallback port.
 * getNextAddress, onAddressSuccess and onAddressFailure share the list and failure counters under
 * the instance lock. Subclasses supply storage, the default host, backups and the referee
 * download.
 */
package com.galravan.photon.im;

import android.text.TextUtils;

import com.galravan.photon.im.util.IMLog;
import com.galravan.photon.im.util.NetworkMonitor;

import app.httpdns.DnsManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

abstract class AddressProvider {
    /**
     * Preferred addresses in order: mode 1 returns the head, failed addresses move to the tail,
     * and the whole list is persisted after each reorder.
     */
    final LinkedList<ApAddress> addressList;
    private static final int[] fallbackPorts = new int[]{8001, 8002, 8003, 8004, 8005, 8006};
    /**
     * Static, so every provider shares it; getNextAddress shuffles it and takes the first element
     * as a random port pick.
     */
    final static LinkedList<Integer> portCandidates = new LinkedList<>();
    /**
     * Static port for the default host; in mode 1 it is replaced by a random candidate whenever
     * candidates exist, so the last pick carries over to later calls.
     */
    protected static int defaultPort = 8001;
    /**
     * Reset to the list size whenever the list is filled or reordered; that many head failures
     * trigger a referee download.
     */
    protected volatile int maxFailedCount;
    protected volatile int currentFailedCount;
    /**
     * One-shot address for non-mode-1 lookups: set when a non-default host succeeds, returned by
     * the next getNextAddress, then cleared.
     */
    private ApAddress currentAddress;

    public AddressProvider()
    {
        addressList = new LinkedList<>();
        currentAddress = null;
    }


    /**
     * 根据当前环境获取APAddressProvider
     * @return 最新的APAddressProvider
     */
    public static AddressProvider getProvider() {
        // Mode 1 uses the cached provider; any other mode value uses the AP provider.
        if (IMGlobalState.getMode() != 1) {
            return ApAddressProvider.getInstance();
        }
        return CachedAddressProvider.getInstance();
    }

    /**
     * 持久化address到本地
     * @param addresses addresses
     */
    public abstract void persistAddresses(List<ApAddress> addresses);

    /**
     * 获取默认的平台域名
     * @return 默认域名
     */
    public abstract String getDefaultHost();

    /**
     * 备用地址
     * @return 备用地址
     */
    public abstract LinkedList<ApAddress> getBackupAddresses();

    /**
     * 清空备用地址
     */
    public abstract void clearBackupAddresses();


    /**
     * 本地加载referee
     * @return 本地保存的address列表
     */
    public abstract List<ApAddress> loadLocalAddresses();


    /**
     * 从远程更新referee
     */
    public abstract void downloadReferee();

    /**
     * 获取下一个address
     * @return 有效的address
     */
    public synchronized ApAddress getNextAddress() {
        String connectHost = IMGlobalState.getConnectHost();

        // An empty host means no override, which is also what IMGlobalState returns when no
        // listener is set.
        if(!TextUtils.isEmpty(connectHost)){
            Collections.shuffle(portCandidates);
            IMLog.logError("PIM_REFEREE", "[biz] host: %s,port :%d", connectHost, portCandidates.getFirst());
            return new ApAddress(connectHost, portCandidates.getFirst());
        }

        if (IMGlobalState.getMode() == 1) {
            // The in-memory list takes priority over storage; the head is peeked, not removed, so
            // repeated calls return the same address until a success or failure reorders the list.
            if(!addressList.isEmpty()) {
                IMLog.logWarn("PIM_REFEREE", "[memory cache] get im address : %s in %s", addressList.peekFirst(), Arrays.toString(addressList.toArray()));
                return addressList.peekFirst();
            }

            List<ApAddress> localAddresses = loadLocalAddresses();
            if (localAddresses != null && !localAddresses.isEmpty()) {
                // Storage is read only when the list is empty; maxFailedCount becomes the number
                // loaded, e.g. three stored addresses allow three head failures before a download.
                addressList.addAll(localAddresses);
                this.maxFailedCount = addressList.size();
                IMLog.logWarn("PIM_REFEREE", "[local cache] get im address : %s in %s", addressList.peekFirst(), Arrays.toString(addressList.toArray()));
                return addressList.peekFirst();
            }

            // Backups are used only when failures reach three more than the limit and the list is
            // still empty; they are then cleared so they are consumed once, the counter resets,
            // and the limit becomes the backup count.
            if(currentFailedCount >= maxFailedCount + 3 && addressList.isEmpty() && !getBackupAddresses().isEmpty()) {
                addressList.addAll(getBackupAddresses());
                this.clearBackupAddresses();
                this.currentFailedCount = 0;
                this.maxFailedCount = addressList.size();
                return addressList.peekFirst();
            }

            if (!portCandidates.isEmpty()) {
                Collections.shuffle(portCandidates);
                defaultPort = portCandidates.getFirst();
            }

            // Last resort: the default host with the current default port.
            ApAddress address = new ApAddress(getDefaultHost(), defaultPort);
            IMLog.logWarn("PIM_REFEREE", "[default] get im address : %s", address);
            return address;
        }
        else {
            // The remembered successful address is handed out once; later calls go back to DNS
            // resolution.
            if(currentAddress != null){
                ApAddress addr = currentAddress;
                currentAddress = null;
                return addr;
            }
            String queryDomain = DnsManager.getInstance("YOUR_HTTPDNS_APP_ID").resolveFirst(getDefaultHost());
            getDefaultHost();
            // The port is drawn uniformly from the six fallback ports, e.g. nextInt(6) returning 2
            // gives 8003.
            return new ApAddress(queryDomain, fallbackPorts[new Random().nextInt(fallbackPorts.length)]);
        }
    }

    /**
     * 连接成功
     * @param address address
     */
    public synchronized void onAddressSuccess(ApAddress address) {
        if (address == null) {
            return;
        }
        // Passes the default host and this address host to the DNS manager before the failure
        // count is reset.
        DnsManager.getInstance("YOUR_HTTPDNS_APP_ID").evictCache(getDefaultHost(), address.host);
        currentFailedCount = 0;
        IMLog.logInfo("PIM_REFEREE", "im address success : %s", address.toString());
        // Only hosts other than the default are remembered and moved to the front, so this path
        // never adds the default host to the list.
        if(!TextUtils.equals(getDefaultHost(), address.host)) {
            setCurrentAddress(address);
        }
    }

    public synchronized void setCurrentAddress(ApAddress address){
        if (address == null) {
            return;
        }

        currentAddress = address;
        IMLog.logInfo("PIM_REFEREE", "save ap : %s",address.toString());
        // Moves the address to the head: with [B, C, A] and A, index is 2, so A is removed and
        // re-added to give [A, B, C]; index 0 leaves the list as is, and -1 prepends the address.
        int index = addressList.indexOf(address);
        if (index > 0){
            this.addressList.remove(index);
            addressList.addFirst(address);
        }else if (index < 0){
            addressList.addFirst(address);
        }
        // The limit follows the list size, so each stored address gets one head failure before a
        // referee download.
        this.maxFailedCount = addressList.size();
        persistAddresses(addressList);
        IMLog.logWarn("PIM_REFEREE", "[memory cache] setCurrentAddress : %s in %s", addressList.peekFirst(), Arrays.toString(addressList.toArray()));
    }

    /**
     * 连接失败，获取下一个address
     * @param address address
     */
    public synchronized void onAddressFailure(ApAddress address) {
        if (address == null) {
            return;
        }

        // Failures while offline are ignored entirely: they neither count nor reorder the list.
        if(!NetworkMonitor.isNetworkAvailable()) {
            IMLog.logInfo("PIM_REFEREE", "im address failed : %s network unavailable", address.toString());
            return;
        }

        DnsManager.getInstance("YOUR_HTTPDNS_APP_ID").incrementCount(getDefaultHost(), address.host);

        // 队列为空或失败的是首选地址时累计失败次数，达到上限后重新下载referee
        boolean isHead = addressList.isEmpty() || address.equals(addressList.peekFirst());
        // With [A, B, C] and a limit of 3, A fails (count 1) and becomes [B, C, A]; B fails (count
        // 2) giving [C, A, B]; C fails (count 3), which clears the list and downloads the referee.
        if(isHead) {
            currentFailedCount++;

            IMLog.logError("PIM_REFEREE", "im address failed %d : %s", currentFailedCount, address.toString());

            if (currentFailedCount >= maxFailedCount) {
                IMLog.logInfo("PIM_REFEREE", "[download referee] apCurrFailedCount(%d) >= AP_MAX_FAILED_COUNT(%d)", currentFailedCount, maxFailedCount);
                // With the list empty, the next getNextAddress falls through to storage, then
                // backups, then the default host.
                addressList.clear();
                this.downloadReferee();
                return;
            }
        }

        // 更新当前列表
        int index = addressList.indexOf(address);
        if(index < 0) {
            // 不在队列中，直接返回
            return;
        }
        // A listed non-head address also raises the count, but it does not run the download check
        // above.
        if (!isHead) {
            currentFailedCount++;
        }
        // An address already at the tail stays put; any other is moved to the tail so it is tried
        // last.
        if (index != addressList.size() - 1) {
            addressList.remove(index);
            addressList.addLast(address);
        }

        persistAddresses(addressList);
    }
}
