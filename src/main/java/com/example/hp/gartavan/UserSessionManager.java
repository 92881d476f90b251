package com.example.hp.gartavan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melberen.psckha.LoginUser_Activity;

import java.util.HashMap;

/**
 * Wrapper over one private SharedPreferences file holding login state, user and school ids, and
 * settings. Every setter calls commit, which writes synchronously, so the value is on disk when
 * the setter returns.
 */
public class UserSessionManager {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREFER_NAME = "AndroidExamplePref";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    private static final String IS_FB_LOGIN = "IsFbLoggedIn";

    private static final String IS_Google_LOGIN = "IsGoogleLoggedIn";

    private static final String IS_USER_LOGIN = "IsUserLoggedIn";


    private static final String IS_Vendor_Login = "IsVendorLoggedIn";

    private static final String IS_Skipped= "isskip";

    // User name (make variable public to access from outside)
    public static final String KEY_NAME = "name";

    public static final String KEY_SChId= "Schid";

    // Email address (make variable public to access from outside)
    public static final String KEY_EMAIL = "email";

    public static final String KEY_Mob = "Mobileno";


    // User Id (make variable public to access from outside)
    public static final String KEY_Id = "id";


    // User Names (make variable public to access from outside)
    public static final String KEY_Names = "names";


    // User Ids (make variable public to access from outside)
    public static final String KEY_Ids = "ids";

    // User Image (make variable public to access from outside)
    public static final String KEY_Image = "image";

    /**
     * "type" is a different key from dashboard's "usertype". getType reads the value written by
     * createUserLoginSession.
     */
    private static final String Type = "type";

    public static final String dashboard = "usertype";


    /**
     * Keys are plain strings, and renaming any of them orphans values already stored under the old
     * name.
     */
    public static final String current_User = "usertype11111";

    public static final String notification_Count = "usertype121212";

    /**
     * This key differs from KEY_Id ("id"). getUserid/setUserid and getUserId/setUserId read and
     * write separate values.
     */
    String userid = "usersget";

    public static final String country ="country";

    public final static String Is_NewsOn="Is_NewsOn";

    public final static String Is_EventsOn="Is_EventsOn";

    public final static String Is_DiaryOn="Is_DiaryOn";

    public final static String Is_CosentOn="Is_CosentOn";

    String paytm_marchent_key ="paytm_marchent_key";

    String paytm_mid ="paytm_mid";

    String online_fee ="online_fee";




    // Constructor
    public UserSessionManager(Context context) {
        this._context = context;
        // Mode 0 is Context.MODE_PRIVATE.
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // One editor is created here and reused for every write.
        editor = pref.edit();
    }

    //Create login session
    public void createUserLoginSession(boolean IsLogin, String type) {
        // Storing login value
        editor.putBoolean(IS_LOGIN, IsLogin);

        editor.putString(Type, type);


        // commit changes
        editor.commit();

    }

    //Check login method wil check user login status
    //If false it will redirect user to login page
    //Else do anything

