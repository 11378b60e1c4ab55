/*
 * Specializes ModelRequestTask only by putting a fresh DefaultModelResponse into the inherited
 * response field. The constructor forwards its arguments.
 */
package unnamed;

import com.jalvaza.news.model.request.DefaultModelRequest;
import com.jalvaza.news.model.response.DefaultModelResponse;

/**
 * 默认加载器 返回通用响应数据
 * */
public class DefaultModelLoader extends ModelRequestTask {

	public DefaultModelLoader(RequestListener requestListener, DefaultModelRequest model, String url, int swithType) {
		super(requestListener, model, url, swithType);
	}

	@Override
	public void createResponse() {
		response = new DefaultModelResponse();
	}
}
