/*
 * Robolectric tests of the personal-data and job steps and of how all four verification steps load
 * their saved parts, run against the server that ServerTest provides. Screens are built with open
 * and driven through their views: pick opens a LabeledText's PickerDialog and chooses a row, next
 * waits for and takes the screen started after a save, and fillJobStep fills every field the job
 * step asks for. Results are read back from the server's user.parts, keyed by step number 1 to 4,
 * and from freshly opened screens. Some tests swap or wrap server endpoints to force missing
 * fields, empty region lists or failed loads.
 */
package com.alveria.mangga.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.alveria.mangga.ServerTest;
import com.ksp.dompetmangga.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import app.form.ImageResult;
import app.form.LabeledText;
import app.picker.PickerDialog;
import app.picker.WarningDialog;
import lender.ApiServer;
import lender.User;

public class VerificationStepsTest extends ServerTest {

    /**
     * setup() takes the screen through create, start and resume, so it has begun loading its part
     * when returned.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * The latest dialog is taken as the one the click opened, and the row is clicked with position
     * and id both set to index; index 1 on the gender picker shows Perempuan.
     */
    private static PickerDialog pick(LabeledText picker, int index) {
        picker.container.performClick();
        PickerDialog dialog = (PickerDialog) ShadowDialog.getLatestDialog();
        dialog.listView.performItemClick(null, index, index);
        return dialog;
    }

