package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.sceneadsdk.web.net.Award;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdStimulateControllerTest {

    /** The award request goes to host + service + path; the answer arrives parsed, a failure as empty. */
    @Test
    public void requestAwardParsesTheAnswerAndReportsFailures() throws Exception {
        StandInServer server = StandInServer.start();
        List<HttpResult<Award>> results = new ArrayList<>();
        new AdStimulateController(RuntimeEnvironment.getApplication()).requestAward(results::add);
        await(results, 1);
        assertTrue(server.last("/scenead_core_service/api/adStimulate") != null);
        Award award = results.get(0).orElse(null);
        assertEquals(30, award.getAwardCoin());

        System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:1");
        try {
            new AdStimulateController(RuntimeEnvironment.getApplication()).requestAward(results::add);
            await(results, 2);
            assertTrue(results.get(1).isEmpty());
        } finally {
            StandInServer.start();
        }
    }

    private static void await(List<?> results, int size) throws InterruptedException {
        for (int i = 0; i < 100 && results.size() < size; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(size, results.size());
    }
}
