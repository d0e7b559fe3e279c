/*
 * Holds one favourited post that Jackson fills from JSON, ORMLite stores in the FavPost table and
 * Android data binding shows. Several setters raise property-change notifications so bound views
 * refresh. The fav flag also sets a heart drawable and an action label, both read from resources
 * through the SharedInstance context. The getters for postedOn, content and commentsCount return
 * display text rather than the stored value. A static observable list of posts can be handed to a
 * ListView through the bind:items adapter, which wraps it in a FavFeedsListViewAdapter.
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
import com.telrevex.adapters.FavFeedsListViewAdapter;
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
@DatabaseTable(tableName = "FavPost")
public class FavoritesPost extends BaseObservable {

    // Primary key of the row, and the only value equals and hashCode look at.
    @JsonProperty("id")
    @DatabaseField(id = true)
    private Integer id = 0;

    // Foreign key to the author row; auto refresh loads the author's fields whenever the post is
    // read.
    @JsonProperty("author")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private FavoritesAuthor author=new FavoritesAuthor();

    @JsonProperty("postedOn")
    @DatabaseField
    private String postedOn="";

    @JsonProperty("modifiedOn")
    @DatabaseField
    private String modifiedOn="";


    @JsonProperty("content")
    @DatabaseField
    private String content="";

    @JsonProperty("commentsCount")
    @DatabaseField
    private Integer commentsCount=0;

    // Starts as true, so the filled-heart state applies once getFav or setFav runs on a new post.
    @JsonProperty("fav")
    @DatabaseField
    private Boolean fav = true;

    // Holds the media parsed from JSON and has no database column of its own.
    @JsonProperty("medias")
    private List<FavoritesMedia> medias = new ArrayList<FavoritesMedia>();

    // Maps to the same JSON key as medias; stored media rows come back through this lazy
    // collection and are fetched only when it is iterated.
    @JsonProperty("medias")
    @ForeignCollectionField(eager = false)
    Collection<FavoritesMedia> foreignMedia;

    // Foreign key to the parent feed row that owns this post.
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    FavoritesFeeds favoritesFeeds;
    // getPostedOn uses both formatters only to parse the date and time halves of the local string;
    // a parse failure makes it return the raw value instead.
    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm:ss");
    // getPostedOn fills this with the raw value each time it runs, so it stays empty until that
    // getter has been called at least once.
    private String  postedOnInGMT="";

    public String getPostedOnInGMT() {
        return postedOnInGMT;
    }

    public void setPostedOnInGMT(String postedOnInGMT) {
        this.postedOnInGMT = postedOnInGMT;
    }

    public Collection<FavoritesMedia> getForeignMedia() {
        return foreignMedia;
    }

    public void setForeignMedia(Collection<FavoritesMedia> foreignMedia) {
        this.foreignMedia = foreignMedia;
    }

    // A single static list shared by every instance, not a per-post value.
    @Bindable public static ObservableArrayList<FavoritesPost> favoritesPosts = new ObservableArrayList<>();


    public FavoritesFeeds getFavoritesFeeds() {
        return favoritesFeeds;
    }

    public void setFavoritesFeeds(FavoritesFeeds favoritesFeeds) {
        this.favoritesFeeds = favoritesFeeds;
    }
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();


    // Each time the bound list is set, a new adapter replaces the ListView's current one, so no
    // adapter state carries over between bindings.
    @BindingAdapter("bind:items")
    public static void bindList(ListView listView, ObservableArrayList<FavoritesPost> items) {

        FavFeedsListViewAdapter adapter = new FavFeedsListViewAdapter(null);
        adapter.setFavoritesPostData(items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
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
    public FavoritesAuthor getAuthor() {
        return author;
    }

    @JsonProperty("author")
    public void setAuthor(FavoritesAuthor author) {
        this.author = author;
        notifyPropertyChanged(2);

    }
    @Bindable
    @JsonProperty("postedOn")
    public String getPostedOn() {
        // Keeps the raw GMT value before it is turned into local time for display.
        setPostedOnInGMT(postedOn);
        String timeInLocalTime = Utilities.modifyTimeGMTtoLocal(postedOn);
        try {
            // Expects a yyyy-MM-dd date in the first ten characters and the time starting at index
            // 11, after one separator character.
            Date fromEventsDate = sdfDate.parse(timeInLocalTime.substring(0, 10));
            Date fromEventsTime = sdfTime.parse(timeInLocalTime.substring(11));
            long millis = fromEventsTime.getTime();
            millis += 1000 * 60;
            Date frmtime = new Date(millis);
            // The text returned comes from Utilities.getFormattedDateNew on the local time string;
            // the parsing above only checks that the string is well formed.
            String  frmDt=Utilities.getFormattedDateNew(timeInLocalTime);
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa");
            return frmDt.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException, so the caller gets the stored GMT string unchanged.
        return postedOn;
        }
    @JsonProperty("postedOn")
    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
        notifyPropertyChanged(26);
    }
    @Bindable
    @JsonProperty("content")
    public String getContent() {
        // The stored field keeps its encoded form; every read decodes it and then turns HTML into
        // plain text.
        return Utilities.replaceHTMLToText(Utilities.decodeString(content)).toString();
    }
    @JsonProperty("content")
    public void setContent(String content) {
        this.content = content;
        notifyPropertyChanged(6);
    }
    @Bindable
    @JsonProperty("commentsCount")
    public String getCommentsCount() {




        return modifyCommentsCount(commentsCount);
    }

    // Builds the label from the count: 0 gives "Comment", 1 gives "1 Comment" and 5 gives "5
    // Comments". The count must not be null, because toString is called on it first.
    public String modifyCommentsCount(Integer commentscount){

        String commentcount=commentscount.toString();

        if(commentscount==0){
            commentcount= "Comment";
        }else if(commentscount==1){
            commentcount=commentcount+" Comment";

        }else {

            commentcount=commentcount+" Comments";

        }

        return commentcount;


    }
    @JsonProperty("commentsCount")
    public void setCommentsCount(Integer commentsCount) {
        this.commentsCount = commentsCount;
        notifyPropertyChanged(5);
    }
    @Bindable
    @JsonProperty("fav")
    public Boolean getFav() {
        // Reading the flag also rebuilds the label and the heart image, so they stay current even
        // when fav was set without going through setFav.
        setFavouriteText(fav);
        setImage(fav);
        return fav;
    }
    @JsonProperty("fav")
    public void setFav(Boolean fav) {
        // No notification names fav itself here; the notifyChange calls inside setFavouriteText
        // and setImage refresh every bound property.
        this.fav = fav;
        setFavouriteText(fav);
        setImage(fav);
    }
    @Bindable
    @JsonProperty("medias")
    public List<FavoritesMedia> getMedias() {
        return medias;
    }
    @JsonProperty("medias")
    public void setMedias(List<FavoritesMedia> medias) {
        this.medias = medias;
        notifyPropertyChanged(17);
    }
    @JsonProperty("modifiedOn")
    public String getModifiedOn() {
        return modifiedOn;
    }

    @JsonProperty("modifiedOn")
    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }



    // Keys that match no property are kept here and written back out when the post is serialized.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }


    // Returns modifiedOn, which is an empty string until it is set.
    @Override
    public String toString() {
        return modifiedOn;
    }

    // Two posts are equal whenever their ids match, even if every other field differs.
    @Override
    public boolean equals(Object object)
    {
        boolean sameSame = false;

        if (object != null && object instanceof FavoritesPost)
        {
            if(this.getId().intValue()==((FavoritesPost) object).getId().intValue()){
                sameSame = true;
            }else{
                sameSame = false;
            }


        }

        return sameSame;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; otherwise the hash is the id itself, which agrees with equals.
        return getId() != null ? getId().intValue() : 0;
    }

    // Returns the raw number, unlike getCommentsCount, which returns label text.
    public int getCommentCount() {
        return commentsCount;
    }

    // Goes through setCommentsCount so bound views are still notified.
    public void setCommentCount(int commentsCount) {
        this.setCommentsCount(new Integer(commentsCount));
    }

    // Null until setImage has run, which happens on any call to getFav or setFav.
    private Drawable drawable;

    @Bindable
    public Drawable getImage() {
        return drawable;
    }

    // A true flag picks the red heart and a false one the plain heart. The SharedInstance context
    // must already be set.
    public void setImage(Boolean fav) {


        if (fav){
            drawable = SharedInstance.getInstance().getContext().getResources().getDrawable(R.drawable.redheart);
        }else{
            drawable = SharedInstance.getInstance().getContext().getResources().getDrawable(R.drawable.heart);
        }
        notifyChange();
    }



    private String favouriteText;
    @Bindable
    public String getFavouriteText() {
        return this.favouriteText;
    }

    // A favourited post gets the remove label, and any other post gets the add-to-favorite label.
    public void setFavouriteText(Boolean fav) {
        if (fav){
            this.favouriteText = SharedInstance.getInstance().getContext().getResources().getString(R.string.remove);
        }else{
            this.favouriteText = SharedInstance.getInstance().getContext().getResources().getString(R.string.add_to_favorite);
        }
        notifyChange();
    }



    private boolean showProgressBar=false;

    @Bindable
    public boolean isShowProgressBar()
    {
        return showProgressBar;
    }

    // notifyChange refreshes every bound property of this post, not only the progress bar.
    public void setShowProgressBar(boolean showProgressBar)
    {
        this.showProgressBar = showProgressBar;
        notifyChange();
    }

}
