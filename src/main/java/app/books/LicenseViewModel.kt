package app.books

import app.core.Resource

/** What BookLicenseMapper reads: the licence state of the shown book and the repository its books come from. */
interface LicenseViewModel {
    val licenseState: Resource<Boolean>
    val repository: BookRepository
}
