/*
 * Runs the photo-frame editor screen: it shows a chosen photo with a frame bitmap, and lets the
 * user pinch, drag and twist the photo, switch frames, and add up to five emoji and five text
 * stickers to a canvas. onCreate reads the photo and category from the intent extras, builds the
 * category's frame list, and sets up the gesture detectors, the two horizontal lists, the colour
 * palette, the font buttons and two banner ads. Touch events go to three detectors whose listeners
 * update the scale, rotation and focus fields, and onTouch rebuilds one image matrix from them.
 * ClickOnFrame and ClickOnEmoji act on the activity held in the static frameview. Saving hides
 * sticker controls, snapshots the canvas on the UI thread, writes it as a PNG in the background,
 * then opens the share screen.
 */
package photoframe2019.vindiaapp.com.photoframe2019;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import photoframe2019.vindiaapp.com.photoframe2019.util.MoveGestureDetector;
import photoframe2019.vindiaapp.com.photoframe2019.util.PaletteBar;
import photoframe2019.vindiaapp.com.photoframe2019.util.RotateGestureDetector;

public class FrameView extends Activity  implements View.OnTouchListener  {
    /**
     * image and img_scale are the same view, both looked up by R.id.mainImage; imageView shows the
     * scaled frame bitmap built by addFrame.
     */
    private ImageView image,imageView;
    /**
     * Set to the display width minus one pixel; addFrame scales every frame to exactly this width.
     */
    private int screenWidth;
    /**
     * Drawable ids of the current category's twelve frames; the pos passed to addFrame and
     * ClickOnFrame indexes this array.
     */
    public Integer[] frameData;
    RecyclerView horizontal_recycler_view_frame, horizontal_recycler_view_emoji;
    private HorizontalFrameAdapter horizontalFrameAdapter;
    private HorizontalEmojiAdapter horizontalAdapter;
    public FrameLayout canvas;
    /**
     * Set to the running activity in onCreate; the text-sticker listener, ClickOnFrame,
     * ClickOnEmoji and getScreenSize all reach the activity through this field rather than through
     * this.
     */
    public static FrameView frameview;
    /**
     * Request code passed to startActivityForResult in onClick and checked again in
     * onActivityResult.
     */
    private static int LOAD_IMAGE_RESULTS = 1;
    private ProgressDialog dg;
    public RelativeLayout rl_frame,rl_emoji,rl_text;
    private Button button;
    private Button colorEnterBt;
    RelativeLayout finalImageRL;
    private String fileName;
    /**
     * Five slots for each sticker kind; a new sticker takes the first null slot and is built with
     * that slot's index, so a sixth sticker of one kind is not added.
     */
    public StickerImageView[] iv_sticker;
    public StickerTextView[] tv_sticker;
    private AdView mAdView;
     private AdView mAdView2;

    //Matrix work
    private RotateGestureDetector mRotateDetector;
    private ImageView img_scale;
    private ScaleGestureDetector mScaleDetector;
    private MoveGestureDetector mMoveDetector;

    /**
     * Current zoom of the movable photo; it starts at half size and ScaleListener keeps it between
     * 0.1 and 2.0.
     */
    private float mScaleFactor = 0.5f;
    /**
     * Accumulated rotation in degrees, changed only by RotateListener.
     */
    private float mRotationDegree = 0.f;
    /**
     * Screen position where the centre of the scaled photo is placed; MoveListener adds drag
     * deltas to it.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    private int mImageWidth, mImageHeight;
    /**
     * Reused for every touch: onTouch resets it and rebuilds it from the scale, rotation and focus
     * fields.
     */
    private Matrix matrix = new Matrix();
    private int mScreenWidth, mScreenHeight;
    private TextView previewTv ;

    /**
     * One flag per bottom panel; the onClick handlers keep at most one of them true, matching the
     * single visible panel.
     */
    private boolean viewFrame=false,viewEmoji=false,viewText=false;


