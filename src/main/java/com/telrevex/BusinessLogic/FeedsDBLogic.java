/*
 * Syncs three post feeds (facility, favorites and My Feeds) and feed comments from the remote data
 * source into the local OrmLite database. For each request it first works out a start or end
 * timestamp, either from the time saved in shared preferences for follow-on pages or from an
 * in-memory master list held in SharedInstance. When that master list is missing, it is rebuilt by
 * loading all posts from the database. The raw response goes to FeedValidations; the master list
 * and the current page in SharedInstance are then sorted with DateComparator, the page is written
 * to the database, and finally the page is cleared. Failures become a FeedsEnum status rather than
 * being thrown.
 */
package com.telrevex.BusinessLogic;

import com.telrevex.R;
import com.telrevex.businessvalidations.FeedValidations;
import com.telrevex.comparators.DateComparator;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.Comment;
import com.telrevex.models.FNSFeeds;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FavoritesMedia;
import com.telrevex.models.FavoritesPost;
import com.telrevex.models.FeedsComments;
import com.telrevex.models.Media;
import com.telrevex.models.MyFeeds;
import com.telrevex.models.MyMedia;
import com.telrevex.models.MyPost;
import com.telrevex.models.Post;
import com.telrevex.services.FNSDataSource;
import com.telrevex.utils.Constants;
import com.telrevex.utils.Constants.FeedsEnum;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.springframework.http.converter.HttpMessageConversionException;

/**
 * Only the preference field is held as state; the database manager, data source and validator are
 * passed into each update method.
 */
@EBean
public class FeedsDBLogic {

	/**
	 * Holds the last requested feed time for each feed kind, so a follow-on page (offset above 1)
	 * reuses the first page's window instead of recomputing it.
	 */
	@Pref
	SharedPreferenceData_ sharedPreferenceData;

