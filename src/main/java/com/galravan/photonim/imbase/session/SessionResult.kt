package com.galravan.photonim.imbase.session

import com.galravan.photonim.imbase.session.adapter.SessionData

/**
 * What one page of remote sessions gives the session list: its rows, in the server's order, and
 * whether the server holds more pages (remain > 0). A failed page has no rows and no more pages.
 */
class SessionResult(val sessions: List<SessionData>, val hasMore: Boolean)
