/*
 * Robolectric tests of the photo screen TakePhotoxActivity and of the two photo-upload screens,
 * run against the server that ServerTest provides. Before each test a back-facing camera is
 * registered and the camera permission granted. takePhoto chains the helpers: it takes the intent
 * a screen just started, builds that camera with openCamera, feeds jpeg to PictureTakenCallback,
 * waits for the camera to finish and returns its result code. The picture itself reaches the
 * screen through the static TakePhotoxActivity.photo, as the result carries no data.
 */
package com.alveria.mangga.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;

import com.alveria.mangga.ServerTest;
import com.ksp.dompetmangga.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import app.ui.callback.PictureTakenCallback;
import lender.Order;
import lender.Pictures;
import lender.User;

public class PhotoTest extends ServerTest {

    @Before
    public void setUpCamera() {
        // Orientation 90 makes the screen turn pictures: the 64×48 test JPEG comes back 48 wide
        // and 64 high.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // As on a device, bytes that are no image decode to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    /**
     * A real 64×48 JPEG, so it still decodes under the strict decoding set above.
     */
    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Robolectric never creates the preview's surface, so surfaceCreated is called by hand with
     * its holder to start the preview.
     */
    static TakePhotoxActivity openCamera(Class<? extends TakePhotoxActivity> type, Intent intent) {
        TakePhotoxActivity camera = Robolectric.buildActivity(type, intent).setup().get();
        camera.surfaceCreated(camera.<SurfaceView>findViewById(R.id.camera_preview).getHolder());
        return camera;
    }

    /** Takes a photo on the camera that the screen started and hands its result back to the screen. */
    static void takePhoto(Activity screen, Class<? extends TakePhotoxActivity> type) {
        // Taking the intent consumes it, so each call must follow exactly one camera launch by the
        // screen.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        TakePhotoxActivity camera = openCamera(type, intent);
        new PictureTakenCallback(camera).onPictureTaken(jpeg(), camera.camera);
        // The screen may finish after onPictureTaken returns, so the helper polls.
        waitFor(camera::isFinishing);
        shadowOf(screen).receiveResult(intent, shadowOf(camera).getResultCode(), null);
    }

    @Test
    public void cameraHandsBackCompressedPhoto() {
        // No surface is made here, so the picture is taken without a started preview; device is
        // kept for the release check after pausing.
        ActivityController<TakePhotoxActivity> controller = Robolectric.buildActivity(TakePhotoxActivity.class).setup();
        TakePhotoxActivity camera = controller.get();
        Camera device = camera.camera;
        new PictureTakenCallback(camera).onPictureTaken(jpeg(), device);
        waitFor(() -> TakePhotoxActivity.photo != null);
        // Worked example: 64×48 turned by the registered 90 degrees gives 48×64.
        assertEquals(48, TakePhotoxActivity.photo.bitmap.getWidth());
        assertEquals(64, TakePhotoxActivity.photo.bitmap.getHeight());
        assertEquals("jpg", TakePhotoxActivity.photo.format);
        assertFalse(TakePhotoxActivity.photo.encodedData.isEmpty());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        controller.pause();
        assertTrue(shadowOf(device).isReleased());
    }

    @Test
    public void pictureThatIsNoImageRestartsPreview() {
        // The shutter button makes the shadow camera deliver its own bytes, which are no image and
        // decode to nothing, so the screen must recover instead of finishing.
        TakePhotoxActivity camera = openCamera(TakePhotoxActivity.class, null);
        camera.findViewById(R.id.shutter_btn).performClick();
        // The error toast appears after the failed decode, so the test polls for its text.
        waitFor(() -> camera.getString(R.string.take_photo_error_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(camera.camera).isPreviewing());
        assertTrue(camera.findViewById(R.id.shutter_btn).isEnabled());
        assertFalse(camera.isFinishing());
        assertNull(TakePhotoxActivity.photo);
    }

    @Test
    public void stepThreeUploadsEachPhotoAndMovesOn() {
        User user = login("6281200000001");
        UploadImageInfoActivity screen = Robolectric.buildActivity(UploadImageInfoActivity.class).setup().get();
        // Slots take clicks only after step three's saved state has loaded and loadPart is hidden.
        waitFor(() -> screen.loadPart.getVisibility() == View.GONE);
        // In this flow only the first slot asks through photoDialog before opening the camera.
        screen.findViewById(R.id.photo_item1).performClick();
        screen.photoDialog.findViewById(R.id.confirm).performClick();
        takePhoto(screen, TakePhotoxActivity.class);
        screen.findViewById(R.id.photo_item2).performClick();
        takePhoto(screen, TakePhotoxActivity.class);
        screen.findViewById(R.id.photo_item3).performClick();
        takePhoto(screen, TakePhotoxActivity.class);
        // Each photo is uploaded in the background; the step is ready once the server holds three
        // pictures and the submit spinner is gone.
        waitFor(() -> user.pictures.size() == 3 && screen.submitLoadPart.getVisibility() == View.GONE);
        screen.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(UploadBankAccountInfoActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A fresh screen shows the uploads as server URLs; slot n holds picture n+1, so photoSlot1
        // is picture 2 and photoSlot3 is picture 4.
        UploadImageInfoActivity again = Robolectric.buildActivity(UploadImageInfoActivity.class).setup().get();
        waitFor(() -> again.loadPart.getVisibility() == View.GONE);
        assertEquals(Pictures.url(server, user, 2), again.photoSlot1.imageUrl);
        assertEquals(Pictures.url(server, user, 4), again.photoSlot3.imageUrl);
        assertFalse(again.photoSlot3.imageUrl.isEmpty());
    }

    @Test
    public void stepThreeReportsFirstEmptySlotAndClearsFailedUpload() {
        User user = login("6281200000002");
        user.pictures.put(2, jpeg());
        UploadImageInfoActivity screen = Robolectric.buildActivity(UploadImageInfoActivity.class).setup().get();
        waitFor(() -> screen.loadPart.getVisibility() == View.GONE);
        // With picture 2 stored first, photoSlot1 loads filled and slot 2 is the first empty one;
        // the toast names it although slot 3 is empty too.
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(screen.getString(R.string.photo_show_3_str2), ShadowToast.getTextOfLatestToast());

        // Forgetting the token makes the server refuse the next upload.
        server.usersByToken.remove(user.token);
        screen.findViewById(R.id.photo_item2).performClick();
        takePhoto(screen, TakePhotoxActivity.class);
        // The bitmap shows at once; once the upload fails the slot and picture2 are cleared, so
        // submit reports slot 2 again.
        assertFalse(screen.photoSlot2.hasNoBitmap());
        waitFor(() -> screen.submitLoadPart.getVisibility() == View.GONE);
        assertTrue(screen.photoSlot2.hasNoBitmap());
        assertNull(screen.picture2);
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(screen.getString(R.string.photo_show_3_str2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extraPhotosShowNamedSlotsAndPutOrderBackUnderReview() {
        User user = login("6281200000003");
        user.order = new Order("A100");
        Pictures.sendBack(user, "idcard_front,income_proof");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadImageInfoActivity2.class)
                .putExtra("orderNo", "A100").putExtra("supplementPic", user.order.supplementPic);
        UploadImageInfoActivity2 screen = Robolectric.buildActivity(UploadImageInfoActivity2.class, intent).setup().get();
        // With two pictures sent back, slots 1 and 2 and their titles are hidden while slot 3
        // stays visible.
        for (int id : new int[]{R.id.photo_item_title1, R.id.photo_item1, R.id.photo_item_title2, R.id.photo_item2}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.photo_item3).getVisibility());

        // Slot 0 opens the card camera, slot 3 the plain one; takePhoto asserts each class.
        screen.findViewById(R.id.photo_item0).performClick();
        takePhoto(screen, TakeCardPhotoActivity.class);
        screen.findViewById(R.id.photo_item3).performClick();
        takePhoto(screen, TakePhotoxActivity.class);
        waitFor(() -> user.pictures.size() == 2 && screen.submitLoadPart.getVisibility() == View.GONE);
        // Submitting after both uploads closes the screen and sets the order back to Order.REVIEW.
        screen.findViewById(R.id.submit_btn).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Order.REVIEW, user.order.status);
    }
}
