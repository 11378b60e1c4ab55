/*
 * Draws a hall folder: up to four app icons of the folder in a 2x2 square. The folder keeps the
 * apps shown as its tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;

import java.util.List;

public class AppIconLoader {

    private static final int SIZE = 96;

    private final Context context;
    private final IconCacheManager cache;

    public AppIconLoader(Context context, IconCacheManager cache) {
        this.context = context;
        this.cache = cache;
    }

    public void loadFolderIcon(ImageView folder, List apps, int index) {
        // Each call draws on a new 96x96 bitmap, starting with the app_frame background.
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable frame = context.getResources().getDrawable(R.drawable.app_frame);
        frame.setBounds(0, 0, SIZE, SIZE);
        frame.draw(canvas);
        int half = SIZE / 2;
        // At most the first four apps are drawn; with half = 48, app 3 lands at x = 48, y = 48, in
        // the bottom-right cell.
        for (int i = 0; i < apps.size() && i < 4; i++) {
            Drawable icon = AppGridAdapter.iconOf(context, (AppResource) apps.get(i));
            int x = (i % 2) * half;
            int y = (i / 2) * half;
            // Each icon is inset by 4 px inside its cell, so app 3 covers 52 to 92 on both axes.
            icon.setBounds(x + 4, y + 4, x + half - 4, y + half - 4);
            icon.draw(canvas);
        }
        folder.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
        // The tag holds the whole list passed in, not only the four apps drawn.
        folder.setTag(apps);
    }
}
