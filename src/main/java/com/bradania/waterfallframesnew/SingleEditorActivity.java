/*
 * Runs a single-photo editor screen: the user loads a photo from the camera or gallery, picks a
 * frame from a thumbnail strip, drags sticker overlays, adds styled text and applies effects, then
 * saves or shares a snapshot. Loading, effects and snapshots run in AsyncTasks that share the
 * progress dialog and the bm_bitmap, contentUri and int_go_back fields. The chosen frame is kept
 * in the static Utility.int_single_num, so setFrame can reapply it on every resume. str_btn_type
 * records the open mode (text, emoticons, effect), and the yes, cancel and back handlers use it to
 * pick which toolbar state to restore.
 */
package com.bradania.waterfallframesnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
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
import android.text.Layout;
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
import android.widget.Toast;

import com.bradania.waterfallframesnew.gallery.SingleAdapter;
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
 * One onClick method serves the toolbar, the effect buttons and the emoticon thumbnails; it
 * compares the clicked view with the stored button fields. The draggable overlays use their own
 * touch listeners, set up in emoticons().
 */
public class SingleEditorActivity extends Activity implements OnClickListener{

	/**
	 * Folder name under the public Pictures directory, used for camera capture targets and for
	 * saved snapshots, and also as the log tag for folder-creation failures.
	 */
	private static final String IMAGE_DIRECTORY_NAME = "PhotoFrames";
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult; they
	 * only need to differ from each other.
	 */
	private static final int PICK_FROM_CAMERA = 100;
	private static final int ACTION_REQUEST_GALLERY = 99;
	/**
	 * The only type that getOutputMediaFile accepts; any other value makes it return null.
	 */
	private static final int MEDIA_TYPE_IMAGE = 1;
	
	private String APP_NAME = "com.bradania.waterfallframesnew";
	/**
	 * Lock flag: 0 lets the guarded toolbar buttons and the back key respond, and 1 blocks them.
	 * The effects, saves and shares tasks set it in onPreExecute. The effects task clears it in
	 * onPostExecute, while save and share leave the clearing to an unlock task that runs after a
	 * delay. Effect buttons, emoticon thumbnails, yes and cancel do not check it.
	 */
	private int int_go_back;
	private LinearLayout ll_frames;
	private ScrollView frame_sv;
	private LinearLayout image_row;
	private TouchImageView photo_img_one;
	private Uri mImageCaptureUri;
	private Button btn_camera,btn_emoticons,btn_text,btn_effect,btn_save,btn_frame,btn_share,btn_rate,btn_more,btn_yes,btn_cancel,btn_imgDel;
	private Dialog progress_dialog;
	/**
	 * The loaded photo after resizing, and the input of every effect. Effects only change what
	 * photo_img_one shows and never replace this field, so they do not stack: each one starts from
	 * the loaded photo again, and cancelling effect mode puts this bitmap back on screen.
	 */
	private Bitmap bm_bitmap;
	/**
	 * Output slot that the effects task fills on its background thread; onPostExecute of that task
	 * resets it to null.
	 */
	private Bitmap bm_bitmap_from = null;
	// *** adview
	private AdView adView;
	/**
	 * Full-screen ad that load_ads shows when a mode button is pressed; its listener loads a new
	 * one after each close.
	 */
	private InterstitialAd interstitial;
	
	private LinearLayout ll_effects;
	private Button btn_ef_1,btn_ef_2,btn_ef_3,btn_ef_4,btn_ef_5,btn_ef_6,btn_ef_7,btn_ef_8,btn_ef_9;
	private Button btn_ef_10,btn_ef_11,btn_ef_12,btn_ef_13,btn_ef_14,btn_ef_15,btn_ef_16,btn_ef_17,btn_ef_18;
	private Button btn_ef_19,btn_ef_20,btn_ef_21;
	
	/**
	 * Only getCount is used here, as the number of frame thumbnails built in frame_images.
	 */
	private SingleAdapter single_adapter;
	
	/**
	 * Visibility flags for overlays 1 to 20, where 1 means shown and 0 means hidden.
	 * images_visibility toggles them. A drag sets the flag to 1, or to 0 when the overlay is
	 * dropped into the delete zone.
	 */
	private int int_image1 = 0;
	private int int_image2 = 0;
	private int int_image3 = 0;
	private int int_image4 = 0;
	private int int_image5 = 0;
	private int int_image6 = 0;
	private int int_image7 = 0;
	private int int_image8 = 0;
	private int int_image9 = 0;
	private int int_image10 = 0;
	private int int_image11 = 0;
	private int int_image12 = 0;
	private int int_image13 = 0;
	private int int_image14 = 0;
	private int int_image15 = 0;
	private int int_image16 = 0;
	private int int_image17 = 0;
	private int int_image18 = 0;
	private int int_image19 = 0;
	private int int_image20 = 0;
	
	/**
	 * width and height come from the display metrics and size the text bitmap in get_bitmap;
	 * screenheight comes from Display.getHeight and is used to centre a tapped frame thumbnail in
	 * its scroll view.
	 */
	private int height = 0;
	private int width = 0;
	private int screenheight;

	/**
	 * Last text confirmed in the text dialog. It stays null until the first confirm, and that
	 * decides whether the dialog restores the earlier style or opens with the default typeface.
	 */
	private String text;
	private RelativeLayout  control_layout,frame_photo;
	private LinearLayout ll_delete,ll_emoticons;
	private ImageView img0,img1,img2,img3,img4,img5,img6,img7,img8,img9,img10,img11,img12,img13,img14,img15,img16,img17,img18,img19,img20;
	private ImageView img_control_1,img_control_2,img_control_3,img_control_4,img_control_5,img_control_6,img_control_7,img_control_8,img_control_9,img_control_10;
	private ImageView img_control_11,img_control_12,img_control_13,img_control_14,img_control_15,img_control_16,img_control_17,img_control_18,img_control_19,img_control_20;
	/**
	 * str_btn_type holds "text", "emoticons", "effect" or "" and is read by yes, cancel and back.
	 * str_image_type is "1" after a gallery pick and "2" after a camera capture, and it chooses
	 * the decode path in DownloadAsync.
	 */
	private String str_btn_type = "",str_image_type ="";
	private Drawable selected_d;
	/**
	 * File Uri of the last snapshot written by saveBitmap. It is null before the first save and
	 * after a failed write, and the shares task sends it.
	 */
	private Uri contentUri;
	private Toast t = null;
	/**
	 * Text style flags (0 or 1) and colour. They stay set across dialog openings, and the dialog
	 * toggles change them at once, so a style change stays even if the dialog is then cancelled.
	 */
	private int int_blod = 0;
	private int int_italic = 0;
	private int int_underline = 0;
	private int int_color = Color.BLACK;
	private TouchImageView img_control_text;
	/**
	 * Font last chosen in the text dialog; null until the user picks one, and then used by the
	 * style toggles and by get_bitmap.
	 */
	private Typeface s_typeface = null;

	/**
	 * Builds the screen in a fixed order: init, effects and emoticons look up the views, frames()
	 * then uses the lists those steps found, ads load next, and the shared progress dialog is
	 * created last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clears the lock before any setup so every toolbar handler starts out active.
		int_go_back = 0;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editorlayout);
		// All setup runs in one try with an empty catch. If any step throws, the remaining steps
		// are skipped without notice. For example, a failure inside emoticons() leaves the frame
		// strip, the ads and progress_dialog unset.
		try {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			Display d = getWindowManager().getDefaultDisplay();
			screenheight = d.getHeight();
			height = dm.heightPixels;
			width = dm.widthPixels;
			// init must run before effects, emoticons and frames, and effects and emoticons must
			// run before frames, because frames() changes the visibility of ll_effects and
			// ll_emoticons.
			init();
			effects();
			emoticons();
			frames();


			// **************** adview ads
			adZ();
			//******************** progress dialog
			progress_dialog = new Dialog(this);
			progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progress_dialog.setContentView(R.layout.progress_dialog);
			// The dialog is built once here and reused by the load, effect, save and share tasks,
			// which show and hide it without creating a new one.
			progress_dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
		} catch (Exception e) {
			
		}
	}
	
	// ******************************************** Ad
	private void adZ(){
		//******************************************** Adview
		// Look up the AdView as a resource and load a request.
		adView = (AdView)this.findViewById(R.id.adView);
		// Requests the banner ad in the layout's AdView as soon as the screen is built.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		//********************************************  Interstitial Ad
		interstitial = new InterstitialAd(this);
		// The interstitial ad unit id is read from a string resource.
		interstitial.setAdUnitId(getResources().getString(R.string.ad_unit_full_id));
		
		// Loads the first interstitial now. The close listener then loads the next one, so
		// load_ads usually finds one ready after the first close.
		requestNewInterstitial();
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		
		
		// Starts the Heyzap SDK with automatic fetching turned off, so the following VideoAd.fetch
		// call is what requests a video ad.
		HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", this, HeyzapAds.DISABLE_AUTOMATIC_FETCH);
		VideoAd.fetch();
	}
	
	/**
	 * Looks up the photo, text and frame views and registers this activity as click listener on
	 * every toolbar button.
	 */
	private void init(){
		/****** scrolling values *****/
		single_adapter = new SingleAdapter(this);
		/****************/

		ll_frames = (LinearLayout)findViewById(R.id.frame_layout); 
		// Scroll view around the frame thumbnail strip; a thumbnail click scrolls it so the tapped
		// row sits near the middle.
		frame_sv = (ScrollView)findViewById(R.id.scv_frame);
		frame_photo = (RelativeLayout)findViewById(R.id.photo_frame);
		// The text overlay starts disabled; only btn_hide enables it, when text mode opens.
		img_control_text = (TouchImageView) findViewById(R.id.image_text);
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		// The photo view starts disabled with FIT_XY. DownloadAsync switches it to MATRIX and
		// enables it once a photo has decoded, so pan and zoom only work on a loaded photo.
		photo_img_one = (TouchImageView) findViewById(R.id.image_photo);
		photo_img_one.setScaleType(ScaleType.FIT_XY);
		photo_img_one.setClickable(false);
		photo_img_one.setEnabled(false);
		// bm_bitmap is still null here, so the photo view starts empty.
		photo_img_one.setImageBitmap(bm_bitmap);

		btn_camera = (Button)findViewById(R.id.btn_camera);
		btn_camera.setOnClickListener(this);
		btn_save = (Button)findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		btn_text = (Button)findViewById(R.id.btn_text);
		btn_text.setOnClickListener(this);
		btn_effect = (Button)findViewById(R.id.btn_effects);
		btn_effect.setOnClickListener(this);
		btn_frame = (Button)findViewById(R.id.btn_frame);
		btn_frame.setOnClickListener(this);
		btn_yes = (Button)findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(this);
		btn_cancel = (Button)findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		btn_share = (Button)findViewById(R.id.btn_share);
		btn_share.setOnClickListener(this);
		btn_emoticons = (Button)findViewById(R.id.btn_emoticons);
		btn_emoticons.setOnClickListener(this);

		btn_imgDel = (Button)findViewById(R.id.btn_ImageDel);
		btn_imgDel.setOnClickListener(this);
		
		btn_rate = (Button)findViewById(R.id.btn_rate);
		btn_rate.setOnClickListener(this);
		btn_more = (Button)findViewById(R.id.btn_more);
		btn_more.setOnClickListener(this);
	}
	
