package app.books

import app.core.Resource
import app.model.newspaper.ResponseMapper
import com.evsanor.pressreader.android.core.catalog.books.model.BookActiveLicense
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult

class BookLicenseMapper(private val presenter: LicenseViewModel, private val caseIndex: Int) : jo.i_2<Any?, Any?> {
    /**
     * Any caseIndex other than 0 takes the else branch.
     */
    override fun apply(t: Any?) = when (caseIndex) {
        0 -> {
            val result = t as BookPagedResult
            // Throws ClassCastException unless licenseState is Resource.Success.
            val isPermanent = (presenter.licenseState as Resource.Success ).data

            isPermanent
        }

        else -> {
            // Throws ClassCastException unless t is a BookActiveLicense.
            val bookActiveLicense = t as BookActiveLicense
            val catalogTask = presenter.repository
                .fetchLicenseMasthead(bookActiveLicense.productId)
            to.u_2(
                catalogTask,
                ResponseMapper.EMPTY_BOOK
            )
        }
    }

}
