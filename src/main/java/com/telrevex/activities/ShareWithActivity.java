/*
 * Lets the user choose which facilities a post is shared with, using a list whose entry 0 is "All"
 * followed by one entry per facility. On start it reads the caller's selection flags from the
 * intent. It builds the list from facilities cached in SharedInstance; if none are cached, it
 * shows a progress dialog, fetches them in the background and rebuilds the list on the UI thread.
 * Taps from the adapter arrive through setValue and are applied on the UI thread, keeping "All"
 * and single facilities mutually exclusive. Back returns the selection flags and a comma-joined
 * label as result extras.
 */
package com.telrevex.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.adapters.ShareWithAdapter;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.FeedEvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.FacilityInfo;
import com.telrevex.utils.Constants;
import com.telrevex.utils.DataTransferInterface;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.springframework.http.converter.HttpMessageConversionException;

@EActivity(R.layout.activity_share_with)
public class ShareWithActivity extends AppCompatActivity implements DataTransferInterface {
    private static final String TAG = "ShareWithActivity";
    private static int SPLASH_TIME_OUT = 100;
    private static final String COMMA = ", ";
    private static final String ALL = "All";

    @ViewById(R.id.lv_postRecipients)
    ListView lv_postRecipients;

    @ViewById(R.id.tv_listRecipients)
    TextView tv_listRecipients;

    @ViewById(R.id.tv_To)
    TextView tv_To;

    @Pref
    SharedPreferenceData_ sharedPreferenceData;

    @Bean
    FeedEvents feedsEvents;

    @ViewById(R.id.app_bar)
    Toolbar toolbar;

    ProgressDialog mProgressDialog;

    /**
     * Index 0 is always the "All" entry, and index i > 0 is the facility at position i-1 of
     * getFacilities(), so positions line up with the caller's flags and with the returned boolean
     * array.
     */
    List<RecipientList> list = new ArrayList<RecipientList>();
    /**
     * Flags passed in by the caller, indexed like list; null or empty means no earlier choice
     * exists.
     */
    List<Boolean> recipientsList = new ArrayList<Boolean>();
    ShareWithAdapter shareWithAdapter;

    /**
     * Starts true, is taken from the caller's "All" flag when earlier flags are given, and is
     * recomputed after every tap; onBackPressed uses it to decide whether only
     * the "All" flag or the facility flags are returned.
     */
    boolean mIsAllSelected = true;
    private ProgressDialog progressDialog;

    @AfterViews
    void afterViews() {
        setupToolbar(false);
        Intent intent = getIntent();
        // Read before the list is built so that populateRecipientList can restore the earlier
        // choices; the extra is cast unchecked to List<Boolean>.
        recipientsList = (List<Boolean>) intent.getExtras().get("SelectedRecipients");
        if(SharedInstance.getInstance() != null &&
                SharedInstance.getInstance().getListFacilities() != null &&
                SharedInstance.getInstance().getListFacilities().getFacilities() != null){
            populateRecipientList();
        }else{
            // This path leaves list empty for now; the background fetch fills the same list object
            // later, which the adapter already holds.
            showProgressDialog();
        }
        setSelectedRecipients();
        // The adapter gets list by reference and this activity as its DataTransferInterface, so
        // row taps come back through setValue.
        shareWithAdapter = new ShareWithAdapter(this, list, this);
        lv_postRecipients.setAdapter(shareWithAdapter);
        Utilities.setTypeface(tv_listRecipients, getResources().getString(R.string.Lato_Regular), this);
        Utilities.setTypeface(tv_To, getResources().getString(R.string.Lato_Regular), this);
    }

    /**
     * Joins the names of entries whose caller flag is true; for example flags [false, true, true]
     * over All, A, B give "A, B", and flags with no true value give "All".
     */
    private void setSelectedRecipients() {
        String temp_text = "";
        if(recipientsList != null && !recipientsList.isEmpty()){
            for(int i=0; i < recipientsList.size() && i < list.size(); i++){
                if(recipientsList.get(i)){
                    if(temp_text.length() > 0){
                        temp_text = temp_text + COMMA + list.get(i).getRecipientName();
                    }else{
                        temp_text = list.get(i).getRecipientName();
                    }
                }
            }
        }
        if(temp_text.length() < 1){
            temp_text = ALL;
        }
        tv_listRecipients.setText(temp_text);
    }

    /**
     * With earlier flags, entry i takes recipientsList.get(i), so the flag list needs at least one
     * more element than there are facilities; without flags, "All" starts selected and every
     * facility starts cleared.
     */
    private void populateRecipientList() {
        if(SharedInstance.getInstance() != null &&
                SharedInstance.getInstance().getListFacilities() != null &&
                SharedInstance.getInstance().getListFacilities().getFacilities() != null) {
            // Cleared first so that a rebuild after the background fetch does not append duplicate
            // rows.
            list.clear();
            int i=0;
            if(recipientsList != null && !recipientsList.isEmpty()){
                list.add(new RecipientList(ALL, recipientsList.get(0)));
                mIsAllSelected = recipientsList.get(0);
                i = 1;
                for (FacilityInfo facility : SharedInstance.getInstance().getListFacilities().getFacilities()) {
                    list.add(new RecipientList(facility.getName(), recipientsList.get(i++)));
                }
            }else {
                list.add(new RecipientList(ALL, true));
                for (FacilityInfo facility : SharedInstance.getInstance().getListFacilities().getFacilities()) {
                    list.add(new RecipientList(facility.getName(), false));
                }
            }
        }
    }

