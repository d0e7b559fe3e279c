/*
 * Shows a settings list with two entries, change password and log out, and fetches the user's
 * push-notification setting. Once the views are bound, afterViews builds the list. When a
 * connection is available, it also runs getNotificationSetting off the main thread, whose outcome
 * is always handed to publishgetNotificationSettingResult on the main thread. That step rebuilds
 * the list on success or shows an alert. Clicking the logout entry clears the login flags, shows
 * the shared progressDialog and passes it to logoutUtil. The host activity must implement
 * OnFragmentInteractionListener, and _activity, cached in onAttach, is the context every later
 * step uses.
 */
package com.telrevex.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telrevex.R;
import com.telrevex.activities.ChangePasswordActivity_;
import com.telrevex.adapters.SettingsAdapter;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.LoginEvents;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.InputEmptyOrNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.Notification;
import com.telrevex.models.Settings;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.LogoutUtil;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.springframework.http.converter.HttpMessageConversionException;

/**
 * The annotated methods only move to the main or a background thread when called on a
 * SettingsFragment_ instance, which overrides them; on a plain SettingsFragment they run on the
 * caller's thread.
 */
@EFragment(R.layout.fragment_settings)
public class SettingsFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that window, which is why
     * onCreate checks it.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Layout inflated by onCreateView; setUpListView falls back to looking the list up in it when
     * settingsListView is not yet bound.
     */
    View view;

    @ViewById(R.id.settingsListView)
    ListView settingsListView;

    @Bean
    LoginEvents loginEvents;

    @Bean
    LogoutUtil logoutUtil;

    @Pref
    SharedPreferenceData_ sharedPreferenceData;

    /**
     * Shared by the logout click, disnmissProgressDialog and onDestroy, and handed to logoutUtil,
     * which receives the instance that was current when logout began.
     */
    ProgressDialog progressDialog;
    /**
     * Cached in onAttach and used as the context for resources, dialogs and the adapter; it is not
     * cleared on detach.
     */
    FragmentActivity _activity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach runs before onCreate, so the listener is normally set by now; the host receives
        // this fragment and the saved state.
        if (mListener != null) {
            mListener.onSettingsFragmentInteraction(this, savedInstanceState);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activity = getActivity();

        // Records this screen as foreground before the listener check, so it is set even when that
        // check throws.
        SharedInstance.getInstance().setForegroundScreenName("SettingsFragment");

        // A host that does not implement the listener fails at attach time with a RuntimeException
        // naming the context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Always rebuilds the list first, so both entries appear even offline; the notification
     * setting is fetched only when Utilities reports a connection.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void getNotificationStatus(){

        setUpListView();

        if(Utilities.checkInternetConnection(_activity)){
            getNotificationSetting();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops this fragment from reaching the activity it has left.
        mListener = null;
    }

    @Override
    public void onDestroy() {

        // Dismissed before super.onDestroy so a dialog left by logout or changeNotificationSetting
        // does not outlive the fragment; any failure while dismissing is only printed.
        try{
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
        // When a LeakCanary watcher is available, the destroyed fragment is watched so it is
        // reported if it stays reachable.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        if(refWatcher != null){
            refWatcher.watch(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Keeps the inflated layout in view but returns null, so SettingsFragment_ inflates the
        // layout again and displays that copy; view and the shown hierarchy are different objects.
        view = inflater.inflate(R.layout.fragment_settings, container, false);
        return null;

    }

    public void refreshList(){

    }

    // adapters
    SettingsAdapter adapter;

    /**
     * Creates a fresh adapter from addItems on every call and passes this fragment to it. If
     * settingsListView is not yet bound, it searches view for the list; when neither exists, the
     * adapter is built but attached to nothing.
     */
    public void setUpListView(){

        adapter = new SettingsAdapter(_activity, addItems(), this);

        if(settingsListView != null)    {
            FNSLogger.v(SharedInstance.getTag(),"settings list view not null");
            settingsListView.setAdapter(adapter);
        }
        else {

            if(view != null){
                settingsListView = (ListView) view.findViewById(R.id.settingsListView);

                FNSLogger.v(SharedInstance.getTag(),"value assigned to settings list view");

                if(settingsListView != null && adapter != null)  {
                    FNSLogger.v(SharedInstance.getTag(),"settings list view not null- after value assigned to it");
                    settingsListView.setAdapter(adapter);
                }
            }

        }
    }

    /**
     * Order matters: the click handler in afterViews maps position 0 to change password and
     * position 1 to logout, so reordering or inserting entries changes what each row does.
     */
    public List<Settings> addItems(){

        List<Settings> dataItems = new ArrayList<Settings>();

        dataItems.add(new Settings(_activity.getResources().getString(R.string.setting_changes_password), R.drawable.a_1_changepasswod));
        dataItems.add(new Settings(_activity.getResources().getString(R.string.setting_logout), R.drawable.logout));

        return dataItems;
    }

    /**
     * Builds a label of the form Version: name (code). If the package lookup fails, packageInfo
     * stays null and the label reads Version:  (0), with an empty name and a code of zero.
     */
    private String getVersion() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = "";
        int versionCode=0;
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
            versionCode =   packageInfo.versionCode;
        }

        String version = "Version: " + versionName + " ("+versionCode+")";

        FNSLogger.i(SharedInstance.getTag(), "" + versionName);
        return version;
    }

    /**
     * Runs once the list is bound. getNotificationStatus is called before the listener is set, so
     * the adapter is in place first, and settingsListView is dereferenced directly, so the layout
     * must contain that list.
     */
    @AfterViews
    void afterViews(){

        getNotificationStatus();

        // Set a item click listener for list view
        settingsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                switch(i)
                {
                    case 0:

                        // Passes firstTimeLogin as 0 to ChangePasswordActivity_, started from the
                        // clicked row's context.
                        Intent changePasswordIntent = new Intent(view.getContext(), ChangePasswordActivity_.class);
                        changePasswordIntent.putExtra("firstTimeLogin", 0);
                        view.getContext().startActivity(changePasswordIntent);
                        break;

                    case 1:
                        // The login flags are cleared before logout starts, so they stay cleared
                        // even if logOut throws.
                        sharedPreferenceData.isLoggedIn().put(false);
                        sharedPreferenceData.isDataLoaded().put(false);

                        try{

                            // Clicks arrive on the main thread and showProgressDialog reuses it,
                            // so the dialog exists before logOut receives it; an exception from
                            // either call is only printed.
                            showProgressDialog();

                            logoutUtil.logOut(_activity, progressDialog);
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }


                        break;
                }
            }
        });
    }

    // fetch push notification setting
    @org.androidannotations.annotations.Background
    void getNotificationSetting() {

        // Starts as null, so every caught exception except the last two publishes null, which the
        // UI step ignores.
        Constants.NotificationEnum notificationEnum = null;
        try {
            notificationEnum = loginEvents.getNotificationStatus();
        }
        catch(DataNullException e){
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (InputEmptyOrNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            // The conversion error's message is appended to the localized prefix and shown through
            // the main-thread alert; the published result stays null.
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException is treated as an expired session and published as
            // SESSION_EXPIRED.
            FNSLogger.i(SharedInstance.getTag(), "SessionExpired--getNotificationSetting");
            notificationEnum = Constants.NotificationEnum.SESSION_EXPIRED;
        }
        finally {
            // Publishing in finally means the UI step runs exactly once per fetch, whatever the
            // outcome.
            publishgetNotificationSettingResult(notificationEnum);
        }
    }

    /**
     * Null and any value without a case, including SESSION_EXPIRED, change nothing. SUCCESS
     * rebuilds the list through setUpListView, and each error value shows an alert with an empty
     * title and its localized message.
     */
    @org.androidannotations.annotations.UiThread(propagation = UiThread.Propagation.REUSE)
    void publishgetNotificationSettingResult(Constants.NotificationEnum notificationEnumResponse) {

        if (notificationEnumResponse != null){
            switch(notificationEnumResponse){

                case SUCCESS:
                    setUpListView();
                    break;
                case DATANULL:
                    Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.DATANULL));
                    break;
                case UNKNOWN_SERVER_ERROR:
                    Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.UNKNOWN_SERVER_ERROR));
                    break;
                case UNAUTHORIZED_ACCESS:
                    Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.UNAUTHORIZED_ACCESS));
                    break;
                case INVALID_REQUEST:
                    Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.INVALID_REQUEST));
                    break;
                case REQUEST_TIMEOUT:
                    Utilities.showAlertDialog(_activity, "", _activity.getResources().getString(R.string.error_timeout));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the new status wrapped in a Notification through loginEvents. Only a missing
     * connection is reported to the user; other caught failures are printed or ignored. The
     * finally step dismisses progressDialog on every path, so a caller may show it before calling.
     */
    @org.androidannotations.annotations.Background
    public void changeNotificationSetting(int status){

        try{
            Notification postData = new Notification(status);

            loginEvents.changeNotificationStatus(postData);
        }
        catch(DataNullException e){
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (InputEmptyOrNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
        }
        finally {
            disnmissProgressDialog();
        }
    }

    /**
     * Replaces progressDialog with a new non-cancelable dialog on each call; an earlier dialog
     * still showing is not dismissed here.
     */
    @org.androidannotations.annotations.UiThread(propagation = UiThread.Propagation.REUSE)
    void showProgressDialog() {

        progressDialog = new ProgressDialog(_activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    /**
     * Dismisses and clears progressDialog only while it is showing; a dialog created but not yet
     * shown keeps its reference.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void disnmissProgressDialog() {

        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * May be called from background threads such as getNotificationSetting; the override in
     * SettingsFragment_ moves it to the main thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String errorMsg) {
        Utilities.showAlertDialog(_activity, "", errorMsg);
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called from onCreate with this fragment and its saved state.
         */
        void onSettingsFragmentInteraction(Fragment fragment, Bundle savedInstance);
    }
}
