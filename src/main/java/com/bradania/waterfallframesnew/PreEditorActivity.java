/*
 * Runs a two-photo frame editor screen: the user fills two zoomable photo slots from the camera or
 * gallery, picks one of five frame backgrounds, drags up to twenty stickers, adds one rendered
 * text overlay and applies one of twenty-one effects to both photos at once. onClick routes every
 * button by reference. The mode buttons set str_btn_type and swap the toolbar, and the confirm,
 * cancel and back handlers read str_btn_type to leave that mode. Photos come back through
 * onActivityResult, are decoded off the UI thread by DownloadAsync and land in the slot named by
 * int_image_type; effects keep the decoded originals and display processed copies. Save and share
 * snapshot the rendered rl_main layout into a JPEG in the public PhotoFrames pictures folder, and
 * int_go_back blocks the toolbar while an effect, save or share task runs.
 */
package com.bradania.waterfallframesnew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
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

/**
 * Sticker views take raw touches through OnTouchListener without calling performClick, which is
 * the lint check suppressed here. The activity is its own OnClickListener for every toolbar
 * button, effect button and palette entry.
 */
@SuppressLint("ClickableViewAccessibility")
public class PreEditorActivity extends Activity implements OnClickListener {

	/**
	 * Photo slot the next loaded picture goes to: 1 for photo_img_one, 2 for photo_img_two. The
	 * slot buttons set it before a picker opens, and both loadAsync and
	 * DownloadAsync.onPostExecute read it again, where any value other than 1 selects the second
	 * slot.
	 */
	private int int_image_type;
	/**
	 * Busy flag: 1 while an effect, save or share task runs, and for a short pause after a save or
	 * share; 0 otherwise. onClick ignores toolbar buttons while it is nonzero, but confirm,
	 * cancel, effect buttons and palette taps are not gated by it.
	 */
	private int int_go_back;
	/**
	 * The only type getOutputMediaFile builds a file name for; any other value gives a null file.
	 */
	private static final int MEDIA_TYPE_IMAGE = 1;
	/**
	 * Subfolder of the public Pictures directory used for camera captures and saved snapshots, and
	 * also the log tag for folder failures.
	 */
	private static final String IMAGE_DIRECTORY_NAME = "PhotoFrames";
	/**
	 * File Uri handed to the camera app as its output target; onActivityResult decodes from it,
	 * because the camera writes the picture there instead of returning it.
	 */
	private Uri mImageCaptureUri;
	/**
	 * One shared progress dialog reused by DownloadAsync, effects, saves and shares. It is built
	 * at the end of the onCreate try block, so it is set only when every earlier setup step
	 * succeeded.
	 */
	private Dialog progress_dialog;
	/**
	 * bm_bitmap_from and bm_bitmap_to are the unprocessed photos of slot 1 and slot 2. Effects
	 * read only these, so each effect starts from the original photo instead of stacking on the
	 * previous effect. bm_bitmap holds the latest decoded and resized photo before it is assigned
	 * to a slot.
	 */
	private Bitmap bm_bitmap = null, bm_bitmap_from = null, bm_bitmap_to = null;
	/**
	 * Output of the last effect task for slot 1 and slot 2; the views show these after an effect
	 * until another effect, a cancel or a new photo replaces them.
	 */
	private Bitmap bm_bitmap_from1 = null, bm_bitmap_to1 = null;
	/**
	 * Drawable wrapping the bitmap rendered by get_bitmap, shown in img_control_text.
	 */
	private Drawable selected_d;
	/**
	 * ll_frames, ll_effects and ll_emoticons are the three bottom panels; frames(), show_effects()
	 * and show_emoticons() each make one visible and hide the other two. ll_delete is the drop bar
	 * shown while a sticker is dragged, and image_row is the row most recently inflated by
	 * frame_images.
	 */
	private LinearLayout ll_frames, ll_emoticons, image_row, ll_effects, ll_delete;
	/**
	 * frame_photo receives the chosen frame drawable as its background; control_layout is shown
	 * when the sticker panel opens and hidden when sticker mode is cancelled.
	 */
	private RelativeLayout frame_photo, control_layout;
	/**
	 * photo_img_one and photo_img_two are the two zoomable photo slots; img_control_text carries
	 * the rendered text overlay and is enabled only while text mode is open.
	 */
	private TouchImageView photo_img_one, photo_img_two, img_control_text;
	/**
	 * img0 is the icon inside the drop bar; img_control_1 to img_control_20 are the draggable
	 * stickers; img1 to img20 are the palette entries, and tapping entry N toggles sticker N.
	 */
	private ImageView img0, img_control_1, img_control_2, img_control_3, img_control_4, img_control_5, img_control_6, img_control_7, img_control_8, img_control_9, img_control_10, img_control_11,
			img_control_12, img_control_13, img_control_14, img_control_15, img_control_16, img_control_17, img_control_18, img_control_19, img_control_20, img1, img2, img3, img4, img5, img6,
			img7, img8, img9, img10, img11, img12, img13, img14, img15, img16, img17, img18, img19, img20;
	/**
	 * Visibility flag per sticker: 1 when sticker N is shown, 0 when hidden. images_visibility
	 * toggles it and each drag handler rewrites it on every move, so it tracks the sticker's
	 * visibility.
	 */
	private int int_image1 = 0, int_image2 = 0, int_image3 = 0, int_image4 = 0, int_image5 = 0, int_image6 = 0, int_image7 = 0;
	private int int_image8 = 0, int_image9 = 0, int_image10 = 0, int_image11 = 0, int_image12 = 0, int_image13 = 0, int_image14 = 0;
	private int int_image15 = 0, int_image16 = 0, int_image17 = 0, int_image18 = 0, int_image19 = 0, int_image20 = 0;
	/**
	 * text is the last text confirmed with Done and stays null until then; dialog_Text uses that
	 * null to decide whether to restore the previous style. str_btn_type names the open mode,
	 * "camera", "emoticons", "text" or "effect", and is empty when no mode is open.
	 */
	private String text, str_btn_type = "";
	/**
	 * Scroll view around the frame thumbnails; a tapped row is scrolled toward the middle of the
	 * screen.
	 */
	private ScrollView frame_sv;
	/**
	 * Toolbar buttons; btn_yes and btn_cancel are shown only while a mode is open and end it
	 * through str_btn_type.
	 */
	private Button btn_imgDel, btn_more, btn_rate, btn_share, btn_camera, btn_imgOne, btn_imgTwo, btn_save, btn_emoticons, btn_effect, btn_frame, btn_text, btn_yes, btn_cancel;
	/**
	 * One button per effect; onClick passes each button's number, 1 to 21, to a new effects task
	 * as a string.
	 */
	private Button btn_ef_1, btn_ef_2, btn_ef_3, btn_ef_4, btn_ef_5, btn_ef_6, btn_ef_7, btn_ef_8, btn_ef_9, btn_ef_10, btn_ef_11, btn_ef_12, btn_ef_13, btn_ef_14, btn_ef_15, btn_ef_16, btn_ef_17, btn_ef_18, btn_ef_19, btn_ef_20, btn_ef_21;
	/**
	 * Asset font for the labels of the four-button source dialog built by select_image.
	 */
	private Typeface font;
	/**
	 * Asset font for the buttons of that source dialog.
	 */
	private Typeface font_btn;
	/**
	 * Last toast shown for a save result, kept so its gravity can be set before show.
	 */
	private Toast t = null;
	/**
	 * Text style kept across dialog openings: int_blod, int_italic and int_underline are 0 or 1
	 * flags, and int_color is the picked ARGB color, starting at black. height and width are the
	 * display size in pixels from DisplayMetrics and set the size of the text bitmap in
	 * get_bitmap.
	 */
	private int int_blod = 0, int_italic = 0, int_underline = 0, int_color = Color.BLACK, height, width;
	/**
	 * Banner ad loaded once in adZ; text and sticker modes hide it and their exits show it again.
	 */
	private AdView adView;
	/**
	 * Interstitial shown by load_ads when loaded; its listener requests a new one after each
	 * close.
	 */
	private InterstitialAd interstitial;
	/**
	 * File Uri of the last snapshot written by saveBitmap, or null after a failed write; saves
	 * reports success from it and shares sends it.
	 */
	private Uri contentUri;
	/**
	 * Font picked in the text dialog, or null while the default is in use; the bold and italic
	 * toggles, the dialog restore and get_bitmap all build their style on it.
	 */
	private Typeface s_typeface = null;
	/**
	 * Display height from Display.getHeight, used only to center a tapped frame thumbnail in
	 * frame_sv.
	 */
	private int screenheight;
	/**
	 * Package name put into the market details Uri opened by the rate button.
	 */
	private String APP_NAME = "com.bradania.waterfallframesnew";

	/**
	 * Builds the editor screen: reads the display size, binds views and listeners, shows the frame
	 * panel, starts ads and builds the shared progress dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The busy flag starts clear, so the toolbar responds from the first tap.
		int_go_back = 0;
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dualeditorlayout);
		// Every setup step sits in one try whose exception is dropped, so a failure in any step
		// skips all later steps, including the progress dialog that the background tasks rely on.
		try {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			// Two heights are read: screenheight for thumbnail scrolling, and height and width
			// from DisplayMetrics for the text bitmap.
			screenheight = display.getHeight();
			height = metrics.heightPixels;
			width = metrics.widthPixels;
			// init, effects and emoticons must run before frames(), because frames() changes the
			// visibility of ll_frames, ll_effects and ll_emoticons, which those three methods look
			// up.
			init();
			effects();
			emoticons();
			frames();
			adZ();
			// The dialog has no title bar and uses the progress_dialog layout and the
			// dialog_background drawable.
			progress_dialog = new Dialog(this);
			progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progress_dialog.setContentView(R.layout.progress_dialog);
			progress_dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
		} catch (Exception e) {
		}
	}

	/**
	 * Loads the banner, prepares the interstitial and starts the Heyzap video SDK. The
	 * interstitial is requested once here and again after each close, so load_ads finds one ready
	 * only when loading has already finished.
	 */
	private void adZ() {
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(this.getResources().getString(R.string.ad_unit_full_id));
		requestNewInterstitial();
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		// With automatic fetching turned off, the VideoAd.fetch call on the next line is the video
		// request made during setup.
		HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", this, HeyzapAds.DISABLE_AUTOMATIC_FETCH);
		VideoAd.fetch();
	}

	/**
	 * Loads the two asset fonts and binds the toolbar buttons. Both photo slots start with null
	 * bitmaps, drawn FIT_XY and disabled, so they take no pinch or drag until DownloadAsync
	 * installs a photo and enables them.
	 */
	private void init() {
		this.font = Typeface.createFromAsset(this.getResources().getAssets(), "fonts/DroidSans.ttf");
		this.font_btn = Typeface.createFromAsset(this.getResources().getAssets(), "fonts/KaushanScript-Regular.otf");
		ll_frames = (LinearLayout) this.findViewById(R.id.frame_layout);
		frame_sv = (ScrollView) this.findViewById(R.id.scv_frame);
		frame_photo = (RelativeLayout) this.findViewById(R.id.photo_frame);
		this.img_control_text = (TouchImageView) this.findViewById(R.id.image_text);
		// The text overlay is locked until btn_hide enables it on entering text mode.
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		this.photo_img_one = (TouchImageView) this.findViewById(R.id.image_photo_one);
		photo_img_one.setImageBitmap(bm_bitmap_from);
		photo_img_one.setScaleType(ScaleType.FIT_XY);
		photo_img_one.setClickable(false);
		photo_img_one.setEnabled(false);
		photo_img_two = (TouchImageView) this.findViewById(R.id.image_photo_two);
		photo_img_two.setImageBitmap(bm_bitmap_to);
		photo_img_two.setScaleType(ScaleType.FIT_XY);
		photo_img_two.setClickable(false);
		photo_img_two.setEnabled(false);
		// Each toolbar button uses this activity as listener; onClick tells them apart by
		// reference.
		btn_camera = (Button) this.findViewById(R.id.btn_camera);
		btn_camera.setOnClickListener(this);
		btn_imgOne = (Button) this.findViewById(R.id.btn_imgOne);
		btn_imgOne.setOnClickListener(this);
		btn_imgTwo = (Button) this.findViewById(R.id.btn_imgTwo);
		btn_imgTwo.setOnClickListener(this);
		btn_save = (Button) this.findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		btn_text = (Button) this.findViewById(R.id.btn_text);
		btn_text.setOnClickListener(this);
		btn_effect = (Button) this.findViewById(R.id.btn_effects);
		btn_effect.setOnClickListener(this);
		btn_frame = (Button) this.findViewById(R.id.btn_frame);
		btn_frame.setOnClickListener(this);
		btn_yes = (Button) this.findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(this);
		btn_cancel = (Button) this.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		btn_share = (Button) this.findViewById(R.id.btn_share);
		btn_share.setOnClickListener(this);
		btn_emoticons = (Button) this.findViewById(R.id.btn_emoticons);
		btn_emoticons.setOnClickListener(this);
		btn_imgDel = (Button) this.findViewById(R.id.btn_ImageDel);
		btn_imgDel.setOnClickListener(this);
		btn_rate = (Button) this.findViewById(R.id.btn_rate);
		btn_rate.setOnClickListener(this);
		btn_more = (Button) this.findViewById(R.id.btn_more);
		btn_more.setOnClickListener(this);
	}

