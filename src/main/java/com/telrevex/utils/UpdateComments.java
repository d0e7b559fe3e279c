/*
 * Keeps a feed's comment count in step after a comment is added. One method writes count+1 to the
 * database, and another sets count+1 on the matching post in each of three shared in-memory lists.
 * A third method reads the current count from the main feed list only. Both update methods take
 * the count the caller last knew and store that value plus one. Calling either twice with the same
 * input therefore sets the same value again rather than adding two.
 */
package com.telrevex.utils;

import com.telrevex.database.OrmLiteDBManager;

import java.sql.SQLException;

import org.androidannotations.annotations.EBean;

@EBean
public class UpdateComments {

	/**
	 * Database failures of either SQLException type are logged through FNSLogger and not rethrown,
	 * so the method returns normally either way.
	 */
	public  void updateCommentCounttoDB(OrmLiteDBManager ormLiteDBManager, int feedId, int commentCount) {
        // For example, a feed passed in with 4 comments is stored as 5.
        int newCommentCount = commentCount+1;
		try {
            ormLiteDBManager.updateCommentCount(feedId,newCommentCount);
        } catch (android.database.SQLException e) {
            FNSLogger.d(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            FNSLogger.d(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();
        }
	}
	
	public  void updateCommentCountToSharedInstanceList(int feedId, int commentCount){
		
		//Update the Master FNSfeed data
		if(SharedInstance.getInstance().getMasterlistFNSFeedsData() != null && SharedInstance.getInstance().getMasterlistFNSFeedsData().getPosts() != null){
			// The post is looked up once to test it and again to set the count; a feedId absent
			// from this list leaves the list untouched.
			if(Utilities.getPostObjectFromList(SharedInstance.getInstance().getMasterlistFNSFeedsData().getPosts(), feedId) != null && SharedInstance.getInstance().getMasterlistFNSFeedsData().getPosts().size() > 0){
				Utilities.getPostObjectFromList(SharedInstance.getInstance().getMasterlistFNSFeedsData().getPosts(), feedId).setCommentCount(commentCount+1);
			}
		}
		//update Master MYFeed data
		if(SharedInstance.getInstance().getMasterlistMyFeedsData() != null && SharedInstance.getInstance().getMasterlistMyFeedsData().getPosts() != null){
			// The same step for the MyFeeds list, using its own lookup helper, so a post present
			// in several lists gets the same new count in each.
			if(Utilities.getMyPostObjectFromList(SharedInstance.getInstance().getMasterlistMyFeedsData().getPosts(), feedId) != null && SharedInstance.getInstance().getMasterlistMyFeedsData().getPosts().size() > 0){
				Utilities.getMyPostObjectFromList(SharedInstance.getInstance().getMasterlistMyFeedsData().getPosts(), feedId).setCommentCount(commentCount+1);
			}
		}
		
		//update Master FAVFeed data
		if(SharedInstance.getInstance().getMasterlistFavFeeds()!= null && SharedInstance.getInstance().getMasterlistFavFeeds().getPosts() != null) {
			// The favourites list is handled the same way; a null list or posts collection skips
			// only this list.
			if(Utilities.getFavPostObjectFromList(SharedInstance.getInstance().getMasterlistFavFeeds().getPosts() ,feedId) != null&& SharedInstance.getInstance().getMasterlistFavFeeds().getPosts().size() > 0){
					Utilities.getFavPostObjectFromList(SharedInstance.getInstance().getMasterlistFavFeeds().getPosts() ,feedId).setCommentCount(commentCount+1);
				}
			}
		
		}
	
	
	/**
	 * Only the main feed list is consulted. It returns 0 when that list or its posts are null or
	 * the feedId is not found, so 0 does not tell a missing post from one with no comments.
	 */
	public  int getCommentCountFromSharedInstanceList(int feedId){
		int commentCount = 0;
		
		//Get the Master FNSfeed data
		if(SharedInstance.getInstance().getMasterlistFNSFeedsData() != null && SharedInstance.getInstance().getMasterlistFNSFeedsData().getPosts() != null){
			if(Utilities.getPostObjectFromList(SharedInstance.getInstance().getMasterlistFNSFeedsData().getPosts(), feedId) != null && SharedInstance.getInstance().getMasterlistFNSFeedsData().getPosts().size() > 0){
				 commentCount = Utilities.getPostObjectFromList(SharedInstance.getInstance().getMasterlistFNSFeedsData().getPosts(), feedId).getCommentCount();
			}
		}
		return commentCount;
	}
}
