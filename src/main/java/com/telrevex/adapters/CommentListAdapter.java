/*
 * Binds a list of post comments into RecyclerView rows, showing the author name, the decoded
 * comment text, a formatted posting time and an avatar loaded through Universal Image Loader with
 * session headers. Tapping an avatar opens the logged-in user's own profile directly. For any
 * other author, fetchRole runs getUserRole off the main thread, which looks the author up in the
 * role list cached in SharedInstance or asks MyProfileEvents for it through getRolesData.
 * publishRoleListResult then acts on the outcome, and on SUCCESS it repeats the lookup; a found
 * role reaches handleRoles, which opens the coach profile. clickedPost carries the tapped comment
 * between these steps, and the threading behaviour comes from the generated CommentListAdapter_
 * subclass.
 */
package com.telrevex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.CoachProfileActivity_;
import com.telrevex.activities.MyProfileActivity_;
import com.telrevex.appevents.ExceptionHandlerEvent;
import com.telrevex.businessevents.MyProfileEvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.Comment;
import com.telrevex.models.FeedsUser;
import com.telrevex.utils.Constants;
import com.telrevex.utils.CustomImageDownaloder;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.converter.HttpMessageNotReadableException;

/**
 * Adapter that creates the view for each row of post comments
 */
@EBean
public class CommentListAdapter extends
		RecyclerView.Adapter<CommentListAdapter.MyViewHolder> {

	/**
	 * Receive the date and time parsed from the most recently bound comment; every bind overwrites
	 * them.
	 */
	Date fromEventsTime, fromEventsDate;
	/**
	 * Parses the first ten characters of postedOn, while sdfTime parses everything from index 11
	 * onward.
	 */
	SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm:ss");
	/**
	 * Backing rows for the adapter; a null list is reported as zero items by getItemCount.
	 */
	List<Comment> comment;
	Context context;
	DisplayImageOptions options;
	/**
	 * Set when an avatar is tapped and read later by getUserRole and handleRoles, which may run on
	 * another thread, so it always reflects the latest tap.
	 */
	Comment clickedPost;
	/**
	 * The constructor casts the context, so building the adapter from a non-Activity context
	 * throws ClassCastException.
	 */
	Activity _activity;
	/**
	 * Assigned only by clearImageLoaderCache; while it matches a comment's author, that author's
	 * loaded avatar bitmap is stored as the logged-in user's image.
	 */
	private String loggedInuserId = null;
	/**
	 * Injected by the generated subclass in init_, so it is null if this class is constructed
	 * directly.
	 */
	@Bean
	MyProfileEvents myProfileEvents;

	/**
	 * Configures the image loader immediately, which only succeeds if a session already exists at
	 * construction time.
	 */
	public CommentListAdapter(Context context) {
		this.context = context;
		_activity = (Activity) context;
		initImageLoader();
	}

	/**
	 * Initialize the image loader required to display avatar image of user in
	 * comment list
	 */
	public void initImageLoader() {
		// Without a session id, options stays null and the loader stays uninitialised;
		// onBindViewHolder calls this again later for that reason.
		if (SharedInstance.getInstance().getLoginDetails() != null
				&& SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
			Map<String, String> headers = new HashMap<>();
			// These headers are handed to CustomImageDownaloder as the downloader extra of every
			// avatar request that uses these options.
			headers.put("appKey", "YOUR_APP_KEY");
			headers.put("sessionId", SharedInstance.getInstance()
					.getLoginDetails().getSessionId());
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
					.showImageOnFail(R.drawable.default_image_50)
					.cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.considerExifParams(true).extraForDownloader(headers)
					.build();

			// Initialises the process-wide ImageLoader singleton with the custom downloader, while
			// caching and fallback images come from the per-call options.
			ImageLoader.getInstance().init(
					new ImageLoaderConfiguration.Builder(context)
							.imageDownloader(new CustomImageDownaloder(context))
							.build());
		}
	}

	/**
	 * Only swaps the list reference and does not notify the RecyclerView, so callers must refresh
	 * the adapter themselves.
	 */
	public void setListData(List<Comment> comment) {
		this.comment = comment;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// infalte the comment_item.xml file
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.comment_item, parent, false);
		// The holder looks up the row widgets once so that binding does not repeat findViewById.
		return new MyViewHolder(itemView);
	}

	/**
	 * Function that binds data from arraylist into the respective views
	 */
	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		// Each later step re-checks the item for null on its own, so a null entry still produces a
		// row with an empty comment and no avatar.
		if (comment != null) {
			if (comment.get(position) != null
					&& comment.get(position).getAuthor() != null) {
				holder.nameTv.setText(comment.get(position).getAuthor()
						.getName());
			}
			// Stays empty for a null item, and decoded content equal to the text "null" is also
			// shown as empty below.
			String commentText = "";
			if (comment.get(position) != null) {
				commentText = Utilities.decodeString(
						comment.get(position).getContent()).toString();
			}
			Log.w("onBindViewHolder", "onBindViewHolder :comment "
					+ comment);
			Log.w("onBindViewHolder", "onBindViewHolder :commentText "
					+ commentText);
			// show an empty text instead of "null"
			holder.commentTv.setText(Objects.equals(commentText, "null")?"":commentText);
			// parse the date and time in desired format
			try {
				if (comment.get(position) != null) {
					// Splits postedOn at fixed offsets; only ParseException is caught, so a string
					// shorter than ten characters escapes this handler.
					fromEventsDate = sdfDate.parse(comment.get(position)
							.getPostedOn().substring(0, 10));
					fromEventsTime = sdfTime.parse(comment.get(position)
							.getPostedOn().substring(11));
					fromEventsTime.setTime(fromEventsTime.getTime() + 60000); // adding
																				// 1
																				// minute
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (comment.get(position) != null) {
				String datefromserver = comment.get(position).getPostedOn();
				// The visible time text comes from Utilities.getFormattedDateNew on the raw server
				// string, not from the fields parsed above.
				String frmDt = Utilities.getFormattedDateNew(datefromserver);
				holder.timeTv.setText(frmDt.toString());
			}
			if (comment.get(position) != null) {
				if (comment.get(position).getAuthor() != null) {
					String avtar = comment.get(position).getAuthor()
							.getAvatar();
					// The avatar value is a path appended to the API base URL.
					String avtarUrl = "https://app-server.example/api" + avtar;
					// Fonts are applied only for rows whose author is present.
					Utilities.setTypeface(holder.nameTv, context.getResources()
							.getString(R.string.Lato_Bold),
							(Activity) context);
					Utilities.setTypeface(holder.commentTv, context.getResources()
							.getString(R.string.Lato_Regular),
							(Activity) context);
					Utilities.setTypeface(holder.timeTv, context.getResources()
							.getString(R.string.Lato_Regular),
							(Activity) context);

					// Covers an adapter created before login, when the constructor could not
					// initialise the loader.
					if (!ImageLoader.getInstance().isInited()) {
						initImageLoader();
					}
					ImageLoader.getInstance().displayImage(avtarUrl,
							holder.commentProfImg, options,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(
										final String imageUri,
										final View view) {
									super.onLoadingStarted(imageUri, view);
									FNSLogger.i("onLoadingStarted",
											"success");
								}

								@Override
								public void onLoadingCancelled(
										final String imageUri,
										final View view) {
									super.onLoadingCancelled(imageUri, view);
								}

								@Override
								public void onLoadingComplete(
										String imageUri, View view,
										Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view,
											loadedImage);
									// Updates the cached user image only when
									// clearImageLoaderCache recorded an id that matches this
									// comment's author, compared case-insensitively.
									if (SharedInstance.getInstance()
											.getLoginDetails() != null
											&& SharedInstance
													.getInstance()
													.getLoginDetails()
													.getUserId() != null
											&& !SharedInstance
													.getInstance()
													.getLoginDetails()
													.getUserId().isEmpty()
											&& loggedInuserId != null
											&& !loggedInuserId.isEmpty()
											&& comment.get(position)
													.getAuthor() != null
											&& loggedInuserId
													.equalsIgnoreCase(comment
															.get(position)
															.getAuthor()
															.getId()
															.toString())) {
										SharedInstance
												.getInstance()
												.getLoginDetails()
												.setUserImage(loadedImage);
									}
								}

								@Override
								public void onLoadingFailed(
										String imageUri, View view,
										FailReason failReason) {
									super.onLoadingFailed(imageUri, view,
											failReason);
								}
							});

					// A tap either opens the logged-in user's own profile or starts the background
					// role lookup for another author.
					holder.commentProfImg
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										// open user profile, when the image
										// is
										// clicked
										if (!comment.isEmpty()) {
											// Stored in the field so that the background lookup
											// and handleRoles later know which author was tapped.
											clickedPost = comment
													.get(position);
											if (Utilities
													.checkInternetConnection(_activity)) {
												if (clickedPost != null
														&& SharedInstance
																.getInstance()
																.getLoginDetails() != null
														&& SharedInstance
																.getInstance()
																.getLoginDetails()
																.getUserId() != null) {
													// Compares the author id with the logged-in user id,
													// case-sensitive, to choose between the own-profile
													// screen and the coach profile.
													if (clickedPost
															.getAuthor()
															.getId()
															.toString()
															.equals(SharedInstance
																	.getInstance()
																	.getLoginDetails()
																	.getUserId())) {
														Intent viewProfileIntent = new Intent(
																_activity,
																MyProfileActivity_.class);
														viewProfileIntent
																.putExtra(
																		"USERID",
																		clickedPost
																				.getAuthor()
																				.getId()
																				.toString());
														// The extra is keyed by a string resource and tells
														// the profile screen it was opened from
														// "GroupInfoActivity".
														viewProfileIntent
																.putExtra(
																		_activity
																				.getResources()
																				.getString(
																						R.string.intent_string),
																		"GroupInfoActivity");
														viewProfileIntent
																.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														FNSLogger
																.v("tag1",
																		"User profile opened");
														_activity
																.startActivity(viewProfileIntent);
													}

													else {
														// Routed through the subclass override, which runs
														// getUserRole on a background executor.
														fetchRole();
													}
												}

											} else {
												// Without a connection no lookup is attempted and
												// only an alert is shown.
												Utilities
														.showAlertDialog(
																_activity,
																"",
																_activity
																		.getResources()
																		.getString(
																				R.string.internet_unavailable_msg));
											}

										}
									} catch (IndexOutOfBoundsException e) {
										// Occurs if the list has shrunk since this row was bound,
										// because the captured position may then be out of range.
										e.printStackTrace();
									}
								}
							});

				}
			}
		}

	}

	/**
	 * Function to call api to retrieve roles list from server
	 */
	void getRolesData(String query, String roleId) {
		// Stays null when the user is not logged in or the network is unavailable, and
		// publishRoleListResult ignores null, so nothing visible happens.
		Constants.RolesEnum rolesEnum = null;
		if (SharedInstance.getInstance().getLoginDetails() != null &&
				SharedInstance.getInstance().getLoginDetails().isLoggedIn()) {
			try {
				rolesEnum = myProfileEvents.getRolesUser(query, roleId);
			} catch (NoNetConnectionException e) {
			} catch (DataNullException | HeadersNullException | HttpMessageNotReadableException e) {
				FNSLogger.e("DATA_TAG", e.getMessage());
			} catch (IllegalArgumentException e) {
				// An IllegalArgumentException from the request is treated as the SESSION_EXPIRED2
				// case.
				rolesEnum = Constants.RolesEnum.SESSION_EXPIRED2;
			} finally {
				// Runs even after caught exceptions, so the UI always gets the outcome, possibly
				// null.
				publishRoleListResult(rolesEnum);
			}
		}
	}

	/**
	 * Function triggers roles received to respective activities class
	 *
	 * @param rolesEnumResponse = Enum constants for the response error
	 *                          received from server
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	void publishRoleListResult(Constants.RolesEnum rolesEnumResponse) {
		// Cases not listed in the switch, and a null response, fall through silently.
		if (rolesEnumResponse != null) {
			try {
				switch (rolesEnumResponse) {
					case SUCCESS:
						// Repeats the lookup against the role list in SharedInstance now that the
						// request has succeeded.
						getUserRole();
						break;
					case UNKNOWN_SERVER_ERROR:
						if (SharedInstance.getInstance().getLoginDetails() != null) {
							Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.error_unknownServer));
						}
						break;
					case UNAUTHORIZED_ACCESS:
						if (SharedInstance.getInstance().getLoginDetails() != null) {
							Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.error_unauthorisedAccess));
						}
						break;
					case SESSION_EXPIRED:
						if (SharedInstance.getInstance().getLoginDetails() != null) {
							String errorMsg = _activity.getResources().getString(R.string.error_sessionExpired);
							Utilities.showAlertDialog(_activity, "", errorMsg);
						}
						break;
					case NO_ROLES:
						Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.no_result_found));
						break;
					case REQUEST_TIMEOUT:
						Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.error_timeout));
						break;
					case SESSION_EXPIRED2:
						// Posts the code "440" on the default EventBus for its subscribers instead
						// of showing a dialog here.
						EventBus.getDefault().post(new ExceptionHandlerEvent("440"));
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void getUserRole() {

		// Takes the role of the first user whose id string equals the tapped author's id; with no
		// match, nothing opens.
		String role = null;
			if (SharedInstance.getInstance().getRolesUser() != null && SharedInstance.getInstance().getRolesUser().getUsers() != null) {

					List<FeedsUser> userList = SharedInstance.getInstance().getRolesUser().getUsers();
				if (userList != null) {
					for (FeedsUser user : userList) {
						if (user.getId().toString().equals(clickedPost.getAuthor().getId().toString())) {
							role = user.getRole().getName();
							break;
						}
					}
					if (role != null) {
						handleRoles(role);
					}
				} else {
					// A missing cached role list triggers a server request, whose result returns
					// here through publishRoleListResult.
					getRolesData("", "");
				}
			} else {
				getRolesData("", "");
			}

	}

	/**
	 * Runs on a background thread via the generated subclass, so the lookup and any network
	 * request stay off the main thread.
	 */
	@Background
	public void fetchRole(){
		getUserRole();
	}

	/**
	 * Runs on the UI thread and opens the coach profile with the author id and the resolved role.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void handleRoles(String userRole){
		Intent viewProfileIntent = new Intent(_activity,
				CoachProfileActivity_.class);
		viewProfileIntent.putExtra("USER_ID", clickedPost
				.getAuthor().getId().toString());
		Log.v("getRole3", ""+userRole);
		viewProfileIntent.putExtra("USER_ROLE", userRole);
		viewProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		FNSLogger.v("tag2",
				"User profile opened");
		_activity.startActivity(viewProfileIntent);
	}

	/**
	 * Holds the four row widgets from comment_item so that binding avoids repeated lookups.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		TextView nameTv, commentTv, timeTv;
		ImageView commentProfImg;

		// gets the widgets from comment_item.xml
		public MyViewHolder(View view) {
			super(view);

			nameTv = (TextView) view.findViewById(R.id.nameTV);
			commentTv = (TextView) view.findViewById(R.id.commentTV);
			timeTv = (TextView) view.findViewById(R.id.receivedTimeTV);
			commentProfImg = (ImageView) view.findViewById(R.id.commentProfImg);
		}

	}

	@Override
	public int getItemCount() {
		return comment == null ? 0 : comment.size();
	}

	/**
	 * Clears both image caches so avatars are downloaded again, and records notiUserId only when
	 * it is the logged-in user's id, case-insensitively; null or empty input leaves loggedInuserId
	 * unchanged.
	 */
	public void clearImageLoaderCache(final String notiUserId) {
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
		if (notiUserId != null && !notiUserId.isEmpty()) {
			if (SharedInstance.getInstance().getLoginDetails().getUserId().equalsIgnoreCase(notiUserId)) {
				loggedInuserId = notiUserId;
			} else {
				loggedInuserId = null;
			}
		}
	}

}
