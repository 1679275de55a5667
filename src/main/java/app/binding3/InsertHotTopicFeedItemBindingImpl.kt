/*
 * Binds a hot-topic feed card from one TopicInfo. It shows the topic name and the recommend-reason
 * icon, text and color, and up to three feeds. Each feed goes to two child bindings, one in
 * contentItemLayout and one in imageContentItemLayout, and the topic's style picks which of those
 * rows is visible. Setters and observer callbacks only set bits in mDirtyFlags under a lock and
 * request a rebind. executeBindings later snapshots and clears those bits, derives the view values
 * from the topic and then runs the six children.
 */
package app.binding3

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.ui.binding.ImageBinder
import app.ui.binding.TextStyler
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicFeeds
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.feed.item.view.InsertHotTopicFeedItemView
import app.binding.TextBindingAdapter

/**
 * mapBindings fills the 13-slot array: slot 0 is the root item view, slots 4 and 5 are the two
 * rows, 6-8 are the children included in row 4 and 9-11 are those included in row 5.
 */
class InsertHotTopicFeedItemBindingImpl private constructor(view:View,bindingComponent:DataBindingComponent?,
    ss:Array<Any?>):TopicInfoBinding(bindingComponent,view,ss[2] as AppCompatImageView,ss[9] as TopicFeedsItemBinding,ss[10] as TopicFeedsItemBinding,
    ss[11] as TopicFeedsItemBinding,ss[6] as TopicFeedsBinding,ss[7] as TopicFeedsBinding,ss[8] as TopicFeedsBinding,ss[3] as TextView,
    ss[0] as InsertHotTopicFeedItemView,ss[1] as TextView){
    /**
     * Bit 2 is the topic, bit 128 is a full invalidate, and bits 1 and 4 to 64 are the other local
     * field ids. Starting at -1 keeps the binding pending until init's invalidateAll replaces it
     * with 128.
     */
    var mDirtyFlags:Long=-1

    val contentItemLayout:LinearLayoutCompat

    val imageContentItemLayout:LinearLayoutCompat
    /**
     * Clears the marker tags the layout left on mapped views and registers the six includes as
     * contained bindings. It stores itself on the root under the dataBinding id, then schedules
     * the first pass.
     */
    init{
        val iconView=ss[12] as android.widget.ImageView
        this.imgHotTag.tag=null
        setContainedBinding(featureLeftCoverLayout)
        setContainedBinding(featureMiddleCoverLayout)
        setContainedBinding(featureRightCoverLayout)
        setContainedBinding(featureFirstCoverLayout)
        setContainedBinding(featureSecondCoverLayout)
        setContainedBinding(featureThirdCoverLayout)
        contentItemLayout=ss[4] as LinearLayoutCompat
        this.contentItemLayout.tag=null
        imageContentItemLayout=ss[5] as LinearLayoutCompat
        this.imageContentItemLayout.tag=null
        tvTitle.tag=null
        insertHotTopicFeedItem.tag=null
        tvCount.tag=null
        view.setTag(androidx.databinding.library.R.id.dataBinding,this)
        invalidateAll()
    }

    /**
     * Reads its own flags under the setters' lock, then asks each child outside the lock, so a
     * pending child alone also counts.
     */
    override fun hasPendingBindings():Boolean{
        synchronized(this){
            if(mDirtyFlags!=0L){
                return true
            }
        }
        if(featureLeftCoverLayout.hasPendingBindings())return true
        if(featureMiddleCoverLayout.hasPendingBindings())return true
        if(featureRightCoverLayout.hasPendingBindings())return true
        if(featureFirstCoverLayout.hasPendingBindings())return true
        if(featureSecondCoverLayout.hasPendingBindings())return true
        if(featureThirdCoverLayout.hasPendingBindings())return true
        return false
    }

    /**
     * Assigning 128 drops earlier bits, which is enough: executeBindings treats 128 like a topic
     * change (mask 130) and also uses it alone for the followed states.
     */
    override fun invalidateAll(){
        synchronized(this){
            mDirtyFlags=128L
        }
        featureLeftCoverLayout.invalidateAll()
        featureMiddleCoverLayout.invalidateAll()
        featureRightCoverLayout.invalidateAll()
        featureFirstCoverLayout.invalidateAll()
        featureSecondCoverLayout.invalidateAll()
        featureThirdCoverLayout.invalidateAll()
        requestRebind()
    }

    /**
     * Only a whole-object notification (field id 0) sets a bit. Local id 1 is the topic registered
     * in bindTopicInfo. The bits set for ids 0 and 2 to 6 are read by no mask in executeBindings,
     * so they only affect hasPendingBindings.
     */
    override fun onFieldChange(localFieldId:Int,obj:Any?,fieldId:Int):Boolean=when(localFieldId){
        0->{
            var changed=false
            if(fieldId==0){
                synchronized(this){
                    mDirtyFlags=mDirtyFlags or 1L
                    changed=true
                }
            }
            changed
        }
        1->onChangeTopicInfo(fieldId)
        2->onChangeFeedFirst(fieldId)
        3->onChangeFeedCount(fieldId)
        4->onChangeFeedSecond(fieldId)
        5->onChangeFeedThird(fieldId)
        6->onChangeFeedFourth(fieldId)
        else->false
    }

    /**
     * Variable id 13 is the topic; any other id returns false so the caller knows this layout
     * lacks that variable.
     */
    override fun setVariable(variableId:Int,value:Any?):Boolean{
        var variableSet=true
        if(13==variableId){
            bindTopicInfo(value as TopicInfo?)
        }else{
            variableSet=false
        }
        return variableSet
    }

    /**
     * updateRegistration moves the observer to the new topic before it is stored, so later changes
     * inside it arrive as local id 1.
     */
    override fun bindTopicInfo(topicInfo:TopicInfo?){
        updateRegistration(1,topicInfo)
        this.mTopicInfo=topicInfo
        synchronized(this){
            mDirtyFlags=mDirtyFlags or 2L
        }
        notifyPropertyChanged(13)
        super.requestRebind()
    }

    /**
     * Snapshots and clears the flags in one locked step, so a change arriving mid-pass sets fresh
     * bits and gets its own pass.
     */
    override fun executeBindings(){
        var dirtyFlags:Long
        synchronized(this){
            dirtyFlags=mDirtyFlags
            mDirtyFlags=0L
        }
        val topicInfo=mTopicInfo
        // 130 is bit 2 plus bit 128. The view values are recomputed and applied only when one of
        // them is set.
        val l7=dirtyFlags and 130L
        var isThird=false
        var isSecond=false
        var isFirst=false
        var countInt=0
        var title:String?=null
        var colorT:String?=null
        var reasonText:String?=null
        var iconT:String?=null
        var firstItemVisibility=0
        var secondItemVisibility=0
        var thirdItemVisibility=0
        var firstCardVisibility=0
        var secondCardVisibility=0
        var thirdCardVisibility=0
        var contentVisibility=0
        var imageContentVisibility=0
        if(l7!=0L){
            // without a bound topic the card is treated as having no feeds
            val info=topicInfo
            // Three cumulative flags come from the feed count. Two feeds give isFirst and isSecond
            // true and isThird false; an empty or null list gives all false.
            isThird=(info?.topicFeeds?.size?:0)>2
            isSecond=(info?.topicFeeds?.size?:0)>1
            isFirst= !info?.topicFeeds.isNullOrEmpty()
            // These bits only record which branch was taken. Later code reads 134217728 (isFirst),
            // 512 (isSecond) and 8388608 (isThird), and no other bit set here.
            if(l7!=0L){
                if(isThird){
                    dirtyFlags=dirtyFlags or 32768L or 524288L or 8388608L
                }else{
                    dirtyFlags=dirtyFlags or 16384L or 262144L or 4194304L
                }
            }
            if(dirtyFlags and 130L!=0L){
                if(isSecond){
                    dirtyFlags=dirtyFlags or 512L or 2097152L or 536870912L
                }else{
                    dirtyFlags=dirtyFlags or 256L or 1048576L or 268435456L
                }
            }
            if(dirtyFlags and 130L!=0L){
                dirtyFlags=if(isFirst){
                    dirtyFlags or 8192L or 131072L or 134217728L
                }else{
                    dirtyFlags or 4096L or 65536L or 67108864L
                }
            }
            countInt=info?.feedCount?:0
            val style=info?.style
            val recommendReasonTag=info?.recommendReasonTag
            title=info?.name
            // Visibility uses View constants: 0 is visible, 4 invisible and 8 gone. A missing feed
            // removes its Left/Middle/Right child from layout but only hides its
            // First/Second/Third child, which keeps its space.
            thirdItemVisibility=if(isThird)0 else 8
            thirdCardVisibility=if(isThird)0 else 4
            secondItemVisibility=if(isSecond)0 else 8
            secondCardVisibility=if(isSecond)0 else 4
            firstCardVisibility=if(isFirst)0 else 4
            firstItemVisibility=if(isFirst)0 else 8
            // Style 1 shows contentItemLayout and style 2 shows imageContentItemLayout; any other
            // value, or a null topic, leaves both gone.
            val isImageStyle=style==2
            val isTextStyle=style==1
            if(dirtyFlags and 130L!=0L){
                dirtyFlags=dirtyFlags or(if(isImageStyle)33554432L else 16777216L)
            }
            if(dirtyFlags and 130L!=0L){
                dirtyFlags=dirtyFlags or(if(isTextStyle)2048L else 1024L)
            }
            // Without a reason tag, the icon, text and color stay null and are still handed to the
            // adapters below.
            if(recommendReasonTag!=null){
                colorT=recommendReasonTag.textColor
                reasonText=recommendReasonTag.text
                iconT=recommendReasonTag.icon
            }
            imageContentVisibility=if(isImageStyle)0 else 8
            contentVisibility=if(isTextStyle)0 else 8
        }
        var firstFeed:TopicFeeds?=null
        var secondFeed:TopicFeeds?=null
        var thirdFeed:TopicFeeds?=null
        // 142606848 is 134217728 plus 8388608. The second feed needs no bit here because two feeds
        // imply isFirst. Each index is read only when its bit shows the list is long enough; for
        // example, topicFeeds[2] needs size above 2.
        if(dirtyFlags and 142606848L!=0L){
            val topicFeeds=topicInfo?.topicFeeds
            if(dirtyFlags and 134217728L!=0L&&topicFeeds!=null){
                firstFeed=topicFeeds[0]
            }
            if(dirtyFlags and 512L!=0L&&topicFeeds!=null){
                secondFeed=topicFeeds[1]
            }
            if(dirtyFlags and 8388608L!=0L&&topicFeeds!=null){
                thirdFeed=topicFeeds[2]
            }
        }
        val l8=dirtyFlags and 130L
        if(l8!=0L){
            if(!isSecond){
                secondFeed=null
            }
            if(!isThird){
                thirdFeed=null
            }
            if(!isFirst){
                firstFeed=null
            }
        }else{
            thirdFeed=null
            secondFeed=null
            firstFeed=null
        }
        // Every visibility write is mirrored to VdsAgent. Each feed goes to one child of each row,
        // e.g. firstFeed to featureLeftCoverLayout and featureFirstCoverLayout.
        if(l8!=0L){
            ImageBinder.loadImage(imgHotTag,iconT,null,null,null,null,null)
            featureLeftCoverLayout.root.visibility=firstItemVisibility
            VdsAgent.onSetViewVisibility(featureLeftCoverLayout.root,firstItemVisibility)
            featureLeftCoverLayout.setTopicFeeds(firstFeed)
            featureMiddleCoverLayout.root.visibility=secondItemVisibility
            VdsAgent.onSetViewVisibility(featureMiddleCoverLayout.root,secondItemVisibility)
            featureMiddleCoverLayout.setTopicFeeds(secondFeed)
            featureRightCoverLayout.root.visibility=thirdItemVisibility
            VdsAgent.onSetViewVisibility(featureRightCoverLayout.root,thirdItemVisibility)
            featureRightCoverLayout.setTopicFeeds(thirdFeed)
            // Only featureRightCoverLayout gets feedCount, even when the third feed is hidden.
            featureRightCoverLayout.setCommentCount(countInt)
            featureFirstCoverLayout.root.visibility=firstCardVisibility
            VdsAgent.onSetViewVisibility(featureFirstCoverLayout.root,firstCardVisibility)
            featureFirstCoverLayout.setTopicFeeds(firstFeed)
            featureSecondCoverLayout.root.visibility=secondCardVisibility
            VdsAgent.onSetViewVisibility(featureSecondCoverLayout.root,secondCardVisibility)
            featureSecondCoverLayout.setTopicFeeds(secondFeed)
            featureThirdCoverLayout.root.visibility=thirdCardVisibility
            VdsAgent.onSetViewVisibility(featureThirdCoverLayout.root,thirdCardVisibility)
            featureThirdCoverLayout.setTopicFeeds(thirdFeed)
            contentItemLayout.visibility=contentVisibility
            VdsAgent.onSetViewVisibility(contentItemLayout,contentVisibility)
            imageContentItemLayout.visibility=imageContentVisibility
            VdsAgent.onSetViewVisibility(imageContentItemLayout,imageContentVisibility)
            TextBindingAdapter.setText(tvTitle,title)
            // tvCount shows the recommend reason text and its color, not feedCount.
            TextBindingAdapter.setText(tvCount,reasonText)
            TextStyler.applyTextColor(tvCount,colorT)
        }
        // The fixed followed states are set only on a full invalidate, not on a plain topic
        // change.
        if(dirtyFlags and 128L!=0L){
            featureLeftCoverLayout.setFollowed(false)
            featureMiddleCoverLayout.setFollowed(false)
            featureRightCoverLayout.setFollowed(true)
        }
        // Children run after receiving their feeds, so their pending bindings use the new values
        // in this same pass.
        executeBindingsOn(featureLeftCoverLayout)
        executeBindingsOn(featureMiddleCoverLayout)
        executeBindingsOn(featureRightCoverLayout)
        executeBindingsOn(featureFirstCoverLayout)
        executeBindingsOn(featureSecondCoverLayout)
        executeBindingsOn(featureThirdCoverLayout)
    }

    /**
     * Whole-topic notifications set bit 2, which makes executeBindings recompute everything; other
     * field ids are ignored.
     */
    fun onChangeTopicInfo(i:Int):Boolean{
        if(i==0){
            synchronized(this){
                mDirtyFlags=mDirtyFlags or 2L
            }
            return true
        }
        return false
    }

    /**
     * Each onChangeFeed handler sets the one bit (4, 8, 16, 32 or 64) wired to its local id in
     * onFieldChange, and returns true only for field id 0.
     */
    fun onChangeFeedFirst(i:Int):Boolean{
        if(i==0){
            synchronized(this){
                mDirtyFlags=mDirtyFlags or 4L
            }
            return true
        }
        return false
    }

    fun onChangeFeedThird(i:Int):Boolean{
        if(i==0){
            synchronized(this){
                mDirtyFlags=mDirtyFlags or 32L
            }
            return true
        }
        return false
    }

    fun onChangeFeedFourth(i:Int):Boolean{
        if(i==0){
            synchronized(this){
                mDirtyFlags=mDirtyFlags or 64L
            }
            return true
        }
        return false
    }

    fun onChangeFeedSecond(i:Int):Boolean{
       if(i==0){
          synchronized(this){
              mDirtyFlags=mDirtyFlags or 16L
          }
           return true
       }
        return false
    }

    fun onChangeFeedCount(i:Int):Boolean{
        if(i==0){
            synchronized(this){
                mDirtyFlags=mDirtyFlags or 8L
            }
            return true
        }
        return false
    }

    companion object{
        /**
         * Thirteen slots match the mapBindings call. Slot 4 holds three content items in slots
         * 6-8, and slot 5 holds three image content items in slots 9-11.
         */
        private val INCLUDES:ViewDataBinding.IncludedLayouts=ViewDataBinding.IncludedLayouts(13)
        val SPARSE_VIEW_IDS:SparseIntArray=SparseIntArray()
        init{
            INCLUDES.setIncludes(4,arrayOf("view_insert_topic_feed_content_item",
                    "view_insert_topic_feed_content_item","view_insert_topic_feed_content_item"),
                intArrayOf(6,7,8),
                intArrayOf(
                    R.layout.view_insert_topic_feed_content_item,R.layout.view_insert_topic_feed_content_item,
                    R.layout.view_insert_topic_feed_content_item))
            val strArr5=arrayOf("view_insert_topic_feed_image_content_item","view_insert_topic_feed_image_content_item","view_insert_topic_feed_image_content_item")
            INCLUDES.setIncludes(5,strArr5,intArrayOf(9,10,11),
                intArrayOf(
                    R.layout.view_insert_topic_feed_image_content_item,R.layout.view_insert_topic_feed_image_content_item,
                    R.layout.view_insert_topic_feed_image_content_item))
            // R.id.avatar maps to slot 12, which init reads as iconView.
            SPARSE_VIEW_IDS.put(R.id.avatar,12)
        }
    }

    constructor(view:View,bindingComponent:DataBindingComponent?):this(view,bindingComponent,ViewDataBinding.mapBindings(bindingComponent,view,13,INCLUDES,SPARSE_VIEW_IDS))
}