	/**
	 * Fetches and stores one page of facility feeds. It returns the validation status,
	 * REQUEST_TIMEOUT on IOException, NO_NET with no connection, and otherwise the status reached
	 * before the error.
	 */
	public Constants.FeedsEnum updateFacilitiesFeedsToDB(
			OrmLiteDBManager dbManager, FNSDataSource dataSource,
			FeedValidations feedValidations, int offset, int limit,
			String keywords, int cacheBehaviour, boolean launchTimeFeeds,
			boolean bSelfPost, boolean bNotificationNewFeed) {

		FNSLogger.i(SharedInstance.getTag(),
				"FNSSyncUpLogsFeeds :: update Facilities method triggered");

		// DATANULL is the default, so an error thrown before validation returns DATANULL unless a
		// catch below changes it.
		Constants.FeedsEnum feedsEnum = FeedsEnum.DATANULL;
		String startTime = "";
		String endTime = "";

		try {

			// cacheBehaviour 2 sends only an end time, taken from the last post of the master
			// list; the start time stays empty.
			if (cacheBehaviour == 2) {
				endTime = getTimeStampForFNSFeeds(dbManager, cacheBehaviour);
			} else {
				// If there is next page
				if (offset > 1) {
					// Later pages reuse the time saved when page 1 was requested, so all pages
					// share one window.
					startTime = sharedPreferenceData.latestFNSFeedTime().get();
				}
				// Launch-time request
				else if (launchTimeFeeds) {
					// At launch the newest known time is sent as the start time and saved for the
					// pages that follow.
					startTime = getTimeStampForFNSFeeds(dbManager,
							cacheBehaviour);
					sharedPreferenceData.latestFNSFeedTime().put(startTime);
				} else if ((!bSelfPost) && (!bNotificationNewFeed)) {
					// An ordinary refresh sends the time as an end bound instead, moved three
					// minutes later by addMinutesInTime, and that shifted value is what later
					// pages reuse.
					endTime = getTimeStampForFNSFeeds(dbManager, cacheBehaviour);
					endTime = addMinutesInTime(endTime);

					sharedPreferenceData.latestFNSFeedTime().put(endTime);
				} else {
					// If there is a fresh request
					startTime = getTimeStampForFNSFeeds(dbManager,
							cacheBehaviour);
					// Saved so later pages of a self-post or notification refresh use the same
					// start time.
					sharedPreferenceData.latestFNSFeedTime().put(startTime);
				}
			}

			FNSLogger.i(
					SharedInstance.getTag(),
					"FNSSyncUpLogsFeeds :: Start Time :: " + startTime
							+ "EndTime :: " + endTime);

			FNSLogger.i(SharedInstance.getTag(),
					"FNS :: before feedValidations.ValidateFacilitiesFeedsData() called.");

			// Only the status is taken from this call; the current page is then read from
			// SharedInstance's list feeds data.
			feedsEnum = feedValidations.ValidateFacilitiesFeedsData(dataSource
					.getFacilityFeeds(offset, limit, keywords, startTime,
							endTime));

			FNSLogger.i(SharedInstance.getTag(),
					"FNS :: after feedValidations.ValidateFacilitiesFeedsData() called.");

			if (feedsEnum == Constants.FeedsEnum.DATANULL) {
				FNSLogger.i(SharedInstance.getTag(),
						"Refactorr :: FNS :: TempList set to null");
				// This return still runs the finally block, which clears the page and returns the
				// same status.
				return feedsEnum;
			} else {

				// Sort master list
				FNSFeeds objMasterFNSFeeds = SharedInstance.getInstance()
						.getMasterlistFNSFeedsData();
				// The master list is re-sorted on every successful fetch because
				// getTimeStampForFNSFeeds reads its first and last elements as window bounds.
				if (objMasterFNSFeeds != null
						&& objMasterFNSFeeds.getPosts() != null
						&& !objMasterFNSFeeds.getPosts().isEmpty()) {
					// Sorted in place through the shared instance, so every holder of that list
					// sees the new order.
					Collections.sort(SharedInstance.getInstance()
							.getMasterlistFNSFeedsData().getPosts(),
							new DateComparator());
				}

				// Cache the current page data
				FNSFeeds objTempFNSFeeds = SharedInstance.getInstance()
						.getListFeedsData();
				if (objTempFNSFeeds != null
						&& objTempFNSFeeds.getPosts() != null
						&& !objTempFNSFeeds.getPosts().isEmpty()) {

					// Only a non-empty page is sorted and written; an empty page leaves the
					// database untouched.
					Collections
							.sort(objTempFNSFeeds.getPosts(),
									new DateComparator());
					dbManager.addFNSFeedsPosts(objTempFNSFeeds);
				}

			}
		} catch (IOException e) {
			// IOException is reported as a timeout. SQLException and the other catches keep the
			// status already set, so a failed database write after a good fetch still returns the
			// validation result.
			feedsEnum = FeedsEnum.REQUEST_TIMEOUT;

		} catch (SQLException e) {
			e.printStackTrace();

		} catch (NoNetConnectionException e) {
			e.printStackTrace();
			feedsEnum = FeedsEnum.NO_NET;

		} catch (NumberFormatException e) {
			e.printStackTrace();

		} catch (HttpMessageConversionException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// Runs on every path, including the early DATANULL return, so the page never outlives
			// this call. Because it returns, any Throwable not caught above is discarded as well.
			FNSLogger.i(SharedInstance.getTag(),
					"Refactorr :: FNS :: TempList set to null_1");
			SharedInstance.getInstance().setListFeedsData(null);
			return feedsEnum;
		}
	}

