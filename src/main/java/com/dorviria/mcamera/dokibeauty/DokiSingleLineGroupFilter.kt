/*
 * Chains a list of image filters head to tail inside one group filter. The first filter is
 * registered as the group's initial filter, the last as its terminal filter feeding the group
 * itself, and any between as ordinary members. The list in filters mirrors the chain order, and
 * each add, remove or replace method relinks neighbours and updates registrations to match.
 * Unlinked filters wait in destroyList until the next newTextureReady or destroy call. Per-frame
 * calls pass frame info, face parameters, timestamps and play-status listeners to members that
 * implement the matching interfaces.
 */
package com.dorviria.mcamera.dokibeauty

import app.beauty.face.FaceBeautyManager
import com.galravan.mdlog.MDLog
import com.talvetra.doki.media.entity.FaceParameter
import com.dorviria.mcamera.mask.FaceDetectGroupFilter
import com.dorviria.mcamera.mask.StickerAdjustFilter
import app.effects.FrameInfo
import app.effects.MMCvInfoReceiver
import app.gl.filter.FaceParameterListener
import java.util.concurrent.CopyOnWriteArrayList
import listener.PlayStatusListener
import listener.TimedTextureListener
import project.android.imageprocessing.filter.BasicFilter
import project.android.imageprocessing.input.GLTextureOutputRenderer

open class DokiSingleLineGroupFilter : FaceDetectGroupFilter, TimedTextureListener{
    /**
     * Members in chain order, index 0 being the head; CopyOnWriteArrayList lets the for loops
     * below iterate a snapshot while the list is changed.
     */
    private val filters = CopyOnWriteArrayList<BasicFilter>()
    /**
     * Filters already unlinked from the chain and waiting for doDestroyFilters to call destroy on
     * them.
     */
    private val destroyList = CopyOnWriteArrayList<BasicFilter>()

    constructor(filters: List<BasicFilter>) {
        constructGroupFilter(filters)
    }

    /**
     * Links the filters in list order and registers them: for [A, B, C] the result is A -> B -> C
     * -> this, with A initial, B registered and C terminal. A one-filter list makes that filter
     * both initial and terminal; an empty list changes nothing.
     */
    private fun constructGroupFilter(filters: List<BasicFilter>) {
        val size: Int = filters.size
        if (size > 0) {
            val frontFilter = filters[0]
            val tailFilter = filters[size - 1]
            this.registerInitialFilter(frontFilter)
            // 构造filter链
            var prev: GLTextureOutputRenderer? = null
            for (i in 0 until size) {
                val f = filters[i]
                // Old targets are dropped so each filter feeds only its successor here.
                f.targets.clear()
                if (prev != null) {
                    prev.addTarget(filters[i])
                }
                if (i > 0 && i < size-1) {
                    this.registerFilter(f)
                }
                prev = f
            }
            tailFilter.addTarget(this)
            this.registerTerminalFilter(tailFilter)
            this.filters.addAll(filters)
        }
    }

    /**
     * Unlinks and unregisters each member from tail to head, then moves them all to destroyList
     * rather than destroying them at once, and empties filters.
     */
    private fun destructGroupFilter() {
        val size = filters.size
        if (size > 0) {
            val frontFilter = filters[0]
            val tailFilter = filters[size - 1]
            for (i in size - 1 downTo 0) {
                val f = filters[i]
                f.targets.clear()
                this.removeFilter(f)
            }
            tailFilter.targets.clear()
            this.removeInitialFilter(frontFilter)
            this.removeTerminalFilter(tailFilter)
            destroyList.addAll(filters)
            filters.clear()
        }
    }

    /**
     * Calls destroy on each queued filter, then empties the queue.
     */
    private fun doDestroyFilters() {
        for (f in destroyList) {
            f.destroy()
        }
        destroyList.clear()
    }

    /**
     * Appends after the current tail: the old terminal is demoted to an ordinary member and linked
     * to the new filter, which becomes terminal and feeds the group. Null is ignored; on an empty
     * chain the filter becomes both initial and terminal; with other than exactly one terminal
     * filter nothing changes.
     */
    @Synchronized
    fun addEndFilter(filter: BasicFilter?) {
        synchronized(lockObject!!) {
            filter?:return
            if (filters.size > 0) {
                val tempFilters = terminalFilters
                if (tempFilters.size == 1) {
                    val terminalFilter = tempFilters[0]
                    terminalFilter.targets.clear()
                    filter.targets.clear()
                    this.removeTerminalFilter(terminalFilter)
                    this.registerFilter(terminalFilter)
                    terminalFilter.addTarget(filter)
                    this.registerTerminalFilter(filter)
                    filter.addTarget(this)
                    this.filters.add(filter)
                }
            } else {
                this.registerInitialFilter(filter)
                filter.addTarget(this)
                this.registerTerminalFilter(filter)
                filters.add(filter)
            }
        }
    }

