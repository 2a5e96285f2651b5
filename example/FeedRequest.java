/*
 * Request body whose authorization and message id the generated feed model fills in before
 * posting.
 */
package com.ralvalor.example;

public class FeedRequest {
    private String authorization;
    private String messageId;

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
