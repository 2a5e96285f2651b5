/*
 * Runs the generated GetFeedModel against a local mock server and checks that the request it sent
 * carries the path and the stamped body.
 */
package com.ralvalor.compiler;

import static org.junit.Assert.assertEquals;

import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.compiler.model.GetFeedModel;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;

public class ModelCallTest {
    @Test
    public void generatedModelPostsStampedRequestToServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        // Port zero lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            // This must be set before ApiManager first builds its singleton Retrofit, because the
            // base URL is read only once.
            System.setProperty("moments.baseUrl", server.url("/").toString());
            MomentsConstants.AUTHORIZATION = "session-token";

            // The request is passed empty, so both fields in the recorded body must come from the
            // model.
            assertEquals(200, new GetFeedModel().getFeed(new FeedApi.Request()).execute().code());

            RecordedRequest request = server.takeRequest();
            assertEquals("POST /moments/feed HTTP/1.1", request.getRequestLine());
            // The body shows the session authorization and the endpoint path stamped as the
            // message id.
            assertEquals("{\"authorization\":\"session-token\",\"messageId\":\"moments/feed\"}",
                    request.getBody().readUtf8());
        } finally {
            server.shutdown();
        }
    }
}
