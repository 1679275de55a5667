package list

import app.ui.list2.BaseItemModel
import app.ui.list2.BaseListAdapter

/**
 * The plain item-model adapter: each row is one of the models it is given, inflated and bound as
 * that model says.
 */
class ItemListAdapter : BaseListAdapter<BaseItemModel>()
