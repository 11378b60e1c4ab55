/*
 * Opens the floating menu activity as a long action, doing nothing while the menu page is active.
 * The window is snapped to the nearer side edge at its current height, and that position is passed
 * to the activity as x and y. menuOpen is then set, so the touch listener stops calling
 * onTouchDown.
 */
package unnamed;

import android.content.Intent;

import com.jalvaza.news.service.FloatingWindowService;
import com.jalvaza.news.ui.FloatingSpiritMenuActivity;

public class FloatingWindowLongPressTask implements Runnable
{

	final FloatingWindowService service;

	public FloatingWindowLongPressTask(FloatingWindowService service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		// Does nothing while the menu page is open.
		if (!NavigateConfig.menuActive)
		{
			Intent i = new Intent(service, FloatingSpiritMenuActivity.class);
			FloatingWindowService.setMenuX(service, FloatingWindowService.getFloatParams(service).x);
			// With a screen width of 1080, an x of 540 or more snaps to 1080, and an x of 539 or
			// less snaps to 0.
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
			i.putExtra("islongaction", "true");
			// NEW_TASK is required because the activity is started from a service context.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(i);
			FloatingWindowService.getFloatWindowManager(service).updateViewLayout(FloatingWindowService.getFloatView(service), FloatingWindowService.getFloatParams(service));

			GlobalAppState.menuOpen = true;

		}
	}

}
