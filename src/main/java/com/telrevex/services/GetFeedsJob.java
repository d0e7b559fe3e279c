/*
 * Runs one feed-related network fetch per queued job: onRun picks a routine from feedType, and
 * that routine calls into the FeedEvents object held in SharedInstance and posts the resulting
 * FeedsEnum status on the default EventBus as a feeds, favourites, my-feeds or comments event.
 * FeedEvents is shared state across jobs. The initial, next-page and comment routines build it,
 * with its database, validation and data-source collaborators, when it is missing. The other
 * routines find it missing and post DATANULL, or for the all-favourites and all-my-feeds routines
 * post nothing. Any throwable from onRun cancels the job, so no event is posted for that run.
 */
package com.telrevex.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.telrevex.BusinessLogic.FeedsDBLogic;
import com.telrevex.BusinessLogic.FeedsLogic;
import com.telrevex.appevents.CommentsActivityEvents;
import com.telrevex.appevents.FeedsGREvents;
import com.telrevex.appevents.FevFeedsGREvents;
import com.telrevex.appevents.MyFeedsGREvents;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.FeedEvents;
import com.telrevex.businessvalidations.FeedValidations;
import com.telrevex.database.DBHelper;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.networkutils.CheckNetwork;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;

import org.greenrobot.eventbus.EventBus;

public class GetFeedsJob extends Job {
    /**
     * Set to false whenever a FeedEvents call returns EXCEPTION or NO_NET; getFeedComments never
     * changes it.
     */
    private boolean retry = true;
    /**
     * When true, getAllFavFeeds and getAllMyFeeds skip their event posts; in getInitialFNSFeeds it
     * only decides whether a log line is written.
     */
    private boolean bScheduledCall = false;
    /**
     * Page number and size are passed unchanged to every FeedEvents call; for comments the page
     * number is also stored in SharedInstance.
     */
    int PgNo = 0;
    int PgSize = 0;
    /**
     * Only the comments constructor sets this, and only the GET_FEED_COMMENTS branch reads it.
     */
    int feedId = 0;
    /**
     * No constructor assigns this, so it keeps its initial value unless set from elsewhere in the
     * package; getAllFavFeeds passes it on and fetchNextMyFeeds logs it.
     */
    String startFrom = "";
    String query = "";
    boolean bSelfPost = false;
    boolean bNewPost = false;
    boolean launchTimeFeeds = false;
    boolean isFav = false;

    public static final int PRIORITY_JOB = 1;

    /**
     * Defaults to FNS, so a job built without a feed type runs getInitialFNSFeeds.
     */
    Constants.ScheduleFeedsEnum feedType = Constants.ScheduleFeedsEnum.FNS;

    /**
     * Constructor for comment fetches; every flag stays false and bScheduledCall stays false, so
     * the comments event is always posted.
     */
    public GetFeedsJob(int feedId, int PgNo, int PgSize, Constants.ScheduleFeedsEnum feedType) {
        // requireNetwork makes the job queue hold the job until a network connection is reported,
        // at priority 1.
        super(new Params(PRIORITY_JOB).requireNetwork());
        this.feedId = feedId;
        this.PgNo = PgNo;
        this.PgSize = PgSize;
        this.feedType = feedType;
    }

    /**
     * Constructor for the feed list routines; feedId stays 0 because only the comments branch uses
     * it.
     */
    public GetFeedsJob(int PgNo, int PgSize, String query, Constants.ScheduleFeedsEnum feedType, boolean isFav, boolean launchTimeFeed, boolean scheduleCall, boolean bSelfPost, boolean bNewPost) {
        super(new Params(PRIORITY_JOB).requireNetwork());
        this.PgNo = PgNo;
        this.PgSize = PgSize;
        this.query = query;
        this.feedType = feedType;
        this.isFav = isFav;
        this.launchTimeFeeds = launchTimeFeed;
        this.bScheduledCall = scheduleCall;
        this.bSelfPost = bSelfPost;
        this.bNewPost = bNewPost;
    }

