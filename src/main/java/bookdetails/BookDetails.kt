package bookdetails

/** What the book details screen can offer for a book. */
sealed class BookDetails {
    /** The user holds an effective license; renewable tells whether it can be renewed. */
    data class Available(val renewable: Boolean) : BookDetails()
    /** The book can be bought in the books store at this price. */
    data class AvailableInBooks(val price: String) : BookDetails()
    object NotAvailable : BookDetails()
    object Failed : BookDetails()
    object Empty : BookDetails()
}
