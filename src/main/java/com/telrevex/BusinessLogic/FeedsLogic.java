/*
 * Merges freshly downloaded pages of FNS feeds, my feeds, favorites and comments into master lists
 * held on the SharedInstance singleton, and reports the outcome as a Constants.FeedsEnum. Each
 * update*MasterList entry point first checks for a master: if there is none, the downloaded object
 * becomes the master; otherwise updateMasterLists routes to a per-type merge. That merge sorts the
 * master by post id, finds each downloaded post with Collections.binarySearch, replaces or inserts
 * it, and then re-sorts by date. Request flags on SharedInstance choose next-page mode (1) or
 * previous-page mode (2) and are cleared once used. Callers must store the downloaded page on
 * SharedInstance before calling.
 */
package com.telrevex.BusinessLogic;

import com.telrevex.comparators.DateComparator;
import com.telrevex.comparators.DateMyFeedsComparator;
import com.telrevex.models.FNSFeeds;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FavoritesPost;
import com.telrevex.models.FeedsComments;
import com.telrevex.models.MyFeeds;
import com.telrevex.models.MyPost;
import com.telrevex.models.Post;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Registered as an AndroidAnnotations bean so it can be injected. Every list it changes lives on
 * the SharedInstance singleton rather than in this object, so separate instances act on the same
 * data.
 */
@EBean
public class FeedsLogic {

