package service

/**
 * What the app offers its modules through AppAsmContext: a short message to the user and the id
 * the modules report as the device id.
 */
interface AppService {
    fun showMessage(msg: String?)

    fun getDeviceId(): String
}
