package com.telrevex.database;

import android.util.Log;

import com.telrevex.application.FNSApplication;
import com.telrevex.models.Author;
import com.telrevex.models.Comment;
import com.telrevex.models.FNSFacility;
import com.telrevex.models.FNSFeeds;
import com.telrevex.models.FNSProgram;
import com.telrevex.models.FNSProgramsData;
import com.telrevex.models.FavoritesAuthor;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FavoritesMedia;
import com.telrevex.models.FavoritesPost;
import com.telrevex.models.FeedsComments;
import com.telrevex.models.Media;
import com.telrevex.models.Messages.Conversation;
import com.telrevex.models.Messages.DeletedMessage;
import com.telrevex.models.Messages.Members;
import com.telrevex.models.Messages.Message;
import com.telrevex.models.Messages.MessageConversations;
import com.telrevex.models.Messages.MessageMedia;
import com.telrevex.models.Messages.MessageUsers;
import com.telrevex.models.Messages.Messages;
import com.telrevex.models.Messages.PostedBy;
import com.telrevex.models.Messages.Users;
import com.telrevex.models.MyAuthor;
import com.telrevex.models.MyFacility;
import com.telrevex.models.MyFeeds;
import com.telrevex.models.MyMedia;
import com.telrevex.models.MyPost;
import com.telrevex.models.MyProgram;
import com.telrevex.models.MyProgramsData;
import com.telrevex.models.NotificationToken;
import com.telrevex.models.Post;
import com.telrevex.models.Role;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.androidannotations.annotations.EBean;

@EBean
public class OrmLiteDBManager {

	DBHelper dbHelper = DBHelper.getInstance(FNSApplication.getInstance().getApplicationContext());

	/**
	 * mark this post as favorite, by inserting in the local database
	 *
	 * @param favoritesFeeds
	 *            - The Post to be mark as favorite
	 */
	public synchronized void addFavoriteFeedsPosts(FavoritesFeeds favoritesFeeds) throws SQLException, android.database.SQLException {
		if (null != favoritesFeeds) {
			//fav feeds
			dbHelper.getFavFeedsRuntimeExceptionDao().createOrUpdate(favoritesFeeds);
			List<FavoritesPost> allPosts = favoritesFeeds.getPosts();
			//fav posts
			for (FavoritesPost post : allPosts) {
				post.setFavoritesFeeds(favoritesFeeds);
				dbHelper.getFavPostRuntimeExceptionDao().createOrUpdate(post);
				FavoritesAuthor author = post.getAuthor();
				//fav author
				dbHelper.getFavAuthorRuntimeExceptionDao().createOrUpdate(author);
				//fav medias
				List<FavoritesMedia> medias = post.getMedias();
				for (FavoritesMedia media : medias) {
					media.setFavPosts(post);
					dbHelper.getFavMediaRuntimeExceptionDao().createOrUpdate(media);
				}
			}
		}
	}


	/**
	 * return the list of favorites posts, previously added to local db
	 *
	 * @return list of favorite posts, null if no posts available
	 */
	public synchronized List<FavoritesPost> getAllFavoritePosts() {
		List<FavoritesPost> favPosts = null;
		try {
			//fav posts
			favPosts = dbHelper.getFavPostRuntimeExceptionDao().queryForAll();
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}
		return favPosts;

	}



	/**
	 * return the list of favorites feeds, previously added to local db
	 *
	 * @return list of favorite feeds, null if the query fails
	 */
	public synchronized List<FavoritesFeeds> getAllFavoriteFeeds() {
		List<FavoritesFeeds> favFeeds = null;
		try {
			//fav feeds
			favFeeds = dbHelper.getFavFeedsRuntimeExceptionDao().queryForAll();
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}
		return favFeeds;

	}


	/**
	 * return the list of favorites medias, previously added to local db
	 *
	 * @return list of favorite medias, null if the query fails
	 */
	public synchronized List<FavoritesMedia> getAllFavoriteMedia() {
		List<FavoritesMedia> favmedia = null;
		try {
			//fav medias
			favmedia = dbHelper.getFavMediaRuntimeExceptionDao().queryForAll();
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}
		return favmedia;

	}
	/**
	 * delete the favorite post from DB, having id same as of postId
	 *
	 * @param postId
	 *            - for getting the Post from DB
	 */
	public synchronized void deleteFavoritePost(Integer postId) throws SQLException, android.database.SQLException {
		if (postId != null) {
			//fav post
			FavoritesPost favoritesPost = dbHelper.getFavPostRuntimeExceptionDao().queryForId(postId);
			if (favoritesPost != null) {
				//fav medias
				dbHelper.getFavMediaRuntimeExceptionDao().delete(favoritesPost.getForeignMedia());
				//fav authors
				dbHelper.getFavAuthorRuntimeExceptionDao().delete(favoritesPost.getAuthor());
				//fav post
				dbHelper.getFavPostRuntimeExceptionDao().delete(favoritesPost);

			}
		}
	}



	/**
	 * batch delete all the favorite posts from db, having id same as of list of posts
	 *
	 * @param favoritesPost
	 *            - list of posts to be deleted from db
	 */
	public synchronized void deleteAllFavoritePosts(List<FavoritesPost> favoritesPost) {
		try {

			List<FavoritesMedia> allMedia = null ;
			FavoritesAuthor author = null;

			for (FavoritesPost post : favoritesPost) {
					 allMedia = (List<FavoritesMedia>) post.getForeignMedia();//fav medias
					author = post.getAuthor();//fav authors
				dbHelper.getFavMediaRuntimeExceptionDao().delete(allMedia);
				dbHelper.getFavAuthorRuntimeExceptionDao().delete(author);
			}
				dbHelper.getFavPostRuntimeExceptionDao().delete(favoritesPost);//fav post
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}

	}



	/**
	 * method to add posts for feed to db.
	 * @param fnsFeeds -- fns Feeds by getFeeds Api
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */

	public synchronized void addFNSFeedsPosts(FNSFeeds fnsFeeds) throws SQLException, android.database.SQLException {

		if (null != fnsFeeds) {
			//fns feeds
			dbHelper.getFeedsRuntimeExceptionDao().createOrUpdate(fnsFeeds);
			List<Post> allPosts = fnsFeeds.getPosts();
			//posts of fnsFeeds
			for (Post post : allPosts) {
				post.setFnsFeeds(fnsFeeds);
				Author author = post.getAuthor();//fns, author
                if(author != null) {
                    post.setAuthor(author);
                    dbHelper.getAuthorRuntimeExceptionDao().createOrUpdate(author);
                }
				//media of posts
				List<Media> medias = post.getMedias();
				for (Media media : medias) {
                    if(media != null) {
                        media.setPosts(post);
                        dbHelper.getMediaRuntimeExceptionDao().createOrUpdate(media);
                    }
				}
				dbHelper.getPostRuntimeExceptionDao().createOrUpdate(post);
			}
		}
	}

