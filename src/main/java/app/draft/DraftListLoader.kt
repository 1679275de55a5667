package app.draft

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.DraftBean
import app.ui.list.ListItemBinder

 /**
  * Drafts come only from local storage, so bindContent (the next page) does nothing.
  */
 class DraftListLoader: ListItemBinder<DraftBean>() {
    override fun bindContent(onFail: () -> Unit, handler: (CommonListWrapper<DraftBean>) -> Unit) {
       return
    }

    override fun handleAction(onErr: () -> Unit, callback: (CommonListWrapper<DraftBean>) -> Unit) {
        // Read fresh on each call, so a deletion shows on the next load.
        val draftList = DraftStore.draftList
        val listData = CommonListWrapper<DraftBean>()
        listData.lists = draftList
        callback.invoke(listData)
    }
}