    /**
     * The next screen starts only after the save is answered, hence the wait; taking the intent
     * consumes it, so a later call sees only what started afterwards.
     */
    private static String next(Activity screen) {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Counts the first five rows of contactList, the most the step shows: a count of 7 from the
     * server shows 5.
     */
    private static int shownContacts(UploadExtraInfoActivity screen) {
        int shown = 0;
        for (int i = 0; i < 5; i++) {
            shown += screen.contactList.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /**
     * Fills all maxContacts rows with relationship row 1 and phones ending in the row index, so
     * row 2 gets 081200000002; income row 2 is Rp 5-10 juta.
     */
    private static void fillJobStep(UploadExtraInfoActivity screen) {
        screen.companyNameInput.input.setText("PT Maju Jaya");
        screen.companyPhoneInput.input.setText("0215550101");
        screen.companyAddressInput.input.setText("Jl. Thamrin 2");
        screen.payDateInput.input.setText("25");
        pick(screen.monthlyIncomePicker, 2);
        for (int i = 0; i < screen.maxContacts; i++) {
            screen.contactSlots[i].name.input.setText("Kontak " + i);
            PickerDialog dialog = pick(screen.contactSlots[i].relationship, 1);
            // The first contact has its own relationship list; the others share
            // otherContactOptions.
            assertEquals(i == 0 ? screen.firstContactOptions : screen.otherContactOptions, dialog.items);
            screen.contactSlots[i].phone.setText("08120000000" + i);
        }
    }

    @Test
    public void personalDataStepPicksPhotoAndAddressThenOpensJobStep() throws Exception {
        User user = login("6281200000001");
        // This class registers no camera setup, so the permission is granted here before the
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UploadUserInfoActivity screen = open(UploadUserInfoActivity.class);
        // Opening the step shows a WarningDialog first; genderOptions turning non-null marks the
        // pickers as loaded.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WarningDialog);
        waitFor(() -> screen.genderOptions != null);
        assertEquals(View.GONE, screen.loadPart.getVisibility());

        screen.photoItem.container.performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(TakeCardPhotoActivity.class.getName(), camera.getComponent().getClassName());
        // Instead of running the card camera, a hand-built ImageResult is put into the static
        // photo field that the screen reads when the result arrives.
        ImageResult photo = new ImageResult();
        photo.bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.encodedData = Base64.getEncoder().encodeToString(new byte[]{(byte) 0xFF, (byte) 0xD8, 1});
        photo.format = "jpg";
        TakePhotoxActivity.photo = photo;
        // The screen uploads the picture as number 1 and then clears the static field.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> screen.submitLoadPart.getVisibility() == View.GONE);
        assertTrue(user.pictures.containsKey(1));
        assertNull(TakePhotoxActivity.photo);

        screen.lastNameInput.input.setText("Santoso");
        screen.firstNameInput.input.setText("Budi");
        screen.idCardInput.input.setText("3171010101900001");
        screen.ageInput.input.setText("30");
        screen.emailInput.input.setText("budi@contoh.id");
        screen.addressInput.input.setText("Jl. Sudirman 1");
        // Rows picked: gender 1 is Perempuan, education 2 is saved as SMA and job 0 as Karyawan
        // swasta.
        pick(screen.genderPicker, 1);
        pick(screen.educationPicker, 2);
        pick(screen.jobPicker, 0);
        assertEquals("Perempuan", screen.genderPicker.valueView.getText().toString());
        // The address popup has four levels; each level's regions must load before it can be
        // picked, so the loop waits, and the fourth pick closes the popup.
        screen.foreverAddressPicker.container.performClick();
        int[] picks = {0, 1, 0, 0};
        for (int pick : picks) {
            waitFor(() -> screen.addressPopup.regions != null);
            screen.addressPopup.listView.performItemClick(null, pick, pick);
        }
        assertFalse(screen.addressPopup.isShowing());
        // The value joins the four names with spaces; the save stores the third level as
        // family_area, and the fourth comes back as familyTown.
        assertEquals("DKI Jakarta Jakarta Pusat Menteng Gondangdia", screen.foreverAddressPicker.valueView.getText().toString());

        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(UploadExtraInfoActivity.class.getName(), next(screen));
        JSONObject saved = user.parts.get(1);
        assertEquals("Santoso", saved.getString("last_name"));
        assertEquals("SMA", saved.getString("education_degree"));
        assertEquals("Karyawan swasta", saved.getString("job_category"));
        assertEquals("Menteng", saved.getString("family_area"));

        // A fresh screen fills itself from the saved part and shows the photo as the server URL of
        // picture 1.
        UploadUserInfoActivity again = open(UploadUserInfoActivity.class);
        waitFor(() -> again.genderOptions != null);
        assertEquals(server.baseUrl + "/pic/" + user.id + "/1.jpg", again.photoItem.imageUrl);
        assertEquals("Budi", again.firstNameInput.getText());
        assertEquals("Gondangdia", again.familyTown);
    }

    @Test
    public void jobStepPicksIncomeAndContactsThenOpensPhotoStep() throws Exception {
        User user = login("6281200000002");
        UploadExtraInfoActivity screen = open(UploadExtraInfoActivity.class);
        waitFor(() -> screen.otherContactOptions != null);
        // With nothing saved for part 2, three contact rows are shown.
        assertEquals(3, shownContacts(screen));
        fillJobStep(screen);

        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(UploadImageInfoActivity.class.getName(), next(screen));
        JSONObject saved = user.parts.get(2);
        assertEquals("Rp 5-10 juta", saved.getString("monthly_income"));
        // Contacts are saved under keys numbered from 01, one per shown row, so with three rows
        // there is no contacter_04.
        assertEquals("Pasangan", saved.getString("contacter_01_relationship"));
        assertEquals("Rekan kerja", saved.getString("contacter_03_relationship"));
        assertEquals("081200000002", saved.getString("contacter_03_phone"));
        assertFalse(saved.has("contacter_04_name"));
    }

    @Test
    public void submitWithAnEmptyFieldNamesItAndSendsNothing() {
        User user = login("6281200000003");
        UploadUserInfoActivity personal = open(UploadUserInfoActivity.class);
        waitFor(() -> personal.genderOptions != null);
        // The photo is checked before any field, so an empty step first reports the photo.
        personal.findViewById(R.id.submit_btn).performClick();
        assertEquals(personal.getString(R.string.photo_show_1_str2), ShadowToast.getTextOfLatestToast());
        // Setting the bitmap directly fills the photo without an upload; with the last name given,
        // the toast names the first-name field.
        personal.photoItem.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        personal.lastNameInput.input.setText("Santoso");
        personal.findViewById(R.id.submit_btn).performClick();
        assertEquals("Silakan lengkapi Nama depan", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, personal.submitLoadPart.getVisibility());

        UploadExtraInfoActivity job = open(UploadExtraInfoActivity.class);
        waitFor(() -> job.otherContactOptions != null);
        fillJobStep(job);
        job.contactSlots[1].phone.setText("");
        job.findViewById(R.id.submit_btn).performClick();
        // Contact rows are named from 1, so the empty phone at index 1 is reported as Telepon
        // kontak 2.
        assertEquals("Silakan lengkapi Telepon kontak 2", ShadowToast.getTextOfLatestToast());
        // The hidden spinner shows no save was sent; the checks below confirm no screen started
        // and no part reached the server.
        assertEquals(View.GONE, job.submitLoadPart.getVisibility());

        assertNull(shadowOf(personal).getNextStartedActivity());
        assertNull(shadowOf(job).getNextStartedActivity());
        assertTrue(user.parts.isEmpty());
    }

    @Test
    public void contactCountFromServerIsClampedAndDefaultsToTwo() throws Exception {
        User user = login("6281200000004");
        // Each case is the count sent by the server and the rows expected: 7 is capped at 5, -1
        // raised to 0 and a JSON null gives 2.
        Object[][] cases = {{7, 5}, {-1, 0}, {JSONObject.NULL, 2}};
        for (Object[] c : cases) {
            // Each case replaces part 2 and opens a new screen, as the count is read when the
            // screen loads.
            user.parts.put(2, new JSONObject().put("contacter_display_count", c[0]));
            UploadExtraInfoActivity screen = open(UploadExtraInfoActivity.class);
            waitFor(() -> screen.otherContactOptions != null);
            assertEquals(c[1], screen.maxContacts);
            assertEquals(c[1], shownContacts(screen));
        }
    }

    @Test
    public void theUsersOwnContactCountSurvivesASave() throws Exception {
        User user = login("6281200000006");
        user.parts.put(2, new JSONObject().put("contacter_display_count", 5));
        UploadExtraInfoActivity screen = open(UploadExtraInfoActivity.class);
        waitFor(() -> screen.otherContactOptions != null);
        fillJobStep(screen);
        screen.findViewById(R.id.submit_btn).performClick();
        // After the save a new screen still shows five rows and keeps the fifth contact's name, so
        // the save does not reset the count.
        assertEquals(UploadImageInfoActivity.class.getName(), next(screen));
        UploadExtraInfoActivity again = open(UploadExtraInfoActivity.class);
        waitFor(() -> again.otherContactOptions != null);
        assertEquals(5, shownContacts(again));
        assertEquals("Kontak 4", again.contactSlots[4].name.getText());
    }

    /** Has the server's answer for a detail part lack one field of the named list, or of its inner object. */
    private void drop(int part, String list, String inner, String field) {
        // Wraps the endpoint registered at that moment, so it must already exist, and calling
        // twice for one part wraps the wrapper.
        ApiServer.Endpoint real = server.endpoints.get("/user/get_user_detail_info#" + part);
        server.endpoints.put("/user/get_user_detail_info#" + part, (user, body) -> {
            JSONObject ret = (JSONObject) real.answer(user, body);
            JSONObject fields = ret.getJSONObject(list);
            (inner == null ? fields : fields.getJSONObject(inner)).remove(field);
            return ret;
        });
    }

    @Test
    public void aMissingFieldLeavesTheRestAndThePickersLoaded() throws Exception {
        User user = login("6281200000007");
        // Parts 1, 2 and 4 and picture 4 hold data before each part's answer loses one field, so
        // each screen must still show the rest.
        user.parts.put(1, new JSONObject().put("job_category", "Wiraswasta"));
        user.parts.put(2, new JSONObject().put("monthly_income", "Rp 5-10 juta"));
        user.parts.put(4, new JSONObject().put("bank_name", "BNI").put("account_no", "777"));
        user.pictures.put(4, new byte[]{1});
        drop(1, "personal_info_list", "user_info", "email");
        drop(2, "additional_info_list", "additional_info", "company_name");
        drop(3, "picture_info_list", null, "idcard_hand");
        drop(4, "bank_info_list", "bank_info", "bank_name");
        UploadUserInfoActivity personal = open(UploadUserInfoActivity.class);
        UploadExtraInfoActivity job = open(UploadExtraInfoActivity.class);
        UploadImageInfoActivity photos = open(UploadImageInfoActivity.class);
        UploadBankAccountInfoActivity bank = open(UploadBankAccountInfoActivity.class);
        waitFor(() -> personal.loadPart.getVisibility() == View.GONE && job.loadPart.getVisibility() == View.GONE
                && photos.loadPart.getVisibility() == View.GONE && bank.loadPart.getVisibility() == View.GONE);
        // The dropped email comes through as an empty text, while the other fields and every
        // picker list still load.
        assertEquals("", personal.emailInput.getText());
        assertEquals("Wiraswasta", personal.jobPicker.valueView.getText().toString());
        assertNotNull(personal.genderOptions);
        assertEquals("Rp 5-10 juta", job.monthlyIncomePicker.valueView.getText().toString());
        assertNotNull(job.otherContactOptions);
        assertEquals(server.baseUrl + "/pic/" + user.id + "/4.jpg", photos.photoSlot3.imageUrl);
        assertEquals("777", bank.bankAccountInput.getText());
        assertNotNull(bank.bankNames);
    }

    @Test
    public void anEmptyRegionListIsAskedForOnceUntilTheNextShow() {
        login("6281200000008");
        ApiServer.Endpoint regions = server.endpoints.get("/user/get_region_list");
        AtomicInteger asked = new AtomicInteger();
        // The region endpoint now counts its calls and answers an empty list.
        server.endpoints.put("/user/get_region_list", (user, body) -> {
            asked.incrementAndGet();
            return new JSONArray();
        });
        UploadUserInfoActivity screen = open(UploadUserInfoActivity.class);
        screen.foreverAddressPicker.container.performClick();
        // Half a second of wall time gives any repeated request the chance to arrive; exactly one
        // did, and the empty list was not kept.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, asked.get());
        assertNull(screen.addressPopup.regions);

        server.endpoints.put("/user/get_region_list", regions);
        // After dismissing and showing the popup again, the restored endpoint is asked again and
        // the regions load.
        screen.addressPopup.dismiss();
        screen.foreverAddressPicker.container.performClick();
        waitFor(() -> screen.addressPopup.regions != null);
    }

    @Test
    public void failedLoadShowsRetryAndRetryReloads() {
        login("6281200000005");
        // Without these endpoints byPart refuses the detail request for parts 1 and 2, so both
        // loads fail.
        ApiServer.Endpoint personalPart = server.endpoints.remove("/user/get_user_detail_info#1");
        ApiServer.Endpoint jobPart = server.endpoints.remove("/user/get_user_detail_info#2");
        UploadUserInfoActivity personal = open(UploadUserInfoActivity.class);
        UploadExtraInfoActivity job = open(UploadExtraInfoActivity.class);
        View[] errors = {personal.loadPart.findViewById(R.id.load_error), job.loadPart.findViewById(R.id.load_error)};
        // A failed load shows load_error inside loadPart and hides load_progress.
        waitFor(() -> errors[0].getVisibility() == View.VISIBLE && errors[1].getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, personal.loadPart.findViewById(R.id.load_progress).getVisibility());

        server.endpoints.put("/user/get_user_detail_info#1", personalPart);
        server.endpoints.put("/user/get_user_detail_info#2", jobPart);
        personal.loadPart.findViewById(R.id.retry_btn).performClick();
        job.loadPart.findViewById(R.id.retry_btn).performClick();
        // A retry click swaps the error for the progress view at once, before the reload answers.
        assertEquals(View.VISIBLE, job.loadPart.findViewById(R.id.load_progress).getVisibility());
        assertEquals(View.GONE, errors[1].getVisibility());
        waitFor(() -> personal.loadPart.getVisibility() == View.GONE && job.loadPart.getVisibility() == View.GONE);
        assertNotNull(personal.genderOptions);
        assertNotNull(job.monthlyIncomeOptions);
    }
}
