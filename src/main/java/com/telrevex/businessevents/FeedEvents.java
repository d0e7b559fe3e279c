/*
 * Fetches, posts and marks feed content through a remote data source, and reports each outcome as
 * a status enum the caller can switch on. The read paths for facility, favourite, own and comment
 * feeds go to FeedsDBLogic, which gets the DB manager, data source and validator on every call.
 * Post, upload, search and favourite calls send the request through FNSDataSource and hand the raw
 * response to FeedValidations. An IOException becomes REQUEST_TIMEOUT, and the wrapper methods
 * further down turn the listed exceptions into NO_NET, NO_HEADERS, DATANULL or EXCEPTION instead
 * of throwing them. The paging loops and the previous/latest-data flags live on the SharedInstance
 * singleton, so these methods read and reset its current page number and raise and lower its flags
 * around calls.
 */
package com.telrevex.businessevents;

import android.graphics.Bitmap;

import com.telrevex.BusinessLogic.FeedsDBLogic;
import com.telrevex.businessvalidations.FeedValidations;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.InputEmptyOrNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.CommentRequest;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FavoritesPost;
import com.telrevex.models.PostMediaObject;
import com.telrevex.services.FNSDataSource;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.web.client.ResourceAccessException;

@EBean
public class FeedEvents {
    /**
     * Passed as the first argument to every FeedsDBLogic call, so the DB logic writes through this
     * manager and not through one of its own.
     */
    @Bean
    public OrmLiteDBManager dbManager;
    /**
     * Sends every network request in this class. getFacilitySearchFeeds also publishes it on
     * SharedInstance.
     */
    @Bean
    FNSDataSource dataSource;
    /**
     * Turns raw responses into status enums. It is also passed into FeedsDBLogic for the paged
     * reads.
     */
    @Bean
    FeedValidations feedValidations;
    @Bean
    FeedsDBLogic feedsDBLogic;
    @Pref
    SharedPreferenceData_ sharedPreferenceData;

    /**
     * isFav picks the favourites path, which takes only the paging and facility arguments. The
     * three launch, self-post and notification flags reach only the facility path. The DATANULL
     * start value is always replaced by the DB logic's result. Checked and runtime exceptions from
     * either path reach the caller unchanged.
     */
    public Constants.FeedsEnum getFacilityFeeds(final int pageNo, final int pageSize, String facility, int isPrevious, boolean isFav,boolean launchTimeFeedsCall,boolean bSelfPost,boolean bNotificationNewFeed)
            throws DataNullException, ResourceAccessException,
            NoNetConnectionException, HeadersNullException,
            NumberFormatException, HttpMessageConversionException {
        Constants.FeedsEnum feedEnum = Constants.FeedsEnum.DATANULL;
        if (isFav) {
            FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: getFacilityFeeds() before myFav call");
            feedEnum = feedsDBLogic.updateFavoriteFeedsToDB(dbManager, dataSource, feedValidations, pageNo, pageSize, facility, isPrevious);
        } else {
            FNSLogger.i(SharedInstance.getTag(), "FNS :: before feedsDBLogic.updateFacilitiesFeedsToDB() called.");
            feedEnum = feedsDBLogic.updateFacilitiesFeedsToDB(dbManager, dataSource, feedValidations, pageNo, pageSize, facility, isPrevious,launchTimeFeedsCall,bSelfPost,bNotificationNewFeed);
            FNSLogger.i(SharedInstance.getTag(), "FNS :: after feedsDBLogic.updateFacilitiesFeedsToDB() called.");
        }
        return feedEnum;

    }

    /**
     * Only IOException is turned into a status here. The other declared exceptions, including the
     * runtime ones, reach the caller.
     */
    public Constants.FeedsEnum getFacilitySearchFeeds(int pageNo, int pageSize, String searchText, String from, String to, boolean isFav) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException, HttpMessageConversionException {
        Constants.FeedsEnum feedEnum = Constants.FeedsEnum.DATANULL;
        // Stores this bean's data source on the singleton before the request, so code that reads
        // SharedInstance during or after the search gets the same instance.
        SharedInstance.getInstance().setFnsDataSource(dataSource);
        try {
            feedEnum = feedValidations.ValidateFacilitiesFeedsSearchData(this.dataSource.getFacilitySearchFeeds(pageNo, pageSize, searchText, from, to));
        }
        catch (IOException e) {
            feedEnum = Constants.FeedsEnum.REQUEST_TIMEOUT;
            e.printStackTrace();
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
        }
        return feedEnum;
    }


