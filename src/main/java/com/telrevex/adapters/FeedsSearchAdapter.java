/*
 * Fills the rows of a search result list with posts, showing author name, post time, content and a
 * circular avatar, and opens the author's profile when the avatar is tapped. Tapping your own
 * avatar opens MyProfileActivity_ at once. Tapping another author's avatar starts fetchRole, whose
 * getUserRole looks that author up in the roles list cached in SharedInstance and, if it finds a
 * role, opens CoachProfileActivity_ through handleRoles. When no list is cached, getRolesData
 * requests one, and publishRoleListResult turns the result into a dialog, a session event or, on
 * SUCCESS, a second getUserRole pass. The post field carries the tapped post along this chain.
 */
package com.telrevex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.CoachProfileActivity_;
import com.telrevex.activities.MyProfileActivity_;
import com.telrevex.appevents.ExceptionHandlerEvent;
import com.telrevex.businessevents.MyProfileEvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.FeedsUser;
import com.telrevex.models.Post;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.converter.HttpMessageNotReadableException;

/**
 *  <b/>Description: </b> This class retrieves all information and displays it to
 * the screen.
 **/
@EBean
public class FeedsSearchAdapter extends BaseAdapter {
	/**
	 * Rows to show; it may be null until setListData is called, and getCount then reports zero.
	 */
	List<Post> feedsList;

	private LayoutInflater inflater = null;
    Context context;

    /**
     * The context cast to Activity: the constructor throws ClassCastException for any other
     * context, and dialogs, typefaces and startActivity all depend on this cast.
     */
    Activity _activity;

     @Bean
     MyProfileEvents myProfileEvents;
     /**
      * Post of the most recently tapped avatar; getUserRole and handleRoles read it, so the click
      * handler must set it before fetchRole runs.
      */
     private Post post;
	 /**
	  * Logged-in user id recorded by clearImageLoaderCache; while it is set, a finished avatar
	  * load for that id is copied into the login details.
	  */
	 private String loggedInuserId = null;
    /**
     * Overwritten by each getView call before being passed to loadFromImageLoader, so it only ever
     * holds the URL of the last row bound.
     */
    private String avtarUrl;


	public FeedsSearchAdapter(Context context) {
		this.context = context;
        _activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        initImageLoader();
	}

    DisplayImageOptions options;
    /**
     * Does nothing unless a login with a session id exists, leaving options null and the loader
     * uninitialised; getView calls this again on any bind where the loader is still not inited.
     */
    private void initImageLoader() {
        if (SharedInstance.getInstance().getLoginDetails() != null) {
            if(SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
                // Header map handed to the downloader as extra data on every display that uses
                // these options, pairing the app key with the current session id.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("appKey", "YOUR_APP_KEY");
                headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
                // A missing URI shows a stock report icon and a failed load shows the default
                // avatar; images are cached in memory and on disk and scaled exactly to the view.
                options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(
                                android.R.drawable.ic_menu_report_image)
                        .showImageOnFail(R.drawable.default_image_50).cacheInMemory(true)
                        .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                        .considerExifParams(true).extraForDownloader(headers)
                        .build();

                // Initialises the global ImageLoader with CustomImageDownaloder as its downloader,
                // so all later displays go through it.
                ImageLoader.getInstance()
                        .init(new ImageLoaderConfiguration.Builder(context)
                                .imageDownloader(new CustomImageDownaloder(context)).build());

            }
        }
    }

	public void setListData(List<Post> feedsList) {
		this.feedsList = feedsList;
	}

	/**
	 * Zero rows while no list is set, so an adapter attached before setListData draws nothing.
	 */
	@Override
	public int getCount() {
		return (feedsList != null) ? feedsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return feedsList.get(position);
	}