    int serachIndexForFNSFeeds = -1;
    /**
     * Merges the last downloaded FNS page (getListFeedsData) into the FNS master list. Returns
     * SUCCESS when the master was created or changed, and DATANULL otherwise. Exceptions are
     * caught here, and whatever result had been reached by then is returned.
     */
    public Constants.FeedsEnum updateFNSFeedsMasterList(){
        Constants.FeedsEnum eResult = Constants.FeedsEnum.DATANULL;
        FNSLogger.i(SharedInstance.getTag(), "Refactor :: updateFNSFeedsMasterList Enter");
        try
        {
            List<Post> postDataMasterList;
            List<Post> postTempList;
            FNSFeeds feedsFNSMasterObject = SharedInstance.getInstance().getMasterlistFNSFeedsData();

            // First load: the downloaded object is handed to setMasterlistFNSFeedsData with no
            // merge, and paging restarts at 1.
            if(feedsFNSMasterObject== null){
                FNSLogger.i(SharedInstance.getTag(),"Refactor :: updateFNSFeedsMasterList :: MasterList is empty");
                SharedInstance.getInstance().setMasterlistFNSFeedsData(SharedInstance.getInstance().getListFeedsData());
                SharedInstance.getInstance().setCurrentPageNo(1);
                eResult = Constants.FeedsEnum.SUCCESS;

            }
            else
            {
                FNSLogger.i(SharedInstance.getTag(),"Refactor :: updateFNSFeedsMasterList :: MasterList is not empty");
                FNSFeeds feedsTempList = SharedInstance.getInstance().getListFeedsData();
                postTempList = feedsTempList.getPosts();
                int postCountTempList =0 ;
                if (postTempList !=null){
                    postCountTempList = postTempList.size();
                }
                // A missing or empty page returns DATANULL at once. This skips the date sort at
                // the end, and a previous-page request is marked as the last page and cleared.
                if (postCountTempList <=0){
                    if(SharedInstance.getInstance().feedsCallForPreviousData) {
                        SharedInstance.getInstance().setCurrentPageNo(1);
                        SharedInstance.getInstance().bAllPreviousFeedsDataDownloaded = true;
                        SharedInstance.getInstance().feedsCallForPreviousData = false;
                    }
                    return eResult;
                }
                // Previous-page request: a page of fewer than 50 posts is taken as the last one,
                // so the all-downloaded flag is set and paging resets to 1. For example, 37 posts
                // sets the flag and exactly 50 does not.
                if(SharedInstance.getInstance().feedsCallForPreviousData) {
                    if (postCountTempList < 50) {
                        SharedInstance.getInstance().setCurrentPageNo(1);
                        SharedInstance.getInstance().bAllPreviousFeedsDataDownloaded = true;
                    }

                    if (updateMasterLists(1, 2)) {
                            eResult = Constants.FeedsEnum.SUCCESS;
                    }else{
                        eResult = Constants.FeedsEnum.DATANULL;
                    }
                    // The flag is cleared only after the merge, so each call consumes one
                    // previous-page request.
                    SharedInstance.getInstance().feedsCallForPreviousData =false;
                }
                else if(SharedInstance.getInstance().fromNotficationFeeds){
                    SharedInstance.getInstance().setCurrentPageNo(1);
                    if (updateMasterLists(1, 1)) {
                        eResult = Constants.FeedsEnum.SUCCESS;
                    } else {
                        eResult = Constants.FeedsEnum.DATANULL;
                    }
                    SharedInstance.getInstance().fromNotficationFeeds = false;
                }
                else{
                    // Default refresh uses next-page mode, which replaces an existing post only
                    // when its modifiedOn or fav value differs. A page with nothing new therefore
                    // yields DATANULL.
                    SharedInstance.getInstance().setCurrentPageNo(1);
                        if (updateMasterLists(1, 1)) {
                            FNSLogger.i(SharedInstance.getTag(),"Refactor :: updateFNSFeedsMasterList :: ML updated :: success");
                            eResult = Constants.FeedsEnum.SUCCESS;
                        } else {
                            FNSLogger.i(SharedInstance.getTag(),"Refactor :: updateFNSFeedsMasterList :: ML updated :: data null");
                            eResult = Constants.FeedsEnum.DATANULL;
                        }

                }

            }
            // The date sort runs on every path that reaches here, including first load, where no
            // merge has sorted the list yet.
            postDataMasterList = SharedInstance.getInstance().getMasterlistFNSFeedsData().getPosts();
             Collections.sort(postDataMasterList, new DateComparator());
        }
        catch(Exception ex)
        {
        }
        return eResult;
    }
    /**
     * Same flow as updateFNSFeedsMasterList, but for the my-feeds lists, with no notification
     * branch and a final sort by DateMyFeedsComparator.
     */
    public Constants.FeedsEnum updateMyFeedsMasterList(){
        FNSLogger.i(SharedInstance.getTag(), "Refactor :: updateMyFeedsMasterList Enter");
        Constants.FeedsEnum eResult = Constants.FeedsEnum.DATANULL;
        try
        {
            List<MyPost> postDataMasterList;
            List<MyPost> postTempList;
            MyFeeds feedsMyFeedsMasterObject = SharedInstance.getInstance().getMasterlistMyFeedsData();


            if(feedsMyFeedsMasterObject== null){
                FNSLogger.i(SharedInstance.getTag(),"Refactor :: updateMyFeedsMasterList :: Master list is empty");
                SharedInstance.getInstance().setMasterlistMyFeedsData(SharedInstance.getInstance().getListMyFeedsData());
                SharedInstance.getInstance().setCurrentPageNo(1);
                eResult = Constants.FeedsEnum.SUCCESS;

            }
            else
            {
                FNSLogger.i(SharedInstance.getTag(),"Refactor :: updateMyFeedsMasterList :: Master list contains data");
                MyFeeds feedsTempList = SharedInstance.getInstance().getListMyFeedsData();
                postTempList = feedsTempList.getPosts();
                int postCountTempList = 0;
                if(postTempList !=null){
                    postCountTempList = postTempList.size();
                }
                if (postCountTempList <=0){
                    if(SharedInstance.getInstance().myFeedsCallForPreviousData) {
                        SharedInstance.getInstance().setCurrentPageNo(1);
                        SharedInstance.getInstance().bAllPreviousMyFeedsDataDownloaded = true;
                        SharedInstance.getInstance().myFeedsCallForPreviousData = false;
                    }
                    return eResult;
                }
                // Unlike the FNS path, the previous-page flag is cleared before the merge. A merge
                // that changes nothing leaves eResult at its initial DATANULL.
                if(SharedInstance.getInstance().myFeedsCallForPreviousData) {
                    if(postCountTempList < 50 ){
                        SharedInstance.getInstance().setCurrentPageNo(1);
                        SharedInstance.getInstance().bAllPreviousMyFeedsDataDownloaded = true;
                    }
                    FNSLogger.i(SharedInstance.getTag(), "Refactor :: updateMyFeedsMasterList :: previous data called");
                    SharedInstance.getInstance().myFeedsCallForPreviousData = false;
                    if (updateMasterLists(2, 2)) {
                                eResult = Constants.FeedsEnum.SUCCESS;
                    }

                }
                else{
                    SharedInstance.getInstance().setCurrentPageNo(1);

                        if (updateMasterLists(2, 1)) {
                            FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: next data called :: Success");
                            eResult = Constants.FeedsEnum.SUCCESS;
                        } else {
                            FNSLogger.i(SharedInstance.getTag(), "FeedsFlicker :: next data called :: Data Null");
                            eResult = Constants.FeedsEnum.DATANULL;
                        }

                }

            }
            // DateMyFeedsComparator sets the final order, replacing the DateComparator order left
            // by the merge's finally block.
            postDataMasterList = SharedInstance.getInstance().getMasterlistMyFeedsData().getPosts();
            Collections.sort(postDataMasterList, new DateMyFeedsComparator());
        }
        catch(Exception ex)
        {
        }

        return eResult;
    }
    /**
     * Favorites differ from the other feeds in two ways. An empty page is not an early return, and
     * a next-page refresh also prunes master posts that are missing from the download.
     */
    public Constants.FeedsEnum updateFavoriteFeedsMasterList(){
        //update fav list
        Constants.FeedsEnum eResult = Constants.FeedsEnum.DATANULL;
        FNSLogger.i(SharedInstance.getTag(), "Refactor :: updateFavoriteFeedsMasterList() Enter");
        List<FavoritesPost> postDataMasterList;
        FavoritesFeeds feedsTempList;
        List<FavoritesPost> postTempList;
        try
        {
            FavoritesFeeds favFeedsMasterList = SharedInstance.getInstance().getMasterlistFavFeeds();
            if(favFeedsMasterList== null){
                FNSLogger.i(SharedInstance.getTag(),"Refactor :: updateFavoriteFeedsMasterList() :: Master List is null");
                SharedInstance.getInstance().setMasterlistFavFeeds(SharedInstance.getInstance().getListMyFavoritesFeedsData());
                SharedInstance.getInstance().setCurrentPageNo(1);
                eResult = Constants.FeedsEnum.SUCCESS;
            }
            else
            {
                FNSLogger.i(SharedInstance.getTag(),"Refactor :: updateFavoriteFeedsMasterList() :: Master List contains data");
                feedsTempList = SharedInstance.getInstance().getListMyFavoritesFeedsData();
                // A null downloaded object skips both merging and pruning, but the master is still
                // date-sorted below.
                if(feedsTempList!=null){
                    postTempList = feedsTempList.getPosts();
                    int postCountTempList = 0 ;
                    if(postTempList !=null){
                        postCountTempList = postTempList.size();
                    }
                    // Same under-50 rule as the other feeds. Previous-page mode only adds or
                    // replaces posts, and nothing is pruned on this path.
                    if(SharedInstance.getInstance().favFeedsCallForPreviousData) {
                        if(postCountTempList < 50 ){
                            SharedInstance.getInstance().setCurrentPageNo(1);
                            SharedInstance.getInstance().bAllPreviousFavFeedsDataDownloaded = true;
                        }

                        SharedInstance.getInstance().favFeedsCallForPreviousData = false;
                        if (updateMasterLists(3, 2)) {
                            eResult = Constants.FeedsEnum.SUCCESS;
                        }
                    } else {

                        SharedInstance.getInstance().setCurrentPageNo(1);

                            if (updateMasterLists(3, 1)) {
                                FNSLogger.i(SharedInstance.getTag(), "Refactor :: updateFavoriteFeedsMasterList() :: MasterList updated :: Success");
                                eResult = Constants.FeedsEnum.SUCCESS;
                            } else {
                                FNSLogger.i(SharedInstance.getTag(), "Refactor :: updateFavoriteFeedsMasterList() :: MasterList updated :: Data Null");
                                eResult = Constants.FeedsEnum.DATANULL;
                            }
                            // Pruning runs after the merge whether or not it reported a change.
                            // Removal goes through the Iterator so the list can shrink during the
                            // loop without a ConcurrentModificationException.
                            postDataMasterList = favFeedsMasterList.getPosts();
                            // drop master posts that are no longer in the downloaded favorites
                            Iterator<FavoritesPost> masterIterator = postDataMasterList.iterator();
                            while (masterIterator.hasNext()) {
                                FavoritesPost mlPost = masterIterator.next();
                                // Membership uses FavoritesPost equality through contains, not the
                                // id comparator. An empty but non-null download removes every
                                // master post, while a null post list removes none. Each contains
                                // scans linearly, so pruning costs master size times page size.
                                if (postTempList != null && !postTempList.contains(mlPost)) {
                                    masterIterator.remove();
                                }
                            }
                            // The download is cleared after pruning, so a second call without a
                            // new download finds feedsTempList null and merges nothing. The pruned
                            // master object is then stored back.
                            SharedInstance.getInstance().setListMyFavoritesFeedsData(null);
                            SharedInstance.getInstance().setMasterlistFavFeeds(favFeedsMasterList);

                    }
                }

                // Runs for both branches where a master already existed and sets the final date
                // order. First load does not sort here.
                Collections.sort(SharedInstance.getInstance().getMasterlistFavFeeds().getPosts(), new DateComparator());

            }
        }
        catch(Exception ex)
        {
            // The failure is logged, and the result reached so far is returned.
            FNSLogger.e(SharedInstance.getTag(), "Exception thrown - "+ex.getMessage());
        }

        return eResult;
    }
    /**
     * Adds the downloaded comments page to the master comments and returns SUCCESS, PENDING or
     * DATANULL from the page size.
     */
    public Constants.FeedsEnum updateCommentsMasterList(){
        Constants.FeedsEnum eResult = Constants.FeedsEnum.DATANULL;
        FNSLogger.i(SharedInstance.getTag(), "Refactor :: updateCommentsMasterList");

        try
        {
            FeedsComments masterFeedsComments = SharedInstance.getInstance().getMasterFeedsComments();
            if(masterFeedsComments== null){
                FNSLogger.i(SharedInstance.getTag(), "Refactor :: updateCommentsMasterList :: master list is empty");
                // First load: the downloaded comments object becomes the master, and paging
                // restarts at 1.
                SharedInstance.getInstance().setMasterFeedsComments(SharedInstance.getInstance().getFeedsComments());
                SharedInstance.getInstance().setCurrentPageNo(1);
            }
            else
            {
                FNSLogger.i(SharedInstance.getTag(), "Refactor :: updateCommentsMasterList :: master list contains data");
                // The new page is inserted at the front in its own order. For example, master [c1,
                // c2] plus page [n1, n2] gives [n1, n2, c1, c2]. Nothing checks for duplicates, so
                // merging the same page twice repeats its comments.
                SharedInstance.getInstance().getMasterFeedsComments().getComments().addAll(0, SharedInstance.getInstance().getFeedsComments().getComments());
            }

            // A page of 100 or more comments returns PENDING, and 99 or fewer returns SUCCESS. If
            // the downloaded comments or their list are null, the exception is caught and DATANULL
            // is returned.
            if (SharedInstance.getInstance().getFeedsComments().getComments().size() < 100) {
                eResult = Constants.FeedsEnum.SUCCESS;
            }
            else {
                eResult = Constants.FeedsEnum.PENDING;
            }

        }
        catch(Exception ex)
        {
        }
        return eResult;
    }

