/*
 * Callback that hands over a previous fragment and its argument bundle once a fragment is ready.
 */
package app.callback5;

import android.os.Bundle;

import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseFragment;

public interface FragmentReadyListener {
    void onFragmentReady(BaseFragment prevFragment, Bundle prevFragmentArguments);

}