	/**
	 * The position serves as the id, so ids move whenever the list is replaced or reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Reuses the recycled row when the list offers one; only a fresh row is inflated.
		View vi = convertView;

		if (convertView == null) {
			vi = inflater.inflate(R.layout.feeds_search_result_list_item_layout, null);
		}

		// A new holder on every call; it only groups the four views found below and is not stored
		// on the row.
		ViewHolder holder = new ViewHolder();

    holder.feedOwnerImage = (CircleImageView) vi.findViewById(R.id.ownerProfileImageView);
		holder.feedOwnerNameText = (TextView) vi.findViewById(R.id.ownerNameTextView);
        holder.details_text_view = (TextView) vi.findViewById(R.id.feedDetailTextView);

        holder.feedOwnerPostTimingText = (TextView) vi.findViewById(R.id.ownerPostTimeTextView);
        final Post currentListItem = feedsList.get(position);

        // Name and time are written only when the author and the posted date are both present.
        if (currentListItem.getAuthor() != null && currentListItem.getPostedOn() != null) {
            holder.feedOwnerNameText.setText(currentListItem.getAuthor().getName());
            holder.feedOwnerPostTimingText.setText(currentListItem.getPostedOn());

        }
        
        // Trimmed content equal to the word null counts as blank: content " null " shows an empty
        // line, while "nullify" is shown as is.
        if (currentListItem.getContent()!=null && !currentListItem.getContent().trim().equals("null")) {
            holder.details_text_view.setText(currentListItem.getContent());
        } else {
            holder.details_text_view.setText("");
        }

		if(currentListItem.getAuthor() != null) {
            // getting avatar url
            String avtar = currentListItem.getAuthor().getAvatar();
            // The avatar field is a path appended to the fixed API base, so an avatar of /a.png
            // gives the base followed by /a.png.
            avtarUrl = "https://health-app.example/api" + avtar;

            // Covers the case where the constructor ran before login: the loader is set up on the
            // first bind after a session exists.
            if(!ImageLoader.getInstance().isInited()) {
                initImageLoader();
            }
            // Image loading from Image Loader
            loadFromImageLoader(avtarUrl, holder, currentListItem.getAuthor().getId());

        }
        // Image view click
        holder.feedOwnerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row's post again at click time and stores it in the shared field that
                // getUserRole and handleRoles use later.
                post = feedsList.get(position);

                if (Utilities.checkInternetConnection(_activity)) {

                    // A tap does nothing unless the post, its author and a logged-in user id are
                    // all present.
                    if (post != null && post.getAuthor() != null && SharedInstance.getInstance().getLoginDetails() != null &&
                            SharedInstance.getInstance().getLoginDetails().getUserId() != null) {
                        // Ids are compared as strings, so author id 42 matches user id "42" but
                        // not " 42".
                        if (post.getAuthor().getId().toString().equals(SharedInstance.getInstance().getLoginDetails().getUserId())) {
                            final Intent viewProfileIntent = new Intent(_activity, MyProfileActivity_.class);
                            viewProfileIntent.putExtra("USERID", post.getAuthor().getId().toString());
                            viewProfileIntent.putExtra(_activity.getResources().getString(R.string.intent_string), "GroupInfoActivity");
                            FNSLogger.v("tag1", "User profile opened");
                            _activity.startActivity(viewProfileIntent);

                        } else {
                            //Fetch the role of the other user on a background thread and open their coach profile
                            fetchRole();

                        }
                    }
                } else {
                    Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.internet_unavailable_msg));
                }
            }
        });

		// Set Fonts
        Utilities.setTypeface(holder.feedOwnerNameText, context.getResources().getString(R.string.Lato_Bold), (Activity) context);
        Utilities.setTypeface(holder.feedOwnerPostTimingText, context.getResources().getString(R.string
            .Lato_Regular), (Activity) context);
        Utilities.setTypeface(holder.details_text_view, context.getResources().getString(R.string
            .Lato_Regular), (Activity) context);

		return vi;
	}

    public static class ViewHolder {
        TextView details_text_view;
        CircleImageView feedOwnerImage;
        TextView feedOwnerNameText;

        TextView feedOwnerPostTimingText;
    }

    /**
     * Runs only for a logged-in user; the finally block then publishes every outcome, including a
     * null one.
     */
    void getRolesData(String searchCategory, String groupId) {
        Constants.RolesEnum rolesEnum = null;
        if (SharedInstance.getInstance().getLoginDetails() != null &&
                SharedInstance.getInstance().getLoginDetails().isLoggedIn()) {
            try {
                //Fetch the roles
                rolesEnum = myProfileEvents.getRolesUser(searchCategory, groupId);

            } catch (NoNetConnectionException e) {
            } catch (DataNullException | HeadersNullException |
                    HttpMessageNotReadableException e) {
                FNSLogger.e("DATA_TAG", e.getMessage());
            } catch (IllegalArgumentException e) {
              // An IllegalArgumentException is treated as an expired session, which
              // publishRoleListResult turns into a 440 ExceptionHandlerEvent.
              rolesEnum= Constants.RolesEnum.SESSION_EXPIRED2;
            } finally {
                // With no network, or a data, header or parse error, rolesEnum stays null, and
                // publishing null shows the data_null dialog.
                publishRoleListResult(rolesEnum);
            }
        }
    }
    /**
     * To notify user about any messages while running the background process.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishRoleListResult(Constants.RolesEnum rolesEnumResponse) {
        // With REUSE propagation the subclass runs this inline when already on the main thread;
        // any exception raised while showing dialogs is printed and swallowed.
        try {
            if (rolesEnumResponse != null) {
                switch (rolesEnumResponse) {
                    case NO_ROLES:
                        Utilities.showAlertDialog(_activity, "", _activity.getResources().
                                getString(R.string.no_result_found));
                        break;
                    // SUCCESS goes back into getUserRole to search the roles list in
                    // SharedInstance again and open the author's profile.
                    case SUCCESS:

                        //get feeds user from the model
                        getUserRole();

                        break;

                    case SESSION_EXPIRED2:
                        // This expiry code is not shown here; it is posted on the event bus with
                        // code 440 for another handler.
                        EventBus.getDefault().post(new ExceptionHandlerEvent("440"));
                        break;

                    case UNAUTHORIZED_ACCESS:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            Utilities.showAlertDialog(_activity, "", _activity.getResources()
                                    .getString(R.string.error_unauthorisedAccess));
                        }
                        break;
                    case REQUEST_TIMEOUT:

                        Utilities.showAlertDialog(_activity, "", _activity.getResources()
                                .getString(R.string.error_timeout));
                        break;
                    // Unlike SESSION_EXPIRED2, this case shows a dialog, and only while login
                    // details exist.
                    case SESSION_EXPIRED:
                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            String expMsg = _activity.getResources().getString(R.string
                                    .error_sessionExpired);
                            Utilities.showAlertDialog(_activity, "", expMsg);
                       }
                        break;
                    case UNKNOWN_SERVER_ERROR:

                        if (SharedInstance.getInstance().getLoginDetails() != null) {
                            Utilities.showAlertDialog(_activity, "", _activity.getResources()
                                    .getString(R.string.error_unknownServer));
                        }
                        break;

                    // Any other value ends here without any feedback to the user.
                    default:
                        break;
                }
            } else
                Utilities.showAlertDialog(_activity, "",
                        _activity.getResources().getString(R.string.data_null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Searches the cached users one by one for the tapped post's author; the first id match
     * supplies the role.
     */
    public void getUserRole() {
        String role=null;
        if(SharedInstance.getInstance().getRolesUser()!=null&&SharedInstance.getInstance().getRolesUser().
                getUsers()!=null){

            List<FeedsUser> userList= SharedInstance.getInstance().getRolesUser().getUsers();
            if (userList!=null) {
                for (FeedsUser user: userList
                        ) {
                    if(user.getId().toString().equals(post.getAuthor().getId().toString())){
                        role=user.getRole().getName();
                        break;
                    }
                }

                // When no user matches, role stays null and the tap ends silently, with no new
                // fetch.
                if(role!=null){
                    handleRoles(role);
                }

            }else {
                // Roles are requested only when no list is cached; a SUCCESS result from
                // getRolesData then calls this method again.
                getRolesData("","");
            }

        }else {
            getRolesData("","");
        }
    }

