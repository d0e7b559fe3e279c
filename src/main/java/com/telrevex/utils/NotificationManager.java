/*
 * Dispatches incoming push data messages by their "type" value. Several handlers first check the
 * keys they need and return if one is missing. Handlers then post an event on the default EventBus
 * for listening screens, queue refresh work on the application's sync manager, or both. Null maps,
 * maps without a type and unknown types are ignored. Conversation handlers first pass this bean's
 * database manager to the sync manager, so queued work uses it.
 */
package com.telrevex.utils;

import com.telrevex.appevents.AvatarUpdateEvent;
import com.telrevex.appevents.GroupAvatarUpdateEvent;
import com.telrevex.appevents.PostCommentEvent;
import com.telrevex.appevents.PostMediaThumbnailEvent;
import com.telrevex.appevents.ProfileUpdateEvent;
import com.telrevex.appevents.UserStatusChangeEvent;
import com.telrevex.application.FNSApplication;
import com.telrevex.database.OrmLiteDBManager;

import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

@EBean
public class NotificationManager {

    @Pref
    SharedPreferenceData_ sharedPreferenceData;

    @Bean
    OrmLiteDBManager dbManager;

    @Bean
    UpdateComments updateComments;

    public void setDataMessagesMap(Map<String,String> data){
        // Returning on a null type also keeps the string switch below from receiving null, which
        // would throw.
        if(data == null || data.get("type") == null){
            return ;
        }

        String type = data.get("type");
        switch (type){
            case "NEW_MESSAGE" :
                processNewMsg(data);
                break;
            // An avatar change is treated as a new message in that conversation plus an avatar
            // refresh event.
            case "GROUP_AVATAR_CHANGED" :
                processNewMsg(data);
                processGroupAvatarChangeMsg(data);
                break;
            // These five types fall through to one handler that ignores the payload's contents.
            case "GROUP_NAME_CHANGED":
            case "GROUP_USER_ADDED" :
            case "GROUP_USER_REMOVED" :
            case "GROUP_DELETED" :
            case "CONVERSATIONS_CHANGED" :
                processGroupMsg(data);
                break;
            case "USER_PROFILE_CHANGED" :
                processUserProfileChangeMsg(data);
                break;
            case "USER_AVATAR_CHANGED" :
                processUserAvatarChangeMsg(data);
                break;
            case "USER_STATUS_CHANGED" :
                processUserStatusChangeMsg(data);
                break;
            case "NEW_FEED" :
                processNewFeed(data);
                FNSLogger.i("************* Feeds DATUM TEST ******************","New Feed Notification Recd");

                break;
            case "FEED_MARKED_FAVUNFAV" :
                processFavUnFavFeed(data);
                break;
            // Besides posting the comment event, this path also refreshes feeds through
            // processFavUnFavFeed.
            case "NEW_COMMENT" :
                processNewCommentFeed(data);
                FNSLogger.i("************* Feeds DATUM TEST ******************","New Comment Notification Recd");
                break;
            case "NEW_FEED_MEDIA_THUMBNAIL":
                processNewMediaThubnailFeed(data);
                break;
        }

    }

    void processNewMediaThubnailFeed(Map<String, String> _data){
        // The check only decides whether to log; the event is posted in either case, possibly
        // carrying null ids.
        if( _data.get("feedId") != null && _data.get("mediaId") != null){
            FNSLogger.i(SharedInstance.getTag(), "ThumbnailEvent - Inside processNewMediaThubnailFeed() FEEDID - feedId");
        }
        EventBus.getDefault().post(new PostMediaThumbnailEvent(_data.get("feedId"), _data.get("mediaId")));
    }

    void processNewCommentFeed(Map<String, String> _data) {
        if( _data.get("feedId") == null || _data.get("commentId") == null){
            return;
        }
        EventBus.getDefault().post(new PostCommentEvent(_data.get("feedId"), _data.get("commentId")));
        // The feed refresh goes through the favourite path, so a pending local favourite change
        // suppresses it once.
        processFavUnFavFeed(_data);
    }

