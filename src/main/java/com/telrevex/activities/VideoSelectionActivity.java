/*
 * Shows a grid of videos passed in the intent and lets the user multi-select them through a
 * contextual action mode, then hands the selection to the next screen. afterViews runs after view
 * injection; it sets up the toolbar, fills the grid adapter from the serialized list extra, and
 * installs the selection listeners. Tapping an item toggles its checked state, and the listener
 * mirrors each change into the adapter and a shared selected flag. The "select" action collects at
 * most ten items and routes them according to the screen that opened the picker.
 */
package com.telrevex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telrevex.R;
import com.telrevex.adapters.VideoSelectionAdapter;
import com.telrevex.application.FNSApplication;
import com.telrevex.models.Datum;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_video_selection)
public class VideoSelectionActivity extends AppCompatActivity {
    /**
     * Exposes the live instance to other classes; onDestroy clears it only if it still points at
     * this instance, so a newer instance is not wiped.
     */
    public static Activity videoSelectionActivity;

    @ViewById(R.id.app_bar)
    Toolbar toolbar;

    @ViewById(R.id.videoSelectionGridView)
    GridView videoSelectionGridView;

    private VideoSelectionAdapter adapter;
    private List<Datum> selectionVideoList;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoSelectionActivity = VideoSelectionActivity.this;
    }

    @AfterViews
    void afterViews() {
        setupToolbar(false);
        setUpGridView();
        setMultiSelectionFromGridView();
    }

    private void setUpGridView() {
        intent = getIntent();
        // The extra is a Serializable list keyed by a string resource; with a missing or empty
        // list no adapter is set and the grid stays empty.
        selectionVideoList = (List<Datum>) intent.getSerializableExtra(getResources().getString(R.string.video_list));
        if (selectionVideoList != null && !selectionVideoList.isEmpty()) {
            adapter = new VideoSelectionAdapter(VideoSelectionActivity.this, selectionVideoList);
            videoSelectionGridView.setAdapter(adapter);
        }
    }


    /**
     * This method is used to set toolbar properties
     */
    void setupToolbar(boolean isTransparent) {
        // isTransparent only clears the toolbar background, and the navigation icon simply
        // finishes the activity.
        toolbar.setTitle(R.string.videoSelectionTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (isTransparent)
            toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Utilities.applyFontForToolbarTitle(this, toolbar, getResources().getString(R.string.Lato_Bold));
        toolbar.setTitle(R.string.videoSelectionTitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoSelectionActivity == this) {
            videoSelectionActivity = null;
        }
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }


    void setMultiSelectionFromGridView() {

        // Modal multiple choice opens the action mode on the first checked item, and the listener
        // below tracks each change.
        videoSelectionGridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        videoSelectionGridView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            // Number of currently checked items, reset to zero when the action mode is destroyed.
            private int count = 0;

            @Override
            public void onItemCheckedStateChanged(ActionMode mode,
                                                  int position, long id, boolean checked) {
                if (checked) {
                    count++;
                    adapter.setNewSelection(position, checked);
                } else {
                    count--;
                    adapter.removeSelection(position);
                }

                // Unchecking the last item closes the mode and clears the shared flag; otherwise
                // the title shows the count, e.g. three checks then one uncheck shows "2
                // Selected".
                if (count == 0) {
                    SharedInstance.getInstance().setVideoSelected(false);
                    mode.finish();

                } else {
                    SharedInstance.getInstance().setVideoSelected(true);
                    mode.setTitle(count + " Selected");
                }
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.menu_video_selection, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false reports that the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.select: {
                        List<Datum> itemsToSend = new ArrayList<>();

                        // Positions come from the adapter's own record, and each one is resolved
                        // through the grid into its Datum.
                        List<Integer> selectedList = adapter.getCurrentCheckedPosition();
                        for (int i = 0; i < selectedList.size(); i++) {
                            Datum datum = (Datum) videoSelectionGridView.getItemAtPosition(selectedList.get(i));
                            itemsToSend.add(datum);
                        }
                        int listSize = itemsToSend.size();
                        // Up to ten videos are sent; eleven or more show the upload-limit alert
                        // and nothing is sent.
                        if (listSize <= 10) {
                            FNSLogger.i("SENDSELECTEDVIDEOS", "" + itemsToSend.size());

                            // The list is handed over through a static setter before any screen
                            // starts, so every branch below sees it.
                            ComposeNewMessageActivity.setVideoList(itemsToSend);

                            // Routing order is library flag first, then message screen, else the
                            // compose screen; the first two branches clear the task so this picker
                            // does not remain behind.
                            if (SharedInstance.getInstance().isFromFNSVideoLibrary()) {
                                Intent sendSelectedVideoIntent = new Intent(VideoSelectionActivity.this, AddRecipientsActivity_.class);
                                sendSelectedVideoIntent.putExtra(getResources().getString(R.string.intent_string), "VideoSelectionActivity");
                                sendSelectedVideoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                Utilities.getMessagesUsersChipList().clear();
                                startActivity(sendSelectedVideoIntent);
                            } else if (SharedInstance.getInstance().isFromMessageActivity()) {
                                MessageScreenActivity.setMessageScreenVideoList(itemsToSend);
                                Intent sendSelectedVideoIntent = new Intent(VideoSelectionActivity.this, MessageScreenActivity_.class);
                                sendSelectedVideoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                sendSelectedVideoIntent.putExtra(getResources().getString(R.string.intent_string), "VideoSelectionActivity");
                                startActivity(sendSelectedVideoIntent);
                            } else {
                                Intent sendSelectedVideoIntent = new Intent(VideoSelectionActivity.this, ComposeNewMessageActivity_.class);
                                sendSelectedVideoIntent.putExtra(getResources().getString(R.string.intent_string), "VideoSelectionActivity");
                                SharedInstance.getInstance().setSelectedBitmapForNewMessage(null);
                                startActivity(sendSelectedVideoIntent);
                            }

                        } else {

                            Utilities.showAlertDialog(VideoSelectionActivity.this, "", getResources().getString(R.string.MEDIA_UPLOAD_LIMIT_ERROR_MESSAGE_COMPOSE_MESSAGE));

                        }
                    }
                    break;
                    default:
                        break;
                }
                // The click is reported as unhandled, and the action mode is not closed here.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {


                // Clears the adapter highlights and the count so the next action mode starts from
                // zero.
                adapter.clearSelection();
                count = 0;
            }
        });


        videoSelectionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Toggles based on the adapter's state; in modal mode setItemChecked starts the
                // action mode on the first check and fires onItemCheckedStateChanged.
                videoSelectionGridView.setItemChecked(position, !adapter.isPositionChecked(position));
            }
        });

        videoSelectionGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves long press to the grid's default handling, which in modal
                // mode starts the action mode with the item checked.
                return false;
            }
        });
    }

}
