/*
 * Receives a finished pick: the fragment, two Uris, an untyped item list and a boolean flag.
 */
package app.preview;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public interface MediaPickListener {
    void onPicked(Fragment fragment, Uri output, Uri token, ArrayList items, boolean testBackground);
}
