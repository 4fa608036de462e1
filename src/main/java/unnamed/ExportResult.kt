package unnamed

/**
 * How exporting a certificate to a file ended.
 */
sealed interface ExportResult

/**
 * The certificate was written to the file named path.
 */
class ExportSuccess(@JvmField val path: String) : ExportResult

/**
 * The file could not be opened or written.
 */
object ExportFileError : ExportResult

/**
 * The certificate could not be read from the key store or packed for export.
 */
object ExportCommonError : ExportResult

/**
 * The certificate's password was wrong.
 */
object InvalidPassword : ExportResult
