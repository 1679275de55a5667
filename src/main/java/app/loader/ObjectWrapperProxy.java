package app.loader;

import com.google.vr.dynamite.client.IObjectWrapper;

/**
 * The descriptor must equal the IObjectWrapper string that the proxies use.
 */
public class ObjectWrapperProxy extends com.google.ar.core.dependencies.d_2 implements IObjectWrapper {
    public ObjectWrapperProxy() {
        super("com.google.vr.dynamite.client.IObjectWrapper");
    }
}
