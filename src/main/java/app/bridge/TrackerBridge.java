package app.bridge;

/**
 * @Description 业务相关 的 桥梁接口
 */
public interface TrackerBridge {

    /**
     * 获取当前设备的品牌
     *
     * @return 品牌
     */
    String getDeviceBrand();

    /**
     * 获取当前设备的型号
     *
     * @return 型号
     */
    String getDeviceModel();

    /**
     * 获取当前应用的渠道
     *
     * @return 渠道
     */
    String getAppChannel();

    /**
     * 获取当前应用的id
     *
     * @return id
     */
    String getAppId();

    /**
     * 获取当前应用key
     *
     * @return appkey
     */
    String getAppKey();

    /**
     * 获取当前应用的用户id
     *
     * @return userId
     */
    String getUserId();

    /**
     * EventBuilder.getEventExtra calls this for every event built, and nothing is read back.
     */
    void onEventFlush();

    /**
     * 统计SDK ： 准备就绪回调
     *
     */
    void onSdkReady();

    /**
     * app 版本校验 回调
     *
     */
    void onVersionCheck();

    /**
     * EventBuilder.getSessionToken calls this for every event built, so it fires once per event.
     */
    void onSessionStart();

    /**
     * 页面进入
     */
    void onPageEnter();

    /**
     * 页面退出
     */
    void onPageExit();

}
