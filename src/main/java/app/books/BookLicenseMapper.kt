/*
 * Maps values for LicenseViewModel, with caseIndex choosing the mapping. Index 0 returns the
 * Boolean held in the presenter's licenseState, which must be a Resource.Success or the cast
 * throws. Any other index reads the input as a BookActiveLicense and requests that product's book
 * from the repository. It passes that request and ResponseMapper.EMPTY_BOOK to to.u_2.
 */
package app.books

import app.core.Resource
import app.model.newspaper.ResponseMapper
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.core.catalog.books.model.BookActiveLicense
import io.reactivex.SingleSource
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult

class BookLicenseMapper(private val presenter: LicenseViewModel, private val caseIndex: Int) : io.reactivex.functions.Function<Any?, Any?> {
    override fun apply(t: Any): Any? = when (caseIndex) {
        0 -> {
            val result = t as BookPagedResult
            val isPermanent = (presenter.licenseState as Resource.Success<Boolean>).data

            isPermanent
        }

        else -> {
            val bookActiveLicense = t as BookActiveLicense
            val catalogTask = presenter.repository
                .getBook(bookActiveLicense.productId)
            to.u_2(
                catalogTask,
                ResponseMapper.EMPTY_BOOK as io.reactivex.functions.Function<Throwable, SingleSource<Book>>
            )
        }
    }

}
