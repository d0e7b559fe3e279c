/*
 * Builds and wires recipient chips: each chip view gets an avatar loaded over the network and the
 * person's first name, and tapping the avatar removes that chip. The constructor sets up the
 * shared ImageLoader and the display options with session headers, and loadImage then uses them
 * for every avatar. Both createChip variants rely on a chip's position in its layout matching the
 * person's position in the shared chip list from Utilities. They differ in whom they notify after
 * a removal. getRoundedShape separately crops a bitmap into a 180-pixel circle.
 */
package com.telrevex.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.AddRecipientsActivity;
import com.telrevex.activities.CreateNewGroupActivity;
import com.telrevex.adapters.RecipientsAdapter;
import com.telrevex.models.ChipLayout;
import com.telrevex.models.Messages.Users;
import com.telrevex.utils.CustomImageDownaloder;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class ChipView extends View
{

    private static final String TAG="ChipView";
    /**
     * Static, so every instance shares it; setChipContext sets it, and the first createChip's
     * click handler uses it to refresh the count.
     */
    static AddRecipientsActivity activityContext;
    CreateNewGroupActivity activity;
  Bitmap loadedImage = null;

  boolean flag = false;

    /**
     * Display options for avatars, set in the constructor only when a session id exists.
     */
    private DisplayImageOptions options;
    ImageLoader chipImageLoader;

    Context context;
    /**
     * The same context cast to Activity, passed to Utilities.setTypeface.
     */
    Activity _activity;

    public ChipView(Context context) {
        super(context);

        // The loader and options are set up only when login details and a session id exist;
        // otherwise chipImageLoader and options stay null, yet loadImage relies on both.
        if(SharedInstance.getInstance().getLoginDetails()!=null) {
            if (SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {

                // The headers carry an app key and the current session id; extraForDownloader
                // passes them to the custom downloader on every request made with these options.
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("appKey", "YOUR_APP_KEY");
                headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());

                // Uses the custom downloader with a pool of 10 threads.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                        .imageDownloader(new CustomImageDownaloder(context))
                        .threadPoolSize(10)
                        .build();


                float density = context.getResources().getDisplayMetrics().density;

                // Only densities above 2.0 get the rounded displayer with radius 90. A 3.0 screen
                // shows rounded avatars, while a 2.0 screen takes the else branch and shows them
                // unrounded.
                if (density > 2.0) {
                    options = new DisplayImageOptions.Builder()
                            .displayer(new RoundedBitmapDisplayer(90))
                            .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                            .showImageOnFail(R.drawable.default_image_50)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .considerExifParams(true)
                            .extraForDownloader(headers)
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .build();
                } else {
                    // Same options without the rounded displayer.
                    options = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                            .showImageOnFail(R.drawable.default_image_50)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .considerExifParams(true)
                            .extraForDownloader(headers)
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .build();
                }

                // getInstance returns a process-wide singleton, so every chip shares this loader
                // and the init call targets that shared object.
                chipImageLoader = ImageLoader.getInstance();
                chipImageLoader.init(config);
            }
        }

        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        _activity=(Activity)this.context;
    }


    /**
     * Must be called with an AddRecipientsActivity before any chip from the first createChip is
     * tapped; any other context type throws ClassCastException here.
     */
    public static void setChipContext(Context context){
        activityContext = (AddRecipientsActivity)context;
    }

    /**
     * Fills v with the person's avatar and first name, attaches the removal handler to the avatar,
     * and returns that same view.
     */
    public View createChip(View v, final Users person, final LinearLayout chipLayout, final RecipientsAdapter adapter)
    {
     ImageView imgViewIV = (ImageView)v.findViewById(R.id.receivedImageIV);

      // The avatar path is appended straight to the base URL.
      String url="https://app.example/api"+person.getAvatar();
      loadImage(url,imgViewIV);

         TextView nameTextview=(TextView)v.findViewById(R.id.chipnametextView);

   nameTextview.setText(person.getFirstName());

      Utilities.setTypeface(nameTextview, context.getResources().getString(R.string.Lato_Regular),_activity);


         ImageView cancelimageView=(ImageView)v.findViewById(R.id.cancelimageView);

         // Tapping the avatar removes this chip and deselects the matching recipient
         imgViewIV.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View v) {
           try {

            // The chip's position in chipLayout doubles as the index into the chip list, so the
            // layout's children and the list must stay in the same order, and the avatar must sit
            // directly inside the chip view. If the chip is not a child, indexOfChild gives -1 and
            // the list lookup throws IndexOutOfBoundsException, which is caught below.
            int index = chipLayout.indexOfChild((View) v.getParent());

            Users personatIndex = (Users)Utilities.getMessagesUsersChipList().get(index);
            personatIndex.setSelected(!personatIndex.isSelected());

            int userId = personatIndex.getId();

            for (int j = 0; j < Utilities.getMessagesUsersList().size(); j++) {
             // An id of -1 means the user is matched by conversation id and the adapter is told
             // that id; otherwise user ids are compared, so id 42 leads to removeSelection("42").
             if (userId == -1) {

              if (personatIndex.getConversationId().equals(Utilities.getMessagesUsersList().get(j).getConversationId())) {

                 Utilities.getMessagesUsersChipList().remove(index);
                 adapter.removeSelection(Utilities.getMessagesUsersList().get(j).getConversationId());
               // Stops at the first match, so each tap removes at most one entry from the chip
               // list.
               break;

              }

             } else if (userId == Utilities.getMessagesUsersList().get(j).getId()) {

              Utilities.getMessagesUsersChipList().remove(index);

              adapter.removeSelection(String.valueOf(userId));


              break;
             }

            }

            // Refreshes the count on the activity set through setChipContext; if none was set, the
            // NullPointerException is caught and logged.
            activityContext.updatecount();

           } catch (NullPointerException e) {
            e.printStackTrace();
            FNSLogger.e(TAG,e.getMessage());



           } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            FNSLogger.e(TAG,e.getMessage());

           } finally {

            // Runs after a match, after no match, and after a caught exception, so the tapped chip
            // leaves the layout in every case.
            chipLayout.removeView((View) v.getParent());


           }
          }
         });

      return v;


    }
    /**
     * Same chip filling and removal, but it reports the new count through memberNoTextView instead
     * of an adapter and activity. It has no try/catch, so errors reach the click dispatcher.
     */
    public View createChip(View v, final Users person, final ChipLayout chipLayout, final TextView memberNoTextView) {

        ImageView imgViewIV = (ImageView) v.findViewById(R.id.receivedImageIV);

        String url = "https://app.example/api" + person.getAvatar();
        loadImage(url, imgViewIV);

        TextView nameTextview = (TextView) v.findViewById(R.id.chipnametextView);

        nameTextview.setText(person.getFirstName());

        Utilities.setTypeface(nameTextview, context.getResources().getString(R.string.Lato_Regular), _activity);

        ImageView cancelimageView = (ImageView) v.findViewById(R.id.cancelimageView);
        imgViewIV.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                int index = chipLayout.indexOfChild((View) v.getParent());

                Users personatIndex = (Users) Utilities.getMessagesUsersChipList().get(index);
                personatIndex.setSelected(!personatIndex.isSelected());
                int userId = personatIndex.getId();

                for (int j = 0; j < Utilities.getMessagesUsersList().size(); j++) {
                    // Same matching rule as above: -1 compares conversation ids and any other id
                    // compares user ids; only the chip list is changed here.
                    if (userId == -1) {

                        if (personatIndex.getConversationId().equals(Utilities.getMessagesUsersList().get(j).getConversationId())) {

                            Utilities.getMessagesUsersChipList().remove(index);

                            break;

                        }

                    } else if (userId == Utilities.getMessagesUsersList().get(j).getId()) {
                        Utilities.getMessagesUsersChipList().remove(index);

                        break;
                    }
                }
                // Shows the list size after removal; for example, 3 chips with one removed gives
                // "2".
                memberNoTextView.setText("" + Utilities.getMessagesUsersChipList().size());

                chipLayout.removeView((View) v.getParent());

                // Asks the hosting activity, when there is one, to rebuild its options menu after
                // the removal.
                if (chipLayout.getContext() instanceof Activity) {
                    ((Activity) chipLayout.getContext()).invalidateOptionsMenu();
                }


            }
        });

        return v;


    }


    /**
     * Starts an asynchronous load into the ImageView using the constructor's options; the listener
     * only logs the start and otherwise defers to the default callbacks.
     */
    private void loadImage(String url, final ImageView profileImageView) {

        // The false argument tells the wrapper not to check the view's actual size.
        ImageAware newsImageAware = new ImageViewAware(profileImageView, false);
        chipImageLoader.displayImage(url, newsImageAware, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                FNSLogger.i("onLoadingStarted", "success");
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);

            }

        });


    }







    /**
     * Draws the whole source into a 180 by 180 ARGB_8888 bitmap clipped to a circle; a source that
     * isn't square is stretched to fit.
     */
    public Bitmap getRoundedShape(Bitmap bScaleBitmapImage) {

        int targetWidth = 180;

        int targetHeight = 180;

        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,

                targetHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);

        Path path = new Path();

        // The centre is 179/2 = 89.5 on both axes and the radius is min(180, 180)/2 = 90, so the
        // circle touches all four edges.
        path.addCircle(
                (float)(targetWidth - 1) / 2,

                (float)(targetHeight - 1) / 2,

                (Math.min(

                        ((float) targetWidth),

                        ((float) targetHeight)) / 2

                ), Path.Direction.CCW);

        // Clipping before drawing leaves the pixels outside the circle untouched and transparent,
        // which ARGB_8888 can hold.
        canvas.clipPath(path);


        Bitmap sourceBitmap = bScaleBitmapImage;

        // The source rect covers the whole input and the destination the whole target. A 360 by
        // 240 source is therefore scaled by 0.5 across and 0.75 down.
        canvas.drawBitmap(

                sourceBitmap,

                new Rect(0, 0, sourceBitmap.getWidth(),

                        sourceBitmap.getHeight()),

                new Rect(0, 0, targetWidth, targetHeight), null);

        return targetBitmap;

    }

}
