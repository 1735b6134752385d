/*
 * Read-only topic, an ID and a title, both Strings.
 */
package com.garvolix.practice.network.http.base;

/**
 * 话题
 */
public class TopicModel {

    private String topicID;
    private String topicTitle;

    public String getTopicID() {
        return topicID;
    }

    public String getTopicTitle() {
        return topicTitle;
    }
}
