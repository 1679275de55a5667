/*
 * A no-argument callback that deletes the draft with this bean's id, without removing related
 * drafts, then reloads the activity's list.
 */
package app.draft

import com.normelix.gartalor.local.bean.DraftBean
import com.normelix.gartalor.local.draft.DraftListActivity

 class DraftDeleteAction: () -> Unit {
    private lateinit var self: DraftListActivity;
    private lateinit var bean: DraftBean;

    constructor(bean: DraftBean,self: DraftListActivity){
        this.self = self;
        this.bean = bean;
    }

    override fun invoke() {
        DraftStore.deleteDraft(bean.id, false)
        this.self.loadData()
    }
}
