package mulogupload

/** How log files are uploaded: a file that was sent is deleted unless this is turned off. */
class UploadConfig {
    var deleteAfterUploaded: Boolean = true
}
