/*
 * Maps one feed post from JSON (Jackson) and a "Post" database table (ORMLite), and exposes it to
 * Android data binding as an observable. Setters store raw values and raise change notifications,
 * while several getters derive display text on each read: a localised posted date, decoded
 * plain-text content, and a comment label. The favourite flag drives two derived properties, a
 * heart drawable and a button caption, both loaded through the shared application context. Reading
 * the posted date also records the raw server value in postedOnInGMT, so that field stays empty
 * until getPostedOn has run.
 */
package com.telrevex.models;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.telrevex.R;
import com.telrevex.adapters.FeedsListViewAdapter;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Jackson skips unknown JSON keys without failing and leaves null fields out of serialized output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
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
@DatabaseTable(tableName = "Post")
public class Post extends BaseObservable implements Serializable
{

    // Each Post has its own parser pair, used only by getPostedOn; "hh" reads a 12-hour clock
    // field.
    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm:ss");

    // ORMLite stores only the feed's key here and reloads the full FNSFeeds row whenever a Post is
    // read.
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    FNSFeeds fnsFeeds;

    // Runs each time the bound list changes, building a fresh FeedsListViewAdapter around the
    // given posts and attaching it to the ListView.
    @BindingAdapter("bind:items")
    public static void bindList(ListView view, ObservableArrayList<Post> value) {
        FeedsListViewAdapter postFeedsAdapter = new FeedsListViewAdapter(null);
        postFeedsAdapter.setPostData(value);
        view.setAdapter(postFeedsAdapter);
        postFeedsAdapter.notifyDataSetChanged();
    }

    // Sets the text and cuts overflow with a trailing ellipsis, so the view's line limit decides
    // where truncation happens.
    @BindingAdapter("binding")
    public static void bindList(TextView view, CharSequence value) {
        view.setText(value);
        view.setEllipsize(TextUtils.TruncateAt.END);
    }

    // Eager loading fills this collection with the post's Media rows as soon as the Post is
    // queried.
    @ForeignCollectionField(eager = true)
    @JsonProperty("medias")
    Collection<Media> foreignMedia;

    public Collection<Media> getForeignMedia() {
        return foreignMedia;
    }

    public void setForeignMedia(Collection<Media> foreignMedia) {
        this.foreignMedia = foreignMedia;
    }

    public FNSFeeds getFnsFeeds() {
        return fnsFeeds;
    }

    public void setFnsFeeds(FNSFeeds fnsFeeds) {
        this.fnsFeeds = fnsFeeds;
    }

    // Primary key, defaulting to 0 before an id is assigned.
    @DatabaseField(id = true)
    @JsonProperty("id")
    private Integer id = 0;


    // Stored as a foreign key and refreshed on load; a blank Author is in place before any data
    // arrives.
    @JsonProperty("author")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Author author = new Author();


    @DatabaseField
    @JsonProperty("postedOn")
    private String postedOn = "";

    @DatabaseField
    @JsonProperty("modifiedOn")
    private String modifiedOn = "";

    @DatabaseField
    @JsonProperty("content")
    private String content = "";

    @DatabaseField
    @JsonProperty("commentsCount")
    private Integer commentsCount = 0;

    @DatabaseField
    @JsonProperty("myFav")
    private Boolean fav = true;

    @JsonProperty("medias")
    private List<Media> medias = new ArrayList<Media>();

    // Not a database column; it only gets a value when getPostedOn runs.
    private String postedOnInGMT = "";

    public Post() {
    }

    /**
     *
     * @return
     * The id
     */
    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The author
     */
    @Bindable
    @JsonProperty("author")
    public Author getAuthor() {
        return author;
    }

    /**
     *
     * @param author
     * The author
     */
    @JsonProperty("author")
    public void setAuthor(Author author) {
        this.author = author;
        notifyPropertyChanged(2);
    }

