/*
 * Model for one feed post. Jackson fills it from JSON, ORMLite stores it in the MyPost table, and
 * Android data binding shows it in a list. The fields keep the raw server values, while the bound
 * getters derive display forms: a local formatted posting time, plain text from encoded HTML
 * content, a comment-count label, and a heart drawable and favourite label from fav. Reading or
 * setting fav recomputes that drawable and label and notifies bound views. Posts compare by id,
 * and the static myPosts list reaches a list adapter through the bind:items adapter.
 */
package com.telrevex.models;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayList;
import android.graphics.drawable.Drawable;
import android.widget.ListView;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.telrevex.R;
import com.telrevex.adapters.MyFeedsListViewAdapter;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("Unused")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "author",
        "postedOn",
        "content",
        "commentsCount",
        "myFav",
        "medias"
})
@DatabaseTable(tableName = "MyPost")
public class MyPost extends BaseObservable {

    // Static, so one observable list is shared by every part of the app that uses it; a ListView
    // gets it through the bind:items attribute.
    @Bindable
    public static ObservableArrayList<MyPost> myPosts = new ObservableArrayList<>();

    // Reference back to the owning MyFeeds row; foreignAutoRefresh makes ORMLite load that row
    // whenever the post is queried.
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    MyFeeds myFeeds;

    // The server id is the table's primary key, so storing a post with an existing id targets the
    // same row; equals and hashCode also rely on it.
    @JsonProperty("id")
    @DatabaseField(id = true)
    private Integer id = 0;

    @JsonProperty("author")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private MyAuthor author = new MyAuthor();

    @JsonProperty("postedOn")
    @DatabaseField
    private String postedOn = "";

    @JsonProperty("modifiedOn")
    @DatabaseField
    private String modifiedOn = "";

    @JsonProperty("content")
    @DatabaseField
    private String content = "";

    @JsonProperty("commentsCount")
    @DatabaseField
    private Integer commentsCount = 0;

    // Defaults to true, so a post whose JSON has no fav key starts out as a favourite.
    @JsonProperty("fav")
    @DatabaseField
    private Boolean fav = true;

    // Not a database field, so media parsed from JSON are kept only in memory; stored media come
    // back through myForeignMedia.
    @JsonProperty("medias")
    private List<MyMedia> medias = new ArrayList<>();

    // ORMLite collection of the MyMedia rows that point at this post; because eager is false, the
    // rows are read from the database when the collection is iterated.
    @ForeignCollectionField(eager = false)
    @JsonProperty("medias")
    Collection<MyMedia> myForeignMedia;

    public Collection<MyMedia> getMyForeignMedia() {
        return myForeignMedia;
    }

    public void setMyForeignMedia(Collection<MyMedia> myForeignMedia) {
        this.myForeignMedia = myForeignMedia;
    }

    // Runs when a ListView's bind:items value is set. It builds a new MyFeedsListViewAdapter,
    // gives it the list and attaches it, so each call replaces the earlier adapter.
    @BindingAdapter("bind:items")
    public static void bindList(ListView view, ObservableArrayList<MyPost> list) {
        MyFeedsListViewAdapter myFeedsAdapter = new MyFeedsListViewAdapter(null);
        myFeedsAdapter.setMyPostData(list);
        view.setAdapter(myFeedsAdapter);
        myFeedsAdapter.notifyDataSetChanged();
    }

