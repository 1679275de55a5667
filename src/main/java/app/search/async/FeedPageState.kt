package app.search.async

/**
 * Paging of the searched feeds: the cursor the server sent with the last page, which the next
 * page is asked for with (0 asks for the first page).
 */
class FeedPageState {
    var nextPage = 0
}
