/*
 * Robolectric tests of the quick-earn web page's JS bridge. Each test opens BaseWebViewActivity on
 * the QUICK_EARN_DETAIL_WEB page, finds its QuickEarnDetailWebFragment, sends a JSON command
 * through invoke and then hands the fragment an activity result directly. Uploads are verified by
 * parsing the JSBridge.callback script the web view last evaluated; cancelled or unusable picks
 * must leave no evaluated script at all. The activity is taken through pause, stop and destroy
 * after every test.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.fragment.QuickEarnDetailWebFragment;
import cn.evvonex.js.AndroidJs;
import cn.evvonex.utils.FileUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The quick-earn page (page 2): a picture the page asks for is compressed, uploaded to the stand-in
 * server and its URL handed to the page's callback; an image the page names is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickEarnDetailWebFragmentTest extends AppTest {
    /**
     * Must match the whole script: group 1 is the image URL and group 2 the callback id, e.g.
     * JSBridge.callback({"imageUrl":"…/download/a.png"},7) gives "…/download/a.png" and "7".
     */
    private static final Pattern CALLBACK = Pattern.compile("JSBridge\\.callback\\(\\{\"imageUrl\":\"([^\"]+)\"\\},(\\d+)\\)");
    private ActivityController<BaseWebViewActivity> controller;
    private QuickEarnDetailWebFragment page;

    @Before
    public void openPage() {
        logIn(server.newUser());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // startActivity only records an intent on from; it is read back with
        // getNextStartedActivity and built into a real activity.
        BaseWebViewActivity.startActivity(from, BaseWebViewActivity.class, null, BaseWebViewActivity.QUICK_EARN_DETAIL_WEB);
        controller = Robolectric.buildActivity(BaseWebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // The page is found by type, not by its index in the fragment manager; if none matches,
        // page stays null.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QuickEarnDetailWebFragment) {
                page = (QuickEarnDetailWebFragment) fragment;
            }
        }
    }

    @After
    public void closePage() {
        controller.pause().stop().destroy();
    }

    @Test
    public void albumPickIsCompressedUploadedAndHandedToThePage() throws Exception {
        // The callback id 7 sent here must come back in the callback; invoke idles the main
        // looper, so the pick intent has already been started.
        invoke("{\"method\":\"photoAlbum\",\"callbackId\":7}");
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png"));
        // The picture is over 500 KB, so an upload smaller than it shows compression happened.
        assertTrue(picture.length() > 500 * 1024);

        // Code 11 is used for the album result and 10 for the camera one; results go straight to
        // the fragment's onActivityResult.
        page.onActivityResult(11, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        byte[] uploaded = waitForUpload(7);
        assertTrue(uploaded.length < picture.length());
    }

    @Test
    public void photoTakenWithTheCameraIsUploaded() throws Exception {
        invoke("{\"method\":\"photograph\",\"callbackId\":9}");
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The file URI the fragment handed to the camera; the test writes the photo there itself.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the photo where the uri points (file_paths.xml: "root" is the file system root)
        picture(new File(output.getPath().substring("/root".length())));

        // The camera result carries no data, so the fragment has to read the photo from the output
        // path it chose.
        page.onActivityResult(10, Activity.RESULT_OK, null);
        assertNotNull(waitForUpload(9));
    }

    @Test
    public void cancelledPickSendsNothing() throws Exception {
        invoke("{\"method\":\"photoAlbum\",\"callbackId\":8}");
        page.onActivityResult(11, Activity.RESULT_CANCELED, null);
        // The sleep and idle let any background upload finish and post its callback; a null last
        // script proves nothing was sent.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(web()).getLastEvaluatedJavascript());
    }

    @Test
    public void albumPickWithNoLocalPathSendsNothing() throws Exception {
        invoke("{\"method\":\"photoAlbum\",\"callbackId\":6}");
        // A content URI with no file path of its own; the test requires that nothing is uploaded
        // for it.
        page.onActivityResult(11, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(web()).getLastEvaluatedJavascript());
    }

    @Test
    public void imageThePageNamesIsSaved() throws Exception {
        File picture = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png"));
        // The server serves the picture under /download/poster.png, the URL the downImage command
        // names.
        server.putFile("poster.png", java.nio.file.Files.readAllBytes(picture.toPath()));
        // Counting existing files makes the wait end only on a newly saved image, whatever earlier
        // tests left there.
        int before = FileUtils.getImgDir().list().length;
        invoke("{\"method\":\"downImage\",\"url\":\"" + server.url() + "/download/poster.png\"}");
        waitFor(() -> FileUtils.getImgDir().list().length > before);
    }

    /** Waits for the page's callback, checks its id and gives the uploaded file the server serves. */
    private byte[] waitForUpload(long callbackId) {
        // Waits for any evaluated script, then requires it to be a complete callback matching
        // CALLBACK.
        waitFor(() -> shadowOf(web()).getLastEvaluatedJavascript() != null);
        Matcher callback = CALLBACK.matcher(shadowOf(web()).getLastEvaluatedJavascript());
        assertTrue(callback.matches());
        assertEquals(String.valueOf(callbackId), callback.group(2));
        String url = callback.group(1);
        assertTrue(url.startsWith(server.url() + "/download/"));
        // The name after the last slash is the key server.file looks up, giving the bytes the
        // server stored for the upload.
        return server.file(url.substring(url.lastIndexOf('/') + 1));
    }

    /** A noisy 700 x 700 PNG, too large to be uploaded uncompressed. */
    private static File picture(File file) throws Exception {
        // Random colours per pixel leave PNG little to compress, so the file is well over 500 KB;
        // seed 1 makes it the same on every run.
        BufferedImage image = new BufferedImage(700, 700, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < 700; y++) {
            for (int x = 0; x < 700; x++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    private android.webkit.WebView web() {
        // The android WebView inside page.mWebView, whose shadow records the scripts evaluated on
        // it.
        return (android.webkit.WebView) page.mWebView.getView();
    }

    private void invoke(String json) {
        ((AndroidJs) bridge(page.mWebView)).invoke(json);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
