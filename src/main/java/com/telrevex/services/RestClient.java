/*
 * Declares the server's endpoints as annotated methods. For each one, the generated client appends
 * the path to the root url, fills each {placeholder} from the @Path argument of the same name, and
 * runs the request on the shared RestTemplate. Every endpoint method sends the appKey header.
 * Answers are read by the first listed converter that can handle the declared return type: Jackson
 * for the model classes and the byte-array converter for image and media downloads. Because the
 * annotation's root is empty, a call made before setRootUrl carries only the path.
 */
package com.telrevex.services;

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

import org.androidannotations.rest.spring.annotations.Accept;
import org.androidannotations.rest.spring.annotations.Body;
import org.androidannotations.rest.spring.annotations.Delete;
import org.androidannotations.rest.spring.annotations.Get;
import org.androidannotations.rest.spring.annotations.Header;
import org.androidannotations.rest.spring.annotations.Headers;
import org.androidannotations.rest.spring.annotations.Path;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.Put;
import org.androidannotations.rest.spring.annotations.Rest;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * REST API of the portal server (RestClient_ is its generated implementation). The root url is
 * set at run time through setRootUrl; HeadersRequestInterceptor adds the session headers.
 */
@Rest(rootUrl = "", converters = {StringHttpMessageConverter.class, MappingJackson2HttpMessageConverter.class,
        FormHttpMessageConverter.class, ByteArrayHttpMessageConverter.class},
        interceptors = {HeadersRequestInterceptor.class})
public interface RestClient {

    // The one RestTemplate behind every endpoint, so a change to its request factory or converters
    // applies to all calls below.
    RestTemplate getRestTemplate();

    void setRootUrl(String rootUrl);

    // Sends no pgNo or pgSize, so the server's default paging decides how many videos come back in
    // data.
    @Get("/api/videos")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Videos videosCall();

