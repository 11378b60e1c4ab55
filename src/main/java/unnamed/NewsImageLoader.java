/*
 * Fetches images over HTTP and decodes them, holding the instance that NewsImageCache.getInstance
 * returns. downloadBytes is the network path for both decoders: loadBitmap decodes at full size,
 * and decodeScaledBitmap subsamples to about screen width. loadCachedBitmap and loadIntoListView
 * check the cache by key first. On a miss they start a BitmapDownloadThread or a BitmapLoadTask
 * and return null, so callers show a placeholder until the result arrives. Caching after a
 * download happens in those callbacks, not here.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Proxy;
import android.os.Build;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NewsImageLoader {
	/**
	 * Also used for proxy lookup and for dp conversion, and decodeScaledBitmap casts it to
	 * Activity, so it must be one for that method.
	 */
	Context context;
	public NewsImageCache imageCache;

	public NewsImageLoader(Context context) {
		this.context = context;
		// 初始化图片缓存
		imageCache = NewsImageCache.getInstance(context);
	}

	/**
	 * Blocks on the network, so call it off the main thread. If the download fails, or decoding
	 * runs out of memory (after asking for a collection), it returns null.
	 */
	public Bitmap loadBitmap(String url) {
		byte[] data = downloadBytes(url);
		Bitmap bitmap = null;
		if (data == null)
			return null;
		try {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (OutOfMemoryError e) {
			System.gc();
		}
		return bitmap;
	}

	/**
	 * Always returns null. The bitmap arrives later through the callback, with url as the second
	 * argument.
	 */
	public Bitmap loadBitmapAsync(String url, BitmapCallback callback) {
		AsyncImageHandler handler = new AsyncImageHandler(this, callback, url);
		ScaledDecodeThread thread = new ScaledDecodeThread(this, url, handler);

		thread.start();

		return null;
	}

	/*
	 * 返回缓存的图片（如果有内存缓存），否则开子线程进行下载并返回null
	 */
	public Bitmap loadCachedBitmap(String key, String url, BitmapCallback callback) {
		Bitmap bitmap = imageCache.getBitmap(key);
		// A cached bitmap that has been recycled counts as a miss and is downloaded again.
		if (bitmap == null || bitmap.isRecycled()) {
			// 从handler获得下载的图片
			AsyncBitmapHandler handler = new AsyncBitmapHandler(this, callback, key);
			BitmapDownloadThread downloadThread = new BitmapDownloadThread(this, url, handler);
			downloadThread.start();
			return null;
		} else {
			return bitmap;
		}
	}

	// 下载好图片后在 BitmapLoadTask 的 onPostExecute() 中放到 imageView 中
	public Bitmap loadIntoListView(String key, String url, ListView listView) {
		Bitmap bitmap = imageCache.getBitmap(key);
		if (bitmap == null || bitmap.isRecycled()) {
			// A new task is started on every miss, even while another for the same key is running.
			// BitmapLoadTask re-checks the cache before storing.
			BitmapLoadTask task = new BitmapLoadTask(this, url, key, listView);
			task.execute("");
			return null;
		} else {
			return bitmap;
		}
	}

	public Bitmap decodeScaledBitmap(String url) {
		byte[] data = downloadBytes(url);
		Bitmap bitmap = null;
		// An empty body is treated like a failed download.
		if (data == null || data.length == 0)
			return null;
		BitmapFactory.Options options = new BitmapFactory.Options();

		// 设置为true,先获取图片的属性，不把图片读入内存
		options.inJustDecodeBounds = true;

		// With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
		// no pixels.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		// 重置为false
		options.inJustDecodeBounds = false;

		// 原图的宽度
		int originalWidth = options.outWidth;

		// Display width in pixels; this cast needs an Activity context.
		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

		if (originalWidth > width) {
			// Example: a 1600 px wide image on a 720 px screen gives 2.22, truncated to
			// inSampleSize 2, so the image decodes 800 px wide.
			float sampleSize = originalWidth / (float) width;
			options.inSampleSize = (int) sampleSize;

			try {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			} catch (OutOfMemoryError e) {
				System.gc();
			}
		} else {
			try {
				// An image no wider than the screen is decoded at full size, without the options.
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			} catch (OutOfMemoryError e) {
				System.gc();
			}
		}

		return bitmap;
	}

	/**
	 * Returns the whole response body, or null if any exception is thrown along the way.
	 */
	public byte[] downloadBytes(String url) {
		InputStream in = null;
		HttpClient httpClient = null;
		try {

			HttpParams httpParams = new BasicHttpParams();
			// For network types 3 and 4 a proxy is applied, but only when a host is configured.
			if (NavigateConfig.networkType == 3 || NavigateConfig.networkType == 4) {
				String proxyHost;
				int proxyPort;
				// From API 13 the proxy is read from system properties, before that from
				// android.net.Proxy. An unset http.proxyPort reads as its default, 80.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					proxyHost = System.getProperties().getProperty("http.proxyHost");
					proxyPort = Integer.parseInt(System.getProperties().getProperty("http.proxyPort", "80"));
				} else {
					proxyHost = Proxy.getHost(context);
					proxyPort = Proxy.getPort(context);
				}

				if (proxyHost != null) {
					// Sets the default route proxy, so the request goes through that host and
					// port.
					httpParams.setParameter("http.route.default-proxy", new HttpHost(proxyHost, proxyPort));
				}
			}
			// 设置超时时间、缓冲区大小、重定向
			HttpConnectionParams.setConnectionTimeout(httpParams, NavigateConfig.connectTimeout);
			HttpConnectionParams.setSoTimeout(httpParams, NavigateConfig.readTimeout);
			HttpConnectionParams.setSocketBufferSize(httpParams, GlobalAppState.socketBufferSize);
			// Redirects are not followed, so a redirect response's own body is what gets read.
			HttpClientParams.setRedirecting(httpParams, false);
			httpClient = new DefaultHttpClient(httpParams);

			HttpGet httpGet = new HttpGet();// 构造http对象

			httpGet.setHeader("referer", "http://m.baidu.com");

			httpGet.setURI(new URI(url));// 设置地址

			in = httpClient.execute(httpGet).getEntity().getContent();

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 128-byte chunks into a growing buffer until read returns -1 at end of
			// stream. The chunk array is then reused for the result.
			byte[] data = new byte[128];
			while (true) {
				int count = in.read(data);
				if (count == -1)
					break;
				out.write(data, 0, count);
			}
			data = out.toByteArray();
			out.close();
			return data;
		} catch (Exception e) {

		} finally {
			// The stream and the client's connections are closed on every path, including failures.
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		// Reached only after an exception has been swallowed above.
		return null;
	}
}