	/**
	 * Binds the 21 effect buttons to onClick. Their preview drawables are set only when the
	 * effects panel opens, in show_effects, and removed by effectsHide.
	 */
	private void effects() {
		ll_effects = (LinearLayout) this.findViewById(R.id.effects_list);
		btn_ef_1 = (Button) this.findViewById(R.id.effect_1);
		btn_ef_1.setOnClickListener(this);
		btn_ef_2 = (Button) this.findViewById(R.id.effect_2);
		btn_ef_2.setOnClickListener(this);
		btn_ef_3 = (Button) this.findViewById(R.id.effect_3);
		btn_ef_3.setOnClickListener(this);
		btn_ef_4 = (Button) this.findViewById(R.id.effect_4);
		btn_ef_4.setOnClickListener(this);
		btn_ef_5 = (Button) this.findViewById(R.id.effect_5);
		btn_ef_5.setOnClickListener(this);
		btn_ef_6 = (Button) this.findViewById(R.id.effect_6);
		btn_ef_6.setOnClickListener(this);
		btn_ef_7 = (Button) this.findViewById(R.id.effect_7);
		btn_ef_7.setOnClickListener(this);
		btn_ef_8 = (Button) this.findViewById(R.id.effect_8);
		btn_ef_8.setOnClickListener(this);
		btn_ef_9 = (Button) this.findViewById(R.id.effect_9);
		btn_ef_9.setOnClickListener(this);
		btn_ef_10 = (Button) this.findViewById(R.id.effect_10);
		btn_ef_10.setOnClickListener(this);
		btn_ef_11 = (Button) this.findViewById(R.id.effect_11);
		btn_ef_11.setOnClickListener(this);
		btn_ef_12 = (Button) this.findViewById(R.id.effect_12);
		btn_ef_12.setOnClickListener(this);
		btn_ef_13 = (Button) this.findViewById(R.id.effect_13);
		btn_ef_13.setOnClickListener(this);
		btn_ef_14 = (Button) this.findViewById(R.id.effect_14);
		btn_ef_14.setOnClickListener(this);
		btn_ef_15 = (Button) this.findViewById(R.id.effect_15);
		btn_ef_15.setOnClickListener(this);
		btn_ef_16 = (Button) this.findViewById(R.id.effect_16);
		btn_ef_16.setOnClickListener(this);
		btn_ef_17 = (Button) this.findViewById(R.id.effect_17);
		btn_ef_17.setOnClickListener(this);
		btn_ef_18 = (Button) this.findViewById(R.id.effect_18);
		btn_ef_18.setOnClickListener(this);
		btn_ef_19 = (Button) this.findViewById(R.id.effect_19);
		btn_ef_19.setOnClickListener(this);
		btn_ef_20 = (Button) this.findViewById(R.id.effect_20);
		btn_ef_20.setOnClickListener(this);
		btn_ef_21 = (Button) this.findViewById(R.id.effect_21);
		btn_ef_21.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setFrame();
	}
	
