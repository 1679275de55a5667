// Stand-in for the Lua UI engine's page contract (outside engine): a page tells the url it shows.
package common.kit.framework.android.lua.page.contract

interface PageUrlProvider {
    fun getPageUrl(): String?
}
