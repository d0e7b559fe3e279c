/*
 * Sends blocking HTTP requests through one shared Spring RestTemplate and returns the decoded
 * response bodies as the app's model objects. Each request method builds a fresh HttpHeaders with
 * the appKey header, usually plus JSON Accept and Content-Type headers. It then appends a fixed
 * path template to rootUrl, fills any placeholders from a name-keyed map, and casts
 * exchange(...).getBody() to the expected type. The constructor fixes which body converters exist
 * and in what order, and installs HeadersRequestInterceptor, so every request passes through that
 * interceptor. rootUrl starts empty and changes only through setRootUrl, which has to run before
 * any request so the address has a scheme and host. Nothing here catches errors: RestTemplate's
 * default error handling throws on error status codes and I/O failures, and those exceptions reach
 * the caller.
 */
package com.telrevex.services;

import android.content.Context;

import com.telrevex.models.ChangeNotificationResponse;
import com.telrevex.models.ChangePasswd;
import com.telrevex.models.ChangePassword;
import com.telrevex.models.ChangeProfileData;
import com.telrevex.models.ChangeProfileResponse;
import com.telrevex.models.CommentRequest;
import com.telrevex.models.FNSFeeds;
import com.telrevex.models.FNSProgramsData;
import com.telrevex.models.Facilities;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FeedFavouriteResponse;
import com.telrevex.models.FeedsComments;
import com.telrevex.models.ForgotPasswd;
import com.telrevex.models.ForgotPassword;
import com.telrevex.models.Lead;
import com.telrevex.models.Login;
import com.telrevex.models.LogoutResponse;
import com.telrevex.models.MessageResponseStatus;
import com.telrevex.models.Messages.GroupDetails;
import com.telrevex.models.Messages.MessageConversations;
import com.telrevex.models.Messages.MessageUsers;
import com.telrevex.models.Messages.Messages;
import com.telrevex.models.MyFeeds;
import com.telrevex.models.MyProgramsData;
import com.telrevex.models.Notification;
import com.telrevex.models.NotificationResponse;
import com.telrevex.models.NotificationToken;
import com.telrevex.models.Profile;
import com.telrevex.models.RoleUser;
import com.telrevex.models.Roles;
import com.telrevex.models.Status;
import com.telrevex.models.UploadAvatarResponse;
import com.telrevex.models.User;
import com.telrevex.models.VideoTagNew;
import com.telrevex.models.VideoTags;
import com.telrevex.models.Videos;
import com.telrevex.networkutils.HeadersRequestInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class RestClient_ implements RestClient {
    /**
     * The single template used by every request method. Its converter list and interceptor list
     * are set once in the constructor. getRestTemplate returns this same instance, so anything
     * changed through it affects all later calls.
     */
    private RestTemplate restTemplate;
    /**
     * Prefix for every request address, joined by plain String.concat with no separator added. A
     * root made of scheme and host with no trailing slash, followed by /api/videos, gives the
     * expected address. A root ending in a slash yields a doubled slash before api. A null root
     * makes concat throw NullPointerException.
     */
    private String rootUrl;

    /**
     * Creates the template, replaces its default converters with four chosen ones in a fixed
     * order, and attaches the header interceptor.
     */
    public RestClient_(Context context) {
        restTemplate = new RestTemplate();
        rootUrl = "";
        // Clearing first means only the four converters added below are consulted. For each body
        // to write or read, RestTemplate walks this list in order and uses the first converter
        // that accepts the Java type and media type.
        restTemplate.getMessageConverters().clear();
        // The String converter is placed before Jackson so that String bodies are sent verbatim.
        // This covers uploadFeedPost, setFeedFavouriteProperty and createOrUpdateMessageGroup. If
        // Jackson came first, it would accept a String under application/json and write it as a
        // quoted JSON string literal instead of the raw JSON text.
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        // Jackson turns the request models (Login, Lead, ChangePasswd and the rest) into JSON and
        // reads application/json responses into the result classes such as Videos, MyFeeds and
        // Status.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        // The form converter is the only one registered here that writes multipart/form-data.
        // uploadProfileImageData depends on it to send its MultiValueMap of parts.
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        // The byte-array converter reads the avatar, feed media, thumbnail and group image
        // responses. Those calls ask for byte[] with an octet-stream Accept header, a type and
        // media type that neither the String nor the Jackson converter reads.
        restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
        // A new ArrayList is installed so that getInterceptors returns a mutable list the next
        // line can append to.
        restTemplate.setInterceptors(new ArrayList());
        // Every request sent through this template passes through HeadersRequestInterceptor when
        // it is executed. That includes requests from every method below and from any caller using
        // getRestTemplate directly.
        restTemplate.getInterceptors().add(new HeadersRequestInterceptor());
    }

    /**
     * Returns the shared template itself. A caller that adds converters or interceptors to it
     * changes how every later call on this client behaves.
     */
    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * Replaces the prefix for all later calls. Each request method reads rootUrl only at the
     * moment it concatenates, so a request already in flight keeps the address it was built with.
     */
    @Override
    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    /**
     * Fetches the whole video list with no query parameters. The empty Object[0] selects the
     * varargs exchange overload, which is enough because the path contains no placeholders.
     */
    @Override
    public Videos videosCall() {
        // A new headers object is made on every call, so a header set for one request cannot carry
        // over to the next.
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        // The same appKey value is written out separately in every request method below. Changing
        // it means editing each method, since no shared constant holds it.
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        // getBody returns whatever the converter produced and can be null when the response has no
        // body. That null goes straight to the caller because no method here checks it.
        return (Videos) restTemplate.exchange(rootUrl.concat("/api/videos"), HttpMethod.GET, new HttpEntity(headers), Videos.class, new Object[0]).getBody();
    }

    /**
     * Adds pgNo and pgSize to the video list. Placeholders are filled by name from the map, so the
     * order of the put calls is irrelevant, but every placeholder needs a key or RestTemplate
     * rejects the expansion. For example, pagenumber "2" and pagesize "20" give
     * /api/videos?pgNo=2&pgSize=20 after the root.
     */
    @Override
    public Videos videosPageCall(String pagenumber, String pagesize) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        // Keys are the placeholder names without braces. The value type is Object so that Strings
        // here and boxed ints in later methods can share one kind of map.
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("pagesize", pagesize);
        urlVariables.put("pagenumber", pagenumber);
        return (Videos) restTemplate.exchange(rootUrl.concat("/api/videos?pgNo={pagenumber}&pgSize={pagesize}"), HttpMethod.GET, new HttpEntity(headers), Videos.class, urlVariables).getBody();
    }

    /**
     * Sends the search text as the query parameter. Passing it as a URI variable instead of
     * concatenating it into the string lets RestTemplate expand and encode the value as part of
     * the URL.
     */
    @Override
    public Videos videosSearchCall(String searchtext) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("searchtext", searchtext);
        return (Videos) restTemplate.exchange(rootUrl.concat("/api/videos?query={searchtext}"), HttpMethod.GET, new HttpEntity(headers), Videos.class, urlVariables).getBody();
    }

    /**
     * Combines the search text with paging. All three values are Strings and are inserted as
     * given: searchtext "yoga", pagenumber "1", pagesize "10" become query=yoga&pgNo=1&pgSize=10.
     */
    @Override
    public Videos videosSearchPageCall(String searchtext, String pagenumber, String pagesize) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("searchtext", searchtext);
        urlVariables.put("pagesize", pagesize);
        urlVariables.put("pagenumber", pagenumber);
        return (Videos) restTemplate.exchange(rootUrl.concat("/api/videos?query={searchtext}&pgNo={pagenumber}&pgSize={pagesize}"), HttpMethod.GET, new HttpEntity(headers), Videos.class, urlVariables).getBody();
    }

    /**
     * Reads the top-level tag list from /api/videos/tags into VideoTags.
     */
    @Override
    public VideoTags videoTagsTopCall() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (VideoTags) restTemplate.exchange(rootUrl.concat("/api/videos/tags"), HttpMethod.GET, new HttpEntity(headers), VideoTags.class, new Object[0]).getBody();
    }

    /**
     * Fetches the tags beneath one tag by putting tagid into the last path segment, so an id of
     * "12" requests /api/videos/tags/12.
     */
    @Override
    public VideoTags videoTagsNextCall(String tagid) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("tagid", tagid);
        return (VideoTags) restTemplate.exchange(rootUrl.concat("/api/videos/tags/{tagid}"), HttpMethod.GET, new HttpEntity(headers), VideoTags.class, urlVariables).getBody();
    }

    /**
     * Requests the same /api/videos/tags path as videoTagsTopCall but has Jackson bind the body
     * into VideoTagNew. The two calls differ only in the model used to read the same response.
     */
    @Override
    public VideoTagNew videoTagsTopCallNew() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (VideoTagNew) restTemplate.exchange(rootUrl.concat("/api/videos/tags"), HttpMethod.GET, new HttpEntity(headers), VideoTagNew.class, new Object[0]).getBody();
    }

    /**
     * Lists the videos for one tag. The path order here is tags/{tagid}/videos, the reverse of
     * videoTagsNextCall's videos/tags/{tagid}.
     */
    @Override
    public Videos videosListCall(String tagid) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("tagid", tagid);
        return (Videos) restTemplate.exchange(rootUrl.concat("/api/tags/{tagid}/videos"), HttpMethod.GET, new HttpEntity(headers), Videos.class, urlVariables).getBody();
    }

    /**
     * Paged form of videosListCall. One map supplies both the tagid path variable and the two
     * query variables.
     */
    @Override
    public Videos videosListPageCall(String tagid, String pagenumber, String pagesize) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("tagid", tagid);
        urlVariables.put("pagesize", pagesize);
        urlVariables.put("pagenumber", pagenumber);
        return (Videos) restTemplate.exchange(rootUrl.concat("/api/tags/{tagid}/videos?pgNo={pagenumber}&pgSize={pagesize}"), HttpMethod.GET, new HttpEntity(headers), Videos.class, urlVariables).getBody();
    }

    /**
     * Fetches programs in a date window. fromDate and toDate are sent unchanged as startDate and
     * endDate, so the caller must pass them already in the format the server expects.
     */
    @Override
    public MyProgramsData MyProgramsListCall(String fromDate, String toDate) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("fromDate", fromDate);
        urlVariables.put("toDate", toDate);
        return (MyProgramsData) restTemplate.exchange(rootUrl.concat("/api/programs?startDate={fromDate}&endDate={toDate}"), HttpMethod.GET, new HttpEntity(headers), MyProgramsData.class, urlVariables).getBody();
    }

    /**
     * Uses the same date window as MyProgramsListCall but against the corporates programs path,
     * and binds the result to FNSProgramsData.
     */
    @Override
    public FNSProgramsData FNSProgramsListCall(String fromDate, String toDate) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("fromDate", fromDate);
        urlVariables.put("toDate", toDate);
        return (FNSProgramsData) restTemplate.exchange(rootUrl.concat("/api/corporates/programs?startDate={fromDate}&endDate={toDate}"), HttpMethod.GET, new HttpEntity(headers), FNSProgramsData.class, urlVariables).getBody();
    }

    /**
     * Loads one user's profile, with the id as the last path segment.
     */
    @Override
    public Profile getProfileDataCall(String userId) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("userId", userId);
        return (Profile) restTemplate.exchange(rootUrl.concat("/api/users/{userId}"), HttpMethod.GET, new HttpEntity(headers), Profile.class, urlVariables).getBody();
    }

    /**
     * Fetches the role list from /api/roles with no parameters.
     */
    @Override
    public Roles getActiveRoles() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (Roles) restTemplate.exchange(rootUrl.concat("/api/roles"), HttpMethod.GET, new HttpEntity(headers), Roles.class, new Object[0]).getBody();
    }

    /**
     * Downloads a user's avatar as raw bytes. The octet-stream Accept header and the byte[]
     * response type route the body to the byte-array converter, which returns the bytes exactly as
     * received.
     */
    @Override
    public byte[] getProfileImageDataCall(String userId) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/octet-stream;charset=UTF-8");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("userId", userId);
        return (byte[]) restTemplate.exchange(rootUrl.concat("/api/users/{userId}/avatar"), HttpMethod.GET, new HttpEntity(headers), byte[].class, urlVariables).getBody();
    }

    /**
     * Searches users by text alone. Unlike most calls it sets no Content-Type, and since this GET
     * entity holds only headers, no body is sent either way.
     */
    @Override
    public RoleUser getSearchBasedUser(String searchText) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("searchText", searchText);
        return (RoleUser) restTemplate.exchange(rootUrl.concat("/api/feeds/users?query={searchText}"), HttpMethod.GET, new HttpEntity(headers), RoleUser.class, urlVariables).getBody();
    }

    /**
     * The same user search narrowed by roleId. A roleId of "3" and text "ann" produce
     * roleId=3&query=ann after the path.
     */
    @Override
    public RoleUser getRoleBasedUser(String roleId, String searchText) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("searchText", searchText);
        urlVariables.put("roleId", roleId);
        return (RoleUser) restTemplate.exchange(rootUrl.concat("/api/feeds/users?roleId={roleId}&query={searchText}"), HttpMethod.GET, new HttpEntity(headers), RoleUser.class, urlVariables).getBody();
    }

    /**
     * Reads the notification setting from /api/settings/notification. changeNotificationStatusCall
     * POSTs to this same path.
     */
    @Override
    public NotificationResponse getNotificationStatusCall() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        return (NotificationResponse) restTemplate.exchange(rootUrl.concat("/api/settings/notification"), HttpMethod.GET, new HttpEntity(headers), NotificationResponse.class, new Object[0]).getBody();
    }

    /**
     * Avatar download like getProfileImageDataCall, but from the feeds users path instead of the
     * users path.
     */
    @Override
    public byte[] getFeedsUserImageDataCall(String userId) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/octet-stream;charset=UTF-8");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("userId", userId);
        return (byte[]) restTemplate.exchange(rootUrl.concat("/api/feeds/users/{userId}/avatar"), HttpMethod.GET, new HttpEntity(headers), byte[].class, urlVariables).getBody();
    }

    /**
     * Pages facility feeds backwards from an endTill value. The int page arguments are boxed with
     * Integer.valueOf so they fit the Object map, and expansion writes them as decimal text, so 3
     * becomes 3 in the query.
     */
    @Override
    public FNSFeeds getFacilityFeedsPgNoPgSzETCall(String endTill, int pagenumber, int pagesize) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("endTill", endTill);
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        urlVariables.put("pagenumber", Integer.valueOf(pagenumber));
        return (FNSFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?endTill={endTill}&pgNo={pagenumber}&pgSize={pagesize}"), HttpMethod.GET, new HttpEntity(headers), FNSFeeds.class, urlVariables).getBody();
    }

    /**
     * Starts a family of facility-feed methods on one path that differ only in which query
     * parameters they send. Each method includes only the parameters it receives, so a missing
     * filter is left out of the URL rather than sent empty. This variant sends all four: pgNo,
     * pgSize, query and startFrom.
     */
    @Override
    public FNSFeeds getFacilityFeedsPgNoPgSzQSFCall(int pagenumber, int pagesize, String query, String startdate) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("query", query);
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        urlVariables.put("startdate", startdate);
        urlVariables.put("pagenumber", Integer.valueOf(pagenumber));
        return (FNSFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}&query={query}&startFrom={startdate}"), HttpMethod.GET, new HttpEntity(headers), FNSFeeds.class, urlVariables).getBody();
    }

    /**
     * Sends pgSize, query and startFrom, without pgNo.
     */
    @Override
    public FNSFeeds getFacilityFeedsPgSzQSFCall(int pagesize, String query, String startdate) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("query", query);
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        urlVariables.put("startdate", startdate);
        return (FNSFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgSize={pagesize}&query={query}&startFrom={startdate}"), HttpMethod.GET, new HttpEntity(headers), FNSFeeds.class, urlVariables).getBody();
    }

    /**
     * Sends pgNo, query and startFrom, without pgSize.
     */
    @Override
    public FNSFeeds getFacilityFeedsPgNoQSFCall(int pagenumber, String query, String startdate) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("query", query);
        urlVariables.put("startdate", startdate);
        urlVariables.put("pagenumber", Integer.valueOf(pagenumber));
        return (FNSFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgNo={pagenumber}&query={query}&startFrom={startdate}"), HttpMethod.GET, new HttpEntity(headers), FNSFeeds.class, urlVariables).getBody();
    }

    /**
     * Search without a start point: pgNo, pgSize and query.
     */
    @Override
    public FNSFeeds getFacilityFeedsSearchDataCall(int pagenumber, int pagesize, String query) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("query", query);
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        urlVariables.put("pagenumber", Integer.valueOf(pagenumber));
        return (FNSFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}&query={query}"), HttpMethod.GET, new HttpEntity(headers), FNSFeeds.class, urlVariables).getBody();
    }

    /**
     * Paging from a start point without a search query: pgNo, pgSize and startFrom.
     */
    @Override
    public FNSFeeds getFacilityFeedsSDateDataCall(int pagenumber, int pagesize, String startdate) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        urlVariables.put("startdate", startdate);
        urlVariables.put("pagenumber", Integer.valueOf(pagenumber));
        return (FNSFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}&startFrom={startdate}"), HttpMethod.GET, new HttpEntity(headers), FNSFeeds.class, urlVariables).getBody();
    }

    /**
     * Plain paging with pgNo and pgSize only.
     */
    @Override
    public FNSFeeds getFacilityFeedsDataPgNoPgSzCall(int pagenumber, int pagesize) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        urlVariables.put("pagenumber", Integer.valueOf(pagenumber));
        return (FNSFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}"), HttpMethod.GET, new HttpEntity(headers), FNSFeeds.class, urlVariables).getBody();
    }

    /**
     * Sends only pgSize.
     */
    @Override
    public FNSFeeds getFacilityFeedsDataPgSzCall(int pagesize) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        return (FNSFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgSize={pagesize}"), HttpMethod.GET, new HttpEntity(headers), FNSFeeds.class, urlVariables).getBody();
    }

    /**
     * Sends only pgNo.
     */
    @Override
    public FNSFeeds getFacilityFeedsDataPgNoCall(int pagenumber) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("pagenumber", Integer.valueOf(pagenumber));
        return (FNSFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgNo={pagenumber}"), HttpMethod.GET, new HttpEntity(headers), FNSFeeds.class, urlVariables).getBody();
    }

    /**
     * Unfiltered facility feeds, with no query string at all.
     */
    @Override
    public FNSFeeds getFacilityFeedsCall() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (FNSFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds"), HttpMethod.GET, new HttpEntity(headers), FNSFeeds.class, new Object[0]).getBody();
    }

    /**
     * Lists facilities from /api/facilities, bound to Facilities.
     */
    @Override
    public Facilities getFacilitiesCall() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (Facilities) restTemplate.exchange(rootUrl.concat("/api/facilities"), HttpMethod.GET, new HttpEntity(headers), Facilities.class, new Object[0]).getBody();
    }

    /**
     * Starts the general feed family on /api/feeds, bound to MyFeeds, built like the facility
     * family. This family's map keys are pageNo and pageSize, not the pagenumber and pagesize keys
     * used elsewhere, so a key and its placeholder must always be renamed together within a
     * method. This variant sends startFrom, pgNo and pgSize.
     */
    @Override
    public MyFeeds getFeedsPgNoPgSzSF(String startFrom, int pageNo, int pageSize) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("startFrom", startFrom);
        urlVariables.put("pageNo", Integer.valueOf(pageNo));
        urlVariables.put("pageSize", Integer.valueOf(pageSize));
        return (MyFeeds) restTemplate.exchange(rootUrl.concat("/api/feeds?startFrom={startFrom}&pgNo={pageNo}&pgSize={pageSize}"), HttpMethod.GET, new HttpEntity(headers), MyFeeds.class, urlVariables).getBody();
    }

    /**
     * Sends pgSize and startFrom, without pgNo.
     */
    @Override
    public MyFeeds getFeedsPgSzSF(int pageSize, String startFrom) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("startFrom", startFrom);
        urlVariables.put("pageSize", Integer.valueOf(pageSize));
        return (MyFeeds) restTemplate.exchange(rootUrl.concat("/api/feeds?pgSize={pageSize}&startFrom={startFrom}"), HttpMethod.GET, new HttpEntity(headers), MyFeeds.class, urlVariables).getBody();
    }

    /**
     * Sends pgNo and startFrom, without pgSize.
     */
    @Override
    public MyFeeds getFeedsPgNoSF(int pageNo, String startFrom) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("startFrom", startFrom);
        urlVariables.put("pageNo", Integer.valueOf(pageNo));
        return (MyFeeds) restTemplate.exchange(rootUrl.concat("/api/feeds?pgNo={pageNo}&startFrom={startFrom}"), HttpMethod.GET, new HttpEntity(headers), MyFeeds.class, urlVariables).getBody();
    }

    /**
     * Paging only: pgNo and pgSize.
     */
    @Override
    public MyFeeds getFeedsPgNoPgSz(int pageNo, int pageSize) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("pageNo", Integer.valueOf(pageNo));
        urlVariables.put("pageSize", Integer.valueOf(pageSize));
        return (MyFeeds) restTemplate.exchange(rootUrl.concat("/api/feeds?pgNo={pageNo}&pgSize={pageSize}"), HttpMethod.GET, new HttpEntity(headers), MyFeeds.class, urlVariables).getBody();
    }

    /**
     * Sends only pgNo.
     */
    @Override
    public MyFeeds getFeedsPgNo(int pageNo) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("pageNo", Integer.valueOf(pageNo));
        return (MyFeeds) restTemplate.exchange(rootUrl.concat("/api/feeds?pgNo={pageNo}"), HttpMethod.GET, new HttpEntity(headers), MyFeeds.class, urlVariables).getBody();
    }

    /**
     * Sends only pgSize.
     */
    @Override
    public MyFeeds getFeedsPgSz(int pageSize) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("pageSize", Integer.valueOf(pageSize));
        return (MyFeeds) restTemplate.exchange(rootUrl.concat("/api/feeds?pgSize={pageSize}"), HttpMethod.GET, new HttpEntity(headers), MyFeeds.class, urlVariables).getBody();
    }

    /**
     * Unfiltered feeds, with no query string.
     */
    @Override
    public MyFeeds getFeeds() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (MyFeeds) restTemplate.exchange(rootUrl.concat("/api/feeds"), HttpMethod.GET, new HttpEntity(headers), MyFeeds.class, new Object[0]).getBody();
    }

    /**
     * Pages feeds backwards from endtill. The placeholder is the lower-case {endtill} to match the
     * map key, while the query name sent stays endTill. For example, endtill "t", pageNo 2 and
     * pageSize 10 give endTill=t&pgNo=2&pgSize=10.
     */
    @Override
    public MyFeeds getFeedsPgNoPgSzET(String endtill, int pageNo, int pageSize) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("endtill", endtill);
        urlVariables.put("pageNo", Integer.valueOf(pageNo));
        urlVariables.put("pageSize", Integer.valueOf(pageSize));
        return (MyFeeds) restTemplate.exchange(rootUrl.concat("/api/feeds?endTill={endtill}&pgNo={pageNo}&pgSize={pageSize}"), HttpMethod.GET, new HttpEntity(headers), MyFeeds.class, urlVariables).getBody();
    }

    /**
     * Sends endTill with pgNo only.
     */
    @Override
    public MyFeeds getFeedsPgNoET(String endtill, int pageNo) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("endtill", endtill);
        urlVariables.put("pageNo", Integer.valueOf(pageNo));
        return (MyFeeds) restTemplate.exchange(rootUrl.concat("/api/feeds?endTill={endtill}&pgNo={pageNo}"), HttpMethod.GET, new HttpEntity(headers), MyFeeds.class, urlVariables).getBody();
    }

    /**
     * Sends endTill with pgSize only.
     */
    @Override
    public MyFeeds getFeedsPgSzET(String endtill, int pageSize) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("endtill", endtill);
        urlVariables.put("pageSize", Integer.valueOf(pageSize));
        return (MyFeeds) restTemplate.exchange(rootUrl.concat("/api/feeds?endTill={endtill}&pgSize={pageSize}"), HttpMethod.GET, new HttpEntity(headers), MyFeeds.class, urlVariables).getBody();
    }

    /**
     * Starts the favourite-feed family. It uses the facility feeds path and parameter
     * combinations, but fixes fav=true at the end of every query string and binds the body to
     * FavoritesFeeds instead of FNSFeeds. This variant sends pgNo, pgSize, query and startFrom.
     */
    @Override
    public FavoritesFeeds getFavoriteFeedsPgNoPgSzQSFCall(int pagenumber, int pagesize, String query, String startdate) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("query", query);
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        urlVariables.put("startdate", startdate);
        urlVariables.put("pagenumber", Integer.valueOf(pagenumber));
        return (FavoritesFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}&query={query}&startFrom={startdate}&fav=true"), HttpMethod.GET, new HttpEntity(headers), FavoritesFeeds.class, urlVariables).getBody();
    }

    /**
     * Favourites with pgSize, query and startFrom.
     */
    @Override
    public FavoritesFeeds getFavoriteFeedsPgSzQSFCall(int pagesize, String query, String startdate) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("query", query);
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        urlVariables.put("startdate", startdate);
        return (FavoritesFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgSize={pagesize}&query={query}&startFrom={startdate}&fav=true"), HttpMethod.GET, new HttpEntity(headers), FavoritesFeeds.class, urlVariables).getBody();
    }

    /**
     * Favourites with pgNo, query and startFrom.
     */
    @Override
    public FavoritesFeeds getFavoriteFeedsPgNoQSFCall(int pagenumber, String query, String startdate) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("query", query);
        urlVariables.put("startdate", startdate);
        urlVariables.put("pagenumber", Integer.valueOf(pagenumber));
        return (FavoritesFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgNo={pagenumber}&query={query}&startFrom={startdate}&fav=true"), HttpMethod.GET, new HttpEntity(headers), FavoritesFeeds.class, urlVariables).getBody();
    }

    /**
     * Favourites search with pgNo, pgSize and query.
     */
    @Override
    public FavoritesFeeds getFavoriteFeedsSearchDataCall(int pagenumber, int pagesize, String query) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("query", query);
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        urlVariables.put("pagenumber", Integer.valueOf(pagenumber));
        return (FavoritesFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}&query={query}&fav=true"), HttpMethod.GET, new HttpEntity(headers), FavoritesFeeds.class, urlVariables).getBody();
    }

    /**
     * Favourites with pgNo, pgSize and startFrom.
     */
    @Override
    public FavoritesFeeds getFavoriteFeedsSDateDataCall(int pagenumber, int pagesize, String startdate) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        urlVariables.put("startdate", startdate);
        urlVariables.put("pagenumber", Integer.valueOf(pagenumber));
        return (FavoritesFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}&startFrom={startdate}&fav=true"), HttpMethod.GET, new HttpEntity(headers), FavoritesFeeds.class, urlVariables).getBody();
    }

    /**
     * Favourites with pgNo and pgSize.
     */
    @Override
    public FavoritesFeeds getFavoriteFeedsDataPgNoPgSzCall(int pagenumber, int pagesize) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        urlVariables.put("pagenumber", Integer.valueOf(pagenumber));
        return (FavoritesFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}&fav=true"), HttpMethod.GET, new HttpEntity(headers), FavoritesFeeds.class, urlVariables).getBody();
    }

    /**
     * Favourites with only pgSize.
     */
    @Override
    public FavoritesFeeds getFavoriteFeedsDataPgSzCall(int pagesize) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        return (FavoritesFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgSize={pagesize}&fav=true"), HttpMethod.GET, new HttpEntity(headers), FavoritesFeeds.class, urlVariables).getBody();
    }

    /**
     * Favourites with only pgNo.
     */
    @Override
    public FavoritesFeeds getFavoriteFeedsDataPgNoCall(int pagenumber) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("pagenumber", Integer.valueOf(pagenumber));
        return (FavoritesFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgNo={pagenumber}&fav=true"), HttpMethod.GET, new HttpEntity(headers), FavoritesFeeds.class, urlVariables).getBody();
    }

    /**
     * Favourites with no filter besides fav=true. The path has no placeholders, so the varargs
     * overload gets an empty array.
     */
    @Override
    public FavoritesFeeds getFavoriteFeedsCall() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (FavoritesFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?&fav=true"), HttpMethod.GET, new HttpEntity(headers), FavoritesFeeds.class, new Object[0]).getBody();
    }

    /**
     * The only favourites variant that pages backwards from endtill, matching what
     * getFacilityFeedsPgNoPgSzETCall does for unfiltered facility feeds.
     */
    @Override
    public FavoritesFeeds getFavoriteFeedsETDataCall(int pagenumber, int pagesize, String endtill) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("endtill", endtill);
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        urlVariables.put("pagenumber", Integer.valueOf(pagenumber));
        return (FavoritesFeeds) restTemplate.exchange(rootUrl.concat("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}&endTill={endtill}&fav=true"), HttpMethod.GET, new HttpEntity(headers), FavoritesFeeds.class, urlVariables).getBody();
    }

    /**
     * Reads the comments of one feed. The int feedId is boxed for the map and placed in the path.
     */
    @Override
    public FeedsComments getFeedComments(int feedId) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("feedId", Integer.valueOf(feedId));
        return (FeedsComments) restTemplate.exchange(rootUrl.concat("/api/feeds/{feedId}/comments"), HttpMethod.GET, new HttpEntity(headers), FeedsComments.class, urlVariables).getBody();
    }

    /**
     * Comments of one feed, paged with both pgNo and pgSize.
     */
    @Override
    public FeedsComments getFeedCommentsAll(int feedId, int pageNo, int pageSize) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("feedId", Integer.valueOf(feedId));
        urlVariables.put("pageNo", Integer.valueOf(pageNo));
        urlVariables.put("pageSize", Integer.valueOf(pageSize));
        return (FeedsComments) restTemplate.exchange(rootUrl.concat("/api/feeds/{feedId}/comments?pgNo={pageNo}&pgSize={pageSize}"), HttpMethod.GET, new HttpEntity(headers), FeedsComments.class, urlVariables).getBody();
    }

    /**
     * Comments with only pgNo.
     */
    @Override
    public FeedsComments getFeedCommentsNo(int feedId, int pageNo) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("feedId", Integer.valueOf(feedId));
        urlVariables.put("pageNo", Integer.valueOf(pageNo));
        return (FeedsComments) restTemplate.exchange(rootUrl.concat("/api/feeds/{feedId}/comments?pgNo={pageNo}"), HttpMethod.GET, new HttpEntity(headers), FeedsComments.class, urlVariables).getBody();
    }

    /**
     * Comments with only pgSize.
     */
    @Override
    public FeedsComments getFeedCommentsSize(int feedId, int pageSize) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("feedId", Integer.valueOf(feedId));
        urlVariables.put("pageSize", Integer.valueOf(pageSize));
        return (FeedsComments) restTemplate.exchange(rootUrl.concat("/api/feeds/{feedId}/comments?pgSize={pageSize}"), HttpMethod.GET, new HttpEntity(headers), FeedsComments.class, urlVariables).getBody();
    }

    /**
     * Downloads one media item of a feed as raw bytes, with both ids filling path segments. feedId
     * 5 and mediaId 9 give /api/feeds/5/media/9.
     */
    @Override
    public byte[] getFeedPostMediaData(int feedId, int mediaId) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/octet-stream;charset=UTF-8");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("feedId", Integer.valueOf(feedId));
        urlVariables.put("mediaId", Integer.valueOf(mediaId));
        return (byte[]) restTemplate.exchange(rootUrl.concat("/api/feeds/{feedId}/media/{mediaId}"), HttpMethod.GET, new HttpEntity(headers), byte[].class, urlVariables).getBody();
    }

    /**
     * Thumbnail of a feed media item, from the same path plus /thumbnail. Here the ids are Strings
     * placed in the map as they are, whereas getFeedPostMediaData takes ints.
     */
    @Override
    public byte[] getFeedsMediaImageThumbnail(String feedId, String mediaId) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/octet-stream;charset=UTF-8");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("feedId", feedId);
        urlVariables.put("mediaId", mediaId);
        return (byte[]) restTemplate.exchange(rootUrl.concat("/api/feeds/{feedId}/media/{mediaId}/thumbnail"), HttpMethod.GET, new HttpEntity(headers), byte[].class, urlVariables).getBody();
    }

    /**
     * Lists message conversations from /api/messages/conversations.
     */
    @Override
    public MessageConversations getMessageConversationsCall() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (MessageConversations) restTemplate.exchange(rootUrl.concat("/api/messages/conversations"), HttpMethod.GET, new HttpEntity(headers), MessageConversations.class, new Object[0]).getBody();
    }

    /**
     * Fetches messages with no paging, time bound or conversation filter.
     */
    @Override
    public Messages getMessagesCall() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (Messages) restTemplate.exchange(rootUrl.concat("/api/messages"), HttpMethod.GET, new HttpEntity(headers), Messages.class, new Object[0]).getBody();
    }

    /**
     * Messages paged forward from startdate with pgSize, across all conversations.
     */
    @Override
    public Messages getMessagesPgSzSDCall(int pagesize, String startdate) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        urlVariables.put("startdate", startdate);
        return (Messages) restTemplate.exchange(rootUrl.concat("/api/messages?pgSize={pagesize}&startFrom={startdate}"), HttpMethod.GET, new HttpEntity(headers), Messages.class, urlVariables).getBody();
    }

    /**
     * Searches the users offered for messaging by text.
     */
    @Override
    public MessageUsers getMessagesUserSearch(String searchText) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("searchText", searchText);
        return (MessageUsers) restTemplate.exchange(rootUrl.concat("/api/messages/users?query={searchText}"), HttpMethod.GET, new HttpEntity(headers), MessageUsers.class, urlVariables).getBody();
    }

    /**
     * Messaging user search narrowed by roleId, built like getRoleBasedUser but on the messages
     * users path and bound to MessageUsers.
     */
    @Override
    public MessageUsers getMessagesUserRole(String roleId, String searchText) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("searchText", searchText);
        urlVariables.put("roleId", roleId);
        return (MessageUsers) restTemplate.exchange(rootUrl.concat("/api/messages/users?roleId={roleId}&query={searchText}"), HttpMethod.GET, new HttpEntity(headers), MessageUsers.class, urlVariables).getBody();
    }

    /**
     * Messages of one conversation from startdate: sends pgSize, startFrom and conversationId.
     */
    @Override
    public Messages getMessagesPgSzSDConvIdCall(int pagesize, String startdate, String convId) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("convId", convId);
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        urlVariables.put("startdate", startdate);
        return (Messages) restTemplate.exchange(rootUrl.concat("/api/messages?pgSize={pagesize}&startFrom={startdate}&conversationId={convId}"), HttpMethod.GET, new HttpEntity(headers), Messages.class, urlVariables).getBody();
    }

    /**
     * Messages before endTill with pgSize, across all conversations.
     */
    @Override
    public Messages getMessagesPgSzEDCall(int pagesize, String endTill) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("endTill", endTill);
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        return (Messages) restTemplate.exchange(rootUrl.concat("/api/messages?pgSize={pagesize}&endTill={endTill}"), HttpMethod.GET, new HttpEntity(headers), Messages.class, urlVariables).getBody();
    }

    /**
     * Messages of one conversation before endTill.
     */
    @Override
    public Messages getMessagesPgSzETConvIdCall(int pagesize, String endTill, String convId) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("convId", convId);
        urlVariables.put("endTill", endTill);
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        return (Messages) restTemplate.exchange(rootUrl.concat("/api/messages?pgSize={pagesize}&endTill={endTill}&conversationId={convId}"), HttpMethod.GET, new HttpEntity(headers), Messages.class, urlVariables).getBody();
    }

    /**
     * Messages of one conversation with pgSize and conversationId only, with no time bound.
     */
    @Override
    public Messages getMessagesPgSzConvIdCall(int pagesize, String convId) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("convId", convId);
        urlVariables.put("pagesize", Integer.valueOf(pagesize));
        return (Messages) restTemplate.exchange(rootUrl.concat("/api/messages?pgSize={pagesize}&conversationId={convId}"), HttpMethod.GET, new HttpEntity(headers), Messages.class, urlVariables).getBody();
    }

    /**
     * Downloads a group image as raw bytes. The conversationId fills the groups path segment, so
     * the same id is used as a group id here.
     */
    @Override
    public byte[] getConversationImageData(String conversationId) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/octet-stream;charset=UTF-8");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("conversationId", conversationId);
        return (byte[]) restTemplate.exchange(rootUrl.concat("/api/messages/groups/{conversationId}/avatar"), HttpMethod.GET, new HttpEntity(headers), byte[].class, urlVariables).getBody();
    }

    /**
     * Reads group details from the groups path that deleteMessagingGroup sends DELETE to.
     */
    @Override
    public GroupDetails getGroupDetailsCall(String groupId) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("groupId", groupId);
        return (GroupDetails) restTemplate.exchange(rootUrl.concat("/api/messages/groups/{groupId}"), HttpMethod.GET, new HttpEntity(headers), GroupDetails.class, urlVariables).getBody();
    }

    /**
     * Posts the Login object, which Jackson writes as JSON because the Content-Type is
     * application/json, and reads the reply into User.
     */
    @Override
    public User loginCall(Login postData) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (User) restTemplate.exchange(rootUrl.concat("/api/login"), HttpMethod.POST, new HttpEntity(postData, headers), User.class, new Object[0]).getBody();
    }

    /**
     * Posts a ForgotPasswd to /api/settings/password. changePasswordCall uses the same path with
     * PUT, so the HTTP method is what distinguishes the two requests.
     */
    @Override
    public ForgotPassword forgotPasswordCall(ForgotPasswd postData) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (ForgotPassword) restTemplate.exchange(rootUrl.concat("/api/settings/password"), HttpMethod.POST, new HttpEntity(postData, headers), ForgotPassword.class, new Object[0]).getBody();
    }

    /**
     * Posts a Lead as JSON and returns the Status reply.
     */
    @Override
    public Status LeadsCall(Lead postData) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (Status) restTemplate.exchange(rootUrl.concat("/api/lead"), HttpMethod.POST, new HttpEntity(postData, headers), Status.class, new Object[0]).getBody();
    }

    /**
     * Posts an empty LinkedMultiValueMap with no Content-Type set, so the converter is chosen from
     * the body's type alone. The reply is read as LogoutResponse.
     */
    @Override
    public LogoutResponse logOutCall() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        return (LogoutResponse) restTemplate.exchange(rootUrl.concat("/api/logout"), HttpMethod.POST, new HttpEntity(new LinkedMultiValueMap(), headers), LogoutResponse.class, new Object[0]).getBody();
    }

    /**
     * Posts the new notification setting to the path that getNotificationStatusCall reads.
     */
    @Override
    public ChangeNotificationResponse changeNotificationStatusCall(Notification postData) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (ChangeNotificationResponse) restTemplate.exchange(rootUrl.concat("/api/settings/notification"), HttpMethod.POST, new HttpEntity(postData, headers), ChangeNotificationResponse.class, new Object[0]).getBody();
    }

    /**
     * Sends a ForgotPasswd to the marketing notify path and reads a ForgotPassword, using the same
     * request and response models as forgotPasswordCall.
     */
    @Override
    public ForgotPassword callMarketingNotify(ForgotPasswd postData) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (ForgotPassword) restTemplate.exchange(rootUrl.concat("/api/marketing/notify"), HttpMethod.POST, new HttpEntity(postData, headers), ForgotPassword.class, new Object[0]).getBody();
    }

    /**
     * Uploads an avatar as multipart form fields to the path that getProfileImageDataCall reads.
     * The caller's MultiValueMap supplies the parts, and the form converter writes them, since no
     * other registered converter accepts multipart/form-data.
     */
    @Override
    public UploadAvatarResponse uploadProfileImageData(String userId, MultiValueMap<String, Object> formfields) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "multipart/form-data;");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("userId", userId);
        return (UploadAvatarResponse) restTemplate.exchange(rootUrl.concat("/api/users/{userId}/avatar"), HttpMethod.POST, new HttpEntity(formfields, headers), UploadAvatarResponse.class, urlVariables).getBody();
    }

    /**
     * Posts caller-built text to the feed's fav path. The String converter sends it unchanged, so
     * favouriteJson must already be the complete JSON body.
     */
    @Override
    public FeedFavouriteResponse setFeedFavouriteProperty(int feedId, String favouriteJson) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("feedId", Integer.valueOf(feedId));
        return (FeedFavouriteResponse) restTemplate.exchange(rootUrl.concat("/api/feeds/{feedId}/fav"), HttpMethod.POST, new HttpEntity(favouriteJson, headers), FeedFavouriteResponse.class, urlVariables).getBody();
    }

    /**
     * Posts a CommentRequest to a feed's comments path, the same path getFeedComments reads.
     */
    @Override
    public Status postFeedComment(int feedId, CommentRequest postData) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("feedId", Integer.valueOf(feedId));
        return (Status) restTemplate.exchange(rootUrl.concat("/api/feeds/{feedId}/comments"), HttpMethod.POST, new HttpEntity(postData, headers), Status.class, urlVariables).getBody();
    }

    /**
     * Creates a feed post from a JSON string that the String converter sends verbatim. Unlike most
     * calls, no Accept header is set here.
     */
    @Override
    public Status uploadFeedPost(String feedPost) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (Status) restTemplate.exchange(rootUrl.concat("/api/feeds"), HttpMethod.POST, new HttpEntity(feedPost, headers), Status.class, new Object[0]).getBody();
    }

    /**
     * Posts an empty LinkedMultiValueMap declared as application/json. Of the registered
     * converters only Jackson writes a Map under that media type, so the body is the JSON form of
     * an empty map.
     */
    @Override
    public MessageResponseStatus postMessageConversation() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (MessageResponseStatus) restTemplate.exchange(rootUrl.concat("/api/messages"), HttpMethod.POST, new HttpEntity(new LinkedMultiValueMap(), headers), MessageResponseStatus.class, new Object[0]).getBody();
    }

    /**
     * Posts caller-built JSON text for a messaging group. Like uploadFeedPost, it relies on the
     * String converter to send the text unchanged.
     */
    @Override
    public Status createOrUpdateMessageGroup(String jsonString) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (Status) restTemplate.exchange(rootUrl.concat("/api/messages/groups"), HttpMethod.POST, new HttpEntity(jsonString, headers), Status.class, new Object[0]).getBody();
    }

    /**
     * Registers a notification token. Unlike most calls, the Accept and Content-Type headers carry
     * an explicit utf-8 charset, and Jackson writes the NotificationToken object.
     */
    @Override
    public Status postNotificationToken(NotificationToken token) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json;charset=utf-8");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json;charset=utf-8");
        return (Status) restTemplate.exchange(rootUrl.concat("/api/notifications/token"), HttpMethod.POST, new HttpEntity(token, headers), Status.class, new Object[0]).getBody();
    }

    /**
     * Sends a PUT with the ChangePasswd object to the settings password path that
     * forgotPasswordCall POSTs to.
     */
    @Override
    public ChangePassword changePasswordCall(ChangePasswd postData) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (ChangePassword) restTemplate.exchange(rootUrl.concat("/api/settings/password"), HttpMethod.PUT, new HttpEntity(postData, headers), ChangePassword.class, new Object[0]).getBody();
    }

    /**
     * Sends a PUT with profile changes to /api/users. No user id appears in the path, unlike
     * getProfileDataCall's /api/users/{userId}.
     */
    @Override
    public ChangeProfileResponse changeProfileDataCall(ChangeProfileData postData) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json");
        return (ChangeProfileResponse) restTemplate.exchange(rootUrl.concat("/api/users"), HttpMethod.PUT, new HttpEntity(postData, headers), ChangeProfileResponse.class, new Object[0]).getBody();
    }

    /**
     * Sends DELETE for one group with an entity holding only headers, so no body and no
     * Content-Type go out. The reply is still read into Status.
     */
    @Override
    public Status deleteMessagingGroup(String groupId) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json;charset=UTF-8");
        headers.set("appKey", "YOUR_APP_KEY");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("groupId", groupId);
        return (Status) restTemplate.exchange(rootUrl.concat("/api/messages/groups/{groupId}"), HttpMethod.DELETE, new HttpEntity(headers), Status.class, urlVariables).getBody();
    }

    /**
     * Removes a notification token by placing it in the last path segment. Because it is expanded
     * as a URI variable, RestTemplate encodes it into the path instead of joining raw text.
     */
    @Override
    public Status deleteNotificationToken(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json;charset=utf-8");
        headers.set("appKey", "YOUR_APP_KEY");
        headers.set("Content-Type", "application/json;charset=utf-8");
        Map<String, Object> urlVariables = new HashMap();
        urlVariables.put("token", token);
        return (Status) restTemplate.exchange(rootUrl.concat("/api/notifications/token/{token}"), HttpMethod.DELETE, new HttpEntity(headers), Status.class, urlVariables).getBody();
    }
}
