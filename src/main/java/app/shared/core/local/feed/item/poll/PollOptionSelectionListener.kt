package app.shared.core.local.feed.item.poll

/** The type of a poll option row's selection listener field; no caller sets or calls one. */
interface PollOptionSelectionListener