    /**
     * The up arrow set here is routed to onBackPressed by onOptionsItemSelected.
     */
    void setupToolbar(boolean isTransparent) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (isTransparent) {
            toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        toolbar.setNavigationIcon(R.drawable.arrow_back);
        Utilities.applyFontForToolbarTitle(this, toolbar, getResources().getString(R.string.Lato_Bold));
    }

    @Override
    public void setValue(int index, boolean booleanValue) {
        // Entry point for taps reported by ShareWithAdapter.
        displaySelectedFeedRecipients(index, booleanValue);
    }

    /**
     * Waits 200 ms on a worker thread, then changes the list on the UI thread, since views and the
     * adapter may only be touched there. Choosing "All" clears every facility, and choosing a
     * facility clears "All".
     */
    private void displaySelectedFeedRecipients(final int index, final boolean booleanValue) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            list.get(index).setIsSelected(booleanValue);
                            if (index == 0) { //if All Option selected
                                for (int i = 1; i < list.size(); i++) {
                                    list.get(i).setIsSelected(false);
                                }
                            }else{ //if facility other than "All" selected.
                                if(list.get(0).getIsSelected()){
                                    list.get(0).setIsSelected(false); // deselect "All" option
                                }
                            }

                            // Applied again after the clearing so the tapped entry always ends
                            // with the tapped value.
                            list.get(index).setIsSelected(booleanValue);

                            // If every facility ends up selected, the selection collapses to
                            // "All". For example, with facilities A and B and A already chosen,
                            // selecting B sets "All" true, clears A and B, and shows "All".
                            mIsAllSelected = selectAllOptionIfAllOptionsSelected();
                            displayNamesOfSelectedFacilities(mIsAllSelected);
                            shareWithAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * When "All" is not chosen, index 0 is false, so only facility names are joined; deselecting
     * the last chosen facility leaves an empty label, which onBackPressed replaces with "All".
     */
    private void displayNamesOfSelectedFacilities(boolean mIsAllSelected) {
        if(mIsAllSelected){ //All selected
            tv_listRecipients.setText(ALL);
        }else {
            String tempText = "";
            for(int i=0;i<list.size();i++){
                if(list.get(i).isSelected){
                    if(tempText.length() < 1){
                        tempText = list.get(i).getRecipientName();
                    }else {
                        tempText = tempText + COMMA + list.get(i).getRecipientName();
                    }
                }
            }
            tv_listRecipients.setText(tempText);
        }
    }

    /**
     * With only the "All" row present the loop body never runs, so the result is true and "All" is
     * selected.
     */
    private boolean selectAllOptionIfAllOptionsSelected() {
        boolean bEnableAllOption = true;
        for(int i=1;i<list.size();i++){
            if(!list.get(i).getIsSelected()){
                bEnableAllOption = false;
            }
        }
        if(bEnableAllOption){
            list.get(0).setIsSelected(true);
            tv_listRecipients.setText(ALL);
            for(int i=1;i<list.size();i++){
                list.get(i).setIsSelected(false);
            }
        }
        return bEnableAllOption;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes through onBackPressed so the up arrow returns the same result as
        // the back key.
        boolean z = true;
        switch(item.getItemId()){
            case android.R.id.home :
                onBackPressed();
                break;
            default:
                z = super.onOptionsItemSelected(item);
        }
        return z;
    }