	/**
	 * This function clears the cached memory of the image
	 *
	 * @param userID id of the user whose image may be cached again
	 */
	public void clearImageLoaderCache(String userID) {
		// Both caches are cleared for every user, not only userID, so all avatars load again.
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
		if (userID != null && !userID.isEmpty()) {
			// A case-insensitive match decides whether the next avatar load for this id updates
			// the login's image; a null or empty userID leaves loggedInuserId as it was.
			if (SharedInstance.getInstance().getLoginDetails().getUserId()
					.equalsIgnoreCase(userID)) {
				loggedInuserId = userID;
			} else {
				loggedInuserId = null;
			}
		}
	}

    /**
     * Runs getUserRole off the main thread through the subclass; getRolesUser can throw
     * NoNetConnectionException, so it may wait on the network.
     */
    @Background
    public void fetchRole() {
        getUserRole();
    }

    /**
     * Opens the coach profile for the tapped author with USER_ID and USER_ROLE extras, on the main
     * thread because it starts an activity.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void handleRoles(String userRole) {
        Intent viewProfileIntent = new Intent(_activity, CoachProfileActivity_.class);
        viewProfileIntent.putExtra("USER_ID", post.getAuthor().getId().toString());
        Log.v("getRole3", "" + userRole);
        viewProfileIntent.putExtra("USER_ROLE", userRole);
        FNSLogger.v("tag2", "User profile opened");
        _activity.startActivity(viewProfileIntent);
    }

    /**
     * Loads the avatar into the row with the shared options. The listener logs when loading
     * starts, sets the default image as background on cancel or failure, and on success may copy
     * the bitmap to the login details.
     */
    void loadFromImageLoader(String avtarUrl, final ViewHolder holder, final Integer id) {
        ImageLoader.getInstance().displayImage(avtarUrl, holder.feedOwnerImage ,options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                FNSLogger.i("onLoadingStarted", "success");
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                holder.feedOwnerImage.setBackground(context.getResources().getDrawable(R.drawable.default_image_50));
                super.onLoadingCancelled(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          final Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);

                // Stores the bitmap only when a non-empty logged-in user id exists and the row's
                // author id equals loggedInuserId, for example loggedInuserId "42" with author id
                // 42.
                if (SharedInstance.getInstance().getLoginDetails() != null &&
                        SharedInstance.getInstance().getLoginDetails().getUserId() != null &&
                        !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty() &&
                        loggedInuserId!=null && !loggedInuserId.isEmpty() &&
                        loggedInuserId.equalsIgnoreCase(id.toString())) { //image should be set only for loggedin user

                    SharedInstance.getInstance().getLoginDetails().setUserImage(loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                holder.feedOwnerImage.setBackground(context.getResources().getDrawable(R.drawable.default_image_50));
                super.onLoadingFailed(imageUri, view, failReason);
            }
        });
    }
}