    /**
     * Prepends before the current head: the new filter becomes initial, feeds the old head, which
     * is registered as an ordinary member, and takes index 0. An empty chain takes the same path
     * as in addEndFilter.
     */
    @Synchronized
    fun addFilter(filter: BasicFilter) {
        synchronized(lockObject!!) {
            if (filters.size > 0 && filter != null) {
                val tempFilters = initialFilters
                if (tempFilters.size == 1) {
                    val frontFilter = tempFilters[0]
                    this.removeInitialFilter(frontFilter)
                    this.registerInitialFilter(filter)
                    filter.targets.clear()
                    filter.addTarget(frontFilter)
                    this.registerFilter(frontFilter)
                    this.filters.add(0, filter)
                }
            } else {
                this.registerInitialFilter(filter)
                filter.addTarget(this)
                this.registerTerminalFilter(filter)
                filters.add(filter)
            }
        }
    }

    /**
     * Drops the filter from the member list and queues it for destruction without changing links
     * or registrations.
     */
    @Synchronized
    fun addFilterToDestroy(filter: BasicFilter) {
        if (filters.contains(filter)) {
            filters.remove(filter)
        }
        destroyList?.add(filter)
    }

    /**
     * Destroys the group first, then any queued filters, and empties the member list.
     */
    @Synchronized
    override fun destroy() {
        super.destroy()
        if (destroyList.size > 0) {
            this.doDestroyFilters()
        }
        filters.clear()
        MDLog.e("MMEdiaSDK", "sigline group filter sdstrroy !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!11")
    }

    /**
     * The frame goes through the group first; queued filters are destroyed only afterwards, under
     * the same lockObject the chain-editing methods take.
     */
    override fun newTextureReady(input: Int, source: GLTextureOutputRenderer, updateNow: Boolean) {
        synchronized(lockObject) {
            super.newTextureReady(input, source, updateNow)
            if (destroyList.size > 0) {
                this.doDestroyFilters()
            }
        }
    }

    /**
     * Unlinks one filter by identity and queues it. A head loses its targets and its successor
     * becomes initial; a tail's predecessor becomes terminal and feeds the group; a middle filter
     * is bypassed, so removing B from [A, B, C] leaves A -> C; a lone filter is unregistered as
     * both initial and terminal.
     */
    @Synchronized
    fun removeFilterFromLine(filter: BasicFilter?) {
        synchronized(lockObject!!) {
            if (filter == null || filters == null) {
                return
            }
            // 循环中会删除元素，每次都重新读取size
            var i = 0
            while (i < filters.size) {
                val f = filters[i]
                if (f === filter) {
                    var prev: BasicFilter? = null
                    var next: BasicFilter? = null
                    if (i > 0) {
                        prev = filters[i - 1]
                    }
                    if (i + 1 < filters.size) {
                        next = filters[i + 1]
                    }
                    if (prev == null && next != null) {
                        // 修改前驱
                        f.targets.clear()
                        removeInitialFilter(f)
                        registerInitialFilter(next)
                    } else if (next == null && prev != null) {
                        // 修改后继
                        prev.targets.clear()
                        f.targets.clear()
                        this.removeTerminalFilter(f)
                        this.registerTerminalFilter(prev)
                        prev.addTarget(this)
                    } else if (prev != null && next != null) {
                        prev.removeTarget(f)
                        f.removeTarget(next)
                        this.removeFilter(f)
                        prev.addTarget(next)
                    } else {
                        f.targets.clear()
                        this.removeInitialFilter(f)
                        this.removeTerminalFilter(f)
                    }
                    filters.remove(f)
                    destroyList?.add(f)
                }
                i++
            }
        }
    }

