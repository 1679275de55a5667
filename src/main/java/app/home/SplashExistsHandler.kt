/*
 * Given a target directory, builds a SplashDownloadTask for one splash item and hands it to
 * TaskExecutor.createAsycTask. The resource, file name, item, view model and list are captured at
 * construction, so invoke only supplies the directory. SplashListProcessor invokes it only after
 * confirming that directory exists.
 */
package app.home

import com.galravan.photonim.imbase.utils.task.TaskExecutor
import com.normelix.gartalor.local.bean.SplashItem
import com.normelix.gartalor.local.bean.SplashList
import com.normelix.gartalor.local.bean.SplashResource
import java.io.File

class SplashExistsHandler(
    private val resource: SplashResource,
    private val fileName: String,
    private val item: SplashItem,
    private val owner: MainViewModel,
    private val list: SplashList,
) : (File) -> Unit {

    override fun invoke(file: File) {
        TaskExecutor.getInstance().createAsycTask(
            SplashDownloadTask(
                resource = resource,
                file = file,
                fileName = fileName,
                item = item,
                owner = owner,
                config = list,
            ),
            // The download callback reports the result, so the task needs no listener.
            null,
        )
    }
}
