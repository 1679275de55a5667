package app.convert

import app.topic.TopicHotPagerAdapter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import ni.AnimationEndCallback
import calls.MethodCallOperation
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicCategory
import com.normelix.gartalor.local.download.DownloadImageActivity
import com.normelix.gartalor.local.feed.detail.dialog.LongScreenShareDlg
import com.normelix.gartalor.local.topic.TopicFollowListFragment
import com.normelix.gartalor.local.topic.TopicHotListFragment
import com.dorviria.xeengine.cv.bean.XECartoonFaceInfo
import com.dorviria.xeengine.lua.XELuaEngine
import com.dorviria.xeengine.xnative.XEEventDispatcher
import app.anim3.RoundedStrokeTransformation
import app.anim3.QrCodeEncoder
import immutables.ArrayFixedList
import immutables.ArrayFixedMap
import immutables.FixedList
import java.io.IOException
import loading.ListLoader
import logging.LogLevel
import mediautil.AppConstants
import mediautil.Checks
import ops.Operation
import parsing.MalformedDataException
import popup.MessagePopupWindow
import rtspmessages.DescribeResponse
import rtspmessages.PlayResponse
import rtspmessages.SdpParser
import rtspmessages.SessionTiming
import rtspmessages.TrackTimingParser
import sqlite.CursorRequest
import sqlite.Database
import strings.ListJoiner
import app.toast.ToastShower
import dimen.DensityUtils
import video.FrameListener
import app.recorder.FrameRenderer
import video.VideoEventListener

/**
 * Runs one of several deferred callbacks; [mInvocationType] selects which one.
 */
