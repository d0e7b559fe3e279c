/*
 * Holds the display values of one feed item: two image ids, a title, a timing text, a description
 * and the comment count as text. The constructor sets every field, and the setters replace them
 * one at a time; nothing here is persisted or mapped to JSON.
 */
package com.telrevex.models;

public class FeedsObjectModel {
    private int image1Id;
    private int image2Id;
    private String title;
    private String timing;
    private String description;
    /**
     * Stored as ready-made text rather than a number, so no counting or formatting happens here.
     */
    private String no_of_Comments;

    public String getNo_of_Comments() {
        return no_of_Comments;
    }

    public void setNo_of_Comments(String no_of_Comments) {
        this.no_of_Comments = no_of_Comments;
    }

    /**
     * The arguments follow the field order, with the comment count text last.
     */
    public FeedsObjectModel(int image1Id, int image2Id, String title, String timing, String description ,String no_of_Comments) {
        this.image1Id = image1Id;
        this.image2Id = image2Id;
        this.title = title;
        this.timing = timing;
        this.description = description;
        this.no_of_Comments = no_of_Comments;
    }

    public int getImage1Id() {
        return image1Id;
    }

    public void setImage1Id(int image1Id) {
        this.image1Id = image1Id;
    }

    public int getImage2Id() {
        return image2Id;
    }

    public void setImage2Id(int image2Id) {
        this.image2Id = image2Id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
