package com.normelix.gartalor.local.event

import androidx.annotation.Keep

/**
 *@description 勋章图片下载完成
 */
@Keep
class MedalDownloadSuccess {
}
