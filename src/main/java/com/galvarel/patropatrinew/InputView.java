/*
 * A two-step posting form: the user writes a description and contact text, chooses patro or patri,
 * attaches a photo, hands everything to a mail app, and then posts the text to the server. The
 * flow runs onAttachClick, then checkPermission and the picker dialog, then ImagePickerActivity
 * under REQUEST_IMAGE. onActivityResult then turns the photo into a mail intent sent under
 * REQUEST_EMAIL, and that result triggers submitDataToServer. Radio clicks store the choice in
 * is_patro_checked, which is read only when posting. pickedImageUri is filled by the image result
 * and read by emailOptionWithURI. After the mail step, the form collapses into a read-only summary
 * with a submit button that calls the same posting method.
 */
package com.galvarel.patropatrinew;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.galvarel.patropatrinew.entities.AccessToken;
import com.galvarel.patropatrinew.entities.MakeAPostResponse;
import com.galvarel.patropatrinew.entities.PostResponse;
import com.galvarel.patropatrinew.network.ApiService;
import com.galvarel.patropatrinew.network.RetrofitBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InputView extends AppCompatActivity {
    private final static String TAG = "RegisterActivity";
    @BindView(R.id.btnAttach)
    Button btnAttch;
    @BindView(R.id.txtbiboron)
    TextView tbiboron;
    @BindView(R.id.txtjogajog)
    TextView tjogajog;
    @BindView(R.id.ussdInfo)
    TextViewWithImages tussd;
    @BindView(R.id.biboron)
    EditText ebiboron;
    @BindView(R.id.jogajog)
    EditText ejogajog;
    @BindView(R.id.radio_patri)
    RadioButton rpatri;
    @BindView(R.id.radio_patro)
    RadioButton rpatro;
    @BindView(R.id.img_profile)
    ImageView imgProfile;
    /**
     * postService and postDataService are built identically with the token manager; only
     * postDataService is used, in submitDataToServer, to send the post.
     */
    ApiService postService;
    ApiService postDataService;
    Call<AccessToken> call;
    Call<PostResponse> postCall;
    Call<MakeAPostResponse> postDataCall;
    /**
     * Built in onCreate but not consulted by any check here; field lengths are validated by hand
     * in onAttachClick.
     */
    AwesomeValidation validator;
    ApiService service;
    /**
     * Reset to empty in onStart and rebuilt from scratch on every submitDataToServer call, so it
     * never carries text between submissions.
     */
    String Contactinfo;
    TokenManager tokenManager;

    /**
     * Request codes that onActivityResult uses to tell the picker result (100) from the mail app
     * returning (101).
     */
    public final static int REQUEST_IMAGE = 100;
    public final static int REQUEST_EMAIL = 101;
    /**
     * Starts true because onCreate shows the patro title, so the flag and the visible title agree
     * before any radio click.
     */
    private boolean is_patro_checked = true;
    private static final int CAMERA_REQUEST = 1888;
    private static final int REQUEST_RUNTIME_PERMISSION = 1;

    /**
     * Stays null until a picker result with RESULT_OK arrives; emailOptionWithURI attaches
     * whatever it holds at that moment.
     */
    Uri pickedImageUri = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_view);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);

        System.out.println("xxxx we are on Main activity");
        // service has no token attached, while the two services below get the token manager loaded
        // from the private "prefs" store.
        service = RetrofitBuilder.createService(ApiService.class);
        validator = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);

        tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        postService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        postDataService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        loadProfileDefault();
        //Clear Cache
        ImagePickerActivity.clearCache(this);
        // Shows the patro title on first display, matching the default value of is_patro_checked.
        setPatroTextToPatroInfoTitleTextView();
    }

    /**
     * Sets the description heading through Utility.convertText, which is handed a Bengali and a
     * Hindi version of the text plus a context.
     */
    public void setPatroTextToPatroInfoTitleTextView(){
        System.out.println("number bug setting patro info");

        ((TextView)findViewById(R.id.txtbiboron)).setText(Utility.convertText("\uD83D\uDC73\u200D♂️ছেলের সম্পর্কে বিস্তারিত " +
                "(আপনি কি করেন, বয়স কত, কয় ভাই বোন, উচ্চতা, ডিভোর্স নাকি অবিবাহিত, কেমন মেয়ে চান, কেমন পরিবারের চান বিস্তারিত লিখুন)",
                "\uD83D\uDC73\u200D♂दूल्हे के बारे में विस्तार",getApplicationContext()));


    }

    public void setPatriTextToPatriInfoTitleTextView(){
        ((TextView)findViewById(R.id.txtbiboron)).setText(Utility.convertText
                (" \uD83D\uDC67 মেয়ের সম্পর্কে বিস্তারিত (বাবা মা কি করেন, কয় ভাই বোন, ডিভোর্স নাকি অবিবাহিত, বয়স, উচ্চতা, লেখাপড়া, কেমন ছেলে চান বিস্তারিত লিখুন)",
                        " \uD83D\uDC67 दुल्हन के बारे में विस्तार",getApplicationContext()));
    }

    private void loadProfileDefault() {
        Glide.with(this).load(R.drawable.baseline_account_circle_black_48).into(imgProfile);
        imgProfile.setColorFilter(ContextCompat.getColor(this, R.color.profile_default_tint));

    }

    /**
     * Keeps the heading and is_patro_checked in step: patri sets false and patro sets true. Clicks
     * from any other view id change nothing.
     */
    public void onRadioButtonClicked(View view) {
        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_patri:
                setPatriTextToPatriInfoTitleTextView();
                is_patro_checked = false;
                break;
            case R.id.radio_patro:
                setPatroTextToPatroInfoTitleTextView();
                is_patro_checked = true;
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Runs each time the activity becomes visible again, so the progress bar is hidden and
        // Contactinfo cleared on every return, including coming back from the mail app or the
        // picker.
        ProgressBar progressBar1 = findViewById(R.id.progressBar1);
        progressBar1.setVisibility(View.GONE);
        Contactinfo = "";

        Utility.setInputUI(rpatro,rpatri,tbiboron,ebiboron,tjogajog,ejogajog,tussd,btnAttch,getApplicationContext());
    }

    /**
     * Only logs the error body; the caller still navigates away afterwards.
     */
    private void handleErrors(ResponseBody errorBody) {
        Log.w(TAG, "handle error: " + errorBody);
    }

    /**
     * Starts ACTION_CALL for a tel: URI under request code 1; any exception from starting the call
     * is swallowed, so the screen simply stays as it is.
     */
    protected void call(String no) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + no));
            startActivityForResult(callIntent, 1);
        }catch (Exception e){}
    }

    public void onAttachClick(View v){
        EditText editTextbiboron = findViewById(R.id.biboron);
        EditText editTextjogajog = findViewById(R.id.jogajog);
        // Thresholds are strict: a 31-character description passes and 30 fails; a 9-character
        // contact passes and 8 fails. Length counts UTF-16 chars, so an emoji adds two.
        boolean b1 = editTextbiboron.getText().toString().length() > 30;
        boolean b2 = editTextjogajog.getText().toString().length() > 8;

        if (b1 && b2) {
            checkPermission();
        }
        else if(!b1){
            Utility.ToastMake("আরও  বিস্তারিত লিখুন","और विवरण लिखें",getApplicationContext());
        }
        else{
            Utility.ToastMake("যোগাযোগ ঠিক ভাবে পূরণ করুন","ठिकाना ठीक से लिखिए",getApplicationContext());
        }
    }

    /**
     * Opens the system camera directly under CAMERA_REQUEST, skipping the permission check and the
     * cropping picker used by onAttachClick.
     */
    public void grabImg() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    /**
     * Asks for CAMERA and WRITE_EXTERNAL_STORAGE together through Dexter; the picker opens only
     * after both are granted.
     */
    void checkPermission(){
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            showImagePickerOptions();
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // open Settings dialog
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues without showing a rationale, so the system prompt appears
                        // again straight away.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Each choice in the dialog leads to an ImagePickerActivity launch under REQUEST_IMAGE; the
     * result comes back in onActivityResult.
     */
    private void showImagePickerOptions() {
        ImagePickerActivity.showImagePickerOptions(this, new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                launchCameraIntent();
            }

            @Override
            public void onChooseGallerySelected() {
                launchGalleryIntent();
            }
        });
    }

    private void launchCameraIntent() {
        Intent intent = new Intent(InputView.this, ImagePickerActivity.class);
        // Option 0 selects the camera source in ImagePickerActivity; the gallery launcher passes 1
        // under the same key.
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        // Caps the camera image at 1000 by 1000 pixels; the gallery launch sets no such cap and
        // keeps only the 1:1 crop.
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    private void launchGalleryIntent() {
        Intent intent = new Intent(InputView.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Perform loading the image
     */
    private void loadProfile(String url) {
        Log.d(TAG, "Image cache path: " + url);

        // Glide loads the picked image by URI string into the same view that showed the
        // placeholder.
        Glide.with(this).load(url)
                .into(imgProfile);
        // Clears the tint applied by loadProfileDefault, which would otherwise colour the photo.
        imgProfile.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent));
    }

    /**
     * Writes the bitmap as a PNG at quality 100 to a fixed file name in external storage,
     * replacing an existing file of that name. Returns null if opening or writing fails.
     */
    private File savebitmap(Bitmap bmp) {

        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        OutputStream outStream = null;

        File file = new File(extStorageDirectory, "dfgdfgdf.png");
        if (file.exists()) {
            file.delete();
            file = new File(extStorageDirectory, "dfgdfgdf.png");

        }

        try {
            outStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
            return file;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a picker result with RESULT_OK is handled; a cancelled picker leaves the form
        // untouched.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // ImagePickerActivity returns the chosen image as a Uri under the "path" extra.
                Uri uri = data.getParcelableExtra("path");
                pickedImageUri = uri;
                try {
                    // An unreadable Uri throws IOException, which is caught below. The form
                    // stays as it was and a toast asks for the photo again.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                    if(bitmap == null){
                        Utility.ToastMake("আবার ছবি তুলুন","फिर से छबि उठाइए",getApplicationContext());
                        return;
                    }
                    // loading profile image from local cache
                    loadProfile(uri.toString());
                    String path = uri.toString();

                    if(uri == null){
                        Utility.ToastMake("আবার ছবি তুলুন","फिर से छबि उठाइए",getApplicationContext());
                    }
                    else {

                        // Copies the bitmap into the media store and returns a Uri string. That
                        // Uri, not the picker's, is attached as EXTRA_STREAM. A failed insert
                        // returns null and asks for the photo again.
                        path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
                        if (path == null) {
                            Utility.ToastMake("আবার ছবি তুলুন","फिर से छबि उठाइए",getApplicationContext());
                            return;
                        }
                        Uri mUri = Uri.parse(path);

                        EditText editTextbiboron = findViewById(R.id.biboron);
                        EditText editTextjogajog = findViewById(R.id.jogajog);

                        // Subject and body reuse the contact field, e.g. description "abc" and
                        // contact "017" give the body "abc \n 017".
                        String subject = "ID Verification... " + editTextjogajog.getText().toString();
                        String contact_number = editTextjogajog.getText().toString();
                        String msg = editTextbiboron.getText().toString() + " \n " + contact_number;
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, mUri);
                        sharingIntent.setType("image/*");

                        // prefer the Gmail app if installed
                        final PackageManager pm = getPackageManager();
                        final List<ResolveInfo> matches = pm.queryIntentActivities(sharingIntent, 0);
                        ResolveInfo best = null;
                        // The last activity whose package ends in ".gm" or whose class name
                        // contains "gmail" wins; with no match the intent is left for the system
                        // chooser to resolve.
                        for (final ResolveInfo info : matches)
                            if (info.activityInfo.packageName.endsWith(".gm") ||
                                    info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
                        if (best != null)
                            sharingIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

                        // Started for a result so that returning from the mail app reaches the
                        // REQUEST_EMAIL branch below and posts the data.
                        startActivityForResult(sharingIntent, REQUEST_EMAIL);

                        Utility.ToastMake("উপরের ডান দিকের কোনায় সেন্ড বাটন ➡️ চাপুন",
                                "ऊपर की दायें साइड के सेन्ड बटन ➡️ दबाए",getApplicationContext());

                        Button btnSubmit = findViewById(R.id.btnSubmit);
                        Button btnAttach = findViewById(R.id.btnAttach);

                        TextViewWithImages ussdInfo = findViewById(R.id.ussdInfo);
                        TextView txtbiboron = findViewById(R.id.txtbiboron);
                        TextView txtjogajog = findViewById(R.id.txtjogajog);
                        RadioGroup radioGroup = findViewById(R.id.radioGroup);

                        // From here the form becomes a summary: the heading shows the mailed text,
                        // inputs and attach controls are hidden, and the submit button appears as
                        // a second way to post.
                        txtbiboron.setText(msg);

                        btnAttach.setVisibility(View.GONE);
                        ussdInfo.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.VISIBLE);

                        editTextbiboron.setVisibility(View.GONE);
                        editTextjogajog.setVisibility(View.GONE);
                        txtjogajog.setVisibility(View.GONE);
                        radioGroup.setVisibility(View.GONE);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Utility.ToastMake("আবার ছবি তুলুন","फिर से छबि उठाइए",getApplicationContext());
                }
            }
        }
        else if(requestCode == REQUEST_EMAIL){
            submitDataToServer();
        }
    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private void showSettingsDialog() {
        // Reached only when a permission was permanently denied; the system prompt can no longer
        // be shown, so the settings page is the way to grant it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));
        builder.setPositiveButton(getString(R.string.go_to_settings), (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 105 has no branch in onActivityResult, so returning from settings does not
        // reopen the picker; the user taps attach again.
        startActivityForResult(intent, 105);
    }

    /*
    * Get directory to store images, creating it if needed
    * */
    public File getAlbumDir() {
        // Creates a "BAC" folder under the public Pictures directory on first use and returns the
        // same folder afterwards.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BAC/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }
    /*
     * Get Image path to store image inside specified directory
     * */
    private File createImageFile() throws IOException {
        // The name is fixed, so every call returns the same path and a new image written there
        // replaces the previous one.
        String imagePath = getAlbumDir().toString() + "/image.jpg";
        return new File(imagePath);
    }

    /**
     * Does the same as the mail step in onActivityResult, with three differences. It attaches
     * pickedImageUri directly, uses the message/rfc822 type, and calls startActivity, so no
     * REQUEST_EMAIL result arrives and nothing is submitted automatically.
     */
    public void emailOptionWithURI(){
        EditText editTextbiboron = findViewById(R.id.biboron);
        EditText editTextjogajog = findViewById(R.id.jogajog);

        String subject = "ID Verification " + editTextjogajog.getText().toString();
        String contact_number = editTextjogajog.getText().toString();
        String msg = editTextbiboron.getText().toString() + " \n " + contact_number;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT,subject);
        intent.putExtra(Intent.EXTRA_TEXT,msg);
        // Before any picker result this extra is null, so the mail goes out with no attachment.
        intent.putExtra(Intent.EXTRA_STREAM, pickedImageUri);
        intent.setType("message/rfc822");
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        ResolveInfo best = null;
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") ||
                    info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        if (best != null)
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        // Plain startActivity: no result comes back here, unlike the flow in onActivityResult.
        startActivity(intent);

        Utility.ToastMake("উপরের ডান দিকের কোনায় সেন্ড বাটন ➡️ চাপুন",
                "ऊपर की दायें साइड के सेन्ड बटन ➡️ दबाए",getApplicationContext());

        Button btnSubmit = findViewById(R.id.btnSubmit);
        Button btnAttach = findViewById(R.id.btnAttach);

        TextViewWithImages ussdInfo = findViewById(R.id.ussdInfo);
        TextView txtbiboron = findViewById(R.id.txtbiboron);
        TextView txtjogajog = findViewById(R.id.txtjogajog);
        RadioGroup radioGroup = findViewById(R.id.radioGroup);

        txtbiboron.setText(msg);

        btnAttach.setVisibility(View.GONE);
        ussdInfo.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.VISIBLE);

        editTextbiboron.setVisibility(View.GONE);
        editTextjogajog.setVisibility(View.GONE);
        txtjogajog.setVisibility(View.GONE);
        radioGroup.setVisibility(View.GONE);


    }

    /**
     * Posts the form text through the authenticated service, then leaves the screen whatever the
     * outcome. The patro or patri flag becomes the strings "patro" or "patri".
     */
    public void submitDataToServer(){
        EditText editTextbiboron = findViewById(R.id.biboron);
        EditText editTextjogajog = findViewById(R.id.jogajog);

        Button btnSubmit = findViewById(R.id.btnSubmit);

        String is_patro = "";
        if(is_patro_checked){
            is_patro = "patro";
        }
        else{
            is_patro = "patri";
        }

        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // Hiding the submit button before the request stops a second tap from starting another
        // post while this one is in flight.
        btnSubmit.setVisibility(View.GONE);
        ProgressBar progressBar1 = findViewById(R.id.progressBar1);
        progressBar1.setVisibility(View.VISIBLE);

        Utility.ToastMake( " 🎎তথ্য প্রদানের জন্য আপনাকে ধন্যবাদ, যাচাই করে প্রকাশ করা হবে"                     ,
                " 🎎 पोस्ट के लिए धन्यवाद, जाँच करके प्रकाशित होगा",getApplicationContext());

        Utility.ToastMake( " 🎎তথ্য প্রদানের জন্য আপনাকে ধন্যবাদ, যাচাই করে প্রকাশ করা হবে"                     ,
                " 🎎 पोस्ट के लिए धन्यवाद, जाँच करके प्रकाशित होगा",getApplicationContext());

        // name, email and number come from the launching intent; an absent extra is concatenated
        // as the text "null".
        Intent intent = getIntent();
        String email = intent.getStringExtra("email");
        String name = intent.getStringExtra("name");
        String number = intent.getStringExtra("number");
        // E.g. name "A", email "e", contact field "০১৭" and number "5" give "A, e, ০১৭.....5",
        // which becomes "A, e, 017.....5" after the digit replacements below.
        Contactinfo = name + ", " + email + ", " + editTextjogajog.getText().toString() + "....." + number;

        // convert Bengali digits to ASCII digits
        Contactinfo = Contactinfo.replace("০", "0");
        Contactinfo = Contactinfo.replace("১", "1");
        Contactinfo = Contactinfo.replace("২", "2");
        Contactinfo = Contactinfo.replace("৩", "3");
        Contactinfo = Contactinfo.replace("৪", "4");
        Contactinfo = Contactinfo.replace("৫", "5");
        Contactinfo = Contactinfo.replace("৬", "6");
        Contactinfo = Contactinfo.replace("৭", "7");
        Contactinfo = Contactinfo.replace("৮", "8");
        Contactinfo = Contactinfo.replace("৯", "9");

        SharedPreferences settings = getSharedPreferences("score", MODE_PRIVATE);
        // Falls back to "bangla" when no language is stored, so the last argument becomes "bangla"
        // followed by the device's ANDROID_ID.
        String lan = settings.getString("lan", "bangla");

        postDataCall = postDataService.makeApost(0,
                editTextbiboron.getText().toString(),
                is_patro,
                Contactinfo,
                lan + android_id
        );

        // Runs asynchronously; the callbacks only log and navigate, so nothing waits on the form
        // after this point.
        postDataCall.enqueue(new Callback<MakeAPostResponse>() {
            @Override
            public void onResponse(Call<MakeAPostResponse> call, Response<MakeAPostResponse> response) {
                Log.w(TAG, "onResponse: " + response);

                if (response.isSuccessful()) {

                    Log.w(TAG, "onResponse: " + response.body());
                    System.out.println("xxxx data post success " + call.toString() + response.body());
                    goBack();

                } else {
                    System.out.println("xxxx data post fail " + response.errorBody());
                    handleErrors(response.errorBody());
                    // Failure also navigates up, so an unsuccessful post gives no message beyond
                    // the thanks toasts already shown.
                    goBack();
                }
            }

            @Override
            public void onFailure(Call<MakeAPostResponse> call, Throwable t) {

                Log.w(TAG, "onFailure: " + t.getMessage());
                System.out.println("xxxx data post fail " + t.getMessage());
                goBack();
            }
        });
    }

    /**
     * Wired to the submit button that appears after the mail step; each tap posts again.
     */
    public void onSubmitClick(View v){
        submitDataToServer();
    }


    /**
     * Navigates to the parent activity declared for this screen, finishing this form.
     */
    public void goBack(){
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Shows a single long toast centred on screen, unlike Utility.ToastMake, which takes a Bengali
     * and a Hindi text.
     */
    private void ToastMake(String s) {
        Context context = getApplicationContext();
        CharSequence text = s;
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();

    }

    public void onDialClick(View v){
        // ACTION_DIAL only opens the dialer prefilled with "*#" for the user to complete; it
        // places no call, unlike ACTION_CALL in call().
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:"+ "*#"));
        startActivity(dialIntent);
    }
}
