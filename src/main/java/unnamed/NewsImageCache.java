/*
 * Keeps decoded bitmaps in one process-wide memory cache. The cache is sized to a quarter of the
 * app's memory class and counts each entry by its byte size. Bitmaps that leave the cache are
 * recycled.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

public class NewsImageCache extends BaseMemoryCache {
	private static NewsImageCache instance =null;
	private NewsImageCache(final int maxSize) {
		super(maxSize);
	}
	
	/**
	 * Created lazily on the first call, so later calls ignore their context. Example: a memory
	 * class of 64 MB gives 64*1024*1024/4 = 16777216 bytes.
	 */
	public static NewsImageCache getInstance(final Context context){
		if(instance == null){
			
			final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			final int memClass =  am.getMemoryClass();
			final int availMem = (1024 * 1024 * memClass) / 4;
			Logger.debug("NewsImageCache", "缓存池的大小："+availMem);
			instance = new NewsImageCache(availMem);
			Logger.debug("NewsImageCache", "缓存池现在的大小："+instance.size());
		}
		return instance;
	}
	/**
	 * 统计被管理的bitmap对象的大小
	 */
	protected int sizeOf(String key, Bitmap value) {
		Logger.debug("NewsImageCache", "存入对象的大小："+value.getRowBytes() * value.getHeight());
		// Counts bytes so the units match the byte budget. Example: a 100x100 ARGB_8888 bitmap has
		// 400 row bytes, 40000 bytes in all.
		return value.getRowBytes() * value.getHeight();
	}	
	protected Bitmap getBitmap(final String key){
		// Calls super.get because the get override below routes here and would otherwise call
		// itself.
		return (Bitmap) super.get(key);
	}
	
	@Override
	protected void entryRemoved(boolean evicted, Object key, Object oldValue,
			Object newValue) {
		recycleBitmap(evicted, (String)key, (Bitmap)oldValue, (Bitmap)newValue);
	}
	/**
	 * 回收没用的bitmap对象
	 * @param evicted
	 * @param key
	 * @param oldValue
	 * @param newValue
	 */
	protected void recycleBitmap(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
		// Recycles a removed or replaced bitmap unless it is already recycled, then asks for a
		// garbage collection.
		if(null != oldValue) {
			if(null != oldValue && !oldValue.isRecycled()){
				if(null != oldValue && !oldValue.isRecycled()){
					Logger.debug("NewsImageCache", "当有相同key保存进来之后，新的会替换老的--->"+key+"--->oldValue:"+oldValue+"--->newValue:"+newValue);
				}else{
					Logger.debug("NewsImageCache", "当缓存池满了之后回收最近最少使用的bitmap对象--->"+key+"--->oldValue:"+oldValue+"--->newValue:"+newValue);
				}
				oldValue.recycle();
				System.gc();
			}
		}
	}	

	@Override
	protected int sizeOf(Object key, Object value) {
		// Bridges the untyped base hook to the typed sizeOf above.
		return sizeOf((String)key,(Bitmap)value);
	}

	@Override
	protected Object get(Object key) {
		return getBitmap((String)key);
	}

}