    // Patterns for the date part (the first ten characters) and the time part (from index 11) of
    // the converted posting time in getPostedOn.
    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm:ss");
    // Holds JSON keys that match no property, filled by the any-setter; the any-getter writes them
    // back out on serialization.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public MyFeeds getMyFeeds() {
        return myFeeds;
    }

    public void setMyFeeds(MyFeeds myFeeds) {
        this.myFeeds = myFeeds;
    }

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @Bindable
    @JsonProperty("author")
    public MyAuthor getAuthor() {
        return author;
    }
    @JsonProperty("author")
    public void setAuthor(MyAuthor author) {
        this.author = author;
    }

    @Bindable
    @JsonProperty("postedOn")
    public String getPostedOn() {

        // Side effect of reading: the raw stored string is copied into postedOnInGMT before any
        // conversion.
        setPostedOnInGMT(postedOn);
        String updatedTime = Utilities.modifyTimeGMTtoLocal(postedOn);

        String frmDt = "";
        // The two parses check the layout of the converted string. If either part fails with a
        // ParseException, control falls past the catch and the raw postedOn is returned instead.
        try {
            Date date = sdfDate.parse(updatedTime.substring(0, 10));
            Date time = sdfTime.parse(updatedTime.substring(11));
            long longVal = time.getTime();
            long addingOneMin = longVal + (60 * 1000);
            time.setTime(addingOneMin);
            // The text returned below is produced here from the converted string.
            frmDt = Utilities.getFormattedDateNew(updatedTime);
            SimpleDateFormat formatter = new SimpleDateFormat("h:mm aa");
            String when = formatter.format(time);

            return frmDt.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return postedOn;
    }
    @JsonProperty("postedOn")
    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
    }

    @Bindable
    @JsonProperty("content")
    public String getContent() {
        // The conversion runs on every read, while the field keeps the encoded form, so setContent
        // and the database see the raw value.
        return Utilities.replaceHTMLToText(Utilities.decodeString(content)).toString();
    }

    @JsonProperty("content")
    public void setContent(String content) {
        this.content = content;
    }

    @Bindable
    @JsonProperty("commentsCount")
    public String getCommentsCount() {

        return modifyCommentsCount(commentsCount);
    }

    // Builds the label: 0 gives "Comment" with no number, 1 gives "1 Comment", and 3 gives "3
    // Comments". Any other value, negatives included, takes the plural form.
    public String modifyCommentsCount(Integer comments) {
        String count = comments.toString();
        if (comments == 0)
            count = "Comment";
        else if (comments == 1)
            count = count + " Comment";
        else
            count = count + " Comments";

        return count;
    }

    @JsonProperty("commentsCount")
    public void setCommentsCount(Integer commentsCount) {
        this.commentsCount = commentsCount;
        // Notifies only the binding property with id 5, whereas the other setters call
        // notifyChange, which refreshes every bound property.
        notifyPropertyChanged(5);
    }

    @Bindable
    @JsonProperty("fav")
    public Boolean getFav() {

        // Both calls end in notifyChange, so merely reading fav also refreshes every binding on
        // this post.
        setFavouriteText(fav);
        setImage(fav);

        return fav;
    }

    @JsonProperty("fav")
    public void setFav(Boolean fav) {
        this.fav = fav;
        setFavouriteText(fav);
        setImage(fav);
    }

    @Bindable
    @JsonProperty("medias")
    public List<MyMedia> getMedias() {
        return medias;
    }
    @JsonProperty("medias")
    public void setMedias(List<MyMedia> medias) {
        this.medias = medias;
    }

    @JsonProperty("modifiedOn")
    public String getModifiedOn() {
        return modifiedOn;
    }

    @JsonProperty("modifiedOn")
    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }


    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Returns only modifiedOn, which is an empty string until the server supplies one.
    @Override
    public String toString() {
        return modifiedOn;
    }

    @Override
    public boolean equals(Object object) {
        boolean sameSame = false;

        if (object != null && object instanceof MyPost)
        {
            if (getId().intValue() == ((MyPost) object).getId().intValue()) {
                sameSame = true;
            } else {
                sameSame = false;
            }
        }

        return sameSame;
    }

    @Override
    public int hashCode() {
        // Matches equals: the id value itself, or 0 when id is null.
        return getId() != null ? getId().intValue() : 0;
    }

    // Filled only as a side effect of getPostedOn, so it stays empty until the posting time has
    // been read once.
    private String postedOnInGMT = "";

    public String getPostedOnInGMT() {
        return postedOnInGMT;
    }

    public void setPostedOnInGMT(String postedOnInGMT) {
        this.postedOnInGMT = postedOnInGMT;
    }

    public int getCommentCount() {
        return commentsCount;
    }

    // Goes through setCommentsCount so the binding notification still fires.
    public void setCommentCount(int commentsCount) {
        setCommentsCount(new Integer(commentsCount));

    }

    private Drawable drawable;
    @Bindable
    public Drawable getImage() {
        return drawable;
    }

    // Picks redheart for true and heart for false from the resources of the context held by
    // SharedInstance, which must already be set when this runs.
    public void setImage(Boolean fav) {
        if(fav)
            drawable = SharedInstance.getInstance().getContext().getResources().getDrawable(R.drawable.redheart);
        else
            drawable = SharedInstance.getInstance().getContext().getResources().getDrawable(R.drawable.heart);

        notifyChange();
    }

    private String favouriteText;
    @Bindable
    public String getFavouriteText() {
        return favouriteText;
    }

    // Chooses the remove string when fav is true and add_to_favorite otherwise, using the same
    // SharedInstance context.
    public void setFavouriteText(Boolean fav) {
        if(fav) {
            favouriteText = SharedInstance.getInstance().getContext().getResources().getString(R.string.remove);
        }
        else {
            favouriteText = SharedInstance.getInstance().getContext().getResources().getString(R.string.add_to_favorite);
        }

        notifyChange();
    }

    private boolean showProgressBar = false;
    @Bindable
    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    // notifyChange refreshes every binding on the post, not only the progress bar.
    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
        notifyChange();
    }
}
