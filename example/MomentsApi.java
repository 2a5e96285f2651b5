/*
 * Retrofit endpoints for the example; only methods carrying MomentsModel get a generated model, so
 * plain gets none.
 */
package com.ralvalor.example;

import com.ralvalor.annotation.MomentsModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MomentsApi {
    @POST("moments/plain")
    Call<Object> plain(@Body FeedRequest request);

    @POST("moments/feed")
    @MomentsModel(packageName = "com.ralvalor.example.model", needSessionParameter = "request")
    Call<Object> getFeed(@Body FeedRequest request);

    /**
     * With no session parameter, the generated HotTopics.load() just forwards the call without
     * stamping anything.
     */
    @POST("moments/hot")
    @MomentsModel(packageName = "com.ralvalor.example.model", classNmme = "hotTopics", methodName = "load")
    Call<Object> getHotTopics();
}
