/*
 * Robolectric tests of attaching a photo on InputView, run against ServerTest's server. Static
 * helpers chain the steps: attach fills the form and taps Attach, choose grants permissions and
 * picks a dialog item to get the picker intent, pick runs ImagePickerActivity on a generated
 * picture and returns its saved Uri, and size reads that file's dimensions. The tests cover the
 * picker's crop and cap, mailing the photo before posting, and the settings offer after the
 * permissions are denied.
 */
package com.galvarel.patropatrinew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NavigateUpShadowActivity.class)
public class AttachPhotoTest extends ServerTest {

    /** Attach on a filled form; Dexter's activity answers with the permissions as they stand. */
    static DexterActivity attach(InputView input) {
        // This description and an 11-digit number pass InputView's field checks, so Attach goes on
        // to ask for permissions instead of showing a toast.
        InputViewTest.fill(input, InputViewTest.DESCRIPTION, "01712345678");
        input.findViewById(R.id.btnAttach).performClick();
        // The Attach tap starts Dexter's permission activity; building it from that intent runs
        // the permission check.
        return Robolectric.buildActivity(DexterActivity.class, shadowOf(input).getNextStartedActivity()).setup().get();
    }

    /** The picker that InputView starts when the given choice (0 camera, 1 gallery) is made. */
    static Intent choose(InputView input, int choice) {
        // With both permissions granted beforehand, the check passes without a prompt and the
        // source dialog appears.
        shadowOf(input.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        attach(input);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        // InputView starts the picker for a result, and its intent carries image_picker_option.
        return shadowOf(input).getNextStartedActivityForResult().intent;
    }

    /** Runs the picker on a width x height picture and gives the Uri it returns. */
    static Uri pick(Intent pickerIntent, int width, int height) throws Exception {
        // Setup runs the picker's onCreate, which starts the camera or gallery request checked
        // next.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup().get();
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // For the camera, the picture is written straight into the EXTRA_OUTPUT Uri, as a camera
        // app would, and no data comes back; for the gallery, a temporary file's Uri is returned
        // as data.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            try (OutputStream out = picker.getContentResolver().openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                ImageIO.write(image, "png", out);
            }
            shadowOf(picker).receiveResult(request, Activity.RESULT_OK, null);
        } else {
            File file = File.createTempFile("gallery", ".png");
            ImageIO.write(image, "png", file);
            shadowOf(picker).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        // RESULT_OK means the picker both decoded and saved the picture.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getParcelableExtra("path");
    }

    static String size(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, so the dimensions are known without decoding
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri.getPath(), options);
        return options.outWidth + "x" + options.outHeight;
    }

    @Test
    public void pickerCropsToTheRatioAndScalesDownToTheCap() throws Exception {
        Intent gallery = choose(InputViewTest.openInput().get(), 1);
        assertEquals(1, gallery.getIntExtra("image_picker_option", -1));
        // 300 x 200 comes back as the centred 200 x 200 square, as a crop locked at 1:1 gives.
        assertEquals("200x200", size(pick(gallery, 300, 200)));

        Intent camera = choose(InputViewTest.openInput().get(), 0);
        assertEquals(0, camera.getIntExtra("image_picker_option", -1));
        // 1500 x 1200 crops to 1200 x 1200 and then scales by 1000/1200 to the 1000 x 1000 cap.
        assertEquals("1000x1000", size(pick(camera, 1500, 1200)));
    }

    @Test
    public void attachedPhotoIsMailedThenThePostIsSentOnReturn() throws Exception {
        ActivityController<InputView> controller = InputViewTest.openInput();
        InputView input = controller.get();
        Intent gallery = choose(input, 1);
        // The picker's Uri goes back to InputView the way the picker's own result would.
        shadowOf(input).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("path", pick(gallery, 300, 200)));

        // Instead of posting, InputView first opens a mail with the photo attached; the subject
        // carries the contact number.
        Intent mail = shadowOf(input).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"contact@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("ID Verification... 01712345678", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String message = InputViewTest.DESCRIPTION + " \n 01712345678";
        assertEquals(message, mail.getStringExtra(Intent.EXTRA_TEXT));
        // The attachment is a content Uri, not the picker's file Uri.
        assertEquals("content", ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Coming back from the mail app restarts InputView, which shows the mailed message in
        // place of the form and leaves only Submit visible.
        controller.pause().stop().restart().start();
        assertEquals(message, ((TextView) input.findViewById(R.id.txtbiboron)).getText().toString());
        assertEquals(View.GONE, input.findViewById(R.id.btnAttach).getVisibility());
        assertEquals(View.GONE, input.findViewById(R.id.biboron).getVisibility());
        assertEquals(View.GONE, input.findViewById(R.id.radioGroup).getVisibility());
        assertEquals(View.VISIBLE, input.findViewById(R.id.btnSubmit).getVisibility());

        // The mail result sends the post; the newest stored post carries the plain description.
        shadowOf(input).receiveResult(mail, Activity.RESULT_OK, null);
        waitFor(input::isFinishing);
        List<Map<String, String>> posts = server.getPosts();
        assertEquals(InputViewTest.DESCRIPTION, posts.get(posts.size() - 1).get("biboron"));
        InputViewTest.assertBackToMain(input);
    }

    @Test
    public void permanentDenialOffersTheAppSettings() {
        InputView input = InputViewTest.openInput().get();
        DexterActivity dexter = attach(input);
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Denying both requested permissions leads to the dialog whose positive button is pressed
        // next.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Clearing earlier starts makes the next started activity the one that the button opens.
        shadowOf(input).clearNextStartedActivities();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted before the started activity is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(input).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.galvarel.patropatrinew", settings.getDataString());
    }
}
