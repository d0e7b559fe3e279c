/*
 * Jackson request body with four contact fields, written in the order that @JsonPropertyOrder
 * sets. Each field starts as an empty string, so a field the form never filled is still sent as ""
 * instead of being dropped by NON_NULL. Only a field explicitly set to null is left out of the
 * body.
 */
package com.telrevex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Body of POST /api/lead ("Join us"): the contact details of a prospective member.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "firstName",
        "lastName",
        "email",
        "contactNo"
})
public class Lead {

    // Without these empty defaults, an unset key would vanish from the body.
    @JsonProperty("firstName")
    private String firstName = "";
    @JsonProperty("lastName")
    private String lastName = "";
    @JsonProperty("email")
    private String email = "";
    // contactNo is a String, so leading zeros and a "+" stay exactly as typed.
    @JsonProperty("contactNo")
    private String contactNo = "";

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

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonProperty("contactNo")
    public String getContactNo() {
        return contactNo;
    }

    @JsonProperty("contactNo")
    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }
}
