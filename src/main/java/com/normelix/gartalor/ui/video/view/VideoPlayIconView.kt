/*
 * Shows one of three overlay states over a video: a play icon, a loading spinner, or nothing. Each
 * state method sets playState to match and toggles both child views, so the two never show
 * together, and playState follows what is visible as long as callers change it only through these
 * methods.
 */
package com.normelix.gartalor.ui.video.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout

import com.normelix.gartalor.R

@SuppressLint("ViewConstructor")
class VideoPlayIconView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private val progressBar: ProgressBar
    private val playIconImage: ImageView

    // 0: play icon shown, 1: everything hidden, 2: loading
    var playState = 0

    init {
        inflate(context, R.layout.view_video_play_icon, this)
        progressBar = findViewById(R.id.progressBar_inner)
        playIconImage = findViewById(R.id.image_play_icon_inner)
        // Starts in state 0, so the play icon is visible before any caller picks a state.
        showPlayIcon()
    }

    fun showLoading() {
        playState = 2
        progressBar.visibility = VISIBLE
        playIconImage.visibility = GONE
    }

    fun showPlayIcon() {
        playState = 0
        progressBar.visibility = GONE
        playIconImage.visibility = VISIBLE
    }

    fun hideIcons() {
        playState = 1
        progressBar.visibility = GONE
        playIconImage.visibility = GONE

    }

}
