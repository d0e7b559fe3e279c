/*
 * Fetches feed pages in the background through FeedEvents. It pages forward while the result is
 * PENDING, tracking the page number in the shared SharedInstance counter. The entry method picks
 * FNS, My or Favorite feeds from a call type. Each fetch returns the last FeedsEnum status and
 * always resets the shared page counter to 1 when it finishes.
 */
package com.telrevex.services;

import com.telrevex.businessevents.FeedEvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.utils.Constants;
import com.telrevex.utils.SharedInstance;

import org.springframework.http.converter.HttpMessageConversionException;

public class FeedsBackgroundCall
{
    /**
     * The call type is matched case-insensitively, so "myfeeds" works too. An unknown type fetches
     * nothing and returns DATANULL.
     */
    public Constants.FeedsEnum feedsCallBackground(String callType, int pageNo, int pageSize, int direction, FeedEvents feedsEvents)
    {
        Constants.FeedsEnum feedsStatus=Constants.FeedsEnum.DATANULL;

        if ("FNSFeeds".equalsIgnoreCase(callType)) {
            feedsStatus=getFNSFeeds(pageNo,pageSize,direction,feedsEvents);
        } else if ("MyFeeds".equalsIgnoreCase(callType)) {
            feedsStatus=getMyFeeds(pageNo,pageSize,direction,feedsEvents);
        } else if ("FavFeeds".equalsIgnoreCase(callType)) {
            feedsStatus=getFavoriteFeeds(pageNo,pageSize,direction,feedsEvents);
        }

        return feedsStatus;
    }


    /**
     * The first request uses the given pageNo but a fixed size of 50 and direction 1. Later pages
     * use the caller's pageSize and direction with the shared counter: starting at 1, the loop
     * asks for pages 2, 3, … until the status is no longer PENDING. A caught exception is printed
     * and the last status reached is returned, which is DATANULL if the first call failed.
     */
    public Constants.FeedsEnum getFNSFeeds(int pageNo, int pageSize, int direction, FeedEvents feedsEvents)
    {
        Constants.FeedsEnum feedsStatus=Constants.FeedsEnum.DATANULL;
        try
        {
            feedsStatus=feedsEvents.getFacilityFeeds(pageNo, 50, "", 1, false, false, false,false);

            while (feedsStatus==Constants.FeedsEnum.PENDING)
            {
                int thisPageNo = SharedInstance.getInstance().getCurrentPageNo() + 1;
                SharedInstance.getInstance().setCurrentPageNo(thisPageNo);
                feedsStatus=feedsEvents.getFacilityFeeds(SharedInstance.getInstance().getCurrentPageNo(), pageSize, "", direction, false, false, false,false);
            }
        }
        catch (DataNullException e)
        {
            e.printStackTrace();
        }
        catch (HeadersNullException e)
        {
            e.printStackTrace();
        }
        catch (NoNetConnectionException e)
        {
            e.printStackTrace();
        }
        catch (HttpMessageConversionException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The reset runs after success and after a caught exception alike, so the next fetch
            // starts its count from page 1.
            SharedInstance.getInstance().setCurrentPageNo(1);
        }
        return feedsStatus;
    }

    /**
     * Same paging as getFNSFeeds, but the fifth argument to getFacilityFeeds is true, which is the
     * only difference in the request between the two methods.
     */
    public Constants.FeedsEnum getFavoriteFeeds(int pageNo, int pageSize, int direction, FeedEvents feedsEvents)
    {
        Constants.FeedsEnum feedsStatus=Constants.FeedsEnum.DATANULL;
        try
        {
            feedsStatus=feedsEvents.getFacilityFeeds(pageNo, 50, "", 1, true, false, false,false);

            while (feedsStatus==Constants.FeedsEnum.PENDING)
            {
                int thisPageNo = SharedInstance.getInstance().getCurrentPageNo() + 1;
                SharedInstance.getInstance().setCurrentPageNo(thisPageNo);
                feedsStatus=feedsEvents.getFacilityFeeds(SharedInstance.getInstance().getCurrentPageNo(), pageSize, "", direction, true, false, false,false);
            }
        }
        catch (DataNullException e)
        {
            e.printStackTrace();
        }
        catch (HeadersNullException e)
        {
            e.printStackTrace();
        }
        catch (NoNetConnectionException e)
        {
            e.printStackTrace();
        }
        catch (HttpMessageConversionException e)
        {
            e.printStackTrace();
        }
        finally
        {
            SharedInstance.getInstance().setCurrentPageNo(1);
        }
        return feedsStatus;
    }

    /**
     * Unlike the facility fetches, the first request here already uses the caller's pageSize and
     * direction. Only the loop's page numbers come from the shared counter.
     */
    public Constants.FeedsEnum getMyFeeds(int pageNo, int pageSize, int direction, FeedEvents feedsEvents)
    {
        Constants.FeedsEnum feedsStatus=Constants.FeedsEnum.DATANULL;
        try
        {
            feedsStatus=feedsEvents.getMyFeeds(pageNo, pageSize, direction, false,true,false);

            while (feedsStatus==Constants.FeedsEnum.PENDING)
            {
                int thisPageNo = SharedInstance.getInstance().getCurrentPageNo() + 1;
                SharedInstance.getInstance().setCurrentPageNo(thisPageNo);
                feedsStatus=feedsEvents.getMyFeeds(SharedInstance.getInstance().getCurrentPageNo(), pageSize, direction, false,true,false);
            }
        }
        catch (DataNullException e)
        {
            e.printStackTrace();
        }
        catch (HeadersNullException e)
        {
            e.printStackTrace();
        }
        catch (NoNetConnectionException e)
        {
            e.printStackTrace();
        }
        catch (HttpMessageConversionException e)
        {
            e.printStackTrace();
        }
        finally
        {
            SharedInstance.getInstance().setCurrentPageNo(1);
        }
        return feedsStatus;
    }


}
