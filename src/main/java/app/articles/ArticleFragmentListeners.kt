package app.articles

import com.evsanor.pressreader.android.databinding.FragmentArticleviewBinding
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import config.Config

/** The article pager's details view the content controller works on, null while none is shown. */
class ArticleFragmentListener(private val fragment: ArticleFragment) : () -> ArticleDetailsView? {
    override fun invoke(): ArticleDetailsView? = fragment.articleDetailsView
}

/** The article pager's tools block. */
class ArticleFragmentPagerListener(private val binding: FragmentArticleviewBinding) : () -> ArticleToolsBlock {
    override fun invoke(): ArticleToolsBlock = binding.articleContent.articleToolsBlock
}

/** The article pager's page preview. */
class ArticleFragmentListener2(private val binding: FragmentArticleviewBinding) : () -> AnimatedPagePreview {
    override fun invoke(): AnimatedPagePreview = binding.articleContent.pagePreview
}

/** Keeps the pages clear of the bottom banner: its height in dp becomes the pager's bottom padding. */
class ArticleFragmentAdListener(private val binding: FragmentArticleviewBinding) : (Int, Int) -> Unit {
    override fun invoke(width: Int, height: Int) {
        binding.articleContent.viewPager.run {
            setPadding(paddingLeft, paddingTop, paddingRight, (height * Config.density).toInt())
        }
    }
}