    private EditText textTitleEd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_select);
        iv_sticker = new StickerImageView[5];
        tv_sticker = new StickerTextView[5];

        image = findViewById(R.id.mainImage);
        imageView = findViewById(R.id.image);
        finalImageRL = findViewById(R.id.finalImage);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The one pixel taken off here makes frame bitmaps one pixel narrower than the display;
        // mScreenWidth below keeps the full width.
        screenWidth = outMetrics.widthPixels - 1;

        // Same id as image, so the matrix gestures move whatever bitmap image holds, including the
        // photo set from the extras further down.
        img_scale = findViewById(R.id.mainImage);
        img_scale.setOnTouchListener(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mScreenHeight = displayMetrics.heightPixels;
        mScreenWidth = displayMetrics.widthPixels;
        // The portrait drawable is only measured and shown as a placeholder; its width and height
        // stay the size the matrix centre is computed from, even after the photo replaces it.
        Bitmap loadTempImg = BitmapFactory.decodeResource(getResources(),R.drawable.portrait);
        mImageHeight = loadTempImg.getHeight();
        mImageWidth = loadTempImg.getWidth();
        // The focus starts at the centre of the scaled image, where the starting matrix shows it.
        mFocusX = mImageWidth * mScaleFactor / 2;
        mFocusY = mImageHeight * mScaleFactor / 2;
        img_scale.setImageBitmap(loadTempImg);
        // The starting matrix is a plain half-size scale with no rotation or offset, matching the
        // focus values set just above.
        matrix.postScale(mScaleFactor, mScaleFactor);
        img_scale.setImageMatrix(matrix);

        Intent i = getIntent();
        Bundle extData = i.getExtras();
        if (extData != null) {
            // A file path takes priority; the parcelable "picture" bitmap is only used when no
            // "imagePath" extra exists.
            if (extData.getString("imagePath") != null) {
                image.setImageBitmap(BitmapFactory.decodeFile(extData.getString("imagePath")));
            } else if (getIntent().getParcelableExtra("picture") != null) {
                image.setImageBitmap(getIntent().getParcelableExtra("picture"));
            }
            category = extData.getString("category");
        }

        // frameData is only filled for these four category strings, and addFrame(0) below reads
        // it, so the extras must carry one of them.
        if(category.equals("Nature")){
            frameData = new Integer[]{ R.drawable.n1, R.drawable.n2, R.drawable.n3, R.drawable.n4,R.drawable.n5,R.drawable.n6, R.drawable.n7, R.drawable.n8, R.drawable.n9, R.drawable.n10,R.drawable.n11,R.drawable.n12};
        }else if(category.equals("Flower")){
            frameData = new Integer[]{ R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4,R.drawable.f5,R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10,R.drawable.f11,R.drawable.f12};

        }else if(category.equals("Love")){
            frameData = new Integer[]{ R.drawable.l1, R.drawable.l2, R.drawable.l3, R.drawable.l4,R.drawable.l5,R.drawable.l6, R.drawable.l7, R.drawable.l8, R.drawable.l9, R.drawable.l10,R.drawable.l11,R.drawable.l12};

        }else if(category.equals("Birthday")){
            frameData = new Integer[]{ R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4,R.drawable.b5,R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9, R.drawable.b10,R.drawable.b11,R.drawable.b12};

        }
        // Shows the first frame of the category before any frame is chosen from the list.
        addFrame(0);
        //TouchListener for matrix
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplication(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplication(), new MoveListener());


        //Frames
        rl_frame=findViewById(R.id.rl_frame);
        rl_emoji=findViewById(R.id.rl_emoji);
        rl_text=findViewById(R.id.rl_text);

        horizontal_recycler_view_frame = findViewById(R.id.horizontal_recycler_view_frame);
        // The frame list gets the same array that addFrame indexes, so positions in the list map
        // straight to frameData entries.
        horizontalFrameAdapter = new HorizontalFrameAdapter(frameData,category);
        LinearLayoutManager horizontalLayoutFrame = new LinearLayoutManager(FrameView.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view_frame.setLayoutManager(horizontalLayoutFrame);
        horizontal_recycler_view_frame.setAdapter(horizontalFrameAdapter);

        //Emoji
        horizontal_recycler_view_emoji = findViewById(R.id.horizontal_recycler_view_emoji);
        horizontalAdapter = new HorizontalEmojiAdapter();
        LinearLayoutManager horizontalLayoutEmoji = new LinearLayoutManager(FrameView.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view_emoji.setLayoutManager(horizontalLayoutEmoji);
        horizontal_recycler_view_emoji.setAdapter(horizontalAdapter);


        /*Text*/
        frameview = this;
        canvas = findViewById(R.id.vg_canvas);
        textTitleEd=findViewById(R.id.edit_text);
        LinearLayout selficolorpicker=findViewById(R.id.Selficolorpicker);

        // Creates the color picker using the PaletteBar custom View
        PaletteBar colorPicker = new PaletteBar(this);
        selficolorpicker.addView(colorPicker);

        // Set the listener to get the selected color.
        colorPicker.setListener(new PaletteBar.PaletteBarListener() {

            @Override
            public void onColorSelected(int color) {
                textTitleEd.setTextColor(color);
                // Kept so new text stickers get the colour last chosen here; until a colour is
                // picked it stays Color.GRAY.
                mPickedColor = color;

            }
        });

        Button Anton_Regular=findViewById(R.id.Anton_Regular);
        Button Chewy=findViewById(R.id.Chewy);
        Button Comfortaa_Bold=findViewById(R.id.Comfortaa_Bold);
        Button Courgette_Regular=findViewById(R.id.Courgette_Regular);
        Button DancingScript_Bold=findViewById(R.id.DancingScript_Bold);
        Button OpenSans_ExtraBold=findViewById(R.id.OpenSans_ExtraBold);
        Button Orbitron_Black=findViewById(R.id.Orbitron_Black);
        Button Pacifico_Regular=findViewById(R.id.Pacifico_Regular);
        Button PermanentMarker=findViewById(R.id.PermanentMarker);
        Button ShadowsIntoLight=findViewById(R.id.ShadowsIntoLight);
        Button aileron_thin=findViewById(R.id.aileron_thin);
        Button CormorantInfant_Regular=findViewById(R.id.CormorantInfant_Regular);
        Button DidactGothic_Regular=findViewById(R.id.DidactGothic_Regular);
        Button Quicksand_Regular=findViewById(R.id.Quicksand_Regular);

        // Each font button is drawn in its own face as a preview; picking one is handled in
        // fontFaceBtnClick.
        Anton_Regular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Anton_Regular.ttf"));
        Chewy.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Chewy.ttf"));
        Comfortaa_Bold.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Comfortaa_Bold.ttf"));
        Courgette_Regular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Courgette_Regular.ttf"));
        DancingScript_Bold.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DancingScript_Bold.ttf"));
        OpenSans_ExtraBold.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OpenSans_ExtraBold.ttf"));
        Orbitron_Black.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Orbitron_Black.ttf"));
        Pacifico_Regular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Pacifico_Regular.ttf"));
        PermanentMarker.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PermanentMarker.ttf"));
        ShadowsIntoLight.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ShadowsIntoLight.ttf"));
        aileron_thin.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/aileron_thin.otf"));
        CormorantInfant_Regular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/CormorantInfant_Regular.ttf"));
        DidactGothic_Regular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DidactGothic_Regular.ttf"));
        Quicksand_Regular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Quicksand_Regular.ttf"));


        final RelativeLayout layout = findViewById(R.id.rl);
        Button textEnter=findViewById(R.id.textEnter);
        textEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty or only whitespace adds nothing and leaves the panel open.
                if(textTitleEd.getText().toString().trim().length()>0)
                {




                    // Fills the first free text slot with the typed text, picked colour and picked
                    // face; when all five slots are taken nothing is added.
                    for (int i = 0; i < 5; i++) {
                        if (frameview.tv_sticker[i] == null) {
                            frameview.tv_sticker[i] = new StickerTextView(frameview, i);
                            frameview.tv_sticker[i].setText("" + textTitleEd.getText());
                            frameview.tv_sticker[i].setTextColor(mPickedColor);
                            frameview.tv_sticker[i].Typeface(mPickedFace);
                            frameview.canvas.addView(frameview.tv_sticker[i]);
                            break;
                        }
                    }

                    // The text panel closes and the field clears even when no free slot was found.
                    rl_text.setVisibility(View.GONE);

                    viewText = false;
                    textTitleEd.setText("");
                }
            }
        });





        // Each banner starts hidden and its listener reveals it only once an ad has loaded; both
        // banners are loaded with the one shared request.
        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }
        });

        mAdView2 = findViewById(R.id.adView2);
        mAdView2.setVisibility(View.GONE);
        mAdView2.loadAd(adRequest);
        mAdView2.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (mAdView2.getVisibility() == View.GONE) {
                    mAdView2.setVisibility(View.VISIBLE);
                }
            }
        });







    }





    /**
     * Decodes frame pos from frameData, scales it to screenWidth keeping its aspect ratio, and
     * sizes finalImageRL to match. Example: screenWidth 1079 and a 800x1000 frame give ratio
     * 1.34875 and height 1348 after truncation.
     */
    private void addFrame(final int pos) {

        int imgR = frameData[pos];

        Bitmap bitmapImage = BitmapFactory.decodeResource( getResources(), imgR);

        float ratio = (float)screenWidth / bitmapImage.getWidth();
        int nh = (int)( bitmapImage.getHeight() * ratio );
        Bitmap scaled = Bitmap.createScaledBitmap(bitmapImage, screenWidth, nh, true);
        imageView.setImageBitmap(scaled);
        // The layout parameters are written in place so the frame container takes the scaled
        // frame's pixel size.
        finalImageRL.getLayoutParams().height = nh;
        finalImageRL.getLayoutParams().width = screenWidth;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick started by onClick with data attached is handled; a cancelled
        // pick changes nothing.
        if (requestCode == LOAD_IMAGE_RESULTS && resultCode == RESULT_OK && data != null)
        {
            Uri pickedImage = data.getData();
            // Let's read picked image path using content resolver
            String[] filePath = {MediaStore.Images.Media.DATA};
            // Asks the content resolver for the DATA column of the picked item and decodes the
            // photo from that file path into the movable image.
            Cursor cursor = getContentResolver().query(pickedImage, filePath, null, null, null);
            cursor.moveToFirst();
            String imagePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
            image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            cursor.close();
        }
    }

    /**
     * Opens the system picker over external images; the result arrives in onActivityResult under
     * LOAD_IMAGE_RESULTS.
     */
    public void onClick(View v)
    {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, LOAD_IMAGE_RESULTS);
    }

    /**
     * Reads the default display size in pixels through frameview's window manager, so frameview
     * must already be set.
     */
    private Point getScreenSize() {
        WindowManager wm = (WindowManager) frameview.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; when the identifier is not
     * found, the result stays 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Finds the centroid of all fully transparent pixels in bitmap and maps it to view
     * coordinates. Each pixel is tested on its alpha byte, every transparent one is collected, and
     * the coordinates are averaged.
     */
    public static PointF getTransparentCenter(Bitmap bitmap, Point viewSize)
    {
        List<Point> transparentPoints = new ArrayList<Point>();

        for (int i=0; i < bitmap.getWidth(); i++)
        {
            for (int j=0; j < bitmap.getHeight(); j++)
            {
                int pixel = bitmap.getPixel(i,j);
                // fully transparent pixel (alpha is zero)
                if ((pixel & 0xff000000) == 0) {
                    transparentPoints.add(new Point(i, j));
                }
            }
        }

        int totalX = 0;
        int totalY = 0;

        for (Point transparentPoint : transparentPoints) {
            totalX += transparentPoint.x;
            totalY += transparentPoint.y;
        }

        // With no transparent pixel the list is empty, and the float divisions by zero give NaN
        // for both coordinates.
        float centerX = (float)totalX / transparentPoints.size();
        float centerY = (float)totalY / transparentPoints.size();

        // Scales the centroid from bitmap pixels to viewSize. Example: a 100x200 bitmap whose
        // centroid is (50, 80), mapped to a 500x1000 view, gives (250, 400).
        float x = (viewSize.x * centerX) / bitmap.getWidth();
        float y = (viewSize.y * centerY) / bitmap.getHeight();


        return new PointF(x,y);
    }
    /**
     * Divides pixels by the density factor densityDpi / DENSITY_DEFAULT. Example: at 480 dpi the
     * factor is 480 / 160 = 3, so 300 px becomes 100 dp.
     */
    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }

    /**
     * Shows an interstitial through MainActivity and then starts the save task.
     */
    public void onClickSaveImage(View v) {
        MainActivity.showInterstitial(this);
        new SaveAsyncTask().execute();
    }

    /**
     * Face for new text stickers; it stays null until a font button is clicked in
     * fontFaceBtnClick.
     */
    private Typeface mPickedFace;
    private int mPickedColor = Color.GRAY;
     /**
      * Filled from the intent extras in onCreate and passed to the frame list adapter.
      */
     private String category = null;

    /**
     * Matches the clicked button's id to its font asset, applies that face to the text field as a
     * preview and stores a separately created face for new text stickers; any other id changes
     * nothing.
     */
    public void fontFaceBtnClick(View v) {
        switch (v.getId()) {
            case R.id.Anton_Regular:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Anton_Regular.ttf"));
                mPickedFace =  Typeface.createFromAsset(getAssets(), "fonts/Anton_Regular.ttf");
                break;
            case R.id.Chewy:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Chewy.ttf"));
                mPickedFace =  Typeface.createFromAsset(getAssets(), "fonts/Chewy.ttf");
                break;
            case R.id.Comfortaa_Bold:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Comfortaa_Bold.ttf"));
                mPickedFace =  Typeface.createFromAsset(getAssets(), "fonts/Comfortaa_Bold.ttf");
                break;
            case R.id.Courgette_Regular:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Courgette_Regular.ttf"));
                mPickedFace =  Typeface.createFromAsset(getAssets(), "fonts/Courgette_Regular.ttf");
                break;
            case R.id.DancingScript_Bold:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DancingScript_Bold.ttf"));
                mPickedFace =  Typeface.createFromAsset(getAssets(), "fonts/DancingScript_Bold.ttf");
                break;
            case R.id.OpenSans_ExtraBold:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OpenSans_ExtraBold.ttf"));
                mPickedFace =  Typeface.createFromAsset(getAssets(), "fonts/OpenSans_ExtraBold.ttf");
                break;
            case R.id.Orbitron_Black:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Orbitron_Black.ttf"));
                mPickedFace =  Typeface.createFromAsset(getAssets(), "fonts/Orbitron_Black.ttf");
                break;
            case R.id.Pacifico_Regular:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Pacifico_Regular.ttf"));
                mPickedFace =  Typeface.createFromAsset(getAssets(), "fonts/Pacifico_Regular.ttf");
                break;
            case R.id.PermanentMarker:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PermanentMarker.ttf"));
                mPickedFace =  Typeface.createFromAsset(getAssets(), "fonts/PermanentMarker.ttf");
                break;
            case R.id.ShadowsIntoLight:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ShadowsIntoLight.ttf"));
                mPickedFace =  Typeface.createFromAsset(getAssets(), "fonts/ShadowsIntoLight.ttf");
                break;
            case R.id.aileron_thin:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/aileron_thin.otf"));
                mPickedFace =  Typeface.createFromAsset(getAssets(), "fonts/aileron_thin.otf");
                break;
            case R.id.CormorantInfant_Regular:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/CormorantInfant_Regular.ttf"));
                mPickedFace =  Typeface.createFromAsset(getAssets(), "fonts/CormorantInfant_Regular.ttf");
                break;
            case R.id.DidactGothic_Regular:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DidactGothic_Regular.ttf"));
                mPickedFace =  Typeface.createFromAsset(getAssets(), "fonts/DidactGothic_Regular.ttf");
                break;
            case R.id.Quicksand_Regular:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Quicksand_Regular.ttf"));
                mPickedFace =  Typeface.createFromAsset(getAssets(), "fonts/Quicksand_Regular.ttf");
                break;
        }
    }



    /**
     * Saves the canvas in three steps: onPreExecute hides controls and captures the bitmap on the
     * UI thread, doInBackground writes it to storage, and onPostExecute reports and moves to the
     * share screen.
     */
    private class SaveAsyncTask extends AsyncTask<String, Void, Boolean>
    {
        private Bitmap cache;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Control handles of every existing sticker are hidden first so they are not drawn
            // into the snapshot taken just below.
            for (int i = 0; i < 5; i++) {
                if (iv_sticker[i] != null) {
                    iv_sticker[i].setControlsVisibility(false);
                }
                if (tv_sticker[i] != null) {
                    tv_sticker[i].setControlsVisibility(false);
                }
            }
            // The canvas is drawn into its cache here, on the UI thread, with the controls hidden.
            canvas.setDrawingCacheEnabled(true);
            canvas.buildDrawingCache();
            cache = canvas.getDrawingCache();


            // Highlights the save button while the progress dialog is shown; onPostExecute resets
            // it with buttonActive("").
            buttonActive("save");
            dg = new ProgressDialog(FrameView.this);
            dg.setMessage("Please wait saving your image!");
            dg.show();
            // The dialog cannot be dismissed by the user, so it stays up until onPostExecute
            // closes it.
            dg.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls)
        {
            Boolean b=false;

            // The target folder sits in external storage under the app_folder string; when it is
            // missing and mkdirs fails, nothing is written and the task returns false.
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator +  getResources().getString(R.string.app_folder));
            boolean success = true;

            if (!folder.exists())
            {
               success = folder.mkdirs();
            }

            if (success)
            {

                // The file name is the current time in milliseconds plus .png; it is stored on the
                // activity so onPostExecute can pass it to the share screen.
                fileName = new Date().getTime() + ".png";
                String path=folder + "/" + fileName;
                // The saved image is the canvas drawing cache built in onPreExecute, written as a
                // PNG.


                try
                {
                   FileOutputStream fileOutputStream = new FileOutputStream(path);
                    try
                    {
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output; the stream is closed in the finally block even when compress or
                        // flush throws.
                        cache.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    }
                    finally
                    {
                        fileOutputStream.close();
                    }
                    b = true;

                    // Asks the media scanner to index the new file so it appears in galleries; the
                    // completion callback does nothing.
                    MediaScannerConnection.scanFile(FrameView.this,
                            new String[] { path }, null,
                            new MediaScannerConnection.OnScanCompletedListener()
                            {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });

                }
                catch (Exception e)
                {

                    // Any exception while writing or scanning makes the task report failure, which
                    // leads to the storage toast.
                    b = false;

                }
                finally
                {
                    // The drawing cache is released whether the write worked or not.
                    canvas.destroyDrawingCache();
                }
            }

            return b;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {

            // On success the dialog closes, the files directly inside the .Temp subfolder of the
            // app folder are deleted, and the share screen is opened with the saved file name.
            if (result)
            {
                dg.dismiss();
                Toast.makeText(frameview, "Image saved!",Toast.LENGTH_SHORT).show();
                File exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_folder), ".Temp");
                if (exportDir.isDirectory())
                {
                    String[] children = exportDir.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(exportDir, children[i]).delete();
                    }
                }

                // SharePhotoActivity gets the file name just written and a redirectPage value of
                // home.
                Intent myIntent = new Intent(FrameView.this, SharePhotoActivity.class);
                myIntent.putExtra("fileName",fileName);
                myIntent.putExtra("redirectPage", "home");
                FrameView.this.startActivity(myIntent);
            }
            else
            {
                Toast.makeText(frameview, "Check your storage!",Toast.LENGTH_SHORT).show();
                dg.dismiss();
            }
            // Runs after both outcomes so no bottom button stays highlighted.
            buttonActive("");

        }
    }


    /**
     * Hides the emoji and text panels, then toggles the frame panel: opening it highlights the
     * frame button, closing it clears all highlights.
     */
    public void onClickFrame(View v) {
        rl_emoji.setVisibility(View.GONE);
        rl_text.setVisibility(View.GONE);
        viewEmoji = false;
        viewText = false;

        if (!viewFrame) {
            rl_frame.setVisibility(View.VISIBLE);
            viewFrame = true;
            buttonActive("frame");
        } else {
            rl_frame.setVisibility(View.GONE);
            viewFrame = false;
            buttonActive("");
        }

    }

    /**
     * Same toggle pattern as onClickFrame, for the text panel and text button.
     */
    public void onClickText(View v) {
        rl_frame.setVisibility(View.GONE);
        rl_emoji.setVisibility(View.GONE);
        viewFrame = false;
        viewEmoji = false;

        if (!viewText) {
            rl_text.setVisibility(View.VISIBLE);
            viewText = true;
            buttonActive("text");

        } else {
            rl_text.setVisibility(View.GONE);
            viewText = false;
            buttonActive("");

        }
    }



    /**
     * Same toggle pattern as onClickFrame, for the emoji panel and emoji button.
     */
    public void onClickEmoji(View v) {
        rl_frame.setVisibility(View.GONE);
        rl_text.setVisibility(View.GONE);
        viewFrame = false;
        viewText = false;
        if (!viewEmoji) {
            rl_emoji.setVisibility(View.VISIBLE);
            viewEmoji = true;
            buttonActive("emoji");
        } else {
            rl_emoji.setVisibility(View.GONE);
            viewEmoji = false;
            buttonActive("");
        }

    }

