/*
 * Describes one download by source URL, target directory, file name and an extra string.
 */
package app.net

import prefs.SpUtils

data class DownloadModel(
    val url: String = "",
    val dirName: String = "",
    val fileName: String = "",
    val extra: String = ""
) {
    // 用于区分下载任务和回调的键
    fun key(): String {
        return SpUtils.hashKey(url + dirName + fileName)
    }
}
