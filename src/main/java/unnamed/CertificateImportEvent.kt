package unnamed

// The certificate import screen (UiEventDispatcher, kind 4) reads the events that
// CertificateImportViewModel sends under these names.

/** An event of the certificate import screen. */
typealias CertificateImportEvent = CertificateEvent

/** Loading of the certificate file started: the screen shows its progress dialog. */
typealias ShowProgressEvent = LoadingStarted

/** Loading ended: the progress dialog goes. */
typealias HideProgressEvent = EmptyHandler

/** A message for the user. */
typealias ToastEvent = ErrorEvent

/** The loaded certificate, offered for import. */
typealias ImportInfoEvent = ShowImportDialog

/** The outcome of the import. */
typealias ImportResultEvent = ResultEvent

/** A certificate of the key store, as the import screen shows it. */
typealias CertificateInfo = CertificateLogin