	/**
	 * Returns a boundary timestamp with 'T' replaced by a space. It is empty when neither the
	 * master list nor the database has posts, or when an exception occurs. With cacheBehaviour 2
	 * it uses the last master-list post's modifiedOn, otherwise the first.
	 */
	public String getTimeStampForFNSFeeds(OrmLiteDBManager dbManager,
			int cacheBehaviour) {
		String timeStamp = "";
		FNSLogger.i(SharedInstance.getTag(),
				"FNSSyncUpLogs:: Inside getTimeStampForFNSFeeds");

		FNSFeeds fnsFeedsMasterList = SharedInstance.getInstance()
				.getMasterlistFNSFeedsData();
		try {
			if (fnsFeedsMasterList != null
					&& fnsFeedsMasterList.getPosts() != null
					&& !fnsFeedsMasterList.getPosts().isEmpty()) {
				FNSLogger.i(SharedInstance.getTag(),
						"FNSSyncUpLogs:: Inside getTimeStampForFNSFeeds_1");
				if (cacheBehaviour == 2) {
					FNSLogger.i(SharedInstance.getTag(),
							"FNSSyncUpLogs:: Inside getTimeStampForFNSFeeds_2");
					timeStamp = fnsFeedsMasterList
							.getPosts()
							.get(fnsFeedsMasterList.getPosts().size() - 1)
							.getModifiedOn();
				}

				else {
					FNSLogger.i(SharedInstance.getTag(),
							"FNSSyncUpLogs:: Inside getTimeStampForFNSFeeds_3");
					timeStamp = fnsFeedsMasterList.getPosts().get(0)
							.getModifiedOn();

				}
				// A value with a T between date and time now matches the yyyy-MM-dd HH:mm:ss
				// pattern that addMinutesInTime parses.
				timeStamp = timeStamp.replace("T", " ");

			} else {
				FNSLogger.i(SharedInstance.getTag(),
						"FNSSyncUpLogs:: Master List is empty");
				FNSLogger.i(SharedInstance.getTag(),
						"Feeds :: Fetching record from database. Start time = "
								+ Utilities.getCurrentTimeStamp());
				// Only reached when the master list is missing or has no posts; the database is
				// then used to rebuild it.
				List<Post> listFNSPosts = dbManager.getAllFNSPosts();
				FNSLogger.i(SharedInstance.getTag(),
						"Feeds :: Fetched record from database. Finish time = "
								+ Utilities.getCurrentTimeStamp());
				if (listFNSPosts != null && !listFNSPosts.isEmpty()) {
					// A master list that exists but has no posts is left as is: nothing is rebuilt
					// and an empty timestamp is returned.
					if (fnsFeedsMasterList == null) {
						fnsFeedsMasterList = new FNSFeeds();
						FNSLogger
								.i(SharedInstance.getTag(),
										"Feeds :: DB is not empty -- setting master list");
						int listFNSPostsSize = listFNSPosts.size();
						for (int i = 0; i < listFNSPostsSize; i++) {
							// Posts whose medias list is empty get it refilled from their foreign
							// media collection, so the in-memory post carries its media.
							if (listFNSPosts.get(i) != null
									&& listFNSPosts.get(i).getMedias() != null
									&& listFNSPosts.get(i).getMedias()
											.isEmpty()) {
								List<Media> mediaList = new ArrayList<Media>(
										listFNSPosts.get(i).getForeignMedia());
								if (mediaList != null) {
									listFNSPosts.get(i).setMedias(mediaList);
								}
							}
						}
						FNSLogger
								.i(SharedInstance.getTag(),
										"Feeds :: DB is not empty -- setting master list");

						fnsFeedsMasterList.setPosts(listFNSPosts);
						if (fnsFeedsMasterList.getPosts() != null
								&& !fnsFeedsMasterList.getPosts().isEmpty()) {

							// Here the value comes from the post's toString, and the index choice
							// is reversed from the master-list branch: the first post for
							// cacheBehaviour 2, the last otherwise.
							if (cacheBehaviour == 2) {

								timeStamp = fnsFeedsMasterList.getPosts()
										.get(0).toString();
							} else {
								timeStamp = fnsFeedsMasterList
										.getPosts()
										.get(fnsFeedsMasterList.getPosts()
												.size() - 1).toString();
							}
							timeStamp = timeStamp.replace("T", " ");
						}
						FNSLogger.i(SharedInstance.getTag(),
								"Feeds :: Fetched timestamp from db -- "
										+ timeStamp);
						// The rebuilt list becomes the shared master list, so the next call takes
						// the first branch.
						SharedInstance.getInstance().setMasterlistFNSFeedsData(
								fnsFeedsMasterList);
					}
				} else {
					FNSLogger.i(SharedInstance.getTag(),
							"Feeds :: DB is empty");
				}
			}
		} catch (Exception e) {
			// On any failure the method returns whatever timestamp was set before it, usually
			// empty.
			e.printStackTrace();
		}
		FNSLogger.i(SharedInstance.getTag(),
				"FNSSyncUpLogs:: Inside getTimeStampForFNSFeeds_5::TimeStamp "
						+ timeStamp);
		return timeStamp;

	}

