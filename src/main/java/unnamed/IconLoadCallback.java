/*
 * Receives an icon that IconLoader delivers for one grid cell and shows it in that cell's icon
 * view.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class IconLoadCallback implements IconCallback {

    private final UrlItemHolder holder;

    final UrlGridAdapter adapter;

    IconLoadCallback(UrlGridAdapter adapter, UrlItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imgurl) {
        // The holder was captured when the cell was bound, so the drawable goes to the cell that
        // asked for it; imgurl is not read.
        holder.iconView.setImageDrawable(drawable);
    }
}
