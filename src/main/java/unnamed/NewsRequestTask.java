/*
 * Runs a model request with the given JSON parameters; every task starts from an empty
 * NewsListResponse, whichever provider created it.
 */
package unnamed;

import com.jalvaza.news.model.request.DefaultModelRequest;

public class NewsRequestTask extends ModelRequestTask{

	public NewsRequestTask(ResponseHandler entity, DefaultModelRequest request, String params, int reqId){
		super(entity, request, params, reqId);
	}
	@Override
	public void createResponse() {
		response = new NewsListResponse();
	}
}
