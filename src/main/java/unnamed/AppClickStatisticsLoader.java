/*
 * Specializes ModelRequestTask only by putting a fresh AppClickStatisticsRespones into the
 * inherited response field. The constructor forwards its four arguments unchanged.
 */
package unnamed;

import com.jalvaza.news.model.request.DefaultModelRequest;
import com.jalvaza.news.model.response.AppClickStatisticsRespones;

/**
 * 应用点击统计加载器 返回AppClickStatisticsRespones
 * */
public class AppClickStatisticsLoader extends ModelRequestTask {

	public AppClickStatisticsLoader(RequestListener requestListener, DefaultModelRequest model, String url, int swithType) {
		super(requestListener, model, url, swithType);
	}

	@Override
	public void createResponse() {
		response = new AppClickStatisticsRespones();
	}
}
