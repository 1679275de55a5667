package app.common.web.kit.rebuild

/** What a page rebuilt after a render-process crash gets from the page it replaces. */
class MKRebuildParams {
    var rebuildData: String? = null
}