	private void effects(){
		// Registers the 21 effect buttons. onClick turns btn_ef_N into the string "N" for the
		// effects task.
		ll_effects = (LinearLayout)findViewById(R.id.effects_list);
		btn_ef_1 = (Button)findViewById(R.id.effect_1);
		btn_ef_1.setOnClickListener(this);
		btn_ef_2 = (Button)findViewById(R.id.effect_2);
		btn_ef_2.setOnClickListener(this);
		btn_ef_3 = (Button)findViewById(R.id.effect_3);
		btn_ef_3.setOnClickListener(this);
		btn_ef_4 = (Button)findViewById(R.id.effect_4);
		btn_ef_4.setOnClickListener(this);
		btn_ef_5 = (Button)findViewById(R.id.effect_5);
		btn_ef_5.setOnClickListener(this);
		btn_ef_6 = (Button)findViewById(R.id.effect_6);
		btn_ef_6.setOnClickListener(this);
		btn_ef_7 = (Button)findViewById(R.id.effect_7);
		btn_ef_7.setOnClickListener(this);
		btn_ef_8 = (Button)findViewById(R.id.effect_8);
		btn_ef_8.setOnClickListener(this);
		btn_ef_9 = (Button)findViewById(R.id.effect_9);
		btn_ef_9.setOnClickListener(this);
		btn_ef_10 = (Button)findViewById(R.id.effect_10);
		btn_ef_10.setOnClickListener(this);
		btn_ef_11 = (Button)findViewById(R.id.effect_11);
		btn_ef_11.setOnClickListener(this);
		btn_ef_12 = (Button)findViewById(R.id.effect_12);
		btn_ef_12.setOnClickListener(this);
		btn_ef_13 = (Button)findViewById(R.id.effect_13);
		btn_ef_13.setOnClickListener(this);
		btn_ef_14 = (Button)findViewById(R.id.effect_14);
		btn_ef_14.setOnClickListener(this);
		btn_ef_15 = (Button)findViewById(R.id.effect_15);
		btn_ef_15.setOnClickListener(this);
		btn_ef_16 = (Button)findViewById(R.id.effect_16);
		btn_ef_16.setOnClickListener(this);
		btn_ef_17 = (Button)findViewById(R.id.effect_17);
		btn_ef_17.setOnClickListener(this);
		btn_ef_18 = (Button)findViewById(R.id.effect_18);
		btn_ef_18.setOnClickListener(this);
		btn_ef_19 = (Button)findViewById(R.id.effect_19);
		btn_ef_19.setOnClickListener(this);
		btn_ef_20 = (Button)findViewById(R.id.effect_20);
		btn_ef_20.setOnClickListener(this);
		btn_ef_21 = (Button)findViewById(R.id.effect_21);
		btn_ef_21.setOnClickListener(this);
	}
	
