/*
 * A ShareDialog.ShareCallback built from a map, declaring no members.
 */
package app.share2

import com.normelix.gartalor.share.view.ShareDialog

class ShareDialogArgs(map: Map<String, Any>) : ShareDialog.ShareCallback
