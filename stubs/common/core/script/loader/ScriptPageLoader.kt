// Plain stand-in for the Lua UI engine's loader of remote script pages (outside engine):
// no script is fetched or run; the page is an empty container tagged with its url.
package common.core.script.loader

import common.kit.engine.loader.LocalPageLoader

class ScriptPageLoader : LocalPageLoader()