	/**
	 * Reapplies the shared frame index each time the screen comes to the front, so the frame and
	 * photo offset match Utility.int_single_num even if it was changed while this screen was away.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setFrame();
	}
	
	private void setFrame(){
		// The Handler is created on the calling UI thread. The worker thread below only posts to
		// it, so every view change in the posted Runnable runs on the UI thread.
		final Handler handler = new Handler();
		Runnable r=new Runnable() {
			public void run() {
				try {
					handler.post(new Runnable() {
						public void run() {
							// Maps the 0-based shared index to the 1-based frame drawables: 0
							// gives fs_1 and 29 gives fs_30. An index outside 0 to 29 keeps the
							// current background, and frameSetting leaves the photo offset alone
							// for it. Example: 12 selects fs_13, and frameSetting(12) shifts the
							// photo +250 px.
							if(Utility.int_single_num == 0){
								frame_photo.setBackgroundResource(R.drawable.fs_1);
							}
							else if(Utility.int_single_num == 1){
								frame_photo.setBackgroundResource(R.drawable.fs_2);
							}
							else if(Utility.int_single_num == 2){
								frame_photo.setBackgroundResource(R.drawable.fs_3);
							}
							else if(Utility.int_single_num == 3){
								frame_photo.setBackgroundResource(R.drawable.fs_4);
							}												
							else if(Utility.int_single_num == 4){
								frame_photo.setBackgroundResource(R.drawable.fs_5);
							}
							else if(Utility.int_single_num == 5){
								frame_photo.setBackgroundResource(R.drawable.fs_6);
							}
							else if(Utility.int_single_num == 6){
								frame_photo.setBackgroundResource(R.drawable.fs_7);
							}
							else if(Utility.int_single_num == 7){
								frame_photo.setBackgroundResource(R.drawable.fs_8);
							}
							else if(Utility.int_single_num == 8){
								frame_photo.setBackgroundResource(R.drawable.fs_9);
							}
							else if(Utility.int_single_num == 9){
								frame_photo.setBackgroundResource(R.drawable.fs_10);
							}
							else if(Utility.int_single_num == 10){
								frame_photo.setBackgroundResource(R.drawable.fs_11);
							}
							else if(Utility.int_single_num == 11){
								frame_photo.setBackgroundResource(R.drawable.fs_12);
							}
							else if(Utility.int_single_num == 12){
								frame_photo.setBackgroundResource(R.drawable.fs_13);
							}
							else if(Utility.int_single_num == 13){
								frame_photo.setBackgroundResource(R.drawable.fs_14);
							}
							else if(Utility.int_single_num == 14){
								frame_photo.setBackgroundResource(R.drawable.fs_15);
							}
							else if(Utility.int_single_num == 15){
								frame_photo.setBackgroundResource(R.drawable.fs_16);
							}
							else if(Utility.int_single_num == 16){
								frame_photo.setBackgroundResource(R.drawable.fs_17);
							}
							else if(Utility.int_single_num == 17){
								frame_photo.setBackgroundResource(R.drawable.fs_18);
							}
							else if(Utility.int_single_num == 18){
								frame_photo.setBackgroundResource(R.drawable.fs_19);
							}
							else if(Utility.int_single_num == 19){
								frame_photo.setBackgroundResource(R.drawable.fs_20);
							}
							else if(Utility.int_single_num == 20){
								frame_photo.setBackgroundResource(R.drawable.fs_21);
							}
							else if(Utility.int_single_num == 21){
								frame_photo.setBackgroundResource(R.drawable.fs_22);
							}
							else if(Utility.int_single_num == 22){
								frame_photo.setBackgroundResource(R.drawable.fs_23);
							}
							else if(Utility.int_single_num == 23){
								frame_photo.setBackgroundResource(R.drawable.fs_24);
							}
							else if(Utility.int_single_num == 24){
								frame_photo.setBackgroundResource(R.drawable.fs_25);
							}
							else if(Utility.int_single_num == 25){
								frame_photo.setBackgroundResource(R.drawable.fs_26);
							}
							else if(Utility.int_single_num == 26){
								frame_photo.setBackgroundResource(R.drawable.fs_27);
							}
							else if(Utility.int_single_num == 27){
								frame_photo.setBackgroundResource(R.drawable.fs_28);
							}
							else if(Utility.int_single_num == 28){
								frame_photo.setBackgroundResource(R.drawable.fs_29);
							}
							else if(Utility.int_single_num == 29){
								frame_photo.setBackgroundResource(R.drawable.fs_30);
							}
							// Moves the photo to the offset that goes with the frame just applied.
							frameSetting(Utility.int_single_num);
						}
					});	
				} catch (Exception e) {
					// A failure while posting is only logged, so the frame stays as it was.
					e.printStackTrace();
				}
			}

		};
		// The thread does no view work itself; it only posts the Runnable to the UI handler.
		Thread T =new  Thread(r);
		T.start();
	}

	private void emoticons(){
		// control_list holds the 20 emoticon thumbnails, ll_menu_frame is the overlay layer, and
		// ll_delete is the drop strip. img0 is the icon inside that strip and gets no click
		// listener.
		ll_emoticons = (LinearLayout)findViewById(R.id.control_list);
		control_layout = (RelativeLayout)findViewById(R.id.ll_menu_frame);
		ll_delete = (LinearLayout)findViewById(R.id.ll_delete);
		img0 = (ImageView)findViewById(R.id.control_0);
		img1 = (ImageView)findViewById(R.id.control_1);
		img1.setOnClickListener(this);
		img2 = (ImageView)findViewById(R.id.control_2);
		img2.setOnClickListener(this);
		img3 = (ImageView)findViewById(R.id.control_3);
		img3.setOnClickListener(this);
		img4 = (ImageView)findViewById(R.id.control_4);
		img4.setOnClickListener(this);
		img5 = (ImageView)findViewById(R.id.control_5);
		img5.setOnClickListener(this);
		img6 = (ImageView)findViewById(R.id.control_6);
		img6.setOnClickListener(this);
		img7 = (ImageView)findViewById(R.id.control_7);
		img7.setOnClickListener(this);
		img8 = (ImageView)findViewById(R.id.control_8);
		img8.setOnClickListener(this);
		img9 = (ImageView)findViewById(R.id.control_9);
		img9.setOnClickListener(this);
		img10 = (ImageView)findViewById(R.id.control_10);
		img10.setOnClickListener(this);
		img11 = (ImageView)findViewById(R.id.control_11);
		img11.setOnClickListener(this);
		img12 = (ImageView)findViewById(R.id.control_12);
		img12.setOnClickListener(this);
		img13 = (ImageView)findViewById(R.id.control_13);
		img13.setOnClickListener(this);
		img14 = (ImageView)findViewById(R.id.control_14);
		img14.setOnClickListener(this);
		img15 = (ImageView)findViewById(R.id.control_15);
		img15.setOnClickListener(this);
		img16 = (ImageView)findViewById(R.id.control_16);
		img16.setOnClickListener(this);
		img17 = (ImageView)findViewById(R.id.control_17);
		img17.setOnClickListener(this);
		img18 = (ImageView)findViewById(R.id.control_18);
		img18.setOnClickListener(this);
		img19 = (ImageView)findViewById(R.id.control_19);
		img19.setOnClickListener(this);
		img20 = (ImageView)findViewById(R.id.control_20);
		img20.setOnClickListener(this);

		// Each of the 20 overlays gets its own listener object, so each one keeps its own
		// touch-down point and start position.
		img_control_1 = (ImageView)findViewById(R.id.img_control_1);
		img_control_1.setOnTouchListener(new OnTouchListener() {

			// These two points last across the events of one gesture: ACTION_DOWN sets them and
			// each ACTION_MOVE reads them.
			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The raw action is compared with the constants, with no pointer-index masking.
				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					// Shows the delete strip as soon as dragging starts; ACTION_UP hides it again.
					call_delete_background();
					// The offset is the finger position minus the touch-down point, both relative
					// to the view. Example: StartPT (100, 300), DownPT (20, 20) and a move at (35,
					// 10) give mv (15, -10), so the overlay goes to (115, 290).
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_1.setX((int) (StartPT.x + mv.x));
					img_control_1.setY((int) (StartPT.y + mv.y));
					// The view has just moved with the finger, so the finger's view-relative
					// position comes back toward DownPT. Each move's delta is therefore only the
					// step since the last move, and StartPT must follow the view so the steps add
					// up.
					StartPT = new PointF(img_control_1.getX(),img_control_1.getY());
					// Dropping the overlay above y = 40 px in its parent counts as delete: the
					// strip is highlighted, the flag goes to 0, the overlay hides and goes back to
					// (100, 100), so the next time it is shown it starts there.
					if(img_control_1.getY() < 40){
						delete_background_selected();
						int_image1 = 0;
						img_control_1.setVisibility(View.GONE);
						img_control_1.setX(100);
						img_control_1.setY(100);
					}
					else{
						// Outside the delete zone the strip keeps its normal look, and the overlay
						// stays visible with flag 1.
						delete_background();
						int_image1 = 1;
						img_control_1.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					// Stores the touch-down point and the overlay's current position so the
					// ACTION_MOVE cases can measure the drag from here.
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_1.getX(),img_control_1.getY());
					break;
				case MotionEvent.ACTION_UP:
					// Releasing hides the delete strip; the overlay stays wherever it was let go.
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				// Returning true takes every event, so this listener goes on receiving the MOVE
				// and UP events of the gesture that follows DOWN.
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, bound to img_control_2 and its flag
		// int_image2.
		img_control_2 = (ImageView)findViewById(R.id.img_control_2);
		img_control_2.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_2.setX((int) (StartPT.x + mv.x));
					img_control_2.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_2.getX(),img_control_2.getY());
					if(img_control_2.getY() < 40){
						delete_background_selected();
						int_image2 = 0;
						img_control_2.setVisibility(View.GONE);
						img_control_2.setX(100);
						img_control_2.setY(100);
					}
					else{
						delete_background();
						int_image2 = 1;
						img_control_2.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_2.getX(),img_control_2.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_3 with flag int_image3.
		img_control_3 = (ImageView)findViewById(R.id.img_control_3);
		img_control_3.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_3.setX((int) (StartPT.x + mv.x));
					img_control_3.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_3.getX(),img_control_3.getY());
					if(img_control_3.getY() < 40){
						delete_background_selected();
						int_image3 = 0;
						img_control_3.setVisibility(View.GONE);
						img_control_3.setX(100);
						img_control_3.setY(100);
					}
					else{
						delete_background();
						int_image3 = 1;
						img_control_3.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_3.getX(),img_control_3.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_4 with flag int_image4.
		img_control_4 = (ImageView)findViewById(R.id.img_control_4);
		img_control_4.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_4.setX((int) (StartPT.x + mv.x));
					img_control_4.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_4.getX(),img_control_4.getY());
					if(img_control_4.getY() < 40){
						delete_background_selected();
						int_image4 = 0;
						img_control_4.setVisibility(View.GONE);
						img_control_4.setX(100);
						img_control_4.setY(100);
					}
					else{
						delete_background();
						int_image4 = 1;
						img_control_4.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_4.getX(),img_control_4.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_5 with flag int_image5.
		img_control_5 = (ImageView)findViewById(R.id.img_control_5);
		img_control_5.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_5.setX((int) (StartPT.x + mv.x));
					img_control_5.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_5.getX(),img_control_5.getY());
					if(img_control_5.getY() < 40){
						delete_background_selected();
						int_image5 = 0;
						img_control_5.setVisibility(View.GONE);
						img_control_5.setX(100);
						img_control_5.setY(100);
					}
					else{
						delete_background();
						int_image5 = 1;
						img_control_5.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_5.getX(),img_control_5.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_6 with flag int_image6.
		img_control_6 = (ImageView)findViewById(R.id.img_control_6);
		img_control_6.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_6.setX((int) (StartPT.x + mv.x));
					img_control_6.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_6.getX(),img_control_6.getY());
					if(img_control_6.getY() < 40){
						delete_background_selected();
						int_image6 = 0;
						img_control_6.setVisibility(View.GONE);
						img_control_6.setX(100);
						img_control_6.setY(100);
					}
					else{
						delete_background();
						int_image6 = 1;
						img_control_6.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_6.getX(),img_control_6.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_7 with flag int_image7.
		img_control_7 = (ImageView)findViewById(R.id.img_control_7);
		img_control_7.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_7.setX((int) (StartPT.x + mv.x));
					img_control_7.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_7.getX(),img_control_7.getY());
					if(img_control_7.getY() < 40){
						delete_background_selected();
						int_image7 = 0;
						img_control_7.setVisibility(View.GONE);
						img_control_7.setX(100);
						img_control_7.setY(100);
					}
					else{
						delete_background();
						int_image7 = 1;
						img_control_7.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_7.getX(),img_control_7.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_8 with flag int_image8.
		img_control_8 = (ImageView)findViewById(R.id.img_control_8);
		img_control_8.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_8.setX((int) (StartPT.x + mv.x));
					img_control_8.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_8.getX(),img_control_8.getY());
					if(img_control_8.getY() < 40){
						delete_background_selected();
						int_image8 = 0;
						img_control_8.setVisibility(View.GONE);
						img_control_8.setX(100);
						img_control_8.setY(100);
					}
					else{
						delete_background();
						int_image8 = 1;
						img_control_8.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_8.getX(),img_control_8.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_9 with flag int_image9.
		img_control_9 = (ImageView)findViewById(R.id.img_control_9);
		img_control_9.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_9.setX((int) (StartPT.x + mv.x));
					img_control_9.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_9.getX(),img_control_9.getY());
					if(img_control_9.getY() < 40){
						delete_background_selected();
						int_image9 = 0;
						img_control_9.setVisibility(View.GONE);
						img_control_9.setX(100);
						img_control_9.setY(100);
					}
					else{
						delete_background();
						int_image9 = 1;
						img_control_9.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_9.getX(),img_control_9.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_10 with flag int_image10.
		img_control_10 = (ImageView)findViewById(R.id.img_control_10);
		img_control_10.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_10.setX((int) (StartPT.x + mv.x));
					img_control_10.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_10.getX(),img_control_10.getY());
					if(img_control_10.getY() < 40){
						delete_background_selected();
						int_image10 = 0;
						img_control_10.setVisibility(View.GONE);
						img_control_10.setX(100);
						img_control_10.setY(100);
					}
					else{
						delete_background();
						int_image10 = 1;
						img_control_10.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_10.getX(),img_control_10.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});

		// Same drag-and-delete listener as overlay 1, for img_control_11 with flag int_image11.
		img_control_11 = (ImageView)findViewById(R.id.img_control_11);
		img_control_11.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_11.setX((int) (StartPT.x + mv.x));
					img_control_11.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_11.getX(),img_control_11.getY());
					if(img_control_11.getY() < 40){
						delete_background_selected();
						int_image11 = 0;
						img_control_11.setVisibility(View.GONE);
						img_control_11.setX(100);
						img_control_11.setY(100);
					}
					else{
						delete_background();
						int_image11 = 1;
						img_control_11.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_11.getX(),img_control_11.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_12 with flag int_image12.
		img_control_12 = (ImageView)findViewById(R.id.img_control_12);
		img_control_12.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_12.setX((int) (StartPT.x + mv.x));
					img_control_12.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_12.getX(),img_control_12.getY());
					if(img_control_12.getY() < 40){
						delete_background_selected();
						int_image12 = 0;
						img_control_12.setVisibility(View.GONE);
						img_control_12.setX(100);
						img_control_12.setY(100);
					}
					else{
						delete_background();
						int_image12 = 1;
						img_control_12.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_12.getX(),img_control_12.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_13 with flag int_image13.
		img_control_13 = (ImageView)findViewById(R.id.img_control_13);
		img_control_13.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_13.setX((int) (StartPT.x + mv.x));
					img_control_13.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_13.getX(),img_control_13.getY());
					if(img_control_13.getY() < 40){
						delete_background_selected();
						int_image13 = 0;
						img_control_13.setVisibility(View.GONE);
						img_control_13.setX(100);
						img_control_13.setY(100);
					}
					else{
						delete_background();
						int_image13 = 1;
						img_control_13.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_13.getX(),img_control_13.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_14 with flag int_image14.
		img_control_14 = (ImageView)findViewById(R.id.img_control_14);
		img_control_14.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_14.setX((int) (StartPT.x + mv.x));
					img_control_14.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_14.getX(),img_control_14.getY());
					if(img_control_14.getY() < 40){
						delete_background_selected();
						int_image14 = 0;
						img_control_14.setVisibility(View.GONE);
						img_control_14.setX(100);
						img_control_14.setY(100);
					}
					else{
						delete_background();
						int_image14 = 1;
						img_control_14.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_14.getX(),img_control_14.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_15 with flag int_image15.
		img_control_15 = (ImageView)findViewById(R.id.img_control_15);
		img_control_15.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_15.setX((int) (StartPT.x + mv.x));
					img_control_15.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_15.getX(),img_control_15.getY());
					if(img_control_15.getY() < 40){
						delete_background_selected();
						int_image15 = 0;
						img_control_15.setVisibility(View.GONE);
						img_control_15.setX(100);
						img_control_15.setY(100);
					}
					else{
						delete_background();
						int_image15 = 1;
						img_control_15.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_15.getX(),img_control_15.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_16 with flag int_image16.
		img_control_16 = (ImageView)findViewById(R.id.img_control_16);
		img_control_16.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_16.setX((int) (StartPT.x + mv.x));
					img_control_16.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_16.getX(),img_control_16.getY());
					if(img_control_16.getY() < 40){
						delete_background_selected();
						int_image16 = 0;
						img_control_16.setVisibility(View.GONE);
						img_control_16.setX(100);
						img_control_16.setY(100);
					}
					else{
						delete_background();
						int_image16 = 1;
						img_control_16.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_16.getX(),img_control_16.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_17 with flag int_image17.
		img_control_17 = (ImageView)findViewById(R.id.img_control_17);
		img_control_17.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_17.setX((int) (StartPT.x + mv.x));
					img_control_17.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_17.getX(),img_control_17.getY());
					if(img_control_17.getY() < 40){
						delete_background_selected();
						int_image17 = 0;
						img_control_17.setVisibility(View.GONE);
						img_control_17.setX(100);
						img_control_17.setY(100);
					}
					else{
						delete_background();
						int_image17 = 1;
						img_control_17.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_17.getX(),img_control_17.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_18 with flag int_image18.
		img_control_18 = (ImageView)findViewById(R.id.img_control_18);
		img_control_18.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_18.setX((int) (StartPT.x + mv.x));
					img_control_18.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_18.getX(),img_control_18.getY());
					if(img_control_18.getY() < 40){
						delete_background_selected();
						int_image18 = 0;
						img_control_18.setVisibility(View.GONE);
						img_control_18.setX(100);
						img_control_18.setY(100);
					}
					else{
						delete_background();
						int_image18 = 1;
						img_control_18.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_18.getX(),img_control_18.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_19 with flag int_image19.
		img_control_19 = (ImageView)findViewById(R.id.img_control_19);
		img_control_19.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_19.setX((int) (StartPT.x + mv.x));
					img_control_19.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_19.getX(),img_control_19.getY());
					if(img_control_19.getY() < 40){
						delete_background_selected();
						int_image19 = 0;
						img_control_19.setVisibility(View.GONE);
						img_control_19.setX(100);
						img_control_19.setY(100);
					}
					else{
						delete_background();
						int_image19 = 1;
						img_control_19.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_19.getX(),img_control_19.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Same drag-and-delete listener as overlay 1, for img_control_20 with flag int_image20.
		img_control_20 = (ImageView)findViewById(R.id.img_control_20);
		img_control_20.setOnTouchListener(new OnTouchListener() {

			PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
			PointF StartPT = new PointF(); // Record Start Position of 'img'

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_MOVE:

					call_delete_background();
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY()- DownPT.y);
					img_control_20.setX((int) (StartPT.x + mv.x));
					img_control_20.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_20.getX(),img_control_20.getY());
					if(img_control_20.getY() < 40){
						delete_background_selected();
						int_image20 = 0;
						img_control_20.setVisibility(View.GONE);
						img_control_20.setX(100);
						img_control_20.setY(100);
					}
					else{
						delete_background();
						int_image20 = 1;
						img_control_20.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(img_control_20.getX(),img_control_20.getY());
					break;
				case MotionEvent.ACTION_UP:
					call_images_background();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Shows a borderless dialog with two choices, camera and gallery. Each choice starts its own
	 * picker and then dismisses the dialog.
	 */
	private void pick_image(Context context){
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.camera_layout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		ImageView img_cam = (ImageView) dialog.findViewById(R.id.dialog_img_camera);
		ImageView img_gallery = (ImageView) dialog.findViewById(R.id.dialog_img_gallery);

		img_cam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera intent is started before the dialog closes. If the capture folder
				// cannot be made, a toast shows and no camera opens.
				captureImage();
				dialog.dismiss();
			}
		});

		img_gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickFromGallery();
				dialog.dismiss();
			}
		});
		// Back finishes the whole editor, not just the dialog. Every key, back included, shows a
		// "Please wait" toast and is consumed by returning true, so keys cannot close the dialog
		// any other way.
		dialog.setOnKeyListener(new  DialogInterface.OnKeyListener(){
			@Override 
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == android.view.KeyEvent.KEYCODE_BACK){ 
					finish();
					dialog.dismiss();
				}
				Toast.makeText(SingleEditorActivity.this, "Please wait",Toast.LENGTH_SHORT).show();
				return true; 
			} 
		});

		dialog.show();
	}

	/*
	 * Choosing image from gallery
	 */
	private void pickFromGallery() {
		// Marks the result as a content Uri, so DownloadAsync reads it through the content
		// resolver.
		str_image_type = "1";
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// Wraps the request in a chooser so the user picks which app supplies the image; the
		// result comes back under ACTION_REQUEST_GALLERY.
		Intent createChooser = Intent.createChooser(intent, "Choose a Picture");
		startActivityForResult(createChooser, ACTION_REQUEST_GALLERY);
	}
	private void captureImage() {
		// Marks the result as a file path, so DownloadAsync decodes the file with subsampling.
		str_image_type = "2";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The target file is named before the camera starts. It is kept in mImageCaptureUri,
		// because with EXTRA_OUTPUT the camera writes to that file and the result is read back
		// from there.
		mImageCaptureUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		if (mImageCaptureUri == null) {
			Toast.makeText(this, "Failed to create " + IMAGE_DIRECTORY_NAME + " directory", Toast.LENGTH_SHORT).show();
			return;
		}
		// Tells the camera app to write the full-size image to the prepared file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		startActivityForResult(intent, PICK_FROM_CAMERA);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera app can cause this activity to be recreated. The target URI and the decode
		// mode are saved here so onActivityResult can still find and decode the captured file.
		outState.putParcelable("file_uri", mImageCaptureUri);
		outState.putString("image_type", str_image_type);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// This restores the camera target URI and decode mode written in onSaveInstanceState.
		mImageCaptureUri = savedInstanceState.getParcelable("file_uri");
		str_image_type = savedInstanceState.getString("image_type", "");
	}

	public Uri getOutputMediaFileUri(int type) {
		File file = getOutputMediaFile(type);
		return file == null ? null : Uri.fromFile(file);
	}

	/**
	 * Returns null if the PhotoFrames folder cannot be created or the type is not
	 * MEDIA_TYPE_IMAGE. getOutputMediaFileUri then gives a null Uri.
	 */
	private static File getOutputMediaFile(int type) {
		File mediaFile = null;
		// Builds the path Pictures/PhotoFrames in public external storage and creates the folder
		// if needed; it fails only when mkdirs returns false.
		File mediaStorageDir = new File(
				Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME,"Oops! Failed create "+IMAGE_DIRECTORY_NAME+ " directory");
				return null;
			}
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
		} 
		else {
			return null;
		}
		return mediaFile;
	}

	/**
	 * Receiving activity result method will be called after closing the camera
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// A camera result is decoded from the Uri prepared before launch, which
		// onRestoreInstanceState brings back if the activity was recreated. A result other than
		// RESULT_OK is ignored and the current photo stays.
		if (requestCode == PICK_FROM_CAMERA){
			if(resultCode == RESULT_OK) {
				try {
					loadAsync(mImageCaptureUri);
				} catch (Exception e) {
				}

			}
		} 
		else if (requestCode ==  ACTION_REQUEST_GALLERY  ){
			if(resultCode == RESULT_OK) {
				try {
					// A gallery result carries the chosen image's Uri in the returned intent; any
					// exception here is swallowed and nothing changes.
					loadAsync(data.getData());
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Clears the current photo, then starts a background decode of the given Uri.
	 */
	private void loadAsync(Uri uri) {
		// The previous photo bitmap is recycled and the view and bm_bitmap cleared before the new
		// image is decoded.
		Drawable toRecycle = photo_img_one.getDrawable();
		// Checks instanceof before the cast, because the view may hold a drawable that is not a
		// bitmap, or nothing at all.
		if (toRecycle != null && toRecycle instanceof BitmapDrawable && ((BitmapDrawable) photo_img_one.getDrawable()).getBitmap() != null) {
			((BitmapDrawable) photo_img_one.getDrawable()).getBitmap().recycle();
		}
		photo_img_one.setImageDrawable(null);
		bm_bitmap = null;
		// A new task is made for each load, because an AsyncTask instance can only be executed
		// once.
		final DownloadAsync task = new DownloadAsync();
		task.execute(uri);
	}

	/**
	 * Decodes the picked image off the UI thread while the shared progress dialog is shown, then
	 * installs the resized result in the photo view. As an OnCancelListener it can also be handed
	 * to a dialog that cancels it.
	 */
	class DownloadAsync extends AsyncTask<Uri, Void, Bitmap> implements OnCancelListener {
		private Uri mUri;

		private int imageWidth;
		private int imageHeight;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress_dialog.show();
		}

		@Override
		protected Bitmap doInBackground(Uri... params) {
			// The Uri is kept in a field so onPostExecute can name it in the failure toast.
			mUri = params[0];
			
			Bitmap result = null;
			
			try {
				// Gallery images are read at full size through the content resolver.
				if(str_image_type.equalsIgnoreCase("1")){
					result = MediaStore.Images.Media.getBitmap(getContentResolver(), mUri);
				}
				else if(str_image_type.equalsIgnoreCase("2")){
					// Camera files are decoded with inSampleSize 8, so each side is one eighth: a
					// 4000×3000 capture comes out as 500×375, 1/64 of the pixels.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.outWidth = imageWidth;
					options.outHeight = imageHeight;
					options.inSampleSize = 8;
					result = BitmapFactory.decodeFile(mUri.getPath(), options);
				}
			} 
			catch (Exception e) {
				// Both exceptions and OutOfMemoryError only get logged, and result stays null,
				// which leads to the failure toast.
				e.printStackTrace();
			} 
			catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// hide, not dismiss, keeps the shared dialog for the next task.
			progress_dialog.hide();
			if (result != null) {
				try {
					// Keeps the resized bitmap from Utility.getResizedBitmap with 500 as
					// bm_bitmap, the source for effects and for cancelling them, and shows it.
					bm_bitmap = Utility.getResizedBitmap(result, 500);
					photo_img_one.setImageBitmap(bm_bitmap);
					
					// MATRIX lets TouchImageView drive pan and zoom up to 4×. Enabling the view
					// here is what makes the photo respond to touch only after a load succeeds.
					photo_img_one.setMaxZoom(4f);
					photo_img_one.setScaleType(ScaleType.MATRIX);
					photo_img_one.setClickable(true);
					photo_img_one.setEnabled(true);
				} catch (Exception e) {
					
				}
			} else {
				// Names the Uri in the message so the user can tell which pick failed.
				Toast.makeText(SingleEditorActivity.this,"Failed to load image " + mUri, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// Cancels with interruption allowed, so a cancelled dialog can stop the decode.
			cancel(true);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Finds the clicked view by reference equality with the stored fields; the first match wins
	 * and an unmatched view does nothing.
	 */
	@Override
	public void onClick(View view) {
		if(view == btn_camera){
			// The camera/gallery dialog only opens while no task holds the lock.
			if(int_go_back==0){
				pick_image(this);
			}	
		}
		else if(view == btn_emoticons){
			if(int_go_back == 0){
				// Shows an interstitial first if one is loaded, then records the mode so yes,
				// cancel and back restore the right toolbar.
				load_ads();
				str_btn_type = "emoticons";
				btn_hide_emoticons();
				show_emoticons();
			}
		}
		else if(view == btn_text){
			if(int_go_back==0){
				load_ads();
				str_btn_type = "text";
				btn_hide();
				dialog_Text();
			}
		}
		else if(view == btn_save){
			if(int_go_back==0){
				// Each save runs in a new task, which captures the screen and writes the JPEG off
				// the UI thread.
				saves ws = new saves();
				ws.execute("");
			}
		}
		else if(view == btn_effect){
			if(int_go_back == 0){
				load_ads();
				str_btn_type = "effect";
				btn_hide_effects();
				show_effects();
			}
		}
		else if(view == btn_rate){
			if(int_go_back == 0){
				// Opens the store listing for this package through the market: scheme, in a new
				// task.
				Intent browserIntent = 	new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_NAME));
				browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(browserIntent);
			}
		}
		else if(view == btn_more){
			if(int_go_back == 0){
				Intent it = new Intent(SingleEditorActivity.this,MoreApps.class);
				startActivity(it);
			}
		}
		else if(view == btn_share){
			if(int_go_back==0){
				load_ads();
				// Each share runs in a new task, which captures and saves the screen, then offers
				// the file in a share chooser.
				shares share =  new shares();
				share.execute("");
			}
		}
		else if(view == btn_imgDel){

		}
		else if(view == btn_yes){
			// Yes keeps what was done in the current mode. When str_btn_type is empty, nothing
			// happens.
			if(str_btn_type.equalsIgnoreCase("text")){
				btn_show();
			}
			else if(str_btn_type.equalsIgnoreCase("emoticons")){
				btn_show_emoticons();
			}
			else if(str_btn_type.equalsIgnoreCase("effect")){
				btn_show_effects();
			}
		}
		else if(view == btn_cancel){
			// Cancel undoes the current mode: text mode removes the rendered text, emoticon mode
			// hides the overlay layer, and effect mode restores bm_bitmap.
			if(str_btn_type.equalsIgnoreCase("text")){
				btn_cancel();
			}
			else if(str_btn_type.equalsIgnoreCase("emoticons")){
				btn_cancel_emoticons();
			}
			else if(str_btn_type.equalsIgnoreCase("effect")){
				btn_cancel_effects();
			}
		}
		else if(view == btn_ef_1){
			// Effect buttons 1 to 21 each start a new effects task with their own number as a
			// string; these branches do not check the lock.
			effects ef = new effects();
			ef.execute("1");
		}
		else if(view == btn_ef_2){
			effects ef = new effects();
			ef.execute("2");
		}
		else if(view == btn_ef_3){
			effects ef = new effects();
			ef.execute("3");
		}
		else if(view == btn_ef_4){
			effects ef = new effects();
			ef.execute("4");
		}
		else if(view == btn_ef_5){
			effects ef = new effects();
			ef.execute("5");
		}
		else if(view == btn_ef_6){
			effects ef = new effects();
			ef.execute("6");
		}
		else if(view == btn_ef_7){
			effects ef = new effects();
			ef.execute("7");
		}
		else if(view == btn_ef_8){
			effects ef = new effects();
			ef.execute("8");
		}
		else if(view == btn_ef_9){
			effects ef = new effects();
			ef.execute("9");
		}
		else if(view == btn_ef_10){
			effects ef = new effects();
			ef.execute("10");
		}
		else if(view == btn_ef_11){
			effects ef = new effects();
			ef.execute("11");
		}
		else if(view == btn_ef_12){
			effects ef = new effects();
			ef.execute("12");
		}
		else if(view == btn_ef_13){
			effects ef = new effects();
			ef.execute("13");
		}
		else if(view == btn_ef_14){
			effects ef = new effects();
			ef.execute("14");
		}
		else if(view == btn_ef_15){
			effects ef = new effects();
			ef.execute("15");
		}
		else if(view == btn_ef_16){
			effects ef = new effects();
			ef.execute("16");
		}
		else if(view == btn_ef_17){
			effects ef = new effects();
			ef.execute("17");
		}
		else if(view == btn_ef_18){
			effects ef = new effects();
			ef.execute("18");
		}
		else if(view == btn_ef_19){
			effects ef = new effects();
			ef.execute("19");
		}
		else if(view == btn_ef_20){
			effects ef = new effects();
			ef.execute("20");
		}
		else if(view == btn_ef_21){
			effects ef = new effects();
			ef.execute("21");
		}
		else if(view == img1){
			// Thumbnails 1 to 20 toggle the overlay with the same number.
			images_visibility(1);
		}
		else if(view == img2){
			images_visibility(2);
		}
		else if(view == img3){
			images_visibility(3);
		}
		else if(view == img4){
			images_visibility(4);
		}
		else if(view == img5){
			images_visibility(5);
		}
		else if(view == img6){
			images_visibility(6);
		}
		else if(view == img7){
			images_visibility(7);
		}
		else if(view == img8){
			images_visibility(8);
		}
		else if(view == img9){
			images_visibility(9);
		}
		else if(view == img10){
			images_visibility(10);
		}
		else if(view == img11){
			images_visibility(11);
		}
		else if(view == img12){
			images_visibility(12);
		}
		else if(view == img13){
			images_visibility(13);
		}
		else if(view == img14){
			images_visibility(14);
		}
		else if(view == img15){
			images_visibility(15);
		}
		else if(view == img16){
			images_visibility(16);
		}
		else if(view == img17){
			images_visibility(17);
		}
		else if(view == img18){
			images_visibility(18);
		}
		else if(view == img19){
			images_visibility(19);
		}
		else if(view == img20){
			images_visibility(20);
		}
	}

	/**
	 * Shown for the length of a drag, so the drop zone is only visible while an overlay is moving.
	 */
	private void call_delete_background() {
		ll_delete.setVisibility(View.VISIBLE);
	}
	private void call_images_background() {
		ll_delete.setVisibility(View.GONE);
	}

	/**
	 * Normal look of the strip, used while the dragged overlay is outside the delete zone.
	 */
	private void delete_background(){
		ll_delete.setBackgroundResource(R.drawable.gradient);
		img0.setBackgroundResource(R.drawable.delete);
	}
	
	/**
	 * Highlighted look, used while the dragged overlay is inside the delete zone at y < 40.
	 */
	private void delete_background_selected(){
		ll_delete.setBackgroundResource(R.drawable.gradient_selected);
		img0.setBackgroundResource(R.drawable.delete_selected);
	}
	
	/************* Images Funtion ************/
	private void images_visibility(int i_side) {
		// Each branch flips the overlay's flag. Turning an overlay on also sets its background to
		// the matching eN drawable, the same image as its thumbnail. Example: i_side 3 with
		// int_image3 = 0 sets the flag to 1 and shows img_control_3 with e3; a second tap hides
		// it. Values outside 1 to 20 do nothing.
		if(i_side == 1){
			if(int_image1 == 0){
				int_image1 = 1;
				img_control_1.setBackgroundResource(R.drawable.e1);
				img_control_1.setVisibility(View.VISIBLE);
			}
			else{
				int_image1 = 0;
				img_control_1.setVisibility(View.GONE);
			}
		}
		else if(i_side == 2){
			if(int_image2 == 0){
				int_image2 = 1;
				img_control_2.setBackgroundResource(R.drawable.e2);
				img_control_2.setVisibility(View.VISIBLE);
			}
			else{
				int_image2 = 0;
				img_control_2.setVisibility(View.GONE);
			}
		}
		else if(i_side == 3){
			if(int_image3 == 0){
				int_image3 = 1;
				img_control_3.setBackgroundResource(R.drawable.e3);
				img_control_3.setVisibility(View.VISIBLE);
			}
			else{
				int_image3 = 0;
				img_control_3.setVisibility(View.GONE);
			}
		}
		else if(i_side == 4){
			if(int_image4 == 0){
				int_image4 = 1;
				img_control_4.setBackgroundResource(R.drawable.e4);
				img_control_4.setVisibility(View.VISIBLE);
			}
			else{
				int_image4 = 0;
				img_control_4.setVisibility(View.GONE);
			}
		}
		else if(i_side == 5){
			if(int_image5 == 0){
				int_image5 = 1;
				img_control_5.setBackgroundResource(R.drawable.e5);
				img_control_5.setVisibility(View.VISIBLE);
			}
			else{
				int_image5 = 0;
				img_control_5.setVisibility(View.GONE);
			}
		}
		else if(i_side == 6){
			if(int_image6 == 0){
				int_image6 = 1;
				img_control_6.setBackgroundResource(R.drawable.e6);
				img_control_6.setVisibility(View.VISIBLE);
			}
			else{
				int_image6 = 0;
				img_control_6.setVisibility(View.GONE);
			}
		}
		else if(i_side == 7){
			if(int_image7 == 0){
				int_image7 = 1;
				img_control_7.setBackgroundResource(R.drawable.e7);
				img_control_7.setVisibility(View.VISIBLE);
			}
			else{
				int_image7 = 0;
				img_control_7.setVisibility(View.GONE);
			}
		}
		else if(i_side == 8){
			if(int_image8 == 0){
				int_image8 = 1;
				img_control_8.setBackgroundResource(R.drawable.e8);
				img_control_8.setVisibility(View.VISIBLE);
			}
			else{
				int_image8 = 0;
				img_control_8.setVisibility(View.GONE);
			}
		}
		else if(i_side == 9){
			if(int_image9 == 0){
				int_image9 = 1;
				img_control_9.setBackgroundResource(R.drawable.e9);
				img_control_9.setVisibility(View.VISIBLE);
			}
			else{
				int_image9 = 0;
				img_control_9.setVisibility(View.GONE);
			}
		}
		
		else if(i_side == 10){
			if(int_image10 == 0){
				int_image10 = 1;
				img_control_10.setBackgroundResource(R.drawable.e10);
				img_control_10.setVisibility(View.VISIBLE);
			}
			else{
				int_image10 = 0;
				img_control_10.setVisibility(View.GONE);
			}
		}
		
		else if(i_side == 11){
			if(int_image11 == 0){
				int_image11 = 1;
				img_control_11.setBackgroundResource(R.drawable.e11);
				img_control_11.setVisibility(View.VISIBLE);
			}
			else{
				int_image11 = 0;
				img_control_11.setVisibility(View.GONE);
			}
		}
		
		else if(i_side == 12){
			if(int_image12 == 0){
				int_image12 = 1;
				img_control_12.setBackgroundResource(R.drawable.e12);
				img_control_12.setVisibility(View.VISIBLE);
			}
			else{
				int_image12 = 0;
				img_control_12.setVisibility(View.GONE);
			}
		}
		
		else if(i_side == 13){
			if(int_image13 == 0){
				int_image13 = 1;
				img_control_13.setBackgroundResource(R.drawable.e13);
				img_control_13.setVisibility(View.VISIBLE);
			}
			else{
				int_image13 = 0;
				img_control_13.setVisibility(View.GONE);
			}
		}
		
		else if(i_side == 14){
			if(int_image14 == 0){
				int_image14 = 1;
				img_control_14.setBackgroundResource(R.drawable.e14);
				img_control_14.setVisibility(View.VISIBLE);
			}
			else{
				int_image14 = 0;
				img_control_14.setVisibility(View.GONE);
			}
		}
		else if(i_side == 15){
			if(int_image15 == 0){
				int_image15 = 1;
				img_control_15.setBackgroundResource(R.drawable.e15);
				img_control_15.setVisibility(View.VISIBLE);
			}
			else{
				int_image15 = 0;
				img_control_15.setVisibility(View.GONE);
			}
		}
		else if(i_side == 16){
			if(int_image16 == 0){
				int_image16 = 1;
				img_control_16.setBackgroundResource(R.drawable.e16);
				img_control_16.setVisibility(View.VISIBLE);
			}
			else{
				int_image16 = 0;
				img_control_16.setVisibility(View.GONE);
			}
		}
		else if(i_side == 17){
			if(int_image17 == 0){
				int_image17 = 1;
				img_control_17.setBackgroundResource(R.drawable.e17);
				img_control_17.setVisibility(View.VISIBLE);
			}
			else{
				int_image17 = 0;
				img_control_17.setVisibility(View.GONE);
			}
		}
		else if(i_side == 18){
			if(int_image18 == 0){
				int_image18 = 1;
				img_control_18.setBackgroundResource(R.drawable.e18);
				img_control_18.setVisibility(View.VISIBLE);
			}
			else{
				int_image18 = 0;
				img_control_18.setVisibility(View.GONE);
			}
		}
		else if(i_side == 19){
			if(int_image19 == 0){
				int_image19 = 1;
				img_control_19.setBackgroundResource(R.drawable.e19);
				img_control_19.setVisibility(View.VISIBLE);
			}
			else{
				int_image19 = 0;
				img_control_19.setVisibility(View.GONE);
			}
		}
		else if(i_side == 20){
			if(int_image20 == 0){
				int_image20 = 1;
				img_control_20.setBackgroundResource(R.drawable.e20);
				img_control_20.setVisibility(View.VISIBLE);
			}
			else{
				int_image20 = 0;
				img_control_20.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Puts the bottom panel back to the frame strip and rebuilds the thumbnails. Every mode exit
	 * calls this, so the strip is rebuilt each time.
	 */
	private void frames(){
		ll_frames.setVisibility(View.VISIBLE);
		ll_effects.setVisibility(View.GONE);
		ll_emoticons.setVisibility(View.GONE);
		/************** frame thumbnails ****************/
		frame_images();
	}
	
	/**
	 * Clears the emoticon thumbnail backgrounds and disables the overlays so they cannot be
	 * dragged, then shows the effect list with its u1 to u21 backgrounds.
	 */
	private void show_effects(){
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
	 * A resource id of 0 removes each effect button's background.
	 */
	private void effectsHide(){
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
	 * Enables the overlays, shows the overlay layer and the thumbnail list, and loads each
	 * thumbnail's image.
	 */
	private void show_emoticons(){
		effectsHide();
		emoticons_disable_enable(true);
		ll_frames.setVisibility(View.GONE);
		ll_effects.setVisibility(View.GONE);
		ll_emoticons.setVisibility(View.VISIBLE);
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
	 * Clears only the thumbnails' backgrounds; the images set in show_emoticons stay.
	 */
	private void emoticonsHide(){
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
	 * A disabled view does not pass touches to its OnTouchListener, so false freezes every overlay
	 * where it is and true makes them draggable again.
	 */
	private void emoticons_disable_enable(boolean b){
		img_control_1.setEnabled(b); img_control_1.setClickable(b);
		img_control_2.setEnabled(b); img_control_2.setClickable(b);
		img_control_3.setEnabled(b); img_control_3.setClickable(b);
		img_control_4.setEnabled(b); img_control_4.setClickable(b);
		img_control_5.setEnabled(b); img_control_5.setClickable(b);
		img_control_6.setEnabled(b); img_control_6.setClickable(b);
		img_control_7.setEnabled(b); img_control_7.setClickable(b);
		img_control_8.setEnabled(b); img_control_8.setClickable(b);
		img_control_9.setEnabled(b); img_control_9.setClickable(b);
		
		img_control_10.setEnabled(b); img_control_10.setClickable(b);
		img_control_11.setEnabled(b); img_control_11.setClickable(b);
		img_control_12.setEnabled(b); img_control_12.setClickable(b);
		img_control_13.setEnabled(b); img_control_13.setClickable(b);
		img_control_14.setEnabled(b); img_control_14.setClickable(b);
		img_control_15.setEnabled(b); img_control_15.setClickable(b);
		img_control_16.setEnabled(b); img_control_16.setClickable(b);
		img_control_17.setEnabled(b); img_control_17.setClickable(b);
		img_control_18.setEnabled(b); img_control_18.setClickable(b);
		img_control_19.setEnabled(b); img_control_19.setClickable(b);
		
		img_control_20.setEnabled(b); img_control_20.setClickable(b);
	}

	
	/**
	 * Like setFrame, the worker thread only posts to a Handler made on the UI thread, so the strip
	 * is built on the UI thread.
	 */
	private void frame_images(){
		final Handler handler = new Handler();
		Runnable r=new Runnable() {
			public void run() {
				try {
					handler.post(new Runnable() {
						public void run() {
							if(ll_frames != null){
								// Removes old rows first, so a rebuild never adds a second set of
								// thumbnails.
								ll_frames.removeAllViews();
							}
							// Builds one row per adapter item. Row i shows drawable ts_i, gets
							// view id i + 1 and applies frame fs_i. Example: i = 1 gives id 2,
							// ts_1 and fs_1, and stores index 0.
							for (int i = 1; i <= single_adapter.getCount(); i++) { 

								image_row = (LinearLayout) getLayoutInflater().inflate(R.layout.image_view, null);
								final ImageView gallery_image = (ImageView) image_row.findViewById(R.id.image_gallery);
								int resId=getResources().getIdentifier("ts_"+i, "drawable", getPackageName());
								gallery_image.setImageResource(resId); 
								
								image_row.setId(i+1);
								final int index = i;
								image_row.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										
										// Clears the highlight on every row, found again by id i +
										// 1, before marking the tapped one, so only one row is
										// highlighted.
										for(int i =1;i<=single_adapter.getCount();i++){
											View ln = ll_frames.findViewById(i+1);
											ln.setBackgroundResource(0);
										}
										v.setBackgroundResource(R.drawable.selected_image);
										// Scroll target that puts the row's centre near
										// mid-screen. Example: top 900, screenheight 1280, row
										// height 200 gives 900 − 640 + 30 + 100 = 390.
										final int int_scroll = v.getTop()-(screenheight/2)+30+(((v.getHeight())/2));
										// Posting the scroll defers it to a later pass of the UI
										// thread instead of running it inside this click handler.
										frame_sv.post(new Runnable() {
											@Override
											public void run() {
												frame_sv.smoothScrollTo(0, int_scroll);
											}
										});
										int resId=getResources().getIdentifier("fs_"+index, "drawable", getPackageName());
										frame_photo.setBackgroundResource(resId); 
										// Stores the 0-based index in the shared field that
										// setFrame reads on resume, so row 5 is saved as 4 and
										// maps back to fs_5.
										Utility.int_single_num = index-1;
										frameSetting(Utility.int_single_num);
 									}
								});
								ll_frames.addView(image_row);
							}
						}
					});	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
		Thread T =new  Thread(r);
		T.start();	
	}

	
	//****** Ad Section
		private void load_ads(){
			// Shows the interstitial only when one has finished loading; otherwise the action goes
			// on with no ad.
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		}
		
		/**
		 * Loads a fresh interstitial with a default request; called at start and after each close.
		 */
		private void requestNewInterstitial() {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		}
		
	//****** Toolbar button states
		private void btn_hide_effects(){
			// Opens effect mode: the text overlay is locked, yes, cancel and the effects button
			// are shown, and the other buttons are hidden. The banner is not touched.
			img_control_text.setEnabled(false);
			img_control_text.setClickable(false);
			btn_yes.setVisibility(View.VISIBLE);
			btn_cancel.setVisibility(View.VISIBLE);
			btn_effect.setVisibility(View.VISIBLE);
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
		 * Opens emoticon mode: overlays are enabled and the banner is hidden along with the other
		 * buttons.
		 */
		private void btn_hide_emoticons(){
			img_control_text.setEnabled(false);
			img_control_text.setClickable(false);
			emoticons_disable_enable(true);
			btn_yes.setVisibility(View.VISIBLE);
			btn_cancel.setVisibility(View.VISIBLE);
			btn_emoticons.setVisibility(View.VISIBLE);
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
		 * Confirms emoticon mode. Overlays stay where they are but are disabled. The overlay layer
		 * stays visible, so placed overlays are part of any later snapshot.
		 */
		private void btn_show_emoticons(){
			str_btn_type = "";
			emoticons_disable_enable(false);
			img_control_text.setEnabled(false);
			img_control_text.setClickable(false);
			frames();
			btn_yes.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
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
		 * Confirms effect mode. The effect result stays in the photo view, but bm_bitmap is
		 * unchanged, so the next effect again starts from the loaded photo.
		 */
		private void btn_show_effects(){
			str_btn_type = "";
			img_control_text.setEnabled(false);
			img_control_text.setClickable(false);
			frames();
			btn_yes.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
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
		 * Leaves emoticon mode by hiding the overlay layer and the delete strip. The overlay flags
		 * are not changed.
		 */
		private void btn_cancel_emoticons(){
			str_btn_type = "";
			img_control_text.setEnabled(false);
			img_control_text.setClickable(false);
			control_layout.setVisibility(View.GONE);
			ll_delete.setVisibility(View.GONE);
			frames();
			btn_yes.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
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
		 * Puts the unfiltered bm_bitmap back in the photo view, dropping whatever effect was
		 * shown.
		 */
		private void btn_cancel_effects(){
			str_btn_type = "";
			photo_img_one.setImageBitmap(bm_bitmap);
			img_control_text.setEnabled(false);
			img_control_text.setClickable(false);
			frames();
			btn_yes.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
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
		 * Opens text mode. bringToFront puts the text overlay above its siblings so it gets the
		 * touches, and it is enabled for moving and zooming. The text button's visibility is not
		 * touched here or when leaving text mode.
		 */
		private void btn_hide(){
			img_control_text.bringToFront();
			img_control_text.refreshDrawableState();
			img_control_text.setEnabled(true);
			img_control_text.setClickable(true);
			btn_yes.setVisibility(View.VISIBLE);
			btn_cancel.setVisibility(View.VISIBLE);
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
		 * Confirms text mode. The rendered text image stays, and the overlay is disabled so it no
		 * longer moves.
		 */
		private void btn_show(){
			str_btn_type = "";
			img_control_text.setEnabled(false);
			img_control_text.setClickable(false);
			frames();
			btn_yes.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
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
		 * Leaves text mode by removing the rendered image. text and the style fields stay, so the
		 * next dialog opens with the last confirmed text.
		 */
		private void btn_cancel(){
			str_btn_type = "";
			img_control_text.setImageBitmap(null);
			img_control_text.setEnabled(false);
			img_control_text.setClickable(false);
			frames();
			btn_yes.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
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
		 * This is called from the saves and shares tasks, so it runs off the UI thread and hands
		 * each drawing cache step to the UI thread. The sleeps add up to 4.5 seconds (1000, 1500
		 * and 2000 ms) after enabling, building and copying the drawing cache.
		 */
		void getScreenSnapShot() {

			// The whole rl_main view tree is captured, so the photo, frame background, overlays
			// and text all end up in the snapshot.
			final View content = findViewById(R.id.rl_main);
			Utility.onUiThread(this, new Runnable() {
				public void run() {
					content.setDrawingCacheEnabled(true);
				}
			});

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			Utility.onUiThread(this, new Runnable() {
				public void run() {
					content.buildDrawingCache(true);
				}
			});

			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// The cached bitmap belongs to the view and the UI thread may redraw it, so a copy of
			// it is written out.
			final Bitmap[] myBitmap = new Bitmap[1];
			Utility.onUiThread(this, new Runnable() {
				public void run() {
					myBitmap[0] = content.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
				}
			});
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Writing the file here keeps the JPEG compress and disk write on the calling task's
			// background thread.
			saveBitmap(myBitmap[0]);

			Utility.onUiThread(this, new Runnable() {
				public void run() {
					// Turning the cache off and destroying it releases the view's cached bitmap;
					// the copy that was saved does not depend on it.
					content.setDrawingCacheEnabled(false);
					content.destroyDrawingCache();
				}
			});
		}

		public void saveBitmap(Bitmap bitmap)
		{
			// Same Pictures/PhotoFrames folder as camera captures. A failed mkdirs is only logged
			// here; the write below then fails and clears contentUri.
			File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
			if (!mediaStorageDir.exists()) {
				if (!mediaStorageDir.mkdirs()) {
					Log.d(IMAGE_DIRECTORY_NAME,"Oops! Failed create "+IMAGE_DIRECTORY_NAME+ " directory");
				}
			}

			// Uses the same one-second IMG_ naming as camera files, so a save in the same second
			// as another file with that name writes over it.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
			String filepath = mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg";

			File imagePath = new File(filepath);

			// When the file cannot be written, no scan is sent and contentUri is cleared, so the
			// saves task reports the failure and the shares task sends nothing.
			FileOutputStream fos = null;
			try  
			{  
				fos = new FileOutputStream(imagePath);  
				// Quality 100 JPEG. A false return from compress becomes an IOException, so it is
				// handled like any other write failure.
				if (!bitmap.compress(Bitmap.CompressFormat.JPEG,100 , fos)) throw new IOException("JPEG not written");
				fos.flush();  
				fos.close();  
			}  
			catch (FileNotFoundException e)  
			{  
				contentUri = null;
				return;
			}  
			catch (IOException e)  
			{  
				try { fos.close(); } catch (IOException closing) { }
				contentUri = null;
				return;
			}

			// Asks the media scanner to index the new file so gallery apps list it. contentUri is
			// set only on this success path.
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			contentUri = Uri.fromFile(imagePath);
			mediaScanIntent.setData(contentUri);
			this.sendBroadcast(mediaScanIntent);
		}
		//************************* Text Dialog ************************* /

		private void dialog_Text(){
			// Builds a new non-cancelable text dialog each time. The buttons write the style
			// fields at once, and done renders the text into the overlay bitmap through
			// get_bitmap.
			final Dialog builder = new Dialog(this);
			builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
			builder.setContentView(R.layout.text_layout);
			builder.getWindow().setBackgroundDrawableResource(R.drawable.dialog_cornor);
			Button btn_color = (Button)builder.findViewById(R.id.color_btn);
			Button btn_bold = (Button) builder.findViewById(R.id.bold_btn);
			Button btn_italic = (Button) builder.findViewById(R.id.italic_btn);
			Button btn_underline = (Button) builder.findViewById(R.id.underline_btn);
			Button btn_done = (Button)builder.findViewById(R.id.btn_yes);
			Button btn_cancle = (Button)builder.findViewById(R.id.btn_cancle);

			// Typeface
			Button btn_1 = (Button)builder.findViewById(R.id.style_btn1);
			Button btn_2 = (Button)builder.findViewById(R.id.style_btn2);
			Button btn_3 = (Button)builder.findViewById(R.id.style_btn3);
			Button btn_4 = (Button)builder.findViewById(R.id.style_btn4);
			Button btn_5 = (Button)builder.findViewById(R.id.style_btn5);
			Button btn_6 = (Button)builder.findViewById(R.id.style_btn6);
			Button btn_7 = (Button)builder.findViewById(R.id.style_btn7);
			Button btn_8 = (Button)builder.findViewById(R.id.style_btn8);
			Button btn_9 = (Button)builder.findViewById(R.id.style_btn9);
			Button btn_10 = (Button)builder.findViewById(R.id.style_btn10);
			Button btn_11 = (Button)builder.findViewById(R.id.style_btn11);
			Button btn_12 = (Button)builder.findViewById(R.id.style_btn12);
			Button btn_13 = (Button)builder.findViewById(R.id.style_btn13);
			Button btn_14 = (Button)builder.findViewById(R.id.style_btn14);
			Button btn_15 = (Button)builder.findViewById(R.id.style_btn15);
			Button btn_16 = (Button)builder.findViewById(R.id.style_btn16);
			
			// All sixteen fonts are loaded from assets each time the dialog opens, and each style
			// button shows its own font as a preview.
			Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/AlexBrush-Regular.ttf");
			Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Allura-Regular.otf");
			Typeface font3 = Typeface.createFromAsset(getAssets(), "fonts/black_jack.ttf");
			Typeface font4 = Typeface.createFromAsset(getAssets(), "fonts/cac_champagne.ttf");
			Typeface font5 = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
			Typeface font6 = Typeface.createFromAsset(getAssets(), "fonts/daniel.ttf");
			Typeface font7 = Typeface.createFromAsset(getAssets(), "fonts/GoodDog.otf");
			Typeface font8 = Typeface.createFromAsset(getAssets(), "fonts/GrandHotel-Regular.otf");
			Typeface font9 = Typeface.createFromAsset(getAssets(), "fonts/GreatVibes-Regular.otf");
			Typeface font10 = Typeface.createFromAsset(getAssets(), "fonts/horrendo.ttf");
			Typeface font11 = Typeface.createFromAsset(getAssets(), "fonts/KaushanScript-Regular.otf");
			Typeface font12 = Typeface.createFromAsset(getAssets(), "fonts/LearningCurve_OT.otf");
			Typeface font13 = Typeface.createFromAsset(getAssets(), "fonts/Pacifico-Regular.ttf");
			Typeface font14 = Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf");
			Typeface font15 = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.otf");
			Typeface font16 = Typeface.createFromAsset(getAssets(), "fonts/Windsong.ttf");
			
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
			
			final EditText ed_text_main = (EditText)builder.findViewById(R.id.main_edittext);
			ed_text_main.setBackgroundColor(Color.TRANSPARENT);
			// Default font for the edit field when no text has been confirmed yet, also used by
			// the italic toggle when no font was chosen.
			final Typeface tf_d = Typeface.createFromAsset(getAssets(), "fonts/DroidSans.ttf");
			
			// With earlier text, the field comes back with that text, colour, font and style.
			// s_typeface may still be null here, and then the style is applied to the default
			// family.
			if(text != null){
				ed_text_main.setText(text);
				ed_text_main.setTextColor(int_color);
				if(int_blod == 1 && int_italic == 1){
					ed_text_main.setTypeface(s_typeface, Typeface.BOLD_ITALIC);
				}
				else if(int_blod == 1){
					ed_text_main.setTypeface(s_typeface, Typeface.BOLD);
				}
				else if(int_italic == 1){
					ed_text_main.setTypeface(s_typeface, Typeface.ITALIC);
				}
				else{
					ed_text_main.setTypeface(s_typeface);
				}
				if(int_underline == 1){
					ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				}
			}
			else{
				ed_text_main.setTypeface(tf_d);
			}
			
			// Only done and cancel can close the dialog, because it ignores back and outside taps.
			builder.setCancelable(false);
			builder.show();

			btn_color.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					colorpicker(ed_text_main);
				}
			});

			// Flips int_blod and reapplies the font with bold and italic combined. Example: italic
			// on and bold off, then a press gives BOLD_ITALIC. With no font chosen, the style goes
			// onto the default family.
			btn_bold.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 0){
						int_blod = 1;
						if(s_typeface != null){
							if(int_italic == 1){
								ed_text_main.setTypeface(s_typeface,Typeface.BOLD_ITALIC);
							}
							else{
								ed_text_main.setTypeface(s_typeface, Typeface.BOLD);
							}
						}
						else{
							if(int_italic == 1){
								ed_text_main.setTypeface(null,Typeface.BOLD_ITALIC);
							}
							else{
								ed_text_main.setTypeface(null,Typeface.BOLD);
							}
						}
					}
					else if(int_blod == 1){
						int_blod = 0;
						if(s_typeface != null){
							if(int_italic == 1){
								ed_text_main.setTypeface(s_typeface, Typeface.ITALIC);
							}
							else{
								ed_text_main.setTypeface(s_typeface, Typeface.NORMAL);
							}
						}
						else{
							if(int_italic == 1){
								ed_text_main.setTypeface(null, Typeface.ITALIC);
							}
							else{
								ed_text_main.setTypeface(null, Typeface.NORMAL);
							}
						}
					}
				}
			});
			// Mirror of the bold toggle for italic. When turning italic off with no font chosen,
			// it falls back to tf_d.
			btn_italic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(int_italic == 0){
						int_italic = 1;
						if(s_typeface != null){
							if(int_blod  == 1){
								ed_text_main.setTypeface(s_typeface,Typeface.BOLD_ITALIC);
							}
							else{
								ed_text_main.setTypeface(s_typeface, Typeface.ITALIC);
							}
						}
						else{
							if(int_blod  == 1){
								ed_text_main.setTypeface(null,Typeface.BOLD_ITALIC);
							}
							else{
								ed_text_main.setTypeface(null, Typeface.ITALIC);
							}
						}
					}
					else if(int_italic == 1){
						int_italic = 0;
						if(s_typeface != null){
							if(int_blod  == 1){
								ed_text_main.setTypeface(s_typeface, Typeface.BOLD);
							}
							else{
								ed_text_main.setTypeface(s_typeface, Typeface.NORMAL);
							}
						}
						else{
							if(int_blod  == 1){
								ed_text_main.setTypeface(tf_d, Typeface.BOLD);
							}
							else{
								ed_text_main.setTypeface(tf_d, Typeface.NORMAL);
							}
						}
					}
				}
			});
			// Flips int_underline and sets or clears only the underline paint flag on the field.
			btn_underline.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(int_underline == 0){
						int_underline = 1;
						ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					}
					else if(int_underline == 1){
						int_underline = 0;
						// Turning underline off clears only the underline bit, so anti-aliasing stays.
						ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
					}
				}
			});

			// Applies this font while keeping the current bold and italic, then stores it in
			// s_typeface so later toggles and get_bitmap use it.
			btn_1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 1 && int_italic == 1){
						ed_text_main.setTypeface(font1, Typeface.BOLD_ITALIC);
					}
					else if(int_blod == 1){
						ed_text_main.setTypeface(font1, Typeface.BOLD);
					}
					else if(int_italic == 1){
						ed_text_main.setTypeface(font1, Typeface.ITALIC);
					}
					else{
						ed_text_main.setTypeface(font1);
					}
					s_typeface = font1;
				}
			});
			// Same as the first font button, for font2.
			btn_2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 1 && int_italic == 1){
						ed_text_main.setTypeface(font2, Typeface.BOLD_ITALIC);
					}
					else if(int_blod == 1){
						ed_text_main.setTypeface(font2, Typeface.BOLD);
					}
					else if(int_italic == 1){
						ed_text_main.setTypeface(font2, Typeface.ITALIC);
					}
					else{
						ed_text_main.setTypeface(font2);
					}
					s_typeface = font2;
				}
			});
			// Same as the first font button, for font3.
			btn_3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 1 && int_italic == 1){
						ed_text_main.setTypeface(font3, Typeface.BOLD_ITALIC);
					}
					else if(int_blod == 1){
						ed_text_main.setTypeface(font3, Typeface.BOLD);
					}
					else if(int_italic == 1){
						ed_text_main.setTypeface(font3, Typeface.ITALIC);
					}
					else{
						ed_text_main.setTypeface(font3);
					}
					s_typeface = font3;
				}
			});
			// Same as the first font button, for font4.
			btn_4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 1 && int_italic == 1){
						ed_text_main.setTypeface(font4, Typeface.BOLD_ITALIC);
					}
					else if(int_blod == 1){
						ed_text_main.setTypeface(font4, Typeface.BOLD);
					}
					else if(int_italic == 1){
						ed_text_main.setTypeface(font4, Typeface.ITALIC);
					}
					else{
						ed_text_main.setTypeface(font4);
					}
					s_typeface = font4;
				}
			});
			// Same as the first font button, for font5.
			btn_5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 1 && int_italic == 1){
						ed_text_main.setTypeface(font5, Typeface.BOLD_ITALIC);
					}
					else if(int_blod == 1){
						ed_text_main.setTypeface(font5, Typeface.BOLD);
					}
					else if(int_italic == 1){
						ed_text_main.setTypeface(font5, Typeface.ITALIC);
					}
					else{
						ed_text_main.setTypeface(font5);
					}
					s_typeface = font5;
				}
			});
			// Same as the first font button, for font6.
			btn_6.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 1 && int_italic == 1){
						ed_text_main.setTypeface(font6, Typeface.BOLD_ITALIC);
					}
					else if(int_blod == 1){
						ed_text_main.setTypeface(font6, Typeface.BOLD);
					}
					else if(int_italic == 1){
						ed_text_main.setTypeface(font6, Typeface.ITALIC);
					}
					else{
						ed_text_main.setTypeface(font6);
					}
					s_typeface = font6;
				}
			});
			// Same as the first font button, for font7.
			btn_7.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 1 && int_italic == 1){
						ed_text_main.setTypeface(font7, Typeface.BOLD_ITALIC);
					}
					else if(int_blod == 1){
						ed_text_main.setTypeface(font7, Typeface.BOLD);
					}
					else if(int_italic == 1){
						ed_text_main.setTypeface(font7, Typeface.ITALIC);
					}
					else{
						ed_text_main.setTypeface(font7);
					}
					s_typeface = font7;
				}
			});
			// Same as the first font button, for font8.
			btn_8.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 1 && int_italic == 1){
						ed_text_main.setTypeface(font8, Typeface.BOLD_ITALIC);
					}
					else if(int_blod == 1){
						ed_text_main.setTypeface(font8, Typeface.BOLD);
					}
					else if(int_italic == 1){
						ed_text_main.setTypeface(font8, Typeface.ITALIC);
					}
					else{
						ed_text_main.setTypeface(font8);
					}
					s_typeface = font8;
				}
			});
			// Same as the first font button, for font9.
			btn_9.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 1 && int_italic == 1){
						ed_text_main.setTypeface(font9, Typeface.BOLD_ITALIC);
					}
					else if(int_blod == 1){
						ed_text_main.setTypeface(font9, Typeface.BOLD);
					}
					else if(int_italic == 1){
						ed_text_main.setTypeface(font9, Typeface.ITALIC);
					}
					else{
						ed_text_main.setTypeface(font9);
					}
					s_typeface = font9;
				}
			});
			// Same as the first font button, for font10.
			btn_10.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 1 && int_italic == 1){
						ed_text_main.setTypeface(font10, Typeface.BOLD_ITALIC);
					}
					else if(int_blod == 1){
						ed_text_main.setTypeface(font10, Typeface.BOLD);
					}
					else if(int_italic == 1){
						ed_text_main.setTypeface(font10, Typeface.ITALIC);
					}
					else{
						ed_text_main.setTypeface(font10);
					}
					s_typeface = font10;
				}
			});
			// Same as the first font button, for font11.
			btn_11.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 1 && int_italic == 1){
						ed_text_main.setTypeface(font11, Typeface.BOLD_ITALIC);
					}
					else if(int_blod == 1){
						ed_text_main.setTypeface(font11, Typeface.BOLD);
					}
					else if(int_italic == 1){
						ed_text_main.setTypeface(font11, Typeface.ITALIC);
					}
					else{
						ed_text_main.setTypeface(font11);
					}
					s_typeface = font11;
				}
			});
			// Same as the first font button, for font12.
			btn_12.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 1 && int_italic == 1){
						ed_text_main.setTypeface(font12, Typeface.BOLD_ITALIC);
					}
					else if(int_blod == 1){
						ed_text_main.setTypeface(font12, Typeface.BOLD);
					}
					else if(int_italic == 1){
						ed_text_main.setTypeface(font12, Typeface.ITALIC);
					}
					else{
						ed_text_main.setTypeface(font12);
					}
					s_typeface = font12;
				}
			});
			// Same as the first font button, for font13.
			btn_13.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 1 && int_italic == 1){
						ed_text_main.setTypeface(font13, Typeface.BOLD_ITALIC);
					}
					else if(int_blod == 1){
						ed_text_main.setTypeface(font13, Typeface.BOLD);
					}
					else if(int_italic == 1){
						ed_text_main.setTypeface(font13, Typeface.ITALIC);
					}
					else{
						ed_text_main.setTypeface(font13);
					}
					s_typeface = font13;
				}
			});
			// Same as the first font button, for font14.
			btn_14.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 1 && int_italic == 1){
						ed_text_main.setTypeface(font14, Typeface.BOLD_ITALIC);
					}
					else if(int_blod == 1){
						ed_text_main.setTypeface(font14, Typeface.BOLD);
					}
					else if(int_italic == 1){
						ed_text_main.setTypeface(font14, Typeface.ITALIC);
					}
					else{
						ed_text_main.setTypeface(font14);
					}
					s_typeface = font14;
				}
			});
			// Same as the first font button, for font15.
			btn_15.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 1 && int_italic == 1){
						ed_text_main.setTypeface(font15, Typeface.BOLD_ITALIC);
					}
					else if(int_blod == 1){
						ed_text_main.setTypeface(font15, Typeface.BOLD);
					}
					else if(int_italic == 1){
						ed_text_main.setTypeface(font15, Typeface.ITALIC);
					}
					else{
						ed_text_main.setTypeface(font15);
					}
					s_typeface = font15;
				}
			});
			// Same as the first font button, for font16.
			btn_16.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(int_blod == 1 && int_italic == 1){
						ed_text_main.setTypeface(font16, Typeface.BOLD_ITALIC);
					}
					else if(int_blod == 1){
						ed_text_main.setTypeface(font16, Typeface.BOLD);
					}
					else if(int_italic == 1){
						ed_text_main.setTypeface(font16, Typeface.ITALIC);
					}
					else{
						ed_text_main.setTypeface(font16);
					}
					s_typeface = font16;
					
				}
			});
			// Saves the entered text, renders it with the current style fields into a screen-sized
			// bitmap, and puts it on the text overlay with zoom up to 4×.
			btn_done.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					builder.dismiss();
					text = ed_text_main.getText().toString();
					selected_d = new BitmapDrawable(get_bitmap(text));
					img_control_text.setImageDrawable(selected_d);
					img_control_text.setMaxZoom(4f);
				}
			});
			// Only closes the dialog; text and the overlay stay, but any style or font change made
			// in the dialog stays in the fields.
			btn_cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dismiss();
				}
			});		
		}
		
		/**
		 * Renders text onto a transparent bitmap the size of the display. At 1080×1920 with
		 * ARGB_8888 that is 1080 × 1920 × 4 = 8,294,400 bytes.
		 */
		public Bitmap get_bitmap(String text){
			Bitmap b = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			c.drawBitmap(b, 0, 0, null); 
			TextPaint textPaint = new TextPaint();
			// Color.TRANSPARENT is 0, so a picked fully transparent black is drawn as opaque black
			// instead.
			if(int_color != 0){
				textPaint.setColor(int_color);
			}
			else{
				textPaint.setColor(Color.BLACK);
			}
			if(s_typeface != null){
				// Requests the typeface style and also adds synthetic styling: a −0.25 skew for
				// italic and fake bold for bold, so the style shows even when the font has no such
				// variant. Bold with italic gets only the skew.
				if(int_blod == 1 && int_italic == 1){
					textPaint.setTypeface(Typeface.create(s_typeface, Typeface.BOLD_ITALIC));
					textPaint.setTextSkewX(-0.25f);
				}
				else if(int_blod == 1){
					textPaint.setTypeface(Typeface.create(s_typeface, Typeface.BOLD));
					textPaint.setFakeBoldText(true);
				}
				else if(int_italic == 1){
					textPaint.setTypeface(Typeface.create(s_typeface, Typeface.ITALIC));
					textPaint.setTextSkewX(-0.25f);
				}
				else{
					textPaint.setTypeface(Typeface.create(s_typeface, Typeface.NORMAL));
				}
			}
			else{
				if(int_blod == 1 && int_italic == 1){
					textPaint.setTypeface(Typeface.create("", Typeface.BOLD_ITALIC));
					textPaint.setTextSkewX(-0.25f);
				}
				else if(int_blod == 1){
					textPaint.setTypeface(Typeface.create("", Typeface.BOLD));
					textPaint.setFakeBoldText(true);
				}
				else if(int_italic == 1){
					textPaint.setTypeface(Typeface.create("", Typeface.ITALIC));
					textPaint.setTextSkewX(-0.25f);
				}
				else{
					textPaint.setTypeface(Typeface.create("", Typeface.NORMAL));
				}
			}
			
			// setAntiAlias runs after this step, so anti-aliasing is on in both branches.
			if(int_underline == 1){
				textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}
			else{
				textPaint.setFlags(0);
			}
			
			textPaint.setAntiAlias(true);
			// Text is 100 px, wrapped at the bitmap width and centred, with line spacing
			// multiplier 1 and no extra spacing; a line wider than the bitmap wraps onto the next.
			textPaint.setTextSize(100);
			StaticLayout sl = new StaticLayout(text, textPaint, b.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
			// Moves the drawing origin 6 px right and 40 px down, so the first line does not touch
			// the top edge.
			c.translate(6, 40);
			sl.draw(c);
			return b;
		}
		
		/**
		 * Opens a colour picker that starts on blue. OK stores the colour for get_bitmap and shows
		 * it in the field; cancel keeps the earlier colour.
		 */
		public void colorpicker(final EditText ed){
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE,new OnAmbilWarnaListener() {
	            @Override
	            public void onCancel(AmbilWarnaDialog dialog) {
	            }
	            @Override
	            public void onOk(AmbilWarnaDialog dialog, int color) {
	                int_color = color;
	                ed.setTextColor(int_color);
	            }
	        });
	        dialog.show();
		}
		
		
		/**
		 * While a task holds the lock, back does nothing. In a mode, back acts like yes and keeps
		 * the changes; otherwise it closes the editor.
		 */
		@Override
		public void onBackPressed() {
			if(int_go_back == 0){
				if(str_btn_type.equalsIgnoreCase("text")){
					str_btn_type = "";
					btn_show();
				}
				else if(str_btn_type.equalsIgnoreCase("emoticons")){
					str_btn_type = "";
					btn_show_emoticons();
				}
				else if(str_btn_type.equalsIgnoreCase("effect")){
					str_btn_type = "";
					btn_show_effects();
				}
				else{
					finish();					
				}
			}
		}
		
		/**
		 * Gives each frame a horizontal photo offset of −250 or +250 px and no vertical offset.
		 * Example: 0 moves the photo left and 1 moves it right. Numbers outside 0 to 29 leave the
		 * photo where it is.
		 */
		private void frameSetting(int number){
			if(number == 0 ){
				set_images(-250,0);
			}
			else if(number == 1 ){
				set_images(250,0);
			}
			else if(number == 2 ){
				set_images(250,0);
			}
			else if(number == 3 ){
				set_images(-250,0);
			}
			
			else if(number == 4 ){
				set_images(250,0);
			}
			else if(number == 5 ){
				set_images(-250,0);
			}
			else if(number == 6 ){
				set_images(250,0);
			}
			else if(number == 7 ){
				set_images(250,0);
			}
			else if(number == 8 ){
				set_images(250,0);
			}
			else if(number == 9 ){
				set_images(-250,0);
			}
			else if(number == 10 ){
				set_images(-250,0);
			}
			else if(number == 11 ){
				set_images(-250,0);
			}
			else if(number == 12 ){
				set_images(250,0);
			}
			else if(number == 13 ){
				set_images(-250,0);
			}
			else if(number == 14 ){
				set_images(-250,0);
			}
			else if(number == 15 ){
				set_images(250,0);
			}
			else if(number == 16 ){
				set_images(250,0);
			}
			else if(number == 17 ){
				set_images(-250,0);
			}
			else if(number == 18 ){
				set_images(-250,0);
			}
			else if(number == 19 ){
				set_images(-250,0);
			}
			else if(number == 20 ){
				set_images(250,0);
			}
			else if(number == 21 ){
				set_images(-250,0);
			}
			else if(number == 22 ){
				set_images(-250,0);
			}
			else if(number == 23 ){
				set_images(250,0);
			}
			else if(number == 24 ){
				set_images(-250,0);
			}

			else if(number == 25 ){
				set_images(250,0);
			}
			else if(number == 26 ){
				set_images(-250,0);
			}
			else if(number == 27 ){
				set_images(-250,0);
			}
			else if(number == 28 ){
				set_images(-250,0);
			}
			else if(number == 29 ){
				set_images(-250,0);
			}
		}
		/**
		 * Translation is absolute, so each call replaces the earlier offset and does not add to
		 * it; the view's layout bounds stay the same.
		 */
		private void set_images(float one_x, float one_y){
			photo_img_one.setTranslationX(0);
			photo_img_one.setTranslationY(0);
			photo_img_one.setTranslationX(one_x);
			photo_img_one.setTranslationY(one_y);
			
		}
		
	/**
	 * Runs one numbered effect on bm_bitmap off the UI thread and shows the result, with the
	 * toolbar locked meanwhile.
	 */
	private class effects extends AsyncTask<String, Void, Boolean> {

		/**
		 * EffectActivity is only used as a helper object built with new; its methods make the
		 * filtered bitmaps and its int_effect_chk field reports back.
		 */
		EffectActivity effect = new EffectActivity();
		// This task's own result, taken before another effect task can overwrite bm_bitmap_from.
		private Bitmap bm_result;
		@Override
		protected void onPreExecute() 
		{
			// Locks the guarded toolbar buttons and back while the effect runs.
			int_go_back = 1;
			progress_dialog.show();
		}
		
		@Override
		protected Boolean doInBackground(String... args) {
			// Set to 1 before the effect runs; if it reads 2 afterwards, onPostExecute shows the
			// unfiltered photo instead of the result.
			effect.int_effect_chk = 1;
			// Strings "1" to "21" match the effect buttons one for one. Any other string runs no
			// effect and leaves bm_bitmap_from as it was.
			if(args[0].equalsIgnoreCase("1")){
				bm_bitmap_from = effect.doGreyscale(bm_bitmap);
			}
			else if(args[0].equalsIgnoreCase("2")){
				bm_bitmap_from = effect.doGamma(bm_bitmap, 0.6, 0.6, 0.6);
			}
			else if(args[0].equalsIgnoreCase("3")){
				bm_bitmap_from = effect.doGamma(bm_bitmap, 1.8, 1.8, 1.8);
			}
			else if(args[0].equalsIgnoreCase("4")){
				bm_bitmap_from = effect.doColorFilter(bm_bitmap, 0.5, 0.5, 0.5);
			}
			else if(args[0].equalsIgnoreCase("5")){
				bm_bitmap_from = effect.createSepiaToningEffect(bm_bitmap, 1, 0.5, 0.5, 0.0);
			}
			else if(args[0].equalsIgnoreCase("6")){
				bm_bitmap_from = effect.decreaseColorDepth(bm_bitmap,  32);
			}
			else if(args[0].equalsIgnoreCase("7")){
				bm_bitmap_from = effect.doBrightness(bm_bitmap, 20);
			}
			else if(args[0].equalsIgnoreCase("8")){
				bm_bitmap_from = effect.doBrightness(bm_bitmap, 65);
			}
			else if(args[0].equalsIgnoreCase("9")){
				bm_bitmap_from = effect.applyGaussianBlur(bm_bitmap);
			}
			else if(args[0].equalsIgnoreCase("10")){
				bm_bitmap_from = effect.sharpen(bm_bitmap, 11);
			}
			else if(args[0].equalsIgnoreCase("11")){
				bm_bitmap_from = effect.applyMeanRemoval(bm_bitmap);
			}
			else if(args[0].equalsIgnoreCase("12")){
				bm_bitmap_from = effect.smooth(bm_bitmap, 30);
			}
			else if(args[0].equalsIgnoreCase("13")){
				bm_bitmap_from = effect.emboss(bm_bitmap);
			}
			else if(args[0].equalsIgnoreCase("14")){
				bm_bitmap_from = effect.engrave(bm_bitmap);
			}
			else if(args[0].equalsIgnoreCase("15")){
				bm_bitmap_from = effect.boost(bm_bitmap, 1, 145);
			}
			else if(args[0].equalsIgnoreCase("16")){
				bm_bitmap_from = effect.boost(bm_bitmap, 2, 40);
			}
			else if(args[0].equalsIgnoreCase("17")){
				bm_bitmap_from = effect.boost(bm_bitmap, 3, 30);
			}
			else if(args[0].equalsIgnoreCase("18")){
				bm_bitmap_from = effect.tintImage(bm_bitmap, 90);
			}
			else if(args[0].equalsIgnoreCase("19")){
				bm_bitmap_from = effect.applyFleaEffect(bm_bitmap);
			}
			else if(args[0].equalsIgnoreCase("20")){
				bm_bitmap_from = effect.applySnowEffect(bm_bitmap);
			}
			else if(args[0].equalsIgnoreCase("21")){
				bm_bitmap_from = effect.applyReflection(bm_bitmap);
			}
			bm_result = bm_bitmap_from;
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			if (progress_dialog.isShowing()) {
				progress_dialog.dismiss();
			}
			// A check value of 2 puts the unfiltered bm_bitmap back in the view.
			if(effect.int_effect_chk == 2){
				photo_img_one.setImageBitmap(bm_bitmap);
			}
			else{
				photo_img_one.setImageBitmap(bm_result);
			}
			// Clears the shared slot and unlocks at once; effects need no delayed unlock, unlike
			// save and share.
			bm_bitmap_from = null;
			
			int_go_back = 0;
		}
	}

	/**
	 * Waits about two seconds in the background, then clears the lock on the UI thread.
	 */
	private class resumes_unlock extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
            
		}
		@Override
		protected Boolean doInBackground(String... args) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			int_go_back = 0;
		}
	}
	
	
	/**
	 * Captures the screen to a JPEG on a background thread and reports success or failure in a
	 * centred toast.
	 */
	private class saves extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			// The buttons stay locked after this task ends. saves_unlock clears the flag about one
			// second later.
			int_go_back = 1;
			progress_dialog.show();
		}
		@Override
		protected Boolean doInBackground(String... args) {
			// The snapshot holds this background thread for about 4.5 s of sleeps plus the write,
			// then another second before the result is read.
			getScreenSnapShot();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Success means saveBitmap set contentUri during this run; a failed write leaves it
			// null.
			return contentUri != null;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			if (progress_dialog.isShowing()) {
				progress_dialog.dismiss();
			}
			t = Toast.makeText(getApplicationContext(), success ? "Your image has been saved successfully" : "Your image could not be saved",Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
			
			// Starts the delayed unlock after the toast, so the buttons stay locked for about one
			// more second.
			saves_unlock sh = new saves_unlock();
			sh.execute("");
		}
	}
	/**
	 * Sleeps one second in the background, then clears int_go_back on the UI thread.
	 */
	private class saves_unlock extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
            
		}
		@Override
		protected Boolean doInBackground(String... args) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			int_go_back = 0;
		}
	}

	
	/**
	 * Goes through getScreenSnapShot, which also saves the file, so every share adds an image to
	 * the PhotoFrames folder.
	 */
	private class shares extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			// The buttons stay locked after this task ends. shares_unlock clears the flag about four
			// seconds later, while the share chooser is open.
			int_go_back = 1;
			progress_dialog.show();
		}
		@Override
		protected Boolean doInBackground(String... args) {
			// Unlike saves, there is no extra sleep after the snapshot.
			getScreenSnapShot();
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			if (progress_dialog.isShowing()) {
				progress_dialog.dismiss();
			}
			// contentUri is null until a snapshot has been saved, and after a failed save. Then no
			// share intent is sent.
			if (contentUri != null) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				// Sends the saved file as a JPEG stream to whatever app the user picks in the
				// chooser.
				intent.setType("image/jpeg");
				intent.putExtra(Intent.EXTRA_STREAM, contentUri);
				startActivity(Intent.createChooser(intent, "Share"));
			}

			shares_unlock sh = new shares_unlock();
			sh.execute("");
		}
	}
	
	/**
	 * Sleeps four seconds in the background, then clears int_go_back on the UI thread.
	 */
	private class shares_unlock extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
            
		}
		@Override
		protected Boolean doInBackground(String... args) {
			try {
				Thread.sleep(4000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			int_go_back = 0;
		}
	}
}
