/*
 * Shows a paged list of notifications of one kind, chosen by the title passed as the title_key
 * extra. init stores the title before calling super.init, and createViewModel turns it into the
 * loader's theme; if createViewModel ran while titleKey was still empty, the theme would be AGREE.
 * The nested holder draws each Notify as either a bare history row or a sender row with quoted
 * text, styled tags and click listeners, and IntentLauncher opens the screen with a given title.
 */
package com.normelix.gartalor.session.ui

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.dimen.UiUtils
import app.topic.ClickHandler
import app.ui.list.ItemHolder
import app.ui.list.ListItemBinder
import app.ui.list.SimpleListActivity
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.Notify
import com.normelix.gartalor.view.EmojiTextView
import ext.loadImage
import notify.ui.NotifyClickListener
import notify.ui.NotifyPagingLoader

class AgreeOrHugActivity : SimpleListActivity<Notify>() {
	override fun createViewModel(): ListItemBinder<Notify> {
		// ViewModelProvider scopes the loader to this activity, so the same instance survives
		// configuration changes.
		val pagingLoader = ViewModelProvider(this)[NotifyPagingLoader::class.java]
		// Only the exact title 抱抱 maps to HUG; every other title, including the empty default,
		// maps to AGREE.
		pagingLoader.theme = when (titleKey) {
			"抱抱" -> "HUG"
			else -> "AGREE"
		}

		return pagingLoader
	}

	override fun createItemHolder(parent: ViewGroup, viewType: Int): ItemHolder<Notify> {
		return AgreeOrHugViewHolder(
				layoutInflater.inflate(
						R.layout.item_agree_or_hug,
						parent,
						false
				)
		)
	}

	var titleKey: String = ""

	override fun init() {
		// A missing extra falls back to 抱抱, so the screen then uses the HUG theme.
		titleKey = intent.getStringExtra("title_key") ?: "抱抱"
		setTitle2(titleKey)
		Analytics.trackPage(titleKey)
		emptyText = getString(R.string.no_messages_and_share_more_to_get_follow)
		super.init()
	}

	class AgreeOrHugViewHolder(view: View) : ItemHolder<Notify>(view) {
		private val normalLayout: ConstraintLayout = itemView.findViewById(R.id.normal_cl)
		private val iconView: ImageView = itemView.findViewById(R.id.iv_moment_image)
		private val nickView: TextView = itemView.findViewById(R.id.nick)
		private val referenceView: EmojiTextView = itemView.findViewById(R.id.reference)
		private val tagsLayout: LinearLayoutCompat = itemView.findViewById(R.id.tags)
		private val historyView: TextView = itemView.findViewById(R.id.history)

		override fun bind(data: Notify) {
			val notify = data
			// Both branches set both visibilities and the row listener, so a row's look never
			// depends on what it showed before.
			if (notify.theme == "HISTORY") {
				historyView.visibility = View.VISIBLE
				normalLayout.visibility = View.GONE
				itemView.setOnClickListener(null)
			} else {
				historyView.visibility = View.GONE
				normalLayout.visibility = View.VISIBLE
				loadImage(notify.userInfo?.avatarUrl, iconView)
				nickView.text = notify.userInfo?.name

				notify.reference?.let {
					referenceView.applyEmojiSpans(
							it,
							emptyList()
					)
				}
				// Without this, a row with no reference would keep its earlier text.
				if (notify.reference == null) referenceView.text = ""

				// Tags are rebuilt from scratch on every bind.
				tagsLayout.removeAllViews()
				if (notify.tags.isNullOrEmpty().not()) {
					for (i in 0 until notify.tags!!.size) {
						val tagView = TextView(itemView.context)
						tagView.text = notify.tags!![i].text
						tagView.setTextSize(notify.tags!![i].size.toFloat())
						// Weight 400 gives normal text; any other weight gives bold.
						tagView.setTypeface(
								null,
								if (notify.tags!![i].weight == 400) Typeface.NORMAL else Typeface.BOLD
						)
						val textColor = notify.tags!![i].textColor
						tagView.setTextColor(androidx.media.b.Z(Color.parseColor("#80151515"), textColor))
						// A background color turns the tag into a padded box with 3dp rounded
						// corners, and the 10sp size overrides the size set above.
						if (notify.tags!![i].bgColor.isNotEmpty()) {
							tagView.setTextSize(10f)
							tagView.setPadding(
									UiUtils.dpToPx(6),
									UiUtils.dpToPx(2),
									UiUtils.dpToPx(6),
									UiUtils.dpToPx(2)
							)
							val drawable = GradientDrawable()
							drawable.shape = GradientDrawable.RECTANGLE
							val bgColor = notify.tags!![i].bgColor
							drawable.setColor(
									androidx.media.b.Z(
											Color.parseColor("#26FF6BA0"),
											bgColor
									)
							)
							drawable.cornerRadius = UiUtils.dpToPx(3).toFloat()
							tagView.background = drawable
						}
						val layoutParams = LinearLayoutCompat.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT
						)
						// The first tag gets a 4dp right margin, each later one 8dp.
						layoutParams.rightMargin = if (i < 1) UiUtils.dpToPx(4) else UiUtils.dpToPx(8)
						tagsLayout.addView(tagView, layoutParams)
					}
				}

				// Fill in post and comment ids from the action link when the post id is missing
				if (notify.postId.isNullOrEmpty()) {
					// Example: action p?id=12&commentId=34 gives index 2, end 7 and postId 12,
					// then commentIndex 8, end 20 and commentId 34. Any exception stops the
					// parsing and is ignored.
					try {
						val index = notify.action.indexOf("id=")
						val length = notify.action.indexOf("&", index + 3).let { if (it < 0) notify.action.length else it }
						val substring = notify.action.substring(index + 3, length)
						if (index >= 0) notify.postId = substring
						val commentIndex = notify.action.indexOf("commentId=")
						val indexOf = notify.action.indexOf("&", commentIndex).let { if (it < 0) notify.action.length else it }
						// commentId is set only when its key is found past position 0.
						if (commentIndex in 1 until notify.action.length && indexOf - 1 < notify.action.length) {
							notify.commentId =
									notify.action.substring(commentIndex + 10, indexOf)
						}
					} catch (e: Exception) {

					}
				}

				// The avatar has its own listener, so taps on it are handled apart from the row
				// click.
				iconView.setOnClickListener(NotifyClickListener(notify, 0))

				itemView.setOnClickListener(ClickHandler(4, notify))
			}
		}
	}

	object IntentLauncher {
		fun launch(context: Context, title: String) {
			val intent = Intent(
					context,
					AgreeOrHugActivity::class.java
			)
			intent.putExtra("title_key", title)
			context.startActivity(intent)
		}
	}
}
