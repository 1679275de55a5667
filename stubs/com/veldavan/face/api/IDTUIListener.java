// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): the host app's hooks on the SDK's screens (its close icon, alert texts and the permission
// notice shown before the system asks).
package com.veldavan.face.api;

import android.app.Activity;

import java.util.List;

public interface IDTUIListener {
    boolean onIsPageScanCloseImageLeft();

    int onPageScanCloseImage();

    String onAlertMessage(String message);

    String onAlertTitle(String title);

    String onAlertOKButton(String text);

    String onAlertCancelButton(String text);

    /** Shows a notice about the permissions about to be asked for; true when it showed one. */
    boolean onPermissionRequest(Activity activity, List<String> permissions, String businessCode);
}
