// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): the navigation part of the client configuration.
package com.veldavan.face.config;

public class NavigatePage {
    public boolean needRareCharUi;

    public boolean isNeedRareCharUi() {
        return needRareCharUi;
    }
}