/**
 * Goes through the static frameview rather than this, so it always changes the frame of the
 * activity that last ran onCreate.
 */
public void  ClickOnFrame(Integer pos){

    FrameView.frameview.addFrame(pos);
}


    /**
     * Places emoji pos from the emoji list's horizontalList into the first free image slot, with
     * its controls hidden, then closes the emoji panel. When all five slots are full nothing is
     * added and the panel stays open.
     */
    public void  ClickOnEmoji(Integer pos){

        for (int i = 0; i < 5; i++) {
            if (FrameView.frameview.iv_sticker[i] == null) {
                FrameView.frameview.iv_sticker[i] = new StickerImageView(FrameView.frameview, i);
                FrameView.frameview.iv_sticker[i].setControlsVisibility(false);
                FrameView.frameview.iv_sticker[i].removeEmoji();
                // A fresh HorizontalEmojiAdapter is built only to read its horizontalList, so pos
                // must index that list.
                FrameView.frameview.iv_sticker[i].setImageResource((new HorizontalEmojiAdapter()).horizontalList[pos]);

                FrameView.frameview.canvas.addView(FrameView.frameview.iv_sticker[i]);
                FrameView.frameview.rl_emoji.setVisibility(View.GONE);
                FrameView.frameview.viewEmoji = false;

                break;
            }
        }
    }



