/*
 * Hands the search text and the loader's type to sendSpiritClickStatistics on a new
 * SpiritClickStatisticsTask built on the inherited context.
 */
package unnamed;

import android.content.Context;

public class SearchLoader extends ResourceLoader
{

	public SearchLoader(Context context, MessageReceiver messageReceiver, int type)
	{
		super(context, messageReceiver, type);
	}

	public void search(String searchContent)
	{
		SpiritClickStatisticsTask task = new SpiritClickStatisticsTask(context, this);
		task.sendSpiritClickStatistics(type, searchContent);
	}
}