    /**
     * Delegates directly to the DB logic, with no favourites branch and no exception handling.
     */
    public Constants.FeedsEnum getMyFeeds(int pageNo, int pageSize, int isPrevious,boolean launchTimeFeedsCall,boolean bSelfPost,boolean bNotificationNewFeed) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException {
        return feedsDBLogic.updateMyFeedsToDB(dbManager, dataSource, feedValidations, pageNo, pageSize, isPrevious,launchTimeFeedsCall,bSelfPost,bNotificationNewFeed);
    }

    /**
     * Does the same work as getFeedsCommentsData. Both forward the same arguments to
     * updateFeedsCommentsToDB.
     */
    public Constants.FeedsEnum getFeedsComments(int feedId, int pageNo, int pageSize) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException {
        return feedsDBLogic.updateFeedsCommentsToDB(dbManager, dataSource, feedValidations, feedId, pageNo, pageSize);
    }


    /**
     * The shared feed-fav-changed flag is false for the whole call. It becomes true only after a
     * SUCCESS result and the local updates that follow it. On a failed or timed-out request it
     * stays false, and the same happens if a refresh call below throws, even though the server
     * already accepted the change.
     */
    public Constants.FavouriteFeedEnum setFeedFavouriteProperty(int feedId, boolean isFavourite, String fromTag) throws NoNetConnectionException, DataNullException, HeadersNullException, JSONException {
        Constants.FavouriteFeedEnum feedEnum = Constants.FavouriteFeedEnum.DATANULL;
        try {
            FNSLogger.v(SharedInstance.getTag()," FAVUNFAVLOG : Setting feedfav prop as false before call");
            SharedInstance.getInstance().setFeedFavPropertyChanged(false);
            // feedId, isFavourite and fromTag go to the validator along with the response, so it
            // can act on the specific feed.
            feedEnum = feedValidations.ValidateMarkFavouriteFeedsData(this.dataSource.setFeedFavouriteProperty(feedId, isFavourite), feedId, isFavourite,fromTag);
        }
        catch (IOException e) {
            feedEnum = Constants.FavouriteFeedEnum.REQUEST_TIMEOUT;
            e.printStackTrace();
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
        }
        // Everything below runs only on SUCCESS. fromTag is dereferenced here, so it must not be
        // null when the call succeeds.
        if(feedEnum == Constants.FavouriteFeedEnum.SUCCESS) {
            FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: inside updateFavoriteFeedsMasterList setFeedFavProperty- true");
            FNSLogger.v(SharedInstance.getTag()," FAVUNFAVLOG : Setting feedfav prop as true after call");
            // Only an unfavourite removes a post locally. A new favourite is not inserted into the
            // master list here.
            if(!isFavourite) {
                FavoritesFeeds objFeedsMasterList = SharedInstance.getInstance().getMasterlistFavFeeds();
                if (objFeedsMasterList != null) {
                    // a copy: the favourites list shows the master list itself, which only the UI thread may change
                    List<FavoritesPost> lstFavPosts = objFeedsMasterList.getPosts() == null ? null : new ArrayList<>(objFeedsMasterList.getPosts());
                    if ((lstFavPosts != null) && (!lstFavPosts.isEmpty())) {
                        for (FavoritesPost masterListPost : lstFavPosts) {
                            // feedId is boxed to Integer for equals, so the match relies on getId
                            // returning an equal Integer.
                            if (masterListPost.getId().equals(feedId)) {
                                 // The list is changed while the for-each loop walks over it. The
                                 // break right after is what prevents the iterator from going on
                                 // and throwing ConcurrentModificationException. indexOf finds the
                                 // first element equal to the matched post.
                                 lstFavPosts.remove(lstFavPosts.indexOf(masterListPost));
                                // Writes the shortened copy back onto the same master-list object
                                // and stores that object on the singleton again.
                                objFeedsMasterList.setPosts(lstFavPosts);
                                SharedInstance.getInstance().setMasterlistFavFeeds(objFeedsMasterList);
                                break;
                            }
                        }

                    }

                }
            }
            // The first two checks are implied by the third, so this branch runs only when fromTag
            // equals MyFavorite, ignoring case.
            if(!fromTag.equalsIgnoreCase("FNSFeeds") && !fromTag.equalsIgnoreCase("MyFeeds") && fromTag.equalsIgnoreCase("MyFavorite")){
                FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: setFeedFavouriteProperty() before MyFav false - getFacilityFeeds");
                // Refreshes page 1 with 50 items and an empty facility: first the facility feed,
                // then my feeds, then the favourites feed, in this order. All three use isPrevious
                // 1, and any exception from them propagates out of this method.
                getFacilityFeeds(1, 50, "", 1,false,false, false, false);
                getMyFeeds(1,50,1,false,false,false);
                FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: setFeedFavouriteProperty() before MyFav true- getFacilityFeeds");
                getFacilityFeeds(1, 50, "", 1,true,false, false, false);
            }
            SharedInstance.getInstance().setFeedFavPropertyChanged(true);
        }
        return feedEnum;
    }

