package app.draft

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.DraftBean
import app.ui.list.AngleChangeCallback
import app.ui.list.ListItemBinder
import app.ui.list.ListResultHandler
import app.ui.list.NoOpCallback
import app.ui.list.SceneReadyCallback

 /**
  * Drafts come only from local storage, so loadWithFallback does nothing.
  */
 class DraftListLoader: ListItemBinder<DraftBean>() {
    override fun loadWithFallback(onFail: NoOpCallback, handler: ListResultHandler) {
       return
    }

    override fun handleAction(onErr: AngleChangeCallback, callback: SceneReadyCallback) {
        // Read fresh on each call, so a deletion shows on the next load.
        val draftList = DraftStore.draftList
        val listData = CommonListWrapper<DraftBean>()
        listData.setLists(draftList)
        callback.invoke(listData)
    }
}