/**
 * First paints all four bottom buttons, icon and label, in the inactive colour, then paints only
 * the button named by btn in the highlight colour; an empty or unknown name leaves all four
 * inactive.
 */
private void buttonActive(String btn)
    {
        ImageView frame_img = findViewById(R.id.frame_img);
        TextView frame_txt = findViewById(R.id.frame_txt);
        frame_img.setColorFilter(Color.parseColor("#9D9797"));
        frame_txt.setTextColor(Color.parseColor("#9D9797"));

        ImageView text_img = findViewById(R.id.text_img);
        TextView text_txt = findViewById(R.id.text_txt);
        text_img.setColorFilter(Color.parseColor("#9D9797"));
        text_txt.setTextColor(Color.parseColor("#9D9797"));

        ImageView emoji_img = findViewById(R.id.emoji_img);
        TextView emoji_txt = findViewById(R.id.emoji_txt);
        emoji_img.setColorFilter(Color.parseColor("#9D9797"));
        emoji_txt.setTextColor(Color.parseColor("#9D9797"));

        ImageView save_img = findViewById(R.id.save_img);
        TextView save_txt = findViewById(R.id.save_txt);
        save_img.setColorFilter(Color.parseColor("#9D9797"));
        save_txt.setTextColor(Color.parseColor("#9D9797"));
        if (btn.equals("frame")) {
            frame_img.setColorFilter(Color.parseColor("#a00037"));
            frame_txt.setTextColor(Color.parseColor("#a00037"));
        } else if (btn.equals("text")) {
            text_img.setColorFilter(Color.parseColor("#a00037"));
            text_txt.setTextColor(Color.parseColor("#a00037"));
        } else if (btn.equals("emoji")) {
            emoji_img.setColorFilter(Color.parseColor("#a00037"));
            emoji_txt.setTextColor(Color.parseColor("#a00037"));

        } else if (btn.equals("save")) {
            save_img.setColorFilter(Color.parseColor("#a00037"));
            save_txt.setTextColor(Color.parseColor("#a00037"));

        }

    }


    /*Start matrix*/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // All three detectors see every event, so one gesture can scale, rotate and move at once;
        // their listeners update the fields read below.
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        // The matrix is rebuilt in a fixed order: scale, rotate about the centre of the scaled
        // image, then translate so that centre lands on the focus point. Example: a 1000x800 image
        // at scale 0.5 has centre (250, 200); with focus (250, 200) the translation is zero.
        float scaleImageCenterX = (mImageWidth * mScaleFactor) / 2;
        float scaleImageCenterY = (mImageHeight * mScaleFactor) / 2;
        matrix.reset();
        matrix.postScale(mScaleFactor, mScaleFactor);
        matrix.postRotate(mRotationDegree, scaleImageCenterX, scaleImageCenterY);
        matrix.postTranslate(mFocusX - scaleImageCenterX, mFocusY - scaleImageCenterY);
        ImageView view = (ImageView) v;
        view.setImageMatrix(matrix);
        // Returning true keeps the following events of the gesture coming to this listener.
        return true;
    }
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor compounds each step and is then clamped. Example: 1.5 times a step of 1.5
            // gives 2.25, which is cut to 2.0; 0.12 times 0.5 gives 0.06, which is raised to 0.1.
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 2.0f));

            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // Only the change in focus since the last event is read, so the photo follows the
            // fingers without jumping.
            PointF d = detector.getFocusDelta();
            // Focus deltas are summed, so the focus point is an absolute position. It starts at
            // the centre of the scaled image.
            mFocusX += d.x;
            mFocusY += d.y;

            return true;
        }
    }

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The delta is subtracted, so the stored angle turns the opposite way from the sign
            // the detector reports.
            mRotationDegree -= detector.getRotationDegreesDelta();
            return true;
        }
    }
    /*End matrix*/


  @Override
    public void onBackPressed() {

        // Back only leaves after confirmation: the negative button just closes the dialog, while
        // the positive one runs the normal back handling and then shows an interstitial.
        new AlertDialog.Builder(this)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        FrameView.super.onBackPressed();
                        MainActivity.showInterstitial(FrameView.this);
                    }
                }).create().show();
    }


}
