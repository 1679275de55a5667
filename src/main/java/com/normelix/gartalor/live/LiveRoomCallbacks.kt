package com.normelix.gartalor.live

import com.normelix.gartalor.net.ApiException

/** What a live-room request runs when it succeeds with nothing to hand on. */
typealias LiveRoomEmptyAction = () -> Unit

/** What a live-room request runs when it fails; a missing result comes as null. */
typealias LiveRoomApiErrorHandler = (ApiException?) -> Unit