    // feedType: 1 = FNS feeds, 2 = my feeds, 3 = favorites
    public boolean updateMasterLists(int feedType, int bPrepend){
        // bPrepend 1 selects next-page mode, which replaces only changed posts. Any other value
        // selects previous-page mode, which replaces every match. An unknown feedType returns
        // false without touching any list.
        boolean bUpdateListState = false;
        switch ((feedType))
        {
            case 1:
                bUpdateListState = updateFNSFeedsMasterDataBinarySearch(bPrepend);
                break;
            case 2:
                bUpdateListState = updateMyFeedsMasterDataBinarySearch(bPrepend);
                break;
            case 3:
                bUpdateListState = updateMyFavMasterDataBinarySearch(bPrepend);
                break;
            default:
                break;
        }
        return bUpdateListState;
    }

    /**
     * Merges downloaded favorites into the master by id and returns true if any post was added or
     * replaced. Collections.binarySearch needs the master in id order, hence the sort before
     * either loop.
     */
    private boolean updateMyFavMasterDataBinarySearch( int bPrepend){
        FNSLogger.i(SharedInstance.getTag(),"updateMyFavMasterDataLog_binaryserach :: : Enter");
        boolean bListUpdated = false;
        try {
            List<FavoritesPost> postDataMasterList;
            FavoritesFeeds favFeedsFNSMasterObject = SharedInstance.getInstance().getMasterlistFavFeeds();
            postDataMasterList = favFeedsFNSMasterObject.getPosts();
            FavoritesFeeds favFeedsTempList = SharedInstance.getInstance().getListMyFavoritesFeedsData();
            List<FavoritesPost> postTempList = favFeedsTempList.getPosts();

            Comparator<FavoritesPost> favPostComparator = getComparatorFav();
            Collections.sort(postDataMasterList, favPostComparator);

            if (bPrepend == 1)//prepend
            {
                FNSLogger.i(SharedInstance.getTag(),"updateMyFavFeedsMasterDataLog_binaryserach - Enter for loop - Next Feeds");
                for(FavoritesPost tempPost:postTempList){
                    // binarySearch returns the index of a matching id, or a negative insertion
                    // code when there is none. For example, with master ids ordered 3, 5, 9, id 5
                    // gives 1 and id 7 gives -4.
                    int postPosition = Collections.binarySearch(postDataMasterList, tempPost, favPostComparator);
                    if (postPosition >= 0)
                    {
                        // A post with the same modifiedOn and fav is left alone and does not count
                        // as an update, so a page of unchanged posts returns false.
                        if ((postDataMasterList.get(postPosition).getModifiedOn().equals(tempPost.getModifiedOn())) && (postDataMasterList.get(postPosition).getFav().equals(tempPost.getFav()))) {
                            //do nothing
                        }
                        else{
                            FNSLogger.i(SharedInstance.getTag(),"updateMyFavFeedsMasterDataLog_binaryserach - Next Feeds -set data");
                            bListUpdated = true;
                            postDataMasterList.set(postPosition, tempPost); //update modifed data already exist

                        }
                    }
                    else{
                        FNSLogger.i(SharedInstance.getTag(),"updateMyFavFeedsMasterDataLog_binaryserach - Next feeds -add data");
                        bListUpdated = true;
                        // A new post goes to the front and the list is re-sorted by id at once,
                        // because the next binarySearch in this loop needs id order. Adding 7 to
                        // 3, 5, 9 gives 7, 3, 5, 9, then 3, 5, 7, 9. Each insert costs a full
                        // sort.
                        postDataMasterList.add(0, tempPost);
                        Collections.sort(postDataMasterList, favPostComparator);

                    }
                }
            }
            else
            {
                FNSLogger.i(SharedInstance.getTag(),"updateMyFavFeedsMasterDataLog_binaryserach - Enter for loop - Prev Feeds");
                for(FavoritesPost tempPost:postTempList){
                    int postPosition = Collections.binarySearch(postDataMasterList, tempPost, favPostComparator);
                    // Previous-page mode replaces any match even if unchanged, so any non-empty
                    // page returns true.
                    if(postPosition >= 0){
                        FNSLogger.i(SharedInstance.getTag(),"updateMyFavFeedsMasterDataLog_binaryserach - Prev Feeds - set data");
                        bListUpdated = true;
                        postDataMasterList.set(postPosition, tempPost); //update modifed data already exist

                    }
                    else
                    {
                        bListUpdated = true;
                        FNSLogger.i(SharedInstance.getTag(),"updateMyFavFeedsMasterDataLog_binaryserach - Prev Feeds - add data");
                        postDataMasterList.add(0,tempPost);
                        Collections.sort(postDataMasterList, favPostComparator);
                    }
                }
            }
        }catch(Exception ex)
        {
        }
        finally {
            // The finally block restores date order for display even when the loop threw partway,
            // so the id order used by the search never reaches callers.
            Collections.sort(SharedInstance.getInstance().getMasterlistFavFeeds().getPosts(), new DateComparator());
        }
        FNSLogger.i(SharedInstance.getTag(),"updateMyFavFeedsMasterDataLog_binaryserach :: : Exit");
        return bListUpdated;
    }
    /**
     * Same merge as the favorites version, applied to MyPost lists and keyed by id through
     * getComparatorMyFeeds.
     */
    private boolean updateMyFeedsMasterDataBinarySearch(int  bPrepend)
    {
        FNSLogger.i(SharedInstance.getTag(),"updateMyFeedsMasterDataLog_binaryserach :: : Enter");
        boolean bListUpdated = false;
        try {
            List<MyPost> myPostDataMasterList;
            MyFeeds myFeedsMasterObject = SharedInstance.getInstance().getMasterlistMyFeedsData();
            myPostDataMasterList = myFeedsMasterObject.getPosts();

            MyFeeds myFeedsTempList = SharedInstance.getInstance().getListMyFeedsData();
            List<MyPost> mypostTempList = myFeedsTempList.getPosts();

            Comparator<MyPost> myPostComparator = getComparatorMyFeeds();
            // Sorting by id here is required before the first binarySearch below. The master's
            // date order is rebuilt in finally.
            Collections.sort(myPostDataMasterList, myPostComparator);
            if (bPrepend==1)
            {

                FNSLogger.i(SharedInstance.getTag(),"updateMyFeedsMasterDataLog_binaryserach - Enter for loop - Next MyFeeds");
                for(MyPost myTempPost:mypostTempList){
                    int postPosition = Collections.binarySearch(myPostDataMasterList, myTempPost, myPostComparator);
                    if (postPosition >= 0)
                    {
                        // Both modifiedOn and fav are compared with equals, so a change in either
                        // field causes a replacement in next-page mode.
                        if ((myPostDataMasterList.get(postPosition).getModifiedOn().equals(myTempPost.getModifiedOn())) && (myPostDataMasterList.get(postPosition).getFav().equals(myTempPost.getFav())))
                        {
                            //do nothing
                        }
                        else{
                            FNSLogger.i(SharedInstance.getTag(),"updateMYFeedsMasterDataLog_binaryserach - Next MyFeeds -set data");
                            bListUpdated = true;
                            myPostDataMasterList.set(postPosition, myTempPost); //update modifed data already exist
                        }
                    }
                    else{
                        FNSLogger.i(SharedInstance.getTag(),"updateMYFeedsMasterDataLog_binaryserach - Next Myfeeds -add data");
                        bListUpdated = true;
                        myPostDataMasterList.add(0, myTempPost);
                        // The list is re-sorted right after the insert so that later binarySearch
                        // calls in this loop still see id order.
                        Collections.sort(myPostDataMasterList, myPostComparator);

                    }
                }

            }
            else
            {
                FNSLogger.i(SharedInstance.getTag(),"updateMyFeedsMasterDataLog_binaryserach - Enter for loop - Prev MyFeeds");
                for(MyPost myTempPost:mypostTempList){
                    int postPosition = Collections.binarySearch(myPostDataMasterList, myTempPost, myPostComparator);
                    if(postPosition >= 0){
                        FNSLogger.i(SharedInstance.getTag(),"updateMyFeedsMasterDataLog_binaryserach - Prev MyFeeds - set data");
                        bListUpdated = true;
                        // In previous-page mode an existing post is always overwritten and counted
                        // as an update.
                        myPostDataMasterList.set(postPosition, myTempPost); //update modifed data already exist
                    }
                    else{
                        bListUpdated = true;
                        FNSLogger.i(SharedInstance.getTag(),"updateMyFeedsMasterDataLog_binaryserach - Prev MyFeeds - add data");
                        myPostDataMasterList.add(0,myTempPost);
                        Collections.sort(myPostDataMasterList, myPostComparator);
                    }
                }
            }
        }catch(Exception ex)
        {
        }
        finally {
            // Date order is restored here with DateComparator. updateMyFeedsMasterList later
            // re-sorts with DateMyFeedsComparator.
            Collections.sort(SharedInstance.getInstance().getMasterlistMyFeedsData().getPosts(), new DateComparator());
        }

        FNSLogger.i(SharedInstance.getTag(),"updateMyFeedsMasterDataLog_binaryserach :: : Exit");
        return bListUpdated;
    }


