/*
 * Adapter for lists of BaseItemModel, inheriting everything from BaseListAdapter.
 */
package app.ui.list2;

public final class ItemAdapter extends BaseListAdapter<BaseItemModel> {}
