// Part of the stand-in for the maker's mmfile log library (com.mm.mmfile), which no registry serves:
// hands one finished log file to the app's uploader; true when it was sent.
package com.mm.mmfile;

import java.io.File;

public interface IMMFileUploader {
    boolean upload(File path);
}