    /**
     * Returns SUCCESS when the stored search results contain at least one post. There is no try
     * block, so a null search object or post list throws to the caller.
     */
    public Constants.FeedsEnum checkForFNSFeedsSearchData()
    {
        Constants.FeedsEnum eResult = Constants.FeedsEnum.DATANULL;
        FNSFeeds feedsFNSMasterObject = SharedInstance.getInstance().getFeedsSearchListData();
        if(feedsFNSMasterObject.getPosts().size()>0){
            eResult = Constants.FeedsEnum.SUCCESS;
        }
        return eResult;
    }
    // Perform all insertion/update operation from Temporary to MasterList
    public boolean updateFNSFeedsMasterDataBinarySearch(int bPrepend)
    {
        FNSLogger.i(SharedInstance.getTag(),"updateFNSFeedsMasterDataLog_binaryserach :: : Enter");
        boolean bListUpdated = false;
        // If the downloaded object or its post list is null, the exception is caught and false is
        // returned, with the master still date-sorted in finally.
        try {
            List<Post> postDataMasterList ;
            FNSFeeds feedsFNSMasterObject = SharedInstance.getInstance().getMasterlistFNSFeedsData();
            postDataMasterList = feedsFNSMasterObject.getPosts();
            FNSFeeds feedsTempList = SharedInstance.getInstance().getListFeedsData();
            List<Post> postTempList = feedsTempList.getPosts();
            Comparator<Post> postComparator = getComparator();

            // Id order is needed for binarySearch. Because the list was left in date order by the
            // previous merge, it must be re-sorted on every call.
            Collections.sort(postDataMasterList, postComparator);

            if (bPrepend == 1)//prepend
            {
                    FNSLogger.i(SharedInstance.getTag(),"updateFNSFeedsMasterDataLog_binaryserach - Enter for loop - Next Feeds");
                    for(Post tempPost:postTempList){
                        int postPosition = Collections.binarySearch(postDataMasterList, tempPost, postComparator);
                        if (postPosition >= 0)
                        {
                            // For example, a downloaded post with a newer modifiedOn, or a flipped
                            // fav, replaces the stored one and makes the method return true.
                            if ((postDataMasterList.get(postPosition).getModifiedOn().equals(tempPost.getModifiedOn())) && (postDataMasterList.get(postPosition).getFav().equals(tempPost.getFav())))
                            {
                                //do nothing
                            }
                            else{
                                FNSLogger.i(SharedInstance.getTag(),"updateFNSFeedsMasterDataLog_binaryserach - Next Feeds -set data");
                                bListUpdated = true;
                                postDataMasterList.set(postPosition, tempPost); //update modifed data already exist
                            }
                        }
                        else{
                            FNSLogger.i(SharedInstance.getTag(),"updateFNSFeedsMasterDataLog_binaryserach - Next feeds -add data");
                            bListUpdated = true;
                            postDataMasterList.add(0, tempPost);
                            // The list is re-sorted by id straight after the front insert, so
                            // later searches in the loop stay valid.
                            Collections.sort(postDataMasterList, postComparator);

                        }
                    }
            }
            else
            {
                FNSLogger.i(SharedInstance.getTag(),"updateFNSFeedsMasterDataLog_binaryserach - Enter for loop - Prev Feeds");
                for(Post tempPost:postTempList){
                    int postPosition = Collections.binarySearch(postDataMasterList, tempPost, postComparator);
                    // A previous-page match always overwrites the stored post, so any non-empty
                    // page reports true.
                    if (postPosition >= 0)
                    {
                        FNSLogger.i(SharedInstance.getTag(),"updateFNSFeedsMasterDataLog_binaryserach - Prev Feeds - set data");
                        bListUpdated = true;
                        postDataMasterList.set(postPosition, tempPost); //update modifed data already exist

                    }
                    else
                    {
                        bListUpdated = true;
                        FNSLogger.i(SharedInstance.getTag(),"updateFNSFeedsMasterDataLog_binaryserach - Prev Feeds - add data");
                        postDataMasterList.add(0,tempPost);
                        Collections.sort(postDataMasterList, postComparator);
                    }
                }
            }
        }catch(Exception ex)
        {
        }
        finally {
            // Date order is restored for display after either mode, even when the loop stopped on
            // an exception.
            Collections.sort(SharedInstance.getInstance().getMasterlistFNSFeedsData().getPosts(), new DateComparator());
        }

        FNSLogger.i(SharedInstance.getTag(),"updateFNSFeedsMasterDataLog_binaryserach :: : Exit");
        return bListUpdated;
    }
    /**
     * Orders posts by comparing ids with compareTo. A null post, or an id whose string form is
     * empty, yields -1 whichever side it is on. Such a post is never found by binarySearch, so
     * each downloaded one is inserted again as new.
     */
    Comparator<Post> getComparator(){
        Comparator<Post> postComparator = new Comparator<Post>() {
            public int compare(Post p1, Post p2) {
                if (p1 == null || p2 == null || p1.getId().toString() == null || p1.getId().toString().length() <=0 || p2.getId().toString() == null|| p2.getId().toString().length() <= 0){
                    return  -1;
                }
                return p1.getId().compareTo(p2.getId());
            }
        };
        return postComparator;
    }