	private void setFrame() {
		final Handler handler = new Handler();		
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					handler.post(new Runnable() {						
						@Override
						public void run() {
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
		};
		new Thread(runnable).start();
	}

	/**
	 * Binds the sticker palette img1 to img20, the drop bar ll_delete with its icon img0, and the
	 * twenty stickers. Each sticker gets its own listener with its own DownPT and StartPT, so drag
	 * state is separate per sticker. A move shows the drop bar and moves the sticker with the
	 * finger; lifting the finger hides the bar again.
	 */
	private void emoticons() {
		ll_emoticons = (LinearLayout) this.findViewById(R.id.control_list);
		control_layout = (RelativeLayout) this.findViewById(R.id.ll_menu_frame);
		ll_delete = (LinearLayout) this.findViewById(R.id.ll_delete);
		// img0 is the icon inside the drop bar; delete_background and delete_background_selected
		// swap its drawable.
		img0 = (ImageView) this.findViewById(R.id.control_0);
		img1 = (ImageView) this.findViewById(R.id.control_1);
		img1.setOnClickListener(this);
		img2 = (ImageView) this.findViewById(R.id.control_2);
		img2.setOnClickListener(this);
		img3 = (ImageView) this.findViewById(R.id.control_3);
		img3.setOnClickListener(this);
		img4 = (ImageView) this.findViewById(R.id.control_4);
		img4.setOnClickListener(this);
		img5 = (ImageView) this.findViewById(R.id.control_5);
		img5.setOnClickListener(this);
		img6 = (ImageView) this.findViewById(R.id.control_6);
		img6.setOnClickListener(this);
		img7 = (ImageView) this.findViewById(R.id.control_7);
		img7.setOnClickListener(this);
		img8 = (ImageView) this.findViewById(R.id.control_8);
		img8.setOnClickListener(this);
		img9 = (ImageView) this.findViewById(R.id.control_9);
		img9.setOnClickListener(this);
		img10 = (ImageView) this.findViewById(R.id.control_10);
		img10.setOnClickListener(this);
		img11 = (ImageView) this.findViewById(R.id.control_11);
		img11.setOnClickListener(this);
		img12 = (ImageView) this.findViewById(R.id.control_12);
		img12.setOnClickListener(this);
		img13 = (ImageView) this.findViewById(R.id.control_13);
		img13.setOnClickListener(this);
		img14 = (ImageView) this.findViewById(R.id.control_14);
		img14.setOnClickListener(this);
		img15 = (ImageView) this.findViewById(R.id.control_15);
		img15.setOnClickListener(this);
		img16 = (ImageView) this.findViewById(R.id.control_16);
		img16.setOnClickListener(this);
		img17 = (ImageView) this.findViewById(R.id.control_17);
		img17.setOnClickListener(this);
		img18 = (ImageView) this.findViewById(R.id.control_18);
		img18.setOnClickListener(this);
		img19 = (ImageView) this.findViewById(R.id.control_19);
		img19.setOnClickListener(this);
		img20 = (ImageView) this.findViewById(R.id.control_20);
		img20.setOnClickListener(this);
		// stickers are dragged around; dragging one above y = 40 removes it
		img_control_1 = (ImageView) this.findViewById(R.id.img_control_1);
		// DownPT is where the finger went down inside the sticker; StartPT is the sticker's
		// position in its parent.
		img_control_1.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// getAction is compared whole, so pointer events for a second finger fall to the
				// default branch and are ignored.
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					// Event coordinates are relative to the sticker itself, so DownPT is the grab
					// offset inside the sticker.
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_1.getX(), img_control_1.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					// The event is relative to the sticker after its last move, so the finger's
					// offset from DownPT is the step since that move. Example: grabbed at (30, 40)
					// with the sticker at (200, 300); the finger moves 10 px right, the event
					// reads (40, 40), mv is (10, 0) and the sticker moves to (210, 300), keeping
					// the grab point under the finger.
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					// The new position is truncated to whole pixels before it is set.
					img_control_1.setX((int) (StartPT.x + mv.x));
					img_control_1.setY((int) (StartPT.y + mv.y));
					// StartPT is refreshed on each move so the next step is added to the sticker's
					// new position.
					StartPT = new PointF(img_control_1.getX(), img_control_1.getY());
					// The test is on the sticker's top edge in parent coordinates: at y 39 it is
					// removed, at y 40 it stays.
					if (img_control_1.getY() < 40) {
						// Over the strip the drop bar gets its selected look, the flag drops to 0,
						// and the sticker is hidden and parked at (100, 100), which is where a
						// later palette tap shows it again.
						delete_background_selected();
						int_image1 = 0;
						img_control_1.setVisibility(View.GONE);
						img_control_1.setX(100);
						img_control_1.setY(100);
					} else {
						// Below the strip the bar keeps its normal look, and the flag and
						// visibility are set to shown on each move.
						delete_background();
						int_image1 = 1;
						img_control_1.setVisibility(View.VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					// Lifting the finger hides the drop bar.
					call_images_background();
					break;
				default:
					break;
				}
				// Returning true consumes every event, which is what keeps MOVE and UP events
				// coming to this listener after DOWN.
				return true;
			}
		});
		img_control_2 = (ImageView) this.findViewById(R.id.img_control_2);
		// Same drag handler as sticker 1, moving img_control_2 and keeping int_image2 in step.
		img_control_2.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_2.getX(), img_control_2.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_2.setX((int) (StartPT.x + mv.x));
					img_control_2.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_2.getX(), img_control_2.getY());
					if (img_control_2.getY() < 40) {
						delete_background_selected();
						int_image2 = 0;
						img_control_2.setVisibility(View.GONE);
						img_control_2.setX(100);
						img_control_2.setY(100);
					} else {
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
		img_control_3 = (ImageView) this.findViewById(R.id.img_control_3);
		// Same drag handler as sticker 1, for img_control_3 and its flag int_image3.
		img_control_3.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_3.getX(), img_control_3.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_3.setX((int) (StartPT.x + mv.x));
					img_control_3.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_3.getX(), img_control_3.getY());
					if (img_control_3.getY() < 40) {
						delete_background_selected();
						int_image3 = 0;
						img_control_3.setVisibility(View.GONE);
						img_control_3.setX(100);
						img_control_3.setY(100);
					} else {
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
		img_control_4 = (ImageView) this.findViewById(R.id.img_control_4);
		// Same drag handler as sticker 1, for img_control_4; a drop above y 40 clears int_image4.
		img_control_4.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_4.getX(), img_control_4.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_4.setX((int) (StartPT.x + mv.x));
					img_control_4.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_4.getX(), img_control_4.getY());
					if (img_control_4.getY() < 40) {
						delete_background_selected();
						int_image4 = 0;
						img_control_4.setVisibility(View.GONE);
						img_control_4.setX(100);
						img_control_4.setY(100);
					} else {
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
		img_control_5 = (ImageView) this.findViewById(R.id.img_control_5);
		// Same drag handler as sticker 1, for img_control_5 and int_image5.
		img_control_5.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_5.getX(), img_control_5.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_5.setX((int) (StartPT.x + mv.x));
					img_control_5.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_5.getX(), img_control_5.getY());
					if (img_control_5.getY() < 40) {
						delete_background_selected();
						int_image5 = 0;
						img_control_5.setVisibility(View.GONE);
						img_control_5.setX(100);
						img_control_5.setY(100);
					} else {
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
		img_control_6 = (ImageView) this.findViewById(R.id.img_control_6);
		// Same drag handler as sticker 1, for img_control_6 and int_image6.
		img_control_6.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_6.getX(), img_control_6.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_6.setX((int) (StartPT.x + mv.x));
					img_control_6.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_6.getX(), img_control_6.getY());
					if (img_control_6.getY() < 40) {
						delete_background_selected();
						int_image6 = 0;
						img_control_6.setVisibility(View.GONE);
						img_control_6.setX(100);
						img_control_6.setY(100);
					} else {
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
		img_control_7 = (ImageView) this.findViewById(R.id.img_control_7);
		// Same drag handler as sticker 1, for img_control_7 and int_image7.
		img_control_7.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_7.getX(), img_control_7.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_7.setX((int) (StartPT.x + mv.x));
					img_control_7.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_7.getX(), img_control_7.getY());
					if (img_control_7.getY() < 40) {
						delete_background_selected();
						int_image7 = 0;
						img_control_7.setVisibility(View.GONE);
						img_control_7.setX(100);
						img_control_7.setY(100);
					} else {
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
		img_control_8 = (ImageView) this.findViewById(R.id.img_control_8);
		// Same drag handler as sticker 1, for img_control_8 and int_image8.
		img_control_8.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_8.getX(), img_control_8.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_8.setX((int) (StartPT.x + mv.x));
					img_control_8.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_8.getX(), img_control_8.getY());
					if (img_control_8.getY() < 40) {
						delete_background_selected();
						int_image8 = 0;
						img_control_8.setVisibility(View.GONE);
						img_control_8.setX(100);
						img_control_8.setY(100);
					} else {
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
		img_control_9 = (ImageView) this.findViewById(R.id.img_control_9);
		// Same drag handler as sticker 1, for img_control_9 and int_image9.
		img_control_9.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_9.getX(), img_control_9.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_9.setX((int) (StartPT.x + mv.x));
					img_control_9.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_9.getX(), img_control_9.getY());
					if (img_control_9.getY() < 40) {
						delete_background_selected();
						int_image9 = 0;
						img_control_9.setVisibility(View.GONE);
						img_control_9.setX(100);
						img_control_9.setY(100);
					} else {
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
		img_control_10 = (ImageView) this.findViewById(R.id.img_control_10);
		// Same drag handler as sticker 1, for img_control_10 and int_image10.
		img_control_10.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_10.getX(), img_control_10.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_10.setX((int) (StartPT.x + mv.x));
					img_control_10.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_10.getX(), img_control_10.getY());
					if (img_control_10.getY() < 40) {
						delete_background_selected();
						int_image10 = 0;
						img_control_10.setVisibility(View.GONE);
						img_control_10.setX(100);
						img_control_10.setY(100);
					} else {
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
		img_control_11 = (ImageView) this.findViewById(R.id.img_control_11);
		// Same drag handler as sticker 1, for img_control_11 and int_image11.
		img_control_11.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_11.getX(), img_control_11.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_11.setX((int) (StartPT.x + mv.x));
					img_control_11.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_11.getX(), img_control_11.getY());
					if (img_control_11.getY() < 40) {
						delete_background_selected();
						int_image11 = 0;
						img_control_11.setVisibility(View.GONE);
						img_control_11.setX(100);
						img_control_11.setY(100);
					} else {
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
		img_control_12 = (ImageView) this.findViewById(R.id.img_control_12);
		// Same drag handler as sticker 1, for img_control_12 and int_image12.
		img_control_12.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_12.getX(), img_control_12.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_12.setX((int) (StartPT.x + mv.x));
					img_control_12.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_12.getX(), img_control_12.getY());
					if (img_control_12.getY() < 40) {
						delete_background_selected();
						int_image12 = 0;
						img_control_12.setVisibility(View.GONE);
						img_control_12.setX(100);
						img_control_12.setY(100);
					} else {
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
		img_control_13 = (ImageView) this.findViewById(R.id.img_control_13);
		// Same drag handler as sticker 1, for img_control_13 and int_image13.
		img_control_13.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_13.getX(), img_control_13.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_13.setX((int) (StartPT.x + mv.x));
					img_control_13.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_13.getX(), img_control_13.getY());
					if (img_control_13.getY() < 40) {
						delete_background_selected();
						int_image13 = 0;
						img_control_13.setVisibility(View.GONE);
						img_control_13.setX(100);
						img_control_13.setY(100);
					} else {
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
		img_control_14 = (ImageView) this.findViewById(R.id.img_control_14);
		// Same drag handler as sticker 1, for img_control_14 and int_image14.
		img_control_14.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_14.getX(), img_control_14.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_14.setX((int) (StartPT.x + mv.x));
					img_control_14.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_14.getX(), img_control_14.getY());
					if (img_control_14.getY() < 40) {
						delete_background_selected();
						int_image14 = 0;
						img_control_14.setVisibility(View.GONE);
						img_control_14.setX(100);
						img_control_14.setY(100);
					} else {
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
		img_control_15 = (ImageView) this.findViewById(R.id.img_control_15);
		// Same drag handler as sticker 1, for img_control_15 and int_image15.
		img_control_15.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_15.getX(), img_control_15.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_15.setX((int) (StartPT.x + mv.x));
					img_control_15.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_15.getX(), img_control_15.getY());
					if (img_control_15.getY() < 40) {
						delete_background_selected();
						int_image15 = 0;
						img_control_15.setVisibility(View.GONE);
						img_control_15.setX(100);
						img_control_15.setY(100);
					} else {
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
		img_control_16 = (ImageView) this.findViewById(R.id.img_control_16);
		// Same drag handler as sticker 1, for img_control_16 and int_image16.
		img_control_16.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_16.getX(), img_control_16.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_16.setX((int) (StartPT.x + mv.x));
					img_control_16.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_16.getX(), img_control_16.getY());
					if (img_control_16.getY() < 40) {
						delete_background_selected();
						int_image16 = 0;
						img_control_16.setVisibility(View.GONE);
						img_control_16.setX(100);
						img_control_16.setY(100);
					} else {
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
		img_control_17 = (ImageView) this.findViewById(R.id.img_control_17);
		// Same drag handler as sticker 1, for img_control_17 and int_image17.
		img_control_17.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_17.getX(), img_control_17.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_17.setX((int) (StartPT.x + mv.x));
					img_control_17.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_17.getX(), img_control_17.getY());
					if (img_control_17.getY() < 40) {
						delete_background_selected();
						int_image17 = 0;
						img_control_17.setVisibility(View.GONE);
						img_control_17.setX(100);
						img_control_17.setY(100);
					} else {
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
		img_control_18 = (ImageView) this.findViewById(R.id.img_control_18);
		// Same drag handler as sticker 1, for img_control_18 and int_image18.
		img_control_18.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_18.getX(), img_control_18.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_18.setX((int) (StartPT.x + mv.x));
					img_control_18.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_18.getX(), img_control_18.getY());
					if (img_control_18.getY() < 40) {
						delete_background_selected();
						int_image18 = 0;
						img_control_18.setVisibility(View.GONE);
						img_control_18.setX(100);
						img_control_18.setY(100);
					} else {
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
		img_control_19 = (ImageView) this.findViewById(R.id.img_control_19);
		// Same drag handler as sticker 1, for img_control_19 and int_image19.
		img_control_19.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_19.getX(), img_control_19.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_19.setX((int) (StartPT.x + mv.x));
					img_control_19.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_19.getX(), img_control_19.getY());
					if (img_control_19.getY() < 40) {
						delete_background_selected();
						int_image19 = 0;
						img_control_19.setVisibility(View.GONE);
						img_control_19.setX(100);
						img_control_19.setY(100);
					} else {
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
		img_control_20 = (ImageView) this.findViewById(R.id.img_control_20);
		// Same drag handler as sticker 1, for img_control_20 and int_image20; parking at (100,
		// 100) applies here too.
		img_control_20.setOnTouchListener(new OnTouchListener() {
			PointF DownPT = new PointF();
			PointF StartPT = new PointF();
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eid = arg1.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					DownPT.x = arg1.getX();
					DownPT.y = arg1.getY();
					StartPT = new PointF(img_control_20.getX(), img_control_20.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					call_delete_background();
					PointF mv = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
					img_control_20.setX((int) (StartPT.x + mv.x));
					img_control_20.setY((int) (StartPT.y + mv.y));
					StartPT = new PointF(img_control_20.getX(), img_control_20.getY());
					if (img_control_20.getY() < 40) {
						delete_background_selected();
						int_image20 = 0;
						img_control_20.setVisibility(View.GONE);
						img_control_20.setX(100);
						img_control_20.setY(100);
					} else {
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
	 * Builds a dialog offering camera or gallery for each of the two slots. Every button sets
	 * int_image_type before opening the picker, so the result lands in the chosen slot, then
	 * dismisses the dialog; unlike pick_image, the slot is chosen here and not by the toolbar.
	 */
	private void select_image(Context con) {
		final Dialog dialog = new Dialog(con);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.cam_layout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView txt_title = (TextView) dialog.findViewById(R.id.txt_header);
		TextView txt_camera = (TextView) dialog.findViewById(R.id.txt_camera);
		TextView txt_gallery = (TextView) dialog.findViewById(R.id.txt_gallery);
		txt_title.setTypeface(font);
		txt_camera.setTypeface(font);
		txt_gallery.setTypeface(font);
		Button btn_cam_one = (Button) dialog.findViewById(R.id.btn_camera_one);
		Button btn_cam_two = (Button) dialog.findViewById(R.id.btn_camera_two);
		Button btn_gal_one = (Button) dialog.findViewById(R.id.btn_gallery_one);
		Button btn_gal_two = (Button) dialog.findViewById(R.id.btn_gallery_two);
		btn_cam_one.setTypeface(font_btn);
		btn_cam_two.setTypeface(font_btn);
		btn_gal_one.setTypeface(font_btn);
		btn_gal_two.setTypeface(font_btn);
		btn_cam_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int_image_type = 1;
				captureImage();
				dialog.dismiss();
			}
		});
		btn_cam_two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int_image_type = 2;
				captureImage();
				dialog.dismiss();
			}
		});
		btn_gal_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int_image_type = 1;
				pickFromGallery();
				dialog.dismiss();
			}
		});
		btn_gal_two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int_image_type = 2;
				pickFromGallery();
				dialog.dismiss();
			}
		});
		// Back closes the whole activity, not just this dialog, and the listener returns true for
		// every key, so the dialog consumes all key events.
		dialog.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					dialog.dismiss();
				}
				Toast.makeText(PreEditorActivity.this, "Please wait", Toast.LENGTH_SHORT).show();
				return true;
			}
		});
		dialog.show();
	}

	/**
	 * Source of the pending picture: "1" for gallery, "2" for camera. DownloadAsync chooses its
	 * decoder from it, and onSaveInstanceState keeps it across recreation.
	 */
	private String str_image_type = "";

	/**
	 * Opens a chooser for any image content; the chosen Uri comes back in onActivityResult under
	 * ACTION_REQUEST_GALLERY.
	 */
	private void pickFromGallery() {
		str_image_type = "1";
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		Intent chooser = Intent.createChooser(intent, "Choose a Picture");
		startActivityForResult(chooser, ACTION_REQUEST_GALLERY);
	}

	/**
	 * Reserves a new file in PhotoFrames and asks the camera app to write the picture there. If no
	 * file name can be made, because the folder cannot be created, it shows a toast and opens
	 * nothing.
	 */
	private void captureImage() {
		str_image_type = "2";
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		mImageCaptureUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		if (mImageCaptureUri == null) {
			Toast.makeText(this, "Failed to create " + IMAGE_DIRECTORY_NAME + " directory", Toast.LENGTH_SHORT).show();
			return;
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		startActivityForResult(intent, PICK_FROM_CAMERA);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The capture Uri, source type and slot are saved because the activity may be recreated
		// while the camera app is open. The result handler needs them to find and place the photo.
		outState.putParcelable("file_uri", mImageCaptureUri);
		outState.putString("image_type", str_image_type);
		outState.putInt("image_slot", int_image_type);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Missing keys fall back to an empty source type and to the slot already in the field.
		mImageCaptureUri = savedInstanceState.getParcelable("file_uri");
		str_image_type = savedInstanceState.getString("image_type", "");
		int_image_type = savedInstanceState.getInt("image_slot", int_image_type);
	}

	/**
	 * Wraps the reserved file in a file Uri, passing null through when no file could be made.
	 */
	public Uri getOutputMediaFileUri(int type) {
		File file = getOutputMediaFile(type);
		return file == null ? null : Uri.fromFile(file);
	}

	/**
	 * Returns a File under Pictures/PhotoFrames named IMG_ plus a yyyyMMdd_HHmmss stamp and .jpg,
	 * without creating the file itself. It returns null when the folder is missing and mkdirs
	 * fails, or for any type other than MEDIA_TYPE_IMAGE. Two calls in the same second produce the
	 * same name.
	 */
	private static File getOutputMediaFile(int type) {
		File mediaFile = null;
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
		// mkdirs runs only when the folder does not exist, so an existing folder goes straight to
		// naming.
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
		} else {
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
			if (type == MEDIA_TYPE_IMAGE) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
			}
		}
		return mediaFile;
	}

	/**
	 * Request codes onActivityResult uses to tell a gallery pick from a camera capture.
	 */
	private static final int ACTION_REQUEST_GALLERY = 99;
	private static final int PICK_FROM_CAMERA = 100;

	/**
	 * Only RESULT_OK from these two requests loads anything; a cancelled picker leaves both slots
	 * as they were. The camera path decodes the Uri reserved in captureImage, the gallery path the
	 * Uri the picker returned, and any exception, such as a null data intent, is dropped.
	 */
	@Override
	protected void onActivityResult(int int_request, int int_result, Intent data) {
		if (int_request == PICK_FROM_CAMERA) {
			if (int_result == RESULT_OK) {
				try {
					loadAsync(mImageCaptureUri);
				} catch (Exception e) {
				}
			}
		} else if (int_request == ACTION_REQUEST_GALLERY) {
			if (int_result == RESULT_OK) {
				try {
					loadAsync(data.getData());
				} catch (Exception e) {
				}
			}
		}
	}

	private void loadAsync(Uri uri) {
		// Only the slot about to be replaced has its old bitmap recycled, and its photo field
		// dropped. int_image_type must be set (1 or 2) before the picker is opened.
		if (int_image_type == 1) {
			Drawable toRecycle = photo_img_one.getDrawable();
			if (toRecycle != null) {
				// The bitmap is recycled only when the drawable is a BitmapDrawable holding one;
				// any other drawable is simply removed.
				if ((toRecycle instanceof BitmapDrawable) && ((BitmapDrawable) photo_img_one.getDrawable()).getBitmap() != null)
					((BitmapDrawable) photo_img_one.getDrawable()).getBitmap().recycle();
			}
			// The view is cleared in the same call as the recycle, so it does not draw the
			// recycled bitmap.
			photo_img_one.setImageDrawable(null);
			// The field is cleared as well, since it may refer to the bitmap just recycled.
			bm_bitmap_from = null;
		} else if (int_image_type == 2) {
			Drawable toRecycle = photo_img_two.getDrawable();
			if (toRecycle != null) {
				if ((toRecycle instanceof BitmapDrawable) && ((BitmapDrawable) photo_img_two.getDrawable()).getBitmap() != null)
					((BitmapDrawable) photo_img_two.getDrawable()).getBitmap().recycle();
			}
			photo_img_two.setImageDrawable(null);
			bm_bitmap_to = null;
		}
		// The decode runs in a new DownloadAsync, and the slot is read again when it finishes, so
		// int_image_type must not change while the task runs.
		DownloadAsync task = new DownloadAsync();
		task.execute(uri);
	}

	/**
	 * Shows the frame panel, hides the effect and sticker panels and rebuilds the thumbnail rows.
	 * It runs from onCreate and whenever text, sticker or effect mode is confirmed or cancelled,
	 * but not when camera mode ends.
	 */
	private void frames() {
		ll_frames.setVisibility(View.VISIBLE);
		ll_effects.setVisibility(View.GONE);
		ll_emoticons.setVisibility(View.GONE);
		frame_images();
	}

	/**
	 * Opens the effects panel: clears the palette backgrounds, disables sticker dragging, hides
	 * the other two panels and gives each of the 21 effect buttons its preview drawable, u1 to
	 * u21.
	 */
	private void show_effects() {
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
	 * Removes the preview backgrounds from all 21 effect buttons; show_emoticons calls it, so
	 * previews are set only while the effects panel is in use.
	 */
	private void effectsHide() {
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
	 * Opens the sticker panel: drops the effect previews, enables sticker dragging, shows the
	 * palette and control_layout, and loads palette pictures e1 to e20, the same drawables
	 * images_visibility puts on stickers 1 to 20.
	 */
	private void show_emoticons() {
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
	 * Clears the background of every palette entry and leaves their image resources from
	 * show_emoticons in place.
	 */
	private void emoticonsHide() {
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
	 * Turns touch handling for all twenty stickers on or off. A disabled view does not pass
	 * touches to its OnTouchListener, so while disabled a sticker stays where it was placed.
	 */
	private void emoticons_disable_enable(boolean enabled) {
		img_control_1.setEnabled(enabled);
		img_control_1.setClickable(enabled);
		img_control_2.setEnabled(enabled);
		img_control_2.setClickable(enabled);
		img_control_3.setEnabled(enabled);
		img_control_3.setClickable(enabled);
		img_control_4.setEnabled(enabled);
		img_control_4.setClickable(enabled);
		img_control_5.setEnabled(enabled);
		img_control_5.setClickable(enabled);
		img_control_6.setEnabled(enabled);
		img_control_6.setClickable(enabled);
		img_control_7.setEnabled(enabled);
		img_control_7.setClickable(enabled);
		img_control_8.setEnabled(enabled);
		img_control_8.setClickable(enabled);
		img_control_9.setEnabled(enabled);
		img_control_9.setClickable(enabled);
		img_control_10.setEnabled(enabled);
		img_control_10.setClickable(enabled);
		img_control_11.setEnabled(enabled);
		img_control_11.setClickable(enabled);
		img_control_12.setEnabled(enabled);
		img_control_12.setClickable(enabled);
		img_control_13.setEnabled(enabled);
		img_control_13.setClickable(enabled);
		img_control_14.setEnabled(enabled);
		img_control_14.setClickable(enabled);
		img_control_15.setEnabled(enabled);
		img_control_15.setClickable(enabled);
		img_control_16.setEnabled(enabled);
		img_control_16.setClickable(enabled);
		img_control_17.setEnabled(enabled);
		img_control_17.setClickable(enabled);
		img_control_18.setEnabled(enabled);
		img_control_18.setClickable(enabled);
		img_control_19.setEnabled(enabled);
		img_control_19.setClickable(enabled);
		img_control_20.setEnabled(enabled);
		img_control_20.setClickable(enabled);
	}

	/**
	 * Asks camera or gallery for the slot already stored in int_image_type; each choice starts the
	 * external picker and then dismisses the dialog.
	 */
	private void pick_image(Context con) {
		final Dialog dialog = new Dialog(con);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.camera_layout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ImageView img_cam = (ImageView) dialog.findViewById(R.id.dialog_img_camera);
		ImageView img_gallery = (ImageView) dialog.findViewById(R.id.dialog_img_gallery);
		img_cam.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				captureImage();
				dialog.dismiss();
			}
		});
		img_gallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickFromGallery();
				dialog.dismiss();
			}
		});
		// Back closes the whole activity, and returning true for every key makes the dialog
		// consume all key events.
		dialog.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					dialog.dismiss();
				}
				return true;
			}
		});
		dialog.show();
	}

	/**
	 * Routes every click by comparing the view reference. Toolbar buttons act only while
	 * int_go_back is 0; confirm and cancel dispatch on str_btn_type; effect buttons start an
	 * effects task with their number; palette entries toggle their sticker. A view matching none
	 * of these does nothing.
	 */
	@Override
	public void onClick(View arg0) {
		if (arg0 == btn_camera) {
			if (int_go_back == 0) {
				// Camera mode only shows the two slot buttons; a picture is picked when one of
				// them is pressed.
				str_btn_type = "camera";
				this.btn_hide_camera();
			}
		} else if (arg0 == btn_imgOne) {
			if (int_go_back == 0) {
				// The slot is fixed here, before pick_image, so the result handlers know where the
				// picture goes.
				int_image_type = 1;
				pick_image(PreEditorActivity.this);
			}
		} else if (arg0 == btn_imgTwo) {
			if (int_go_back == 0) {
				int_image_type = 2;
				pick_image(PreEditorActivity.this);
			}
		} else if (arg0 == btn_emoticons) {
			if (int_go_back == 0) {
				// An interstitial is shown, if one has loaded, on entering sticker, text or effect
				// mode and on share.
				this.load_ads();
				str_btn_type = "emoticons";
				this.btn_hide_emoticons();
				this.show_emoticons();
			}
		} else if (arg0 == btn_text) {
			if (int_go_back == 0) {
				this.load_ads();
				str_btn_type = "text";
				this.btn_hide();
				this.dialog_Text();
			}
		} else if (arg0 == btn_save) {
			if (int_go_back == 0) {
				// Each save runs a new saves task; its onPreExecute raises int_go_back during
				// execute, so later toolbar taps are ignored until the unlock task clears it.
				saves ws = new saves();
				ws.execute("");
			}
		} else if (arg0 == btn_effect) {
			if (int_go_back == 0) {
				this.load_ads();
				str_btn_type = "effect";
				this.btn_hide_effects();
				this.show_effects();
			}
		} else if (arg0 == btn_rate) {
			if (int_go_back == 0) {
				// Opens the store page for APP_NAME through a market details Uri in a new task.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_NAME));
				browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(browserIntent);
			}
		} else if (arg0 == btn_more) {
			if (int_go_back == 0) {
				Intent intent = new Intent(PreEditorActivity.this, MoreApps.class);
				startActivity(intent);
			}
		} else if (arg0 == btn_share) {
			if (int_go_back == 0) {
				this.load_ads();
				shares share = new shares();
				share.execute("");
			}
		} else if (arg0 == btn_imgDel) {
		} else if (arg0 == btn_yes) {
			// Confirm ends the open mode through its show method; with no mode open it does
			// nothing.
			if (str_btn_type.equalsIgnoreCase("text")) {
				this.btn_show();
			} else if (str_btn_type.equalsIgnoreCase("emoticons")) {
				this.btn_show_emoticons();
			} else if (str_btn_type.equalsIgnoreCase("effect")) {
				this.btn_show_effects();
			} else if (str_btn_type.equalsIgnoreCase("camera")) {
				this.btn_show_camera();
			}
		} else if (arg0 == btn_cancel) {
			// Cancel ends the open mode through its cancel method; for camera mode that also
			// resets both photos.
			if (str_btn_type.equalsIgnoreCase("text")) {
				this.btn_cancel();
			} else if (str_btn_type.equalsIgnoreCase("emoticons")) {
				this.btn_cancel_emoticons();
			} else if (str_btn_type.equalsIgnoreCase("effect")) {
				this.btn_cancel_effects();
			}  else if (str_btn_type.equalsIgnoreCase("camera")) {
				this.btn_cancel_camera();
			}
		} else if (arg0 == btn_ef_1) {
			// Effect taps are not gated by int_go_back; each tap starts its own effects task with
			// the button number as a string.
			effects ef = new effects();
			ef.execute("1");
		} else if (arg0 == btn_ef_2) {
			effects ef = new effects();
			ef.execute("2");
		} else if (arg0 == btn_ef_3) {
			effects ef = new effects();
			ef.execute("3");
		} else if (arg0 == btn_ef_4) {
			effects ef = new effects();
			ef.execute("4");
		} else if (arg0 == btn_ef_5) {
			effects ef = new effects();
			ef.execute("5");
		} else if (arg0 == btn_ef_6) {
			effects ef = new effects();
			ef.execute("6");
		} else if (arg0 == btn_ef_7) {
			effects ef = new effects();
			ef.execute("7");
		} else if (arg0 == btn_ef_8) {
			effects ef = new effects();
			ef.execute("8");
		} else if (arg0 == btn_ef_9) {
			effects ef = new effects();
			ef.execute("9");
		} else if (arg0 == btn_ef_10) {
			effects ef = new effects();
			ef.execute("10");
		} else if (arg0 == btn_ef_11) {
			effects ef = new effects();
			ef.execute("11");
		} else if (arg0 == btn_ef_12) {
			effects ef = new effects();
			ef.execute("12");
		} else if (arg0 == btn_ef_13) {
			effects ef = new effects();
			ef.execute("13");
		} else if (arg0 == btn_ef_14) {
			effects ef = new effects();
			ef.execute("14");
		} else if (arg0 == btn_ef_15) {
			effects ef = new effects();
			ef.execute("15");
		} else if (arg0 == btn_ef_16) {
			effects ef = new effects();
			ef.execute("16");
		} else if (arg0 == btn_ef_17) {
			effects ef = new effects();
			ef.execute("17");
		} else if (arg0 == btn_ef_18) {
			effects ef = new effects();
			ef.execute("18");
		} else if (arg0 == btn_ef_19) {
			effects ef = new effects();
			ef.execute("19");
		} else if (arg0 == btn_ef_20) {
			effects ef = new effects();
			ef.execute("20");
		} else if (arg0 == btn_ef_21) {
			effects ef = new effects();
			ef.execute("21");
		} else if (arg0 == img1) {
			// Palette taps toggle sticker N: a hidden sticker is shown, a shown one is hidden.
			images_visibility(1);
		} else if (arg0 == img2) {
			images_visibility(2);
		} else if (arg0 == img3) {
			images_visibility(3);
		} else if (arg0 == img4) {
			images_visibility(4);
		} else if (arg0 == img5) {
			images_visibility(5);
		} else if (arg0 == img6) {
			images_visibility(6);
		} else if (arg0 == img7) {
			images_visibility(7);
		} else if (arg0 == img8) {
			images_visibility(8);
		} else if (arg0 == img9) {
			images_visibility(9);
		} else if (arg0 == img10) {
			images_visibility(10);
		} else if (arg0 == img11) {
			images_visibility(11);
		} else if (arg0 == img12) {
			images_visibility(12);
		} else if (arg0 == img13) {
			images_visibility(13);
		} else if (arg0 == img14) {
			images_visibility(14);
		} else if (arg0 == img15) {
			images_visibility(15);
		} else if (arg0 == img16) {
			images_visibility(16);
		} else if (arg0 == img17) {
			images_visibility(17);
		} else if (arg0 == img18) {
			images_visibility(18);
		} else if (arg0 == img19) {
			images_visibility(19);
		} else if (arg0 == img20) {
			images_visibility(20);
		}
	}

	/**
	 * Shows the drop bar; each sticker drag move calls it.
	 */
	private void call_delete_background() {
		ll_delete.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the drop bar when the finger lifts from a sticker.
	 */
	private void call_images_background() {
		ll_delete.setVisibility(View.GONE);
	}

	/**
	 * Normal look of the drop bar and its icon, used while the dragged sticker is below y 40.
	 */
	private void delete_background() {
		ll_delete.setBackgroundResource(R.drawable.gradient);
		img0.setBackgroundResource(R.drawable.delete);
	}

	/**
	 * Selected look of the drop bar and its icon, used when the dragged sticker's top is above y
	 * 40.
	 */
	private void delete_background_selected() {
		ll_delete.setBackgroundResource(R.drawable.gradient_selected);
		img0.setBackgroundResource(R.drawable.delete_selected);
	}

	/**
	 * Toggles sticker i_side, 1 to 20, by its int_imageN flag: from 0 it sets the sticker's
	 * background to eN, marks it 1 and shows it; from 1 it marks it 0 and hides it. Values outside
	 * 1 to 20 do nothing. The flag, not the view, decides the direction, which is why the drag
	 * handlers keep it in step with visibility.
	 */
	private void images_visibility(int i_side) {
		if (i_side == 1) {
			if (int_image1 == 0) {
				int_image1 = 1;
				this.img_control_1.setBackgroundResource(R.drawable.e1);
				this.img_control_1.setVisibility(View.VISIBLE);
			} else {
				int_image1 = 0;
				this.img_control_1.setVisibility(View.GONE);
			}
		} else if (i_side == 2) {
			if (int_image2 == 0) {
				int_image2 = 1;
				this.img_control_2.setBackgroundResource(R.drawable.e2);
				this.img_control_2.setVisibility(View.VISIBLE);
			} else {
				int_image2 = 0;
				this.img_control_2.setVisibility(View.GONE);
			}
		} else if (i_side == 3) {
			if (int_image3 == 0) {
				int_image3 = 1;
				this.img_control_3.setBackgroundResource(R.drawable.e3);
				this.img_control_3.setVisibility(View.VISIBLE);
			} else {
				int_image3 = 0;
				this.img_control_3.setVisibility(View.GONE);
			}
		} else if (i_side == 4) {
			if (int_image4 == 0) {
				int_image4 = 1;
				this.img_control_4.setBackgroundResource(R.drawable.e4);
				this.img_control_4.setVisibility(View.VISIBLE);
			} else {
				int_image4 = 0;
				this.img_control_4.setVisibility(View.GONE);
			}
		} else if (i_side == 5) {
			if (int_image5 == 0) {
				int_image5 = 1;
				this.img_control_5.setBackgroundResource(R.drawable.e5);
				this.img_control_5.setVisibility(View.VISIBLE);
			} else {
				int_image5 = 0;
				this.img_control_5.setVisibility(View.GONE);
			}
		} else if (i_side == 6) {
			if (int_image6 == 0) {
				int_image6 = 1;
				this.img_control_6.setBackgroundResource(R.drawable.e6);
				this.img_control_6.setVisibility(View.VISIBLE);
			} else {
				int_image6 = 0;
				this.img_control_6.setVisibility(View.GONE);
			}
		} else if (i_side == 7) {
			if (int_image7 == 0) {
				int_image7 = 1;
				this.img_control_7.setBackgroundResource(R.drawable.e7);
				this.img_control_7.setVisibility(View.VISIBLE);
			} else {
				int_image7 = 0;
				this.img_control_7.setVisibility(View.GONE);
			}
		} else if (i_side == 8) {
			if (int_image8 == 0) {
				int_image8 = 1;
				this.img_control_8.setBackgroundResource(R.drawable.e8);
				this.img_control_8.setVisibility(View.VISIBLE);
			} else {
				int_image8 = 0;
				this.img_control_8.setVisibility(View.GONE);
			}
		} else if (i_side == 9) {
			if (int_image9 == 0) {
				int_image9 = 1;
				this.img_control_9.setBackgroundResource(R.drawable.e9);
				this.img_control_9.setVisibility(View.VISIBLE);
			} else {
				int_image9 = 0;
				this.img_control_9.setVisibility(View.GONE);
			}
		} else if (i_side == 10) {
			if (int_image10 == 0) {
				int_image10 = 1;
				this.img_control_10.setBackgroundResource(R.drawable.e10);
				this.img_control_10.setVisibility(View.VISIBLE);
			} else {
				int_image10 = 0;
				this.img_control_10.setVisibility(View.GONE);
			}
		} else if (i_side == 11) {
			if (int_image11 == 0) {
				int_image11 = 1;
				this.img_control_11.setBackgroundResource(R.drawable.e11);
				this.img_control_11.setVisibility(View.VISIBLE);
			} else {
				int_image11 = 0;
				this.img_control_11.setVisibility(View.GONE);
			}
		} else if (i_side == 12) {
			if (int_image12 == 0) {
				int_image12 = 1;
				this.img_control_12.setBackgroundResource(R.drawable.e12);
				this.img_control_12.setVisibility(View.VISIBLE);
			} else {
				int_image12 = 0;
				this.img_control_12.setVisibility(View.GONE);
			}
		} else if (i_side == 13) {
			if (int_image13 == 0) {
				int_image13 = 1;
				this.img_control_13.setBackgroundResource(R.drawable.e13);
				this.img_control_13.setVisibility(View.VISIBLE);
			} else {
				int_image13 = 0;
				this.img_control_13.setVisibility(View.GONE);
			}
		} else if (i_side == 14) {
			if (int_image14 == 0) {
				int_image14 = 1;
				this.img_control_14.setBackgroundResource(R.drawable.e14);
				this.img_control_14.setVisibility(View.VISIBLE);
			} else {
				int_image14 = 0;
				this.img_control_14.setVisibility(View.GONE);
			}
		} else if (i_side == 15) {
			if (int_image15 == 0) {
				int_image15 = 1;
				this.img_control_15.setBackgroundResource(R.drawable.e15);
				this.img_control_15.setVisibility(View.VISIBLE);
			} else {
				int_image15 = 0;
				this.img_control_15.setVisibility(View.GONE);
			}
		} else if (i_side == 16) {
			if (int_image16 == 0) {
				int_image16 = 1;
				this.img_control_16.setBackgroundResource(R.drawable.e16);
				this.img_control_16.setVisibility(View.VISIBLE);
			} else {
				int_image16 = 0;
				this.img_control_16.setVisibility(View.GONE);
			}
		} else if (i_side == 17) {
			if (int_image17 == 0) {
				int_image17 = 1;
				this.img_control_17.setBackgroundResource(R.drawable.e17);
				this.img_control_17.setVisibility(View.VISIBLE);
			} else {
				int_image17 = 0;
				this.img_control_17.setVisibility(View.GONE);
			}
		} else if (i_side == 18) {
			if (int_image18 == 0) {
				int_image18 = 1;
				this.img_control_18.setBackgroundResource(R.drawable.e18);
				this.img_control_18.setVisibility(View.VISIBLE);
			} else {
				int_image18 = 0;
				this.img_control_18.setVisibility(View.GONE);
			}
		} else if (i_side == 19) {
			if (int_image19 == 0) {
				int_image19 = 1;
				this.img_control_19.setBackgroundResource(R.drawable.e19);
				this.img_control_19.setVisibility(View.VISIBLE);
			} else {
				int_image19 = 0;
				this.img_control_19.setVisibility(View.GONE);
			}
		} else if (i_side == 20) {
			if (int_image20 == 0) {
				int_image20 = 1;
				this.img_control_20.setBackgroundResource(R.drawable.e20);
				this.img_control_20.setVisibility(View.VISIBLE);
			} else {
				int_image20 = 0;
				this.img_control_20.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds five thumbnail rows, m_1 to m_5, in ll_frames. The Handler is created on the calling
	 * UI thread, so although a new thread starts, the posted runnable builds the rows on the UI
	 * thread.
	 */
	private void frame_images() {
		final Handler handler = new Handler();
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Rows are rebuilt from scratch on every call, because frames() runs
							// again each time the text, sticker or effect mode is confirmed or
							// cancelled. Without removeAllViews the list would grow by five rows
							// each time.
							if (ll_frames != null) ll_frames.removeAllViews();
							for (int i = 1; i <= 5; i++) {
								// Each row is inflated from image_view without a parent and added
								// to ll_frames at the end of the loop.
								image_row = (LinearLayout) getLayoutInflater().inflate(R.layout.image_view, null);
								ImageView gallery_image = (ImageView) image_row.findViewById(R.id.image_gallery);
								// Thumbnails are looked up by name; getIdentifier returns 0 when
								// no drawable has that name.
								int resId = getResources().getIdentifier("m_" + i, "drawable", getPackageName());
								gallery_image.setImageResource(resId);
								// Row ids are 2 to 6 (i + 1); the click handler finds rows again
								// by these ids to clear their highlight.
								image_row.setId(i + 1);
								final int index = i;
								image_row.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// All five rows lose their highlight before the tapped row
										// gets one, so one row is highlighted at a time.
										for (int cnt = 1; cnt <= 5; cnt++) {
											ll_frames.findViewById(cnt + 1).setBackgroundResource(0);
										}
										v.setBackgroundResource(R.drawable.selected_image);
										// Target scroll puts the tapped row's center near the
										// middle of the screen, offset by 30 px. Example: top
										// 1500, height 200, screenheight 1920 give 1500 - 960 + 30
										// + 100 = 670; a row at top 300 gives -530, which the
										// scroll view clamps to 0.
										final int int_scroll = (v.getTop() - screenheight / 2) + 30 + v.getHeight() / 2;
										// The scroll is posted to frame_sv, so it runs after the
										// current click has been handled.
										frame_sv.post(new Runnable() {
											@Override
											public void run() {
												frame_sv.smoothScrollTo(0, int_scroll);
											}
										});
										// Frame n's picture is the drawable p_n, set as the
										// background of frame_photo.
										int resId = getResources().getIdentifier("p_" + index, "drawable", getPackageName());
										frame_photo.setBackgroundResource(resId);
										// Utility.int_3d_num receives the zero-based frame number:
										// row 1 stores 0, row 5 stores 4.
										Utility.int_3d_num = index-1;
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
		new Thread(runnable).start();
	}

	/**
	 * Shows the interstitial only when one has finished loading; otherwise it returns without
	 * waiting.
	 */
	private void load_ads() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * Decodes a picked or captured picture on a worker thread, with the progress dialog shown
	 * meanwhile, and installs it in the slot from int_image_type. Gallery pictures are decoded
	 * through MediaStore at full size, camera files at one eighth of each side; either result then
	 * passes through Utility.getResizedBitmap with 500 before display.
	 */
	class DownloadAsync extends AsyncTask<Uri, Void, Bitmap> implements DialogInterface.OnCancelListener {
		private Uri mUri;
		private int imageWidth, imageHeight;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The shared progress dialog covers the decode; onPostExecute hides it.
			progress_dialog.show();
		}

		@Override
		protected Bitmap doInBackground(Uri... params) {
			// mUri is kept so the failure toast can name the picture.
			mUri = params[0];
			Bitmap bitmap = null;
			// Exceptions and OutOfMemoryError are both caught, so a picture that cannot be decoded
			// ends as a null result and the failure toast instead of a crash.
			try {
				// An empty or unknown str_image_type matches neither branch and returns null,
				// which shows the failure toast.
				if (str_image_type.equalsIgnoreCase("1")) {
					bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mUri);
				} else if (str_image_type.equalsIgnoreCase("2")) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.outWidth = imageWidth;
					options.outHeight = imageHeight;
					// inSampleSize 8 keeps every eighth pixel in each direction: a 4000 x 3000
					// capture comes out 500 x 375, one sixty-fourth of the pixels.
					options.inSampleSize = 8;
					bitmap = BitmapFactory.decodeFile(mUri.getPath(), options);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			progress_dialog.hide();
			if (result != null) {
				// Any exception while installing the photo is dropped.
				try {
					bm_bitmap = Utility.getResizedBitmap(result, 500);
					// Slot 1 goes to photo_img_one; any other value, including 2, goes to
					// photo_img_two.
					if (int_image_type == 1) {
						bm_bitmap_from = bm_bitmap;
						photo_img_one.setImageBitmap(bm_bitmap_from);
						// MATRIX scaling lets the TouchImageView pan and zoom the photo, up to 4x,
						// and enabling it lets it take touches.
						photo_img_one.setScaleType(ScaleType.MATRIX);
						photo_img_one.setMaxZoom(4f);
						photo_img_one.setClickable(true);
						photo_img_one.setEnabled(true);
					} else {
						bm_bitmap_to = bm_bitmap;
						photo_img_two.setImageBitmap(bm_bitmap_to);
						photo_img_two.setScaleType(ScaleType.MATRIX);
						photo_img_two.setMaxZoom(4f);
						photo_img_two.setClickable(true);
						photo_img_two.setEnabled(true);
					}
				} catch (Exception ex) {
				}
			} else {
				Toast.makeText(PreEditorActivity.this, "Failed to load image " + mUri, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onCancel(DialogInterface arg0) {
			cancel(true);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Applies one numbered effect to both original photos on a worker thread and shows the
	 * results. It reads bm_bitmap_from and bm_bitmap_to and writes bm_bitmap_from1 and
	 * bm_bitmap_to1, so the originals stay untouched and cancel can put them back. int_go_back is
	 * raised for the run and cleared in onPostExecute.
	 */
	private class effects extends AsyncTask<String, Void, Boolean> {
		/**
		 * A fresh EffectActivity object is created for each task and used only for its effect
		 * methods and int_effect_chk.
		 */
		EffectActivity effect = new EffectActivity();

		@Override
		protected void onPreExecute() {
			int_go_back = 1;
			progress_dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... args) {
			// int_effect_chk is set to 1 before processing; if it reads 2 afterwards,
			// onPostExecute shows the originals instead of the outputs.
			effect.int_effect_chk = 1;
			// Each number maps to one call with fixed arguments, applied the same way to both
			// slots. A number outside 1 to 21 leaves the previous outputs in the fields, and those
			// are shown again.
			if (args[0].equalsIgnoreCase("1")) {
				bm_bitmap_from1 = effect.doGreyscale(bm_bitmap_from);
				bm_bitmap_to1 = effect.doGreyscale(bm_bitmap_to);
			} else if (args[0].equalsIgnoreCase("2")) {
				bm_bitmap_from1 = effect.doGamma(bm_bitmap_from, 0.6, 0.6, 0.6);
				bm_bitmap_to1 = effect.doGamma(bm_bitmap_to, 0.6, 0.6, 0.6);
			} else if (args[0].equalsIgnoreCase("3")) {
				bm_bitmap_from1 = effect.doGamma(bm_bitmap_from, 1.8, 1.8, 1.8);
				bm_bitmap_to1 = effect.doGamma(bm_bitmap_to, 1.8, 1.8, 1.8);
			} else if (args[0].equalsIgnoreCase("4")) {
				bm_bitmap_from1 = effect.doColorFilter(bm_bitmap_from, 0.5, 0.5, 0.5);
				bm_bitmap_to1 = effect.doColorFilter(bm_bitmap_to, 0.5, 0.5, 0.5);
			} else if (args[0].equalsIgnoreCase("5")) {
				bm_bitmap_from1 = effect.createSepiaToningEffect(bm_bitmap_from, 1, 0.5, 0.5, 0);
				bm_bitmap_to1 = effect.createSepiaToningEffect(bm_bitmap_to, 1, 0.5, 0.5, 0);
			} else if (args[0].equalsIgnoreCase("6")) {
				bm_bitmap_from1 = effect.decreaseColorDepth(bm_bitmap_from, 32);
				bm_bitmap_to1 = effect.decreaseColorDepth(bm_bitmap_to, 32);
			} else if (args[0].equalsIgnoreCase("7")) {
				bm_bitmap_from1 = effect.doBrightness(bm_bitmap_from, 20);
				bm_bitmap_to1 = effect.doBrightness(bm_bitmap_to, 20);
			} else if (args[0].equalsIgnoreCase("8")) {
				bm_bitmap_from1 = effect.doBrightness(bm_bitmap_from, 65);
				bm_bitmap_to1 = effect.doBrightness(bm_bitmap_to, 65);
			} else if (args[0].equalsIgnoreCase("9")) {
				bm_bitmap_from1 = effect.applyGaussianBlur(bm_bitmap_from);
				bm_bitmap_to1 = effect.applyGaussianBlur(bm_bitmap_to);
			} else if (args[0].equalsIgnoreCase("10")) {
				bm_bitmap_from1 = effect.sharpen(bm_bitmap_from, 11);
				bm_bitmap_to1 = effect.sharpen(bm_bitmap_to, 11);
			} else if (args[0].equalsIgnoreCase("11")) {
				bm_bitmap_from1 = effect.applyMeanRemoval(bm_bitmap_from);
				bm_bitmap_to1 = effect.applyMeanRemoval(bm_bitmap_to);
			} else if (args[0].equalsIgnoreCase("12")) {
				bm_bitmap_from1 = effect.smooth(bm_bitmap_from, 30);
				bm_bitmap_to1 = effect.smooth(bm_bitmap_to, 30);
			} else if (args[0].equalsIgnoreCase("13")) {
				bm_bitmap_from1 = effect.emboss(bm_bitmap_from);
				bm_bitmap_to1 = effect.emboss(bm_bitmap_to);
			} else if (args[0].equalsIgnoreCase("14")) {
				bm_bitmap_from1 = effect.engrave(bm_bitmap_from);
				bm_bitmap_to1 = effect.engrave(bm_bitmap_to);
			} else if (args[0].equalsIgnoreCase("15")) {
				bm_bitmap_from1 = effect.boost(bm_bitmap_from, 1, 145);
				bm_bitmap_to1 = effect.boost(bm_bitmap_to, 1, 145);
			} else if (args[0].equalsIgnoreCase("16")) {
				bm_bitmap_from1 = effect.boost(bm_bitmap_from, 2, 40);
				bm_bitmap_to1 = effect.boost(bm_bitmap_to, 2, 40);
			} else if (args[0].equalsIgnoreCase("17")) {
				bm_bitmap_from1 = effect.boost(bm_bitmap_from, 3, 30);
				bm_bitmap_to1 = effect.boost(bm_bitmap_to, 3, 30);
			} else if (args[0].equalsIgnoreCase("18")) {
				bm_bitmap_from1 = effect.tintImage(bm_bitmap_from, 90);
				bm_bitmap_to1 = effect.tintImage(bm_bitmap_to, 90);
			} else if (args[0].equalsIgnoreCase("19")) {
				bm_bitmap_from1 = effect.applyFleaEffect(bm_bitmap_from);
				bm_bitmap_to1 = effect.applyFleaEffect(bm_bitmap_to);
			} else if (args[0].equalsIgnoreCase("20")) {
				bm_bitmap_from1 = effect.applySnowEffect(bm_bitmap_from);
				bm_bitmap_to1 = effect.applySnowEffect(bm_bitmap_to);
			} else if (args[0].equalsIgnoreCase("21")) {
				bm_bitmap_from1 = effect.applyReflection(bm_bitmap_from);
				bm_bitmap_to1 = effect.applyReflection(bm_bitmap_to);
			}
			// The result is true for every number; the only signal of a problem is int_effect_chk.
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			if (progress_dialog.isShowing()) {
				progress_dialog.dismiss();
			}
			if (effect.int_effect_chk == 2) {
				photo_img_one.setImageBitmap(bm_bitmap_from);
				photo_img_two.setImageBitmap(bm_bitmap_to);
			} else {
				photo_img_one.setImageBitmap(bm_bitmap_from1);
				photo_img_two.setImageBitmap(bm_bitmap_to1);
			}
			int_go_back = 0;
		}
	}

	/**
	 * Enters camera mode: shows the two slot buttons with confirm and cancel, hides the rest of
	 * the toolbar and locks the text overlay. The banner ad stays visible here, unlike in text and
	 * sticker mode.
	 */
	private void btn_hide_camera() {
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
	 * Confirms camera mode: keeps the loaded photos and restores the main toolbar, with btn_frame
	 * and btn_imgDel left hidden.
	 */
	private void btn_show_camera() {
		str_btn_type = "";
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
	 * Cancels camera mode by replacing both photos with a newly decoded trans drawable, drawn
	 * FIT_XY with touch disabled. Both slots are reset, whichever was loaded during this visit.
	 */
	private void btn_cancel_camera() {
		str_btn_type = "";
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
	 * Enters effect mode: keeps the effect button with confirm and cancel, hides the rest of the
	 * toolbar and locks the text overlay.
	 */
	private void btn_hide_effects() {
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
	 * Enters sticker mode: enables sticker dragging, keeps the sticker button with confirm and
	 * cancel, and hides the banner ad along with the rest of the toolbar.
	 */
	private void btn_hide_emoticons() {
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		this.emoticons_disable_enable(true);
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
	 * Confirms sticker mode: locks the stickers in place, returns to the frame panel and restores
	 * the toolbar and banner. Sticker positions and flags are left as they are.
	 */
	private void btn_show_emoticons() {
		str_btn_type = "";
		this.emoticons_disable_enable(false);
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		this.frames();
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
	 * Confirms effect mode: the processed copies stay on screen, but bm_bitmap_from and
	 * bm_bitmap_to still hold the originals, so the next effect starts from them. Save and share
	 * snapshot the screen, so they include the displayed effect.
	 */
	private void btn_show_effects() {
		str_btn_type = "";
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		this.frames();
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
	 * Cancels sticker mode like a confirm, but also hides control_layout and the drop bar. The
	 * sticker flags and the stickers' enabled state are left as they were.
	 */
	private void btn_cancel_emoticons() {
		str_btn_type = "";
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		control_layout.setVisibility(View.GONE);
		ll_delete.setVisibility(View.GONE);
		this.frames();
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
	 * Cancels effect mode by putting the unprocessed bitmaps back in both views; the processed
	 * copies remain in bm_bitmap_from1 and bm_bitmap_to1.
	 */
	private void btn_cancel_effects() {
		str_btn_type = "";
		photo_img_one.setImageBitmap(bm_bitmap_from);
		photo_img_two.setImageBitmap(bm_bitmap_to);
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		this.frames();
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
	 * Enters text mode: brings the text overlay to the front of its parent and enables it so it
	 * can be moved and zoomed, then hides the toolbar and banner apart from confirm and cancel.
	 */
	private void btn_hide() {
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
	 * Confirms text mode: the rendered text stays in img_control_text but is locked, and the frame
	 * panel, toolbar and banner come back.
	 */
	private void btn_show() {
		str_btn_type = "";
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		this.frames();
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
	 * Cancels text mode by removing the overlay image. The text field and style flags are kept, so
	 * the next dialog opens with the old text and style.
	 */
	private void btn_cancel() {
		str_btn_type = "";
		img_control_text.setImageBitmap(null);
		img_control_text.setEnabled(false);
		img_control_text.setClickable(false);
		this.frames();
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
	 * Saves a snapshot and reports the outcome in a centered toast. The toolbar stays locked
	 * through the snapshot and for one more second in saves_unlock.
	 */
	private class saves extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			int_go_back = 1;
			progress_dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... sa) {
			getScreenSnapShot();
			// Success depends only on contentUri, which saveBitmap sets on success and clears on a
			// failed write.
			return contentUri != null;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			if (progress_dialog.isShowing()) {
				progress_dialog.dismiss();
			}
			t = Toast.makeText(getApplicationContext(), success ? "Your image has been saved successfully" : "Your image could not be saved", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
			saves_unlock sh = new saves_unlock();
			sh.execute("");
		}
	}

	/**
	 * Waits one second off the UI thread, then clears int_go_back so the toolbar responds again.
	 */
	private class saves_unlock extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(String... sa) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			int_go_back = 0;
		}
	}

	/**
	 * Writes a snapshot and offers it to a share chooser; each share also adds a file to
	 * PhotoFrames and sends a media scan for it. The Boolean result is not read, and contentUri
	 * decides whether anything is shared.
	 */
	private class shares extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			int_go_back = 1;
			progress_dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... sa) {
			getScreenSnapShot();
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			if (progress_dialog.isShowing()) {
				progress_dialog.dismiss();
			}
			// contentUri is only set by saveBitmap. If this snapshot could not be written, nothing
			// is shared.
			if (contentUri != null) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				// The snapshot is shared as a JPEG file Uri.
				intent.setType("image/jpeg");
				intent.putExtra(Intent.EXTRA_STREAM, contentUri);
				startActivity(Intent.createChooser(intent, "Share"));
			}
			// The toolbar stays locked for five more seconds after the chooser opens.
			shares_unlock sh = new shares_unlock();
			sh.execute("");
		}
	}

	/**
	 * Waits five seconds off the UI thread, then clears int_go_back.
	 */
	private class shares_unlock extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(String... sa) {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			int_go_back = 0;
		}
	}

	/**
	 * Runs on the AsyncTask worker thread, which hands each drawing cache step to the UI thread.
	 * The snapshot is the rendered rl_main layout, which includes the frame, photos, stickers and
	 * text overlay.
	 */
	void getScreenSnapShot() {
		final View content = findViewById(R.id.rl_main);
		// Each step is posted to the UI thread and the worker then sleeps; only these pauses order
		// the steps, 4.5 seconds in all before saving.
		Utility.onUiThread(this, new Runnable() {
			public void run() {
				content.setDrawingCacheEnabled(true);
			}
		});
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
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
		// A copy is written, because the UI thread may redraw the view's own cache bitmap.
		final Bitmap[] myBitmap = new Bitmap[1];
		Utility.onUiThread(this, new Runnable() {
			public void run() {
				myBitmap[0] = content.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
			}
		});
		try {
			// The last pause gives the copy step time to fill myBitmap[0] before saveBitmap reads
			// it.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		saveBitmap(myBitmap[0]);
		// The cache is turned off only after saveBitmap has compressed the bitmap.
		Utility.onUiThread(this, new Runnable() {
			public void run() {
				content.setDrawingCacheEnabled(false);
				content.destroyDrawingCache();
			}
		});

	}

	/**
	 * Writes the bitmap as a quality-100 JPEG to Pictures/PhotoFrames/IMG_<yyyyMMdd_HHmmss>.jpg
	 * and asks the media scanner to index it. A snapshot in the same second as an earlier one
	 * overwrites that file, since FileOutputStream truncates an existing file.
	 */
	public void saveBitmap(Bitmap bitmap) {
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
		// A failed mkdirs is only logged; opening the file then fails and takes the
		// FileNotFoundException path.
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
			}
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		String filepath = mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
		File imagePath = new File(filepath);
		FileOutputStream fos = null;
		// A file that cannot be written sends no scan and leaves contentUri null, so the save
		// reports the failure and nothing is shared.
		try {
			fos = new FileOutputStream(imagePath);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) throw new IOException("JPEG not written");
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			// When the file cannot be opened, fos is still null, so there is no stream to close.
			contentUri = null;
			return;
		} catch (IOException e) {
			// A failed compress or flush closes the stream quietly before giving up.
			try { fos.close(); } catch (IOException closing) { }
			contentUri = null;
			return;
		}
		// The scan broadcast is sent only after a complete write, so the gallery indexes finished
		// files.
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		// contentUri points at the file just written. The shares task sends this path.
		contentUri = Uri.fromFile(imagePath);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);
	}

	/**
	 * Starts loading a new interstitial; adZ calls it once, and the ad listener again after each
	 * close.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	/**
	 * Opens the text dialog, which back and outside taps cannot dismiss. With earlier text it
	 * restores that text with its color, style and underline; otherwise the field starts in
	 * DroidSans. Bold, italic, underline, color and font choices write straight into the shared
	 * style fields, so they stay changed even if the dialog is cancelled, while Done renders the
	 * text with get_bitmap into img_control_text.
	 */
	private void dialog_Text() {
		final Dialog builder = new Dialog(this);
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.text_layout);
		builder.getWindow().setBackgroundDrawableResource(R.drawable.dialog_cornor);
		Button btn_color = (Button) builder.findViewById(R.id.color_btn);
		Button btn_bold = (Button) builder.findViewById(R.id.bold_btn);
		Button btn_italic = (Button) builder.findViewById(R.id.italic_btn);
		Button btn_underline = (Button) builder.findViewById(R.id.underline_btn);
		Button btn_done = (Button) builder.findViewById(R.id.btn_yes);
		Button btn_cancle = (Button) builder.findViewById(R.id.btn_cancle);
		Button btn_1 = (Button) builder.findViewById(R.id.style_btn1);
		Button btn_2 = (Button) builder.findViewById(R.id.style_btn2);
		Button btn_3 = (Button) builder.findViewById(R.id.style_btn3);
		Button btn_4 = (Button) builder.findViewById(R.id.style_btn4);
		Button btn_5 = (Button) builder.findViewById(R.id.style_btn5);
		Button btn_6 = (Button) builder.findViewById(R.id.style_btn6);
		Button btn_7 = (Button) builder.findViewById(R.id.style_btn7);
		Button btn_8 = (Button) builder.findViewById(R.id.style_btn8);
		Button btn_9 = (Button) builder.findViewById(R.id.style_btn9);
		Button btn_10 = (Button) builder.findViewById(R.id.style_btn10);
		Button btn_11 = (Button) builder.findViewById(R.id.style_btn11);
		Button btn_12 = (Button) builder.findViewById(R.id.style_btn12);
		Button btn_13 = (Button) builder.findViewById(R.id.style_btn13);
		Button btn_14 = (Button) builder.findViewById(R.id.style_btn14);
		Button btn_15 = (Button) builder.findViewById(R.id.style_btn15);
		Button btn_16 = (Button) builder.findViewById(R.id.style_btn16);
		// All sixteen fonts are loaded from assets each time the dialog opens; each style button
		// is drawn in its own font.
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
		final EditText ed_text_main = (EditText) builder.findViewById(R.id.main_edittext);
		ed_text_main.setBackgroundColor(Color.TRANSPARENT);
		final Typeface tf_d = Typeface.createFromAsset(getAssets(), "fonts/DroidSans.ttf");
		// Restoring uses s_typeface, which may be null; setTypeface with a null typeface and a
		// style gives the default family in that style.
		if (text != null) {
			ed_text_main.setText(text);
			ed_text_main.setTextColor(int_color);
			if (int_blod == 1 && int_italic == 1) {
				ed_text_main.setTypeface(s_typeface, Typeface.BOLD_ITALIC);
			} else if (int_blod == 1) {
				ed_text_main.setTypeface(s_typeface, Typeface.BOLD);
			} else if (int_italic == 1) {
				ed_text_main.setTypeface(s_typeface, Typeface.ITALIC);
			} else {
				ed_text_main.setTypeface(s_typeface);
			}
			if (int_underline == 1) {
				ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}
		} else {
			ed_text_main.setTypeface(tf_d);
		}
		// Only Done and Cancel close the dialog.
		builder.setCancelable(false);
		builder.show();
		btn_color.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				colorpicker(ed_text_main);
			}
		});
		// Bold toggles int_blod and reapplies the style on the chosen font, keeping italic when it
		// is on.
		btn_bold.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 0) {
					int_blod = 1;
					if (s_typeface != null) {
						if (int_italic == 1) {
							ed_text_main.setTypeface(s_typeface, Typeface.BOLD_ITALIC);
						} else {
							ed_text_main.setTypeface(s_typeface, Typeface.BOLD);
						}
					} else {
						if (int_italic == 1) {
							ed_text_main.setTypeface(null, Typeface.BOLD_ITALIC);
						} else {
							ed_text_main.setTypeface(null, Typeface.BOLD);
						}
					}
				} else if (int_blod == 1) {
					int_blod = 0;
					if (s_typeface != null) {
						if (int_italic == 1) {
							ed_text_main.setTypeface(s_typeface, Typeface.ITALIC);
						} else {
							ed_text_main.setTypeface(s_typeface, Typeface.NORMAL);
						}
					} else {
						if (int_italic == 1) {
							ed_text_main.setTypeface(null, Typeface.ITALIC);
						} else {
							ed_text_main.setTypeface(null, Typeface.NORMAL);
						}
					}
				}
			}
		});
		// Italic toggles int_italic and reapplies the style on the chosen font, keeping bold when
		// it is on.
		btn_italic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_italic == 0) {
					int_italic = 1;
					if (s_typeface != null) {
						if (int_blod == 1) {
							ed_text_main.setTypeface(s_typeface, Typeface.BOLD_ITALIC);
						} else {
							ed_text_main.setTypeface(s_typeface, Typeface.ITALIC);
						}
					} else {
						if (int_blod == 1) {
							ed_text_main.setTypeface(null, Typeface.BOLD_ITALIC);
						} else {
							ed_text_main.setTypeface(null, Typeface.ITALIC);
						}
					}
				} else if (int_italic == 1) {
					int_italic = 0;
					if (s_typeface != null) {
						if (int_blod == 1) {
							ed_text_main.setTypeface(s_typeface, Typeface.BOLD);
						} else {
							ed_text_main.setTypeface(s_typeface, Typeface.NORMAL);
						}
					} else {
						if (int_blod == 1) {
							ed_text_main.setTypeface(tf_d, Typeface.BOLD);
						} else {
							ed_text_main.setTypeface(tf_d, Typeface.NORMAL);
						}
					}
				}
			}
		});
		// Underline toggles int_underline and adds the underline paint flag to the field when
		// turned on.
		btn_underline.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_underline == 0) {
					int_underline = 1;
					ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				} else if (int_underline == 1) {
					int_underline = 0;
					// Turning underline off clears only the underline flag, so anti-aliasing stays.
					ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
				}
			}
		});
		// Each font button applies its font with the current bold and italic flags, then stores it
		// in s_typeface for later toggles and for get_bitmap.
		btn_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 1 && int_italic == 1) {
					ed_text_main.setTypeface(font1, Typeface.BOLD_ITALIC);
				} else if (int_blod == 1) {
					ed_text_main.setTypeface(font1, Typeface.BOLD);
				} else if (int_italic == 1) {
					ed_text_main.setTypeface(font1, Typeface.ITALIC);
				} else {
					ed_text_main.setTypeface(font1);
				}
				s_typeface = font1;
			}
		});
		// Same as the first font button, using font2.
		btn_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 1 && int_italic == 1) {
					ed_text_main.setTypeface(font2, Typeface.BOLD_ITALIC);
				} else if (int_blod == 1) {
					ed_text_main.setTypeface(font2, Typeface.BOLD);
				} else if (int_italic == 1) {
					ed_text_main.setTypeface(font2, Typeface.ITALIC);
				} else {
					ed_text_main.setTypeface(font2);
				}
				s_typeface = font2;
			}
		});
		// Same as the first font button, using font3.
		btn_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 1 && int_italic == 1) {
					ed_text_main.setTypeface(font3, Typeface.BOLD_ITALIC);
				} else if (int_blod == 1) {
					ed_text_main.setTypeface(font3, Typeface.BOLD);
				} else if (int_italic == 1) {
					ed_text_main.setTypeface(font3, Typeface.ITALIC);
				} else {
					ed_text_main.setTypeface(font3);
				}
				s_typeface = font3;
			}
		});
		// Same as the first font button, using font4.
		btn_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 1 && int_italic == 1) {
					ed_text_main.setTypeface(font4, Typeface.BOLD_ITALIC);
				} else if (int_blod == 1) {
					ed_text_main.setTypeface(font4, Typeface.BOLD);
				} else if (int_italic == 1) {
					ed_text_main.setTypeface(font4, Typeface.ITALIC);
				} else {
					ed_text_main.setTypeface(font4);
				}
				s_typeface = font4;
			}
		});
		// Same as the first font button, using font5.
		btn_5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 1 && int_italic == 1) {
					ed_text_main.setTypeface(font5, Typeface.BOLD_ITALIC);
				} else if (int_blod == 1) {
					ed_text_main.setTypeface(font5, Typeface.BOLD);
				} else if (int_italic == 1) {
					ed_text_main.setTypeface(font5, Typeface.ITALIC);
				} else {
					ed_text_main.setTypeface(font5);
				}
				s_typeface = font5;
			}
		});
		// Same as the first font button, using font6.
		btn_6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 1 && int_italic == 1) {
					ed_text_main.setTypeface(font6, Typeface.BOLD_ITALIC);
				} else if (int_blod == 1) {
					ed_text_main.setTypeface(font6, Typeface.BOLD);
				} else if (int_italic == 1) {
					ed_text_main.setTypeface(font6, Typeface.ITALIC);
				} else {
					ed_text_main.setTypeface(font6);
				}
				s_typeface = font6;
			}
		});
		// Same as the first font button, using font7.
		btn_7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 1 && int_italic == 1) {
					ed_text_main.setTypeface(font7, Typeface.BOLD_ITALIC);
				} else if (int_blod == 1) {
					ed_text_main.setTypeface(font7, Typeface.BOLD);
				} else if (int_italic == 1) {
					ed_text_main.setTypeface(font7, Typeface.ITALIC);
				} else {
					ed_text_main.setTypeface(font7);
				}
				s_typeface = font7;
			}
		});
		// Same as the first font button, using font8.
		btn_8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 1 && int_italic == 1) {
					ed_text_main.setTypeface(font8, Typeface.BOLD_ITALIC);
				} else if (int_blod == 1) {
					ed_text_main.setTypeface(font8, Typeface.BOLD);
				} else if (int_italic == 1) {
					ed_text_main.setTypeface(font8, Typeface.ITALIC);
				} else {
					ed_text_main.setTypeface(font8);
				}
				s_typeface = font8;
			}
		});
		// Same as the first font button, using font9.
		btn_9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 1 && int_italic == 1) {
					ed_text_main.setTypeface(font9, Typeface.BOLD_ITALIC);
				} else if (int_blod == 1) {
					ed_text_main.setTypeface(font9, Typeface.BOLD);
				} else if (int_italic == 1) {
					ed_text_main.setTypeface(font9, Typeface.ITALIC);
				} else {
					ed_text_main.setTypeface(font9);
				}
				s_typeface = font9;
			}
		});
		// Same as the first font button, using font10.
		btn_10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 1 && int_italic == 1) {
					ed_text_main.setTypeface(font10, Typeface.BOLD_ITALIC);
				} else if (int_blod == 1) {
					ed_text_main.setTypeface(font10, Typeface.BOLD);
				} else if (int_italic == 1) {
					ed_text_main.setTypeface(font10, Typeface.ITALIC);
				} else {
					ed_text_main.setTypeface(font10);
				}
				s_typeface = font10;
			}
		});
		// Same as the first font button, using font11, the font the source dialog buttons also
		// use.
		btn_11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 1 && int_italic == 1) {
					ed_text_main.setTypeface(font11, Typeface.BOLD_ITALIC);
				} else if (int_blod == 1) {
					ed_text_main.setTypeface(font11, Typeface.BOLD);
				} else if (int_italic == 1) {
					ed_text_main.setTypeface(font11, Typeface.ITALIC);
				} else {
					ed_text_main.setTypeface(font11);
				}
				s_typeface = font11;
			}
		});
		// Same as the first font button, using font12.
		btn_12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 1 && int_italic == 1) {
					ed_text_main.setTypeface(font12, Typeface.BOLD_ITALIC);
				} else if (int_blod == 1) {
					ed_text_main.setTypeface(font12, Typeface.BOLD);
				} else if (int_italic == 1) {
					ed_text_main.setTypeface(font12, Typeface.ITALIC);
				} else {
					ed_text_main.setTypeface(font12);
				}
				s_typeface = font12;
			}
		});
		// Same as the first font button, using font13.
		btn_13.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 1 && int_italic == 1) {
					ed_text_main.setTypeface(font13, Typeface.BOLD_ITALIC);
				} else if (int_blod == 1) {
					ed_text_main.setTypeface(font13, Typeface.BOLD);
				} else if (int_italic == 1) {
					ed_text_main.setTypeface(font13, Typeface.ITALIC);
				} else {
					ed_text_main.setTypeface(font13);
				}
				s_typeface = font13;
			}
		});
		// Same as the first font button, using font14.
		btn_14.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 1 && int_italic == 1) {
					ed_text_main.setTypeface(font14, Typeface.BOLD_ITALIC);
				} else if (int_blod == 1) {
					ed_text_main.setTypeface(font14, Typeface.BOLD);
				} else if (int_italic == 1) {
					ed_text_main.setTypeface(font14, Typeface.ITALIC);
				} else {
					ed_text_main.setTypeface(font14);
				}
				s_typeface = font14;
			}
		});
		// Same as the first font button, using font15.
		btn_15.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 1 && int_italic == 1) {
					ed_text_main.setTypeface(font15, Typeface.BOLD_ITALIC);
				} else if (int_blod == 1) {
					ed_text_main.setTypeface(font15, Typeface.BOLD);
				} else if (int_italic == 1) {
					ed_text_main.setTypeface(font15, Typeface.ITALIC);
				} else {
					ed_text_main.setTypeface(font15);
				}
				s_typeface = font15;
			}
		});
		// Same as the first font button, using font16.
		btn_16.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (int_blod == 1 && int_italic == 1) {
					ed_text_main.setTypeface(font16, Typeface.BOLD_ITALIC);
				} else if (int_blod == 1) {
					ed_text_main.setTypeface(font16, Typeface.BOLD);
				} else if (int_italic == 1) {
					ed_text_main.setTypeface(font16, Typeface.ITALIC);
				} else {
					ed_text_main.setTypeface(font16);
				}
				s_typeface = font16;
			}
		});
		// Done stores the typed text and renders it into a new drawable for the overlay, allowing
		// up to 8x zoom; empty text still yields a full-size transparent bitmap.
		btn_done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				builder.dismiss();
				text = ed_text_main.getText().toString();
				selected_d = new BitmapDrawable(get_bitmap(text));
				img_control_text.setImageDrawable(selected_d);
				img_control_text.setMaxZoom(8f);
			}
		});
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				builder.dismiss();
			}
		});
	}

	/**
	 * Renders s_text onto a transparent bitmap the size of the display, using the shared style
	 * fields, and returns it. At 1080 x 1920 that is 1080 * 1920 * 4 = 8,294,400 bytes in
	 * ARGB_8888. Lines wrap at the bitmap width and are centered, at 100 px text size, starting 6
	 * px right and 40 px down.
	 */
	public Bitmap get_bitmap(String s_text) {
		final Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Canvas c = new Canvas(b);
		c.drawBitmap(b, 0, 0, null);
		final TextPaint textPaint = new TextPaint();
		// A color of 0 is fully transparent and would leave the text invisible, so black is used
		// instead.
		if (int_color != 0) {
			textPaint.setColor(int_color);
		} else {
			textPaint.setColor(Color.BLACK);
		}
		// Bold is drawn with fake bold and italic with a -0.25 skew on top of the requested style;
		// bold together with italic gets only the skew.
		if (s_typeface != null) {
			if (int_blod == 1 && int_italic == 1) {
				textPaint.setTypeface(Typeface.create(s_typeface, Typeface.BOLD_ITALIC));
				textPaint.setTextSkewX(-0.25f);
			} else if (int_blod == 1) {
				textPaint.setTypeface(Typeface.create(s_typeface, Typeface.BOLD));
				textPaint.setFakeBoldText(true);
			} else if (int_italic == 1) {
				textPaint.setTypeface(Typeface.create(s_typeface, Typeface.ITALIC));
				textPaint.setTextSkewX(-0.25f);
			} else {
				textPaint.setTypeface(Typeface.create(s_typeface, Typeface.NORMAL));
			}
		} else {
			if (int_blod == 1 && int_italic == 1) {
				textPaint.setTypeface(Typeface.create("", Typeface.BOLD_ITALIC));
				textPaint.setTextSkewX(-0.25f);
			} else if (int_blod == 1) {
				textPaint.setTypeface(Typeface.create("", Typeface.BOLD));
				textPaint.setFakeBoldText(true);
			} else if (int_italic == 1) {
				textPaint.setTypeface(Typeface.create("", Typeface.ITALIC));
				textPaint.setTextSkewX(-0.25f);
			} else {
				textPaint.setTypeface(Typeface.create("", Typeface.NORMAL));
			}
		}
		if (int_underline == 1) {
			textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		} else {
			// setFlags(0) clears every paint flag, so anti-aliasing has to be switched on after
			// it, as the next line does.
			textPaint.setFlags(0);
		}
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(100);
		// The layout uses the bitmap width, centered lines, a spacing multiplier of 1, no added
		// spacing and no font padding.
		final StaticLayout sl = new StaticLayout(s_text, textPaint, b.getWidth(), Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
		// The shift by 6 and 40 px is applied to the canvas, so all lines start that far from the
		// top-left corner.
		c.translate(6, 40);
		sl.draw(c);
		return b;
	}

	/**
	 * Opens the color picker starting at blue, whatever the current color. OK stores the color for
	 * get_bitmap and shows it in the edit field; cancel changes nothing.
	 */
	public void colorpicker(final EditText ed) {
		final AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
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
	 * Back inside a mode confirms it instead of cancelling, so text, stickers, effects and photos
	 * are kept. With no mode open it closes the activity.
	 */
	@Override
	public void onBackPressed() {
		if (str_btn_type.equalsIgnoreCase("text")) {
			str_btn_type = "";
			this.btn_show();
		} else if (str_btn_type.equalsIgnoreCase("emoticons")) {
			str_btn_type = "";
			this.btn_show_emoticons();
		} else if (str_btn_type.equalsIgnoreCase("effect")) {
			str_btn_type = "";
			this.btn_show_effects();
		} else if (str_btn_type.equalsIgnoreCase("camera")) {
			str_btn_type = "";
			this.btn_show_camera();
		} else {
			finish();
		}
	}

}
