/*
 * Maps server responses for feeds, comments, favourites, media downloads, feed uploads and
 * facilities into Constants enums that callers act on. Most methods start from DATANULL. When the
 * payload carries no items, they translate the string status codes 901, 902 and 999 into
 * UNAUTHORIZED_ACCESS, SESSION_EXPIRED and UNKNOWN_SERVER_ERROR. Otherwise they store the payload
 * in the SharedInstance singleton before asking feedsLogic for the final enum. Other methods edit
 * lists already held in SharedInstance in place: favourite flags, media bitmaps or video paths,
 * and newly uploaded posts. feedsLogic must be set before any method that calls it.
 */
package com.telrevex.businessvalidations;

import android.graphics.Bitmap;

import com.telrevex.BusinessLogic.FeedsLogic;
import com.telrevex.models.Author;
import com.telrevex.models.Comment;
import com.telrevex.models.FNSFeeds;
import com.telrevex.models.Facilities;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FavoritesPost;
import com.telrevex.models.FeedFavouriteResponse;
import com.telrevex.models.FeedsComments;
import com.telrevex.models.Media;
import com.telrevex.models.MyFeeds;
import com.telrevex.models.MyPost;
import com.telrevex.models.Post;
import com.telrevex.models.PostMediaObject;
import com.telrevex.models.Status;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class FeedValidations
    {

	/**
	 * Computes the result for non-empty payloads after they have been stored in SharedInstance; it
	 * is set either by the context-bound subclass or through setFeedsLogic.
	 */
	@Bean
	FeedsLogic feedsLogic;
	


	/*
	 * ----------------------------------------------------------------------------------------------------
	 * 
	 * MYFEEDS - METHOD
	 * 
	 * ----------------------------------------------------------------------------------------------------
	 */	
	public Constants.FeedsEnum ValidateMyFeedsData(MyFeeds data)
	{

		// Stays DATANULL when data is null, or when an empty payload has a status other than 901,
		// 902 or 999, e.g. status "200" with no posts.
		Constants.FeedsEnum feedEnum = Constants.FeedsEnum.DATANULL;		
		FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: ValidateMyFeedsData_1");
		if(data != null)
		{
			FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: ValidateMyFeedsData_2");
			// Empty and null post lists are treated alike: only the status decides the result.
			// compareToIgnoreCase returning 0 acts as an equality test for these digit strings.
			if (data.getPosts() == null || data.getPosts().isEmpty()) {

				if (data.getStatus().compareToIgnoreCase(
						"901") == 0) {
					feedEnum = Constants.FeedsEnum.UNAUTHORIZED_ACCESS;
				} else if (data.getStatus().compareToIgnoreCase(
						"902") == 0) {
					feedEnum = Constants.FeedsEnum.SESSION_EXPIRED;
				} else if (data.getStatus().compareToIgnoreCase(
						"999") == 0) {
					feedEnum = Constants.FeedsEnum.UNKNOWN_SERVER_ERROR;
				}

			} else {				
				// receive data is not null, so update the master list in
				// SharedInstance
				// and Trigger business logic
				FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: ValidateMyFeedsData_3");

				if (data.getPosts().size() > 0) {
					

					// The payload and its page number are stored before updateMyFeedsMasterList
					// runs; that call takes no arguments, so the new posts reach it only through
					// SharedInstance.
					SharedInstance.getInstance().setListMyFeedsData(data);
					// Records this response's page number as the current page, replacing any
					// earlier value; ValidateFavoritesFeedsData writes the same field.
					SharedInstance.getInstance().setCurrentPageNo(data.getPgNo()); //Latest pageNumber						
					
					FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: ValidateMyFeedsData_4");
					feedEnum = feedsLogic.updateMyFeedsMasterList();
				}
			}
		}

		return feedEnum;
	}

	
	
	
	
	
	
	/********* FEEDS COMMENTS ***************************************************/
	
	/*
	 * ----------------------------------------------------------------------------------------------------
	 * 
	 * FEEDS COMMENTS - METHOD
	 * 
	 * ----------------------------------------------------------------------------------------------------
	 */	
	public Constants.FeedsEnum ValidateFeedsComment(FeedsComments data)
	{

		// Follows the same empty-versus-non-empty pattern as ValidateMyFeedsData, applied to the
		// comment list.
		Constants.FeedsEnum feedEnum = Constants.FeedsEnum.DATANULL;		
		FNSLogger.i(SharedInstance.getTag(), "Feeds Module - Comments ::  FeedValidations :::: receiveFeedCommentsEvent ValidateFeedsComment");
		if(data != null) {
			if (data.getComments() == null || data.getComments().isEmpty()) {

				if (data.getStatus().compareToIgnoreCase(
						"901") == 0) {
					feedEnum = Constants.FeedsEnum.UNAUTHORIZED_ACCESS;
				} else if (data.getStatus().compareToIgnoreCase(
						"902") == 0) {
					feedEnum = Constants.FeedsEnum.SESSION_EXPIRED;
				} else if (data.getStatus().compareToIgnoreCase(
						"999") == 0) {
					feedEnum = Constants.FeedsEnum.UNKNOWN_SERVER_ERROR;
				}

			} else {				
				// receive data is not null, so update the master list in
				// SharedInstance
				// and Trigger business logic


				
				SharedInstance.getInstance().setFeedsComments(data);

				// Comments are stored first, and then updateCommentsMasterList produces the
				// result; the logging below runs afterwards and does not change feedEnum.
				feedEnum = feedsLogic.updateCommentsMasterList();

				int feedCount = data.getComments().size();				
				FNSLogger.i(SharedInstance.getTag(),  "Feeds Module - Comments ::  FeedValidations :::: FeedEnum :: "+feedEnum+"FeedCount :: "+feedCount);
				
				
				List<Comment> lstComment = data.getComments();
				// Logs each comment's content for tracing only; feedEnum is already decided at
				// this point.
				for(Comment objComment : lstComment) {
					String value = objComment.getContent();
					
					FNSLogger.i(SharedInstance.getTag(), "\n Feeds Module - Comments ::  Comment Value :: "+value);
				}			
				
				
			}			
			
		}
 
		return feedEnum;
	}
	
	
	/*
	 * ----------------------------------------------------------------------------------------------------
	 * 
	 * FNSFEEDS - METHOD
	 * 
	 * ----------------------------------------------------------------------------------------------------
	 */
	public Constants.FeedsEnum ValidateFacilitiesFeedsData(FNSFeeds data) {
		FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogs :: ValidateFacilitiesFeedsData called");

		Constants.FeedsEnum feedEnum = Constants.FeedsEnum.DATANULL;

		if (data != null) {
			FNSLogger.i(SharedInstance.getTag(), "Refactor :: ValidateFacilitiesFeedsData :: feeds not null ");
			if (data.getPosts() == null || data.getPosts().isEmpty()) {

				if (data.getStatus().compareToIgnoreCase(
						"901") == 0) {
					feedEnum = Constants.FeedsEnum.UNAUTHORIZED_ACCESS;
				} else if (data.getStatus().compareToIgnoreCase("902") == 0) {
					feedEnum = Constants.FeedsEnum.SESSION_EXPIRED;
				} else if (data.getStatus().compareToIgnoreCase(
						"999") == 0) {
					feedEnum = Constants.FeedsEnum.UNKNOWN_SERVER_ERROR;
				}				
			} else {
				// receive data is not null, so update the master list in SharedInstance
				// and Trigger business logic
				FNSLogger.i(SharedInstance.getTag(), "Refactor :: ValidateFacilitiesFeedsData :: feeds contains posts Size :: "+data.getPosts().size());
				
				
				// Stores the payload as the list that ValidateFeedPostMediaData and
				// ValidateUploadFeedPost later read and modify; updateFNSFeedsMasterList then
				// decides the result.
				SharedInstance.getInstance().setListFeedsData(data);
				feedEnum = feedsLogic.updateFNSFeedsMasterList();
			}
		}

		FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogsFeeds :: ValidateFacilitiesFeedsData Exit :: feedEnum = "+feedEnum);

		return feedEnum;

	}
	
	
	/**
	 * Search variant. Its status handling matches ValidateFacilitiesFeedsData, but a non-empty
	 * result goes to a separate search slot in SharedInstance and is checked by
	 * checkForFNSFeedsSearchData, so setListFeedsData is not called here.
	 */
	public Constants.FeedsEnum ValidateFacilitiesFeedsSearchData(FNSFeeds data) {

		Constants.FeedsEnum feedEnum = Constants.FeedsEnum.DATANULL;

		if (data != null) {
			if (data.getPosts() == null || data.getPosts().isEmpty()) {

				if (data.getStatus().compareToIgnoreCase(
						"901") == 0) {
					feedEnum = Constants.FeedsEnum.UNAUTHORIZED_ACCESS;
				} else if (data.getStatus().compareToIgnoreCase("902") == 0) {
					feedEnum = Constants.FeedsEnum.SESSION_EXPIRED;
				} else if (data.getStatus().compareToIgnoreCase(
						"999") == 0) {
					feedEnum = Constants.FeedsEnum.UNKNOWN_SERVER_ERROR;
				}				
			} else {
				// receive data is not null, so update the master list in SharedInstance
				// and Trigger business logic
				SharedInstance.getInstance().setFeedsSearchListData(data);
				feedEnum = feedsLogic.checkForFNSFeedsSearchData();
			}
		}
		return feedEnum;
	}
	
	// Feeds comments post call
	public Constants.FeedsEnum ValidateFeedsCommentPost(Status data) {

		// Only reports the outcome of the post; no SharedInstance state is changed. "510" means
		// SUCCESS and "511" INVALID_REQUEST, while any unlisted code, e.g. "200", leaves DATANULL.
		Constants.FeedsEnum feedEnum = Constants.FeedsEnum.DATANULL;

		if (data != null) {				
				if (data.getStatus().compareToIgnoreCase(
						"510") == 0) {
					//success
					feedEnum = Constants.FeedsEnum.SUCCESS;
					
				}else if (data.getStatus().compareToIgnoreCase(
						"511") == 0) {
					feedEnum = Constants.FeedsEnum.INVALID_REQUEST;
					
				}else if (data.getStatus().compareToIgnoreCase("901") == 0) {
					feedEnum = Constants.FeedsEnum.UNAUTHORIZED_ACCESS;
				} else if (data.getStatus().compareToIgnoreCase("902") == 0) {
					feedEnum = Constants.FeedsEnum.SESSION_EXPIRED;
				} else if (data.getStatus().compareToIgnoreCase(
						"999") == 0) {
					feedEnum = Constants.FeedsEnum.UNKNOWN_SERVER_ERROR;
				}	
		}
		return feedEnum;
	}
	
	
	
	
	
	
	
	
	/*
	 * ----------------------------------------------------------------------------------------------------
	 * 
	 * MarkFavouriteFeed - METHOD
	 * 
	 * ----------------------------------------------------------------------------------------------------
	 *
	Param #1 --> Current API Response.
	Param #2 --> feedId
	Param #3 --> isFavorite
	Param #4 --> fragmentName
	 */
	public Constants.FavouriteFeedEnum ValidateMarkFavouriteFeedsData(
			FeedFavouriteResponse data, int feedId, boolean isFavorite, String fragment) {

		// Status codes are numeric here and compared with ==, which unboxes them, so getStatus()
		// is checked for null first.
		Constants.FavouriteFeedEnum favoriteFeedEnum = Constants.FavouriteFeedEnum.DATANULL;


		if (data != null && data.getStatus() != null) {

			// 520 and 521 both count as success. The favourite flag of the post with feedId, in
			// the list named by fragment, is set to isFavorite and SUCCESS is returned. This
			// happens even when fragment matches none of the three names or no post has that id.
			if (data.getStatus() == 520 || data.getStatus() == 521) {

				// fragment is matched case-insensitively, so "fnsfeeds" selects the same master
				// list as "FNSFeeds".
				if(fragment.equalsIgnoreCase("FNSFeeds")){
                    List<Post> feedList;

                    // Uses the FNSFeeds master list, not the list stored by
                    // ValidateFacilitiesFeedsData, so the flag change lands in the master copy.
                    FNSFeeds feed = SharedInstance.getInstance().getMasterlistFNSFeedsData();
                    feedList = feed.getPosts();

                    // An empty or missing list returns DATANULL at once rather than SUCCESS, even
                    // though the server accepted the change.
                    if (feedList == null || feedList.size() == 0) return favoriteFeedEnum;

                    for (int i = 0; i < feedList.size(); i++) {

                        int id = feedList.get(i).getId();

                        // The loop stops at the first matching id, so a later post with the same
                        // id keeps its old flag.
                        if (id == feedId) {

                            feedList.get(i).setFav(isFavorite);

                            break;
                        }
                    }
                }else if(fragment.equalsIgnoreCase("MyFeeds")){
                    List<MyPost> feedList;
                    MyFeeds myFeeds = SharedInstance.getInstance().getMasterlistMyFeedsData();

                    // Unlike the other two branches, a missing MyFeeds master list is tolerated:
                    // nothing is updated and the method still reports SUCCESS.
                    if(myFeeds != null) {
                        feedList = myFeeds.getPosts();

                        if (feedList == null || feedList.size() == 0) return favoriteFeedEnum;

                        for (int i = 0; i < feedList.size(); i++) {

                            int id = feedList.get(i).getId();

                            if (id == feedId) {

                                feedList.get(i).setFav(isFavorite);

                                break;
                            }
                        }
                    }
                }else if(fragment.equalsIgnoreCase("MyFavorite")){
                    List<FavoritesPost> favFeedsList;

                    FavoritesFeeds favFeed = SharedInstance.getInstance().getMasterlistFavFeeds();
                    favFeedsList = favFeed.getPosts();

                    if (favFeedsList == null || favFeedsList.size() == 0) return favoriteFeedEnum;

                    for (int i = 0; i < favFeedsList.size(); i++) {

                        int id = favFeedsList.get(i).getId();

                        if (id == feedId) {

                            favFeedsList.get(i).setFav(isFavorite);

                            break;
                        }
                    }
                }
				favoriteFeedEnum = Constants.FavouriteFeedEnum.SUCCESS;

			} else {
				// Any other code, e.g. 404, ends as UNKNOWN_SERVER_ERROR, the same as 999.
				if (data.getStatus() == 902)
					favoriteFeedEnum = Constants.FavouriteFeedEnum.SESSION_EXPIRED;
				else if (data.getStatus() == 901)
					favoriteFeedEnum = Constants.FavouriteFeedEnum.UNAUTHORIZED_ACCESS;
				else if (data.getStatus() == 999)
					favoriteFeedEnum = Constants.FavouriteFeedEnum.UNKNOWN_SERVER_ERROR;
				else
					favoriteFeedEnum = Constants.FavouriteFeedEnum.UNKNOWN_SERVER_ERROR;
			}
		}

		return favoriteFeedEnum;
	}

	// End of Mark Favorite


	
	
	/*
	 * ----------------------------------------------------------------------------------------------------
	 * 
	 * FeedPostMedia - METHOD
	 * 			 
	 * ----------------------------------------------------------------------------------------------------
	 */
	
	public Constants.FeedPostMediaEnum ValidateFeedPostMediaData(Bitmap data, int feedId, int MediaId) {

		// Attaches a downloaded bitmap to a media entry of the post with feedId in the list stored
		// by ValidateFacilitiesFeedsData. It works on that list, not on the FNSFeeds master list.
		Constants.FeedPostMediaEnum feedPostMediaEnum = Constants.FeedPostMediaEnum.DATANULL;

		if (data != null) {

            FNSFeeds feed = SharedInstance.getInstance().getListFeedsData();

            if(feed != null){

                //Fetching here.
                List<Post> postList = feed.getPosts();
                // Scans posts in order and stops after the first post whose id equals feedId,
                // whether or not a media entry was updated.
                for(int i=0 ; i < postList.size(); i++){

                    int fetchedFeedId = postList.get(i).getId();

                    if(fetchedFeedId == feedId){

                        // media ids are not compared; only the first media matches a MediaId of 0
                        int mediaID;
                        List<Media> mediaList = postList.get(i).getMedias();
                        for(int j=0; j < mediaList.size(); j++){

                            mediaID = 0;

                            if(mediaID == MediaId){

                                postList.get(i).getMedias().get(j).setBitmapImage(data);
                                break;
                            }
                        }
                        break;
                    }
                }

			    // Returns SUCCESS whenever the stored feed exists, even if no post had feedId. A
			    // null stored feed leaves DATANULL, and a null bitmap gives UNKNOWN_SERVER_ERROR.
			    feedPostMediaEnum = Constants.FeedPostMediaEnum.SUCCESS;
            }

		}
		else
        {
			feedPostMediaEnum = Constants.FeedPostMediaEnum.UNKNOWN_SERVER_ERROR;
		}

		return feedPostMediaEnum;
	}// end of ValidateFeedPostMedia (Bitmap "data", int feedId, int MediaId)
	
	
	
	/**
	 * File overload: it does the same lookup as the bitmap version but records the file's absolute
	 * path as the media's video path.
	 */
	public Constants.FeedPostMediaEnum ValidateFeedPostMediaData(File data, int feedId, int MediaId) {

		Constants.FeedPostMediaEnum feedPostMediaEnum = Constants.FeedPostMediaEnum.DATANULL;
		
		if (data != null) {
			
			FNSFeeds feed = SharedInstance.getInstance().getListFeedsData();
			
			//Fetching here.
			List<Post> postList = feed.getPosts();
			for(int i=0 ; i < postList.size(); i++){
				
				int id = postList.get(i).getId();
				
				if(id == feedId){
					
					// media ids are not compared; only the first media matches a MediaId of 0
					int mediaID;
					List<Media> mediaList = postList.get(i).getMedias();
					for(int j=0; j < mediaList.size(); j++){					
						
						mediaID = 0;
						
						
						if(mediaID == MediaId){

                            postList.get(i).getMedias().get(j).setVideoFilePath(data.getAbsolutePath());
							break;
						}
					}				
					break;
				}
			}

			
            // Reported for any non-null file, whether or not a post or media entry matched.
            feedPostMediaEnum = Constants.FeedPostMediaEnum.SUCCESS;
			
		}
		else
        {
            feedPostMediaEnum = Constants.FeedPostMediaEnum.UNKNOWN_SERVER_ERROR;
		}
		
		return feedPostMediaEnum;
	}
	
	
	
	/*
	 * ----------------------------------------------------------------------------------------------------
	 * 
	 * MyFavouriteFeeds - METHOD
	 * 			 
	 * ----------------------------------------------------------------------------------------------------
	 */
	
	
	public Constants.FeedsEnum ValidateFavoritesFeedsData(FavoritesFeeds data){
		
		// Here the status is consulted only when posts is null. An empty but non-null list returns
		// DATANULL right away, e.g. status "902" with an empty post list gives DATANULL, not
		// SESSION_EXPIRED.
		Constants.FeedsEnum feedEnum = Constants.FeedsEnum.DATANULL;
		
		if (data != null) 
		{
			if (data.getPosts() != null)
			{
				if(data.getPosts().size() <= 0)
				{
					// This early return skips the final log line.
					return feedEnum;
				}
				else
				{
					SharedInstance.getInstance().setListMyFavoritesFeedsData(data);
					// Shares the current page field with ValidateMyFeedsData; whichever of the two
					// ran last decides its value.
					SharedInstance.getInstance().setCurrentPageNo(data.getPgNo()); //Latest pageNumber			
					feedEnum = feedsLogic.updateFavoriteFeedsMasterList();								
				}
			}
			else if (data.getStatus().compareToIgnoreCase("901") == 0) {
				feedEnum = Constants.FeedsEnum.UNAUTHORIZED_ACCESS;
			} else if (data.getStatus().compareToIgnoreCase("902") == 0) {
				feedEnum = Constants.FeedsEnum.SESSION_EXPIRED;
			} else if (data.getStatus().compareToIgnoreCase("999") == 0) {
				feedEnum = Constants.FeedsEnum.UNKNOWN_SERVER_ERROR;
			}
			
		}
		
		
		FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: ValidateFavoritesFeedsData() feedsEnum - "+ feedEnum);
		
		return feedEnum;
		
	}
	
	
	
	/* --------------------------------------------------------------------------------------------------
	 * 
	 * PostFeeds - UploadFeeds - METHOD
	 * 			 
	 * ----------------------------------------------------------------------------------------------------

	 * */

	public Constants.PostFeedEnum ValidateUploadFeedPost(Status data, String strFeedContent, Bitmap selectedMediaBitmap, String strVideoFileName, ArrayList<PostMediaObject> selectedMediaURIList)
	{
		
		// On status "500" a local copy of the uploaded post is appended to the stored feed list.
		// Other codes only choose the enum, and null data or an unlisted code leaves DATANULL.
		Constants.PostFeedEnum feedsEnum = Constants.PostFeedEnum.DATANULL;
		
		
		
		if(data == null)
		{
			
		}
		else
		{
			if(data.getStatus().compareToIgnoreCase("500") == 0)
			{
				//success				
				feedsEnum = Constants.PostFeedEnum.SUCCESS;
				
				//Store data in SharedInstance
				
				FNSFeeds feeds = SharedInstance.getInstance().getListFeedsData();
				
				// When no feed list is stored, the upload still reports SUCCESS but nothing is
				// appended.
				if(feeds != null){
					
					List<Post> postList = feeds.getPosts();
					
					//Creating new object here.
					Post post = new Post();
					 
					// The post is built from the caller's own values: the content, the logged-in
					// user's first name as author and the current timestamp. No id is assigned
					// here.
					post.setContent(strFeedContent);
					
					Author auth = new Author();
					auth.setName(SharedInstance.getInstance().getLoginDetails().getFirstName());
					post.setAuthor(auth);
					
					
					
					post.setPostedOn(Utilities.getCurrentTimeStamp());
					
					
					ArrayList<Media> mediaList = new ArrayList<Media>();
	
					// An image and a video can both be given, producing two media entries in that
					// order; with neither, the post gets an empty media list.
					if(selectedMediaBitmap != null)
					{
						Media media = new Media();
						media.setMediaType("image");
						media.setBitmapImage(selectedMediaBitmap);
						mediaList.add(media);
					}
					
					if(strVideoFileName != null)
					{
						Media media = new Media();
						media.setMediaType("video.mp4");
						media.setVideoFilePath(strVideoFileName);
						mediaList.add(media);
					}
					
					//setting this medias on post object.
					post.setMedias(mediaList);
					
					//adding this post  object to feeds post list.
					postList.add(post);
					
					feeds.setPosts(postList);
					
				}
								
			}
			else if(data.getStatus().compareToIgnoreCase("401") == 0)
			{
				// "401" maps to INVALID_REQUEST, and "440" as well as "902" both map to
				// SESSION_EXPIRED.
				feedsEnum = Constants.PostFeedEnum.INVALID_REQUEST;
			}
			else if(data.getStatus().compareToIgnoreCase("901") == 0)
			{
				//Unauthorised access			 
				
				feedsEnum = Constants.PostFeedEnum.UNAUTHORIZED_ACCESS;
			}
			else if(data.getStatus().compareToIgnoreCase("902") == 0)
			{
				//Session Expired				 
				feedsEnum = Constants.PostFeedEnum.SESSION_EXPIRED;
			}
            else if(data.getStatus().compareToIgnoreCase("440") == 0)
            {
                //Session Expired
                feedsEnum = Constants.PostFeedEnum.SESSION_EXPIRED;
            }
            else if(data.getStatus().compareToIgnoreCase("999") == 0)
			{
				//Unknown Server Error				 
				feedsEnum = Constants.PostFeedEnum.UNKNOWN_SERVER_ERROR;
			}
		}
		
		return feedsEnum;
	}
	
	
	

	/*
	 * ----------------------------------------------------------------------------------------------------
	 * 
	 * Facilities - METHOD
	 * 
	 * ----------------------------------------------------------------------------------------------------
	 */

	public Constants.FacilitiesEnum ValidateFacilities(Facilities data) 
	{

		// Unlike the feed methods, a non-empty facilities list is stored and reported as SUCCESS
		// directly, without feedsLogic. An empty one falls back to the shared 901/902/999 mapping.
		Constants.FacilitiesEnum facilitiesEnum = Constants.FacilitiesEnum.DATANULL;

		if (data == null) {
		} 
		else 
		{
			if (data.getFacilities() == null || data.getFacilities().isEmpty()) 
			{

				if (data.getStatus().compareToIgnoreCase("901") == 0) {
					facilitiesEnum = Constants.FacilitiesEnum.UNAUTHORIZED_ACCESS;
				} else if (data.getStatus().compareToIgnoreCase("902") == 0) {
					facilitiesEnum = Constants.FacilitiesEnum.SESSION_EXPIRED;
				} else if (data.getStatus().compareToIgnoreCase("999") == 0) {
					facilitiesEnum = Constants.FacilitiesEnum.UNKNOWN_SERVER_ERROR;
				}

			} 
			else 
			{
				SharedInstance.getInstance().setListFacilities(data);
				
				facilitiesEnum = Constants.FacilitiesEnum.SUCCESS;
			}
		}
		
		return facilitiesEnum;
	}
	
	
	
	
	/*
	 * Setters And Getters
	 */

	public FeedsLogic getFeedsLogic() {
		return feedsLogic;
	}

	/**
	 * Replaces the collaborator used by every method that delegates to feedsLogic; calls made
	 * afterwards use the new instance.
	 */
	public void setFeedsLogic(FeedsLogic feedsLogic) {
		this.feedsLogic = feedsLogic;
	}
	
	


}
