package picture

/**
 * What is recorded for one picture of a receipt scan. It goes into the answer inside the
 * PictureScan JSON.
 */
class PictureAttribute {
    var picturePath: String? = null
    var eReceipt: Boolean = false
    var fileName: String? = null
}
