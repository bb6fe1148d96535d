/*
 * Thumbnails come from a PagesPresenter that calls back into bindPages with the image list and the
 * reading direction. Each bind replaces the list and builds a fresh horizontal layout manager,
 * reversed for right-to-left issues. The picked page numbers live in a set the caller hands in,
 * and this view changes that set in place, so the caller sees each toggle.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.pages.PagesPresenter;
import app.pages.view.PagesHolder;

/** A horizontal strip of an issue's page thumbnails; tapping a page picks or unpicks it while the view is enabled. */
public class PagesView extends RecyclerView implements PagesHolder {
    private final PagesPresenter presenter = new PagesPresenter(this);
    private final List<String> images = new ArrayList<>();
    private Set<Integer> selectedPages = new HashSet<>();

    public PagesView(Context context) {
        super(context);
        setAdapter(new PagesAdapter());
    }

    public void setSelectedPages(Set<Integer> pages) {
        selectedPages = pages;
        // Rebinds every thumbnail so its opacity follows the new set.
        getAdapter().notifyDataSetChanged();
    }

    public void loadIssue(String issueId) {
        presenter.load(android.support.v4.media.session.d_2.d(), issueId);
    }

    @Override
    public void bindPages(PageData data) {
        images.clear();
        images.addAll(data.images);
        setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, data.rightToLeft));
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.disposables.d();
        super.onDetachedFromWindow();
    }

    private final class PagesAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            int width = (int) (70 * getResources().getDisplayMetrics().density);
            view.setLayoutParams(new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setAdjustViewBounds(true);
            return new ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Pages are counted from 1, so the thumbnail at position 0 stands for page 1 in the
            // set.
            Integer page = position + 1;
            holder.itemView.setAlpha(selectedPages.contains(page) ? 1f : 0.5f);
            holder.itemView.setOnClickListener(v -> {
                if (!isEnabled()) return;
                // Set.remove returns false when the page was not picked, so one tap adds it and
                // the next removes it. Only this row is redrawn.
                if (!selectedPages.remove(page)) selectedPages.add(page);
                notifyItemChanged(position);
            });
            // into() on a recycled view replaces that view's earlier Glide request, so a fast
            // scroll does not leave an old page's image in the cell.
            Glide.with(holder.itemView).load(images.get(position)).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