    // Both values are text and go in unchanged, e.g. "2" and "20" give
    // /api/videos?pgNo=2&pgSize=20.
    @Get("/api/videos?pgNo={pagenumber}&pgSize={pagesize}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Videos videosPageCall(@Path String pagenumber, @Path String pagesize);

    // The search text fills query, e.g. "yoga" gives /api/videos?query=yoga; the answer has the
    // same Videos shape as the unfiltered list.
    @Get("/api/videos?query={searchtext}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Videos videosSearchCall(@Path String searchtext);

    // Search and paging together; the three arguments map by name, not by position in the URL.
    @Get("/api/videos?query={searchtext}&pgNo={pagenumber}&pgSize={pagesize}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Videos videosSearchPageCall(@Path String searchtext, @Path String pagenumber, @Path String pagesize);

    // No tag id, so this asks for the top level of the tree.
    @Get("/api/videos/tags")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    VideoTags videoTagsTopCall();

    // Callers pass a VideoTag id as text, e.g. id 7 gives /api/videos/tags/7.
    @Get("/api/videos/tags/{tagid}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    VideoTags videoTagsNextCall(@Path String tagid);

    // Same request as videoTagsTopCall; only the model Jackson fills differs, here VideoTagNew
    // instead of VideoTags.
    @Get("/api/videos/tags")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    VideoTagNew videoTagsTopCallNew();

    // The tag id is a path segment here, not a query parameter, e.g. tag 7 gives
    // /api/tags/7/videos.
    @Get("/api/tags/{tagid}/videos")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Videos videosListCall(@Path String tagid);

    // Paged form of videosListCall, with all three values passed as text.
    @Get("/api/tags/{tagid}/videos?pgNo={pagenumber}&pgSize={pagesize}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Videos videosListPageCall(@Path String tagid, @Path String pagenumber, @Path String pagesize);

    // The two dates go into startDate and endDate exactly as the caller formats them; nothing here
    // checks their order.
    @Get("/api/programs?startDate={fromDate}&endDate={toDate}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    MyProgramsData MyProgramsListCall(@Path String fromDate, @Path String toDate);

    // Same date parameters as MyProgramsListCall, but a different path and answer model.
    @Get("/api/corporates/programs?startDate={fromDate}&endDate={toDate}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FNSProgramsData FNSProgramsListCall(@Path String fromDate, @Path String toDate);

    // The user id is a path segment; the answer is read into Profile.
    @Get("/api/users/{userId}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Profile getProfileDataCall(@Path String userId);

    // Takes no parameters; the whole role list is read into Roles.
    @Get("/api/roles")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Roles getActiveRoles();

    // Accepting octet-stream makes the byte-array converter return the raw image bytes, and
    // decoding them is left to the caller. The JSON Content-Type goes out even though a GET
    // carries no body.
    @Get("/api/users/{userId}/avatar")
    @Accept("application/octet-stream;charset=UTF-8")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    byte[] getProfileImageDataCall(@Path String userId);

    // Unlike getRoleBasedUser, this sends no roleId filter and no Content-Type header.
    @Get("/api/feeds/users?query={searchText}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY")})
    RoleUser getSearchBasedUser(@Path String searchText);

    // Filters the same user search by role; the two values are both required, since the template
    // has no optional parts.
    @Get("/api/feeds/users?roleId={roleId}&query={searchText}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    RoleUser getRoleBasedUser(@Path String roleId, @Path String searchText);

    // Reads the notification setting; changeNotificationStatusCall writes it with a POST to the
    // same path.
    @Get("/api/settings/notification")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY")})
    NotificationResponse getNotificationStatusCall();

    // Avatar bytes under the feeds path, separate from /api/users/{userId}/avatar above.
    @Get("/api/feeds/users/{userId}/avatar")
    @Accept("application/octet-stream;charset=UTF-8")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    byte[] getFeedsUserImageDataCall(@Path String userId);

    // int arguments become their decimal text, e.g. endTill "X", 1 and 10 give
    // endTill=X&pgNo=1&pgSize=10.
    @Get("/api/facilities/feeds?endTill={endTill}&pgNo={pagenumber}&pgSize={pagesize}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FNSFeeds getFacilityFeedsPgNoPgSzETCall(@Path String endTill, @Path int pagenumber, @Path int pagesize);

    // This and the methods that follow cover one combination of optional filters each, because a
    // URL template cannot leave a parameter out. Adding a filter means adding methods for the
    // combinations it joins.
    @Get("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}&query={query}&startFrom={startdate}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FNSFeeds getFacilityFeedsPgNoPgSzQSFCall(@Path int pagenumber, @Path int pagesize, @Path String query, @Path String startdate);

    // Paged by size only; the server chooses the page number.
    @Get("/api/facilities/feeds?pgSize={pagesize}&query={query}&startFrom={startdate}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FNSFeeds getFacilityFeedsPgSzQSFCall(@Path int pagesize, @Path String query, @Path String startdate);

    // Page number only, with search and start date.
    @Get("/api/facilities/feeds?pgNo={pagenumber}&query={query}&startFrom={startdate}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FNSFeeds getFacilityFeedsPgNoQSFCall(@Path int pagenumber, @Path String query, @Path String startdate);

    // Search without a start date.
    @Get("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}&query={query}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FNSFeeds getFacilityFeedsSearchDataCall(@Path int pagenumber, @Path int pagesize, @Path String query);

    // Start date without a search.
    @Get("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}&startFrom={startdate}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FNSFeeds getFacilityFeedsSDateDataCall(@Path int pagenumber, @Path int pagesize, @Path String startdate);

    // Plain paging with no filter.
    @Get("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FNSFeeds getFacilityFeedsDataPgNoPgSzCall(@Path int pagenumber, @Path int pagesize);

    // Size only and no filter.
    @Get("/api/facilities/feeds?pgSize={pagesize}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FNSFeeds getFacilityFeedsDataPgSzCall(@Path int pagesize);

    // Page number only and no filter.
    @Get("/api/facilities/feeds?pgNo={pagenumber}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FNSFeeds getFacilityFeedsDataPgNoCall(@Path int pagenumber);

    // No parameters at all.
    @Get("/api/facilities/feeds")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FNSFeeds getFacilityFeedsCall();

    // The facility list; the answer is read into Facilities.
    @Get("/api/facilities")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Facilities getFacilitiesCall();

    // Mirrors the facility feed calls on /api/feeds, with MyFeeds as the answer. No method for
    // this path sends both startFrom and endTill.
    @Get("/api/feeds?startFrom={startFrom}&pgNo={pageNo}&pgSize={pageSize}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    MyFeeds getFeedsPgNoPgSzSF(@Path String startFrom, @Path int pageNo, @Path int pageSize);

    // Start date with page size only.
    @Get("/api/feeds?pgSize={pageSize}&startFrom={startFrom}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    MyFeeds getFeedsPgSzSF(@Path int pageSize, @Path String startFrom);

    // Start date with page number only.
    @Get("/api/feeds?pgNo={pageNo}&startFrom={startFrom}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    MyFeeds getFeedsPgNoSF(@Path int pageNo, @Path String startFrom);

    // Plain paging with no date.
    @Get("/api/feeds?pgNo={pageNo}&pgSize={pageSize}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    MyFeeds getFeedsPgNoPgSz(@Path int pageNo, @Path int pageSize);

    // Page number only.
    @Get("/api/feeds?pgNo={pageNo}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    MyFeeds getFeedsPgNo(@Path int pageNo);

    // Page size only.
    @Get("/api/feeds?pgSize={pageSize}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    MyFeeds getFeedsPgSz(@Path int pageSize);

    // Unfiltered feed list.
    @Get("/api/feeds")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    MyFeeds getFeeds();

    // endTill instead of startFrom, with number and size.
    @Get("/api/feeds?endTill={endtill}&pgNo={pageNo}&pgSize={pageSize}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    MyFeeds getFeedsPgNoPgSzET(@Path String endtill, @Path int pageNo, @Path int pageSize);

    // endTill with page number only.
    @Get("/api/feeds?endTill={endtill}&pgNo={pageNo}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    MyFeeds getFeedsPgNoET(@Path String endtill, @Path int pageNo);

    // endTill with page size only.
    @Get("/api/feeds?endTill={endtill}&pgSize={pageSize}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    MyFeeds getFeedsPgSzET(@Path String endtill, @Path int pageSize);

    // The facility feed URLs again with fav=true appended, read into FavoritesFeeds. Like them,
    // each filter combination needs its own method.
    @Get("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}&query={query}&startFrom={startdate}&fav=true")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FavoritesFeeds getFavoriteFeedsPgNoPgSzQSFCall(@Path int pagenumber, @Path int pagesize, @Path String query, @Path String startdate);

    // Favorites by size, search and start date.
    @Get("/api/facilities/feeds?pgSize={pagesize}&query={query}&startFrom={startdate}&fav=true")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FavoritesFeeds getFavoriteFeedsPgSzQSFCall(@Path int pagesize, @Path String query, @Path String startdate);

    // Favorites by page number, search and start date.
    @Get("/api/facilities/feeds?pgNo={pagenumber}&query={query}&startFrom={startdate}&fav=true")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FavoritesFeeds getFavoriteFeedsPgNoQSFCall(@Path int pagenumber, @Path String query, @Path String startdate);

    // Favorites search without a date.
    @Get("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}&query={query}&fav=true")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FavoritesFeeds getFavoriteFeedsSearchDataCall(@Path int pagenumber, @Path int pagesize, @Path String query);

    // Favorites from a start date without a search.
    @Get("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}&startFrom={startdate}&fav=true")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FavoritesFeeds getFavoriteFeedsSDateDataCall(@Path int pagenumber, @Path int pagesize, @Path String startdate);

    // Favorites with plain paging.
    @Get("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}&fav=true")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FavoritesFeeds getFavoriteFeedsDataPgNoPgSzCall(@Path int pagenumber, @Path int pagesize);

    // Favorites by size only.
    @Get("/api/facilities/feeds?pgSize={pagesize}&fav=true")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FavoritesFeeds getFavoriteFeedsDataPgSzCall(@Path int pagesize);

    // Favorites by page number only.
    @Get("/api/facilities/feeds?pgNo={pagenumber}&fav=true")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FavoritesFeeds getFavoriteFeedsDataPgNoCall(@Path int pagenumber);

    @Get("/api/facilities/feeds?&fav=true")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FavoritesFeeds getFavoriteFeedsCall();

    // The only favorites call that filters by endTill.
    @Get("/api/facilities/feeds?pgNo={pagenumber}&pgSize={pagesize}&endTill={endtill}&fav=true")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FavoritesFeeds getFavoriteFeedsETDataCall(@Path int pagenumber, @Path int pagesize, @Path String endtill);

    // feedId is an int, turned into decimal text in the path, e.g. 12 gives
    // /api/feeds/12/comments.
    @Get("/api/feeds/{feedId}/comments")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FeedsComments getFeedComments(@Path int feedId);

    // Comments with both paging values.
    @Get("/api/feeds/{feedId}/comments?pgNo={pageNo}&pgSize={pageSize}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FeedsComments getFeedCommentsAll(@Path int feedId, @Path int pageNo, @Path int pageSize);

    // Comments by page number only.
    @Get("/api/feeds/{feedId}/comments?pgNo={pageNo}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FeedsComments getFeedCommentsNo(@Path int feedId, @Path int pageNo);

    // Comments by page size only.
    @Get("/api/feeds/{feedId}/comments?pgSize={pageSize}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FeedsComments getFeedCommentsSize(@Path int feedId, @Path int pageSize);

    // Octet-stream answer read as raw bytes; both ids are ints here.
    @Get("/api/feeds/{feedId}/media/{mediaId}")
    @Accept("application/octet-stream;charset=UTF-8")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    byte[] getFeedPostMediaData(@Path int feedId, @Path int mediaId);

    // Takes both ids as String, unlike getFeedPostMediaData, so callers holding ints convert them
    // first.
    @Get("/api/feeds/{feedId}/media/{mediaId}/thumbnail")
    @Accept("application/octet-stream;charset=UTF-8")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    byte[] getFeedsMediaImageThumbnail(@Path String feedId, @Path String mediaId);

    // Lists the conversations; the answer is read into MessageConversations.
    @Get("/api/messages/conversations")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    MessageConversations getMessageConversationsCall();

    // Messages with no paging or filter.
    @Get("/api/messages")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Messages getMessagesCall();

    // Page size plus a start date.
    @Get("/api/messages?pgSize={pagesize}&startFrom={startdate}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Messages getMessagesPgSzSDCall(@Path int pagesize, @Path String startdate);

    // User search for messaging by text only.
    @Get("/api/messages/users?query={searchText}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    MessageUsers getMessagesUserSearch(@Path String searchText);

    // The same search narrowed to one role.
    @Get("/api/messages/users?roleId={roleId}&query={searchText}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    MessageUsers getMessagesUserRole(@Path String roleId, @Path String searchText);

    // Start date limited to one conversation.
    @Get("/api/messages?pgSize={pagesize}&startFrom={startdate}&conversationId={convId}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Messages getMessagesPgSzSDConvIdCall(@Path int pagesize, @Path String startdate, @Path String convId);

    // Page size plus endTill, across all conversations.
    @Get("/api/messages?pgSize={pagesize}&endTill={endTill}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Messages getMessagesPgSzEDCall(@Path int pagesize, @Path String endTill);

    // endTill limited to one conversation.
    @Get("/api/messages?pgSize={pagesize}&endTill={endTill}&conversationId={convId}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Messages getMessagesPgSzETConvIdCall(@Path int pagesize, @Path String endTill, @Path String convId);

    // Page size within one conversation, with no date bound.
    @Get("/api/messages?pgSize={pagesize}&conversationId={convId}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Messages getMessagesPgSzConvIdCall(@Path int pagesize, @Path String convId);

    // The group's avatar as raw bytes through the byte-array converter.
    @Get("/api/messages/groups/{conversationId}/avatar")
    @Accept("application/octet-stream;charset=UTF-8")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    byte[] getConversationImageData(@Path String conversationId);

    // The group id is a path segment; the answer is read into GroupDetails.
    @Get("/api/messages/groups/{groupId}")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    GroupDetails getGroupDetailsCall(@Path String groupId);

    // StringHttpMessageConverter cannot write a Login, so Jackson serializes it to the JSON body;
    // the answer is read into User.
    @Post("/api/login")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    User loginCall(@Body Login postData);

    // Same path as changePasswordCall; only the HTTP method, POST here and PUT there, tells the
    // server which action is meant.
    @Post("/api/settings/password")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    ForgotPassword forgotPasswordCall(@Body ForgotPasswd postData);

    // Only the fields of the base Status are read from the answer.
    @Post("/api/lead")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Status LeadsCall(@Body Lead postData);

    // No body and no Content-Type; the session headers alone identify what to end.
    @Post("/api/logout")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY")})
    LogoutResponse logOutCall();

    // Writes the setting that getNotificationStatusCall reads.
    @Post("/api/settings/notification")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    ChangeNotificationResponse changeNotificationStatusCall(@Body Notification postData);

    // Reuses the ForgotPasswd body and ForgotPassword answer models on a different path.
    @Post("/api/marketing/notify")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    ForgotPassword callMarketingNotify(@Body ForgotPasswd postData);

    // The form-field map is written by FormHttpMessageConverter, the only listed converter that
    // handles a MultiValueMap.
    @Post("/api/users/{userId}/avatar")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "multipart/form-data;")})
    UploadAvatarResponse uploadProfileImageData(@Path String userId, @Body MultiValueMap<String, Object> formfields);

    // String bodies match StringHttpMessageConverter first, so the text goes out as given; the
    // caller must pass ready-made JSON, not a value to be encoded.
    @Post("/api/feeds/{feedId}/fav")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    FeedFavouriteResponse setFeedFavouriteProperty(@Path int feedId, @Body String favouriteJson);

    // The CommentRequest is serialized by Jackson; the answer keeps only the base Status fields.
    @Post("/api/feeds/{feedId}/comments")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Status postFeedComment(@Path int feedId, @Body CommentRequest postData);

    // With no @Accept, the Accept header is left to RestTemplate, which lists the media types of
    // converters able to read Status. The body is pre-built JSON text.
    @Post("/api/feeds")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Status uploadFeedPost(@Body String feedPost);

    // Posts with no request body at all.
    @Post("/api/messages")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    MessageResponseStatus postMessageConversation();

    // Like uploadFeedPost, the body is pre-built JSON text written unchanged.
    @Post("/api/messages/groups")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    Status createOrUpdateMessageGroup(@Body String jsonString);

    // Both Accept and Content-Type name utf-8 as the charset, unlike most calls.
    @Post("/api/notifications/token")
    @Accept("application/json;charset=utf-8")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json;charset=utf-8")})
    Status postNotificationToken(@Body NotificationToken token);

    // PUT on the same path used by forgotPasswordCall's POST.
    @Put("/api/settings/password")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    ChangePassword changePasswordCall(@Body ChangePasswd postData);

    // Sends the whole ChangeProfileData as JSON; no user id appears in the path.
    @Put("/api/users")
    @Accept("application/json")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json")})
    ChangeProfileResponse changeProfileDataCall(@Body ChangeProfileData postData);

    // No body, so only appKey is set in @Headers.
    @Delete("/api/messages/groups/{groupId}")
    @Accept("application/json;charset=UTF-8")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY")})
    Status deleteMessagingGroup(@Path String groupId);

    // The token goes into the path as a single segment, e.g. token abc gives
    // /api/notifications/token/abc.
    @Delete("/api/notifications/token/{token}")
    @Accept("application/json;charset=utf-8")
    @Headers({@Header(name = "appKey", value = "YOUR_APP_KEY"), @Header(name = "Content-Type", value = "application/json;charset=utf-8")})
    Status deleteNotificationToken(@Path String token);
}
