package app.guide

import app.color.DebouncedClickListener
import com.normelix.gartalor.local.publish.dialog.PublishChooseTopicDialog
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.AppHolder

/**
 * Kept in FragmentListenerRegistry while the topic dialog is attached. Once the dialog's hot topic
 * list has its view, a tap on the list's search bar switches the dialog to its own topic search
 * (DispatchClickListener kind 0) in place of opening the search screen.
 */
class TopicSelectionListener(private val dialog: PublishChooseTopicDialog) : AppHolder {
    override fun onFragmentReady() {
        val hotList = dialog.hotListFragment ?: return
        if (hotList.view != null) {
            hotList.viewBinding.contentContainer.setOnClickListener(DebouncedClickListener(DispatchClickListener(0, dialog)))
        }
    }
}
