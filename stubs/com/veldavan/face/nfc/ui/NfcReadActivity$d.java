// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): the tag listener of its NFC document-reading screen, as the app's reader helper takes it.
package com.veldavan.face.nfc.ui;

import android.nfc.NfcAdapter;

public interface NfcReadActivity$d extends NfcAdapter.ReaderCallback {
}
