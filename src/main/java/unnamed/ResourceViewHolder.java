/*
 * Base of the download rows' holders: keeps the row view, its data and icon, and finds views.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.jalvaza.news.R;

public abstract class ResourceViewHolder implements ResourceHolder {
    public Context context;
    public View itemView;
    public Object data;
    public String iconUrl;
    public int defaultIcon = R.drawable.default_pic;

    public ResourceViewHolder(Context context, View itemView, Object data) {
        this.context = context;
        this.itemView = itemView;
        this.data = data;
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    /** Clears what a recycled row showed for its previous resource. */
    public void reset() {
    }
}
