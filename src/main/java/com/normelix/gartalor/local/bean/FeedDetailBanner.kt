/*
 * Holds a banner's display fields and exposes videos and picVOList as views derived from mediaList
 * rather than stored data. Filling mediaList is what makes those two getters return non-null
 * lists.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import androidx.databinding.ObservableField

@Keep
class FeedDetailBanner {
    var id: String? = ""
    var type: Int? = -1
    // Built from the video entries of mediaList
    var videos: List<FeedDetailVideos>? = null
        get() {
            // Null when mediaList is null. Otherwise each entry whose type is exactly "VIDEO"
            // becomes a new FeedDetailVideos, in list order. A value assigned to videos is never
            // returned.
            return (mediaList?.filter {
                it.resourceTypeEnum == "VIDEO"
            })?.map {
                FeedDetailVideos().also { video ->
                    video.url = it.url
                    video.duration = it.duration
                    video.cover = it.cover
                    video.width = it.width
                    video.height = it.height
                    video.guid = it.guid
                }
            }
        }
    var picVOList: List<FeedPicVOListItem>? = null
        get() {
            // Recomputed on every read from the PIC and LIVE_PHOTO entries, in order. It is null
            // if mediaList is null and empty if nothing matches.
            return (mediaList?.filter {
                it.resourceTypeEnum == "PIC" || it.resourceTypeEnum == "LIVE_PHOTO"
            })?.map {
                FeedPicVOListItem().also { item ->
                    item.url = if (it.resourceTypeEnum == "LIVE_PHOTO") {
                        it.cover
                    } else {
                        it.url
                    }
                    item.width = it.width
                    item.height = it.height
                    item.guid = it.guid
                }
            }
        }
    var insertIndex: Int? = -1
    var imageUrl: String? = ""
    var label: String? = ""
    var userInfo: UserInfo? = null
    var title: String = ""
    var content: String = ""
    var action: String? = ""
    var contentExpandState: ObservableField<Boolean> = ObservableField(false)
    var mediaList: List<FeedMediaItem>? = null
}
