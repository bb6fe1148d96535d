package app.articles

import androidx.lifecycle.ViewModel
import app.article2.Article
import app.callbacks.BaseFeed
import app.callbacks.StaticFeedProvider
import app.core.ServiceRepository
import app.core.locator.AppContainer
import com.evsanor.pressreader.android.core.Service
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import params.ExtraParams

/**
 * The article pager's state: the feed the articles come from, the one on show and the PDF
 * pages. The article on show is the loaded one at currentIndex, else the one the pager opened with.
 */
open class ArticleViewModel : ViewModel() {
    val serviceManager: ServiceRepository = AppContainer.getInstance().getServiceManager()
    var provider: BaseFeed = StaticFeedProvider(emptyList(), emptyList())
    var service: Service? = null
    var initialArticle: Article? = null
    var pdfController: ExtraParams? = null
    var loaded = false
    val disposables = CompositeDisposable()

    /** Told when the reader reaches 10 and 30 articles read. */
    lateinit var readListener: ReadListener
    @JvmField var readRecorded = false

    val mutableArticles = MutableStateFlow<ArticleState>(ArticleState.Loaded(emptyList()))
    val articles: StateFlow<ArticleState> = mutableArticles

    /** The index of the article on show, published each time it changes. */
    val pageEvents = MutableStateFlow(-1)
    var currentIndex = -1
        set(value) {
            field = value
            pageEvents.value = value
        }

    /** The feed's getArticles: `provider.articles` would read BaseFeed's field, which a feed over the search's results leaves empty. */
    val loadedArticles: List<Article>
        get() = provider.getArticles()

    val currentArticle: Article
        get() = loadedArticles.getOrNull(currentIndex) ?: initialArticle!!

    interface ReadListener {
        fun onTenArticlesRead()
        fun onThirtyArticlesRead()
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
