package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Receives a logo that finished loading after loadImage returned, and sets it on the ImageView of
 * the holder captured when the tile was bound.
 */
class ImageLoadCallback implements ImageLoadListener {
    final GameWebsiteImageAdapter adapter;
    private final ImageViewHolder holder;

    ImageLoadCallback(GameWebsiteImageAdapter adapter,ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(Drawable imageDrawable, String url) {
        holder.logo.setImageDrawable(imageDrawable);

    }
}
