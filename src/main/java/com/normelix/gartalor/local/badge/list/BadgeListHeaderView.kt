/*
 * Header for the badge list. It inflates its layout over a background drawable and keeps the
 * worn-badge block, greeting, nickname, intro and badge-count views for callers to fill. It then
 * pushes the two top blocks below the status bar.
 */
package com.normelix.gartalor.local.badge.list

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.dimen.UiUtils
import app.ui2.DisplayUtils
import app.dimen.UiUtils as MarginUtils
import com.normelix.gartalor.R

class BadgeListHeaderView : ConstraintLayout {
    val badgeImage: ImageView
    val wearLayout: LinearLayoutCompat
    val badgeName: TextView
    val badgeDesc: TextView
    val noWearText: TextView

    val greetText: TextView
    val nicknameText: TextView
    val introText: TextView

    val badgeCountText: TextView

    constructor(context: Context) : super(context)

    init {
        View.inflate(getContext(), R.layout.layout_badge_list_header, this)
        this.setBackgroundResource(R.drawable.badge_list_header_bg)

        // The two container layouts stay local because they are only needed for the top margins
        // set at the end of init.
        val layoutCurBadge = findViewById<LinearLayoutCompat>(R.id.layout_cur_badge)
        badgeImage = findViewById(R.id.image_badge)
        wearLayout = findViewById(R.id.wear_ll)
        badgeName = findViewById(R.id.badge_name)
        badgeDesc = findViewById(R.id.badge_desc)
        noWearText = findViewById(R.id.no_wear_text)

        val layoutUserInfo = findViewById<LinearLayoutCompat>(R.id.layout_user_info)
        greetText = findViewById(R.id.text_greet)
        nicknameText = findViewById(R.id.text_nickname)
        introText = findViewById(R.id.text_intro)

        badgeCountText = findViewById(R.id.text_badge_count)

        // status bar height
        val statusBarHeight = DisplayUtils.getStatusBarHeight(context)
        // margin top
        MarginUtils.setMargins(layoutCurBadge, top = statusBarHeight + UiUtils.dpToPx(24))

        // User info sits 74 dp below the status bar, 50 dp lower than the worn-badge block at 24
        // dp. For example, with a 24 px status bar at density 2, the offsets are 24+48=72 px and
        // 24+148=172 px.
        MarginUtils.setMargins(
            layoutUserInfo,
            top = statusBarHeight + UiUtils.dpToPx(74))
    }
}
