/*
 * Plays one YouTube video inside a bottom sheet. onCreateView puts a player fragment into the
 * sheet's layout and initializes it with this sheet as the listener. A successful start loads the
 * video whose id is cut from the URL held by Gallery_Helper_Vdo. A failed start shows the
 * library's recovery dialog when the error allows it, or else a toast, and a result carrying the
 * recovery request code initializes the same player again.
 */
package com.prinovik.velriro;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.AppData.Gallery_Helper_Vdo;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bottom sheet that plays a YouTube video in a player child fragment, the host that the player
 * needs inside a sheet. The URL comes from Gallery_Helper_Vdo, and the fragment is its own
 * initialization listener.
 */
public class BlogSheetFragment extends BottomSheetDialogFragment implements YouTubePlayer.OnInitializedListener {
    /**
     * Request code given to the recovery dialog and matched in onActivityResult to start a second
     * initialize.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayerSupportFragment youTubeView;
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.youtube_layout, container, false);
        youTubeView = YouTubePlayerSupportFragment.newInstance();
        // The player goes into the youtube_view container as a child fragment, and that same
        // instance is then initialized, so its callbacks reach this sheet.
        getChildFragmentManager().beginTransaction().replace(R.id.youtube_view, youTubeView).commit();
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        return view;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(getActivity(), RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = String.format("Error: %s", errorReason.toString());
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player already holds its video, so only a fresh one is given the id and the
        // chromeless style.
        if (!wasRestored) {
            player.loadVideo(getYoutubeVideoIdFromUrl(Gallery_Helper_Vdo.getInstance().getCurrURL()));
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
            
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization after the recovery dialog
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }
    /**
     * The "&feature=youtu.be" suffix is stripped first because full youtube.com links can carry
     * it, and it would otherwise send them down the short-link branch; returns null when neither
     * form yields an id.
     */
    public String getYoutubeVideoIdFromUrl(String inUrl) {


        //irregularity handling
        inUrl = inUrl.replace("&feature=youtu.be", "");

        // A short link's id runs from its last '/' up to the first '?', '#' or '&'.
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).split("[?#&]")[0];
        }
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if(matcher.find()){
            return matcher.group();
        }
        return null;

    }
}