    /**
     * 替换单链中的某一个filter
     *
     * @param oldFilter 老的filter
     * @param newFilter 新的filter
     * @return 是否替换成功
     */
    @Synchronized
    fun resetFilter(oldFilter: BasicFilter?, newFilter: BasicFilter?): Boolean {
        // Swaps oldFilter for newFilter in place: replacing B in [A, B, C] gives A -> N -> C with
        // N registered as an ordinary member, while a head, tail or lone filter hands its initial
        // or terminal role to newFilter. Returns false if either argument is null, both are the
        // same instance, or oldFilter is not a member.
        synchronized(lockObject!!) {
            if (newFilter != null && oldFilter != null && oldFilter !== newFilter) {
                var res = false
                for (i in 0 until filters.size) {
                    val f = filters[i]
                    if (f === oldFilter) {
                        var prev: GLTextureOutputRenderer? = null
                        var next: BasicFilter? = null
                        if (i > 0) {
                            prev = filters[i - 1]
                        }
                        if (i + 1 < filters.size) {
                            next = filters[i + 1]
                        }
                        if (prev != null && next != null) {
                            prev.removeTarget(f)
                            f.removeTarget(next)
                            removeFilter(f)
                            registerFilter(newFilter)
                            prev.addTarget(newFilter)
                            newFilter.addTarget(next)
                        } else if (prev == null && next != null) {
                            f.targets.clear()
                            removeInitialFilter(f)
                            registerInitialFilter(newFilter)
                            newFilter.addTarget(next)
                        } else if (next == null && prev != null) {
                            prev.targets.clear()
                            f.targets.clear()
                            removeTerminalFilter(f)
                            registerTerminalFilter(newFilter)
                            prev.addTarget(newFilter)
                            newFilter.addTarget(this)
                        } else {
                            f.targets.clear()
                            removeInitialFilter(f)
                            removeTerminalFilter(f)
                            registerInitialFilter(newFilter)
                            registerTerminalFilter(newFilter)
                            newFilter.addTarget(this)
                        }
                        res = true
                    }
                }
                if (!res) {
                    return false
                }
                // The list slot is overwritten only after relinking, and the old filter is queued
                // rather than destroyed here.
                filters[filters.indexOf(oldFilter)] = newFilter
                destroyList?.add(oldFilter)
                return true
            }
            return false
        }
    }

    /**
     * 替换多个filter
     *
     * @param filters 替换的filter实例
     * @return 传入filter列表的副本
     */
    @Synchronized
    fun resetFilters(filters: List<BasicFilter>): ArrayList<BasicFilter> {
        // The copy is taken before the old chain is torn down and the new one built from the
        // passed list; old members go to destroyList.
        synchronized(lockObject!!) {
            val filtersCopy = ArrayList(filters)
            destructGroupFilter()
            constructGroupFilter(filters)
            return filtersCopy
        }
    }

    /**
     * Updates the shared FaceBeautyManager's faces from the frame first, then reads the values of
     * its mFilterMap as face parameters. Each member gets the frame info if it is an
     * MMCvInfoReceiver, otherwise the parameters if it is a FaceParameterListener; a filter that
     * is both gets only the frame info.
     */
    override fun setMMCVInfo(frameInfo: FrameInfo) {
        synchronized(lockObject!!) {
            val manager = FaceBeautyManager.getInstance()
            manager.updateFaces(frameInfo)
            val parameters: Collection<FaceParameter?> = manager.mFilterMap.values
            val tempFilters = ArrayList(filters)
            for (i in tempFilters.indices) {
                val filter = tempFilters[i]
                if (filter is MMCvInfoReceiver) {
                    (filter as MMCvInfoReceiver).setMMCVInfo(frameInfo)
                } else if (filter is FaceParameterListener) {
                    (filter as FaceParameterListener).applyFaceParameters(parameters)
                }
            }
        }
    }

    /**
     * Only StickerAdjustFilter members receive the listener, and a null listener is passed on as
     * is.
     */
    @Synchronized
    fun setPlayStatusChangeListener(playStatusListener: PlayStatusListener?) {
        synchronized(lockObject!!) {
            val tempFilters = filters
            for (f in tempFilters) {
                if (f is StickerAdjustFilter) {
                    f.setplayStatusListener(playStatusListener)
                }
            }
        }
    }

    /**
     * Forwards the timestamp to each member that is itself a TimedTextureListener.
     */
    @Synchronized
    override fun setTimeStamp(timestamp: Long) {
        synchronized(lockObject!!) {
            val tempFilters = filters
            for (f in tempFilters) {
                if (f is TimedTextureListener) {
                    (f as TimedTextureListener).setTimeStamp(timestamp)
                }
            }
        }
    }


}