    void processUserStatusChangeMsg(Map<String, String> _data) {
        if( _data.get("userId") == null || _data.get("status") == null){
            return;
        }
        EventBus.getDefault().post(new UserStatusChangeEvent(_data.get("userId"), _data.get("status")));
    }

    void processUserAvatarChangeMsg(Map<String, String> _data) {
        if( _data.get("userId") == null){
            return;
        }
        EventBus.getDefault().post(new AvatarUpdateEvent(_data.get("userId")));
    }

    void processUserProfileChangeMsg(Map<String, String> _data) {
        if( _data.get("userId") == null){
            return;
        }
        EventBus.getDefault().post(new ProfileUpdateEvent(_data.get("userId")));
    }

    void processNewMsg(Map<String, String> _data ){
        // Only the named conversation is fetched; for example, a NEW_MESSAGE with conversationId
        // "c1" queues a message fetch for "c1".
        if(_data.get("conversationId") == null){
            return ;
        }
        FNSApplication.getInstance().getSyncManager().setOrmLiteDBManager(dbManager);
        FNSApplication.getInstance().getSyncManager().queueGetMessages(false, _data.get("conversationId"));
    }

    void processGroupAvatarChangeMsg(Map<String, String> _data){
        if( _data.get("conversationId") == null){
            return;
        }
        EventBus.getDefault().post(new GroupAvatarUpdateEvent(_data.get("conversationId")));
    }

    void processGroupMsg(Map<String, String> _data){
        // Set before queuing so the queued fetches use this bean's database manager.
        FNSApplication.getInstance().getSyncManager().setOrmLiteDBManager(dbManager);
        FNSLogger.i(SharedInstance.getTag(), "Message Algorthim :: Call 4");

        // Passes empty strings where processNewMsg passes a conversation id, and also queues a
        // conversations fetch.
        FNSApplication.getInstance().getSyncManager().queueGetMessages(false, "");
        FNSApplication.getInstance().getSyncManager().queueGetConversationsAndMessages(false, "", "");
    }

    void processFavUnFavFeed(Map<String, String> _data){
        // A set property-changed flag is used up once: it is cleared and this message triggers no
        // refresh, so the next such message refreshes normally.
        FeedPropertyChanged feedPropertyChanged = SharedInstance.getInstance().getFeedFavPropertyChange();
        if(feedPropertyChanged != null && feedPropertyChanged.isFeedPropertyChanged()){
            SharedInstance.getInstance().setFeedFavPropertyChange(null);
        } else {
            // The three queued calls differ only in the schedule kind and the first boolean, which
            // is true only for favourite feeds.
            FNSApplication.getInstance().getSyncManager().queueGetNewFeeds(1,
                    50, "", Constants.ScheduleFeedsEnum.NEXT_FNS_FEEDS, false, false, false, false, false);
            FNSApplication.getInstance().getSyncManager().queueGetNewFeeds(1,
                    50, "", Constants.ScheduleFeedsEnum.NEXT_MY_FEEDS, false, false, false, false, false);
            FNSApplication.getInstance().getSyncManager().queueGetNewFeeds(1,
                    50, "", Constants.ScheduleFeedsEnum.NEXT_FAV_FEEDS, true, false, false, false, false);
        }
    }

    void processNewFeed(Map<String, String> _data){
        // Queues the two refreshes but not favourites, and passes true as the last flag, where
        // processFavUnFavFeed passes false.
        FNSApplication.getInstance().getSyncManager().queueGetNewFeeds(1,
                50,
                "",
                Constants.ScheduleFeedsEnum.NEXT_FNS_FEEDS, false, false, false, false, true);
        FNSApplication.getInstance().getSyncManager().queueGetNewFeeds(1,
                50,
                "",
                Constants.ScheduleFeedsEnum.NEXT_MY_FEEDS, false, false, false, false, true);
    }
}
