/*
 * Carries a user's profile as parsed from JSON. It has no database annotations, so profiles are
 * never stored locally. The five text fields come straight from the response: a missing property
 * stays null, and null fields are left out when the object is written back to JSON. The userImage
 * bitmap is ignored by Jackson and stays null until code attaches an image to this instance.
 */
package com.telrevex.models;

import android.graphics.Bitmap;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Answer to GET /api/users/{userId}: a user's profile. An empty "status" means success.
 * userImage (the user's avatar, fetched separately) is local only.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "status",
        "firstName",
        "lastName",
        "myInterest",
        "successStory"
})
public class Profile {

    // Holds text, not a number. A response without "status" leaves this null, which is a different
    // value from an empty string.
    @JsonProperty("status")
    private String status;
    @JsonProperty("firstName")
    private String firstName;
    @JsonProperty("lastName")
    private String lastName;
    // Free text from the server, stored as sent without checks on length or content.
    @JsonProperty("myInterest")
    private String myInterest;
    @JsonProperty("successStory")
    private String successStory;

    // Jackson neither reads nor writes this field, so it is null after parsing until setUserImage
    // is called.
    @JsonIgnore
    private Bitmap userImage;

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("firstName")
    public String getFirstName() {
        return firstName;
    }

    @JsonProperty("firstName")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @JsonProperty("lastName")
    public String getLastName() {
        return lastName;
    }

    @JsonProperty("lastName")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @JsonProperty("myInterest")
    public String getMyInterest() {
        return myInterest;
    }

    @JsonProperty("myInterest")
    public void setMyInterest(String myInterest) {
        this.myInterest = myInterest;
    }

    @JsonProperty("successStory")
    public String getSuccessStory() {
        return successStory;
    }

    @JsonProperty("successStory")
    public void setSuccessStory(String successStory) {
        this.successStory = successStory;
    }

    // Returns whatever bitmap was last set, or null if none was.
    @JsonIgnore
    public Bitmap getUserImage() {
        return userImage;
    }

    @JsonIgnore
    public void setUserImage(Bitmap userImage) {
        this.userImage = userImage;
    }
}
