/*
 * On a long press, opens the edit screen and passes the adapter's whole list as the "editurl"
 * extra. It returns true so the press is consumed.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvaza.news.url.Url_EditActivity;

import java.io.Serializable;

class UrlItemLongClickListener implements View.OnLongClickListener {

    final UrlGridAdapter adapter;

    UrlItemLongClickListener(UrlGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {

        Intent intent = new Intent(adapter.context, Url_EditActivity.class);
        Bundle bundle = new Bundle();

        // The list must be Serializable, or this cast throws ClassCastException.
        bundle.putSerializable("editurl", (Serializable) adapter.items);

        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
        return true;

    }
}
