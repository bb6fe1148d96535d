package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.images.ImageRequestBuilder
import app.model.newspaper.Publication
import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The covers of the issues a bundle product holds, each itemWidth wide, from the named service. */
class IssuesAdapter(
    private val context: Context,
    private val issues: List<*>,
    private val sourceName: String?,
    private val itemWidth: Int,
) : RecyclerView.Adapter<IssuesAdapter.Holder>() {
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = ImageView(context)
        image.layoutParams = RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        image.adjustViewBounds = true
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val issue = issues[position] as Publication
        val info = NewspaperInfo.create(issue.cid, issue.issueDate)
        info.serviceName = sourceName
        val request = ImageRequestBuilder(info)
        request.width = itemWidth
        // The url may need the service's thumbnail pattern from the network, so it is made off the
        // main thread; a recycled view whose issue changed meanwhile keeps its new cover.
        holder.image.tag = issue
        Single.fromCallable { request.url }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ url -> if (holder.image.tag === issue) Glide.with(holder.image).load(url).into(holder.image) },
                { if (holder.image.tag === issue) Glide.with(holder.image).clear(holder.image) })
    }

    override fun getItemCount() = issues.size
}
