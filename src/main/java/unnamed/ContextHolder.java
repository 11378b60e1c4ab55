/*
 * Implementers bind items by position and report their item count and Context.
 */
package unnamed;

import android.content.Context;

public interface ContextHolder
{

	public void bindItem(Object item, int position);
	public void bindItemAt(Object item,int position);
	public Context getContext();
	public int getItemCount();

}
