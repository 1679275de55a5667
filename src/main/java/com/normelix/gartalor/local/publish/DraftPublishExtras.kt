/*
 * Builds intent extras that reopen a saved draft in the publisher.
 */
package com.normelix.gartalor.local.publish

import android.content.Intent

import com.normelix.gartalor.local.bean.DraftBean

/**
 * Draft style 7 keeps theme 7; any other style, including 3, sends theme 1.
 */
fun DraftPublishExtras(draft: DraftBean): (Intent) -> Unit = {
    it.putExtra("theme", if (draft.style != 7) 1 else 7)
    it.putExtra("draft", draft)
}
