/*
 * Drives the scanner channels end to end under Robolectric. Each test boots MainActivity and
 * writes a QR code image with a fixed payload to disk. It then either starts live scanning and
 * pushes that image through the camera provider as a frame, or asks for the file to be analysed
 * directly. Replies come back from DartHost calls, while live scan results arrive as maps in the
 * list that DartHost.listen fills for the events channel. Every call and frame is followed by
 * draining the main looper, so the posted results exist before the assertions read them.
 */
package ru.meldavia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.flutter.embedding.engine.DartHost;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {
    private static final String CHANNEL = "ru.bodycam.hub/scanner";
    private static final String EVENTS = "ru.bodycam.hub/scanner/events";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private DartHost dart;
    private File qr;

    @Before
    public void setUp() throws Exception {
        // The activity is set up before DartHost.current() is read, so the channels it answers
        // belong to this fresh activity.
        Robolectric.buildActivity(MainActivity.class).setup();
        dart = DartHost.current();
        // The payload is encoded at 240 by 240, the same size as the image below, so each matrix
        // cell maps to exactly one pixel.
        BitMatrix matrix = new QRCodeWriter().encode("BODYCAM-42", BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage picture = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Set bits become black and clear bits white, giving a dark-on-light code.
                picture.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        // TemporaryFolder removes the PNG after each test.
        qr = folder.newFile("qr.png");
        ImageIO.write(picture, "png", qr);
    }

    /**
     * Idling right after the call runs whatever the channel posted to the main looper, so the
     * reply is filled before the caller reads it.
     */
    private DartHost.Reply call(String method, Map<String, Object> args) {
        DartHost.Reply reply = dart.call(CHANNEL, method, args);
        idle();
        return reply;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void frame(File file) throws Exception {
        // The PNG is fed in as a camera frame, and the assertion fails the test if the provider
        // reports it was not accepted.
        assertTrue(ProcessCameraProvider.getInstance(null).deliverFrame(file));
        idle();
    }

    @Test
    public void startAnswersTheStartMapAndAFrameSendsItsBarcode() throws Exception {
        // Listening starts before start and the first frame, so no event emitted during them is
        // missed.
        List<Object> events = dart.listen(EVENTS);
        DartHost.Reply started = call("start", Map.of("facing", 1, "speed", 0, "timeout", 250));
        Map<?, ?> answer = (Map<?, ?>) started.value;
        // The size entry is a map of doubles, the other fields are integers and a boolean, and
        // textureId is only checked to be numeric.
        assertEquals(Map.of("width", 480.0, "height", 640.0), answer.get("size"));
        assertEquals(90, answer.get("sensorOrientation"));
        assertEquals(1, answer.get("numberOfCameras"));
        assertEquals(1, answer.get("cameraDirection"));
        assertEquals(false, answer.get("handlesCropAndRotation"));
        assertTrue(answer.get("textureId") instanceof Number);

        frame(qr);
        // One frame gives exactly one event, named barcode, whose data list holds the decoded
        // payload as rawValue of its first element.
        assertEquals(1, events.size());
        Map<?, ?> event = (Map<?, ?>) events.get(0);
        assertEquals("barcode", event.get("name"));
        assertEquals("BODYCAM-42", ((Map<?, ?>) ((List<?>) event.get("data")).get(0)).get("rawValue"));
    }

    @Test
    public void normalSpeedDropsFramesWithinTheTimeout() throws Exception {
        List<Object> events = dart.listen(EVENTS);
        // With speed 1 and a 1000 ms timeout, only the first frame inside the window yields an
        // event, so two quick frames give one event.
        call("start", Map.of("speed", 1, "timeout", 1000));
        frame(qr);
        frame(qr);
        assertEquals(1, events.size());
        // Advancing the looper clock by the whole timeout reopens the window, so the third frame
        // raises the count from 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        frame(qr);
        assertEquals(2, events.size());
    }

    @Test
    public void analyzeImageAnswersTheBarcodesInTheFile() throws Exception {
        // The result comes back as the reply value in the same name and data shape the live events
        // use.
        Map<?, ?> answer = (Map<?, ?>) call("analyzeImage", Map.of("filePath", qr.getPath())).value;
        assertEquals("barcode", answer.get("name"));
        assertEquals("BODYCAM-42", ((Map<?, ?>) ((List<?>) answer.get("data")).get(0)).get("rawValue"));
    }

    @Test
    public void startingTwiceAnswersAlreadyStarted() {
        // An empty argument map is enough to start, and a second start while running answers with
        // an error code instead of a value.
        call("start", Map.of());
        assertEquals("MOBILE_SCANNER_ALREADY_STARTED_ERROR", call("start", Map.of()).errorCode);
    }
}
