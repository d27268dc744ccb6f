/*
 * Runs a two-photo frame editor: the user loads two photos into slots inside a decorative frame,
 * applies one of 21 filters to both, places draggable stickers and a rendered text overlay, then
 * saves or shares a screenshot of the layout. onCreate binds the views and listeners. A toolbar
 * mode held in str_btn_type decides what the yes, cancel and back actions commit or undo. Photos
 * come back from the camera or a picker through onActivityResult and are decoded on an AsyncTask
 * into bm_bitmap_from and bm_bitmap_to. Filters write into bm_bitmap_from1 and bm_bitmap_to1, so
 * the unfiltered pair stays available for cancel. Background tasks set int_go_back to 1, which
 * makes onClick ignore the main toolbar buttons until it is cleared, and the chosen frame index
 * lives in the static Utility.int_dual_num, which onResume reads back.
 */
package com.bradania.waterfallframesnew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradania.waterfallframesnew.gallery.DualAdapter;
import com.bradania.waterfallframesnew.moreapps.MoreApps;
import com.bradania.waterfallframesnew.utility.TouchImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.VideoAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

/**
 * Lint's ClickableViewAccessibility check is silenced for the class because the sticker
 * OnTouchListeners consume touches without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class DualEditorActivity extends Activity implements OnClickListener
{
	/**
	 * The only media type getOutputMediaFile turns into a file; any other value makes it return
	 * null.
	 */
	private static final int MEDIA_TYPE_IMAGE = 1;
	private AdView adView;
	/**
	 * Package name appended to the market details URI that the rate button opens.
	 */
	private String APP_NAME = "com.bradania.waterfallframesnew";
	/**
	 * Request code for the camera capture; onActivityResult compares against it to decide that the
	 * photo sits in the file at mImageCaptureUri.
	 */
	private static final int PICK_FROM_CAMERA = 100;
	/**
	 * Request code for the picker; its result carries a content Uri in the returned Intent.
	 */
	private static final int ACTION_REQUEST_GALLERY = 99;
	/**
	 * font styles the labels of the source dialog in select_image and font_btn its buttons; both
	 * are loaded from assets once in init.
	 */
	private Typeface font,font_btn;
	/**
	 * contentUri holds the file Uri of the latest snapshot written by saveBitmap, or null after a
	 * failed write; mImageCaptureUri is the file the camera app is told to write to and is read
	 * back when it returns.
	 */
	private Uri contentUri, mImageCaptureUri;
	/**
	 * img0 is the icon inside the delete strip whose background changes while a sticker is
	 * dragged; img1 to img20 form the sticker palette, whose taps reach images_visibility through
	 * onClick.
	 */
	private ImageView img0,img1,img2,img3,img4,img5,img6,img7,img8,img9,img10,img11,img12,img13,img14,img15,img16,img17,img18,img19,img20;
	/**
	 * The twenty draggable stickers laid over the photos, one per palette entry; sticker N keeps
	 * its shown or hidden state in int_imageN.
	 */
	private ImageView img_control_1,img_control_2,img_control_3,img_control_4,img_control_5,img_control_6,img_control_7,img_control_8,img_control_9,img_control_10,img_control_11,img_control_12,img_control_13,img_control_14,img_control_15,img_control_16,img_control_17,img_control_18,img_control_19,img_control_20;
	private ScrollView frame_sv;
	private LinearLayout image_row;
	private LinearLayout ll_frames,ll_effects,ll_emoticons,ll_delete;
	private RelativeLayout frame_photo,control_layout;
	private DualAdapter dual_adapter;
	private Button btn_yes,btn_cancel,btn_camera,btn_imgOne,btn_imgTwo,btn_effect,btn_save,btn_emoticons,btn_text,btn_share,btn_imgDel,btn_rate,btn_more;
	private Button btn_frame,btn_ef_1,btn_ef_2,btn_ef_3,btn_ef_4,btn_ef_5,btn_ef_6,btn_ef_7,btn_ef_8,btn_ef_9,btn_ef_10,btn_ef_11,btn_ef_12,btn_ef_13,btn_ef_14,btn_ef_15,btn_ef_16,btn_ef_17,btn_ef_18,btn_ef_19,btn_ef_20,btn_ef_21;
	
	/**
	 * Display height in pixels, used only to scroll the tapped frame thumbnail towards the middle
	 * of the screen.
	 */
	private int screenheight;
	
	/**
	 * Zoomable views for photo slot 1 and slot 2; touch on them stays off until a decoded photo is
	 * put in.
	 */
	private TouchImageView photo_img_one,photo_img_two;
	/**
	 * Drawable made from the rendered text bitmap when the text dialog is confirmed.
	 */
	private Drawable selected_d;
	/**
	 * Overlay that shows the rendered text; touch on it is switched on only by btn_hide, when text
	 * mode starts.
	 */
	private TouchImageView img_control_text;
	/**
	 * Decode path for the pending result: "1" is a content Uri from the picker, "2" is a file
	 * written by the camera; set by pickFromGallery and captureImage, read by DownloadAsync.
	 */
	private String str_image_type = "";
	/**
	 * bm_bitmap_from and bm_bitmap_to are the unfiltered photos of slots 1 and 2, bm_bitmap_from1
	 * and bm_bitmap_to1 the latest filtered copies, and bm_bitmap the last decode result before it
	 * is assigned to a slot.
	 */
	private Bitmap bm_bitmap = null,bm_bitmap_from = null,bm_bitmap_to = null,bm_bitmap_from1 = null,bm_bitmap_to1 = null;
	/**
	 * int_image_type is the slot (1 or 2) that the next loaded photo goes to; int_image1 to
	 * int_image20 are 1 while the matching sticker is shown and 0 while it is hidden.
	 */
	private int int_image_type,int_image1 = 0,int_image2 = 0,int_image3 = 0,int_image4 = 0,int_image5 = 0,int_image6 = 0,int_image7 = 0,int_image8 = 0,int_image9 = 0,int_image10 = 0,int_image11 = 0,int_image12 = 0,int_image13 = 0,int_image14 = 0,int_image15 = 0,int_image16 = 0,int_image17 = 0,int_image18 = 0,int_image19 = 0,int_image20 = 0;
	
	/**
	 * Busy dialog shown by the decode, effect, save and share tasks; it is built once in onCreate
	 * and reused.
	 */
	private Dialog progress_dialog; 
	
	/**
	 * Screen size from the display metrics; get_bitmap renders text onto a bitmap of exactly this
	 * size.
	 */
	private int height = 0,width = 0;
	/**
	 * str_btn_type is the active toolbar mode ("camera", "emoticons", "text", "effect" or empty)
	 * that yes, cancel and back dispatch on; text keeps the last confirmed overlay text so the
	 * dialog reopens with it.
	 */
	private String str_btn_type = "",text;
	/**
	 * Holds the save result toast so it can be centred before it is shown.
	 */
	private Toast t = null;
	
	/**
	 * Text styling chosen in the dialog, kept as 0/1 flags plus an ARGB colour; the values persist
	 * between openings and feed both the EditText preview and get_bitmap.
	 */
	private int int_blod = 0,int_italic = 0,int_underline = 0, int_color = Color.BLACK;
	/**
	 * Font picked with one of the sixteen style buttons, or null while none has been picked.
	 */
	private Typeface s_typeface = null;
	
	/**
	 * Full-screen ad that load_ads shows when it has finished loading.
	 */
	private InterstitialAd interstitial;
	private static final String IMAGE_DIRECTORY_NAME = "PhotoFrames";
	
	/**
	 * Busy gate: 1 while an effect, save or share task runs, and for save and share also through
	 * their unlock delay; while it is 1, onClick ignores the main toolbar buttons.
	 */
	private int int_go_back = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Cleared before anything else so a fresh instance accepts toolbar taps.
		int_go_back = 0;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dualeditorlayout);
		
		try 
		{
			// heightPixels and widthPixels size the text bitmap, while the Display height below is
			// used for the thumbnail scroll offset.
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			Display display = this.getWindowManager().getDefaultDisplay(); 
			screenheight = display.getHeight();
			this.height = metrics.heightPixels;
			this.width = metrics.widthPixels;
			
			// Order matters: frames() sets the visibility of ll_effects and ll_emoticons, which
			// effects() and emoticons() look up, and its thumbnail strip needs the DualAdapter
			// built in init(). Calling frames() earlier would throw, and the catch below would
			// then skip the rest of setup, the progress dialog included.
			init();
			effects();
			emoticons();
			frames();
			adZ();
			
			// The busy dialog has no title bar and a custom background; the tasks show and hide
			// this one instance rather than building their own.
			progress_dialog = new Dialog(this);
			progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progress_dialog.setContentView(R.layout.progress_dialog);
			progress_dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
		
		} catch (Exception e) {}
	}
	
	/**
	 * Loads the banner, prepares the interstitial that load_ads may show later, and starts the
	 * video ad SDK with automatic fetching turned off.
	 */
	private void adZ()
	{
		// Start loading the ad in the background.
		adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// Create the interstitial.
        interstitial = new InterstitialAd(this);
        // The interstitial unit id comes from string resources, so it can change without touching
        // this code.
        interstitial.setAdUnitId(getResources().getString(R.string.ad_unit_full_id));

        // Begin loading your interstitial.
        requestNewInterstitial();
        // An interstitial can be shown once, so each close requests a fresh one; load_ads only
        // shows an ad that has finished loading.
        interstitial.setAdListener(new AdListener() 
        {
        	@Override
            public void onAdClosed() 
        	{
        		// Reloading here keeps one ad in preparation for the next mode change.
        		requestNewInterstitial();
        	}
        });
        
        // Heyzap
        HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", this, HeyzapAds.DISABLE_AUTOMATIC_FETCH);
    		
        // Automatic fetching is disabled in the start call, so the video ad is fetched explicitly.
        VideoAd.fetch();
	}

	/**
	 * Loads the two UI fonts, builds the DualAdapter whose count decides how many frame thumbnails
	 * exist, and binds the fixed toolbar buttons to this activity's onClick.
	 */
	private void init() 
	{
		font = Typeface.createFromAsset(getResources().getAssets(), "fonts/DroidSans.ttf");
		font_btn = Typeface.createFromAsset(getResources().getAssets(), "fonts/KaushanScript-Regular.otf");
		
		// frame_images reads getCount() from this adapter both when building the strip and when
		// clearing highlights on a tap.
		dual_adapter = new DualAdapter(this);
		
		ll_frames = (LinearLayout) findViewById(R.id.frame_layout);
		frame_sv = (ScrollView) findViewById(R.id.scv_frame);
		frame_photo = (RelativeLayout) findViewById(R.id.photo_frame);
		// The text overlay starts untouchable; btn_hide switches it on in text mode and the other
		// mode methods switch it off again.
		img_control_text = (TouchImageView) findViewById(R.id.image_text);
		
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		
		photo_img_one = (TouchImageView) findViewById(R.id.image_photo_one);
		// bm_bitmap_from is still null at this point, so slot 1 starts empty with FIT_XY scaling
		// and touch off until DownloadAsync fills it.
		photo_img_one.setImageBitmap(bm_bitmap_from);
		photo_img_one.setScaleType(ScaleType.FIT_XY);
		photo_img_one.setClickable(false);
		photo_img_one.setEnabled(false);
		
		photo_img_two = (TouchImageView) findViewById(R.id.image_photo_two);
		// Slot 2 starts the same way with bm_bitmap_to.
		photo_img_two.setImageBitmap(bm_bitmap_to);
		photo_img_two.setScaleType(ScaleType.FIT_XY);
		photo_img_two.setClickable(false);
		photo_img_two.setEnabled(false);
		
		// All buttons below route their clicks to onClick, which tells them apart by reference.
		btn_camera = (Button) findViewById(R.id.btn_camera);
		btn_camera.setOnClickListener(this);
		btn_imgOne = (Button) findViewById(R.id.btn_imgOne);
		btn_imgOne.setOnClickListener(this);
		btn_imgTwo = (Button) findViewById(R.id.btn_imgTwo);
		btn_imgTwo.setOnClickListener(this);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		btn_text = (Button) findViewById(R.id.btn_text);
		btn_text.setOnClickListener(this);
		btn_effect = (Button) findViewById(R.id.btn_effects);
		btn_effect.setOnClickListener(this);
		btn_frame = (Button) findViewById(R.id.btn_frame);
		btn_frame.setOnClickListener(this);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		btn_share = (Button) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(this);
		btn_emoticons = (Button) findViewById(R.id.btn_emoticons);
		btn_emoticons.setOnClickListener(this);
		btn_imgDel = (Button) findViewById(R.id.btn_ImageDel);
		btn_imgDel.setOnClickListener(this);
		btn_rate = (Button) findViewById(R.id.btn_rate);
		btn_rate.setOnClickListener(this);
		btn_more = (Button) findViewById(R.id.btn_more);
		btn_more.setOnClickListener(this);
	}

	/**
	 * Binds the 21 filter buttons; onClick maps btn_ef_N to the effect number N that it passes to
	 * the effects task.
	 */
	private void effects() 
	{
		ll_effects = (LinearLayout) findViewById(R.id.effects_list);
		
		btn_ef_1 = (Button) findViewById(R.id.effect_1);
		btn_ef_1.setOnClickListener(this);
		btn_ef_2 = (Button) findViewById(R.id.effect_2);
		btn_ef_2.setOnClickListener(this);
		btn_ef_3 = (Button) findViewById(R.id.effect_3);
		btn_ef_3.setOnClickListener(this);
		btn_ef_4 = (Button) findViewById(R.id.effect_4);
		btn_ef_4.setOnClickListener(this);
		btn_ef_5 = (Button) findViewById(R.id.effect_5);
		btn_ef_5.setOnClickListener(this);
		btn_ef_6 = (Button) findViewById(R.id.effect_6);
		btn_ef_6.setOnClickListener(this);
		btn_ef_7 = (Button) findViewById(R.id.effect_7);
		btn_ef_7.setOnClickListener(this);
		btn_ef_8 = (Button) findViewById(R.id.effect_8);
		btn_ef_8.setOnClickListener(this);
		btn_ef_9 = (Button) findViewById(R.id.effect_9);
		btn_ef_9.setOnClickListener(this);
		btn_ef_10 = (Button) findViewById(R.id.effect_10);
		btn_ef_10.setOnClickListener(this);
		btn_ef_11 = (Button) findViewById(R.id.effect_11);
		btn_ef_11.setOnClickListener(this);
		btn_ef_12 = (Button) findViewById(R.id.effect_12);
		btn_ef_12.setOnClickListener(this);
		btn_ef_13 = (Button) findViewById(R.id.effect_13);
		btn_ef_13.setOnClickListener(this);
		btn_ef_14 = (Button) findViewById(R.id.effect_14);
		btn_ef_14.setOnClickListener(this);
		btn_ef_15 = (Button) findViewById(R.id.effect_15);
		btn_ef_15.setOnClickListener(this);
		btn_ef_16 = (Button) findViewById(R.id.effect_16);
		btn_ef_16.setOnClickListener(this);
		btn_ef_17 = (Button) findViewById(R.id.effect_17);
		btn_ef_17.setOnClickListener(this);
		btn_ef_18 = (Button) findViewById(R.id.effect_18);
		btn_ef_18.setOnClickListener(this);
		btn_ef_19 = (Button) findViewById(R.id.effect_19);
		btn_ef_19.setOnClickListener(this);
		btn_ef_20 = (Button) findViewById(R.id.effect_20);
		btn_ef_20.setOnClickListener(this);
		btn_ef_21 = (Button) findViewById(R.id.effect_21);
		btn_ef_21.setOnClickListener(this);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// setFrame runs on every resume, so the frame chosen earlier through Utility.int_dual_num
		// is drawn again whenever the activity returns to the foreground.
		setFrame();
	}

	/**
	 * Maps Utility.int_dual_num to a frame drawable, index n picking f_(n+1): 0 gives f_1 and 29
	 * gives f_30, and any other value leaves the background as it is. The worker thread only posts
	 * the change back through a Handler, so the view itself is touched on the UI thread.
	 */
	private void setFrame() 
	{
		// Created on the main thread during onResume, so runnables posted to it run on the main
		// looper.
		Handler handler = new Handler();
		Runnable runnable = new Runnable() 
		{
			@Override
		    public void run() 
		    {
		        try 
		        {
		            handler.post(new Runnable() 
		            {
		            	public void run() 
		    		    {
		            		// Example: tapping thumbnail 5 in frame_images stores 4 here, and this
		            		// chain then picks f_5, the same drawable the tap showed.
		            		if(Utility.int_dual_num == 0)
			    			{
		            			frame_photo.setBackgroundResource(R.drawable.f_1);
			    			}
			    			else if(Utility.int_dual_num == 1)
			    			{
		            			frame_photo.setBackgroundResource(R.drawable.f_2);
			    			}
			    			else if(Utility.int_dual_num == 2)
			    			{
		            			frame_photo.setBackgroundResource(R.drawable.f_3);
			    			}
			    			else if(Utility.int_dual_num == 3)
			    			{
		            			frame_photo.setBackgroundResource(R.drawable.f_4);
			    			}
			    			else if(Utility.int_dual_num == 4)
			    			{
		            			frame_photo.setBackgroundResource(R.drawable.f_5);
			    			}
			    			else if(Utility.int_dual_num == 5)
			    			{
		            			frame_photo.setBackgroundResource(R.drawable.f_6);
			    			}
			    			else if(Utility.int_dual_num == 6)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_7);
			    			}
			    			else if(Utility.int_dual_num == 7)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_8);
			    			}
			    			else if(Utility.int_dual_num == 8)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_9);
			    			}
			    			else if(Utility.int_dual_num == 9)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_10);
			    			}
			    			else if(Utility.int_dual_num == 10)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_11);
			    			}
			    			else if(Utility.int_dual_num == 11)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_12);
			    			}
			    			else if(Utility.int_dual_num == 12)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_13);
			    			}
			    			else if(Utility.int_dual_num == 13)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_14);
			    			}
			    			else if(Utility.int_dual_num == 14)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_15);
			    			}
			    			else if(Utility.int_dual_num == 15)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_16);
			    			}
			    			else if(Utility.int_dual_num == 16)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_17);
			    			}
			    			else if(Utility.int_dual_num == 17)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_18);
			    			}
			    			else if(Utility.int_dual_num == 18)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_19);
			    			}
			    			else if(Utility.int_dual_num == 19)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_20);
			    			}
			    			else if(Utility.int_dual_num == 20)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_21);
			    			}
			    			else if(Utility.int_dual_num == 21)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_22);
			    			}
			    			else if(Utility.int_dual_num == 22)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_23);
			    			}
			    			else if(Utility.int_dual_num == 23)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_24);
			    			}
			    			else if(Utility.int_dual_num == 24)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_25);
			    			}
			    			else if(Utility.int_dual_num == 25)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_26);
			    			}
			    			else if(Utility.int_dual_num == 26)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_27);
			    			}
			    			else if(Utility.int_dual_num == 27)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_28);
			    			}
			    			else if(Utility.int_dual_num == 28)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_29);
			    			}
			    			else if(Utility.int_dual_num == 29)
			    			{
			    				frame_photo.setBackgroundResource(R.drawable.f_30);
			    			}
		    		    }
		    	    });
		        } catch (Exception e) {             e.printStackTrace();         }
		    }
		};
	    // The thread ends as soon as the runnable is queued on the handler.
	    new Thread(runnable).start();
	}

	/**
	 * Looks up the sticker palette, the sticker layer, the delete strip and the twenty stickers,
	 * and gives each sticker the same drag-to-delete handling bound to its own flag.
	 */
	private void emoticons() 
	{
		// Panel listing the sticker palette; show_emoticons makes it visible and frames() hides
		// it.
		ll_emoticons = (LinearLayout) findViewById(R.id.control_list);
		
		// Layer holding the stickers; show_emoticons shows it and only btn_cancel_emoticons hides
		// it.
		control_layout = (RelativeLayout) findViewById(R.id.ll_menu_frame);
		// Strip at the top that appears during a drag and acts as the drop zone for removing a
		// sticker.
		ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
		// img0 gets no click listener; only its background changes while a sticker is dragged.
		img0 = (ImageView) findViewById(R.id.control_0);
		img1 = (ImageView) findViewById(R.id.control_1);
		// Palette entries share onClick, which passes the entry number to images_visibility.
		img1.setOnClickListener(this);
		img2 = (ImageView) findViewById(R.id.control_2);
		img2.setOnClickListener(this);
		img3 = (ImageView) findViewById(R.id.control_3);
		img3.setOnClickListener(this);
		img4 = (ImageView) findViewById(R.id.control_4);
		img4.setOnClickListener(this);
		img5 = (ImageView) findViewById(R.id.control_5);
		img5.setOnClickListener(this);
		img6 = (ImageView) findViewById(R.id.control_6);
		img6.setOnClickListener(this);
		img7 = (ImageView) findViewById(R.id.control_7);
		img7.setOnClickListener(this);
		img8 = (ImageView) findViewById(R.id.control_8);
		img8.setOnClickListener(this);
		img9 = (ImageView) findViewById(R.id.control_9);
		img9.setOnClickListener(this);
		img10 = (ImageView) findViewById(R.id.control_10);
		img10.setOnClickListener(this);
		img11 = (ImageView) findViewById(R.id.control_11);
		img11.setOnClickListener(this);
		img12 = (ImageView) findViewById(R.id.control_12);
		img12.setOnClickListener(this);
		img13 = (ImageView) findViewById(R.id.control_13);
		img13.setOnClickListener(this);
		img14 = (ImageView) findViewById(R.id.control_14);
		img14.setOnClickListener(this);
		img15 = (ImageView) findViewById(R.id.control_15);
		img15.setOnClickListener(this);
		img16 = (ImageView) findViewById(R.id.control_16);
		img16.setOnClickListener(this);
		img17 = (ImageView) findViewById(R.id.control_17);
		img17.setOnClickListener(this);
		img18 = (ImageView) findViewById(R.id.control_18);
		img18.setOnClickListener(this);
		img19 = (ImageView) findViewById(R.id.control_19);
		img19.setOnClickListener(this);
		img20 = (ImageView) findViewById(R.id.control_20);
		img20.setOnClickListener(this);
		
		// Each sticker can be dragged; dragging it into the strip at the top removes it.
		img_control_1 = (ImageView) findViewById(R.id.img_control_1);
		// Sticker 1 follows the finger; while its top edge is above 40 px it is treated as dropped
		// on the delete strip, hidden and reset.
		img_control_1.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// getAction is not masked, so pointer events from a second finger carry an index
				// and fall through to the default branch.
				int eid = event.getAction();
				switch (eid) 
				{
				// The touch point is relative to the sticker, and the sticker's own position is
				// recorded at the start of the gesture.
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_1.getX(), img_control_1.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					// Shows the delete strip on every drag step; ACTION_UP hides it again.
					call_delete_background();
					
					// DownPT stays fixed while the sticker moves under the finger, so mv is the
					// step since the last event: touching at x 50 and moving 10 px right reads x
					// 60, mv 10, moving the sticker from 200 to 210; the next 10 px reads x 60
					// again because the view moved along, taking it to 220.
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					// The new position is cut to whole pixels before it is set.
					img_control_1.setX((int) (StartPT.x + mv.x));
					img_control_1.setY((int) (StartPT.y + mv.y));
					// StartPT follows the sticker so the next step is added to its new place.
					StartPT = new PointF(img_control_1.getX(), img_control_1.getY());
					
					// The check runs on every move, not on release, so the sticker disappears as
					// soon as its top edge passes 40 px.
					if(img_control_1.getY() < 40)
					{
						// Highlights the strip, marks the sticker hidden and parks it at (100,
						// 100), where images_visibility will show it the next time.
						delete_background_selected();
						int_image1 = 0;
						img_control_1.setVisibility(View.GONE);
						img_control_1.setX(100);
						img_control_1.setY(100);
					}
					else
					{
						// Outside the strip the normal strip look returns and the sticker stays
						// shown with its flag at 1.
						delete_background();
						int_image1 = 1;
						img_control_1.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					// Release hides the strip whether or not the sticker was removed.
					call_images_background();
					break;
				default:
					break;
				}
				// Returning true consumes ACTION_DOWN, which keeps the later MOVE and UP events of
				// the gesture coming to this listener.
				return true;
			}
		});
		
		img_control_2 = (ImageView) findViewById(R.id.img_control_2);
		// Sticker 2 uses the same drag handling, reading and writing int_image2.
		img_control_2.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) 
				{
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_2.getX(), img_control_2.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_2.setX((int) (StartPT.x + mv.x));
					img_control_2.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_2.getX(), img_control_2.getY());
					
					// Dropping sticker 2 on the strip zeroes int_image2 and resets the sticker to
					// (100, 100).
					if(img_control_2.getY() < 40)
					{
						delete_background_selected();
						int_image2 = 0;
						img_control_2.setVisibility(View.GONE);
						img_control_2.setX(100);
						img_control_2.setY(100);
					}
					else
					{
						delete_background();
						int_image2 = 1;
						img_control_2.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_3 = (ImageView) findViewById(R.id.img_control_3);
		// Sticker 3 drags the same way, with int_image3 as its flag.
		img_control_3.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) 
				{
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_3.getX(), img_control_3.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_3.setX((int) (StartPT.x + mv.x));
					img_control_3.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_3.getX(), img_control_3.getY());
					
					// Above 40 px sticker 3 is hidden and int_image3 drops to 0.
					if(img_control_3.getY() < 40)
					{
						delete_background_selected();
						int_image3 = 0;
						img_control_3.setVisibility(View.GONE);
						img_control_3.setX(100);
						img_control_3.setY(100);
					}
					else
					{
						delete_background();
						int_image3 = 1;
						img_control_3.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_4 = (ImageView) findViewById(R.id.img_control_4);
		// Sticker 4, flag int_image4, same drag handling.
		img_control_4.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) 
				{
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_4.getX(), img_control_4.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_4.setX((int) (StartPT.x + mv.x));
					img_control_4.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_4.getX(), img_control_4.getY());
					
					// A top edge above 40 px removes sticker 4 and parks it for the next palette
					// tap.
					if(img_control_4.getY() < 40)
					{
						delete_background_selected();
						int_image4 = 0;
						img_control_4.setVisibility(View.GONE);
						img_control_4.setX(100);
						img_control_4.setY(100);
					}
					else
					{
						delete_background();
						int_image4 = 1;
						img_control_4.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_5 = (ImageView) findViewById(R.id.img_control_5);
		// Sticker 5 moves by the per-event step, flag int_image5.
		img_control_5.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) 
				{
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_5.getX(), img_control_5.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_5.setX((int) (StartPT.x + mv.x));
					img_control_5.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_5.getX(), img_control_5.getY());
					
					// Sticker 5 is hidden and reset once its top edge passes 40 px.
					if(img_control_5.getY() < 40)
					{
						delete_background_selected();
						int_image5 = 0;
						img_control_5.setVisibility(View.GONE);
						img_control_5.setX(100);
						img_control_5.setY(100);
					}
					else
					{
						delete_background();
						int_image5 = 1;
						img_control_5.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_6 = (ImageView) findViewById(R.id.img_control_6);
		// Sticker 6 drags with the shared pattern, flag int_image6.
		img_control_6.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) 
				{
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_6.getX(), img_control_6.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_6.setX((int) (StartPT.x + mv.x));
					img_control_6.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_6.getX(), img_control_6.getY());
					
					// Removal of sticker 6 sets int_image6 to 0 so the next palette tap shows it
					// again.
					if(img_control_6.getY() < 40)
					{
						delete_background_selected();
						int_image6 = 0;
						img_control_6.setVisibility(View.GONE);
						img_control_6.setX(100);
						img_control_6.setY(100);
					}
					else
					{
						delete_background();
						int_image6 = 1;
						img_control_6.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_7 = (ImageView) findViewById(R.id.img_control_7);
		// Sticker 7, flag int_image7.
		img_control_7.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) 
				{
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_7.getX(), img_control_7.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_7.setX((int) (StartPT.x + mv.x));
					img_control_7.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_7.getX(), img_control_7.getY());
					
					// Sticker 7 counts as deleted above 40 px and returns to (100, 100).
					if(img_control_7.getY() < 40)
					{
						delete_background_selected();
						int_image7 = 0;
						img_control_7.setVisibility(View.GONE);
						img_control_7.setX(100);
						img_control_7.setY(100);
					}
					else
					{
						delete_background();
						int_image7 = 1;
						img_control_7.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_8 = (ImageView) findViewById(R.id.img_control_8);
		// Sticker 8 drags the same way, flag int_image8.
		img_control_8.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) 
				{
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_8.getX(), img_control_8.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_8.setX((int) (StartPT.x + mv.x));
					img_control_8.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_8.getX(), img_control_8.getY());
					
					// Dropping sticker 8 on the strip hides it and zeroes its flag.
					if(img_control_8.getY() < 40)
					{
						delete_background_selected();
						int_image8 = 0;
						img_control_8.setVisibility(View.GONE);
						img_control_8.setX(100);
						img_control_8.setY(100);
					}
					else
					{
						delete_background();
						int_image8 = 1;
						img_control_8.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_9 = (ImageView) findViewById(R.id.img_control_9);
		// Sticker 9, flag int_image9, same handling as sticker 1.
		img_control_9.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_9.getX(), img_control_9.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_9.setX((int) (StartPT.x + mv.x));
					img_control_9.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_9.getX(), img_control_9.getY());
					
					// Sticker 9 is removed on the first move that takes its top edge above 40 px.
					if(img_control_9.getY() < 40)
					{
						delete_background_selected();
						int_image9 = 0;
						img_control_9.setVisibility(View.GONE);
						img_control_9.setX(100);
						img_control_9.setY(100);
					}
					else
					{
						delete_background();
						int_image9 = 1;
						img_control_9.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_10 = (ImageView) findViewById(R.id.img_control_10);
		// Sticker 10, flag int_image10.
		img_control_10.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_10.getX(), img_control_10.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_10.setX((int) (StartPT.x + mv.x));
					img_control_10.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_10.getX(), img_control_10.getY());
					
					// Sticker 10 is hidden and reset when dropped on the strip.
					if(img_control_10.getY() < 40)
					{
						delete_background_selected();
						int_image10 = 0;
						img_control_10.setVisibility(View.GONE);
						img_control_10.setX(100);
						img_control_10.setY(100);
					}
					else
					{
						delete_background();
						int_image10 = 1;
						img_control_10.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_11 = (ImageView) findViewById(R.id.img_control_11);
		// Sticker 11 drags with the shared pattern, flag int_image11.
		img_control_11.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_11.getX(), img_control_11.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_11.setX((int) (StartPT.x + mv.x));
					img_control_11.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_11.getX(), img_control_11.getY());
					
					// Sticker 11 is removed above 40 px and its flag zeroed.
					if(img_control_11.getY() < 40)
					{
						delete_background_selected();
						int_image11 = 0;
						img_control_11.setVisibility(View.GONE);
						img_control_11.setX(100);
						img_control_11.setY(100);
					}
					else
					{
						delete_background();
						int_image11 = 1;
						img_control_11.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_12 = (ImageView) findViewById(R.id.img_control_12);
		// Sticker 12, flag int_image12.
		img_control_12.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_12.getX(), img_control_12.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_12.setX((int) (StartPT.x + mv.x));
					img_control_12.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_12.getX(), img_control_12.getY());
					
					// Dropping sticker 12 on the strip hides it and resets its position.
					if(img_control_12.getY() < 40)
					{
						delete_background_selected();
						int_image12 = 0;
						img_control_12.setVisibility(View.GONE);
						img_control_12.setX(100);
						img_control_12.setY(100);
					}
					else
					{
						delete_background();
						int_image12 = 1;
						img_control_12.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_13 = (ImageView) findViewById(R.id.img_control_13);
		// Sticker 13, flag int_image13.
		img_control_13.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_13.getX(), img_control_13.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_13.setX((int) (StartPT.x + mv.x));
					img_control_13.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_13.getX(), img_control_13.getY());
					
					// Sticker 13 counts as deleted once above 40 px.
					if(img_control_13.getY() < 40)
					{
						delete_background_selected();
						int_image13 = 0;
						img_control_13.setVisibility(View.GONE);
						img_control_13.setX(100);
						img_control_13.setY(100);
					}
					else
					{
						delete_background();
						int_image13 = 1;
						img_control_13.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_14 = (ImageView) findViewById(R.id.img_control_14);
		// Sticker 14 drags the same way, flag int_image14.
		img_control_14.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_14.getX(), img_control_14.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_14.setX((int) (StartPT.x + mv.x));
					img_control_14.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_14.getX(), img_control_14.getY());
					
					// Sticker 14 is hidden and parked at (100, 100) when dropped on the strip.
					if(img_control_14.getY() < 40)
					{
						delete_background_selected();
						int_image14 = 0;
						img_control_14.setVisibility(View.GONE);
						img_control_14.setX(100);
						img_control_14.setY(100);
					}
					else
					{
						delete_background();
						int_image14 = 1;
						img_control_14.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_15 = (ImageView) findViewById(R.id.img_control_15);
		// Sticker 15, flag int_image15.
		img_control_15.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_15.getX(), img_control_15.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_15.setX((int) (StartPT.x + mv.x));
					img_control_15.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_15.getX(), img_control_15.getY());
					
					// Removal of sticker 15 zeroes int_image15.
					if(img_control_15.getY() < 40)
					{
						delete_background_selected();
						int_image15 = 0;
						img_control_15.setVisibility(View.GONE);
						img_control_15.setX(100);
						img_control_15.setY(100);
					}
					else
					{
						delete_background();
						int_image15 = 1;
						img_control_15.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_16 = (ImageView) findViewById(R.id.img_control_16);
		// Sticker 16, flag int_image16.
		img_control_16.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_16.getX(), img_control_16.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_16.setX((int) (StartPT.x + mv.x));
					img_control_16.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_16.getX(), img_control_16.getY());
					
					// Sticker 16 is hidden once its top edge passes 40 px.
					if(img_control_16.getY() < 40)
					{
						delete_background_selected();
						int_image16 = 0;
						img_control_16.setVisibility(View.GONE);
						img_control_16.setX(100);
						img_control_16.setY(100);
					}
					else
					{
						delete_background();
						int_image16 = 1;
						img_control_16.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_17 = (ImageView) findViewById(R.id.img_control_17);
		// Sticker 17 drags with the shared pattern, flag int_image17.
		img_control_17.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_17.getX(), img_control_17.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_17.setX((int) (StartPT.x + mv.x));
					img_control_17.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_17.getX(), img_control_17.getY());
					
					// Dropping sticker 17 on the strip removes it and resets it.
					if(img_control_17.getY() < 40)
					{
						delete_background_selected();
						int_image17 = 0;
						img_control_17.setVisibility(View.GONE);
						img_control_17.setX(100);
						img_control_17.setY(100);
					}
					else
					{
						delete_background();
						int_image17 = 1;
						img_control_17.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_18 = (ImageView) findViewById(R.id.img_control_18);
		// Sticker 18, flag int_image18.
		img_control_18.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_18.getX(), img_control_18.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_18.setX((int) (StartPT.x + mv.x));
					img_control_18.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_18.getX(), img_control_18.getY());
					
					// Sticker 18 is hidden and its flag zeroed above 40 px.
					if(img_control_18.getY() < 40)
					{
						delete_background_selected();
						int_image18 = 0;
						img_control_18.setVisibility(View.GONE);
						img_control_18.setX(100);
						img_control_18.setY(100);
					}
					else
					{
						delete_background();
						int_image18 = 1;
						img_control_18.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_19 = (ImageView) findViewById(R.id.img_control_19);
		// Sticker 19, flag int_image19.
		img_control_19.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_19.getX(), img_control_19.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_19.setX((int) (StartPT.x + mv.x));
					img_control_19.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_19.getX(), img_control_19.getY());
					
					// Sticker 19 counts as deleted when dragged above 40 px.
					if(img_control_19.getY() < 40)
					{
						delete_background_selected();
						int_image19 = 0;
						img_control_19.setVisibility(View.GONE);
						img_control_19.setX(100);
						img_control_19.setY(100);
					}
					else
					{
						delete_background();
						int_image19 = 1;
						img_control_19.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		img_control_20 = (ImageView) findViewById(R.id.img_control_20);
		// Sticker 20, the last one, flag int_image20.
		img_control_20.setOnTouchListener(new OnTouchListener() 
		{
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_20.getX(), img_control_20.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					
					call_delete_background();
					
					PointF mv = new PointF(event.getX() - DownPT.x,event.getY() - DownPT.y);
					img_control_20.setX((int) (StartPT.x + mv.x));
					img_control_20.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_20.getX(), img_control_20.getY());
					
					// Dropping sticker 20 on the strip hides it and parks it at (100, 100).
					if(img_control_20.getY() < 40)
					{
						delete_background_selected();
						int_image20 = 0;
						img_control_20.setVisibility(View.GONE);
						img_control_20.setX(100);
						img_control_20.setY(100);
					}
					else
					{
						delete_background();
						int_image20 = 1;
						img_control_20.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				default:
					break;
				}
				return true;
			}
		});
	}
	
	/**
	 * Builds a source dialog with a camera and a gallery button for each photo slot; each button
	 * stores its slot in int_image_type before starting the capture or the picker, then closes the
	 * dialog.
	 */
	private void select_image(Context mContext) 
	{
		final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cam_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_header);
        TextView txt_camera = (TextView) dialog.findViewById(R.id.txt_camera);
        TextView txt_gallery = (TextView) dialog.findViewById(R.id.txt_gallery);
        
        txt_title.setTypeface(font);
        txt_camera.setTypeface(font);
        txt_gallery.setTypeface(font);

        Button btn_cam_one = (Button)dialog.findViewById(R.id.btn_camera_one);
        Button btn_cam_two = (Button)dialog.findViewById(R.id.btn_camera_two);
        Button btn_gal_one = (Button)dialog.findViewById(R.id.btn_gallery_one);
        Button btn_gal_two = (Button)dialog.findViewById(R.id.btn_gallery_two);
        
        btn_cam_one.setTypeface(font_btn);
        btn_cam_two.setTypeface(font_btn);
        btn_gal_one.setTypeface(font_btn);
        btn_gal_two.setTypeface(font_btn);
        
        btn_cam_one.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// Slot 1 from the camera; the slot must be set before captureImage so
            	// DownloadAsync later fills the right view.
            	int_image_type = 1;
            	captureImage();
            	dialog.dismiss();
            }
        });
        btn_cam_two.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// Slot 2 from the camera.
            	int_image_type = 2;
            	captureImage();
            	dialog.dismiss();
            }
        });
        
        btn_gal_one.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// Slot 1 from the picker.
            	int_image_type = 1;
            	pickFromGallery();
            	dialog.dismiss();
            }
        });
        btn_gal_two.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// Slot 2 from the picker.
            	int_image_type = 2;
            	pickFromGallery();
            	dialog.dismiss();
            }
        });
        
        dialog.setOnKeyListener(new Dialog.OnKeyListener() 
        {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) 
            {
            	// Back closes the whole editor, not just this dialog.
            	if (keyCode == KeyEvent.KEYCODE_BACK) 
            	{
            		DualEditorActivity.this.finish();
            		dialog.dismiss();
            	} 
            	// Every key, back included, shows a "Please wait" toast, and returning true
            	// consumes it.
            	Toast.makeText(DualEditorActivity.this, "Please wait", Toast.LENGTH_SHORT).show();
                return true;
			}
        });
        dialog.show();
	}
	
	/**
	 * Marks the pending result as a content Uri ("1") and opens a chooser for any app that returns
	 * an image; the answer comes back in onActivityResult under ACTION_REQUEST_GALLERY.
	 */
	private void pickFromGallery() 
	{
		str_image_type = "1";
		Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		photoPickerIntent.setType("image/*");
		Intent chooser = Intent.createChooser(photoPickerIntent, "Choose a Picture");
	    // The chooser asks the user which app to use each time.
	    startActivityForResult(chooser, ACTION_REQUEST_GALLERY);
	}
	
	/**
	 * Marks the pending result as a camera file ("2"), reserves a file for the camera app to
	 * write, and starts the capture.
	 */
	private void captureImage()
	{
		str_image_type = "2";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        
        mImageCaptureUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		// Without a file to write to, the failure is reported and no capture starts.
		if (mImageCaptureUri == null)
		{
			Toast.makeText(this, "Failed to create " + IMAGE_DIRECTORY_NAME + " directory", Toast.LENGTH_SHORT).show();
			return;
		}

		// With EXTRA_OUTPUT the camera writes the picture to mImageCaptureUri, which is why
		// onActivityResult reads that field rather than the returned Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
		startActivityForResult(intent, PICK_FROM_CAMERA);
	}
	
	/**
	 * Here we store the file url
	 */
	@Override
	protected void onSaveInstanceState(Bundle bundle) 
	{
	    // mImageCaptureUri, the decode mode and the slot are kept across recreation, because the
	    // activity may be destroyed while the camera app is in front.
	    super.onSaveInstanceState(bundle);

	    // save file url in bundle
	    bundle.putParcelable("file_uri", mImageCaptureUri);
	    bundle.putString("image_type", str_image_type);
	    bundle.putInt("image_slot", int_image_type);
	}

	/**
	 * Here we restore the fileUri again
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
	    super.onRestoreInstanceState(savedInstanceState);

	    // get the file url
	    mImageCaptureUri = savedInstanceState.getParcelable("file_uri");
	    // Missing keys fall back to an empty decode mode and to the slot already set, and an empty
	    // mode matches neither decode branch in DownloadAsync.
	    str_image_type = savedInstanceState.getString("image_type", "");
	    int_image_type = savedInstanceState.getInt("image_slot", int_image_type);
	}
	
	public Uri getOutputMediaFileUri(int type)
	{
	    File file = getOutputMediaFile(type);
	    return file == null ? null : Uri.fromFile(file);
	}
	
	/**
	 * Returns null when the directory cannot be created or the type is not MEDIA_TYPE_IMAGE.
	 * getOutputMediaFileUri then gives a null Uri.
	 */
	private static File getOutputMediaFile(int type) 
	{
	    // External sdcard location
	    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

	    // Create the storage directory if it does not exist
	    if (!mediaStorageDir.exists()) 
	    {
	        // mkdirs is tried only when the folder is missing; a failure is logged and ends the
	        // method with null.
	        if (!mediaStorageDir.mkdirs()) 
	        {
	            Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
	            return null;
	        }
	    }
	    // Create a media file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
	    File mediaFile;
	    if (type == MEDIA_TYPE_IMAGE) 
	    {
	        // The name is IMG_ plus the time to the second, so two captures within the same second
	        // get the same path.
	        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
	    } 
	    else 
	    {
	        return null;
	    }
	    return mediaFile;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A result other than RESULT_OK, such as a cancelled capture, is ignored and both slots
		// keep their photos; exceptions from loadAsync are swallowed.
		if (requestCode == PICK_FROM_CAMERA) 
		{
			if (resultCode == RESULT_OK) 
			{
				try
				{
					// The camera result comes from the file reserved in captureImage, not from
					// data.
					loadAsync(mImageCaptureUri);
	            }
	            catch (Exception e)
	            {
	            }
			}
		} 
		else if(requestCode == ACTION_REQUEST_GALLERY  ) 
		{
			if (resultCode == RESULT_OK)
			{
				try 
				{
	                // The picker hands back a content Uri in the result Intent.
	                loadAsync(data.getData());
	             } 
				catch (Exception e) 
				{
	             
				}
			}
		}
	}
	
	/**
	 * Frees the bitmap currently shown in the target slot (1 or 2, per int_image_type), and drops
	 * the slot's photo field, before decoding the new image, to limit memory use.
	 */
	private void loadAsync(final Uri uri) 
	{
		if(int_image_type == 1)
		{
			// Only a BitmapDrawable that holds a bitmap is recycled; after a plain load that
			// bitmap is the same object as bm_bitmap_from, which is why the field is cleared too.
			final Drawable recycleBackground = photo_img_one.getDrawable();
	 		if (recycleBackground != null) 
	 		{                         
	 			if (recycleBackground instanceof BitmapDrawable) 
	 			{
	 				if(((BitmapDrawable)photo_img_one.getDrawable()).getBitmap() != null)
	 				{
						((BitmapDrawable)photo_img_one.getDrawable()).getBitmap().recycle();
	 				}
	 			}
	 		}
	 		// The view is emptied before the new decode starts, so it never draws the recycled
	 		// bitmap.
	 		photo_img_one.setImageDrawable(null);
	 		bm_bitmap_from = null;
		}
		else if(int_image_type == 2)
		{
			// Slot 2 is freed the same way, clearing bm_bitmap_to.
			final Drawable recycleBackground = photo_img_two.getDrawable();
	 		if (recycleBackground != null) 
	 		{                         
	 			if (recycleBackground instanceof BitmapDrawable) 
	 			{
	 				if(((BitmapDrawable)photo_img_two.getDrawable()).getBitmap() != null)
	 				{
	 					((BitmapDrawable)photo_img_two.getDrawable()).getBitmap().recycle();
	 				}
	 			}
	 		}
	 		photo_img_two.setImageDrawable(null);
	 		bm_bitmap_to = null;
		}
		// A new task per load, since an AsyncTask instance can run only once.
		DownloadAsync task = new DownloadAsync();
		task.execute(uri);
	}

	/**
	 * Decodes the picked or captured image off the UI thread, showing the busy dialog meanwhile,
	 * and places it in the slot named by int_image_type.
	 */
	class DownloadAsync extends AsyncTask<Uri, Void, Bitmap> implements DialogInterface.OnCancelListener
	{
		/**
		 * Kept so the failure toast can name the Uri that did not decode.
		 */
		private Uri mUri;
		private int imageWidth;
		private int imageHeight;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// Runs on the UI thread before the decode starts.
			progress_dialog.show();
		}
		
		@Override
		protected Bitmap doInBackground(Uri... params) 
		{
			mUri = params[0];

			Bitmap bitmap = null;

			try 
			{
				// Picker results decode at full size through the content resolver.
				if (str_image_type.equalsIgnoreCase("1"))
				{
					bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mUri);
				}
				else if(str_image_type.equalsIgnoreCase("2"))
				{
					BitmapFactory.Options options = new BitmapFactory.Options();
	                options.outWidth = imageWidth;
	                options.outHeight = imageHeight;
	                // A sample size of 8 keeps every eighth pixel on each axis: a 4000 x 3000
	                // capture comes back as 500 x 375, 1/64 of the pixels.
	                options.inSampleSize = 8;
	                bitmap = BitmapFactory.decodeFile(mUri.getPath(), options);
				}

            } 
			catch (Exception e)
			{
                e.printStackTrace();
            }
			catch (OutOfMemoryError e)
			{
                e.printStackTrace();
            }

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) 
		{
			super.onPostExecute(result);
			// hide keeps the dialog instance for the next task.
			progress_dialog.hide();
			// result is null when decoding threw or ran out of memory, or when the decode mode
			// matched neither branch; then only a toast naming the Uri is shown.
			if (result != null) 
			{
				try
				{
					// The decoded bitmap goes through Utility.getResizedBitmap with 500 before it
					// reaches a slot.
					bm_bitmap = Utility.getResizedBitmap(result,500);
					
					// Any slot value other than 1 lands in slot 2.
					if(int_image_type == 1)
					{
						bm_bitmap_from = bm_bitmap;
						photo_img_one.setImageBitmap(bm_bitmap_from);
				        // MATRIX scaling, a maximum zoom of 4 and touch are turned on only once a
				        // real photo is present.
				        photo_img_one.setScaleType(ScaleType.MATRIX);
				        photo_img_one.setMaxZoom(4f);
						photo_img_one.setClickable(true);
						photo_img_one.setEnabled(true);
					}
					else
					{
						bm_bitmap_to = bm_bitmap;
						photo_img_two.setImageBitmap(bm_bitmap_to);
				        photo_img_two.setScaleType(ScaleType.MATRIX);
				        photo_img_two.setMaxZoom(4f);
						photo_img_two.setClickable(true);
						photo_img_two.setEnabled(true);
					}
                } 
				catch (Exception e)
				{
				}
            }
			else
		     Toast.makeText(DualEditorActivity.this, "Failed to load image " + mUri, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(DialogInterface dialog) 
		{
            // cancel(true) interrupts the decode if it is running, and AsyncTask then calls
            // onCancelled instead of onPostExecute.
            cancel(true);
		}

		@Override
		protected void onCancelled()
		{
            super.onCancelled();
		}
		
	}
	
	/**
	 * Shows the frame thumbnail strip in place of the effect and sticker lists and rebuilds the
	 * thumbnails; the yes and cancel handlers of the modes call it to return to this default
	 * panel.
	 */
	private void frames() 
	{
		ll_frames.setVisibility(View.VISIBLE);
		ll_effects.setVisibility(View.GONE);
		ll_emoticons.setVisibility(View.GONE);
		// Each call rebuilds the strip from scratch on the UI thread.
		frame_images();
	}

	/**
	 * Switches the side panel to the effect list: palette backgrounds are cleared, stickers stop
	 * taking touches, and each effect button gets its preview image uN.
	 */
	private void show_effects() 
	{
		emoticonsHide();
		emoticons_disable_enable(false);
		ll_frames.setVisibility(View.GONE);
		ll_effects.setVisibility(View.VISIBLE);
		ll_emoticons.setVisibility(View.GONE);
		btn_ef_1.setBackgroundResource(R.drawable.u1);
		btn_ef_2.setBackgroundResource(R.drawable.u2);
		btn_ef_3.setBackgroundResource(R.drawable.u3);
		btn_ef_4.setBackgroundResource(R.drawable.u4);
		btn_ef_5.setBackgroundResource(R.drawable.u5);
		btn_ef_6.setBackgroundResource(R.drawable.u6);
		btn_ef_7.setBackgroundResource(R.drawable.u7);
		btn_ef_8.setBackgroundResource(R.drawable.u8);
		btn_ef_9.setBackgroundResource(R.drawable.u9);
		btn_ef_10.setBackgroundResource(R.drawable.u10);
		btn_ef_11.setBackgroundResource(R.drawable.u11);
		btn_ef_12.setBackgroundResource(R.drawable.u12);
		btn_ef_13.setBackgroundResource(R.drawable.u13);
		btn_ef_14.setBackgroundResource(R.drawable.u14);
		btn_ef_15.setBackgroundResource(R.drawable.u15);
		btn_ef_16.setBackgroundResource(R.drawable.u16);
		btn_ef_17.setBackgroundResource(R.drawable.u17);
		btn_ef_18.setBackgroundResource(R.drawable.u18);
		btn_ef_19.setBackgroundResource(R.drawable.u19);
		btn_ef_20.setBackgroundResource(R.drawable.u20);
		btn_ef_21.setBackgroundResource(R.drawable.u21);
	}

	/**
	 * Clears every effect button's background; resource 0 removes it.
	 */
	private void effectsHide() 
	{
		btn_ef_1.setBackgroundResource(0);
		btn_ef_2.setBackgroundResource(0);
		btn_ef_3.setBackgroundResource(0);
		btn_ef_4.setBackgroundResource(0);
		btn_ef_5.setBackgroundResource(0);
		btn_ef_6.setBackgroundResource(0);
		btn_ef_7.setBackgroundResource(0);
		btn_ef_8.setBackgroundResource(0);
		btn_ef_9.setBackgroundResource(0);
		btn_ef_10.setBackgroundResource(0);
		btn_ef_11.setBackgroundResource(0);
		btn_ef_12.setBackgroundResource(0);
		btn_ef_13.setBackgroundResource(0);
		btn_ef_14.setBackgroundResource(0);
		btn_ef_15.setBackgroundResource(0);
		btn_ef_16.setBackgroundResource(0);
		btn_ef_17.setBackgroundResource(0);
		btn_ef_18.setBackgroundResource(0);
		btn_ef_19.setBackgroundResource(0);
		btn_ef_20.setBackgroundResource(0);
		btn_ef_21.setBackgroundResource(0);
	}

	/**
	 * Switches the panel to the sticker palette, clears effect button backgrounds, lets stickers
	 * take touches again, shows the sticker layer and loads images e1 to e20 into the palette.
	 */
	private void show_emoticons() 
	{
		effectsHide();
		emoticons_disable_enable(true);
		ll_frames.setVisibility(View.GONE);
		ll_effects.setVisibility(View.GONE);
		ll_emoticons.setVisibility(View.VISIBLE);
		// The sticker layer is hidden again only by btn_cancel_emoticons.
		control_layout.setVisibility(View.VISIBLE);
		img1.setImageResource(R.drawable.e1);
		img2.setImageResource(R.drawable.e2);
		img3.setImageResource(R.drawable.e3);
		img4.setImageResource(R.drawable.e4);
		img5.setImageResource(R.drawable.e5);
		img6.setImageResource(R.drawable.e6);
		img7.setImageResource(R.drawable.e7);
		img8.setImageResource(R.drawable.e8);
		img9.setImageResource(R.drawable.e9);
		img10.setImageResource(R.drawable.e10);
		img11.setImageResource(R.drawable.e11);
		img12.setImageResource(R.drawable.e12);
		img13.setImageResource(R.drawable.e13);
		img14.setImageResource(R.drawable.e14);
		img15.setImageResource(R.drawable.e15);
		img16.setImageResource(R.drawable.e16);
		img17.setImageResource(R.drawable.e17);
		img18.setImageResource(R.drawable.e18);
		img19.setImageResource(R.drawable.e19);
		img20.setImageResource(R.drawable.e20);
	}

	/**
	 * Clears the palette backgrounds only; the images set by show_emoticons stay.
	 */
	private void emoticonsHide() 
	{
		img1.setBackgroundResource(0);
		img2.setBackgroundResource(0);
		img3.setBackgroundResource(0);
		img4.setBackgroundResource(0);
		img5.setBackgroundResource(0);
		img6.setBackgroundResource(0);
		img7.setBackgroundResource(0);
		img8.setBackgroundResource(0);
		img9.setBackgroundResource(0);
		img10.setBackgroundResource(0);
		img11.setBackgroundResource(0);
		img12.setBackgroundResource(0);
		img13.setBackgroundResource(0);
		img14.setBackgroundResource(0);
		img15.setBackgroundResource(0);
		img16.setBackgroundResource(0);
		img17.setBackgroundResource(0);
		img18.setBackgroundResource(0);
		img19.setBackgroundResource(0);
		img20.setBackgroundResource(0);
	}

	/**
	 * A disabled view does not pass touches to its OnTouchListener, so false freezes every sticker
	 * where it is and true lets them be dragged again.
	 */
	private void emoticons_disable_enable(boolean b) 
	{
		img_control_1.setEnabled(b);
		img_control_1.setClickable(b);
		img_control_2.setEnabled(b);
		img_control_2.setClickable(b);
		img_control_3.setEnabled(b);
		img_control_3.setClickable(b);
		img_control_4.setEnabled(b);
		img_control_4.setClickable(b);
		img_control_5.setEnabled(b);
		img_control_5.setClickable(b);
		img_control_6.setEnabled(b);
		img_control_6.setClickable(b);
		img_control_7.setEnabled(b);
		img_control_7.setClickable(b);
		img_control_8.setEnabled(b);
		img_control_8.setClickable(b);
		img_control_9.setEnabled(b);
		img_control_9.setClickable(b);
		img_control_10.setEnabled(b);
		img_control_10.setClickable(b);
		img_control_11.setEnabled(b);
		img_control_11.setClickable(b);
		img_control_12.setEnabled(b);
		img_control_12.setClickable(b);
		img_control_13.setEnabled(b);
		img_control_13.setClickable(b);
		img_control_14.setEnabled(b);
		img_control_14.setClickable(b);
		img_control_15.setEnabled(b);
		img_control_15.setClickable(b);
		img_control_16.setEnabled(b);
		img_control_16.setClickable(b);
		img_control_17.setEnabled(b);
		img_control_17.setClickable(b);
		img_control_18.setEnabled(b);
		img_control_18.setClickable(b);
		img_control_19.setEnabled(b);
		img_control_19.setClickable(b);
		img_control_20.setEnabled(b);
		img_control_20.setClickable(b);
	}
	
	/**
	 * Asks for camera or gallery for the slot that onClick stored in int_image_type just before.
	 */
	private void pick_image(Context mContext) 
	{
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.camera_layout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		ImageView img_cam = (ImageView) dialog.findViewById(R.id.dialog_img_camera);
		ImageView img_gallery = (ImageView) dialog.findViewById(R.id.dialog_img_gallery);
		
		img_cam.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// The slot is already set, so only the source is chosen here.
            	captureImage();
            	dialog.dismiss();
            }
        });
		
		img_gallery.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	pickFromGallery();
            	dialog.dismiss();
            }
        });
		
		dialog.setOnKeyListener(new Dialog.OnKeyListener() 
        {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) 
            {
            	// Back leaves the editor entirely; the other keys do nothing but are still
            	// consumed by returning true.
            	if (keyCode == KeyEvent.KEYCODE_BACK) 
            	{
            		DualEditorActivity.this.finish();
            		dialog.dismiss();
            	}
                return true;
			}
        });
        dialog.show();
	}

	/**
	 * Handles the clicks of all views that registered this activity as listener, matching them by
	 * reference. Toolbar entry buttons respect the int_go_back gate, while yes, cancel, effect and
	 * palette taps are handled at any time.
	 */
	@Override
	public void onClick(View arg0) 
	{
		if(arg0 == btn_camera)
		{
			// Entering camera mode shows the two slot buttons and yes/cancel in place of the
			// toolbar.
			if(int_go_back == 0)
			{
				str_btn_type = "camera";
				btn_hide_camera();
			}
		}
		else if(arg0 == btn_imgOne)
		{
			if(int_go_back == 0)
			{
    			// The slot is stored before the dialog, since the source buttons in pick_image do
    			// not set it.
    			int_image_type = 1;
    			pick_image(this);
			}
		}
		else if(arg0 == btn_imgTwo)
		{
			if(int_go_back == 0)
			{
    			int_image_type = 2;
    			pick_image(this);
			}
		}
		else if(arg0 == btn_emoticons)
		{
			if(int_go_back == 0)
			{
				// Entering a mode first shows an interstitial if one is ready.
				load_ads();
				str_btn_type = "emoticons";
				btn_hide_emoticons();
				show_emoticons();
			}
		}
		else if(arg0 == btn_text)
		{
			if(int_go_back == 0)
			{
				load_ads();
				str_btn_type = "text";
				btn_hide();
				dialog_Text();
			}
		}
		else if(arg0 == btn_save)
		{
			if(int_go_back == 0)
			{
				// A new saves task per tap; it snapshots the layout on a worker thread.
				saves ws = new saves();
				ws.execute("");
			}
		}
		else if(arg0 == btn_effect)
		{
			if(int_go_back == 0)
			{
				load_ads();
				str_btn_type = "effect";
				btn_hide_effects();
				show_effects();
			}
		}
		else if(arg0 == btn_rate)
		{
			if(int_go_back == 0)
			{
				// Opens the store listing for this package, started as a new task.
				final Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + APP_NAME));
				browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(browserIntent);
			}
		}
		else if(arg0 == btn_more)
		{
			if(int_go_back == 0)
			{
				// Opens the MoreApps activity on top of the editor.
				Intent intent = new Intent(this, MoreApps.class);
				startActivity(intent);
			}
		}
		else if(arg0 == btn_share)
		{
			if(int_go_back == 0)
			{
				// Share shows an ad if one is ready, then saves a snapshot and offers it to other
				// apps.
				load_ads();
				shares share = new shares();
				share.execute("");
			}
		}
		else if(arg0 == btn_imgDel)
		{
			
		}
		else if(arg0 == btn_yes)
		{
			// Yes commits the current mode: text keeps the overlay, emoticons freezes the
			// stickers, effect keeps the filtered photos on screen and camera keeps the loaded
			// photos. An empty mode does nothing.
			if(str_btn_type.equalsIgnoreCase("text"))
			{
				btn_show();
			}
			else if(str_btn_type.equalsIgnoreCase("emoticons"))
			{
				btn_show_emoticons();
			}
			else if(str_btn_type.equalsIgnoreCase("effect"))
			{
				btn_show_effects();
			}
			else if(str_btn_type.equalsIgnoreCase("camera"))
			{
				btn_show_camera();
			}
		}
		else if(arg0 == btn_cancel)
		{
			// Cancel undoes the mode: text clears the overlay, emoticons hides the sticker layer,
			// effect shows the unfiltered photos again and camera blanks both slots.
			if(str_btn_type.equalsIgnoreCase("text"))
			{
				btn_cancel();
			}
			else if(str_btn_type.equalsIgnoreCase("emoticons"))
			{
				btn_cancel_emoticons();
			}
			else if(str_btn_type.equalsIgnoreCase("effect"))
			{
				btn_cancel_effects();
			}
			else if(str_btn_type.equalsIgnoreCase("camera"))
			{
				btn_cancel_camera();
			}
		}
		else if (arg0 == btn_ef_1) 
		{
			// Effect buttons are not gated by int_go_back; each tap runs a new task with the
			// button's number as a string.
			effects ef = new effects();
			ef.execute("1");
		}
		else if (arg0 == btn_ef_2) 
		{
			effects ef = new effects();
			ef.execute("2");
		}
		else if (arg0 == btn_ef_3) 
		{
			effects ef = new effects();
			ef.execute("3");
		}
		else if (arg0 == btn_ef_4) 
		{
			effects ef = new effects();
			ef.execute("4");
		}
		else if (arg0 == btn_ef_5) 
		{
			effects ef = new effects();
			ef.execute("5");
		}
		else if (arg0 == btn_ef_6) 
		{
			effects ef = new effects();
			ef.execute("6");
		}
		else if (arg0 == btn_ef_7) 
		{
			effects ef = new effects();
			ef.execute("7");
		}
		else if (arg0 == btn_ef_8) 
		{
			effects ef = new effects();
			ef.execute("8");
		}
		else if (arg0 == btn_ef_9) 
		{
			effects ef = new effects();
			ef.execute("9");
		}
		else if (arg0 == btn_ef_10) 
		{
			effects ef = new effects();
			ef.execute("10");
		}
		else if (arg0 == btn_ef_11) 
		{
			effects ef = new effects();
			ef.execute("11");
		}
		else if (arg0 == btn_ef_12) 
		{
			effects ef = new effects();
			ef.execute("12");
		}
		else if (arg0 == btn_ef_13) 
		{
			effects ef = new effects();
			ef.execute("13");
		}
		else if (arg0 == btn_ef_14) 
		{
			effects ef = new effects();
			ef.execute("14");
		}
		else if (arg0 == btn_ef_15) 
		{
			effects ef = new effects();
			ef.execute("15");
		}
		else if (arg0 == btn_ef_16) 
		{
			effects ef = new effects();
			ef.execute("16");
		}
		else if (arg0 == btn_ef_17) 
		{
			effects ef = new effects();
			ef.execute("17");
		}
		else if (arg0 == btn_ef_18) 
		{
			effects ef = new effects();
			ef.execute("18");
		}
		else if (arg0 == btn_ef_19) 
		{
			effects ef = new effects();
			ef.execute("19");
		}
		else if (arg0 == btn_ef_20) 
		{
			effects ef = new effects();
			ef.execute("20");
		}
		else if (arg0 == btn_ef_21) 
		{
			effects ef = new effects();
			ef.execute("21");
		}
		else if (arg0 == img1) 
		{
			// Palette entry N toggles sticker N, showing it if hidden and hiding it if shown.
			images_visibility(1);
		} 
		else if (arg0 == img2) 
		{
			images_visibility(2);
		} 
		else if (arg0 == img3) 
		{
			images_visibility(3);
		}
		else if (arg0 == img4) 
		{
			images_visibility(4);
		}
		else if (arg0 == img5) 
		{
			images_visibility(5);
		}
		else if (arg0 == img6) 
		{
			images_visibility(6);
		}
		else if (arg0 == img7) 
		{
			images_visibility(7);
		}
		else if (arg0 == img8) 
		{
			images_visibility(8);
		}
		else if (arg0 == img9) 
		{
			images_visibility(9);
		}
		else if (arg0 == img10) 
		{
			images_visibility(10);
		}
		else if (arg0 == img11) 
		{
			images_visibility(11);
		}
		else if (arg0 == img12) 
		{
			images_visibility(12);
		}
		else if (arg0 == img13) 
		{
			images_visibility(13);
		}
		else if (arg0 == img14) 
		{
			images_visibility(14);
		}
		else if (arg0 == img15) 
		{
			images_visibility(15);
		}
		else if (arg0 == img16) 
		{
			images_visibility(16);
		}
		else if (arg0 == img17) 
		{
			images_visibility(17);
		}
		else if (arg0 == img18) 
		{
			images_visibility(18);
		}
		else if (arg0 == img19) 
		{
			images_visibility(19);
		}
		else if (arg0 == img20) 
		{
			images_visibility(20);
		}
	}
	
	/**
	 * Called on every drag step so the strip is visible while a sticker moves.
	 */
	private void call_delete_background() 
	{
		ll_delete.setVisibility(View.VISIBLE);
	}

	/**
	 * Called on release to hide the strip.
	 */
	private void call_images_background() 
	{
		ll_delete.setVisibility(View.GONE);
	}

	/**
	 * Normal look of the strip and its icon while the dragged sticker is outside it.
	 */
	private void delete_background() 
	{
		ll_delete.setBackgroundResource(R.drawable.gradient);
		img0.setBackgroundResource(R.drawable.delete);
	}
	
	/**
	 * Highlighted look once a sticker's top edge is above 40 px.
	 */
	private void delete_background_selected() 
	{
		ll_delete.setBackgroundResource(R.drawable.gradient_selected);
		img0.setBackgroundResource(R.drawable.delete_selected);
	}

	/**
	 * Toggles sticker i_side by its flag; showing it also sets its background to the matching eN
	 * drawable, and a value outside 1 to 20 changes nothing. Example: tapping palette entry 3
	 * twice sets int_image3 to 1 and shows sticker 3, then sets it back to 0 and hides it.
	 */
	private void images_visibility(int i_side) 
	{
		if(i_side == 1)
		{
			// A sticker removed by dragging has flag 0 and waits at (100, 100), so this shows it
			// there.
			if(int_image1 == 0)
			{
				int_image1 = 1;
				img_control_1.setBackgroundResource(R.drawable.e1);
				img_control_1.setVisibility(View.VISIBLE);
			}
			else
			{
				// Hiding through the palette keeps the sticker's position, unlike removal by
				// dragging.
				int_image1 = 0;
				img_control_1.setVisibility(View.GONE);
			}
		}
		else if(i_side == 2)
		{
			if(int_image2 == 0)
			{
				int_image2 = 1;
				img_control_2.setBackgroundResource(R.drawable.e2);
				img_control_2.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image2 = 0;
				img_control_2.setVisibility(View.GONE);
			}
		}
		else if(i_side == 3)
		{
			if(int_image3 == 0)
			{
				int_image3 = 1;
				img_control_3.setBackgroundResource(R.drawable.e3);
				img_control_3.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image3 = 0;
				img_control_3.setVisibility(View.GONE);
			}
		}
		else if(i_side == 4)
		{
			if(int_image4 == 0)
			{
				int_image4 = 1;
				img_control_4.setBackgroundResource(R.drawable.e4);
				img_control_4.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image4 = 0;
				img_control_4.setVisibility(View.GONE);
			}
		}
		else if(i_side == 5)
		{
			if(int_image5 == 0)
			{
				int_image5 = 1;
				img_control_5.setBackgroundResource(R.drawable.e5);
				img_control_5.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image5 = 0;
				img_control_5.setVisibility(View.GONE);
			}
		}
		else if(i_side == 6)
		{
			if(int_image6 == 0)
			{
				int_image6 = 1;
				img_control_6.setBackgroundResource(R.drawable.e6);
				img_control_6.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image6 = 0;
				img_control_6.setVisibility(View.GONE);
			}
		}
		else if(i_side == 7)
		{
			if(int_image7 == 0)
			{
				int_image7 = 1;
				img_control_7.setBackgroundResource(R.drawable.e7);
				img_control_7.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image7 = 0;
				img_control_7.setVisibility(View.GONE);
			}
		}
		else if(i_side == 8)
		{
			if(int_image8 == 0)
			{
				int_image8 = 1;
				img_control_8.setBackgroundResource(R.drawable.e8);
				img_control_8.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image8 = 0;
				img_control_8.setVisibility(View.GONE);
			}
		}
		else if(i_side == 9)
		{
			if(int_image9 == 0)
			{
				int_image9 = 1;
				img_control_9.setBackgroundResource(R.drawable.e9);
				img_control_9.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image9 = 0;
				img_control_9.setVisibility(View.GONE);
			}
		}
		else if(i_side == 10)
		{
			if(int_image10 == 0)
			{
				int_image10 = 1;
				img_control_10.setBackgroundResource(R.drawable.e10);
				img_control_10.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image10 = 0;
				img_control_10.setVisibility(View.GONE);
			}
		}
		else if(i_side == 11)
		{
			if(int_image11 == 0)
			{
				int_image11 = 1;
				img_control_11.setBackgroundResource(R.drawable.e11);
				img_control_11.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image11 = 0;
				img_control_11.setVisibility(View.GONE);
			}
		}
		else if(i_side == 12)
		{
			if(int_image12 == 0)
			{
				int_image12 = 1;
				img_control_12.setBackgroundResource(R.drawable.e12);
				img_control_12.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image12 = 0;
				img_control_12.setVisibility(View.GONE);
			}
		}
		else if(i_side == 13)
		{
			if(int_image13 == 0)
			{
				int_image13 = 1;
				img_control_13.setBackgroundResource(R.drawable.e13);
				img_control_13.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image13 = 0;
				img_control_13.setVisibility(View.GONE);
			}
		}
		else if(i_side == 14)
		{
			if(int_image14 == 0)
			{
				int_image14 = 1;
				img_control_14.setBackgroundResource(R.drawable.e14);
				img_control_14.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image14 = 0;
				img_control_14.setVisibility(View.GONE);
			}
		}
		else if(i_side == 15)
		{
			if(int_image15 == 0)
			{
				int_image15 = 1;
				img_control_15.setBackgroundResource(R.drawable.e15);
				img_control_15.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image15 = 0;
				img_control_15.setVisibility(View.GONE);
			}
		}
		else if(i_side == 16)
		{
			if(int_image16 == 0)
			{
				int_image16 = 1;
				img_control_16.setBackgroundResource(R.drawable.e16);
				img_control_16.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image16 = 0;
				img_control_16.setVisibility(View.GONE);
			}
		}
		else if(i_side == 17)
		{
			if(int_image17 == 0)
			{
				int_image17 = 1;
				img_control_17.setBackgroundResource(R.drawable.e17);
				img_control_17.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image17 = 0;
				img_control_17.setVisibility(View.GONE);
			}
		}
		else if(i_side == 18)
		{
			if(int_image18 == 0)
			{
				int_image18 = 1;
				img_control_18.setBackgroundResource(R.drawable.e18);
				img_control_18.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image18 = 0;
				img_control_18.setVisibility(View.GONE);
			}
		}
		else if(i_side == 19)
		{
			if(int_image19 == 0)
			{
				int_image19 = 1;
				img_control_19.setBackgroundResource(R.drawable.e19);
				img_control_19.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image19 = 0;
				img_control_19.setVisibility(View.GONE);
			}
		}
		else if(i_side == 20)
		{
			if(int_image20 == 0)
			{
				int_image20 = 1;
				img_control_20.setBackgroundResource(R.drawable.e20);
				img_control_20.setVisibility(View.VISIBLE);
			}
			else
			{
				int_image20 = 0;
				img_control_20.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rebuilds the frame thumbnail strip: for i from 1 to the adapter count it inflates a row
	 * showing drawable t_i with id i + 1, and a tap highlights that row, scrolls it towards
	 * mid-screen and puts frame f_i behind the photos.
	 */
	private void frame_images() 
	{
		// Created on the calling UI thread, so the strip is built on the main looper even though a
		// worker thread posts it.
		Handler handler = new Handler();
		Runnable runnable = new Runnable() 
		{
			@Override
			public void run() 
			{
				try
				{
					handler.post(new Runnable() 
					{
						public void run() 
						{
							// Old rows are removed so repeated calls do not stack duplicates.
							if(ll_frames != null)
			    		    {
			    			    ll_frames.removeAllViews();
			    		    }
							// Thumbnails are numbered from 1 to match the t_ and f_ drawable
							// names.
							for(int i = 1; i <= dual_adapter.getCount(); i++)
			    		    {
			    	    		image_row = (LinearLayout) getLayoutInflater().inflate(R.layout.image_view,null);
			    	    		ImageView gallery_image = (ImageView) image_row.findViewById(R.id.image_gallery);
			    	    		// getIdentifier looks the drawable up by name and returns 0 when
			    	    		// no resource has that name.
			    	    		int resId = getResources().getIdentifier("t_" + i, "drawable", getPackageName());
			    	    		gallery_image.setImageResource(resId);
			    	    		// The tap handler walks the same range and finds each row by this
			    	    		// id to clear its highlight.
			    	    		image_row.setId(i + 1);
			    	    		// A final copy of i that the click listener can capture.
			    	    		final int index = i;
			    	    		image_row.setOnClickListener(new View.OnClickListener() 
			    	    		{
			    	    			@Override
			    	    		    public void onClick(View v) 
			    	    		    {
			    	    				// Clears the highlight on all rows before marking the
			    	    				// tapped one, so only one is highlighted.
			    	    				for(int i = 1; i <= dual_adapter.getCount(); i++)
			    	        	    		{
			    	    					ll_frames.findViewById(i + 1).setBackgroundResource(0);
			    	        	    		}
			    	    				v.setBackgroundResource(R.drawable.selected_image);
			    	    				// scroll so that the selected thumbnail sits near the middle of the screen
			    	    				final int int_scroll = ((v.getTop() - (screenheight / 2)) + 30) + (v.getHeight() / 2);
			    	    		    	// Example: a row with top 1200 and height 200 on a 1920 px
			    	    		    	// screen gives 1200 - 960 + 30 + 100 = 370; posting defers
			    	    		    	// the scroll to the scroll view's message queue.
			    	    		    	frame_sv.post(new Runnable()
			    	    		    	{
			    	    		    		@Override
			    	    		    		public void run()
			    	    		    		{
			    	    		    			frame_sv.smoothScrollTo(0,int_scroll);
			    	    		    		}
			    	    		    	});
			    	    				
			    	    				// Frame drawables are looked up by the same number as the
			    	    				// thumbnail, so t_5 pairs with f_5.
			    	    				int resId = getResources().getIdentifier("f_" + index, "drawable", getPackageName());
			    	    				frame_photo.setBackgroundResource(resId);
			    	    				// Stored as index - 1 because setFrame's chain counts from
			    	    				// 0, which maps it back to the same f_ drawable on resume.
			    	    				Utility.int_dual_num = index - 1;
			    	    			}
			    	    		});
			    	    		ll_frames.addView(image_row);
			    		    }
		    		    }
				    });
		        } catch (Exception e) {             e.printStackTrace();         }
		    }
		};
	    new Thread(runnable).start();
	}
	
	/**
	 * Shows the interstitial only if it has finished loading; otherwise the tap carries on without
	 * an ad, and onAdClosed queues the next one.
	 */
	private void load_ads() 
	{
		// Show interstitial ad.
		if (interstitial.isLoaded()) 
		{
	        interstitial.show();
	    }
    }
	
	/**
	 * Called once in adZ and again after each close.
	 */
	private void requestNewInterstitial() 
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }
	
	/**
	 * Enters camera mode: only yes, cancel and the two slot buttons stay on screen, and the text
	 * overlay stops taking touches; the banner is left as it is.
	 */
	private void btn_hide_camera() 
	{
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		btn_yes.setVisibility(View.VISIBLE);
		btn_cancel.setVisibility(View.VISIBLE);
		btn_imgOne.setVisibility(View.VISIBLE);
		btn_imgTwo.setVisibility(View.VISIBLE);
		btn_camera.setVisibility(View.GONE);
		btn_effect.setVisibility(View.GONE);
		btn_emoticons.setVisibility(View.GONE);
		btn_frame.setVisibility(View.GONE);
		btn_save.setVisibility(View.GONE);
		btn_text.setVisibility(View.GONE);
		btn_share.setVisibility(View.GONE);
		btn_rate.setVisibility(View.GONE);
		btn_more.setVisibility(View.GONE);
		btn_imgDel.setVisibility(View.GONE);
	}

	/**
	 * Commits camera mode: the photos stay as loaded and the normal toolbar returns without
	 * rebuilding the frame strip.
	 */
	private void btn_show_camera() 
	{
		str_btn_type = "";
		btn_yes.setVisibility(View.GONE);
		btn_cancel.setVisibility(View.GONE);
		btn_imgOne.setVisibility(View.GONE);
		btn_imgTwo.setVisibility(View.GONE);
		btn_camera.setVisibility(View.VISIBLE);
		btn_effect.setVisibility(View.VISIBLE);
		// btn_frame stays hidden in every mode exit method.
		btn_frame.setVisibility(View.GONE);
		btn_save.setVisibility(View.VISIBLE);
		btn_emoticons.setVisibility(View.VISIBLE);
		btn_share.setVisibility(View.VISIBLE);
		btn_text.setVisibility(View.VISIBLE);
		btn_imgDel.setVisibility(View.GONE);
		btn_rate.setVisibility(View.VISIBLE);
		btn_more.setVisibility(View.VISIBLE);
	}

	/**
	 * Cancels camera mode by putting the trans drawable into both slots and turning their touch
	 * off.
	 */
	private void btn_cancel_camera() 
	{
		str_btn_type = "";
		// Both slot fields then hold this decoded drawable instead of null, so a later filter runs
		// on it.
		bm_bitmap_from = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
		bm_bitmap_to = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
		photo_img_one.setImageBitmap(bm_bitmap_from);
		photo_img_one.setScaleType(ScaleType.FIT_XY);
		photo_img_two.setImageBitmap(bm_bitmap_to);
		photo_img_two.setScaleType(ScaleType.FIT_XY);
		photo_img_one.setClickable(false);
		photo_img_one.setEnabled(false);
		photo_img_two.setClickable(false);
		photo_img_two.setEnabled(false);
		btn_yes.setVisibility(View.GONE);
		btn_cancel.setVisibility(View.GONE);
		btn_imgOne.setVisibility(View.GONE);
		btn_imgTwo.setVisibility(View.GONE);
		btn_camera.setVisibility(View.VISIBLE);
		btn_effect.setVisibility(View.VISIBLE);
		btn_frame.setVisibility(View.GONE);
		btn_save.setVisibility(View.VISIBLE);
		btn_emoticons.setVisibility(View.VISIBLE);
		btn_share.setVisibility(View.VISIBLE);
		btn_text.setVisibility(View.VISIBLE);
		btn_imgDel.setVisibility(View.GONE);
		btn_rate.setVisibility(View.VISIBLE);
		btn_more.setVisibility(View.VISIBLE);
	}

	/**
	 * Enters effect mode: yes, cancel and the effect button stay visible, everything else in the
	 * toolbar is hidden and the text overlay stops taking touches.
	 */
	private void btn_hide_effects() 
	{
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		btn_yes.setVisibility(View.VISIBLE);
		btn_cancel.setVisibility(View.VISIBLE);
		btn_effect.setVisibility(View.VISIBLE);
		btn_imgOne.setVisibility(View.GONE);
		btn_imgTwo.setVisibility(View.GONE);
		btn_camera.setVisibility(View.GONE);
		btn_emoticons.setVisibility(View.GONE);
		btn_frame.setVisibility(View.GONE);
		btn_save.setVisibility(View.GONE);
		btn_text.setVisibility(View.GONE);
		btn_share.setVisibility(View.GONE);
		btn_rate.setVisibility(View.GONE);
		btn_more.setVisibility(View.GONE);
		btn_imgDel.setVisibility(View.GONE);
	}
	
	/**
	 * Enters sticker mode: stickers become draggable, only yes, cancel and the sticker button stay
	 * visible, and the banner ad is hidden.
	 */
	private void btn_hide_emoticons() 
	{
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		emoticons_disable_enable(true);
		btn_yes.setVisibility(View.VISIBLE);
		btn_cancel.setVisibility(View.VISIBLE);
		btn_emoticons.setVisibility(View.VISIBLE);
		btn_imgOne.setVisibility(View.GONE);
		btn_imgTwo.setVisibility(View.GONE);
		btn_camera.setVisibility(View.GONE);
		btn_effect.setVisibility(View.GONE);
		btn_frame.setVisibility(View.GONE);
		btn_save.setVisibility(View.GONE);
		btn_text.setVisibility(View.GONE);
		btn_share.setVisibility(View.GONE);
		btn_imgDel.setVisibility(View.GONE);
		btn_rate.setVisibility(View.GONE);
		btn_more.setVisibility(View.GONE);
		adView.setVisibility(View.GONE);
	}

	/**
	 * Commits sticker mode: stickers stay where they are but stop taking touches, the frame strip
	 * returns and the banner comes back.
	 */
	private void btn_show_emoticons() 
	{
		str_btn_type = "";
		emoticons_disable_enable(false);
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		frames();
		btn_yes.setVisibility(View.GONE);
		btn_cancel.setVisibility(View.GONE);
		btn_imgOne.setVisibility(View.GONE);
		btn_imgTwo.setVisibility(View.GONE);
		btn_camera.setVisibility(View.VISIBLE);
		btn_effect.setVisibility(View.VISIBLE);
		btn_frame.setVisibility(View.GONE);
		btn_save.setVisibility(View.VISIBLE);
		btn_emoticons.setVisibility(View.VISIBLE);
		btn_text.setVisibility(View.VISIBLE);
		btn_share.setVisibility(View.VISIBLE);
		btn_imgDel.setVisibility(View.GONE);
		btn_rate.setVisibility(View.VISIBLE);
		btn_more.setVisibility(View.VISIBLE);
		adView.setVisibility(View.VISIBLE);
	}

	/**
	 * Commits effect mode; the filtered bitmaps stay on screen, but bm_bitmap_from and
	 * bm_bitmap_to are not replaced, so the next filter again starts from the unfiltered photos.
	 */
	private void btn_show_effects() 
	{
		str_btn_type = "";
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		frames();
		btn_yes.setVisibility(View.GONE);
		btn_cancel.setVisibility(View.GONE);
		btn_imgOne.setVisibility(View.GONE);
		btn_imgTwo.setVisibility(View.GONE);
		btn_camera.setVisibility(View.VISIBLE);
		btn_effect.setVisibility(View.VISIBLE);
		btn_frame.setVisibility(View.GONE);
		btn_save.setVisibility(View.VISIBLE);
		btn_emoticons.setVisibility(View.VISIBLE);
		btn_text.setVisibility(View.VISIBLE);
		btn_share.setVisibility(View.VISIBLE);
		btn_imgDel.setVisibility(View.GONE);
		btn_rate.setVisibility(View.VISIBLE);
		btn_more.setVisibility(View.VISIBLE);
		adView.setVisibility(View.VISIBLE);
	}

	/**
	 * Cancels sticker mode by hiding the whole sticker layer and the delete strip; the flags and
	 * positions are kept, so show_emoticons brings the stickers back as they were.
	 */
	private void btn_cancel_emoticons() 
	{
		str_btn_type = "";
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		control_layout.setVisibility(View.GONE);
		ll_delete.setVisibility(View.GONE);
		frames();
		btn_yes.setVisibility(View.GONE);
		btn_cancel.setVisibility(View.GONE);
		btn_imgOne.setVisibility(View.GONE);
		btn_imgTwo.setVisibility(View.GONE);
		btn_camera.setVisibility(View.VISIBLE);
		btn_effect.setVisibility(View.VISIBLE);
		btn_frame.setVisibility(View.GONE);
		btn_save.setVisibility(View.VISIBLE);
		btn_emoticons.setVisibility(View.VISIBLE);
		btn_text.setVisibility(View.VISIBLE);
		btn_share.setVisibility(View.VISIBLE);
		btn_imgDel.setVisibility(View.GONE);
		btn_rate.setVisibility(View.VISIBLE);
		btn_more.setVisibility(View.VISIBLE);
		adView.setVisibility(View.VISIBLE);
	}

	/**
	 * Cancels effect mode by showing the unfiltered bitmaps again.
	 */
	private void btn_cancel_effects() 
	{
		str_btn_type = "";
		photo_img_one.setImageBitmap(bm_bitmap_from);
		photo_img_two.setImageBitmap(bm_bitmap_to);
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		frames();
		btn_yes.setVisibility(View.GONE);
		btn_cancel.setVisibility(View.GONE);
		btn_imgOne.setVisibility(View.GONE);
		btn_imgTwo.setVisibility(View.GONE);
		btn_camera.setVisibility(View.VISIBLE);
		btn_effect.setVisibility(View.VISIBLE);
		btn_frame.setVisibility(View.GONE);
		btn_save.setVisibility(View.VISIBLE);
		btn_emoticons.setVisibility(View.VISIBLE);
		btn_text.setVisibility(View.VISIBLE);
		btn_share.setVisibility(View.VISIBLE);
		btn_imgDel.setVisibility(View.GONE);
		btn_rate.setVisibility(View.VISIBLE);
		btn_more.setVisibility(View.VISIBLE);
		adView.setVisibility(View.VISIBLE);
	}

	/**
	 * Enters text mode: the overlay is raised above its siblings and made touchable, and most
	 * toolbar buttons plus the banner are hidden; btn_text is left as it is.
	 */
	private void btn_hide() 
	{
		img_control_text.bringToFront();
		img_control_text.refreshDrawableState();
		img_control_text.setEnabled(true);
		img_control_text.setClickable(true);
		btn_yes.setVisibility(View.VISIBLE);
		btn_cancel.setVisibility(View.VISIBLE);
		btn_imgOne.setVisibility(View.GONE);
		btn_imgTwo.setVisibility(View.GONE);
		btn_camera.setVisibility(View.GONE);
		btn_effect.setVisibility(View.GONE);
		btn_frame.setVisibility(View.GONE);
		btn_save.setVisibility(View.GONE);
		btn_emoticons.setVisibility(View.GONE);
		btn_share.setVisibility(View.GONE);
		btn_imgDel.setVisibility(View.GONE);
		btn_rate.setVisibility(View.GONE);
		btn_more.setVisibility(View.GONE);
		adView.setVisibility(View.GONE);
	}

	/**
	 * Commits text mode; the overlay keeps its image but stops taking touches.
	 */
	private void btn_show() 
	{
		str_btn_type = "";
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		frames();
		btn_yes.setVisibility(View.GONE);
		btn_cancel.setVisibility(View.GONE);
		btn_imgOne.setVisibility(View.GONE);
		btn_imgTwo.setVisibility(View.GONE);
		btn_camera.setVisibility(View.VISIBLE);
		btn_effect.setVisibility(View.VISIBLE);
		btn_frame.setVisibility(View.GONE);
		btn_save.setVisibility(View.VISIBLE);
		btn_emoticons.setVisibility(View.VISIBLE);
		btn_share.setVisibility(View.VISIBLE);
		btn_imgDel.setVisibility(View.GONE);
		btn_rate.setVisibility(View.VISIBLE);
		btn_more.setVisibility(View.VISIBLE);
		adView.setVisibility(View.VISIBLE);
	}

	/**
	 * Cancels text mode by clearing the overlay image; text and the style fields are kept, so the
	 * next dialog opens prefilled.
	 */
	private void btn_cancel() 
	{
		str_btn_type = "";
		img_control_text.setImageBitmap(null);
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		frames();
		btn_yes.setVisibility(View.GONE);
		btn_cancel.setVisibility(View.GONE);
		btn_imgOne.setVisibility(View.GONE);
		btn_imgTwo.setVisibility(View.GONE);
		btn_camera.setVisibility(View.VISIBLE);
		btn_effect.setVisibility(View.VISIBLE);
		btn_frame.setVisibility(View.GONE);
		btn_save.setVisibility(View.VISIBLE);
		btn_emoticons.setVisibility(View.VISIBLE);
		btn_share.setVisibility(View.VISIBLE);
		btn_imgDel.setVisibility(View.GONE);
		btn_rate.setVisibility(View.VISIBLE);
		btn_more.setVisibility(View.VISIBLE);
		adView.setVisibility(View.VISIBLE);
	}

	/**
	 * Applies effect number args[0] to both photos on a worker thread with the busy gate set,
	 * writing results to bm_bitmap_from1 and bm_bitmap_to1 so the unfiltered photos stay available
	 * for cancel.
	 */
	private class effects extends AsyncTask<String, Void, Boolean>
	{
		/**
		 * A fresh EffectActivity per task; its int_effect_chk field decides which pair
		 * onPostExecute shows.
		 */
		EffectActivity effect = new EffectActivity();
		
		@Override
		protected void onPreExecute()
		{
			// The gate closes before the busy dialog appears.
			int_go_back = 1;
			progress_dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... args) 
		{
			// Set to 1 before filtering; onPostExecute treats a value of 2 afterwards as a signal
			// to show the unfiltered photos.
			effect.int_effect_chk = 1;
			// Numbers "1" to "21" match btn_ef_1 to btn_ef_21; any other string runs no filter and
			// leaves the previous copies in place. Both slots get the same filter with the same
			// arguments.
			if(args[0].equalsIgnoreCase("1"))
		    {
				// Effect 1 calls doGreyscale with no parameters.
				bm_bitmap_from1 = effect.doGreyscale(bm_bitmap_from);
				bm_bitmap_to1 = effect.doGreyscale(bm_bitmap_to);   
		    }
			else if(args[0].equalsIgnoreCase("2"))
		    {
		        // Effects 2 and 3 call doGamma with the same value for all three channel
		        // arguments, 0.6 here and 1.8 below.
		        bm_bitmap_from1 = effect.doGamma(bm_bitmap_from,0.6,0.6,0.6);
		        bm_bitmap_to1 = effect.doGamma(bm_bitmap_to,0.6,0.6,0.6);
		    }
			else if(args[0].equalsIgnoreCase("3"))
		    {
		        bm_bitmap_from1 = effect.doGamma(bm_bitmap_from,1.8,1.8,1.8);
		        bm_bitmap_to1 = effect.doGamma(bm_bitmap_to,1.8,1.8,1.8);
		    }
			else if(args[0].equalsIgnoreCase("4"))
		    {
		       // Effect 4 passes 0.5 for each of doColorFilter's three channel arguments.
		       bm_bitmap_from1 = effect.doColorFilter(bm_bitmap_from, 0.5, 0.5, 0.5);
		       bm_bitmap_to1 = effect.doColorFilter(bm_bitmap_to, 0.5, 0.5, 0.5);
		    }
			else if(args[0].equalsIgnoreCase("5"))
		    {
		       // Effect 5 calls createSepiaToningEffect with arguments 1, 0.5, 0.5 and 0.
		       bm_bitmap_from1 = effect.createSepiaToningEffect(bm_bitmap_from,1,0.5,0.5,0);
		       bm_bitmap_to1 = effect.createSepiaToningEffect(bm_bitmap_to,1,0.5,0.5,0);
		    }
			else if(args[0].equalsIgnoreCase("6"))
		    {
		       // Effect 6 passes 32 to decreaseColorDepth.
		       bm_bitmap_from1 = effect.decreaseColorDepth(bm_bitmap_from,32);
		       bm_bitmap_to1 = effect.decreaseColorDepth(bm_bitmap_to,32);
		    }
		    else if(args[0].equalsIgnoreCase("7"))
		    {
		    	// Effects 7 and 8 call doBrightness with 20 and 65.
		    	bm_bitmap_from1 = effect.doBrightness(bm_bitmap_from, 20);
		    	bm_bitmap_to1 = effect.doBrightness(bm_bitmap_to, 20);
		    }
			else if(args[0].equalsIgnoreCase("8"))
		    {
		    	bm_bitmap_from1 = effect.doBrightness(bm_bitmap_from, 65);
		    	bm_bitmap_to1 = effect.doBrightness(bm_bitmap_to, 65);
		    }
			else if(args[0].equalsIgnoreCase("9"))
		    {
				// Effects 9, 11, 13, 14, 19, 20 and 21 take no argument besides the bitmap.
				bm_bitmap_from1 = effect.applyGaussianBlur(bm_bitmap_from);
				bm_bitmap_to1 = effect.applyGaussianBlur(bm_bitmap_to);
		    }
			else if(args[0].equalsIgnoreCase("10"))
		    {
		    	// Effect 10 passes 11 to sharpen and effect 12 passes 30 to smooth.
		    	bm_bitmap_from1 = effect.sharpen(bm_bitmap_from, 11);
		    	bm_bitmap_to1 = effect.sharpen(bm_bitmap_to, 11);
		    }
			else if(args[0].equalsIgnoreCase("11"))
		    {
		    	bm_bitmap_from1 = effect.applyMeanRemoval(bm_bitmap_from);
		    	bm_bitmap_to1 = effect.applyMeanRemoval(bm_bitmap_to);
		    }
			else if(args[0].equalsIgnoreCase("12"))
		    {
		    	bm_bitmap_from1 = effect.smooth(bm_bitmap_from, 30);
		    	bm_bitmap_to1 = effect.smooth(bm_bitmap_to, 30);
		    }
			else if(args[0].equalsIgnoreCase("13"))
		    {
		    	bm_bitmap_from1 = effect.emboss(bm_bitmap_from);
		    	bm_bitmap_to1 = effect.emboss(bm_bitmap_to);
		    }
			else if(args[0].equalsIgnoreCase("14"))
		    {
		    	bm_bitmap_from1 = effect.engrave(bm_bitmap_from);
		    	bm_bitmap_to1 = effect.engrave(bm_bitmap_to);
		    }
			else if(args[0].equalsIgnoreCase("15"))
		    {
				// Effects 15 to 17 call boost with arguments (1, 145), (2, 40) and (3, 30).
				bm_bitmap_from1 = effect.boost(bm_bitmap_from, 1, 145);
				bm_bitmap_to1 = effect.boost(bm_bitmap_to, 1, 145);
		    }
			else if(args[0].equalsIgnoreCase("16"))
		    {
		    	bm_bitmap_from1 = effect.boost(bm_bitmap_from, 2, 40);
		    	bm_bitmap_to1 = effect.boost(bm_bitmap_to, 2, 40);
		    }
			else if(args[0].equalsIgnoreCase("17"))
		    {
		    	bm_bitmap_from1 = effect.boost(bm_bitmap_from, 3, 30);
		    	bm_bitmap_to1 = effect.boost(bm_bitmap_to, 3, 30);
		    }
			else if(args[0].equalsIgnoreCase("18"))
		    {
		    	// Effect 18 passes 90 to tintImage.
		    	bm_bitmap_from1 = effect.tintImage(bm_bitmap_from, 90);
		    	bm_bitmap_to1 = effect.tintImage(bm_bitmap_to, 90);
		    }
			else if(args[0].equalsIgnoreCase("19"))
		    {
		    	bm_bitmap_from1 = effect.applyFleaEffect(bm_bitmap_from);
		    	bm_bitmap_to1 = effect.applyFleaEffect(bm_bitmap_to);
		    }
			else if(args[0].equalsIgnoreCase("20"))
		    {
		    	bm_bitmap_from1 = effect.applySnowEffect(bm_bitmap_from);
		    	bm_bitmap_to1 = effect.applySnowEffect(bm_bitmap_to);
		    }
			else if(args[0].equalsIgnoreCase("21"))
		    {
		    	bm_bitmap_from1 = effect.applyReflection(bm_bitmap_from);
		    	bm_bitmap_to1 = effect.applyReflection(bm_bitmap_to);
		    }
			// Returns true whatever the filter produced; the outcome is read from int_effect_chk.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) 
		{
			if(progress_dialog.isShowing())
				progress_dialog.dismiss();
			// A value of 2 shows the unfiltered pair; any other value shows the filtered copies.
			if(effect.int_effect_chk == 2)
			{
				photo_img_one.setImageBitmap(bm_bitmap_from);
				photo_img_two.setImageBitmap(bm_bitmap_to);
			}
			else
			{
				photo_img_one.setImageBitmap(bm_bitmap_from1);
				photo_img_two.setImageBitmap(bm_bitmap_to1);
			}
			// Opens the gate again as soon as the result is on screen.
			int_go_back = 0;
		}
	}
	
	/**
	 * Saves a screenshot of the editor. Buttons stay blocked through int_go_back until saves_unlock
	 * clears it about 1 s after the result toast.
	 */
	private class saves extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			// Closes the gate before the snapshot starts.
			int_go_back = 1;
			progress_dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... args) 
		{
			getScreenSnapShot();
			// saveBitmap sets contentUri on this same worker thread just before, so the check
			// reflects this save.
			return contentUri != null;
		}

		@Override
		protected void onPostExecute(Boolean success) 
		{
			if(progress_dialog.isShowing())
				progress_dialog.dismiss();
			
			// The toast tells whether saveBitmap actually wrote the file.
			t = Toast.makeText(getApplicationContext(), success ? "Your image has been saved successfully" : "Your image could not be saved", Toast.LENGTH_SHORT);
			// The toast is centred on screen.
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
			
			saves_unlock sh = new saves_unlock();
			sh.execute("");
		}
	}
	
	// Re-enables the editor buttons shortly after a save.
	private class saves_unlock extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
		}

		@Override
		protected Boolean doInBackground(String... args) 
		{
			try 
			{
				// Sleeps on the worker thread, so the one-second wait does not block the screen;
				// onPostExecute then runs on the UI thread.
				Thread.sleep(1000);
			} 
			catch (InterruptedException e) {e.printStackTrace();}
			
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) 
		{
			// Only after the wait do the toolbar buttons respond again.
			int_go_back = 0;
		}
	}
	
	// Re-enables the editor buttons a while after sharing.
	private class shares_unlock extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
		}

		@Override
		protected Boolean doInBackground(String... args) 
		{
			try 
			{
				// Five seconds pass before int_go_back returns to 0.
				Thread.sleep(5000);
			} 
			catch (InterruptedException e) {e.printStackTrace();}
			
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) 
		{
			// Reopens the gate once the five seconds have passed.
			int_go_back = 0;
		}
	}
	
	/**
	 * Saves a screenshot and then opens a share chooser for it. Buttons stay blocked for about 5 s
	 * more through shares_unlock.
	 */
	private class shares extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			// Closes the gate before the snapshot starts.
			int_go_back = 1;
			progress_dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... args) 
		{
			// The snapshot runs on the worker thread and writes contentUri through saveBitmap.
			getScreenSnapShot();
			// Returns true regardless; onPostExecute decides by contentUri.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) 
		{
			if(progress_dialog.isShowing())
				progress_dialog.dismiss();
			
			// contentUri is null only if this snapshot could not be written. Otherwise it holds
			// the file just saved.
			if (contentUri != null)
			{
			    // ACTION_SEND with an EXTRA_STREAM Uri hands the saved file to the receiving app.
			    Intent intent = new Intent(Intent.ACTION_SEND);
			    // saveBitmap writes JPEG data.
			    intent.setType("image/jpeg");
			    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
			    startActivity(Intent.createChooser(intent, "Share"));
			}
			
			// The unlock runs whether or not a chooser was started.
			shares_unlock sh = new shares_unlock();
			sh.execute("");
		}
	}
	
	/**
	 * Runs on the AsyncTask worker thread and captures the whole rl_main view through its drawing
	 * cache, each cache step handed to the UI thread. The sleeps add about 4.5 s before the bitmap
	 * is written.
	 */
	void getScreenSnapShot()
	{
		// Everything drawn inside rl_main ends up in the snapshot.
		final View content = findViewById(R.id.rl_main);
		// Drawing cache calls go to the UI thread through Utility.onUiThread.
		Utility.onUiThread(this, new Runnable() {
			public void run() {
				content.setDrawingCacheEnabled(true);
			}
		});
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {e.printStackTrace();}
		Utility.onUiThread(this, new Runnable() {
			public void run() {
				// The cache is built at high quality because the argument is true.
				content.buildDrawingCache(true);
			}
		});
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {e.printStackTrace();}
		// The cache bitmap belongs to the view and the UI thread may redraw it, so a copy of it is
		// saved.
		final Bitmap[] myBitmap = new Bitmap[1];
		// The one-element array lets the UI-thread runnable hand the copy back to this thread,
		// since a local captured by an inner class must be effectively final.
		Utility.onUiThread(this, new Runnable() {
			public void run() {
				myBitmap[0] = content.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
			}
		});
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {e.printStackTrace();}
		// The JPEG is written on the worker thread.
		saveBitmap(myBitmap[0]);
		// Releases the cache once the file has been written.
		Utility.onUiThread(this, new Runnable() {
			public void run() {
				content.setDrawingCacheEnabled(false);
				content.destroyDrawingCache();
			}
		});
	}
	
	/**
	 * Writes the bitmap as a JPEG at quality 100 to Pictures/PhotoFrames/IMG_yyyyMMdd_HHmmss.jpg,
	 * then asks the media scanner to index it and records its Uri in contentUri.
	 */
	public void saveBitmap(Bitmap bitmap) 
	{
		// Same folder that getOutputMediaFile uses for camera captures.
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

	    // Create the storage directory if it does not exist
	    if (!mediaStorageDir.exists()) 
	    {
	        // If the directory cannot be made, the method still goes on, and the FileOutputStream
	        // below then fails into the catch.
	        if (!mediaStorageDir.mkdirs()) 
	        {
	            Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
	        }
	    }
	    
	    String filepath = "";
	    // Create a media file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
	    // The time resolves to the second, so a second save within the same second reuses the name
	    // and FileOutputStream overwrites the file.
	    filepath = mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
	    
	    File imagePath = new File(filepath);
	    FileOutputStream fos = null;
	    try 
	    {
	    	fos = new FileOutputStream(imagePath);
	    	// compress returns false when it could not encode, which is turned into an IOException
	    	// to share the failure path below.
	    	if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) throw new IOException("JPEG not written");
	    	fos.flush();
	    	fos.close();
	    } catch (FileNotFoundException e) 
	    {
	    	// Thrown by the FileOutputStream constructor, so there is no stream to close; it must
	    	// be caught before IOException, its superclass.
	    	contentUri = null;
	    	return;
	    } catch (IOException e)
	    {
	    	// The stream exists here, since only its constructor throws FileNotFoundException; a
	    	// failure while closing it is ignored.
	    	try { fos.close(); } catch (IOException closing) { }
	    	contentUri = null;
	    	return;
	    }
	    // The media scan is broadcast, and contentUri is set, only when the file was written. A
	    // failed write leaves contentUri null, so the save reports it and nothing is shared.
	    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    contentUri = Uri.fromFile(imagePath);
	    mediaScanIntent.setData(contentUri);
	    // The scan broadcast makes gallery apps list the new file.
	    sendBroadcast(mediaScanIntent);
	}

	/**
	 * Opens the text dialog with 16 font buttons and colour, bold, italic and underline toggles.
	 * The toggles write the shared style fields at once, so they persist even when the dialog is
	 * cancelled; done renders the text through get_bitmap into the overlay.
	 */
	private void dialog_Text() 
	{
		final Dialog builder = new Dialog(this);
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.text_layout);
		builder.getWindow().setBackgroundDrawableResource(R.drawable.dialog_cornor);
		final Button btn_color = (Button)builder.findViewById(R.id.color_btn);
		final Button btn_bold = (Button)builder.findViewById(R.id.bold_btn);
		final Button btn_italic = (Button)builder.findViewById(R.id.italic_btn);
		final Button btn_underline = (Button)builder.findViewById(R.id.underline_btn);
		final Button btn_done = (Button)builder.findViewById(R.id.btn_yes);
		final Button btn_cancle = (Button)builder.findViewById(R.id.btn_cancle);
		final Button btn_1 = (Button)builder.findViewById(R.id.style_btn1);
		final Button btn_2 = (Button)builder.findViewById(R.id.style_btn2);
		final Button btn_3 = (Button)builder.findViewById(R.id.style_btn3);
		final Button btn_4 = (Button)builder.findViewById(R.id.style_btn4);
		final Button btn_5 = (Button)builder.findViewById(R.id.style_btn5);
		final Button btn_6 = (Button)builder.findViewById(R.id.style_btn6);
		final Button btn_7 = (Button)builder.findViewById(R.id.style_btn7);
		final Button btn_8 = (Button)builder.findViewById(R.id.style_btn8);
		final Button btn_9 = (Button)builder.findViewById(R.id.style_btn9);
		final Button btn_10 = (Button)builder.findViewById(R.id.style_btn10);
		final Button btn_11 = (Button)builder.findViewById(R.id.style_btn11);
		final Button btn_12 = (Button)builder.findViewById(R.id.style_btn12);
		final Button btn_13 = (Button)builder.findViewById(R.id.style_btn13);
		final Button btn_14 = (Button)builder.findViewById(R.id.style_btn14);
		final Button btn_15 = (Button)builder.findViewById(R.id.style_btn15);
		final Button btn_16 = (Button)builder.findViewById(R.id.style_btn16);
		
		// All sixteen faces are loaded from assets each time the dialog opens; font11 comes from
		// the same file as font_btn.
		final Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/AlexBrush-Regular.ttf");
		final Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Allura-Regular.otf");
		final Typeface font3 = Typeface.createFromAsset(getAssets(), "fonts/black_jack.ttf");
		final Typeface font4 = Typeface.createFromAsset(getAssets(), "fonts/cac_champagne.ttf");
		final Typeface font5 = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
		final Typeface font6 = Typeface.createFromAsset(getAssets(), "fonts/daniel.ttf");
		final Typeface font7 = Typeface.createFromAsset(getAssets(), "fonts/GoodDog.otf");
		final Typeface font8 = Typeface.createFromAsset(getAssets(), "fonts/GrandHotel-Regular.otf");
		final Typeface font9 = Typeface.createFromAsset(getAssets(), "fonts/GreatVibes-Regular.otf");
		final Typeface font10 = Typeface.createFromAsset(getAssets(), "fonts/horrendo.ttf");
		final Typeface font11 = Typeface.createFromAsset(getAssets(), "fonts/KaushanScript-Regular.otf");
		final Typeface font12 = Typeface.createFromAsset(getAssets(), "fonts/LearningCurve_OT.otf");
		final Typeface font13 = Typeface.createFromAsset(getAssets(), "fonts/Pacifico-Regular.ttf");
		final Typeface font14 = Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf");
		final Typeface font15 = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.otf");
		final Typeface font16 = Typeface.createFromAsset(getAssets(), "fonts/Windsong.ttf");
		
		// Each style button shows its own face, so the user sees the font before picking it.
		btn_1.setTypeface(font1);
		btn_2.setTypeface(font2);
		btn_3.setTypeface(font3);
		btn_4.setTypeface(font4);
		btn_5.setTypeface(font5);
		btn_6.setTypeface(font6);
		btn_7.setTypeface(font7);
		btn_8.setTypeface(font8);
		btn_9.setTypeface(font9);
		btn_10.setTypeface(font10);
		btn_11.setTypeface(font11);
		btn_12.setTypeface(font12);
		btn_13.setTypeface(font13);
		btn_14.setTypeface(font14);
		btn_15.setTypeface(font15);
		btn_16.setTypeface(font16);
		
		// The EditText previews the text with the current style.
		final EditText ed_text_main = (EditText)builder.findViewById(R.id.main_edittext);
		ed_text_main.setBackgroundColor(Color.TRANSPARENT);
		
		// DroidSans preview face for first use, and the fallback when italic is turned off with no
		// font picked.
		final Typeface tf_d = Typeface.createFromAsset(getAssets(), "fonts/DroidSans.ttf");
		
		// A non-null text means the dialog was confirmed before, so the preview restores the
		// stored text, colour, style and underline; on first use it shows tf_d with default
		// styling.
		if(text != null)
		{
			ed_text_main.setText(text);
			ed_text_main.setTextColor(int_color);
			
			if(int_blod == 1 && int_italic == 1)
			{
				// With no font picked, s_typeface is null here, and TextView then uses the default
				// family with the given style.
				ed_text_main.setTypeface(s_typeface,Typeface.BOLD_ITALIC);
			}
			else if(int_blod == 1)
			{
				ed_text_main.setTypeface(s_typeface,Typeface.BOLD);
			}
			else if(int_italic == 1)
			{
				ed_text_main.setTypeface(s_typeface,Typeface.ITALIC);
			}
			else
			{
				ed_text_main.setTypeface(s_typeface);
			}
			if(int_underline == 1)
			{
				ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}
		}
		else
		{
			ed_text_main.setTypeface(tf_d);
		}
		
		// Not cancelable, so back and taps outside cannot close it; only done and cancel do.
		builder.setCancelable(false);
		builder.show();
				
		btn_color.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// Colour changes go straight to int_color and the preview.
				colorpicker(ed_text_main);
			}
		});
		
		btn_bold.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// Bold toggles int_blod and reapplies the face with the combined style. Example:
				// with italic on and bold off, a tap sets int_blod to 1 and applies BOLD_ITALIC.
				if(int_blod == 0)
				{
					int_blod = 1;
					if(s_typeface != null)
					{
						if(int_italic == 1)
						{
							ed_text_main.setTypeface(s_typeface,Typeface.BOLD_ITALIC);
						}
						else
						{
							ed_text_main.setTypeface(s_typeface,Typeface.BOLD);
						}
					}
					else
					{
						if(int_italic == 1)
						{
							// With no font picked, a null face with a style asks the TextView for
							// the default family in that style.
							ed_text_main.setTypeface(null,Typeface.BOLD_ITALIC);
						}
						else
						{
							ed_text_main.setTypeface(null,Typeface.BOLD);
						}
					}
				}
				else if(int_blod == 1)
				{
					int_blod = 0;
					if(s_typeface != null)
					{
						if(int_italic == 1)
						{
							ed_text_main.setTypeface(s_typeface,Typeface.ITALIC);
						}
						else
						{
							ed_text_main.setTypeface(s_typeface,Typeface.NORMAL);
						}
					}
					else
					{
						if(int_italic == 1)
						{
							ed_text_main.setTypeface(null,Typeface.ITALIC);
						}
						else
						{
							ed_text_main.setTypeface(null,Typeface.NORMAL);
						}
					}
				}
			}
		});
		
		btn_italic.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// Italic mirrors the bold toggle, combining with int_blod.
				if(int_italic == 0)
				{
					int_italic = 1;
					if(s_typeface != null)
					{
						if(int_blod == 1)
						{
							ed_text_main.setTypeface(s_typeface,Typeface.BOLD_ITALIC);
						}
						else
						{
							ed_text_main.setTypeface(s_typeface,Typeface.ITALIC);
						}
					}
					else
					{
						if(int_blod == 1)
						{
							ed_text_main.setTypeface(null,Typeface.BOLD_ITALIC);
						}
						else
						{
							ed_text_main.setTypeface(null,Typeface.ITALIC);
						}
					}
				}
				else if(int_italic == 1)
				{
					int_italic = 0;
					if(s_typeface != null)
					{
						if(int_blod == 1)
						{
							ed_text_main.setTypeface(s_typeface,Typeface.BOLD);
						}
						else
						{
							ed_text_main.setTypeface(s_typeface,Typeface.NORMAL);
						}
					}
					else
					{
						if(int_blod == 1)
						{
							// With no font picked, turning italic off falls back to tf_d rather
							// than a null face.
							ed_text_main.setTypeface(tf_d,Typeface.BOLD);
						}
						else
						{
							ed_text_main.setTypeface(tf_d,Typeface.NORMAL);
						}
					}
				}
			}
		});
		
		btn_underline.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				// Underline sets or clears one paint flag on the preview and records the choice in
				// int_underline.
				if(int_underline == 0)
				{
					int_underline = 1;
					ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				}
				else if(int_underline == 1)
				{
					int_underline = 0;
					// Only the underline flag is cleared, so anti-aliasing stays.
					ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
				}
			}
		});
		
		// Each font button applies its face with the current bold and italic flags and stores it
		// in s_typeface for later toggles and for get_bitmap.
		btn_1.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(int_blod == 1 && int_italic == 1)
				{
					ed_text_main.setTypeface(font1,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1)
				{
					ed_text_main.setTypeface(font1, Typeface.BOLD);
				}
				else if(int_italic == 1)
				{
					ed_text_main.setTypeface(font1,Typeface.ITALIC);
				}
				else
				{
					ed_text_main.setTypeface(font1);
				}
				// Stored after applying, so the bold and italic toggles reuse this face.
				s_typeface = font1;
			}
		});
		
		// Same as the first font button, for font2.
		btn_2.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(int_blod == 1 && int_italic == 1)
				{
					ed_text_main.setTypeface(font2,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1)
				{
					ed_text_main.setTypeface(font2, Typeface.BOLD);
				}
				else if(int_italic == 1)
				{
					ed_text_main.setTypeface(font2,Typeface.ITALIC);
				}
				else
				{
					ed_text_main.setTypeface(font2);
				}
				s_typeface = font2;
			}
		});
		
		// Font button 3 applies font3 with the current style.
		btn_3.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(int_blod == 1 && int_italic == 1)
				{
					ed_text_main.setTypeface(font3,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1)
				{
					ed_text_main.setTypeface(font3, Typeface.BOLD);
				}
				else if(int_italic == 1)
				{
					ed_text_main.setTypeface(font3,Typeface.ITALIC);
				}
				else
				{
					ed_text_main.setTypeface(font3);
				}
				s_typeface = font3;
			}
		});
		
		// Font button 4, with font4.
		btn_4.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(int_blod == 1 && int_italic == 1)
				{
					ed_text_main.setTypeface(font4,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1)
				{
					ed_text_main.setTypeface(font4, Typeface.BOLD);
				}
				else if(int_italic == 1)
				{
					ed_text_main.setTypeface(font4,Typeface.ITALIC);
				}
				else
				{
					ed_text_main.setTypeface(font4);
				}
				s_typeface = font4;
			}
		});
		
		// Font button 5, with font5.
		btn_5.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(int_blod == 1 && int_italic == 1)
				{
					ed_text_main.setTypeface(font5,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1)
				{
					ed_text_main.setTypeface(font5, Typeface.BOLD);
				}
				else if(int_italic == 1)
				{
					ed_text_main.setTypeface(font5,Typeface.ITALIC);
				}
				else
				{
					ed_text_main.setTypeface(font5);
				}
				s_typeface = font5;
			}
		});
		
		// Font button 6, with font6.
		btn_6.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(int_blod == 1 && int_italic == 1)
				{
					ed_text_main.setTypeface(font6,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1)
				{
					ed_text_main.setTypeface(font6, Typeface.BOLD);
				}
				else if(int_italic == 1)
				{
					ed_text_main.setTypeface(font6,Typeface.ITALIC);
				}
				else
				{
					ed_text_main.setTypeface(font6);
				}
				s_typeface = font6;
			}
		});
		
		// Font button 7, with font7.
		btn_7.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(int_blod == 1 && int_italic == 1)
				{
					ed_text_main.setTypeface(font7,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1)
				{
					ed_text_main.setTypeface(font7, Typeface.BOLD);
				}
				else if(int_italic == 1)
				{
					ed_text_main.setTypeface(font7,Typeface.ITALIC);
				}
				else
				{
					ed_text_main.setTypeface(font7);
				}
				s_typeface = font7;
			}
		});
		
		// Font button 8, with font8.
		btn_8.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(int_blod == 1 && int_italic == 1)
				{
					ed_text_main.setTypeface(font8,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1)
				{
					ed_text_main.setTypeface(font8, Typeface.BOLD);
				}
				else if(int_italic == 1)
				{
					ed_text_main.setTypeface(font8,Typeface.ITALIC);
				}
				else
				{
					ed_text_main.setTypeface(font8);
				}
				s_typeface = font8;
			}
		});
		
		// Font button 9, with font9.
		btn_9.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(int_blod == 1 && int_italic == 1)
				{
					ed_text_main.setTypeface(font9,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1)
				{
					ed_text_main.setTypeface(font9, Typeface.BOLD);
				}
				else if(int_italic == 1)
				{
					ed_text_main.setTypeface(font9,Typeface.ITALIC);
				}
				else
				{
					ed_text_main.setTypeface(font9);
				}
				s_typeface = font9;
			}
		});
		
		// Font button 10, with font10.
		btn_10.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(int_blod == 1 && int_italic == 1)
				{
					ed_text_main.setTypeface(font10,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1)
				{
					ed_text_main.setTypeface(font10, Typeface.BOLD);
				}
				else if(int_italic == 1)
				{
					ed_text_main.setTypeface(font10,Typeface.ITALIC);
				}
				else
				{
					ed_text_main.setTypeface(font10);
				}
				s_typeface = font10;
			}
		});
		
		// Font button 11, with font11.
		btn_11.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(int_blod == 1 && int_italic == 1)
				{
					ed_text_main.setTypeface(font11,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1)
				{
					ed_text_main.setTypeface(font11, Typeface.BOLD);
				}
				else if(int_italic == 1)
				{
					ed_text_main.setTypeface(font11,Typeface.ITALIC);
				}
				else
				{
					ed_text_main.setTypeface(font11);
				}
				s_typeface = font11;
			}
		});
		
		// Font button 12, with font12.
		btn_12.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(int_blod == 1 && int_italic == 1)
				{
					ed_text_main.setTypeface(font12,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1)
				{
					ed_text_main.setTypeface(font12, Typeface.BOLD);
				}
				else if(int_italic == 1)
				{
					ed_text_main.setTypeface(font12,Typeface.ITALIC);
				}
				else
				{
					ed_text_main.setTypeface(font12);
				}
				s_typeface = font12;
			}
		});
		
		// Font button 13, with font13.
		btn_13.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(int_blod == 1 && int_italic == 1)
				{
					ed_text_main.setTypeface(font13,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1)
				{
					ed_text_main.setTypeface(font13, Typeface.BOLD);
				}
				else if(int_italic == 1)
				{
					ed_text_main.setTypeface(font13,Typeface.ITALIC);
				}
				else
				{
					ed_text_main.setTypeface(font13);
				}
				s_typeface = font13;
			}
		});
		
		// Font button 14, with font14.
		btn_14.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(int_blod == 1 && int_italic == 1)
				{
					ed_text_main.setTypeface(font14,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1)
				{
					ed_text_main.setTypeface(font14, Typeface.BOLD);
				}
				else if(int_italic == 1)
				{
					ed_text_main.setTypeface(font14,Typeface.ITALIC);
				}
				else
				{
					ed_text_main.setTypeface(font14);
				}
				s_typeface = font14;
			}
		});
		
		// Font button 15, with font15.
		btn_15.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(int_blod == 1 && int_italic == 1)
				{
					ed_text_main.setTypeface(font15,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1)
				{
					ed_text_main.setTypeface(font15, Typeface.BOLD);
				}
				else if(int_italic == 1)
				{
					ed_text_main.setTypeface(font15,Typeface.ITALIC);
				}
				else
				{
					ed_text_main.setTypeface(font15);
				}
				s_typeface = font15;
			}
		});
		
		// Font button 16, the last, with font16.
		btn_16.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(int_blod == 1 && int_italic == 1)
				{
					ed_text_main.setTypeface(font16,Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1)
				{
					ed_text_main.setTypeface(font16, Typeface.BOLD);
				}
				else if(int_italic == 1)
				{
					ed_text_main.setTypeface(font16,Typeface.ITALIC);
				}
				else
				{
					ed_text_main.setTypeface(font16);
				}
				s_typeface = font16;
			}
		});
		
		btn_done.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// The dialog closes before rendering.
				builder.dismiss();
				// The confirmed text is kept so the next opening starts from it.
				text = ed_text_main.getText().toString();
				// The text is drawn onto a screen-sized bitmap and wrapped as a drawable for the
				// overlay.
				selected_d = new BitmapDrawable(get_bitmap(text));
				img_control_text.setImageDrawable(selected_d);
				// The overlay allows up to 8x zoom, double the photo slots.
				img_control_text.setMaxZoom(8f);
			}
		});
		
		btn_cancle.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// Cancel only closes the dialog; style changes made while it was open stay in the
				// fields, and the overlay keeps its previous image.
				builder.dismiss();
			}
		});
	}
	
	/**
	 * Draws text with the current font, style, underline and colour, centred at size 100, onto a
	 * transparent ARGB_8888 bitmap as large as the screen. StaticLayout wraps lines at the bitmap
	 * width and the layout is offset by (6, 40). Example: on a 1080 x 1920 screen the bitmap takes
	 * 1080 * 1920 * 4 = 8,294,400 bytes.
	 */
	public Bitmap get_bitmap(String text)
	{
		Bitmap b = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawBitmap(b, 0, 0, null);
        
        TextPaint textPaint =  new TextPaint();
        // A colour of 0, fully transparent black, is replaced by opaque black so the text shows.
        if(this.int_color != 0)
        {
            textPaint.setColor(int_color);
        }
        else
        {
            textPaint.setColor(Color.BLACK);
        }
        // A picked font is restyled with Typeface.create; without one, the default family is used.
        if(s_typeface != null)
		{
			if(int_blod == 1 && int_italic == 1)
			{
				textPaint.setTypeface(Typeface.create(s_typeface, Typeface.BOLD_ITALIC));
				// The -0.25 skew slants the glyphs whether or not the font has an italic variant.
				textPaint.setTextSkewX(-0.25f);
			}
			else if(int_blod == 1)
			{
				textPaint.setTypeface(Typeface.create(s_typeface, Typeface.BOLD));
				// Fake bold thickens the strokes on top of the bold face.
				textPaint.setFakeBoldText(true);
			}
			else if(int_italic == 1)
			{
				textPaint.setTypeface(Typeface.create(s_typeface, Typeface.ITALIC));
				textPaint.setTextSkewX(-0.25f);
			}
			else
			{
				textPaint.setTypeface(Typeface.create(s_typeface, Typeface.NORMAL));
			}
		}
		else
		{
			if(int_blod == 1 && int_italic == 1)
			{
				textPaint.setTypeface(Typeface.create("", Typeface.BOLD_ITALIC));
				textPaint.setTextSkewX(-0.25f);
			}
			else if(int_blod == 1)
			{
				textPaint.setTypeface(Typeface.create("", Typeface.BOLD));
				textPaint.setFakeBoldText(true);
			}
			else if(int_italic == 1)
			{
				textPaint.setTypeface(Typeface.create("", Typeface.ITALIC));
				textPaint.setTextSkewX(-0.25f);
			}
			else
			{
				textPaint.setTypeface(Typeface.create("", Typeface.NORMAL));
			}
		}
		if(int_underline == 1)
		{
			textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		}
		else
		{
			// setFlags(0) clears all paint flags, which is why anti-aliasing is switched on after
			// this branch.
			textPaint.setFlags(0);
		}
        textPaint.setAntiAlias(true);
        // The size is in pixels at this paint, independent of the preview's text size.
        textPaint.setTextSize(100);
        
        // The width equals the bitmap width, so long lines wrap at screen width; multiplier 1 and
        // extra 0 keep normal line spacing.
        StaticLayout sl = new StaticLayout(text, textPaint, b.getWidth(), Alignment.ALIGN_CENTER, 1f, 0, false);
        
        // Shifts the text 6 px right and 40 px down from the top-left corner.
        c.translate(6, 40);
        sl.draw(c);
        return b;
	}
	
	/**
	 * Opens a colour picker that starts at blue; OK stores the colour for get_bitmap and colours
	 * the preview, cancel changes nothing.
	 */
	public void colorpicker(final EditText ed)
	{
		AmbilWarnaDialog dialog = new  AmbilWarnaDialog(this,Color.BLUE, new OnAmbilWarnaListener() 
		{  
			// Executes, when user click Cancel button  
		
			@Override public void onCancel(AmbilWarnaDialog dialog)
			{        
			}  
		
			@Override public void onOk(AmbilWarnaDialog dialog, int color) 
			{  
				// int_color is shared, so the next rendered text uses this colour as well.
				int_color = color;
				ed.setTextColor(int_color);
			}  
		}); 
		dialog.show();
	}
	
	/**
	 * Back in a mode commits it exactly like yes, not cancel; with no mode active it closes the
	 * editor. Example: after placing stickers in emoticons mode, back keeps them and returns to
	 * the frame strip.
	 */
	@Override
	public void onBackPressed()
	{
		// The mode is cleared here as well as inside the show methods.
		if(str_btn_type.equalsIgnoreCase("text"))
		{
			str_btn_type = "";
			btn_show();
		}
		else if(str_btn_type.equalsIgnoreCase("emoticons"))
		{
			str_btn_type = "";
			btn_show_emoticons();
		}
		else if(str_btn_type.equalsIgnoreCase("effect"))
		{
			str_btn_type = "";
			btn_show_effects();
		}
		else if(str_btn_type.equalsIgnoreCase("camera"))
		{
			str_btn_type = "";
			btn_show_camera();
		}
		else
		{
			// Reached only when no mode is active.
			finish();
		}
	}

}