    /**
     * Same id ordering as getComparator, for MyPost. Null posts or empty id strings compare as -1
     * on either side.
     */
    Comparator<MyPost> getComparatorMyFeeds(){
        Comparator<MyPost> myPostComparator = new Comparator<MyPost>() {
            public int compare(MyPost p1, MyPost p2) {
                if (p1 == null || p2 == null || p1.getId().toString() == null || p1.getId().toString().length() <=0 || p2.getId().toString() == null|| p2.getId().toString().length() <= 0){
                    return  -1;
                }
                return p1.getId().compareTo(p2.getId());
            }
        };
        return myPostComparator;
    }

    /**
     * Same id ordering as getComparator, for FavoritesPost, used by both the favorites merge
     * search and its sorts.
     */
    Comparator<FavoritesPost> getComparatorFav(){
        Comparator<FavoritesPost> favPostComparator = new Comparator<FavoritesPost>() {
            public int compare(FavoritesPost p1, FavoritesPost p2) {
                if (p1 == null || p2 == null || p1.getId().toString() == null|| p1.getId().toString().length() <=0 || p2.getId().toString() == null|| p2.getId().toString().length() <= 0){
                    return  -1;
                }
                return p1.getId().compareTo(p2.getId());
            }
        };
        return favPostComparator;
    }
}
