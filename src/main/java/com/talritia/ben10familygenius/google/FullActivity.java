/*
 * Hosts the game's native engine activity and exposes static entry points that native code calls
 * for the rating prompt, sharing, links and ads. onCreate stores the instance in the static main
 * field, which every static helper dereferences, so those helpers work only after an activity has
 * been created. A persisted launch countdown (TIME) and opt-out flag (RATE_IT) live in the "SAVE"
 * preferences and decide when checkRate shows a rating dialog. Ad requests and shows are posted to
 * the static handler, and their outcomes are passed back into native code on the GL thread through
 * the native callbacks. Lifecycle events are forwarded to the service helper, and a background
 * service is started to schedule a reminder.
 */
package com.talritia.ben10familygenius.google;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talritia.ben10familygenius.R;
import com.talritia.game_services.ads.AdsHandler;
import com.talritia.game_services.listeners.OnAdsRequestListener;
import com.talritia.game_services.listeners.OnAdsShowListener;
import com.talritia.game_services.utils.ServiceHelperActivity;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FullActivity extends Cocos2dxActivity {
    /**
     * Set by the rewarded-ad callback and read when that ad closes; showOffers resets it before
     * each show so a reward from an earlier ad does not carry over.
     */
    private boolean rewarded = false;
  
    private AdsHandler adsHandler = null;
    private ServiceHelperActivity serviceHelperActivity = new ServiceHelperActivity();

    /**
     * Current activity instance, assigned in onCreate and used by all static helpers and ad
     * callbacks.
     */
    static FullActivity main;
    static Handler handler = new Handler();

    /**
     * In-memory copies of the persisted values; these defaults match the fallbacks used in load().
     */
    static boolean RATE_IT = true;
    static int TIME = 9;

    public native void rateCallback();

    /**
     * Implemented in native code: 1 means the ad loaded, 0 means it failed to load.
     */
    public native void videoMsg(int loaded);
    public native void interstitialMsg(int loaded);
    
    public native void closeInterstitialCallBack();
    
    /**
     * Receives 1 only when the user earned the reward before the rewarded ad closed, otherwise 0.
     */
    public native void rewardedVideoCallBack(int rewarded);

    static void consentGDPR() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before load() and save() below, which reach preferences through main.
        main = this;

        if(serviceHelperActivity != null)
            serviceHelperActivity.onCreate(this);

        adsHandler = new AdsHandler();
        adsHandler.onCreate(this, false);
      
        // Launch countdown: read the stored value, subtract one, write it back. A fresh install
        // goes from 9 to 8 on the first launch and reaches -1 on the tenth, the first launch on
        // which checkRate can show the dialog.
        FullActivity.load();
        FullActivity.TIME--;
        FullActivity.save();
      
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // LocalService schedules the weekly reminder alarm and then stops itself.
        startService(new Intent(this, LocalService.class));
    }
    
    @Override
    protected void onStart() {
        if(serviceHelperActivity != null)
            serviceHelperActivity.onStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if(serviceHelperActivity != null)
            serviceHelperActivity.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if(serviceHelperActivity != null)
            serviceHelperActivity.onDestroy(this);
        super.onDestroy();
    }       
  
    /**
     * Constant false.
     */
    public boolean getSDKBOX() {
        return false;
    }
   
    /**
     * Writes synchronously with commit() and then reloads, so the static fields end up matching
     * exactly what was stored.
     */
    public static void save() {
      SharedPreferences preferences = main.getSharedPreferences("SAVE", MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();

      editor.putBoolean("RATE_IT", RATE_IT);
      editor.putInt("TIME", TIME);

      editor.commit();
      load();
    }

    static void load() {
      SharedPreferences preferences = main.getSharedPreferences("SAVE", MODE_PRIVATE);
      RATE_IT = preferences.getBoolean("RATE_IT", true);
      TIME = preferences.getInt("TIME", 9);
    }
  
    /**
     * Does nothing until the countdown has dropped below zero and the user has not opted out; the
     * dialog is built inside a runnable posted to the static handler.
     */
    public static void checkRate() {
      if(TIME < 0 && RATE_IT) {
        handler.post(new Runnable() {
          public void run() {
            
            final Dialog d = new Dialog(main);
            d.setTitle(R.string.rate);
            d.setContentView(R.layout.dialog);

            ((TextView)d.findViewById(R.id.rank_dialog_text1)).setText(R.string.rate5star);

            d.findViewById(R.id.rank_dialog_button1).setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // This button turns the prompt off permanently.
                  RATE_IT = false;
                  save();
                  d.dismiss();
                }
              }
            );

            d.findViewById(R.id.rank_dialog_button3).setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  // Opens the store listing for the package that contains this activity class; the
                  // prompt is then switched off just as with the first button.
                  intent.setData(Uri.parse("market://details?id=" + main.getClass().getPackage().getName()));
                  main.startActivity(intent);          
                  RATE_IT = false;
                  save();
                  d.dismiss();
                }
              }
            );

            d.findViewById(R.id.rank_dialog_button2).setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Restarts the countdown, so the dialog can come back after another ten launches
                  // (9 down to -1).
                  TIME = 9;
                  save();
                  d.dismiss();
                }
              }
            );

            d.show();          
          }      
        });        
      }
    }    

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    void ShareGeneric(int string_id){
        ShareGeneric(getResources().getString(string_id));
    }
    
    void ShareGeneric(String msg){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(intent, "Share"));
    }
    
    /**
     * Static variant used by invite(); it goes through main and shares the trythis text.
     */
    static void ShareGeneric(){
        String msg=main.getResources().getString(R.string.trythis);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, main.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        main.startActivity(Intent.createChooser(intent, "Share"));
    }
    
    /**
     * Loads a rewarded ad and reports the result to native code through videoMsg on the GL thread,
     * with 1 for loaded and 0 for failed.
     */
    static void requestOffers(){
        handler.post(()-> {
            if(main.adsHandler != null){
                main.adsHandler.requestOffers(main, new OnAdsRequestListener() {
                    @Override
                    public void onAdLoaded(){
                        if(main != null)
                            main.runOnGLThread(() -> {
                                if(main != null)
                                    main.videoMsg(1);
                            });
                    }

                    @Override
                    public void onAdFailedToLoad(){
                        if(main != null)
                            main.runOnGLThread(() -> {
                                if(main != null)
                                    main.videoMsg(0);
                            });
                    }
                });
            }
        });
    }

    static void showOffers(){
        handler.post(()-> {
            if(main.adsHandler != null){
                // Cleared before each show so that only a reward from this showing counts.
                main.rewarded = false;
                main.adsHandler.showOffers(main, new OnAdsShowListener() {
                    @Override
                    public void onAdShowedFullScreenContent(){

                    }
  
                    @Override
                    public void onAdRewarded(){
                        if(main != null)
                            main.rewarded = true;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(){
                        // A failed show always reports no reward.
                        if(main != null)
                            main.runOnGLThread(() -> {
                                if(main != null)
                                    main.rewardedVideoCallBack(0);
                            });
                    }
                    
                    @Override    
                    public void onAdDismissedFullScreenContent(){
                        // Reports 1 or 0 according to whether onAdRewarded fired during this
                        // showing.
                        if(main != null)
                            main.runOnGLThread(() -> {
                                if(main != null)
                                    main.rewardedVideoCallBack(main.rewarded ? 1 : 0);
                            });
                    }
                });
            }
        });
    }

    /**
     * Same flow as requestOffers, with the result reported through interstitialMsg.
     */
    static void requestInterstitial(){
        handler.post(()-> {
            if(main.adsHandler != null){
                main.adsHandler.requestInterstitial(main, new OnAdsRequestListener() {
                    @Override
                    public void onAdLoaded(){
                        if(main != null)
                            main.runOnGLThread(() -> {
                                if(main != null)
                                    main.interstitialMsg(1);
                            });
                    }

                    @Override
                    public void onAdFailedToLoad(){
                        if(main != null)
                            main.runOnGLThread(() -> {
                                if(main != null)
                                    main.interstitialMsg(0);
                            });
                    }
                });
            }
        });
    }
    
    /**
     * Only dismissal is passed on to native code; the other show events are ignored.
     */
    public static void showInterstitial() {
        handler.post(() -> {
            if(main.adsHandler != null){
                main.adsHandler.showInterstitial(main, new OnAdsShowListener() {
                    @Override
                    public void onAdShowedFullScreenContent(){

                    }
  
                    @Override
                    public void onAdRewarded(){

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(){

                    }
                    
                    @Override    
                    public void onAdDismissedFullScreenContent(){
                        if(main != null)
                            main.runOnGLThread(() -> {
                                if(main != null)
                                    main.closeInterstitialCallBack();
                            });
                    }
                });
          }
        });
    }

    /**
     * Silently drops the event when no activity exists; forwarding runs on the UI thread.
     */
    static void sendFlurryMap(String event, HashMap<String, String> map) {
        if(main == null)
            return;
        
        main.runOnUiThread(() -> {
            if(main.serviceHelperActivity != null)
                main.serviceHelperActivity.sendFlurry(event, map);
        });
    }

    static void openUrl(String url) {
        if(url == null || url.isEmpty())
            return;

        // The "http" prefix also covers https URLs; any other scheme is ignored.
        if(url.startsWith("market") || url.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            main.startActivity(intent);          
        }   
    }

    public static void invite() {
       ShareGeneric();
    }
    
    public static void gotoNewGame(){
        // Any Throwable is swallowed, for example when no installed app can handle the store link.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id="+"com.talritia.masters"+".google"));
            main.startActivity(intent);
        } catch (Throwable e) {
        }
   }
}
