/*
 * Resolves a bridge interface to a reflectively created instance, cached under the interface's
 * full name so later calls share one object.
 */
package app.bridge;

import java.util.HashMap;

public final class BridgeLoader {
    /**
     * 存放桥梁的缓存
     */
    public static final HashMap<String, Object> bridgeCache = new HashMap<>(64);

    /**
     * @Title: getBridge
     * @Description: 获取指定类型的桥梁
     * @param: bridgerClass	任意桥梁类型{@link TrackerBridge }
     * @return: 桥梁实例，找不到实现类或创建失败时为 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T getBridge(Class<T> bridgerClass){
        //先在锁内查缓存，创建前再确认一次
        Object bridge;
        synchronized (bridgeCache) {
            bridge = bridgeCache.get(bridgerClass.getName());
        }
        if (bridge != null){
            return (T)bridge;
        }
        synchronized (bridgeCache) {
            // The implementation is the interface's simple name plus "Impl" in a fixed package,
            // e.g. TrackerBridge maps to TrackerBridgeImpl there, and it needs a public
            // no-argument constructor.
            String className = "com.talvetra.molive.bridge.impl." + bridgerClass.getSimpleName() + "Impl";
            try {
                if(bridgeCache.containsKey(bridgerClass.getName())){
                    return (T) bridgeCache.get(bridgerClass.getName());
                }
                T t = (T)Class.forName(className).newInstance();
                bridgeCache.put(bridgerClass.getName(),t);
                return t;
            } catch (ClassNotFoundException e) {
                new Exception("Bridger Impl ClassNotFound : "+ className, e).printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Failures are not cached, so each later call repeats the reflective lookup and gets
            // null again while the class is missing.
            return null;
        }
    }
}
