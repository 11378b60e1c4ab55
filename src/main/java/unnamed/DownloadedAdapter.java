/*
 * Lists finished downloads and handles actions on their rows. getView reuses rows through a
 * DownloadItemViewHolder stored as the view's tag, then loads the icon and binds name, size and
 * version on every call. A click on a row's downLayout reaches installApk through
 * ItemButtonClickListener. installApk acts only on state 5: it launches the platform installer, or
 * if the file is missing or empty it drops the entry and stores state 0. deleteResource stops an
 * unfinished transfer and removes its partial file, then clears the resource from the global lists
 * and the database and updates the fragment's empty view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvaza.news.model.AppResource;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadedAdapter extends BaseAdapter {
   public int itemLayoutId;
   public List items = new ArrayList();
   public Context context;
   private DownloadCallback listener;
   /**
    * Set by ItemButtonClickListener from the clicked row's button tag just before an action runs.
    */
   AppResource selectedResource = null;
   private DownloadManageFragment fragment;
   private SQLiteDatabase database;

   public DownloadedAdapter(Context context, DownloadCallback listener, DownloadManageFragment fragment, int itemLayoutId, List items) {
      this.context = context;
      this.listener = listener;
      this.fragment = fragment;
      this.itemLayoutId = itemLayoutId;
      this.items = items;
      // Uses the same database index as the fragment, for the update and delete calls.
      this.database = DatabaseHelper.getInstance(context).getDatabase(0);
   }

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override
   public Object getItem(int position) {
      return this.items.get(position);
   }

   @Override
   public long getItemId(int position) {
      // Ids are list positions, so an item's id changes when items before it are added or removed.
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      AppResource itemData = (AppResource)this.getItem(position);
      View itemView;
      ResourceHolder itemHolder;
      // A new row gets a holder whose constructor binds its views. A recycled row keeps its
      // holder, which receives the new data and view.
      if(convertView == null) {
         LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         itemView = inflater.inflate(this.itemLayoutId, null);
         itemHolder = this.createViewHolder(this.context, itemView, itemData);
         itemView.setTag(itemHolder);
      } else {
         itemHolder = (ResourceHolder)convertView.getTag();
         this.updateViewHolder(itemHolder, itemData, convertView);
         itemView = convertView;
      }

      this.loadIcon(itemData, itemHolder);
      this.bindView(position, itemView, parent, itemData, itemHolder);
      return itemView;
   }

   public ResourceViewHolder createViewHolder(Context context, View itemView, AppResource data) {
      return new DownloadItemViewHolder(context, itemView, data);
   }

   public void updateViewHolder(ResourceHolder itemHolder, AppResource data, View itemView) {
      DownloadItemViewHolder realHolder = (DownloadItemViewHolder)itemHolder;
      realHolder.data = data;
      realHolder.itemView = itemView;
      // Only states 0 through 4 call reset(); any other state goes straight to rebinding views.
      if(data.state == 3 || data.state == 1 || data.state == 4 || data.state == 0 || data.state == 2) {
         realHolder.reset();
      }

      realHolder.bindViews();
   }

   public void loadIcon(AppResource data, ResourceHolder itemHolder) {
      ResourceViewHolder baseHolder = (ResourceViewHolder)itemHolder;
      baseHolder.iconUrl = data.iconUrl;
      ImageView iconView = ((DownloadItemViewHolder)itemHolder).iconImage;
      // A null result shows the holder's default icon. DownloadedIconLoadCallback writes into the same
      // ImageView when it fires.
      Drawable drawable = IconLoader.load(DownloadGlobals.getImageCache(), data.iconUrl, new DownloadedIconLoadCallback(this, iconView), data, this.context);
      if(drawable == null) {
         iconView.setImageDrawable(this.context.getResources().getDrawable(baseHolder.defaultIcon));
      } else {
         iconView.setImageDrawable(drawable);
      }

   }

   public void bindView(int position, View itemView, ViewGroup parent, AppResource data, ResourceHolder itemHolder) {
      DownloadItemViewHolder viewHolder = (DownloadItemViewHolder)itemHolder;
      // The button's tag carries the row's resource, and ItemButtonClickListener reads it back
      // from there rather than from the holder.
      viewHolder.actionButton.setTag(data);
      viewHolder.nameText.setText(data.name);
      viewHolder.sizeText.setText(this.formatSize(data.size));
      viewHolder.versionText.setText("版本：".concat(data.version));
      this.setActionListener(viewHolder);
   }

   // size is given in KB
   private String formatSize(String size) {
      // Divides by 1024 and keeps one decimal, and the pattern's trailing space falls before the
      // unit. Example: "2048" gives 2.0, a space, then MB, while null or empty gives 0MB with no
      // space. Text that is not a number makes parseDouble throw.
      String formatted = "0";
      if(size != null && !size.equals("")) {
         double megabytes = Double.parseDouble(size) / 1024.0D;
         DecimalFormat df = new DecimalFormat("###0.0 ");
         formatted = df.format(megabytes);
      }

      return "大小：" + formatted + "MB";
   }

   public void setActionListener(DownloadItemViewHolder holder) {
      // Only downLayout is wired here, so the cancel branch of ItemButtonClickListener is not
      // reached from these rows.
      ItemButtonClickListener clickListener = new ItemButtonClickListener(this, holder);
      holder.downLayout.setOnClickListener(clickListener);
   }

   public void setItems(List items) {
      // Keeps the caller's list by reference rather than copying it, so later edits to that list
      // show after the next notify.
      this.items = items;
      this.notifyDataSetChanged();
   }

   public void installApk(AppResource data, DownloadItemViewHolder holder) {
      // The click counter rises on every call, including states that fall to the default branch
      // and do nothing.
      StatCounter.installClicks++;
      switch(data.state) {
      case 5:
         File apkFile;
         try {
            apkFile = new File(StorageUtils.getDownloadedDir() + "/" + data.packageName + ".apk");
         } catch (Exception e) {
            throw new RuntimeException(e);
         }

         // An empty file is handled like a missing one.
         if(apkFile.exists() && apkFile.length() > 0L) {
            Intent intent = ApkUtils.getInstallIntent(apkFile);
            // FLAG_ACTIVITY_NEW_TASK is needed when starting from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
            break;
         }

         // When no usable file exists, the entry leaves this list and its stored state becomes 0.
         ToastUtils.show(this.context, "无法安装");
         this.items.remove(data);
         this.notifyDataSetChanged();
         data.setDownloadState(0);
         DatabaseHelper.getInstance(this.context).update(this.database, data);
         break;
      default:
         break;
      }
   }

   void deleteResource(AppResource resource) {
      // Only these four states have a transfer or partial file to clean up; any other state goes
      // straight to removal from the lists and database.
      if(resource.state == 1 || resource.state == 4 || resource.state == 3 || resource.state == 2) {
         if(resource.useRequest) {
            // Request-based downloads are cancelled through a new DownloadTask. Any other download
            // is stopped through the downloader of the resource's own task, if it has one.
            DownloadTask httpTask = new DownloadTask(this.context, this.listener, 1006);
            httpTask.cancel(resource);
         } else if(resource.task != null) {
            resource.task.downloader.stop(resource, 0);
         }

         File downloadFile;
         try {
            // The partial file is read from the downloading directory, unlike the finished file
            // that installApk reads from the downloaded directory.
            downloadFile = new File(StorageUtils.getDownloadingDir() + "/" + resource.packageName + ".apk");
         } catch (Exception e) {
            throw new RuntimeException(e);
         }

         if(downloadFile.exists()) {
            downloadFile.delete();
         }

         resource.downloadedSize = 0;
         resource.totalSize = -1;
      }

      if(DownloadGlobals.pendingIds.contains(resource.packageName.hashCode())) {
         DownloadGlobals.pendingIds.remove(resource.packageName.hashCode());
      }

      if(DownloadGlobals.gameDownloads.contains(resource)) {
         DownloadGlobals.gameDownloads.remove(resource);
      }

      // The database row is matched on package name and resource type together.
      DatabaseHelper.getInstance(this.context).delete(this.database, resource.packageName, resource.resourceType);
      if(DownloadGlobals.downloads.contains(resource)) {
         DownloadGlobals.downloads.remove(resource);
      }

      // The fragment re-checks emptiness against the global lists edited just above.
      this.fragment.updateEmptyView();
      this.notifyDataSetChanged();
   }
}
