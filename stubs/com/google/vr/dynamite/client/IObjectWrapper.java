// Stand-in for the Google VR/ARCore dynamite client's IObjectWrapper (no registry serves it): a Binder
// interface that only carries an object across a process boundary; it declares no calls.
package com.google.vr.dynamite.client;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