    /**
     *
     * @return
     * The postedOn
     */
    @Bindable
    @JsonProperty("postedOn")
    public String getPostedOn()
    {
        // The raw stored value is logged before any conversion.
        FNSLogger.i("posted on ", postedOn);
        if(postedOn != null)
        {
            // Saves the untouched server string before it is converted for display.
            setPostedOnInGMT(postedOn);
            // A null result from the conversion skips formatting, and the raw value is returned.
            String updatedTime = Utilities.modifyTimeGMTtoLocal(postedOn);
            if(updatedTime != null)
            {
                try
                {
                    // The local string must hold a yyyy-MM-dd date in its first ten characters and
                    // a time from index 11 onward, or parsing fails.
                    Date fromEventsDate = sdfDate.parse(updatedTime.substring(0,10));
                    Date fromEventsTime = sdfTime.parse(updatedTime.substring(11));
                    // Moves the parsed time forward by one minute (60000 ms).
                    fromEventsTime.setTime(fromEventsTime.getTime() + 60000);

                    String frmDt = Utilities.getFormattedDateNew(updatedTime);
                    SimpleDateFormat df = new SimpleDateFormat("h:mm aa");
                    String timeText = df.format(fromEventsTime);
                    // The string returned is the date formatting helper's output for the whole
                    // local timestamp.
                    return frmDt.toString();
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Reached when postedOn is null, the conversion gives null, or parsing throws; the raw
        // value is then returned unchanged.
        return postedOn;
    }

    /**
     *
     * @param postedOn
     * The postedOn
     */
    @JsonProperty("postedOn")
    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
        notifyPropertyChanged(26);
    }

    /**
     *
     * @return
     * The content
     */
    @Bindable
    @JsonProperty("content")
    public String getContent() {
        // Logs the decoded text; the return value also has HTML turned into plain text.
        FNSLogger.i("FlickerFeeds getContent-",Utilities.decodeString(content).toString());
        return Utilities.replaceHTMLToText(Utilities.decodeString(content)).toString();
    }

    /**
     *
     * @param content
     * The content
     */
    @JsonProperty("content")
    public void setContent(String content) {
        this.content = content;
        notifyPropertyChanged(6);
    }

    /**
     *
     * @return
     * The commentsCount
     */
    @Bindable
    @JsonProperty("commentsCount")
    public String getCommentsCount()
    {
            // Returns a label, not a number, so bindings show text such as "3 Comments".
            return modifyCommentsCount(commentsCount);
    }



    // Turns a count into a label: 0 gives "Comment", 1 gives "1 Comment", 5 gives "5 Comments".
    // The count must be non-null because toString runs first.
    public String modifyCommentsCount(Integer comments)
    {
        String count = comments.toString();
        if (comments ==0)
        {
            count = "Comment";
        }
        else if(comments == 1)
        {
            count = count+ " Comment";
        }
        else
            count = count + " Comments";
        return count;
    }

    /**
     *
     * @param commentsCount
     * The commentsCount
     */
    @JsonProperty("commentsCount")
    public void setCommentsCount(Integer commentsCount)
    {
        this.commentsCount = commentsCount;
        notifyPropertyChanged(5);
    }

    /**
     *
     * @return
     * The fav
     */
    @Bindable
    @JsonProperty("fav")
    public Boolean getFav() {
        // Each read recomputes the caption and heart drawable from the flag, and each helper calls
        // notifyChange.
        setFavouriteText(fav);
        setImage(fav);
        return fav;
    }

    /**
     *
     * @param fav
     * The fav
     */
    @JsonProperty("fav")
    public void setFav(Boolean fav) {
        // No single-property notification here; the two helpers below call notifyChange, which
        // refreshes every binding on this object.
        this.fav = fav;
        setFavouriteText(fav);
        setImage(fav);
    }

    /**
     *
     * @return
     * The medias
     */
    @Bindable
    @JsonProperty("medias")
    public List<Media> getMedias() {
        return medias;
    }

    /**
     *
     * @param medias
     * The medias
     */
    @JsonProperty("medias")
    public void setMedias(List<Media> medias) {
        this.medias = medias;
        notifyPropertyChanged(17);
    }

    @JsonProperty("modifiedOn")
    public String getModifiedOn() {
        return modifiedOn;
    }

    /**
     *
     * @param modifiedOn
     * The modifiedOn
     */
    @JsonProperty("modifiedOn")
    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    // Collects JSON properties that have no mapped setter, and the any-getter writes them back out
    // when the object is serialized.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Two posts are equal when their ids hold the same int value; no other field is compared.
    @Override
    public boolean equals(Object object)
    {
        boolean sameSame = false;
        if (object != null && object instanceof Post)
        {
            if( this.getId().intValue() == ((Post) object).getId().intValue())
                sameSame = true;
            else
                sameSame = false;
        }
        return sameSame;
    }

    @Override
    public int hashCode()
    {
        // Uses the same id that equals compares, and a null id hashes to 0.
        return id == null ? 0 : id.intValue();
    }

    public String toString()
    {
        return this.modifiedOn;
    }

    // Holds the raw server value saved by the last getPostedOn call.
    public String getPostedOnInGMT() {
        return postedOnInGMT;
    }

    public void setPostedOnInGMT(String postedOnInGMT) {
        this.postedOnInGMT = postedOnInGMT;
    }

    // Unboxes the stored count, giving the number that getCommentsCount turns into a label.
    public int getCommentCount()
    {
        return this.commentsCount;
    }

    public void setCommentCount(int commentCount)
    {
        // Goes through setCommentsCount so the change notification still fires.
        setCommentsCount(commentCount);
    }

    // Transient, so Java serialization skips it; it is rebuilt through setImage.
    private transient Drawable drawable;
    @Bindable
    public Drawable getImage() {
        return drawable;
    }

    // A true flag picks the red heart and false picks the plain heart; the shared context must be
    // set first.
    public void setImage(Boolean fav) {
        if(fav)
            this.drawable = SharedInstance.getInstance().getContext().getResources().getDrawable(R.drawable.redheart);
        else
            this.drawable = SharedInstance.getInstance().getContext().getResources().getDrawable(R.drawable.heart);
        notifyChange();
    }

    private String favouriteText;
    @Bindable
    public String getFavouriteText() {
        return favouriteText;
    }

    // A true flag picks the "Remove" string and false picks "Add to Favorites".
    public void setFavouriteText(Boolean fav) {
        if(fav)
            this.favouriteText = SharedInstance.getInstance().getContext().getResources().getString(R.string.Remove);
        else
            this.favouriteText = SharedInstance.getInstance().getContext().getResources().getString(R.string.Add_to_Favorites);
        notifyChange();
    }

    private boolean showProgressBar = false;
    @Bindable
    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    // notifyChange refreshes every bound property, not only the progress bar.
    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
        notifyChange();
    }

    @Bindable
    private ObservableArrayList<Author> authors = new ObservableArrayList<>();

    // One static list shared by all posts and open to every caller in the app.
    @Bindable
    public static ObservableArrayList<Post> fnsPosts = new ObservableArrayList<>();

}
