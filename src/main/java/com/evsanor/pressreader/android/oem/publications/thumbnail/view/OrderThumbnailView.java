package com.evsanor.pressreader.android.oem.publications.thumbnail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.download.ui.ItemModel;
import au.com.pacificmags.digital.diabeticliving.R;

/** The cover of the issue on the order screen; a tap opens the issue through its model. */
public class OrderThumbnailView extends FrameLayout {
    private final ImageView thumbnail;
    private ItemModel model;

    public OrderThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbnail = new ImageView(context);
        thumbnail.setId(R.id.thumbnail);
        addView(thumbnail, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void bind(ItemModel model) {
        this.model = model;
        setOnClickListener(view -> model.onItemClick(getContext(), view, true));
        update();
    }

    /** Loads the bound model's cover again, e.g. after its size changed. */
    public void update() {
        if (model != null) {
            Glide.with(this).load(model.getThumbnail()).into(thumbnail);
        }
    }
}
