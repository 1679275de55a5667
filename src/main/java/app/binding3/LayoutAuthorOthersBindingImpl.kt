/*
 * Binds a card of four entries. Each entry is an included item layout that gets one AuthorItem
 * from AuthorViewModel and a click that opens a screen. Setting the view model or a change inside
 * an observed item marks a bit. executeBindings then re-reads only the dirty items, re-registers
 * their observers and hands them to the matching children. Clicks go through IndexedClickListener,
 * which calls onIndexedClick with the index it was built with. The author is read only at click
 * time, for counts sent to the like and collect screens.
 */
package app.binding3

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.click3.IndexedClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.AuthorBean
import com.normelix.gartalor.local.main.AuthorViewModel
import com.normelix.gartalor.local.setting.collect.MyCollectActivity
import com.normelix.gartalor.local.setting.like.MyLikeActivity
import com.normelix.gartalor.local.setting.recent.MyRecentActivity
import com.normelix.gartalor.ui.invitation.InvitationActivity

/**
 * The 6-slot array holds the card in slot 0, the row containing the includes in slot 1, and the
 * four item bindings in slots 2-5.
 */
class LayoutAuthorOthersBindingImpl private constructor(view:View,bindingComponent:DataBindingComponent?,
    ss:Array<Any?>):AuthorCardBinding2(bindingComponent,view,ss[2] as AuthorItemBinding,ss[3] as AuthorItemBinding,ss[4] as AuthorItemBinding,
    ss[5] as AuthorItemBinding),IndexedClickListener.OnIndexedClickListener{
        /**
         * Bits 1, 8, 16 and 32 track the four observed items, 256 the author, 512 the view model
         * and 1024 a full invalidate. Starting at -1 keeps the binding pending until init's
         * invalidateAll sets 1024.
         */
        var mDirtyFlags:Long=-1
        val mCallback2:IndexedClickListener
        val mCallback3:IndexedClickListener
        val mCallback1:IndexedClickListener
        val mCallback4:IndexedClickListener
        /**
         * The children are registered before anything else, and invalidateAll runs last so the
         * first pass sees all of them.
         */
        init{
            setContainedBinding(headerBinding)
            setContainedBinding(statsBinding)
            setContainedBinding(infoBinding)
            setContainedBinding(footerBinding)
             (ss[0] as CardView).tag=null
            (ss[1] as LinearLayoutCompat).tag=null
            view.setTag(androidx.databinding.library.R.id.dataBinding,this)
            // Each listener carries the index onIndexedClick switches on: 1 goes to headerBinding,
            // 2 to statsBinding, 3 to infoBinding and 4 to footerBinding.
            mCallback2=IndexedClickListener(this,2)
            mCallback3=IndexedClickListener(this,3)
            mCallback1=IndexedClickListener(this,1)
            mCallback4=IndexedClickListener(this,4)
            invalidateAll()
        }

        /**
         * Checks its own flags under the lock, then each child, so any pending child makes the
         * card pending.
         */
        override fun hasPendingBindings():Boolean{
            synchronized(this){
                if(mDirtyFlags!=0L){
                    return true
                }
            }
            if(headerBinding.hasPendingBindings()){
                return true
            }
            if(statsBinding.hasPendingBindings()){
                return true
            }
            if(infoBinding.hasPendingBindings()){
               return true
            }
            if(footerBinding.hasPendingBindings()){
               return true
            }
            return false
        }

        /**
         * Assigning 1024 is enough because every mask in executeBindings contains 1024, and 1024
         * alone attaches the click listeners.
         */
        override fun invalidateAll(){
            synchronized(this){
                mDirtyFlags=1024L
            }
            headerBinding.invalidateAll()
            statsBinding.invalidateAll()
            infoBinding.invalidateAll()
            footerBinding.invalidateAll()
            super.requestRebind()
        }

    /**
     * Local ids 0, 3, 4 and 5 are the item registrations made in executeBindings, and only field
     * id 0 marks a bit. The bits for ids 1, 2, 6 and 7 are read by no mask in executeBindings.
     */
    override fun onFieldChange(localFieldId:Int,obj:Any?,fieldId:Int):Boolean{
        return when(localFieldId){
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
            1->onChangeOthersFirst(fieldId)
            2->onChangeFollowCount(fieldId)
            3->onChangeOthersSecond(fieldId)
            4->onChangeViewModelItem(fieldId)
            5->onChangeAuthorThird(fieldId)
            6->onChangeOthersFourth(fieldId)
            7->onChangeOthersThird(fieldId)
            else->false
        }
    }

    /**
     * Id 1 is the author and 46 is the view model; other ids return false.
     */
    override fun setVariable(variableId:Int,value:Any?):Boolean{
        var variableSet=true
        if(1==variableId){
            setAuthor(value as AuthorBean?)
        }else if(46==variableId){
            setViewModel(value as AuthorViewModel?)
        }else{
            variableSet=false
        }
        return variableSet
    }

    /**
     * The author gets no observer, and bit 256 is in no mask in executeBindings, so a new author
     * updates no view until a click reads it.
     */
    override fun setAuthor(author:AuthorBean?){
        this.author=author
        synchronized(this){
            mDirtyFlags=mDirtyFlags or 256L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    /**
     * Bit 512 is in all four item masks, so a new view model re-reads every item.
     */
    override fun setViewModel(viewModel:AuthorViewModel?){
        this.viewModel=viewModel
        synchronized(this){
            mDirtyFlags=mDirtyFlags or 512L
        }
        notifyPropertyChanged(46)
        super.requestRebind()
    }

    /**
     * Each mask is 1024 plus 512 plus one item bit: 1537 for approveItem, 1544 for collectionItem,
     * 1552 for inviteSisterItem and 1568 for historyItem, with 1593 their union. For example, a
     * change inside historyItem sets only bit 32, so only infoBinding gets a new item.
     */
    override fun executeBindings(){
        var dirtyFlags:Long
        synchronized(this){
            dirtyFlags=mDirtyFlags
            mDirtyFlags=0L
        }
        val viewModel=viewModel
        var authorItem:AuthorViewModel.AuthorItem?=null
        var viewModelItem:AuthorViewModel.AuthorItem?=null
        var collectionItem:AuthorViewModel.AuthorItem?=null
        var authorthird:AuthorViewModel.AuthorItem?=null
        if(dirtyFlags and 1593L!=0L){
            if(dirtyFlags and 1537L!=0L){
                authorItem=viewModel?.approveItem
                // updateRegistration moves observer 0 to the current item, so its next change sets
                // bit 1. When the view model or item is null, the registration is dropped.
                updateRegistration(0,authorItem)
            }
            if(dirtyFlags and 1544L!=0L){
                viewModelItem=viewModel?.collectionItem
                updateRegistration(3,viewModelItem)
            }
            if(dirtyFlags and 1552L!=0L){
                collectionItem=viewModel?.inviteSisterItem
                updateRegistration(4,collectionItem)
            }
            if(dirtyFlags and 1568L!=0L){
                authorthird=viewModel?.historyItem
                updateRegistration(5,authorthird)
            }
        }
        // Children are assigned only when their own mask matched, so the null locals of skipped
        // items never overwrite a child.
        if(dirtyFlags and 1537L!=0L){
            headerBinding.item=authorItem
        }
        // Listeners are attached only on a full invalidate; they read author and viewModel when
        // clicked, so later setter calls need no reattachment.
        if(dirtyFlags and 1024L!=0L){
            headerBinding.root.setOnClickListener(mCallback1)
            statsBinding.root.setOnClickListener(mCallback2)
            infoBinding.root.setOnClickListener(mCallback3)
            footerBinding.root.setOnClickListener(mCallback4)
        }
        if(dirtyFlags and 1544L!=0L){
            statsBinding.item=viewModelItem
        }
        if(dirtyFlags and 1568L!=0L){
            infoBinding.item=authorthird
        }
        if(dirtyFlags and 1552L!=0L){
            footerBinding.item=collectionItem
        }
        executeBindingsOn(headerBinding)
        executeBindingsOn(statsBinding)
        executeBindingsOn(infoBinding)
        executeBindingsOn(footerBinding)
    }

    /**
     * Entries 1 and 2 need both the view model and the author, and send the author's like or
     * collect count as "num". Entries 3 and 4 need only the view model and send no extras. If a
     * required value is null, the click does nothing.
     */
    override fun onIndexedClick(index:Int,v:View){
        when(index){
            1->{
                val authorBean=author
                val viewModel=viewModel
                if(viewModel!=null&& authorBean!=null){
                    val myLikeCount=authorBean.myLikeCount
                    MyLikeActivity.defaultCode
                    val context=v.context
                    val intent=Intent(context, MyLikeActivity::class.java)
                    intent.putExtra("num",myLikeCount)
                    context.startActivity(intent)
                }
            }
            2->{
                val authorBean=author
                val viewModel=viewModel
                if(viewModel!=null&& authorBean!=null){
                    val myCollectCount=authorBean.myCollectCount
                    MyCollectActivity.defaultCode
                    val context=v.context
                    val intent=Intent(context,MyCollectActivity::class.java)
                    intent.putExtra("num",myCollectCount)
                    context.startActivity(intent)
                }
            }
            3->{
                val viewModel=viewModel
                if(viewModel!=null){
                    val context=v.context
                    context.startActivity(Intent(context,MyRecentActivity::class.java))
                }
            }
            4->{
                val viewModel=viewModel
                if(viewModel!=null){
                    val code=InvitationActivity.DEFAULT_MODE
                    val context=v.context
                    context.startActivity(Intent(context,InvitationActivity::class.java))
                }
            }
        }

    }

    /**
     * Each onChange handler sets the one bit for its local id and returns true only for field id
     * 0, reporting that the change was recorded.
     */
    fun onChangeFollowCount(i:Int):Boolean{
        if(i==0){
            synchronized(this){
                mDirtyFlags=mDirtyFlags or 4L
            }
            return true
        }
        return false
    }

    fun onChangeOthersFourth(i:Int):Boolean{
        if(i==0){
            synchronized(this){
                mDirtyFlags=mDirtyFlags or 64L
            }
            return true
        }
        return false
    }

    fun onChangeOthersFirst(i:Int):Boolean{
        if(i==0){
            synchronized(this){
                mDirtyFlags=mDirtyFlags or 2L
            }
            return true
        }
        return false
    }

    fun onChangeAuthorThird(i:Int):Boolean{
        if(i==0){
            synchronized(this){
                mDirtyFlags = mDirtyFlags or 32L
            }
            return true
        }
        return false
    }

    fun onChangeOthersThird(i:Int):Boolean{
        return when(i){
            0->{
                synchronized(this){
                   mDirtyFlags=mDirtyFlags or 128L
                }
                true
            }
            else->{false}
        }
    }

    fun onChangeOthersSecond(i:Int):Boolean{
        return when(i){
            0->{
                synchronized(this){
                    mDirtyFlags=mDirtyFlags or 8L
                }
                true
            }
            else->false
        }
    }

    fun onChangeViewModelItem(i:Int):Boolean{
        return when(i){
            0->{
                synchronized(this){
                    mDirtyFlags=mDirtyFlags or 16L
                }
                true
            }
            else->false
        }
    }

    companion object{
        /**
         * Six slots match mapBindings: slot 1 holds four layout_author_others_item includes in
         * slots 2-5.
         */
        private val INCLUDES:ViewDataBinding.IncludedLayouts=ViewDataBinding.IncludedLayouts(6)
        init{
            INCLUDES.setIncludes(1,arrayOf("layout_author_others_item","layout_author_others_item","layout_author_others_item",
                    "layout_author_others_item"),intArrayOf(2,3,4,5),intArrayOf(
                    R.layout.layout_author_others_item,R.layout.layout_author_others_item,
                    R.layout.layout_author_others_item,R.layout.layout_author_others_item))

        }
    }

    /**
     * mapBindings walks the inflated tree and fills the slot array with the views and includes. No
     * extra view ids are mapped, so null is passed.
     */
    constructor(view:View,bindingComponent:DataBindingComponent?):this(view,bindingComponent,ViewDataBinding.mapBindings(bindingComponent,view,6,INCLUDES,null))
}
