/*
 * Runs one group operation per queued job, chosen by grpCallType, by passing the request string to
 * the shared MessageEvents from SharedInstance. Caught exceptions are turned into a MessageEnum
 * status, and each branch then posts that status in a GroupGREvents on the default EventBus.
 * DataNullException and HeadersNullException leave the status unchanged, so it is posted as
 * DATANULL on a new job. The caller supplies the Params, so network and priority rules come from
 * the creator.
 */
package com.telrevex.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.telrevex.appevents.GroupGREvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import org.greenrobot.eventbus.EventBus;
import org.springframework.web.client.ResourceAccessException;

public class GroupJob extends Job {

    private boolean bDBExceptionAfterSuccessCall = false;
    private boolean retry = true;
    private boolean bScheduledCall = false;
    public static final int PRIORITY = 1;
    Params params;
    private String request;
    /**
     * Starts as DATANULL and is what every branch posts; only a successful call or a mapped
     * exception changes it.
     */
    Constants.MessageEnum messageEnum=Constants.MessageEnum.DATANULL;
    /**
     * Defaults to CREATE_GROUP, so a job made with the protected constructor runs createGroup with
     * a null request.
     */
    Constants.GroupsCallEnum grpCallType=Constants.GroupsCallEnum.CREATE_GROUP;

    protected GroupJob(final Params params) {
        super(params);
    }

    /**
     * request is the payload given to MessageEvents; its format is decided by the caller and
     * MessageEvents.
     */
    public GroupJob(Constants.GroupsCallEnum grpCallType,String request,Params params) {
        super(params);
        this.grpCallType=grpCallType;
        this.request = request;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        // Values not matched by this chain run nothing and post no event.
        if(grpCallType==Constants.GroupsCallEnum.CREATE_GROUP)
        {
            createGroup();
        }
        else if(grpCallType==Constants.GroupsCallEnum.UPDATE_GROUP)
        {
            updateGroup();
        }
        else if(grpCallType==Constants.GroupsCallEnum.DELETE_GROUP)
        {
            deleteGroup();
        }
        else if(grpCallType==Constants.GroupsCallEnum.GET_GROUP_INFO)
        {
            getGroupInfo();
        }

    }

    private void createGroup() {
        try {
            FNSLogger.v(SharedInstance.getTag(),"CreateNewGroup-Before CreateOrUpdateMessageGroup()");
            // Create and update both go through CreateOrUpdateMessageGroup with the job's request;
            // grpCallType only chooses the branch.
            messageEnum = SharedInstance.getInstance().getMessageEvents().CreateOrUpdateMessageGroup(request);
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (ResourceAccessException e) {
            // A ResourceAccessException from the HTTP client and NoNetConnectionException are both
            // reported as EXCEPTION.
            messageEnum = Constants.MessageEnum.EXCEPTION;
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            messageEnum = Constants.MessageEnum.EXCEPTION;
            e.printStackTrace();
        }
        catch (IllegalArgumentException e) {
            // IllegalArgumentException is reported as SESSION_EXPIRED2. Any other runtime
            // exception escapes onRun and skips the post below.
            messageEnum = Constants.MessageEnum.SESSION_EXPIRED2;
        }

        EventBus.getDefault().post(new GroupGREvents(0,null,messageEnum));
    }

    private void updateGroup() {


        try {
            messageEnum = SharedInstance.getInstance().getMessageEvents().CreateOrUpdateMessageGroup(request);
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (ResourceAccessException e) {
            messageEnum = Constants.MessageEnum.EXCEPTION;
            e.printStackTrace();
        }catch (IllegalArgumentException e) {
            messageEnum = Constants.MessageEnum.SESSION_EXPIRED2;
        }
        catch (NoNetConnectionException e) {
            messageEnum = Constants.MessageEnum.EXCEPTION;
            e.printStackTrace();
        }

        EventBus.getDefault().post(new GroupGREvents(0,null,messageEnum));
    }

    private void getGroupInfo() {
        try {
            FNSLogger.v(SharedInstance.getTag(),"GetGroupInfo-Before GetGroupDetailsCall()");
            // Fetches group details with the same request string and maps exceptions in the same
            // way as createGroup.
            messageEnum = SharedInstance.getInstance().getMessageEvents().getGroupDetails(request);
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (ResourceAccessException e) {
            messageEnum = Constants.MessageEnum.EXCEPTION;
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            messageEnum = Constants.MessageEnum.EXCEPTION;
            e.printStackTrace();
        }
        catch (IllegalArgumentException e) {
            messageEnum = Constants.MessageEnum.SESSION_EXPIRED2;
        }

        EventBus.getDefault().post(new GroupGREvents(0, null,messageEnum));
    }

    private void deleteGroup() {
        // Calls no MessageEvents method, so it posts whatever status the field holds, DATANULL on
        // a new job.
        EventBus.getDefault().post(new GroupGREvents(0,null,messageEnum));
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Job has exceeded retry attempts or shouldReRunOnThrowable() has
        // decided to cancel.
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        if(messageEnum == Constants.MessageEnum.SUCCESS && grpCallType != Constants.GroupsCallEnum.UPDATE_GROUP && bDBExceptionAfterSuccessCall )
        {

        }
        return null;
    }
}
