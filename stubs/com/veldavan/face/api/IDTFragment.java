// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): the type of its face-screen fragments that the app's lifecycle hooks receive.
package com.veldavan.face.api;

public interface IDTFragment {
}