    public boolean checkLogin() {

        // When the login flag is unset, this starts LoginActivity and returns false. Callers
        // decide whether to finish themselves.
        if (!this.isUserLoggedIn()) {

            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, LoginUser_Activity.class);

            // Closing all the Activities from stack
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Add new Flag to start new Activity
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            _context.startActivity(i);
            return false;
        }
        return true;
    }

    //get userdetails
    public HashMap<String, String> getUserDetails() {
        // Holds only the id, which is "" when none is stored.
        HashMap<String, String> user = new HashMap<String, String>();

        // user id
        user.put(KEY_Id, pref.getString(KEY_Id, ""));

        // return user
        return user;
    }

    //get Fb userdetails
    public HashMap<String, String> getFbUserDetails() {
        // Missing values default to null here, while getUserGoogleDetails defaults them to "".
        HashMap<String, String> user = new HashMap<String, String>();

        // user name
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));

        // user email id
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));

        // return user
        return user;
    }

    //get google userdetails

    public HashMap<String, String> getUserGoogleDetails() {
        HashMap<String, String> user = new HashMap<String, String>();

        // user name
        user.put(KEY_NAME, pref.getString(KEY_NAME, ""));

        // user email id
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, ""));

        // user Image
        user.put(KEY_Image, pref.getString(KEY_Image, ""));

        // return user
        return user;
    }

    //setApifb google user details

    public void setFbGoogleuserDetail(String id, String name, String email, String image) {

        // Storing id in pref
        editor.putString(KEY_Id, id);

        // Storing name in pref
        editor.putString(KEY_NAME, name);

        // Storing email in pref
        editor.putString(KEY_EMAIL, email);

        // Storing image in pref
        editor.putString(KEY_Image, image);

        // commit changes
        editor.commit();

    }
    //setApi user details

    public void setDetail(String id) {

        // Storing id in pref
        editor.putString(KEY_Id, id);

        // commit changes
        editor.commit();

    }


    //Clear session details user logout

    public void logoutUser() {
        // Clearing all data from Shared Preferences

        editor.clear();
        // Clears every key in the file, including the feature toggles, school id and notification
        // count, not only the login flag.
        editor.commit();


    }


    //Quick check for login
    //Get Login State
    public boolean isUserLoggedIn() {
        // Defaults to false, so a fresh install counts as logged out.
        return pref.getBoolean(IS_LOGIN, false);
    }


    public String getType() {
        return pref.getString(Type, "");
    }


    public void setUserId(String ids) {

        // Storing id in pref
        editor.putString(KEY_Id, ids);

        // commit changes
        editor.commit();
    }

    public String getUserId() {
        return pref.getString(KEY_Id, "");
    }

    //is skipped skip value
    public void setskip() {

        // Storing skip flag in pref
        editor.putString(IS_Skipped, "yes");

        // commit changes
        editor.commit();
    }
    //get is skip
    public String getskip() {
        // Defaults to "no", and setskip only ever writes "yes".
        return pref.getString(IS_Skipped, "no");
    }

    public Boolean getIs_NewsOn() {
        // Feature toggles default to true, so a feature counts as on until it is explicitly turned
        // off.
        return pref.getBoolean(Is_NewsOn, true);
    }

    public Boolean getIs_EventsOn() {
        return pref.getBoolean(Is_EventsOn, true);
    }

    public Boolean getIs_DiaryOn() {
        return pref.getBoolean(Is_DiaryOn, true);
    }

    public Boolean getIs_CosentOn() {
        return pref.getBoolean(Is_CosentOn, true);
    }

    //set cosent on off
    public void setIs_CosentOn(Boolean status) {

        // Storing status in pref
        editor.putBoolean(Is_CosentOn, status);

        // commit changes
        editor.commit();
    }
    //set news on off status

    public void setIs_NewsOn(Boolean status) {

        // Storing status in pref
        editor.putBoolean(Is_NewsOn, status);

        // commit changes
        editor.commit();
    }
    //set events on off status

    public void setIs_EventsOn(Boolean status) {

        // Storing status in pref
        editor.putBoolean(Is_EventsOn, status);

        // commit changes
        editor.commit();
    }
    //set diary on off status

    public void setIs_DiaryOn(Boolean status) {

        // Storing status in pref
        editor.putBoolean(Is_DiaryOn, status);

        // commit changes
        editor.commit();
    }

    public String getSchoolId() {
        // Returns "" when no school id is stored. That value is sent as-is, for example in the
        // attendance query.
        return pref.getString(KEY_SChId, "");
    }

    public void setSchoolId(String SchoolId) {

        // Storing school id in pref
        editor.putString(KEY_SChId, SchoolId);

        // commit changes
        editor.commit();
    }

    public String getUserid() {
        return pref.getString(userid, "");
    }

    public void setUserid(String userids) {

        // Storing id in pref
        editor.putString(userid, userids);

        // commit changes
        editor.commit();
    }

    public void setNameAndIds(String name,String userid) {

        // Storing names and ids in pref
        editor.putString(KEY_Names, name);
        // Names and ids are each stored as one string, under KEY_Names and KEY_Ids.
        editor.putString(KEY_Ids, userid);

        // commit changes
        editor.commit();
    }
    public void setMobileNo(String mob) {

        // Storing mobile number in pref
        editor.putString(KEY_Mob, mob);

        // commit changes
        editor.commit();
    }
    public String getMobileno() {
        return pref.getString(KEY_Mob, "");
    }

    public String getnames() {
        return pref.getString(KEY_Names, "");
    }

    public String getIds() {
        return pref.getString(KEY_Ids, "");
    }

    public String getDashboard() {
        return pref.getString(dashboard, "");
    }

    public void setDashboard(String dash) {

        // Storing dashboard in pref
        editor.putString(dashboard, dash);

        // commit changes
        editor.commit();
    }

    public String getCurrent_User() {
        return pref.getString(current_User, "");
    }

    public void setCurrent_User(String current) {

        // Storing current user in pref
        editor.putString(current_User, current);

        // commit changes
        editor.commit();
    }
    public String getNotification_Count() {
        // The count is stored as a string and is "" when unset, so callers must parse it and
        // handle the empty case.
        return pref.getString(notification_Count, "");
    }

    public void setNotification_Count(String current) {

        // Storing notification count in pref
        editor.putString(notification_Count, current);

        // commit changes
        editor.commit();
    }

    public String getCountry() {
        return pref.getString(country, "");
    }

    /**
     * Stores the argument under the "country" key.
     */
    public void setCountry(String countryName) {

        // Storing country in pref
        editor.putString(country, countryName);

        // commit changes
        editor.commit();
    }

    public String getPaytm_marchent_key() {
        return pref.getString(paytm_marchent_key, "");
    }

    public void setPaytm_marchent_key(String marchent_key) {

        // Storing merchant key in pref
        editor.putString(paytm_marchent_key, marchent_key);

        // commit changes
        editor.commit();
    }

    public String getPaytm_mid() {
        return pref.getString(paytm_mid, "");
    }

    public void setPaytm_mid(String mid) {

        // Storing merchant id in pref
        editor.putString(paytm_mid, mid);

        // commit changes
        editor.commit();
    }

    public String getOnline_fee() {
        return pref.getString(online_fee, "");
    }

    public void setOnline_fee(String onlinefee) {

        // Storing online fee in pref
        editor.putString(online_fee, onlinefee);

        // commit changes
        editor.commit();
    }
}
