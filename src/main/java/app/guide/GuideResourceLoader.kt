/*
 * Defines session-scoped preference keys and downloads one guide resource into the files directory
 * under HERTOWN/guide, then continues a callback chain. A config already marked ready skips
 * straight to onFinish. Otherwise a GuideResourceDownloadTask is submitted asynchronously.
 */
package app.guide

import prefs.SpUtils
import app.color.FlagHolder
import app.env.UserSessionProvider
import app.router.ServiceLocator
import com.galravan.photonim.imbase.utils.task.TaskExecutor
import com.normelix.gartalor.local.publish.dialog.GuideResourceConfig
import java.io.File
import base.AppContext

@JvmField
val spec: UserSessionProvider = ServiceLocator.get(UserSessionProvider::class.java)
/**
 * Both keys are prefixed with the session id read once at initialization, so each session has its
 * own stored guide settings.
 */
@JvmField
val guideConfigKey: String = spec.getSessionId() + "_guide_config"
@JvmField
val guideEnableKey: String = spec.getSessionId() + "_guide_enable"

fun downloadResource(
	config: GuideResourceConfig,
	isVideo: Boolean,
	onFinish: () -> Unit
) {
	if (config.ready) {
		onFinish.invoke()
		return
	}
	// The same path always maps to the same local name, for example md5(path) + ".mp4" for a
	// video.
	val urlMd5FileName =
		SpUtils.md5(config.path) + if (isVideo) ".mp4" else ".png"
	val filesDir: File = AppContext.context.filesDir
	val outerDir = File(filesDir, "HERTOWN")
	var dir = File(outerDir, "guide")
	val absolutePath = dir.absolutePath
	dir = File(absolutePath)
	dir.toString()
	FlagHolder.checkFlag()
	try {
		if (!dir.exists()) {
			dir.mkdirs()
		}
	} catch (e: Exception) {
		// If creating the directory throws, the chain continues from here without downloading.
		onFinish.invoke()
		e.toString()
		FlagHolder.checkFlag()
	}
	val file = File(absolutePath + File.separator + urlMd5FileName)
	file.absolutePath
	FlagHolder.checkFlag()
	file.exists()
	FlagHolder.checkFlag()
	// The download is queued only when the directory exists.
	if (dir.exists()) {
		dir.absolutePath
		FlagHolder.checkFlag()
		TaskExecutor.getInstance().createAsycTask(
			GuideResourceDownloadTask(
				config,
				dir,
				urlMd5FileName,
				onFinish
			),
			null
		)
	}
}