	/**
	 * returns all posts of fns feeds from db
	 *
	 * @return list of posts, null if the query fails
	 */
	public synchronized List<Post> getAllFNSPosts() {

		List<Post> posts = null;

		try {
			//posts of fns, feeds
			posts = dbHelper.getPostRuntimeExceptionDao().queryForAll();

		} catch (android.database.SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return posts;
	}


	/**
	 * deletes a post having same postId , from db
	 *
	 * @param postId
	 */
	public synchronized void deletePost(Integer postId) {
		try {
			//posts for fns feeds
			Post post = dbHelper.getPostRuntimeExceptionDao().queryForId(postId);
			if (post != null) {
				//delete media of the post
				dbHelper.getMediaRuntimeExceptionDao().delete(post.getForeignMedia());
				//delete author of the post
				dbHelper.getAuthorRuntimeExceptionDao().delete(post.getAuthor());
				//delete the post of fns,feeds
				dbHelper.getPostRuntimeExceptionDao().deleteById(postId);
			}
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * return a single post for a post Id
	 *
	 * @param postId -- id for  which post is need
	 * @return A Post with : id= postId
	 */
	public synchronized Post getPost(Integer postId) {
		Post post = null;

		try {
			//posts for fns
			post = dbHelper.getPostRuntimeExceptionDao().queryForId(postId);
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}

		return post;
	}
	/**
	 * store the posts of MyFeeds, by inserting in the local database
	 *
	 * @param myFeeds
	 *            - The feeds whose posts are stored
	 */
	public synchronized void addMyFeedsPosts(MyFeeds myFeeds) throws SQLException, android.database.SQLException {
		if (null != myFeeds) {
			//my feeds
			dbHelper.getMyFeedsRuntimeExceptionDao().createOrUpdate(myFeeds);
			List<MyPost> allPosts = myFeeds.getPosts();
			//my posts
			for (MyPost post : allPosts) {
				post.setMyFeeds(myFeeds);
				dbHelper.getMyPostRuntimeExceptionDao().createOrUpdate(post);
				MyAuthor author = post.getAuthor();
				dbHelper.getMyAuthorRuntimeExceptionDao().createOrUpdate(author);
				//my medias
				List<MyMedia> medias = post.getMedias();
				for (MyMedia media : medias) {
					media.setMyPosts(post);
					dbHelper.getMyMediaRuntimeExceptionDao().createOrUpdate(media);
				}
			}
		}
	}

	/**
	 * return ther list of my feeds posts
	 *
	 * @return list of my posts, null if the query fails
	 */
	public synchronized List<MyPost> getAllMyPosts() {
		List<MyPost> posts = null;
		try {
			//my posts
			posts = dbHelper.getMyPostRuntimeExceptionDao().queryForAll();
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}
		return posts;
	}
	/**
	 * deletes a post having same postId from db
	 *
	 * @param postId
	 */
	public synchronized void deleteMyPost(Integer postId) {
		try {
			MyPost post = dbHelper.getMyPostRuntimeExceptionDao().queryForId(postId);
			if (post != null) {
				dbHelper.getMyMediaRuntimeExceptionDao().delete(
						post.getMyForeignMedia());
				dbHelper.getMyAuthorRuntimeExceptionDao().delete(post.getAuthor());
				dbHelper.getMyPostRuntimeExceptionDao().deleteById(postId);
			}
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Add comments of a feed to db.
	 * @param feedsComments FeedsComments
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */

	public synchronized void addFeedsCommentsToDb(FeedsComments feedsComments)
			throws SQLException, android.database.SQLException {
		if(null != feedsComments){

			dbHelper.getFeedsCommentsRuntimeExceptionDao().createOrUpdate(feedsComments);
			List<Comment> commentList = feedsComments.getComments();
			//comments
			for(Comment comment : commentList){
				comment.setFeedsComments(feedsComments);
				dbHelper.getCommentRuntimeExceptionDao().createOrUpdate(comment);
				Author author = comment.getAuthor();
				dbHelper.getAuthorRuntimeExceptionDao().createOrUpdate(author);
			}
		}
	}
	/**
	 * In DB there can be multiple feedsComments having  different fnsFeedsId/postId, get the comments for feedId
	 * @param feedId String
	 * @return list of comments, null if feedId is null or empty
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */

	public synchronized List<Comment> getAllCommentsForFeed(String feedId)
			throws SQLException, android.database.SQLException {
		List<Comment> commentList = null;

		if (null != feedId && !feedId.isEmpty()) {

			QueryBuilder<Comment, Integer> queryBuilder = dbHelper.getCommentRuntimeExceptionDao().queryBuilder();
			//comments
			queryBuilder.where().eq("feedsComments_id", feedId);
			PreparedQuery<Comment> preparedQuery = queryBuilder.prepare();
			commentList = dbHelper.getCommentRuntimeExceptionDao().query(preparedQuery);
		}
		return commentList;
	}
	/**
	 * update the commentsCount for the post ,not the comments.
	 * **/

	public synchronized void updateCommentCount(int postId,int commentCount)
			throws android.database.SQLException, SQLException {

		UpdateBuilder<Post, Integer> updateBuilderFNSFeeds =dbHelper.getPostRuntimeExceptionDao().updateBuilder();
		UpdateBuilder<MyPost,Integer> updateBuilderMyFeeds = dbHelper.getMyPostRuntimeExceptionDao().updateBuilder();
		UpdateBuilder<FavoritesPost,Integer> updateBuilderFavFeeds = dbHelper.getFavPostRuntimeExceptionDao().updateBuilder();

		// update the value of your field(s)
		// posts for fns
		updateBuilderFNSFeeds.where().eq("id", postId);
		updateBuilderFNSFeeds.updateColumnValue("commentsCount",commentCount);
		updateBuilderFNSFeeds.update();
		// update the value of your field(s)
		// posts for my feeds
		updateBuilderMyFeeds.where().eq("id", postId);
		updateBuilderMyFeeds.updateColumnValue("commentsCount",commentCount);
		updateBuilderMyFeeds.update();
		// update the value of your field(s)
		// posts for favorites
		updateBuilderFavFeeds.where().eq("id", postId);
		updateBuilderFavFeeds.updateColumnValue("commentsCount",commentCount);
		updateBuilderFavFeeds.update();
	}

	/**
	 * method to add messageConversations to db.
	 * @param messageConversations
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized void addMessageConversations(
			MessageConversations messageConversations)
			throws SQLException, android.database.SQLException {
		FNSLogger.i(SharedInstance.getTag(), "addMessageConversations() called."+((messageConversations != null && messageConversations.getConversations() != null) ? messageConversations.getConversations().size() : 0));
		if(null != messageConversations){
			//conversations
			    dbHelper.getMessageConversationseRuntimeExceptionDao().createOrUpdate(messageConversations);
			    List<Conversation> allConversations = messageConversations.getConversations();

			for(Conversation conversation : allConversations){
				conversation.setMessageConversations(messageConversations);
				PostedBy postedBy = conversation.getPostedBy(); //posted by in conversation
                if(postedBy != null) {
                    conversation.setPostedBy(postedBy);
                    Role role = postedBy.getRole();//role of posted by in conversation
                    if(role != null) {
                        postedBy.setRole(role);
                        dbHelper.getRoleRuntimeExceptionDao().createOrUpdate(role);
                    }
                    dbHelper.getPostedByRuntimeExceptionDao().createOrUpdate(postedBy);
                }
				dbHelper.getConversationRuntimeExceptionDao().createOrUpdate(conversation);
			}
		}
	}

	/**
	 * method to update single message after getting response from server.
	 * @param message
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized void updateSingleMessageToDB(Message message)
			throws SQLException,android.database.SQLException {
		if(null != message){
			MessageMedia messageMedia = message.getMedia();
            if(messageMedia != null) {
                message.setMedia(messageMedia);
                dbHelper.getMessageMediaRuntimeExceptionDao().createOrUpdate(messageMedia);
            }

			PostedBy postedBy = message.getPostedBy();
            if(postedBy != null) {
                Role role = postedBy.getRole();
                if(role != null) {
                    postedBy.setRole(role);
                    dbHelper.getRoleRuntimeExceptionDao().createOrUpdate(role);
                }
                message.setPostedBy(postedBy);
                dbHelper.getPostedByRuntimeExceptionDao().createOrUpdate(postedBy);
            }
			dbHelper.getMessageRuntimeExceptionDao().createOrUpdate(message);
		}
	}

	public synchronized void markReadStatusFalseForConv(String convId) throws android.database.SQLException, SQLException {
		UpdateBuilder<Message, Integer> updateBuilder = dbHelper.getMessageRuntimeExceptionDao().updateBuilder();

		if(null != convId && !convId.isEmpty()){
			// update the value of your field(s)
			// messages of the conversation convId
			updateBuilder.where().eq("conversationId",convId);
			updateBuilder.updateColumnValue("isRead",false);
			updateBuilder.update();

		}
	}
	/**
	 * method to add Conversation to db.
	 * @param conversation
	 */
	public synchronized void addConversations(Conversation conversation)
			throws SQLException, android.database.SQLException {

		if(null != conversation){
			//conversations
			//posted by
			PostedBy postedBy = conversation.getPostedBy();
            if(postedBy != null) {
                conversation.setPostedBy(postedBy);
                Role role = postedBy.getRole();
                if(role != null) {
                    postedBy.setRole(role);
                    dbHelper.getRoleRuntimeExceptionDao().createOrUpdate(role);
                }
                dbHelper.getPostedByRuntimeExceptionDao().createOrUpdate(postedBy);
            }
			List<Members> membersList = conversation.getMembersList(); //members list
            for(Members members : membersList)
            {
                members.setConversation(conversation);
                dbHelper.getMembersRuntimeExceptionDao().createOrUpdate(members);
            }
			dbHelper.getConversationRuntimeExceptionDao().createOrUpdate(conversation);
		}
	}

	/**
	 * method is used to delete all members from db.
	 * @param members
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */

	public synchronized void deleteAllMembers(List<Members> members)
			throws SQLException, android.database.SQLException {

		if(null != members){
			//members
			dbHelper.getMembersRuntimeExceptionDao().delete(members);
		}
	}

	/**
	 * method is to get All Members from db.
	 * @return
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized List<Members> getAllMembers()
			throws SQLException, android.database.SQLException {
		//members
		List<Members> queryForAll = dbHelper.getMembersRuntimeExceptionDao().queryForAll();
		return queryForAll;

	}

	/**
	 * method is used to get all conversations from db.
	 * @return
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized List<Conversation> getAllConversations()
			throws SQLException, android.database.SQLException {
		//conversations
		List<Conversation> conversationList = dbHelper.getConversationRuntimeExceptionDao().queryForAll();
		if(null == conversationList || conversationList.isEmpty()){
			conversationList = null;
		}
		return conversationList;
	}


	/**
	 * method is used to delete all conversations from db.
	 * @param conversationsList
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized void deleteAllConversations(
			List<Conversation> conversationsList)
			throws SQLException, android.database.SQLException {

		if(null != conversationsList){
			//conversations
			dbHelper.getConversationRuntimeExceptionDao().delete(conversationsList);
		}
	}
	/**
	 * add messages to db, skipping those already marked deleted
	 * @param messages
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */

	public synchronized void addMessages(Messages messages)
			throws SQLException, android.database.SQLException {

		// One writer of messages at a time across the jobs' own managers (see addMessagesWithBatch).
		synchronized (OrmLiteDBManager.class) {
		if(null != messages){
			//messages
			dbHelper.getMessagesRuntimeExceptionDao().createOrUpdate(messages);
			List<Message> allMessages = messages.getMessages();
			for(Message message : allMessages){
				//messages already marked deleted in db are not added again
				if(!isMessageDeleted(message.getId())) {
					message.setMessages(messages);

					MessageMedia messageMedia = message.getMedia();//media of message
                    if(messageMedia != null) {
                        message.setMedia(messageMedia);
                        dbHelper.getMessageMediaRuntimeExceptionDao().createOrUpdate(messageMedia);
                    }

					PostedBy postedBy = message.getPostedBy();//posted by in message
                    if(postedBy != null) {
                        Role role = postedBy.getRole();
                        if(role != null) {
                            postedBy.setRole(role);
                            dbHelper.getRoleRuntimeExceptionDao().createOrUpdate(role);
                        }
                        message.setPostedBy(postedBy);
                        dbHelper.getPostedByRuntimeExceptionDao().createOrUpdate(postedBy);
                    }
					dbHelper.getMessageRuntimeExceptionDao().createOrUpdate(message);
				}
			}
		}
		}
	}
	/**
	 * method is to get All Message of all the conversations
	 * @return List of Messages
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */

	public synchronized List<Message> getAllMessage() throws SQLException,
			android.database.SQLException {
		List<Message> listTemp = null;

		//messages
		try {
			FNSLogger.i(SharedInstance.getTag(), "Start DB getAll Messages");
            listTemp = dbHelper.getMessageRuntimeExceptionDao()
					.queryForAll();
			FNSLogger.i(SharedInstance.getTag(), "Exit DB getAll Messages"+listTemp.size());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listTemp;
	}

	/**
	 * method to get messages for a Conversation with id = conversationId
	 * @param conversationId
	 * @return
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized List<Message> getMessageForConversationId(String conversationId)
			throws SQLException, android.database.SQLException {
		List<Message> messageList = null;
		if(!conversationId.isEmpty()){
			//messages
			QueryBuilder<Message, Integer> queryBuilder =dbHelper.getMessageRuntimeExceptionDao()
					.queryBuilder(); // query builder to get all messages for a conversation
			queryBuilder.where().eq("conversationId", conversationId); // specify the value of field
			// against which we can retrive result from db
			PreparedQuery<Message> preparedQuery = queryBuilder.prepare();
			messageList = dbHelper.getMessageRuntimeExceptionDao().query(preparedQuery);
		}
		return messageList;
	}
	/**
	 * add the posted=false msg into our database
	 * @param message
	 */
	public synchronized void addUnPostedMsgToDB(Message message) throws SQLException, android.database.SQLException
	{
		if(null != message)
		{
			dbHelper.getMessageRuntimeExceptionDao().createOrUpdate(message);
		}
	}

	/**
	 * get the list of unsuccessful posted messages from the database
	 * @return list of unsuccessful posted ,message
	 */

	public synchronized List<Message> getUnPostedMsg() throws SQLException, android.database.SQLException {

		QueryBuilder<Message, Integer> queryBuilder = dbHelper.getMessageRuntimeExceptionDao()
				.queryBuilder();
		Where<Message, Integer> where = queryBuilder.where();
		where.eq("isPosted", false);
		// build our prepared query for later
		PreparedQuery<Message> preparedQuery = queryBuilder.prepare();

		return dbHelper.getMessageRuntimeExceptionDao()
				.query(preparedQuery);
	}

	/**
	 * delete messages that are  marked deleted as true
	 */
	public synchronized void deleteMessagesFromDB() throws SQLException, android.database.SQLException {
		QueryBuilder<Message, Integer> queryBuilder = dbHelper.getMessageRuntimeExceptionDao().queryBuilder();
		Where<Message, Integer> where = queryBuilder.where();
		where.eq("isDeleted", true);
		// build our prepared query for later
		PreparedQuery<Message> preparedQuery = queryBuilder.prepare();
		List<Message> toBeDeleted = dbHelper.getMessageRuntimeExceptionDao().query(preparedQuery);
		for(Message message : toBeDeleted)
		{
			 dbHelper.getPostedByRuntimeExceptionDao().delete(message.getPostedBy());
			 dbHelper.getMessageMediaRuntimeExceptionDao().delete(message.getMedia());
		}
		dbHelper.getMessageRuntimeExceptionDao().delete(toBeDeleted);
	}

	/**
	 * to delete single message from db after getting it removed from server data base
	 * @param msgId
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */

	public synchronized void deleteSingleMessageFromDB(String msgId) throws SQLException, android.database.SQLException {
		QueryBuilder<Message, Integer> queryBuilder = dbHelper.getMessageRuntimeExceptionDao().queryBuilder();
		// specify the query
		queryBuilder.where().eq("id", msgId);
		// build our prepared query for later
		PreparedQuery<Message> preparedQuery = queryBuilder.prepare();
		List<Message> toBeDeleted = dbHelper.getMessageRuntimeExceptionDao().query(preparedQuery);
		for(Message message : toBeDeleted)
		{
			dbHelper.getPostedByRuntimeExceptionDao().delete(message.getPostedBy());
			dbHelper.getMessageMediaRuntimeExceptionDao().delete(message.getMedia());
		}
		dbHelper.getMessageRuntimeExceptionDao().delete(toBeDeleted);
	}

	/**
	 * method to mark msg as unposted in db whose response is unsuccessful from server.
	 * @param messageId
	 */
	public synchronized void markMsgAsUnPostedInDB(String messageId) throws SQLException, android.database.SQLException {
		UpdateBuilder<Message, Integer> updateBuilder = dbHelper.getMessageRuntimeExceptionDao().updateBuilder();
		updateBuilder.where().eq("id",messageId);
		updateBuilder.updateColumnValue("isPosted",false);
		updateBuilder.update();
	}

	/**
	 *  method to mark message as failed in database
	 * @param messageId
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized void markMsgAsUploadFailed(String messageId) throws SQLException, android.database.SQLException {
		UpdateBuilder<Message, Integer> updateBuilder = dbHelper.getMessageRuntimeExceptionDao().updateBuilder();
		updateBuilder.where().eq("id",messageId);
		updateBuilder.updateColumnValue("isUploadFailed",true);
		updateBuilder.update();

	}
	/**
	 * method tomark msg as posted in database after getting success response from server
	 * @param messageId
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized void markMsgAsPostedInDB(String messageId) throws SQLException, android.database.SQLException {
		UpdateBuilder<Message, Integer> updateBuilder = dbHelper.getMessageRuntimeExceptionDao().updateBuilder();
		updateBuilder.where().eq("id",messageId);
		updateBuilder.updateColumnValue("isPosted",true);
		updateBuilder.update();
	}

	/** mark as deleted in batch*/
	public synchronized void markMsgAsDeletedInDB(List<String> msgIDs) throws SQLException, android.database.SQLException {
		UpdateBuilder<Message, Integer> updateBuilder = dbHelper.getMessageRuntimeExceptionDao().updateBuilder();
		for(int i=0;i<msgIDs.size();i++)
		{
			updateBuilder.where().eq("id",msgIDs.get(i));
			updateBuilder.updateColumnValue("isDeleted",true);
			updateBuilder.update();
		}
	}

	/** mark as deleted in batch*/
	public synchronized void markConversationAsDeletedInDB(List<String> conversationIds) throws SQLException, android.database.SQLException {
		UpdateBuilder<Conversation, Integer> updateBuilder = dbHelper.getConversationRuntimeExceptionDao().updateBuilder();
		FNSLogger.i(SharedInstance.getTag(),"conversationIds size "+conversationIds.size());
		for(int i=0;i<conversationIds.size();i++)
		{
			updateBuilder.where().eq("id",conversationIds.get(i));
			updateBuilder.updateColumnValue("isDeleted",true);
			updateBuilder.update();
		}
	}

	/** mark a single conversation as deleted for add recipients*/
	public synchronized void markConversationAsDeletedInDBForAddRecipents(String conversationId) throws SQLException, android.database.SQLException {
		Log.i("before_deleted..",conversationId);
		UpdateBuilder<Conversation, Integer> updateBuilder = dbHelper.getConversationRuntimeExceptionDao().updateBuilder();
		updateBuilder.where().eq("id",conversationId);
		updateBuilder.updateColumnValue("isAddRecipientsDeleted",true);
		updateBuilder.update();
	}

	public synchronized void markSingleMsgAsDeletedInDB(String msgID) throws SQLException, android.database.SQLException {
		UpdateBuilder<Message, Integer> updateBuilder = dbHelper.getMessageRuntimeExceptionDao().updateBuilder();
		updateBuilder.where().eq("id",msgID);
		updateBuilder.updateColumnValue("isDeleted",true);
		updateBuilder.update();
	}

	/**
	 * method to restore deleted conversation
	 * @param convId
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */

	public synchronized void restoreDeleteConversation(String convId) throws SQLException, android.database.SQLException {
		UpdateBuilder<Conversation, Integer> updateBuilder = dbHelper.getConversationRuntimeExceptionDao().updateBuilder();
		updateBuilder.where().eq("id",convId);
		updateBuilder.updateColumnValue("isDeleted",false);
		updateBuilder.update();
	}
	/** delete the message for a specific msgId*/
	public synchronized int deleteMsgFromDB(String msgId) throws SQLException, android.database.SQLException {
		DeleteBuilder<Message, Integer> deleteBuilder = dbHelper.getMessageRuntimeExceptionDao().deleteBuilder();
// delete the message where id has msgId
		deleteBuilder.where().eq("id", msgId);
		int count = deleteBuilder.delete();
		return count;
	}

	/**
	 * method to get the members of a group conversation
	 * @param conversationId
	 * @return
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized List<Members> getMembersForGroup(String conversationId) throws SQLException, android.database.SQLException {


					//members
		QueryBuilder<Members, Integer> queryBuilder =dbHelper.getMembersRuntimeExceptionDao()
					.queryBuilder(); // query builder to get all members for a conversation
			queryBuilder.where().eq("conversation_id", conversationId); // specify the value of field
			// against which we can retrive result from db
			PreparedQuery<Members> preparedQuery = queryBuilder.prepare();
			return dbHelper.getMembersRuntimeExceptionDao().query(preparedQuery);

	}

	/**
	 * method to add messageUsers received from server to DB
	 * @param messageUsers
	 */
	public synchronized void addMessageUsersToDB(MessageUsers messageUsers)
	{

		if(null != messageUsers){
			//messageUsers
			dbHelper.getMessageUsersRuntimeExceptionDao().createOrUpdate(messageUsers);
			List<Users> allUsers = messageUsers.getUsers();

			for(Users user : allUsers){
				user.setUsers(messageUsers);
				dbHelper.getUsersRuntimeExceptionDao().createOrUpdate(user);
				Role role = user.getRole(); //role of the user
				dbHelper.getRoleRuntimeExceptionDao().createOrUpdate(role);
			}
		}
	}

	/**
	 * get all users from db
	 * @return
	 */
	public synchronized List<Users> getMessageUsers(){
		List<Users> favPosts = dbHelper.getUsersRuntimeExceptionDao().queryForAll();
		return favPosts;
	}

	/**
	 * get the time stamp of the first message row from DB
	 * @return
	 * @throws android.database.SQLException
	 * @throws SQLException
	 */
	public synchronized String getLastTimeStamp()  throws android.database.SQLException,SQLException {
		//messages
		QueryBuilder<Message, Integer> builder = dbHelper.getMessageRuntimeExceptionDao().queryBuilder();
		PreparedQuery<Message> preparedQuery = builder.prepare();

		List<Message> messageList = dbHelper.getMessageRuntimeExceptionDao().query(preparedQuery);
		return (messageList != null && !messageList.isEmpty()) ? messageList.get(0).getPostedOn() : "";
	}
	/**
	 * get the time stamp of the last message row from DB
	 * @return
	 * @throws android.database.SQLException
	 * @throws SQLException
	 */
	public synchronized String getFirstTimeStamp() throws android.database.SQLException,SQLException {

		//messages
		QueryBuilder<Message, Integer> builder = dbHelper.getMessageRuntimeExceptionDao().queryBuilder();
		PreparedQuery<Message> preparedQuery = builder.prepare();
		List<Message> lastTimeStamp = dbHelper.getMessageRuntimeExceptionDao().query(preparedQuery);
		String firstTimeStamp = "";
		if(lastTimeStamp != null && lastTimeStamp.size() > 0){
			firstTimeStamp = lastTimeStamp.get(lastTimeStamp.size() - 1).getPostedOn();
		}
		return firstTimeStamp;
	}
	/**
	 * util method to update old message id to new message id only for that message which has old message id
	 * @param oldMessageId
	 * @param newMessageId
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized void updatePostMessageId(String oldMessageId, String newMessageId)
			throws SQLException, android.database.SQLException {
		//messages
		UpdateBuilder<Message, Integer> updateBuilder = dbHelper.getMessageRuntimeExceptionDao().updateBuilder();
		updateBuilder.where().eq("id",oldMessageId);
		updateBuilder.updateColumnValue("id",newMessageId);
		updateBuilder.update();
	}

	/**
	 * util method to move messages from old conversation id to new conversation id
	 * @param oldConversationId
	 * @param newConversationId
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized void updatePostMessageConversationId(String oldConversationId, String newConversationId)
			throws SQLException, android.database.SQLException {
		//messages
		UpdateBuilder<Message, Integer> updateBuilder = dbHelper.getMessageRuntimeExceptionDao().updateBuilder();
		updateBuilder.where().eq("conversationId",oldConversationId);
		updateBuilder.updateColumnValue("conversationId",newConversationId);
		updateBuilder.update();
	}

	/**
	 * get the type of the conversation with id = conversationId
	 * @param conversationId
	 * @return the type, or "" when no conversation with that id is stored
	 * @throws android.database.SQLException
	 * @throws SQLException
	 */
	public synchronized String getConversationType(String conversationId)throws android.database.SQLException,SQLException {
		//conversations
		QueryBuilder<Conversation, Integer> builder = dbHelper.getConversationRuntimeExceptionDao().queryBuilder();
		builder.where().eq("id", conversationId); //specify the query
		PreparedQuery<Conversation> preparedQuery = builder.prepare();
		List<Conversation> conversationList = dbHelper.getConversationRuntimeExceptionDao().query(preparedQuery);
		return (conversationList != null && !conversationList.isEmpty()) ? conversationList.get(0).getType() : "";
	}
/**
	 * delete all the messages of a conversation with id= conversationId
	 * @param conversationId
	 * @throws android.database.SQLException
	 * @throws SQLException
	 */

	public synchronized void deleteMessagesForConversation(String conversationId)throws android.database.SQLException,SQLException {
		//messages
		List<Message> messageList = getMessageForConversationId(conversationId);
		FNSLogger.i(SharedInstance.getTag(), "Before delete"+messageList.size());
		for (Message message : messageList)
		{
			if(message.getMedia() != null)
			dbHelper.getMessageMediaRuntimeExceptionDao().delete(message.getMedia());

            if(message.getPostedBy() != null)
			dbHelper.getPostedByRuntimeExceptionDao().delete(message.getPostedBy());
		}
		dbHelper.getMessageRuntimeExceptionDao().delete(messageList);
		List<Message> aftermessageList = getMessageForConversationId(conversationId);
		FNSLogger.i(SharedInstance.getTag(), "After delete"+aftermessageList.size());


	}

	/**
	 * mark the read status for a batch of Messages
	 * @param msgIds
	 * @throws android.database.SQLException
	 * @throws SQLException
	 */
    public synchronized void markReadStatusForMsgs(List<String> msgIds)throws android.database.SQLException,SQLException {
        //messages
        UpdateBuilder<Message, Integer> updateBuilder = dbHelper.getMessageRuntimeExceptionDao().updateBuilder();

        if (!msgIds.isEmpty()) {

            for (int i = 0; i < msgIds.size(); i++) {
                // update the value of your field(s)
                // message for a specific id
                updateBuilder.where().eq("id", msgIds.get(i));
                updateBuilder.updateColumnValue("isRead", true);
                updateBuilder.update();
            }
        }
    }

    /**
	 * mark the read status for a Conversations
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
    public synchronized void markReadStatusForConversations(List<String> conversationIds)throws android.database.SQLException,SQLException{

        UpdateBuilder<Conversation, Integer> updateBuilder = dbHelper.getConversationRuntimeExceptionDao().updateBuilder();

        if (!conversationIds.isEmpty()) {

            for (int i = 0; i < conversationIds.size(); i++) {
                // update the value of your field(s)
                // a specific conversation
                updateBuilder.where().eq("id", conversationIds.get(i));
                updateBuilder.updateColumnValue("isRead", true);
                updateBuilder.update();
            }
        }
    }

	/**
	 * method to change the messages conversations read status to true/false with respect to coversationId in db
	 * @param conversationId
	 * @param status
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized void changeMessageConversationStatus(String conversationId,boolean status) throws android.database.SQLException,SQLException {
		UpdateBuilder<Conversation, Integer> updateBuilderCon = dbHelper.getConversationRuntimeExceptionDao().updateBuilder();
		// update the value of your field(s)
		updateBuilderCon.where().eq("id",conversationId);
		updateBuilderCon.updateColumnValue("isRead",status);
		updateBuilderCon.update();
	}

	/**
	 * method to mark a conversation and its messages as read.
	 * @param conversationId
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized void markReadMsgsForConversation(String conversationId) throws android.database.SQLException,SQLException {
		//conv
		UpdateBuilder<Conversation, Integer> updateBuilderCon = dbHelper.getConversationRuntimeExceptionDao().updateBuilder();
		// update the value of your field(s)
		updateBuilderCon.where().eq("id",conversationId);
		updateBuilderCon.updateColumnValue("isRead",true);
		updateBuilderCon.update();

		List<Message> msgList = getMessageForConversationId(conversationId);
		if(null != msgList && !msgList.isEmpty()) {
			UpdateBuilder<Message, Integer> updateBuilderMsg = dbHelper.getMessageRuntimeExceptionDao().updateBuilder();
			for (int i = 0; i < msgList.size(); i++) {
				// update the value of your field(s)
				updateBuilderMsg.where().eq("id",msgList.get(i).getId());
				updateBuilderMsg.updateColumnValue("isRead",true);
				updateBuilderMsg.update();
			}
		}
	}

	/**
	 *  this will mark read status to false for the conversations of the given messages.
	 * @param newMsgList
	 * @throws android.database.SQLException
	 * @throws SQLException
	 */
	public synchronized void markConversationsUnread(List<Message> newMsgList)throws android.database.SQLException,SQLException {

		List<String> conversationIDs = new ArrayList<>();
		if(null != newMsgList && !newMsgList.isEmpty())
		{
			for(int i = 0;i<newMsgList.size();i++)
			{
				if(conversationIDs.contains(newMsgList.get(i).getConversationId()) == false)
				{
					conversationIDs.add(newMsgList.get(i).getConversationId());
				}
			}
		}

		UpdateBuilder<Conversation, Integer> updateBuilder = dbHelper.getConversationRuntimeExceptionDao().updateBuilder();

		if(!conversationIDs.isEmpty()) {
			for (int i = 0; i < conversationIDs.size(); i++) {
				// update the value of your field(s)
				// a specific conversation
				updateBuilder.where().eq("id", conversationIDs.get(i));
				updateBuilder.updateColumnExpression("isRead", "isRead = true");
				updateBuilder.updateColumnValue("isRead", false);
				updateBuilder.update();
			}
		}
	}

	/**
	 * method to get the list of read conversations from db
	 * @return
	 * @throws android.database.SQLException
	 * @throws SQLException
	 */
	public synchronized List<Conversation> getReadConversationList() throws android.database.SQLException,SQLException {
		//conversations
		QueryBuilder<Conversation, Integer> builder = dbHelper.getConversationRuntimeExceptionDao().queryBuilder();
		builder.where().eq("isRead", true);
		PreparedQuery<Conversation> preparedQuery = builder.prepare();
		List<Conversation> readConversationList =dbHelper.getConversationRuntimeExceptionDao().query(preparedQuery);
		return readConversationList;
	}

	/**
	 * method to get the list of deleted conversations from db
	 * @return
	 * @throws android.database.SQLException
	 * @throws SQLException
	 */
	public synchronized List<Conversation> getDeletedConversationList() throws android.database.SQLException,SQLException {
		//conversations
		QueryBuilder<Conversation, Integer> builder = dbHelper.getConversationRuntimeExceptionDao().queryBuilder();
		builder.where().eq("isDeleted", true);
		PreparedQuery<Conversation> preparedQuery = builder.prepare();
		List<Conversation> deletedConversationList =dbHelper.getConversationRuntimeExceptionDao().query(preparedQuery);
		return deletedConversationList;
	}

	/**
	 * method to get the list of disabled conversations from db
	 * @return
	 * @throws android.database.SQLException
	 * @throws SQLException
	 */
	public synchronized List<Conversation> getDisabledConversationList() throws android.database.SQLException,SQLException {
		//conversations
		QueryBuilder<Conversation, Integer> builder = dbHelper.getConversationRuntimeExceptionDao().queryBuilder();
		builder.where().eq("isDisabled", true);
		PreparedQuery<Conversation> preparedQuery = builder.prepare();
		List<Conversation> disabledConversationList =dbHelper.getConversationRuntimeExceptionDao().query(preparedQuery);
		return disabledConversationList;
	}

	/**
	 * method to get the list of conversations that are not deleted from db
	 * @return
	 * @throws android.database.SQLException
	 * @throws SQLException
	 */
	public synchronized  List<Conversation> getConversationListExceptDeleted() throws android.database.SQLException,SQLException {

		//conversations
		QueryBuilder<Conversation, Integer> builder = dbHelper.getConversationRuntimeExceptionDao().queryBuilder();
		builder.where().eq("isDeleted", false);
		PreparedQuery<Conversation> preparedQuery = builder.prepare();
		List<Conversation> ConversationListExeptDeleted =dbHelper.getConversationRuntimeExceptionDao().query(preparedQuery);
		return ConversationListExeptDeleted;

	}
/**
 * method to get the conversationlist from db except that which is deleted by user after clicking add recipients buuton.
 */
	public synchronized  List<Conversation> getConversationListExceptDeletedForAddRecipients() throws android.database.SQLException,SQLException {

		//conversations
		QueryBuilder<Conversation, Integer> builder = dbHelper.getConversationRuntimeExceptionDao().queryBuilder();
		builder.where().eq("isAddRecipientsDeleted", false);
		PreparedQuery<Conversation> preparedQuery = builder.prepare();
		List<Conversation> ConversationListExeptDeleted =dbHelper.getConversationRuntimeExceptionDao().query(preparedQuery);
		return ConversationListExeptDeleted;

	}
	public DBHelper getDbHelper() {
		return dbHelper;
	}

	public void setDbHelper(DBHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	/**
	 * method to get the ids for the conversations that has read status true
	 * @return
	 * @throws android.database.SQLException
	 * @throws SQLException
	 */
	public synchronized List<String> getIdsForReadConversations() throws android.database.SQLException,SQLException {

		List<String> conversationIds = new ArrayList<>();

		//conversations
		QueryBuilder<Conversation, Integer> builder = dbHelper.getConversationRuntimeExceptionDao().queryBuilder();
		builder.where().eq("isRead", true);
		PreparedQuery<Conversation> preparedQuery = builder.prepare();
		List<Conversation> readConversationList =dbHelper.getConversationRuntimeExceptionDao().query(preparedQuery);

		for(int i = 0;i<readConversationList.size();i++)
		{
			conversationIds.add(readConversationList.get(i).getId());
		}
		return conversationIds;
	}

	/**
	 * method to mark conversations as disabled for which user are removed from them.
	 * @param conversationIds
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized void markConversationsAsDisabled(List<String> conversationIds)throws android.database.SQLException,SQLException {
        //conversations
        UpdateBuilder<Conversation, Integer> updateBuilder = dbHelper.getConversationRuntimeExceptionDao().updateBuilder();
        if(!conversationIds.isEmpty()) {
            for (int i = 0; i < conversationIds.size(); i++) {
                // update the value of your field(s)
                // a specific conversation
                updateBuilder.where().eq("id", conversationIds.get(i));
                updateBuilder.updateColumnValue("isDisabled", true);
                updateBuilder.update();
            }
        }
	}

	/**
	 * method to check whether user is removed from group or not
	 * @param conversationId
	 * @return
	 * @throws android.database.SQLException
	 * @throws SQLException
	 */
	public synchronized boolean isRemovedFromGroup(String conversationId) throws android.database.SQLException,SQLException {
		//conversations
		QueryBuilder<Conversation, Integer> builder = dbHelper.getConversationRuntimeExceptionDao().queryBuilder();
		builder.where().eq("id", conversationId) .and().eq("isDisabled",true);
		PreparedQuery<Conversation> preparedQuery = builder.prepare();
		List<Conversation> DisabledConversationList =dbHelper.getConversationRuntimeExceptionDao().query(preparedQuery);
		if(null == DisabledConversationList || DisabledConversationList.size() != 0) {
			return true;
		}
        return false;
	}


	/**
	 * method to mark a specific conversation for conversationId as isDisabled true in db that user are removed from them.
	 * @param conversationId
	 * @param isDisable
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized void markAsRemovedFromGroupInDB(String conversationId,boolean isDisable)throws android.database.SQLException,SQLException{
		UpdateBuilder<Conversation, Integer> updateBuilder = dbHelper.getConversationRuntimeExceptionDao().updateBuilder();

		if(!conversationId.isEmpty()){
			// a specific conversation
			updateBuilder.where().eq("id",conversationId);
			updateBuilder.updateColumnValue("isDisabled",isDisable);
			updateBuilder.update();
		}
	}

	/**
	 * method to check whether message is deleted or not
	 * @param msgId
	 * @return
	 * @throws android.database.SQLException
	 * @throws SQLException
	 */
	public synchronized boolean isMessageDeleted(String msgId) throws android.database.SQLException,SQLException {
		//messages
		QueryBuilder<Message, Integer> builder = dbHelper.getMessageRuntimeExceptionDao().queryBuilder();
		builder.where().eq("id", msgId) .and().eq("isDeleted",true);
		PreparedQuery<Message> preparedQuery = builder.prepare();
		List<Message> DeletedMsgList =dbHelper.getMessageRuntimeExceptionDao().query(preparedQuery);
		if(null == DeletedMsgList || !DeletedMsgList.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * method to check whether conversation id of message is present in converation table or not
	 * if not then dont create that message with tht conversation id.
	 * @param msgConvIds
	 * @return
	 * @throws android.database.SQLException
	 * @throws SQLException
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public synchronized boolean checkConvIdInConvTable(List<String> msgConvIds)throws android.database.SQLException,SQLException,ArrayIndexOutOfBoundsException {

		List<Conversation> convList  =dbHelper.getConversationRuntimeExceptionDao().queryForAll();
		List<String> convIds = new ArrayList<>();
		List<String> deletedConv = new ArrayList<>();
		boolean doesntContain = false;
		for(Conversation conversation : convList)
		{
			convIds.add(conversation.getId());
			if(conversation.isDeleted() == true)
			{
				deletedConv.add(conversation.getId());
			}
		}
		for(int i=0;i<msgConvIds.size();i++)
		{
			if(convIds.contains(msgConvIds.get(i)) == false ||(deletedConv.contains(msgConvIds.get(i)) == true)) { //if doesnt contain
				doesntContain = true;
				break;
			}
		}
		return doesntContain;
	}

	public synchronized boolean checkConvIdInConvTable(String msgConvId)throws android.database.SQLException,SQLException{

		QueryBuilder<Conversation, Integer> builder = dbHelper.getConversationRuntimeExceptionDao().queryBuilder();
		builder.where().eq("id", msgConvId); //specify the query

		PreparedQuery<Conversation> preparedQuery = builder.prepare();
		List<Conversation> conversationList = dbHelper.getConversationRuntimeExceptionDao().query(preparedQuery);

		if(null == conversationList || !conversationList.isEmpty()) {
			return true;
		}
		return false;
	}

	public synchronized Conversation getConvFromConvTable(String msgConvId)throws android.database.SQLException,SQLException{
		//conversations
		QueryBuilder<Conversation, Integer> builder = dbHelper.getConversationRuntimeExceptionDao().queryBuilder();
		builder.where().eq("id", msgConvId); //specify the query
		PreparedQuery<Conversation> preparedQuery = builder.prepare();
		List<Conversation> conversationList =dbHelper.getConversationRuntimeExceptionDao().query(preparedQuery);
		if(null != conversationList && ! conversationList.isEmpty() && conversationList.get(0) != null)
		{
			return conversationList.get(0);
		}
		return null;
	}

	/**
	 * method to store deleted msgid in Deletedmessages table
	 * @param deletedMessage
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized void remarkDeletedMsgIdInDB(DeletedMessage deletedMessage) throws SQLException,android.database.SQLException{
		if (deletedMessage != null) {

			dbHelper.getDeletedMessageRuntimeExceptionDao().createOrUpdate(deletedMessage);
		}

	}
	/**
	 * method to get deleted remarked msgIds
	 * @return
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized List<String> getDeletedMsgId() throws SQLException,android.database.SQLException{

		List<String> deletedMessagesId = new ArrayList<>() ;
		List<DeletedMessage> deletedMessages = dbHelper.getDeletedMessageRuntimeExceptionDao().queryForAll();

		for(DeletedMessage deletedMessage: deletedMessages)
		{	deletedMessagesId.add(deletedMessage.getDeletedMsgId());
		}
		if(null != deletedMessagesId && !deletedMessagesId.isEmpty())
		{
		}
		return deletedMessagesId;
	}

	public synchronized void deleteConversation(Conversation conversation)
			throws SQLException, android.database.SQLException {

		if(null != conversation){
			//conversations
			dbHelper.getConversationRuntimeExceptionDao().delete(conversation);
		}
	}
	/**
	 * method to store notification token in db
	 */
	public synchronized void addNotificationToken(NotificationToken notificationToken)
			throws SQLException, android.database.SQLException {

		if(null != notificationToken){
			//notification token
			dbHelper.getNotificationTokenRuntimeExceptionDao().createOrUpdate(notificationToken);
		}
	}
	/**
	 * method to get notification tokens from db.
	 * @return
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized List<NotificationToken> getNotificationsFromDb()
			throws SQLException, android.database.SQLException {

		//notification token
		return dbHelper.getNotificationTokenRuntimeExceptionDao().queryForAll();

	}

	public synchronized void updateGroupNameInDB(String convId, String groupName) throws android.database.SQLException,SQLException {
		//conversations
		UpdateBuilder<Conversation, Integer> updateBuilder = dbHelper.getConversationRuntimeExceptionDao().updateBuilder();

		if(!convId.isEmpty() && !groupName.isEmpty()){
			// a specific conversation
			updateBuilder.where().eq("id",convId);
			updateBuilder.updateColumnValue("name",groupName);
			updateBuilder.update();
		}
	}

	public synchronized List<Conversation> getAddRecipientDeletedConvList() throws android.database.SQLException,SQLException {
		//conversations
		QueryBuilder<Conversation, Integer> builder = dbHelper.getConversationRuntimeExceptionDao().queryBuilder();
		builder.where().eq("isAddRecipientsDeleted", true);
		PreparedQuery<Conversation> preparedQuery = builder.prepare();
		List<Conversation> addRecipientConversationList =dbHelper.getConversationRuntimeExceptionDao().query(preparedQuery);
		return addRecipientConversationList;
	}

	/**
	 * method to add message from server to db after batching
	 * @param messages
	 * @throws SQLException
	 * @throws android.database.SQLException
	 */
	public synchronized void addMessagesWithBatch(final Messages messages)
			throws SQLException, android.database.SQLException {
		// The batch holds the connection while it takes the DAOs' locks; a parallel job's writer
		// holding a DAO lock while it waits for the connection would deadlock with it.
		synchronized (OrmLiteDBManager.class) {
		if(null != messages){
			//messages
			dbHelper.getMessagesRuntimeExceptionDao().createOrUpdate(messages);
			final List<Message> allMessages = messages.getMessages();
			Callable<Void> callable = new Callable<Void>() {
				public Void call() throws Exception {
					//messages
					for(Message message : allMessages){
						if(!isMessageDeleted(message.getId())) {

							message.setMessages(messages);
							MessageMedia messageMedia = message.getMedia();
							if(messageMedia != null) {
								message.setMedia(messageMedia);
								dbHelper.getMessageMediaRuntimeExceptionDao().createOrUpdate(messageMedia);
							}

							PostedBy postedBy = message.getPostedBy();
							if(postedBy != null) {
								Role role = postedBy.getRole();
								if(role != null) {
									postedBy.setRole(role);
									dbHelper.getRoleRuntimeExceptionDao().createOrUpdate(role);
								}
								message.setPostedBy(postedBy);

								dbHelper.getPostedByRuntimeExceptionDao().createOrUpdate(postedBy);
							}
							dbHelper.getMessageRuntimeExceptionDao().createOrUpdate(message);
						}
					}
					return null;
				}
			};
			dbHelper.getMessageRuntimeExceptionDao().callBatchTasks(callable);

		}
		}
	}

	/**
	 * Convert myProgramData Model for whole programs response from server to
	 * database.
	 *
	 * @param programsData
	 *            myProgramData Model.
	 */
	public synchronized void addMyProgramsToDb(MyProgramsData programsData)
			throws SQLException, android.database.SQLException {
		if (programsData != null) {

			dbHelper.getMyProgramsDataRuntimeExceptionDao().createOrUpdate(
					programsData);
			List<MyFacility> facilityList = programsData.getFacility();
			if (facilityList != null && !facilityList.isEmpty()) {

				// store each facility
				for (final MyFacility facility : facilityList) {
					facility.setMyProgramsData(programsData);
					dbHelper.getMyFacilityRuntimeExceptionDao()
							.createOrUpdate(facility);
					Callable<Void> callable = new Callable<Void>() {
						public Void call() throws Exception {
							// store the programs of the facility
							List<MyProgram> programList = facility.getPrograms();
							if (programList != null && !programList.isEmpty()) {
								for (MyProgram program : programList) {
									program.setFacility(facility);
									// coach
									dbHelper.getMyCoachRuntimeExceptionDao()
											.createOrUpdate(
													program.getMyCoach());
									dbHelper.getMyProgramRuntimeExceptionDao()
											.createOrUpdate(program);

								}
							}
							return null;
						}
					};
					dbHelper.getMyFacilityRuntimeExceptionDao().callBatchTasks(
							callable);
				}
			}
		}
	}

	/**
	 * Convert fns Program Data Model for whole programs response from server to
	 * database.
	 *
	 * @param programsData
	 *            FNSProgramsData Model.
	 */
	public synchronized void addFNSProgramsToDb(FNSProgramsData programsData)
			throws SQLException, android.database.SQLException {
		if (programsData != null) {

			dbHelper.getFNSProgramsDataRuntimeExceptionDao().createOrUpdate(
					programsData);
			List<FNSFacility> facilityList = programsData.getFacility();
			if (facilityList != null && !facilityList.isEmpty()) {

				// store each facility
				for (final FNSFacility facility : facilityList) {
					facility.setFNSProgramsData(programsData);
					dbHelper.getFNSFacilityRuntimeExceptionDao().createOrUpdate(
							facility);
					Callable<Void> callable = new Callable<Void>() {
						public Void call() throws Exception {
							// store the programs of the facility
							List<FNSProgram> programList = facility
									.getPrograms();
							if (programList != null && !programList.isEmpty()) {
								for (FNSProgram program : programList) {
									program.setFacility(facility);
									// Coach
									dbHelper.getFNSCoachRuntimeExceptionDao()
											.createOrUpdate(
													program.getFNSCoach());
									dbHelper.getFNSProgramRuntimeExceptionDao()
											.createOrUpdate(program);

								}
							}
							return null;
						}
					};
					dbHelper.getFNSFacilityRuntimeExceptionDao()
							.callBatchTasks(callable);
				}
			}
		}
	}

	/**
	 * This MyProgramsDatareturns the whole my-programs at once from db.
	 * 
	 * @return MyProgramsData Model.
	 */
	public synchronized MyProgramsData getMyProgramsDataFromDb()
			throws android.database.SQLException, SQLException {
		MyProgramsData myProgramsData = null;

		List<MyFacility> myFacilityList = new ArrayList<MyFacility>();
		List<MyProgramsData> myProgramsDataList = new ArrayList<MyProgramsData>();
		List<MyProgram> myProgramList = new ArrayList<MyProgram>();

		myProgramsDataList = dbHelper.getMyProgramsDataRuntimeExceptionDao()
				.queryForAll();
		if (myProgramsDataList != null && !myProgramsDataList.isEmpty()) {

			myProgramsData = myProgramsDataList.get(0);

			myFacilityList = dbHelper.getMyFacilityRuntimeExceptionDao()
					.queryForAll();

			if (myFacilityList != null) {
				for (MyFacility myFacility : myFacilityList) {
					myProgramList = dbHelper.getMyProgramRuntimeExceptionDao()
							.queryForEq("myFacility_id", myFacility.getId());
					myFacility.setPrograms(myProgramList);
				}
				myProgramsData.setFacility(myFacilityList);
			}
		}

		return myProgramsData;
	}

	/**
	 * This FNSProgramsData returns the whole fns programs at once from db.
	 * 
	 * @return FNSProgramsData Model.
	 */
	public synchronized FNSProgramsData getFNSProgramsDataFromDb()
			throws android.database.SQLException, SQLException {
		FNSProgramsData fnsProgramsData = null;

		List<FNSFacility> fnsFacilityList = new ArrayList<FNSFacility>();
		List<FNSProgramsData> fnsProgramsDataList = new ArrayList<FNSProgramsData>();
		List<FNSProgram> fnsProgramList = new ArrayList<FNSProgram>();

		fnsProgramsDataList = dbHelper.getFNSProgramsDataRuntimeExceptionDao()
				.queryForAll();
		if (fnsProgramsDataList != null && !fnsProgramsDataList.isEmpty()) {

			fnsProgramsData = fnsProgramsDataList.get(0);

			fnsFacilityList = dbHelper.getFNSFacilityRuntimeExceptionDao()
					.queryForAll();

			if (fnsFacilityList != null) {
				for (FNSFacility fnsFacility : fnsFacilityList) {
					fnsProgramList = dbHelper
							.getFNSProgramRuntimeExceptionDao().queryForEq(
									"fnsFacility_id", fnsFacility.getId());
					fnsFacility.setPrograms(fnsProgramList);
				}
				fnsProgramsData.setFacility(fnsFacilityList);
			}
		}

		return fnsProgramsData;
	}
}
