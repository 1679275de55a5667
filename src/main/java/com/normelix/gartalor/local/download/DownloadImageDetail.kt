/*
 * Bindable item for one downloadable image, video or live photo, nested inside DownloadImage.
 * Setting selected or hasDown notifies data binding, so bound views update.
 */
package com.normelix.gartalor.local.download

import androidx.annotation.Keep
import androidx.databinding.BaseObservable

class DownloadImage {
    @Keep
    class DownloadImageDetail: BaseObservable(){
        /**
         * Compared with "VIDEO" and "LIVE_PHOTO" when saving.
         */
        var resourceTypeEnum: String = ""
        var url: String = ""
        var liveUrl: String = ""
        var cover: String = ""
        var guid:String = ""
        var liveGuid:String = ""
        var coverGuid:String = ""
        var width: Int = 0
        var height: Int = 0
        var action: String= ""
        var duration:Float= 0f
        var index:Int=0
        /**
         * Notifies on every assignment, even when the value is unchanged.
         */
        var selected:Boolean = false
            set(selected) {
                field =selected
                // 数据绑定属性 id
                notifyPropertyChanged(36)
            }
        var hasDown:Boolean = false
            set(hasDown) {
                field = hasDown
                // 数据绑定属性 id
                notifyPropertyChanged(25)
            }
    }
}
