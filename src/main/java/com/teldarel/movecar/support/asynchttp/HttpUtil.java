/*
 * Keeps one AsyncHttpClient and builds the app's API requests on it. The four base senders add
 * app_key to the caller's RequestParams, plus either app_secret or the stored access_token, and
 * then send a GET or a POST. Endpoint methods pair a sender with a BaseJsonPaseHandler. Its
 * callbacks usually post Handler messages: a success code with the result, an error code with the
 * server message, and 500 on failure. Requests run one at a time on a single-thread pool, so a
 * slow call delays every call queued behind it.
 */
package com.teldarel.movecar.support.asynchttp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.teldarel.movecar.model.CarParentInfo;
import com.teldarel.movecar.model.FindOrderResultInfo;
import com.teldarel.movecar.model.FindResultInfo;
import com.teldarel.movecar.model.LoginAuthResultInfo;
import com.teldarel.movecar.model.TopicItem;
import com.teldarel.movecar.support.common.Constants;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.utils.DisplayUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class HttpUtil {

	private static HttpUtil instance;
	/**
	 * Public, so code outside this class can change settings that every request shares.
	 */
	public AsyncHttpClient mClient = new AsyncHttpClient();

	private HttpUtil() {
		// Times are in milliseconds: 10 s to connect, 10 s to wait for a response, and up to 3
		// retries with 3000 ms between them.
		mClient.setConnectTimeout(10000);
		mClient.setResponseTimeout(10000);
		mClient.setMaxRetriesAndTimeout(3, 3000);
		// One request at a time: the client hands every request the same HttpContext, so two at
		// once can read each other's connection ("Connection has been shut down").
		mClient.setThreadPool(Executors.newSingleThreadExecutor());
	}

	/**
	 * Creates the instance on the first call and returns the same one afterward; the null check
	 * has no locking.
	 */
	public static HttpUtil getInstance() {
		if (null == instance) {
			instance = new HttpUtil();
		}
		return instance;
	}

	public AsyncHttpClient getClient() {
		return mClient;
	}
    /**
     * server键值
     * @param url          路径
     * @param params       参数
     * @param hanfler      回调
     */
	public void httpNormalGet(String url, RequestParams params,
                              ResponseHandlerInterface hanfler) {
        // Adds to the caller's params object rather than to a copy, so a null params throws here
        // before any request is sent.
        params.add("app_key",Constants.KEY);
        params.add("app_secret",Constants.SECRECT);
		getClient().get(url, params, hanfler);
	}

	/**
	 * Same as httpNormalGet, but the params go out in the request body instead of the query
	 * string.
	 */
	public void httpNormalPost(String url, RequestParams params,
                               ResponseHandlerInterface hanfler) {
        params.add("app_key",Constants.KEY);
        params.add("app_secret",Constants.SECRECT);
		getClient().post(url, params, hanfler);
	}
	
	/**
	 * post key参数
	 */
	public void httpTokenPost(String url, RequestParams params,
			                               ResponseHandlerInterface hanfler) {
		// Unlike the two normal senders, this sends no app_secret; the access_token, read from
		// storage on each call, takes its place.
		params.add("app_key", Constants.KEY);
		params.add("access_token",PdcSpHelper.getString("access_token",null));
		getClient().post(url, params, hanfler);
		}
	
	/**
	 * send get 参数
	 */
	public void httpNormalTokenGet(String url, RequestParams params,
			                               ResponseHandlerInterface hanfler) {
		params.add("app_key", Constants.KEY);
		params.add("access_token", PdcSpHelper.getString("access_token", null));
		getClient().get(url, params, hanfler);
		}
	
    /**
     * 获取车辆列表
     */
	public void getCarList(RequestParams params, final Handler h,final Activity activity) {
		// Posts 10003 with the parsed car list, or -10003 with the server message.
		httpNormalTokenGet(NetConfig.GET_CAR_URL, params, new BaseJsonPaseHandler<ArrayList<CarParentInfo>>(new TypeToken<ResponseObject<ArrayList<CarParentInfo>>>(){}){
			@Override
			protected void onSuccess(ArrayList<CarParentInfo> result) {
				DisplayUtil.sendMsg(10003, result, h);
			}

			@Override
			protected void onResultError(int code, String errorMsg) {
				DisplayUtil.sendMsg(-10003, errorMsg, h);
			}

		    // This is the byte-array failure overload. The library calls it for transport
		    // failures: super decodes the bytes and calls the empty string overload, and then 500
		    // is posted. The string onFailure calls made in HttpJsonHanfler do not come here.
		    @Override
		    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
		    	super.onFailure(statusCode, headers, responseBytes, throwable);
		    	DisplayUtil.sendMsg(500, null, h);
		    }

			@Override
			protected Activity getActivity() {
				return activity;
			}
		});
	}
	
	/**
     * 获取话题
     */
	public void DoHomeTopic(String url, 
			RequestParams params, final Handler h,final Activity activity) {
		// The caller picks the URL. Errors use 10001, so success and error differ only by value,
		// not by sign as they do in getCarList.
		httpTokenPost(url, params,new BaseJsonPaseHandler<TopicItem>(new TypeToken<ResponseObject<TopicItem>>(){}){
			     @Override
				protected void onSuccess(TopicItem result) {
					DisplayUtil.sendMsg(10000, result, h);
				}

				@Override
				protected void onResultError(int code, String errorMsg) {
					DisplayUtil.sendMsg(10001, errorMsg, h);
				}

				// The string overload runs both after the library's byte overload and for
				// HttpJsonHanfler's own onFailure calls, so each of those paths posts 500.
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			    	super.onFailure(statusCode, headers, responseString, throwable);
			    	DisplayUtil.sendMsg(500, null, h);
			    }

				@Override
				protected Activity getActivity() {
					return activity;
				}
		});
	}
	/**
	 * 删除一条话题
	 */
	public void deleteTopic(String tid, final Activity activity) {
		RequestParams params = new RequestParams();
		params.put("id", tid);
		// Every callback is empty, so the caller learns nothing about whether the delete
		// succeeded.
		httpTokenPost(NetConfig.POST_DETELTE_TOPIC, params,
				new BaseJsonPaseHandler<LoginAuthResultInfo>(new TypeToken<ResponseObject<LoginAuthResultInfo>>(){}) {
					@Override
					protected void onSuccess(LoginAuthResultInfo result) {
					}

					@Override
					protected void onResultError(int code, String errorMsg) {

					}

					@Override
					protected Activity getActivity() {
						return activity;
					}

				});
	}
	/**
	 * 根据查找车辆提交
	 */
	public void postOrder(RequestParams params,final Handler handler){
		httpTokenPost(NetConfig.POST_FIND_ORDER, params, new BaseJsonPaseHandler<FindOrderResultInfo>(new TypeToken<ResponseObject<FindOrderResultInfo>>(){}){

			@Override
			protected Activity getActivity() {
				return null;
			}

			@Override
			protected void onSuccess(FindOrderResultInfo result) {
				// Only the code 10005 is sent and the parsed FindOrderResultInfo is dropped,
				// unlike postOrder2, which attaches its result.
				Message msg = handler.obtainMessage(10005);
				handler.sendMessage(msg);
			}

			@Override
			protected void onResultError(int code, String errorMsg) {
				Message message = handler.obtainMessage(10006,errorMsg);
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
		    	Message message = handler.obtainMessage(500);
		    	handler.sendMessage(message);
			}
		});
	}


    /**
     * 根据查找车辆提交
     */
    public void postOrder2(RequestParams params,final Handler handler){
        // Uses the same codes 10005, 10006 and 500 as postOrder, so a Handler serving both cannot
        // tell the two requests apart by code; only here does msg.obj hold a result on success.
        httpTokenPost(NetConfig.SUBMIT_POST_FIND_CAR, params, new BaseJsonPaseHandler<FindResultInfo>(new TypeToken<ResponseObject<FindResultInfo>>(){}){

            @Override
            protected Activity getActivity() {
                return null;
            }

            @Override
            protected void onSuccess(FindResultInfo result) {
                Message msg = handler.obtainMessage(10005,result);
                handler.sendMessage(msg);
            }

            @Override
            protected void onResultError(int code, String errorMsg) {
                Message message = handler.obtainMessage(10006,errorMsg);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Message message = handler.obtainMessage(500);
                handler.sendMessage(message);
            }
        });
    }
}