	/**
	 * Fetches one page of favorite feeds with the same window rules as the facility method, minus
	 * the launch and self-post cases. Unchecked exceptions outside the listed types are not
	 * caught, but the returning finally block still discards them and returns the current status.
	 */
	public Constants.FeedsEnum updateFavoriteFeedsToDB(
			OrmLiteDBManager dbManager, FNSDataSource dataSource,
			FeedValidations feedValidations, int offset, int limit,
			String type, int cacheBehaviour) {

		Constants.FeedsEnum feedsEnum = FeedsEnum.DATANULL;
		String startTime = "";
		String endTime = "";
		try {

			if (cacheBehaviour == 2) {
				endTime = geTimeStampForFavoriteFeeds(dbManager,
						cacheBehaviour);
				FNSLogger
						.i(SharedInstance.getTag(),
								"Fav endTill -  TimeStamp Value updated master list Start::");
			} else {
				// If there is next page
				if (offset > 1) {
					startTime = sharedPreferenceData.latestFavFeedTime().get();
				} else {
					// geTimeStampForFavoriteFeeds only fills in a value when cacheBehaviour is 2,
					// so on this path the start time sent and saved is always an empty string.
					startTime = geTimeStampForFavoriteFeeds(dbManager,
							cacheBehaviour);
					sharedPreferenceData.latestFavFeedTime().put(startTime);
				}
			}
			FNSLogger
					.i(SharedInstance.getTag(),
							"FNS :: before feedValidations.ValidateFavoritesFeedsData() called.");
			feedsEnum = feedValidations
					.ValidateFavoritesFeedsData(dataSource.getFavoritesFeeds(
							offset, limit, type, startTime, endTime));

			FNSLogger
					.i(SharedInstance.getTag(),
							"FNS :: after feedValidations.ValidateFavoritesFeedsData() called.");

			if (feedsEnum == FeedsEnum.DATANULL) {
				SharedInstance.getInstance().setListMyFavoritesFeedsData(null);
				return feedsEnum;
			} else {

				// Sort master list
				FavoritesFeeds objMasterFavFeeds = SharedInstance
						.getInstance().getMasterlistFavFeeds();
				if (objMasterFavFeeds != null
						&& objMasterFavFeeds.getPosts() != null
						&& !objMasterFavFeeds.getPosts().isEmpty()) {
					Collections.sort(SharedInstance.getInstance()
							.getMasterlistFavFeeds().getPosts(),
							new DateComparator());
				}

				// Cache the current page data
				FavoritesFeeds objTempFavPost = SharedInstance.getInstance()
						.getListMyFavoritesFeedsData();
				if (objTempFavPost != null && objTempFavPost.getPosts() != null
						&& !objTempFavPost.getPosts().isEmpty()) {
					Collections.sort(objTempFavPost.getPosts(),
							new DateComparator());
					dbManager.addFavoriteFeedsPosts(objTempFavPost);
				}

			}
		} catch (IOException e) {
			feedsEnum = FeedsEnum.REQUEST_TIMEOUT;

		} catch (SQLException e) {
			e.printStackTrace();

		} catch (NoNetConnectionException e) {
			e.printStackTrace();
			feedsEnum = FeedsEnum.NO_NET;

		} catch (NumberFormatException e) {
			e.printStackTrace();

		} catch (HttpMessageConversionException e) {
			// Logs the localized converter-error text together with the exception message; the
			// status stays as set before.
			FNSLogger
					.i(SharedInstance.getTag(),
							"HttpMsgReadException :: "
									+ SharedInstance
											.getInstance()
											.getContext()
											.getResources()
											.getString(
													R.string.http_msg_converter_exception)
									+ e.getMessage());
			e.printStackTrace();

		} finally {
			SharedInstance.getInstance().setListMyFavoritesFeedsData(null);
			return feedsEnum;
		}
	}

