/*
 * Runs the search screen. On open it slides the header and content in, then shows one of three
 * fragments in a single container: history while the input is empty, associate suggestions while
 * it has text, and results after a search. showSearchFragment and showSearchResult choose the
 * fragment from the input state and pass it to replaceFragment. The back key returns from results
 * to history. initData asks SearchViewModel for a default topic, which sets the input hint and
 * topicId.
 */
package com.normelix.gartalor.ui.search

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.normelix.gartalor.R
import com.normelix.gartalor.databinding.ActivitySearchBinding
import com.normelix.gartalor.ud.UserManager
import com.normelix.gartalor.ui.search.bean.SearchTopic
import com.normelix.gartalor.ui.search.fragment.SearchAssociateFragment
import com.normelix.gartalor.ui.search.fragment.SearchHistoryFragment
import com.normelix.gartalor.ui.search.fragment.SearchResultFragment
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import app.dimen.UiUtils
import keyboard.KeyboardUtils
import app.search.ui.ErrorLogHandler
import app.search.ui.SearchBarFetcher
import app.search.ui.SearchOpenAnimationListener
import app.search.ui.SearchSlideAnimationListener
import app.search.ui.SearchViewModel
import app.search.ui.TopicsResultHandler

class SearchActivity : BaseBindingActivity<ActivitySearchBinding>() {

    private lateinit var viewModel: SearchViewModel
    /**
     * Assigned in onCreate; reading it before then throws, because it is lateinit.
     */
    lateinit var currentFragment : Fragment

    val searchUserTabDataKey = UserManager.getUserID() + "_search_user_tab_data"
    /**
     * Stays empty until initData's fetch succeeds, and is reset to empty when the response has no
     * default topic.
     */
    var topicId = ""

    override fun init() {

    }

    override fun createViewBinding() = ActivitySearchBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fade-in transition replaces the default only when the caller passes has_animator as
        // true.
        val hasShowAnimator = intent.getBooleanExtra("has_animator", false)
        if (hasShowAnimator) {
            overridePendingTransition(R.anim.anim_fade_in_alpha, 0)
        }

        val animatorSet = AnimatorSet()
        // The content starts 12dp low and the header 24dp to the right; both settle at zero
        // together over 300 ms.
        val animatorY = ObjectAnimator.ofFloat(viewBinding.fragmentContainer, "translationY",
            UiUtils.dpToPx(12).toFloat() , 0f).setDuration(300L)
        val animatorX = ObjectAnimator.ofFloat(viewBinding.searchHeader, "translationX",
            UiUtils.dpToPx(24).toFloat() , 0f).setDuration(300L)
        animatorSet.playTogether(animatorY, animatorX)
        animatorSet.addListener(SearchSlideAnimationListener(this))
        animatorSet.addListener(SearchOpenAnimationListener(this))
        animatorSet.start()

        // Starts on history unless a fragment was restored; later swaps go through
        // replaceFragment, which keeps currentFragment in step.
        val restoredFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // The fragment manager restores the previous fragment after a configuration change, so
        // adding another here would stack two fragments in the container.
        if (restoredFragment != null) {
            currentFragment = restoredFragment
        } else {
            currentFragment = SearchHistoryFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, currentFragment).commit()
        }

        window.apply{
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Lets content draw behind the status bar while keeping stable insets.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // Asks for the soft keyboard to be shown when the window takes focus on entry.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            statusBarColor = ContextCompat.getColor(this@SearchActivity, R.color.color_primary_bg)
            navigationBarColor = ContextCompat.getColor(this@SearchActivity, R.color.color_primary_bg)
        }
        setStatusBarTheme(false)
    }

    /**
     * Acts only on key-up of back while results are shown. It swaps to history, clears the input,
     * restores the search and delete buttons and consumes the event. From history or suggestions,
     * back falls through to the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK){
            return super.onKeyUp(keyCode, event)
        }
        if (currentFragment is SearchResultFragment){
            replaceFragment(SearchHistoryFragment())
            viewBinding.searchHeader.inputView.setText("")
            viewBinding.searchHeader.searchView.visibility = View.VISIBLE
            viewBinding.searchHeader.deleteInputView.visibility = View.VISIBLE
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
    }

    override fun initData() {
        // A null response or a missing default topic leaves topicId empty and falls back to the
        // stock hint string.
        val onSuccess: (SearchTopic.SearchTopics?) -> Unit = { searchTopic ->
            topicId = searchTopic?.defaultSearchTopic?.topicId ?: ""
            viewBinding.searchHeader.inputView.hint =  searchTopic?.defaultSearchTopic?.name ?: getString(R.string.str_search_hint)
        }
        // Failures do nothing here, so the hint stays as it was laid out.
        val onFail: () -> Unit = {}
        // TopicsResultHandler gets both lambdas and ErrorLogHandler gets onFail, so the outcome
        // reaches this activity only through them.
        viewModel.launchApiWithCallbacks(block = SearchBarFetcher(viewModel, null),
            onSuccess = TopicsResultHandler(onFail, onSuccess),
            onFailure = ErrorLogHandler(onFail))
    }

    /**
     * When isNeedKeyboard is false, the input is made focusable and takes focus. In either case
     * the search and delete buttons reappear.
     */
    fun showSearchFragment(isNeedKeyboard : Boolean){
        if (!isNeedKeyboard){
            viewBinding.searchHeader.inputView.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
        viewBinding.searchHeader.searchView.visibility = View.VISIBLE
        viewBinding.searchHeader.deleteInputView.visibility = View.VISIBLE
        val keyStr = viewBinding.searchHeader.inputView.text

        // Empty text shows history and any text shows suggestions. The swap happens only when a
        // different fragment type is showing, so typing more while suggestions are up keeps the
        // existing SearchAssociateFragment and its first keyword argument.
        if (TextUtils.isEmpty(keyStr)){
            if (currentFragment !is SearchHistoryFragment){
                replaceFragment(SearchHistoryFragment())
            }
        }else{
            if (currentFragment !is SearchAssociateFragment){
                val searchAssociateFragment = SearchAssociateFragment()
                val bundle = Bundle()
                bundle.putString("search_key_word", keyStr.toString())
                searchAssociateFragment.arguments = bundle
                replaceFragment(searchAssociateFragment)
            }
        }
    }

    /**
     * Hides the keyboard, writes keyWord into the input and hides the search and delete buttons,
     * then shows results for keyWord opened on currentTab.
     */
    fun showSearchResult(currentTab: Int, keyWord: String){
        KeyboardUtils.hideSoftInput(viewBinding.searchHeader.inputView)
        viewBinding.searchHeader.inputView.clearFocus()
        viewBinding.searchHeader.inputView.setText(keyWord)
        viewBinding.searchHeader.searchView.visibility = View.GONE
        viewBinding.searchHeader.deleteInputView.visibility = View.GONE

        val bundle = Bundle()
        bundle.putString("search_key_word", keyWord)
        val searchResultFragment =
            SearchResultFragment(currentTab)
        searchResultFragment.arguments = bundle
        replaceFragment(searchResultFragment)
    }

    /**
     * commit() only schedules the transaction, so the new fragment attaches on a later main-thread
     * pass, not when this method returns.
     */
    fun replaceFragment(fragment: Fragment){
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        currentFragment = fragment
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, currentFragment).commit()
    }

    companion object {
        @JvmField
        val initialCode: Int = 0
    }
}