    /**
     * Only an IOException is mapped, to REQUEST_TIMEOUT. InputEmptyOrNullException and the other
     * declared exceptions reach the caller.
     */
    public Constants.FeedsEnum postFeedComment(int threadId, CommentRequest commentRequests) throws DataNullException, ResourceAccessException, HeadersNullException, InputEmptyOrNullException, NoNetConnectionException {
        Constants.FeedsEnum feedEnum = Constants.FeedsEnum.DATANULL;
        try {
            feedEnum = feedValidations.ValidateFeedsCommentPost(this.dataSource.postFeedComment(threadId, commentRequests));
        } catch (IOException e) {
            feedEnum = Constants.FeedsEnum.REQUEST_TIMEOUT;
            e.printStackTrace();
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
        }
        return feedEnum;
    }

    /**
     * All arguments are ignored.
     */
    public Constants.FeedPostMediaEnum getMediaResourcesForPost(int threadId, int commentId, String resourceCode) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException {
        Constants.FeedPostMediaEnum resourceDataEnum = Constants.FeedPostMediaEnum.DATANULL;
        //Not implemented yet
        return resourceDataEnum;
    }

    /**
     * Text-only post: the validator receives the message with a null bitmap, a null file path and
     * a null media list.
     */
    public Constants.PostFeedEnum uploadFeedPost(String message) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException {
        Constants.PostFeedEnum postFeedEnum = Constants.PostFeedEnum.DATANULL;
        try {
            postFeedEnum = feedValidations.ValidateUploadFeedPost(this.dataSource.uploadFeedPost(message),message,null,null,null);
        } catch (IOException e) {
            postFeedEnum = Constants.PostFeedEnum.REQUEST_TIMEOUT;
            e.printStackTrace();
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
        }
        return postFeedEnum;
    }
    /**
     * Each of the three overloads fills exactly one media slot in the validator call. This one
     * fills the bitmap, the next the file path, and the last the media list, in that argument
     * order.
     */
    public Constants.PostFeedEnum uploadFeedPostThroughOkHttpCall(Bitmap bitmap, String message) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException {
        Constants.PostFeedEnum postFeedEnum = Constants.PostFeedEnum.DATANULL;
        try {
            postFeedEnum = feedValidations.ValidateUploadFeedPost(dataSource.uploadFeedPostThroughOkHttpCall(bitmap, message),message,bitmap,null, null);
        } catch (IOException e) {
            postFeedEnum = Constants.PostFeedEnum.REQUEST_TIMEOUT;
            e.printStackTrace();
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
        }
        return postFeedEnum;
    }
    /**
     * Same flow as the bitmap overload, but the image is named by path. The path is also handed to
     * the validator.
     */
    public Constants.PostFeedEnum uploadFeedPostThroughOkHttpCall(String filePath, String message) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException {
        Constants.PostFeedEnum postFeedEnum = Constants.PostFeedEnum.DATANULL;
        try {
            postFeedEnum = feedValidations.ValidateUploadFeedPost(dataSource.uploadFeedPostThroughOkHttpCall(filePath, message),message,null,filePath, null);
        } catch (IOException e) {
            postFeedEnum = Constants.PostFeedEnum.REQUEST_TIMEOUT;
            e.printStackTrace();
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
        }
        return postFeedEnum;
    }
    /**
     * Multi-media post: the same list goes both to the request and to the validator.
     */
    public Constants.PostFeedEnum uploadFeedPostThroughOkHttpCall(ArrayList<PostMediaObject> listMedia, String message) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException {
        Constants.PostFeedEnum postFeedEnum = Constants.PostFeedEnum.DATANULL;
        try {
            postFeedEnum = feedValidations.ValidateUploadFeedPost(dataSource.uploadFeedPostThroughOkHttpCall(listMedia, message),message,null,null, listMedia);
        } catch (IOException e) {
            postFeedEnum = Constants.PostFeedEnum.REQUEST_TIMEOUT;
            e.printStackTrace();
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
        }
        return postFeedEnum;
    }

