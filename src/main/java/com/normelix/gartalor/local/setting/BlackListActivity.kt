/*
 * Lists blocked users on top of SimpleListActivity, which drives the list through the two factory
 * methods and the setup hooks. BlackListPagingSource, obtained as a view model, supplies the
 * items, and each row is a BlackListViewHolder over item_black_list.
 */
package com.normelix.gartalor.local.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.BlackListItemBean
import app.dimen.UiUtils
import ext.setMargins
import app.ui.list.ItemHolder
import app.ui.list.ListItemBinder
import app.ui.list.SimpleListActivity
import app.setting.BlackListPagingSource
import app.setting.BlackListViewHolder
import app.binding3.FooterRecyclerBinding

class BlackListActivity : SimpleListActivity<BlackListItemBean>() {
    override fun createViewModel(): ListItemBinder<BlackListItemBean> {
        return ViewModelProvider(this).get(BlackListPagingSource::class.java)
    }

    override fun createItemHolder(parent: ViewGroup, viewType: Int): ItemHolder<BlackListItemBean> {
        return BlackListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_black_list, parent, false))
    }

    /**
     * After the base setup has created the views, the refresh layout in the footer-recycler
     * binding gets a 4 dp top margin.
     */
    override fun init() {
        super.init()
        var topMargin = UiUtils.dpToPx(4)
        viewBinding<FooterRecyclerBinding>().refreshLayout.setMargins(0, topMargin, 0, 0)
    }

    /**
     * Turns on the footer and sets the page title and the text shown when the list has no entries.
     */
    override fun onViewReady() {
        showFooter = true
        setTitleRes(R.string.keep_slient_list)
        emptyText = getString(R.string.you_donot_set_keep_slient_list)
    }
}
