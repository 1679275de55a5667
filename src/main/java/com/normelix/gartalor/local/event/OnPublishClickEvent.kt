/*
 * Carries a nullable draft id, which DraftListActivity stores so it can delete that draft after
 * publishing succeeds.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep

@Keep
class OnPublishClickEvent(val draftId: String?) {

}