class DispatchTask(
    /** 调用类型 */
    @JvmField val mInvocationType: Int,
    @JvmField val mReceiver: Any?,
    @JvmField val mArg: Any?
) : Runnable {
    /**
     * Each branch casts mReceiver and mArg to the types it needs, so a mismatched pair throws
     * ClassCastException here. Any type outside 0..15 falls to the cursor-paging branch.
     */
    override fun run() {
        when (mInvocationType) {
            0 -> {
                val handler = mReceiver as ResultListener.InvocationHandler
                val holder = mArg as ResultSource.ResultHolder
                handler.listener.onResult(holder)
            }
            1 -> {
                val handler = mReceiver as ResultListener.InvocationHandler
                val e = mArg as Exception
                handler.listener.onError(e)
            }
            2 -> {
                val messageListener = mReceiver as androidx.media3.exoplayer.rtsp.d_2.b
                @Suppress("UNCHECKED_CAST")
                val lines = mArg as List<String>
                val client = messageListener.`this$0`
                androidx.media3.exoplayer.rtsp.d_2.b(client, lines)
                val responsePattern = androidx.media3.exoplayer.rtsp.h_2.b
                // A status line as first line means this is a response to one of our requests.
                val isResponse = responsePattern.matcher(lines[0]).matches()
                val sender = client.c0
                if (isResponse) {
                    // A fresh matcher is used because a Matcher keeps state; checkArgument asserts
                    // the match again before group(1) is read.
                    val matcher = responsePattern.matcher(lines[0])
                    Checks.checkArgument(matcher.matches())
                    // toInt is called before the try below, so a non-numeric status escapes run
                    // instead of being reported to the client.
                    val statusCode = matcher.group(1)!!.toInt()
                    val indexOf = lines.indexOf("")
                    Checks.checkArgument(indexOf > 0)
                    val headersBuilder = androidx.media3.exoplayer.rtsp.e_2.a_2()
                    headersBuilder.b(lines.subList(1, indexOf))
                    val headers = androidx.media3.exoplayer.rtsp.e_2(headersBuilder)
                    val body = ListJoiner(androidx.media3.exoplayer.rtsp.h_2.h)
                        .join(lines.subList(indexOf + 1, lines.size))
                    // Every response must carry CSeq, since that is what pairs it with a pending
                    // request.
                    val cseq = headers.b("CSeq")!!.toInt()
                    val pendingRequests = client.b0
                    val request = pendingRequests.get(cseq)
                    // A response whose CSeq matches no pending request is dropped. The entry is
                    // removed before handling, so a repeated response with the same CSeq is
                    // ignored.
                    if (request != null) {
                        pendingRequests.remove(cseq)
                        val sessionListener = client.V
                        val method = request.method
                        // Only MalformedDataException and IllegalArgumentException raised while
                        // handling are reported to the client; any other exception leaves run.
                        try {
                            when (statusCode) {
                                200 -> when (method) {
                                    // A 200 for these methods needs no further action.
                                    1, 3, 7, 8, 9, 11, 12 -> return
                                    2 -> {
                                        messageListener.a(DescribeResponse(headers, statusCode, SdpParser.parse(body)))
                                        return
                                    }
                                    4 -> {
                                        val publicMethods = FixedList.copyOf(
                                            androidx.media3.exoplayer.rtsp.h_2.b(headers.b("Public"))
                                        )
                                        // When client.q0 is already set, no follow-up request is
                                        // sent.
                                        if (client.q0 != null) {
                                            return
                                        }
                                        // An empty Public list counts as allowing every method.
                                        // Otherwise the method 2 request is sent only if the list
                                        // contains 2, and the listener is told that DESCRIBE is
                                        // unsupported.
                                        if (publicMethods.isEmpty() || publicMethods.contains(2)) {
                                            sender.c(sender.a(2, client.g0, ArrayFixedMap.EMPTY, client.d0))
                                            return
                                        }
                                        (sessionListener as androidx.media3.exoplayer.rtsp.f_2.b)
                                            .c("DESCRIBE not supported.", null)
                                        return
                                    }
                                    5 -> {
                                        messageListener.b()
                                        return
                                    }
                                    6 -> {
                                        val range = headers.b("Range")
                                        // A missing Range header falls back to
                                        // SessionTiming.DEFAULT. A malformed one throws and ends
                                        // up in the outer catch.
                                        val timing = if (range == null) SessionTiming.DEFAULT else SessionTiming.parse(range)
                                        // A bad RTP-Info header is not fatal: the per-track
                                        // timings become an empty list and the PLAY response is
                                        // still delivered.
                                        val trackTimings = try {
                                            val rtpInfo = headers.b("RTP-Info")
                                            if (rtpInfo == null) {
                                                ArrayFixedList.EMPTY
                                            } else {
                                                TrackTimingParser.parse(client.d0, rtpInfo)
                                            }
                                        } catch (e: MalformedDataException) {
                                            ArrayFixedList.EMPTY
                                        }
                                        messageListener.c(PlayResponse(statusCode, timing, trackTimings))
                                        return
                                    }
                                    10 -> {
                                        val session = headers.b("Session")
                                        val transport = headers.b("Transport")
                                        // Both headers are required; without either one, the
                                        // response is reported as malformed.
                                        if (session == null || transport == null) {
                                            throw MalformedDataException.create(
                                                "Missing mandatory session or transport header",
                                                null
                                            )
                                        }
                                        val sessionHeader = androidx.media3.exoplayer.rtsp.h_2.c(session)
                                        // s0 must not be -1 here. The session values are stored
                                        // before client.c() runs, so that call sees them.
                                        Checks.checkState(client.s0 != -1)
                                        client.s0 = 1
                                        client.g0 = sessionHeader.a
                                        client.p0 = sessionHeader.b
                                        client.c()
                                        return
                                    }
                                    else -> throw IllegalStateException()
                                }
                                401 -> {
                                    // Credentials are retried at most once. f0 must be set and u0
                                    // still false, and setting u0 afterwards makes a second 401
                                    // fall through to the error below.
                                    if (client.f0 != null && !client.u0) {
                                        val headerName = androidx.media3.exoplayer.rtsp.e_2.a("WWW-Authenticate")
                                        val challenges = headers.a.get(headerName)
                                        if (challenges.isEmpty()) {
                                            throw MalformedDataException.create(
                                                "Missing WWW-Authenticate header in a 401 response.",
                                                null
                                            )
                                        }
                                        // Challenges are parsed in order into r0. The loop stops
                                        // at the first one whose a is 2; otherwise r0 keeps the
                                        // last one parsed.
                                        var index = 0
                                        while (index < challenges.size) {
                                            val authInfo = androidx.media3.exoplayer.rtsp.h_2.e(challenges.get(index))
                                            client.r0 = authInfo
                                            if (authInfo.a == 2) {
                                                break
                                            }
                                            index++
                                        }
                                        // sender.b() runs only after r0 holds the chosen
                                        // challenge.
                                        sender.b()
                                        client.u0 = true
                                        return
                                    }
                                    // The message is h_2.g(method), a space, then the status, for
                                    // example "<name> 401".
                                    androidx.media3.exoplayer.rtsp.d_2.a(
                                        client,
                                        RtspMediaSource.c_2(
                                            androidx.media3.exoplayer.rtsp.h_2.g(method) + " " + statusCode
                                        )
                                    )
                                    return
                                }
                                461 -> {
                                    val message = androidx.media3.exoplayer.rtsp.h_2.g(method) + " " + statusCode
                                    val transport = request.headers.b("Transport")!!
                                    androidx.media3.exoplayer.rtsp.d_2.a(
                                        client,
                                        if (method == 10 && !transport.contains("TCP")) {
                                            RtspMediaSource.d_2(message)
                                        } else {
                                            RtspMediaSource.c_2(message)
                                        }
                                    )
                                    return
                                }
                                else -> {
                                    // Only 301 and 302 are handled as redirects. Any other status
                                    // fails the session with the method and status text.
                                    if (statusCode != 301 && statusCode != 302) {
                                        androidx.media3.exoplayer.rtsp.d_2.a(
                                            client,
                                            RtspMediaSource.c_2(
                                                androidx.media3.exoplayer.rtsp.h_2.g(method) + " " + statusCode
                                            )
                                        )
                                        return
                                    }
                                    // s0 is reset to 0 unless it is -1, which is preserved.
                                    if (client.s0 != -1) {
                                        client.s0 = 0
                                    }
                                    val location = headers.b("Location")
                                    // A redirect without a Location header is reported to the
                                    // listener instead of being followed.
                                    if (location == null) {
                                        (sessionListener as androidx.media3.exoplayer.rtsp.f_2.b)
                                            .c("Redirection without new location.", null)
                                        return
                                    }
                                    // The new URI replaces d0 and f0. The method 2 request is then
                                    // sent to it, carrying the current g0.
                                    val uri = Uri.parse(location)
                                    client.d0 = androidx.media3.exoplayer.rtsp.h_2.f(uri)
                                    client.f0 = androidx.media3.exoplayer.rtsp.h_2.d(uri)
                                    sender.c(sender.a(2, client.g0, ArrayFixedMap.EMPTY, client.d0))
                                    return
                                }
                            }
                        } catch (e: MalformedDataException) {
                            // Parsing failures anywhere in the handling above are reported to the
                            // client as an RtspMediaSource.c_2 built from the exception.
                            androidx.media3.exoplayer.rtsp.d_2.a(client, RtspMediaSource.c_2(e))
                        } catch (e: IllegalArgumentException) {
                            androidx.media3.exoplayer.rtsp.d_2.a(client, RtspMediaSource.c_2(e))
                        }
                    }
                } else {
                    // Requests from the server are answered with 405 Method Not Allowed.
                    val requestMatcher = androidx.media3.exoplayer.rtsp.h_2.a.matcher(lines[0])
                    Checks.checkArgument(requestMatcher.matches())
                    val methodName = requestMatcher.group(1)!!
                    androidx.media3.exoplayer.rtsp.h_2.a(methodName)
                    val uriText = requestMatcher.group(2)!!
                    Uri.parse(uriText)
                    val indexOf = lines.indexOf("")
                    Checks.checkArgument(indexOf > 0)
                    val headersBuilder = androidx.media3.exoplayer.rtsp.e_2.a_2()
                    headersBuilder.b(lines.subList(1, indexOf))
                    val headers = androidx.media3.exoplayer.rtsp.e_2(headersBuilder)
                    ListJoiner(androidx.media3.exoplayer.rtsp.h_2.h).join(lines.subList(indexOf + 1, lines.size))
                    // The reply reuses the server's CSeq so the server can pair the 405 with its
                    // request.
                    val cseq = headers.b("CSeq")!!.toInt()
                    val outerClient = sender.`this$0`
                    val responseHeadersBuilder =
                        androidx.media3.exoplayer.rtsp.e_2.a_2(outerClient.X, outerClient.g0, cseq)
                    val responseHeaders = androidx.media3.exoplayer.rtsp.e_2(responseHeadersBuilder)
                    Checks.checkArgument(responseHeaders.b("CSeq") != null)
                    val responseBuilder = FixedList.Builder<String>()
                    // The status line comes first, then one "name: value" line for each value of
                    // each header.
                    responseBuilder.add(AppConstants.format("%s %s %s", "RTSP/1.0", 405, "Method Not Allowed"))
                    val headerMap = responseHeaders.a
                    val backingMap = headerMap.backingMap
                    // The key set is created on first use and cached on the backing map for later
                    // reads.
                    var keySet = backingMap.cachedKeySet
                    if (keySet == null) {
                        keySet = backingMap.createKeySet()
                        backingMap.cachedKeySet = keySet
                    }
                    val iterator = keySet.unmodifiableIterator()
                    while (iterator.hasNext()) {
                        val name = iterator.next() as String
                        val values = headerMap.get(name)
                        for (i in 0 until values.size) {
                            responseBuilder.add(AppConstants.format("%s: %s", name, values.get(i)))
                        }
                    }
                    // The first empty line ends the header block; the second leaves the body
                    // empty.
                    responseBuilder.add("")
                    responseBuilder.add("")
                    val response = responseBuilder.build()
                    androidx.media3.exoplayer.rtsp.d_2.b(outerClient, response)
                    outerClient.e0.b(response)
                    // sender.a never decreases. For example, if a is 3 and the server's CSeq is 7,
                    // a becomes 8.
                    sender.a = Math.max(sender.a, cseq + 1)
                }
            }
            3 -> {
                // Only the listener in mArg is notified; the receiver is cast and not otherwise
                // used.
                mReceiver as FrameRenderer.Notifier
                val listener = mArg as FrameListener
                listener.onFirstFrameRendered()
            }
            4 -> {
                val dispatcher = mReceiver as VideoEventListener.EventDispatcher
                val message = mArg as String
                dispatcher.listener.onMessage(message)
            }
            5 -> {
                val exception = mReceiver as IOException
                val saveImageActivity = mArg as DownloadImageActivity
                // A failed save still advances savedCount, so the next image is attempted instead
                // of the sequence stopping.
                ToastShower.showSafely(exception.message)
                saveImageActivity.savedCount++
                saveImageActivity.saveNextImage()
            }
            6 -> {
                val dialog = mReceiver as LongScreenShareDlg
                val v = mArg as View
                // Without a scroll view nothing runs, and a close_iv click does not dismiss
                // either.
                dialog.scrollView?.let {
                    // The height is the sum of the child heights, so the whole scrolled content
                    // fits and not just the visible part. A total of 0 makes createBitmap throw
                    // IllegalArgumentException.
                    var scrollViewHeight = 0
                    val childCount = it.childCount
                    for (i in 0 until childCount) {
                        val childView = it.getChildAt(i)
                        scrollViewHeight += childView.height
                    }
                    val bmp = Bitmap.createBitmap(
                        androidx.media.b.R(), scrollViewHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val c = Canvas(bmp)
                    it.draw(c)
                    // Each share button passes the same bitmap with a fixed key and then
                    // dismisses; a null shareCallback only dismisses. Any other id draws the
                    // bitmap and does nothing with it.
                    when (v.id) {
                        R.id.wx_friend -> {
                            dialog.shareCallback?.invoke("wx_friend", bmp)
                            dialog.dismiss()
                        }
                        R.id.qq_friend -> {
                            dialog.shareCallback?.invoke("qq_friend", bmp)
                            dialog.dismiss()
                        }
                        R.id.wx_line -> {
                            dialog.shareCallback?.invoke("wx_line", bmp)
                            dialog.dismiss()
                        }
                        R.id.save -> {
                            dialog.shareCallback?.invoke("save_local", bmp)
                            dialog.dismiss()
                        }
                        R.id.close_iv -> dialog.dismiss()
                    }
                }
            }
            7 -> {
                val imageView = mReceiver as ImageView
                val longUrl = mArg as String
                // A view that is not measured yet (width 0) falls back to 64 dp for the QR size.
                val corner = if (imageView.getWidth() > 0) imageView.getWidth() else
                    DensityUtils.dpToPx(64)
                val qrCodeBitmap: Bitmap = QrCodeEncoder.createQrBitmap(
                    corner,
                    longUrl
                )
                val require = com.bumptech.glide.Glide.with(imageView)
                (require.load(qrCodeBitmap)
                    .transform(RoundedStrokeTransformation(6, "#1A000000", 1)) as com.bumptech.glide.RequestBuilder<*>)
                    .into(imageView)
            }
            8 -> {
                val hotListFragment = mReceiver as TopicHotListFragment
                @Suppress("UNCHECKED_CAST")
                val categoryList = mArg as List<TopicCategory>
                // One fragment is created per category, appended to fragments in list order. The
                // adapter is set after the loop so it sees all of them.
                for (i in 0 until categoryList.size) {
                    val listFragment =
                        TopicFollowListFragment()
                    listFragment.scrollListener = hotListFragment.scrollListener
                    listFragment.itemClickListener = hotListFragment.itemClickListener
                    val bundle = Bundle()
                    bundle.putInt(
                        "categoryCode",
                        categoryList.get(i).categoryCode
                    )
                    // In the "hot" scene every page reports "hot_topic"; otherwise the fragment's
                    // own from is passed on.
                    val from = if (hotListFragment.scene == "hot") {
                        "hot_topic"
                    } else {
                        hotListFragment.from
                    }
                    bundle.putString("from", from)
                    listFragment.arguments = bundle
                    hotListFragment.fragments.add(listFragment)
                }
                hotListFragment.viewBinding.pager.adapter = TopicHotPagerAdapter(
                    hotListFragment,
                    hotListFragment.childFragmentManager
                )
                // Keeps up to three pages on each side of the current one alive.
                hotListFragment.viewBinding.pager.offscreenPageLimit = 3
            }
            9 -> {
                val function = mReceiver as AnimationEndCallback
                val vBitmap = mArg as Bitmap
                function.call(vBitmap)
            }
            10 -> {
                // A null callback drops the result, while a null list is passed through to
                // onLoaded.
                val callback = mReceiver as ListLoader.Callback?
                val it = mArg as List<Nothing>?
                callback?.onLoaded(it)
            }
            11 -> {
                val messageWindow = mReceiver as MessagePopupWindow
                val anchor = mArg as View
                messageWindow.showAtLocation(anchor, 0, 0, 0)
                // VdsAgent receives exactly the arguments just used to show the window.
                VdsAgent.showAtLocation(messageWindow, anchor, 0, 0, 0)
            }
            12 -> {
                val luaEngine = mReceiver as XELuaEngine
                val luaExp = mArg as String
                XELuaEngine.b(luaEngine, luaExp)
            }
            13 -> {
                val eventDispatcher = mReceiver as XEEventDispatcher
                val items = mArg as MutableList<*>
                XEEventDispatcher.r(eventDispatcher, items)
            }
            14 -> {
                val eventDispatcher = mReceiver as XEEventDispatcher
                val faceInfo = mArg as XECartoonFaceInfo
                XEEventDispatcher.g(eventDispatcher, faceInfo)
            }
            15 -> {
                val eventDispatcher = mReceiver as XEEventDispatcher
                val result = mArg as LongArray
                XEEventDispatcher.e(eventDispatcher, result)
            }
            else -> {
                val receiver = mReceiver as Database
                val req = mArg as Operation
                // The cast fails if cursorId is missing or not an Int. cancel counts only when the
                // value is exactly true.
                val cursorId = req.getArgument("cursorId") as Int
                val cancel = req.getArgument("cancel") == true

                if (LogLevel.isVerbose(receiver.logLevel)) {
                    receiver.logPrefix()
                }
                var processedCursor: CursorRequest?
                val cursors =
                    receiver.cursors
                // Cancel closes the cursor if it is still registered and always answers success
                // with null, even for an unknown id.
                if (cancel) {
                    processedCursor = cursors[cursorId] as CursorRequest?
                    if (processedCursor != null) {
                        receiver.closeCursor(processedCursor)
                    }
                    (req as MethodCallOperation).success(null)
                    return
                }
                processedCursor = cursors[cursorId] as CursorRequest?
                // The cursor stays open only while rows are left to read.
                var last = true
                try {
                    // An unknown id goes to the catch, so the caller gets it through
                    // handleException.
                    if (processedCursor == null) {
                        throw IllegalStateException("Cursor $cursorId not found")
                    }
                    val cursor = processedCursor.cursor
                    val array = Database.cursorToResults(
                        cursor, processedCursor.pageSize
                    )
                    // cursorId is put in the result only when rows remain, which tells the caller
                    // to ask for another page.
                    last = cursor.isLast() || cursor.isAfterLast()
                    if (!last) {
                        array.put("cursorId", cursorId)
                    }
                    (req as MethodCallOperation).success(array)
                    // finally still runs, but last is false, so the cursor stays open for the next
                    // page.
                    if (!last) return
                } catch (e: Exception) {
                    receiver.handleException(e, req)
                    // Clearing processedCursor keeps finally from closing the same cursor a second
                    // time.
                    if (processedCursor != null) {
                        receiver.closeCursor(processedCursor)
                        processedCursor = null
                    }
                } finally {
                    // last is still true when an exception hit before it was reassigned, so an
                    // exhausted or failed read always ends with the cursor closed.
                    if (last && processedCursor != null) {
                        receiver.closeCursor(processedCursor)
                    }
                }
            }
        }
    }
}