	/**
	 * Only cacheBehaviour 2 yields a value: the last master-list post's modifiedOn, or the first
	 * database post's toString when rebuilding. Every other case returns an empty string. Nothing
	 * here catches exceptions, so any from the database read reach the caller.
	 */
	public String geTimeStampForFavoriteFeeds(OrmLiteDBManager dbManager,
			int cacheBehaviour) {
		String timeStamp = "";

		FavoritesFeeds favFeedsMasterList = SharedInstance.getInstance()
				.getMasterlistFavFeeds();

		if (favFeedsMasterList != null && favFeedsMasterList.getPosts() != null
				&& !favFeedsMasterList.getPosts().isEmpty()) {
			if (cacheBehaviour == 2) {
				timeStamp = favFeedsMasterList
						.getPosts()
						.get(favFeedsMasterList.getPosts().size() - 1)
						.getModifiedOn();
				timeStamp = timeStamp.replace("T", " ");
			}

		} else {
			FNSLogger
					.i(SharedInstance.getTag(),
							"Feeds :: Fetching record from database. Start time Fav Feeds = "
									+ Utilities.getCurrentTimeStamp());

			List<FavoritesPost> listFavoritePosts = dbManager
					.getAllFavoritePosts();

			FNSLogger
					.i(SharedInstance.getTag(),
							"Feeds :: Fetching record from database. Start time Fav Feeds = "
									+ Utilities.getCurrentTimeStamp());

			if (listFavoritePosts != null && !listFavoritePosts.isEmpty()) {

				// Unlike the facility method, an existing but empty master list is reused and
				// filled from the database.
				if (favFeedsMasterList == null) {
					favFeedsMasterList = new FavoritesFeeds();
				}

				int listFavoritePostsSize = listFavoritePosts.size();
				for (int i = 0; i < listFavoritePostsSize; i++) {
					if (listFavoritePosts.get(i) != null
							&& listFavoritePosts.get(i).getMedias() != null
							&& listFavoritePosts.get(i).getMedias().isEmpty()) {
						List<FavoritesMedia> mediaList = new ArrayList<FavoritesMedia>(
								listFavoritePosts.get(i).getForeignMedia());
						if (mediaList != null) {
							listFavoritePosts.get(i).setMedias(mediaList);
						}
					}
				}
				favFeedsMasterList.setPosts(listFavoritePosts);
				if (favFeedsMasterList.getPosts() != null
						&& !favFeedsMasterList.getPosts().isEmpty()) {
					if (cacheBehaviour == 2) {
						timeStamp = favFeedsMasterList.getPosts().get(0)
								.toString();
						timeStamp = timeStamp.replace("T", " ");
					}
				}
				// Stored even when cacheBehaviour is not 2, so the shared master list is rebuilt
				// while the returned time stays empty.
				SharedInstance.getInstance().setMasterlistFavFeeds(
						favFeedsMasterList);
			}
		}
		return timeStamp;
	}

