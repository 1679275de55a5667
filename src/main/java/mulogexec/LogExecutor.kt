package mulogexec

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** One background thread for log writing, so lines keep their order. */
class LogExecutor : Executor {
    private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "mulog").apply { isDaemon = true } }

    override fun execute(command: Runnable) {
        worker.execute(command)
    }
}
