/*
 * Switches the search activity between history and suggestions as the query changes. Empty text
 * shows a SearchHistoryFragment. Other text either opens a SearchAssociateFragment seeded with the
 * keyword or re-runs the search on the one already shown. Only onTextChanged acts.
 */
package app.search.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.normelix.gartalor.ui.search.SearchActivity
import com.normelix.gartalor.ui.search.fragment.SearchAssociateFragment
import com.normelix.gartalor.ui.search.fragment.SearchHistoryFragment

class SearchTextWatcher(val activity: SearchActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        if (TextUtils.isEmpty(s.toString())) {
            // Skips replacement when history is already shown, so repeated empty callbacks don't
            // rebuild it.
            if (activity.currentFragment !is SearchHistoryFragment) {
                val historyFragment = SearchHistoryFragment()
                activity.replaceFragment(historyFragment)
            }
        } else {
            val fragment = activity.currentFragment
            if (fragment !is SearchAssociateFragment) {
                val associateFragment = SearchAssociateFragment()
                val bundle = Bundle()
                // A new fragment gets its first keyword through arguments; later keystrokes reach
                // it through search() instead.
                bundle.putString("search_key_word", s.toString())
                associateFragment.arguments = bundle
                activity.replaceFragment(associateFragment)
            } else if (fragment is SearchAssociateFragment) {
                // For example, typing "ab" after "a" re-runs the search on the existing fragment
                // instead of replacing it.
                fragment.search(s.toString())
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
