package app.client.core.local.feed.list.adapter.decoration

/**
 * Sets a list's card gap: heightDp dp in the default colour.
 */
class DividerConfigurator(private val heightDp: Int) : (FeedDividerDecoration) -> Unit {
    override fun invoke(decoration: FeedDividerDecoration) {
        decoration.setDividerHeightDp(heightDp)
        decoration.dividerColor = FeedDividerDecoration.DEFAULT_COLOR
    }
}