    /**
     * Leaves every field at its initial value, so feedType is FNS and paging is 0/0.
     */
    protected GetFeedsJob(final Params params) {
        super(params);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        FNSLogger.i(SharedInstance.getTag(), "inside GetFeedsJob onRun()");
        // Each case runs exactly one routine. An enum value not listed does nothing and posts no
        // event, and a null feedType throws NullPointerException, which shouldReRunOnThrowable
        // then cancels.
        switch (feedType) {
            case FNS:
                getInitialFNSFeeds();
                break;
            case MY:
                getAllMyFeeds();
                break;
            case FAV:
                getAllFavFeeds();
                break;
            case PREVIOUS_FNS_FEEDS:
                fetchPreviousFNSFeeds();
                break;
            case NEXT_FNS_FEEDS:
                fetchNextFNSFeeds(isFav, bSelfPost, bNewPost);
                break;
            case PREVIOUS_MY_FEEDS:
                fetchPreviousMyFeeds();
                break;
            case NEXT_MY_FEEDS:
                fetchNextMyFeeds(bSelfPost);
                break;
            case PREVIOUS_FAV_FEEDS:
                fetchPreviousFavoriteFeeds();
                break;
            case NEXT_FAV_FEEDS:
                fetchNextFavoriteFeeds();
                break;
            case GET_FEED_COMMENTS:
                getFeedComments(feedId, PgNo, PgSize);
                break;
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Job has exceeded retry attempts or shouldReRunOnThrowable() has
        // decided to cancel.
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // An error occurred in onAdded() or onRun(). This job will cancel.
        return RetryConstraint.CANCEL;
    }
//Feeds Related Functions

    //call this function to get the first set of fns feeds
    private void getInitialFNSFeeds() {
        FNSLogger.i(SharedInstance.getTag(), "Refactor - FeedsFragment - inside getInitialFNSFeeds");
        // Stays DATANULL, and is posted as such, if FeedEvents still cannot be obtained after the
        // creation attempt.
        Constants.FeedsEnum feedsEnum = Constants.FeedsEnum.DATANULL;
        if (SharedInstance.getInstance().getFeedEvents() == null) {
            FNSLogger.i(SharedInstance.getTag(), "inside  if(SharedInstance.getInstance().getFeedEvents()==null)");
            createFeedEventsObject();
        }
        // Checked again because createFeedEventsObject may have just stored a new instance.
        if (SharedInstance.getInstance().getFeedEvents() != null) {
            String startFrom = "";
            FNSLogger.i(SharedInstance.getTag(), "getInitialFNSFeeds TimeStamp ::" + startFrom);
            // launchTimeFeeds is the only job field forwarded besides paging; the other arguments
            // are fixed for the initial load.
            feedsEnum = SharedInstance.getInstance().getFeedEvents().getInitialFaciltyFeeds(PgNo, PgSize, "", 1, false, launchTimeFeeds, false, false);
            if (feedsEnum == Constants.FeedsEnum.EXCEPTION || feedsEnum == Constants.FeedsEnum.NO_NET || feedsEnum == Constants.FeedsEnum.EXCEPTION) {
                retry = false;
            }
        }
        // This only logs; the FeedsGREvents post below happens for scheduled and unscheduled runs
        // alike.
        if (bScheduledCall == false) {
            FNSLogger.i(SharedInstance.getTag(), "FeedsFragment-FeedsGREvents fired");
        }
        EventBus.getDefault().post(new FeedsGREvents(feedsEnum));
    }

    //call this function to get the previous set of fns feeds
    private void fetchPreviousFNSFeeds() {
        FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogs :: Inside fetchPreviousFNSFeeds()");
        Constants.FeedsEnum feedsEnum = Constants.FeedsEnum.DATANULL;
        // No creation attempt here: without an existing FeedEvents the job posts DATANULL straight
        // away.
        FeedEvents feedEvents = SharedInstance.getInstance().getFeedEvents();
        if (feedEvents != null) {
            // The same 2 passed here is handed to the event constructor below, while the next-page
            // routine posts with the one-argument event constructor, so subscribers get the two
            // directions as different events.
            feedsEnum = feedEvents.fetchPreviousFeeds(PgNo, PgSize, "", 2, false);
            if (feedsEnum == Constants.FeedsEnum.EXCEPTION || feedsEnum == Constants.FeedsEnum.NO_NET) {
                retry = false;
            }
        }
        FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogs :: fetchPreviousFNSFeeds() -- Before firing event");
        EventBus.getDefault().post(new FeedsGREvents(feedsEnum, 2));
    }

    //Call this function to get the next set of fns feeds.
    private void fetchNextFNSFeeds(boolean isFav, boolean bSelfPost, boolean bNewPost) {
        FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogs :: Inside fetchNextFNSFeeds()");
        Constants.FeedsEnum feedsEnum = Constants.FeedsEnum.DATANULL;
        FeedEvents feedEvents = SharedInstance.getInstance().getFeedEvents();
        // Builds the shared FeedEvents on demand and then re-reads it, since the local variable
        // still holds null.
        if (feedEvents == null) {
            FNSLogger.i(SharedInstance.getTag(), "inside  if(SharedInstance.getInstance().getFeedEvents()==null)");
            createFeedEventsObject();
            feedEvents = SharedInstance.getInstance().getFeedEvents();
        }
        if (feedEvents != null) {
            FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogs :: Firing fetchNextFNSFeeds()");
            // Receives the job's isFav, bSelfPost and bNewPost fields as parameters from onRun.
            feedsEnum = feedEvents.fetchNextFNSFeeds(PgNo, PgSize, "", 1, isFav, bSelfPost, bNewPost);
            if (feedsEnum == Constants.FeedsEnum.EXCEPTION || feedsEnum == Constants.FeedsEnum.NO_NET) {
                retry = false;
            }
        }
        FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogs :: fetchNextFNSFeeds()_11 -- Test Data " + feedsEnum);
        EventBus.getDefault().post(new FeedsGREvents(feedsEnum));
    }

    //Call this function to get the previous set of favorite feeds
    private void fetchPreviousFavoriteFeeds() {
        Constants.FeedsEnum feedsEnum = Constants.FeedsEnum.DATANULL;
        FeedEvents feedEvents = SharedInstance.getInstance().getFeedEvents();
        if (feedEvents != null) {
            // Same call as fetchPreviousFNSFeeds but with true as the last argument, and the
            // result goes out as a FevFeedsGREvents instead of FeedsGREvents.
            feedsEnum = feedEvents.fetchPreviousFeeds(PgNo, PgSize, "", 2, true);
            if (feedsEnum == Constants.FeedsEnum.EXCEPTION || feedsEnum == Constants.FeedsEnum.NO_NET || feedsEnum == Constants.FeedsEnum.EXCEPTION) {
                retry = false;
            }
        }
        EventBus.getDefault().post(new FevFeedsGREvents(feedsEnum, 2));
    }

    //Call this function to get next set of favorite feeds
    private void fetchNextFavoriteFeeds() {
        Constants.FeedsEnum feedsEnum = Constants.FeedsEnum.DATANULL;
        FeedEvents feedEvents = SharedInstance.getInstance().getFeedEvents();
        if (feedEvents != null) {
            // Reuses the FNS next-page call with the favourite flag forced to true instead of the
            // job's isFav field.
            feedsEnum = feedEvents.fetchNextFNSFeeds(PgNo, PgSize, "", 1, true, bSelfPost, bNewPost);
            if (feedsEnum == Constants.FeedsEnum.EXCEPTION || feedsEnum == Constants.FeedsEnum.NO_NET || feedsEnum == Constants.FeedsEnum.EXCEPTION) {
                retry = false;
            }
        }
        // Clears the shared flag before posting, so by the time any subscriber handles the event
        // it already reads false; this happens even when FeedEvents was null.
        SharedInstance.getInstance().feedsCallForLatestData = false;
        EventBus.getDefault().post(new FevFeedsGREvents(feedsEnum));
    }

    //call this function to get all favorite feeds
    private void getAllFavFeeds() {
        FNSLogger.i(SharedInstance.getTag(), "Refactor - FeedsFragment - inside getAllFavFeeds()");
        Constants.FeedsEnum fe = Constants.FeedsEnum.DATANULL;
        if (SharedInstance.getInstance().getFeedEvents() != null) {
            // Passes startFrom and true; the status is kept in a local variable so it can be
            // posted after the my-feeds refresh below.
            Constants.FeedsEnum feedsEnum = SharedInstance.getInstance().getFeedEvents().getAllFaciltyFeeds(PgNo, PgSize, "", startFrom, true);
            if (feedsEnum == Constants.FeedsEnum.EXCEPTION || feedsEnum == Constants.FeedsEnum.NO_NET || feedsEnum == Constants.FeedsEnum.EXCEPTION)
                retry = false;
            // A FAV job also reloads my feeds with the same page values, so an unscheduled run
            // posts MyFeedsGREvents first and FevFeedsGREvents second.
            getAllMyFeeds();
            // Scheduled runs post nothing. A missing FeedEvents also posts nothing here, unlike
            // the paging routines, which post DATANULL.
            if (!bScheduledCall) {
                EventBus.getDefault().post(new FevFeedsGREvents(feedsEnum));
            }
        }
    }
    //Feeds Related Functions Ends

    //Methods Used in MyFeedsActivity
    //call this function to get the previous set of my feeds
    private void fetchPreviousMyFeeds() {
        Constants.FeedsEnum feedsEnum = Constants.FeedsEnum.DATANULL;
        if (SharedInstance.getInstance().getFeedEvents() != null) {
            // Like the FNS previous-page path, the 2 here matches the 2 given to MyFeedsGREvents
            // below.
            feedsEnum = SharedInstance.getInstance().getFeedEvents().fetchPreviousMyFeeds(PgNo, PgSize, 2);
            if (feedsEnum == Constants.FeedsEnum.EXCEPTION || feedsEnum == Constants.FeedsEnum.NO_NET || feedsEnum == Constants.FeedsEnum.EXCEPTION) {
                retry = false;
            }
        }
        EventBus.getDefault().post(new MyFeedsGREvents(feedsEnum, 2));
    }

    //Call this function to get the next set of my feeds
    private void fetchNextMyFeeds(boolean bSelfPost) {
        Constants.FeedsEnum feedsEnum = Constants.FeedsEnum.DATANULL;
        FeedEvents feedEvents = SharedInstance.getInstance().getFeedEvents();
        if (feedEvents == null) {
            FNSLogger.i(SharedInstance.getTag(), "inside  if(SharedInstance.getInstance().getFeedEvents()==null)");
            createFeedEventsObject();
            feedEvents = SharedInstance.getInstance().getFeedEvents();
        }
        if (feedEvents != null) {
            FNSLogger.i(SharedInstance.getTag(), "getInitialFNSFeeds TimeStamp ::" + startFrom);
            // Unlike the other my-feeds paths, this one creates FeedEvents on demand and passes
            // the job's bSelfPost.
            feedsEnum = feedEvents.fetchNextMyFeeds(PgNo, PgSize, 1, bSelfPost);
            if (feedsEnum == Constants.FeedsEnum.EXCEPTION || feedsEnum == Constants.FeedsEnum.NO_NET) {
                retry = false;
            }
        }
        // Same shared-flag reset as in fetchNextFavoriteFeeds, done before the post so handlers
        // see it cleared.
        SharedInstance.getInstance().feedsCallForLatestData = false;
        EventBus.getDefault().post(new MyFeedsGREvents(feedsEnum));
    }

    //call this function to get all my feeds
    private void getAllMyFeeds() {
        FNSLogger.i(SharedInstance.getTag(), "Refactor - FeedsFragment - inside getAllMyFeeds()");
        if (SharedInstance.getInstance().getFeedEvents() != null) {
            // Reached both from the MY case and at the end of getAllFavFeeds, using the same PgNo
            // and PgSize.
            Constants.FeedsEnum feedsEnum = SharedInstance.getInstance().getFeedEvents().getAllMyFeeds(PgNo, PgSize, 1);
            if (feedsEnum == Constants.FeedsEnum.EXCEPTION || feedsEnum == Constants.FeedsEnum.NO_NET || feedsEnum == Constants.FeedsEnum.EXCEPTION) {
                retry = false;
            }

            if (!bScheduledCall) {
                EventBus.getDefault().post(new MyFeedsGREvents(feedsEnum));
            }
        }
    }
    //Methods Used in MyFeedsActivity Ends

    //Feed Comments
    void getFeedComments(int feedId, int pagegNo, int pageSize) {
        FNSLogger.i(SharedInstance.getTag(), "Feeds Module - Comments :: GetFeedsJob :: getFeedComments :: Enter getFeedComments ");
        FeedEvents feedEvents = null;
        Constants.FeedsEnum feedsEnum = Constants.FeedsEnum.DATANULL;
        feedEvents = SharedInstance.getInstance().getFeedEvents();
        // Stored before the FeedEvents null check, so the shared current page is updated even if
        // the comment fetch cannot run.
        SharedInstance.getInstance().setCurrentPageNo(pagegNo);
        //Create feedevents object if it doesn't exist
        if (feedEvents == null) {
            FNSLogger.i(SharedInstance.getTag(), "Feeds Module - Comments :: GetFeedsJob :: getFeedComments :: inside  if(SharedInstance.getInstance().getFeedEvents()==null)");
            createFeedEventsObject();
            feedEvents = SharedInstance.getInstance().getFeedEvents();
        }
        if (feedEvents != null) {
            FNSLogger.i(SharedInstance.getTag(), "Feeds Module - Comments :: GetFeedsJob :: getFeedComments ::  Triggering getFeedsCommentsWithId ");
            // The result, or DATANULL if FeedEvents could not be built, is posted as
            // CommentsActivityEvents; unlike the feed routines, this path never touches retry.
            feedsEnum = feedEvents.getFeedsCommentsInQueue(feedId, pagegNo, pageSize);
        }

        FNSLogger.i(SharedInstance.getTag(), "Feeds Module:: GetFeedsJob :: getFeedComments :: triggering event :: FeedsEnum " + feedsEnum);
        EventBus.getDefault().post(new CommentsActivityEvents(feedsEnum));
    }
    //Feed Comments Ends
    private void createFeedEventsObject() {
        FNSLogger.i(SharedInstance.getTag(), "inside  if(SharedInstance.getInstance().getFeedEvents()==null)");
        // The new FeedEvents must be stored in SharedInstance first, because every following line
        // reaches it through getFeedEvents(). It replaces any existing instance, so callers invoke
        // this only after finding the shared one null.
        SharedInstance.getInstance().setFeedEvents(new FeedEvents());
        OrmLiteDBManager ormLiteDBManager = new OrmLiteDBManager();
        // The helper comes from DBHelper.getInstance with the application context, not the job's
        // context.
        ormLiteDBManager.setDbHelper(DBHelper.getInstance(FNSApplication.getInstance()));
        SharedInstance.getInstance().getFeedEvents().setDbManager(ormLiteDBManager);
        FeedsDBLogic feedsDBLogic = new FeedsDBLogic();
        feedsDBLogic.setSharedPreferenceData(new SharedPreferenceData_(FNSApplication.getInstance()));
        SharedInstance.getInstance().getFeedEvents().setFeedsDBLogic(feedsDBLogic);
        SharedInstance.getInstance().getFeedEvents().setFeedValidations(new FeedValidations());
        // Valid only after setFeedValidations above has stored the FeedValidations object;
        // reversing these two lines would dereference null.
        SharedInstance.getInstance().getFeedEvents().getFeedValidations().setFeedsLogic(new FeedsLogic());
        SharedInstance.getInstance().getFeedEvents().setDataSource(new FNSDataSource());
        // The data source must be set on the line above before its mock client, network checker
        // and error handler are attached here and below.
        SharedInstance.getInstance().getFeedEvents().getDataSource().setMockDataClient(new MockDataClient());
        SharedInstance.getInstance().getFeedEvents().getDataSource().setCheckNetworkBean(new CheckNetwork(FNSApplication.getInstance()));
        SharedInstance.getInstance().getFeedEvents().getDataSource().setErrhandler(new CustomResponseErrorHandler());
    }
}