	/**
	 * Follows the facility method's flow for My Feeds posts, using its own saved time. Exceptions
	 * outside the listed types are not caught, though the returning finally block still discards
	 * them.
	 */
	public Constants.FeedsEnum updateMyFeedsToDB(OrmLiteDBManager dbManager,
			FNSDataSource dataSource, FeedValidations feedValidations,
			int offset, int limit, int cacheBehaviour, boolean launchTimeFeeds,
			boolean bSelfPost, boolean bNotificationNewFeed) {

		Constants.FeedsEnum feedsEnum = FeedsEnum.DATANULL;
		String startTime = "";
		String endTime = "";
		try {

			if (cacheBehaviour == 2) {
				endTime = getTimeStampForMyFeeds(dbManager, cacheBehaviour);
			} else {
				// If there is next page
				if (offset > 1) {
					startTime = sharedPreferenceData.latestMyFeedTime().get();
				}
				// Launch-time request
				else if (launchTimeFeeds) {
					startTime = getTimeStampForMyFeeds(dbManager,
							cacheBehaviour);
					sharedPreferenceData.latestMyFeedTime().put(startTime);
				} else if ((!bSelfPost) && (!bNotificationNewFeed)) {
					endTime = getTimeStampForMyFeeds(dbManager, cacheBehaviour);
					// Pushed three minutes later; for example, a last time ending 10:58:30 is sent
					// and saved as 11:01:30.
					endTime = addMinutesInTime(endTime);

					sharedPreferenceData.latestMyFeedTime().put(endTime);
				} else {
					// If there is a fresh request
					startTime = getTimeStampForMyFeeds(dbManager,
							cacheBehaviour);
					sharedPreferenceData.latestMyFeedTime().put(startTime);
				}
			}
			feedsEnum = feedValidations.ValidateMyFeedsData(dataSource
					.getMyFeeds(offset, limit, startTime, endTime));
			if (feedsEnum == FeedsEnum.DATANULL) {
				SharedInstance.getInstance().setListMyFeedsData(null);
				return feedsEnum;
			} else {

				// Sort master list
				MyFeeds objMasterMyFeeds = SharedInstance.getInstance()
						.getMasterlistMyFeedsData();
				if (objMasterMyFeeds != null
						&& objMasterMyFeeds.getPosts() != null
						&& !objMasterMyFeeds.getPosts().isEmpty()) {
					Collections.sort(SharedInstance.getInstance()
							.getMasterlistMyFeedsData().getPosts(),
							new DateComparator());
				}

				// Cache the current page data
				MyFeeds objTempMyFeeds = SharedInstance.getInstance()
						.getListMyFeedsData();
				if (objTempMyFeeds != null && objTempMyFeeds.getPosts() != null
						&& !objTempMyFeeds.getPosts().isEmpty()) {
					Collections.sort(objTempMyFeeds.getPosts(),
							new DateComparator());
					dbManager.addMyFeedsPosts(objTempMyFeeds);
				}

			}
		} catch (IOException e) {
			// Only this method logs the IOException message before reporting a timeout.
			FNSLogger.e(SharedInstance.getTag(), e.getMessage());
			e.printStackTrace();
			feedsEnum = FeedsEnum.REQUEST_TIMEOUT;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (NoNetConnectionException e) {
			e.printStackTrace();
			feedsEnum = FeedsEnum.NO_NET;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (HttpMessageConversionException e) {
			e.printStackTrace();
		}

		finally {
			SharedInstance.getInstance().setListMyFeedsData(null);
			return feedsEnum;
		}
	}

	/**
	 * Mirrors getTimeStampForFNSFeeds for My Feeds posts. It has no try/catch, and it reuses an
	 * existing empty master list rather than skipping the rebuild.
	 */
	public String getTimeStampForMyFeeds(OrmLiteDBManager dbManager,
			int cacheBehaviour) {
		String timeStamp = "";

		MyFeeds myFeedsMasterList = SharedInstance.getInstance()
				.getMasterlistMyFeedsData();

		if (myFeedsMasterList != null && myFeedsMasterList.getPosts() != null
				&& !myFeedsMasterList.getPosts().isEmpty()) {
			if (cacheBehaviour == 2) {
				timeStamp = myFeedsMasterList
						.getPosts()
						.get(myFeedsMasterList.getPosts().size() - 1)
						.getModifiedOn();
			}

			else {
				timeStamp = myFeedsMasterList.getPosts().get(0).getModifiedOn();
			}
			timeStamp = timeStamp.replace("T", " ");

		} else {

			List<MyPost> listMyPosts = dbManager.getAllMyPosts();

			if (listMyPosts != null && !listMyPosts.isEmpty()) {
				if (myFeedsMasterList == null) {
					myFeedsMasterList = new MyFeeds();
				}
				int listMyPostsSize = listMyPosts.size();
				for (int i = 0; i < listMyPostsSize; i++) {
					if (listMyPosts.get(i) != null
							&& listMyPosts.get(i).getMedias() != null
							&& listMyPosts.get(i).getMedias().isEmpty()) {
						List<MyMedia> mediaList = new ArrayList<MyMedia>(
								listMyPosts.get(i).getMyForeignMedia());
						if (mediaList != null) {
							listMyPosts.get(i).setMedias(mediaList);
						}
					}
				}
				myFeedsMasterList.setPosts(listMyPosts);
				if (myFeedsMasterList.getPosts() != null
						&& !myFeedsMasterList.getPosts().isEmpty()) {

					if (cacheBehaviour == 2) {
						timeStamp = myFeedsMasterList.getPosts().get(0)
								.toString();
					} else {
						timeStamp = myFeedsMasterList
								.getPosts()
								.get(myFeedsMasterList.getPosts().size() - 1)
								.toString();
					}
					timeStamp = timeStamp.replace("T", " ");

					// The rebuilt master list is published only after a timestamp has been taken
					// from it.
					SharedInstance.getInstance().setMasterlistMyFeedsData(
							myFeedsMasterList);
				}
			}
		}

		return timeStamp;
	}

	/**
	 * Fetches one page of comments for feedId and saves the comments held in SharedInstance after
	 * validation; no time window is used.
	 */
	public Constants.FeedsEnum updateFeedsCommentsToDB(
			OrmLiteDBManager dbManager, FNSDataSource dataSource,
			FeedValidations feedValidations, int feedId, int offset, int limit) {

		Constants.FeedsEnum feedsEnum = FeedsEnum.DATANULL;

		try {
			feedsEnum = feedValidations.ValidateFeedsComment(dataSource
					.getFeedsComments(feedId, offset, limit));

			// Fetch and save Feeds Comments
			FeedsComments objFeedsComments = SharedInstance.getInstance()
					.getFeedsComments();
			// Unlike the post methods, the status is not checked first: any non-empty comment set
			// in SharedInstance is written, even when the status is DATANULL.
			if (objFeedsComments != null
					&& objFeedsComments.getComments() != null
					&& !objFeedsComments.getComments().isEmpty()) {
				dbManager.addFeedsCommentsToDb(objFeedsComments);
			}

		} catch (IOException e) {
			feedsEnum = FeedsEnum.REQUEST_TIMEOUT;
			e.printStackTrace();
			FNSLogger.e(SharedInstance.getTag(), e.getMessage());
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (NoNetConnectionException e) {
			e.printStackTrace();
			feedsEnum = FeedsEnum.NO_NET;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (HttpMessageConversionException e) {
			e.printStackTrace();
		} finally {
			// The finally block clears the My Feeds page data, not the comments held in
			// SharedInstance.
			SharedInstance.getInstance().setListMyFeedsData(null);
			return feedsEnum;
		}
	}

	// --------------------------------------------------------
	// Getters / Setters

	public SharedPreferenceData_ getSharedPreferenceData() {
		return sharedPreferenceData;
	}

	public void setSharedPreferenceData(
			SharedPreferenceData_ sharedPreferenceData) {
		// The update methods read and write feed times through whatever preferences object is set
		// here.
		this.sharedPreferenceData = sharedPreferenceData;
	}

	// Adds three minutes to a "yyyy-MM-dd HH:mm:ss" timestamp; returns the
	// input unchanged if it cannot be parsed
	private String addMinutesInTime(String time) {
		// Calendar handles rollover, so 23:58:30 becomes 00:01:30 on the next day. An empty
		// timestamp, as returned when no posts are known, fails parsing and stays empty.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			date = df.parse(time);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.MINUTE, 3);
			time = df.format(cal.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}

	// Adds 2 to the value after the last ':' of the timestamp
	String updateTimeValue(String strIn) {
		// For example, 10:05:07 gives 10:05:9 and 10:05:58 gives 10:05:60, because the sum is
		// neither padded nor carried. A string without ':' yields an empty string, and a
		// non-numeric tail throws NumberFormatException.
		int index = strIn.lastIndexOf(":");
		String strOut = "";
		if (index != -1) {
			String strVal = strIn.substring(index + 1);
			int value = Integer.parseInt(strVal);
			value = value + 2;
			strOut = strIn.substring(0, index);
			strOut = strOut + ":" + Integer.toString(value);
		}
		return strOut;
	}

	/**
	 * Counts stored rows for a feed type: 1 facility posts, 2 My Feeds posts, 3 favorites, 4
	 * comments. Any other type, or an SQLException before the count is taken, gives 0.
	 */
	private int checkForDBData(OrmLiteDBManager dbManager, int feedType) {
		int feedsListSize = 0;
		try {
			switch (feedType) {
			case 1:
				List<Post> lstFNSFeeds = dbManager.getAllFNSPosts();
				if (lstFNSFeeds != null) {
					feedsListSize = lstFNSFeeds.size();
				}
				break;
			case 2:
				List<MyPost> lstMyFeeds = dbManager.getAllMyPosts();
				if (lstMyFeeds != null) {
					feedsListSize = lstMyFeeds.size();
				}
				break;
			case 3:
				List<FavoritesPost> lstFAVFeeds = dbManager
						.getAllFavoritePosts();
				if (lstFAVFeeds != null) {
					feedsListSize = lstFAVFeeds.size();
				}
				break;
			case 4:
				FeedsComments objFeedsComments = SharedInstance.getInstance()
						.getFeedsComments();
				// Case 4 requires SharedInstance to hold a FeedsComments object; its feed id
				// selects which stored comments are counted.
				String feedId = objFeedsComments.getFeedId();
				List<Comment> lstFeedComments = dbManager
						.getAllCommentsForFeed(feedId);
				if (lstFeedComments != null) {
					feedsListSize = lstFeedComments.size();
				}
				break;
			}
		} catch (SQLException e) {

		}
		return feedsListSize;
	}

}
