/*
 * Gives the test build a MomentsModel interface, so ModelCallTest can call the generated
 * GetFeedModel in the model package.
 */
package com.ralvalor.compiler;

import com.ralvalor.annotation.MomentsModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Compiled by the processor in the test build: the POST method without MomentsModel comes first. */
public interface FeedApi {
    @POST("moments/plain")
    Call<Object> plain(@Body Request request);

    @POST("moments/feed")
    @MomentsModel(packageName = "com.ralvalor.compiler.model", needSessionParameter = "request")
    Call<Object> getFeed(@Body Request request);

    /**
     * Gson writes these field names as the JSON keys that ModelCallTest expects in the body; the
     * setters are what the generated model calls.
     */
    class Request {
        String authorization;
        String messageId;

        public void setAuthorization(String authorization) {
            this.authorization = authorization;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }
    }
}
