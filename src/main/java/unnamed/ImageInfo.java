/*
 * Holds one image's URL and size, kept as the strings read from the news JSON.
 */
package unnamed;

public class ImageInfo {
	
	public String url;
	public String height;
	public String width;

	@Override
	public String toString() {
		return "ImageInfo [url=" + url + ", height=" + height + ", width="
				+ width + "]";
	}
	
}
