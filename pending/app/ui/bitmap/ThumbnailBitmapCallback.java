package app.ui.bitmap;

import android.graphics.Bitmap;

import gp.m_2;

import sp.l_2;

import tp.i_2;
import tp.k_2;

/**
 * Same behaviour as ImageBitmapCallback: the bitmap goes straight into the holder's image view,
 * replacing what it showed.
 */
public final class ThumbnailBitmapCallback extends k_2 implements l_2 {
    public final ImageAdapter.ImageHolder holder;

    public ThumbnailBitmapCallback(ImageAdapter.ImageHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        Bitmap bmp = (Bitmap) obj;
        i_2.f(bmp, "it");
        holder.imageView.setImageBitmap(bmp);
        return m_2.a;
    }
}