    @Override
    public void onBackPressed() {
        // Sized like list, with index 0 for "All". In the "All" case only index 0 is copied and
        // the facility slots stay false; otherwise index 0 stays false and each facility flag is
        // copied and then cleared in the list.
        boolean[] facilityIds = new boolean[list.size()];
        if(mIsAllSelected && !list.isEmpty()){
            facilityIds[0] = list.get(0).getIsSelected();
        }else {
            for (int i = 1; i < list.size(); i++) {
                facilityIds[i] = list.get(i).getIsSelected();
                list.get(i).setIsSelected(false);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("RecipientsListSize", facilityIds.length);
        // A trimmed label of one character or less, including the empty label left by deselecting
        // everything, is sent as "All".
        if(tv_listRecipients.getText().toString().trim().length() > 1) {
            intent.putExtra("RecipientsList", tv_listRecipients.getText().toString());
        }else{
            intent.putExtra("RecipientsList", ALL);
        }
        // RecipientsListSize above always equals the length of this array.
        intent.putExtra("RecipientsArrayInt", facilityIds);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * One row of the picker: a display name and whether it is currently selected.
     */
    public class RecipientList {
        String recipientName;
        boolean isSelected;

        public RecipientList(String recipientName, boolean isSelected) {
            this.recipientName = recipientName;
            this.isSelected = isSelected;
        }

        public String getRecipientName() {
            return recipientName;
        }

        public void setRecipientName(String recipientName) {
            this.recipientName = recipientName;
        }

        public boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    /**
     * REUSE runs the body at once when the caller is already on the UI thread; afterViews calls
     * this directly.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void showProgressDialog() {
        mProgressDialog = ProgressDialog.show(ShareWithActivity.this, "", getResources().getString(R.string.PleaseWait));
        mProgressDialog.show();
        // Starts the background fetch only after the dialog is up, so the result handler has a
        // dialog to dismiss.
        getFacilities();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Hands the destroyed activity to LeakCanary when a watcher is configured, so a lingering
        // reference to it is reported.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if(refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    //API Call to Service
    @Background
    void getFacilities() {
        // Stays null on every caught failure; the finally block always forwards it, so the
        // progress dialog is dismissed even when the call throws. A null value matches no branch
        // in the handler and adds no extra message.
        Constants.FacilitiesEnum facilitiesEnum = null;
        try {
            facilitiesEnum = feedsEvents.getFacilities();
        } catch (DataNullException | HeadersNullException e) {
            e.printStackTrace();
            FNSLogger.e(TAG, e.getMessage());
        } catch (NoNetConnectionException e) {
            e.printStackTrace();
            FNSLogger.e(TAG, e.getMessage());
            // A missing network connection shows its own alert here, because the null result
            // produces no message in the handler.
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
        } catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        } finally {
            handleGetFacilityResponse(facilitiesEnum);
        }
    }


    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleGetFacilityResponse(Constants.FacilitiesEnum facilitiesEnum) {
        // An empty message means no alert is shown; each error branch sets text only when login
        // details exist.
        String errorMsg="";
        if(facilitiesEnum == Constants.FacilitiesEnum.SUCCESS){
            // Refills the same list the adapter holds with the fetched facilities.
            populateRecipientList();
            setSelectedRecipients();
            shareWithAdapter.notifyDataSetChanged();
        }else if (facilitiesEnum == Constants.FacilitiesEnum.DATANULL) {
            if( SharedInstance.getInstance().getLoginDetails() != null) {
                errorMsg = getResources().getString(R.string.error_dataNull) + "\nSessionId :" +
                        SharedInstance.getInstance().getLoginDetails().getSessionId() +
                        "\nFeedsAPI :/api/facilities/feeds?pgNo={pagenumber}&query={query}&startFrom={startdate}";
            }
        } else if (facilitiesEnum == Constants.FacilitiesEnum.UNKNOWN_SERVER_ERROR) {
            if( SharedInstance.getInstance().getLoginDetails() != null) {
                errorMsg = getResources().getString(R.string.error_unknownServer) + "\nSessionId :" +
                        SharedInstance.getInstance().getLoginDetails().getSessionId() +
                        "\nFeedsAPI :/api/facilities/feeds?pgNo={pagenumber}&query={query}&startFrom={startdate}";
            }
        } else if (facilitiesEnum == Constants.FacilitiesEnum.EXCEPTION) {
            // no message is shown for exceptions
        } else if (facilitiesEnum == Constants.FacilitiesEnum.INVALID_REQUEST) {
            if( SharedInstance.getInstance().getLoginDetails() != null) {
                errorMsg = getResources().getString(R.string.invalid_request);
            }
        } else if (facilitiesEnum == Constants.FacilitiesEnum.SESSION_EXPIRED) {
            if( SharedInstance.getInstance().getLoginDetails() != null) {
                errorMsg = getResources().getString(R.string.error_sessionExpired);
            }
            // Called even when the message is still empty, because login details are missing.
            showAlertDialogSessionExpired(errorMsg);
            errorMsg = "";
        } else if (facilitiesEnum == Constants.FacilitiesEnum.UNAUTHORIZED_ACCESS) {
            if( SharedInstance.getInstance().getLoginDetails() != null) {
                errorMsg = getResources().getString(R.string.error_unauthorisedAccess);
            }
        } else if (facilitiesEnum == Constants.FacilitiesEnum.REQUEST_TIMEOUT) {
            if( SharedInstance.getInstance().getLoginDetails() != null) {
                errorMsg = getResources().getString(R.string.error_timeout);
            }
        }
        // Dismissed before any alert so the two dialogs do not overlap.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (errorMsg != null && !errorMsg.isEmpty() ) {
            Utilities.showAlertDialog(ShareWithActivity.this, "", errorMsg);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialogSessionExpired(String errorMsg) {
        // Checks progressDialog, which is separate from mProgressDialog, the field that holds the
        // fetch dialog.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Utilities.showAlertDialogSession(ShareWithActivity.this, "", errorMsg, "902", sharedPreferenceData);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String errorMsg) {
        // Can be reached from the background fetch, so it closes the fetch dialog before showing
        // the message.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Utilities.showAlertDialog(ShareWithActivity.this, "", errorMsg);
    }
}
