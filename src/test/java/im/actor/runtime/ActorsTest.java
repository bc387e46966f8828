package im.actor.runtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.Props;
import im.actor.runtime.promise.Promise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActorsTest {

    /**
     * Collects the numbers it receives; asked, it answers with them.
     */
    static class Collector extends Actor {
        private final ArrayList<Integer> received = new ArrayList<>();

        @Override
        public void onReceive(Object message) {
            received.add((Integer) message);
        }

        @Override
        public Promise onAsk(Object message) {
            return Promise.success(new ArrayList<>(received));
        }
    }

    @Test
    public void actorHandlesMessagesInOrderAndAnswersAsk() throws Exception {
        ActorRef ref = ActorSystem.system().actorOf(Props.create(Collector::new), "test/collector");
        ArrayList<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 500; i++) {
            ref.send(i);
            expected.add(i);
        }
        CompletableFuture<List<Integer>> answer = new CompletableFuture<>();
        ref.<List<Integer>>ask("get").then(answer::complete);
        // The answer is delivered through the main thread's dispatcher when an app test of this JVM left
        // one there (ActorSDKApplication.onCreate), so the main looper runs while it is awaited.
        for (int i = 0; i < 200 && !answer.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(expected, answer.get(10, TimeUnit.SECONDS));
    }
}
