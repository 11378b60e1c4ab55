package com.jalvaza.news.model.request;

/**
 * A click on the "more" entry of an app class: the class id and the click count.
 */
public class ClassMoreClick extends DefaultModelRequest {

    public String classId;
    public int downCount;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }
}
