package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.news.service.FloatingWindowService;
import com.jalvaza.news.ui.FloatingSpiritMenuActivity;

/**
 * A tap closes the floating menu while it shows (NavigateConfig.menuActive); otherwise it opens
 * the menu activity next to the nearer screen edge.
 */
public class FloatingWindowClickListener implements View.OnClickListener
{

	final FloatingWindowService service;

	public FloatingWindowClickListener(FloatingWindowService service)
	{
		this.service = service;
	}

	@Override
	public void onClick(View v)
	{
		if (NavigateConfig.menuActive)
		{
			// The broadcast asks the menu's receiver to close the menu instead of opening it again.
			Intent intent = new Intent();
			intent.setAction("com.jalvaza.news.receiver.startactivity");
			intent.putExtra("activity", "finish");

			service.sendBroadcast(intent);
		}
		else
		{
			Intent i = new Intent(service, FloatingSpiritMenuActivity.class);
			FloatingWindowService.setMenuX(service, FloatingWindowService.getFloatParams(service).x);
			// Snaps the menu to the nearer side. With a screen width of 1080, x 600 becomes 1080
			// and x 400 becomes 0.
			if (FloatingWindowService.getFloatParams(service).x >= ScreenConfig.screenWidth / 2)
			{
				FloatingWindowService.setMenuX(service, ScreenConfig.screenWidth);
			}
			else
			{
				FloatingWindowService.setMenuX(service, 0);
			}
			FloatingWindowService.setMenuY(service, FloatingWindowService.getFloatParams(service).y);
			FloatingWindowService.moveFloatTo(service, FloatingWindowService.getMenuX(service), FloatingWindowService.getMenuY(service));
			i.putExtra("x", FloatingWindowService.getMenuX(service));
			i.putExtra("y", FloatingWindowService.getMenuY(service));
			i.putExtra("taskId", "floating");
			// NEW_TASK is needed because the activity is started from a service context.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(i);
			GlobalAppState.menuOpen = true;
		}
		// Runs on both branches, so the view is re-laid out after every click.
		FloatingWindowService.getFloatWindowManager(service).updateViewLayout(FloatingWindowService.getFloatView(service), FloatingWindowService.getFloatParams(service));
	}

}
