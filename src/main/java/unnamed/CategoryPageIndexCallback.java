/*
 * Lets the handler's category redraw report grid changes; each count goes to the handler's
 * activity's onGridChanged.
 */
package unnamed;

class CategoryPageIndexCallback implements GridChangeCallback
{

	final CategoryNavigateHandler handler;

	CategoryPageIndexCallback(CategoryNavigateHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onChanged(int count)
	{
		handler.activity.onGridChanged(count);
	}

}