    /**
     * The pageNo argument is ignored. Each request uses the singleton's current page, and PENDING
     * moves that page forward and recurses. For example, from page 1, if page 1 and page 2 return
     * PENDING and page 3 returns SUCCESS, three requests are made and the page is reset to 1. Any
     * other result, or an exception, leaves the page where it stopped. Each further page adds one
     * level of recursion.
     */
    public Constants.FeedsEnum getAllFaciltyFeeds(int pageNo, int pageSize, String facName, String message, boolean isFav) {
        Constants.FeedsEnum feedsEnum = Constants.FeedsEnum.DATANULL;
        try {
            feedsEnum = getFacilityFeeds(SharedInstance.getInstance().getCurrentPageNo(), pageSize, facName,1, isFav,false, false, false);
            // The recursive call's result, including any mapped exception status, becomes this
            // call's result.
            if (feedsEnum == Constants.FeedsEnum.PENDING) {
                SharedInstance.getInstance().setCurrentPageNo(SharedInstance.getInstance().getCurrentPageNo() + 1);
                feedsEnum = getAllFaciltyFeeds(SharedInstance.getInstance().getCurrentPageNo(), pageSize,facName,message, isFav);
            } else if (feedsEnum == Constants.FeedsEnum.SUCCESS) {
                SharedInstance.getInstance().setCurrentPageNo(1);
            }
        } catch (DataNullException ex) {
            feedsEnum = Constants.FeedsEnum.DATANULL;
            ex.printStackTrace();
        } catch (HeadersNullException ex) {
            feedsEnum = Constants.FeedsEnum.NO_HEADERS;
            ex.printStackTrace();
        } catch (NoNetConnectionException ex) {
            feedsEnum = Constants.FeedsEnum.NO_NET;
            ex.printStackTrace();
        } catch (ResourceAccessException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (NumberFormatException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (HttpMessageConversionException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        }
        return feedsEnum;
    }

    /**
     * Works like getAllFaciltyFeeds, with two differences. Every non-PENDING result resets the
     * page to 1, not only SUCCESS. Every caught exception becomes EXCEPTION, so the caller cannot
     * tell a missing network from missing headers. The pageNo argument is likewise ignored in
     * favour of the singleton's page.
     */
    public Constants.FeedsEnum getAllMyFeeds(int pageNo, int pageSize, int isPrevious) {
        Constants.FeedsEnum feedsEnum = Constants.FeedsEnum.EXCEPTION;
        try {
            feedsEnum = getMyFeeds(SharedInstance.getInstance().getCurrentPageNo(), pageSize, isPrevious,false,false, false);
            if (feedsEnum == Constants.FeedsEnum.PENDING) {
                SharedInstance.getInstance().setCurrentPageNo(SharedInstance.getInstance().getCurrentPageNo() + 1);
                feedsEnum = getAllMyFeeds(SharedInstance.getInstance().getCurrentPageNo(), pageSize, isPrevious);
            } else {
                SharedInstance.getInstance().setCurrentPageNo(1);
            }
        } catch (DataNullException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (HeadersNullException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (NoNetConnectionException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (ResourceAccessException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (NumberFormatException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (HttpMessageConversionException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        }
        return feedsEnum;
    }

    /**
     * DataNullException and HeadersNullException are not caught and still reach the caller.
     * NoNetConnectionException is declared but caught, and returned as EXCEPTION rather than
     * thrown.
     */
    public Constants.FacilitiesEnum getFacilities() throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException {
        Constants.FacilitiesEnum facilitiesEnum = Constants.FacilitiesEnum.DATANULL;
        try {
            facilitiesEnum = feedValidations.ValidateFacilities(this.dataSource.getFacilities());
        } catch (IOException e) {
            facilitiesEnum = Constants.FacilitiesEnum.REQUEST_TIMEOUT;
            e.printStackTrace();
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
        } catch (NoNetConnectionException ex) {
            facilitiesEnum = Constants.FacilitiesEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (ResourceAccessException ex) {
            facilitiesEnum = Constants.FacilitiesEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (NumberFormatException ex) {
            facilitiesEnum = Constants.FacilitiesEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (HttpMessageConversionException ex) {
            facilitiesEnum = Constants.FacilitiesEnum.EXCEPTION;
            ex.printStackTrace();
        }
        return facilitiesEnum;
    }

    /**
     * These accessors let callers swap in or read the injected collaborators. A swap affects every
     * later call on this instance.
     */
    public FNSDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(FNSDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public FeedValidations getFeedValidations() {
        return feedValidations;
    }

    public void setFeedValidations(FeedValidations feedValidations) {
        this.feedValidations = feedValidations;
    }

    public FeedsDBLogic getFeedsDBLogic() {
        return feedsDBLogic;
    }

    public void setFeedsDBLogic(FeedsDBLogic feedsDBLogic) {
        this.feedsDBLogic = feedsDBLogic;
    }

    public OrmLiteDBManager getDbManager() {
        return dbManager;
    }

    public void setDbManager(OrmLiteDBManager dbManager) {
        this.dbManager = dbManager;
    }


    /**
     * A single-page facility or favourites fetch that passes all of the caller's flags through.
     * Exceptions are mapped to statuses, and the final status is logged before it is returned.
     */
    public Constants.FeedsEnum getInitialFaciltyFeeds(int pageNo, int pageSize, String facName, int previousOrNewFlag, boolean isFav,boolean launchTimeFeedsCall,boolean bSelfPost,boolean bNotificationNewFeed) {
        Constants.FeedsEnum feedsEnum = Constants.FeedsEnum.DATANULL;
        try {
            FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogsFeeds :: getInitialFaciltyFeeds()");
            feedsEnum = getFacilityFeeds(pageNo, pageSize, facName, previousOrNewFlag,isFav,launchTimeFeedsCall,bSelfPost,bNotificationNewFeed);
        } catch (DataNullException ex) {
            feedsEnum = Constants.FeedsEnum.DATANULL;
            ex.printStackTrace();
        } catch (HeadersNullException ex) {
            feedsEnum = Constants.FeedsEnum.NO_HEADERS;
            ex.printStackTrace();
        } catch (NoNetConnectionException ex) {
            feedsEnum = Constants.FeedsEnum.NO_NET;
            ex.printStackTrace();
        } catch (ResourceAccessException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (NumberFormatException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (HttpMessageConversionException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        }
        FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogsFeeds :: getInitialFaciltyFeeds() :: FeedEnum :: " + feedsEnum);
        return feedsEnum;
    }


    /**
     * Fetches one page of older data. During the call, the favourites flag or the facility flag on
     * SharedInstance says that a previous-data request is in progress.
     */
    public Constants.FeedsEnum fetchPreviousFeeds(int pageNo, int pageSize, String facName, int previousOrNewFlag, boolean isFavoritefeed) {
        Constants.FeedsEnum feedsEnum = Constants.FeedsEnum.DATANULL;
        // Only the flag that matches the feed kind is raised. The other one is left untouched.
        if (isFavoritefeed) {
            SharedInstance.getInstance().favFeedsCallForPreviousData = true;
        } else {
            SharedInstance.getInstance().feedsCallForPreviousData = true;
        }
        try {
            feedsEnum = getFacilityFeeds(pageNo, pageSize, facName, previousOrNewFlag,isFavoritefeed,false, false, false);
        } catch (DataNullException ex) {
            feedsEnum = Constants.FeedsEnum.DATANULL;
            ex.printStackTrace();
        } catch (HeadersNullException ex) {
            feedsEnum = Constants.FeedsEnum.NO_HEADERS;
            ex.printStackTrace();
        } catch (NoNetConnectionException ex) {
            feedsEnum = Constants.FeedsEnum.NO_NET;
            ex.printStackTrace();
        } catch (ResourceAccessException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (NumberFormatException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (HttpMessageConversionException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } finally {
            if (isFavoritefeed) {
                SharedInstance.getInstance().favFeedsCallForPreviousData = false;
            } else {
                SharedInstance.getInstance().feedsCallForPreviousData = false;
            }
        }
        return feedsEnum;
    }



    /**
     * The first request uses the pageNo argument. Every later page is the singleton's current page
     * plus one, so the two should agree. For example, with pageNo 1 and a shared page of 1,
     * PENDING, PENDING, then SUCCESS requests pages 1, 2 and 3. The launch-time flag is always
     * false here.
     */
    public Constants.FeedsEnum fetchNextFNSFeeds(int pageNo, int pageSize, String facName, int previousOrNewFlag, boolean isFavoritefeed,boolean bSelfPost,boolean bNotificationNewFeed) {
        Constants.FeedsEnum feedsEnum = Constants.FeedsEnum.DATANULL;

        if (isFavoritefeed) {
            SharedInstance.getInstance().favFeedsCallForLatestData = true;
        } else {
            SharedInstance.getInstance().feedsCallForLatestData = true;
        }
        try {
            feedsEnum = getFacilityFeeds(pageNo, pageSize, facName,previousOrNewFlag,isFavoritefeed,false,bSelfPost,bNotificationNewFeed);
            // Keep fetching following pages while the server reports more pending data
            while (feedsEnum == Constants.FeedsEnum.PENDING) {
                FNSLogger.v(SharedInstance.getTag(),"fetchNextFNSFeedswhile loop");
                SharedInstance.getInstance().setCurrentPageNo(SharedInstance.getInstance().getCurrentPageNo() + 1);
                pageNo = SharedInstance.getInstance().getCurrentPageNo();
                // The latest-data flag is raised again before each extra page, so every request
                // starts with it set, whatever the previous request left in it.
                if (isFavoritefeed) {
                    SharedInstance.getInstance().favFeedsCallForLatestData = true;
                } else {
                    SharedInstance.getInstance().feedsCallForLatestData = true;
                }
                feedsEnum = getFacilityFeeds(pageNo, pageSize, facName, previousOrNewFlag, isFavoritefeed, false, bSelfPost, bNotificationNewFeed);
            }
        } catch (DataNullException ex) {
            feedsEnum = Constants.FeedsEnum.DATANULL;
            ex.printStackTrace();
        } catch (HeadersNullException ex) {
            feedsEnum = Constants.FeedsEnum.NO_HEADERS;
            ex.printStackTrace();
        } catch (NoNetConnectionException ex) {
            feedsEnum = Constants.FeedsEnum.NO_NET;
            ex.printStackTrace();
        } catch (ResourceAccessException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (NumberFormatException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (HttpMessageConversionException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } finally {
            SharedInstance.getInstance().setCurrentPageNo(1);
            if (isFavoritefeed) {
                SharedInstance.getInstance().favFeedsCallForLatestData = false;
            } else {
                SharedInstance.getInstance().feedsCallForLatestData = false;
            }
        }
        return feedsEnum;
    }

    /**
     * A single-page fetch of older own posts, with the my-feeds previous-data flag raised for the
     * length of the call. Unlike fetchNextMyFeeds, every caught exception becomes EXCEPTION.
     */
    public Constants.FeedsEnum fetchPreviousMyFeeds(int pageNo, int pageSize, int previousOrNewFlag) {
        Constants.FeedsEnum feedsEnum = Constants.FeedsEnum.DATANULL;
        SharedInstance.getInstance().myFeedsCallForPreviousData = true;
        try {
            feedsEnum = getMyFeeds(pageNo, pageSize, previousOrNewFlag,false,false, false);
        } catch (DataNullException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (HeadersNullException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (NoNetConnectionException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (ResourceAccessException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (NumberFormatException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (HttpMessageConversionException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } finally {
            SharedInstance.getInstance().myFeedsCallForPreviousData = false;
        }
        return feedsEnum;
    }


    /**
     * bSelFeeds is forwarded as the self-post flag on both requests. Only the first request uses
     * the pageNo argument.
     */
    public Constants.FeedsEnum fetchNextMyFeeds(int pageNo, int pageSize, int previousOrNewFlag , boolean bSelFeeds) {
        Constants.FeedsEnum feedsEnum = Constants.FeedsEnum.DATANULL;
        SharedInstance.getInstance().myFeedsCallForLatestData = true;
        try {
            feedsEnum = getMyFeeds(pageNo, pageSize, previousOrNewFlag,false,bSelFeeds, false);
            // The page is reset before the new-post check, so the repeat request below always asks
            // for page 1.
            SharedInstance.getInstance().setCurrentPageNo(1);
            // If a new post was recorded, the marker is cleared before the refetch. That means at
            // most one repeat request happens per call, and a marker set again during the repeat
            // is left for the next call.
            if (SharedInstance.getInstance().isNewPostUpdated()) {
                SharedInstance.getInstance().setNewPostUpdated(false);
                int currentPageNo = SharedInstance.getInstance().getCurrentPageNo();
                feedsEnum = getMyFeeds(currentPageNo, pageSize, previousOrNewFlag,false, bSelFeeds,false);
            }
        } catch (DataNullException ex) {
            feedsEnum = Constants.FeedsEnum.DATANULL;
        } catch (HeadersNullException ex) {
            feedsEnum = Constants.FeedsEnum.NO_HEADERS;
            ex.printStackTrace();
        } catch (NoNetConnectionException ex) {
            feedsEnum = Constants.FeedsEnum.NO_NET;
            ex.printStackTrace();
        } catch (ResourceAccessException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (NumberFormatException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } catch (HttpMessageConversionException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
            ex.printStackTrace();
        } finally {
            SharedInstance.getInstance().myFeedsCallForLatestData = false;
        }

        return feedsEnum;
    }

    /**
     * A non-throwing wrapper around getFeedsCommentsData. The runtime exceptions share one
     * EXCEPTION branch, and only HeadersNullException has its stack trace printed.
     */
    public Constants.FeedsEnum getFeedsCommentsInQueue(int feedId, int pageNo, int pageSize) {
        Constants.FeedsEnum feedsEnum;
        try {
            feedsEnum = getFeedsCommentsData(feedId, pageNo, pageSize);
        } catch (DataNullException ex) {
            feedsEnum = Constants.FeedsEnum.DATANULL;
        } catch (HeadersNullException ex) {
            feedsEnum = Constants.FeedsEnum.NO_HEADERS;
            ex.printStackTrace();
        } catch (NoNetConnectionException ex) {
            feedsEnum = Constants.FeedsEnum.NO_NET;
        } catch (ResourceAccessException | NumberFormatException | HttpMessageConversionException ex) {
            feedsEnum = Constants.FeedsEnum.EXCEPTION;
        }
        return feedsEnum;
    }

    /**
     * Forwards the same arguments as getFeedsComments and throws whatever the DB logic throws.
     */
    public Constants.FeedsEnum getFeedsCommentsData(int feedId, int pageNo, int pageSize) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException {
        return feedsDBLogic.updateFeedsCommentsToDB(dbManager, dataSource, feedValidations, feedId, pageNo, pageSize);
    }

}
