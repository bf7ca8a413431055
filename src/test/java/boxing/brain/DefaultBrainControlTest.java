/*
 * Loads two computer boxers from local resources with a MainApp stub, gives each
 * DefaultBrainControl with a different style, and starts the match. Listener events go into a
 * blocking queue so the test thread can wait up to a minute for the first one. A FightResult
 * passes. A control failure arrives as a String and fails the class check.
 */
package boxing.brain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import boxing.Boxer;
import boxing.FightResult;
import boxing.LocalResourceLoader;
import boxing.MainApp;
import boxing.Match;
import boxing.MatchEventAdapter;
import boxing.ProgressAdapter;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.lang.reflect.Proxy;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import net.zenrito.logic.BoxerInfo;

import org.junit.Test;

/** A single-player match of two computer boxers, each on DefaultBrainControl with a style. */
public class DefaultBrainControlTest {

	static Boxer load(String name, boolean left) throws Exception {
		// no images: the loader only needs the host for them
		MainApp app = (MainApp) Proxy.newProxyInstance(MainApp.class.getClassLoader(), new Class[] { MainApp.class },
				(proxy, method, args) -> null);
		BoxerInfo info = new BoxerInfo();
		info.id = info.name = name;
		info.color = info.hairColor = "black";
		info.faceName = "head1";
		info.energy = 50;
		info.recovery = 6;
		return new LocalResourceLoader(app).loadBoxer(new ProgressAdapter(), info, left);
	}

	@Test
	public void brainAgainstBrainReachesAResult() throws Exception {
		Boxer left = load("left", true);
		Boxer right = load("right", false);
		Match match = new Match(0, left, right);
		match.setSleepTime(0);
		match.setScheduledRounds(2);
		// The styles are built with the boxer first and its opponent second, and so are the
		// controls after the match.
		left.setControl(new DefaultBrainControl(new AgressiveStyle(match, left, right), match, left, right));
		right.setControl(new DefaultBrainControl(new MixedStyle(match, right, left), match, right, left));
		// Room for four events; add throws IllegalStateException if the queue is already full.
		BlockingQueue<Object> events = new ArrayBlockingQueue<>(4);
		match.addMatchEventListener(new MatchEventAdapter() {
			public void controlIOError(Boxer b) {
				events.add("control failed: " + b.getBoxerInfo().name);
			}

			public void matchOver(FightResult result) {
				events.add(result);
			}
		});
		match.startMatch();
		// Gives null if nothing arrives within 60 seconds, which fails the next assertion.
		Object first = events.poll(60, TimeUnit.SECONDS);
		assertNotNull(first);
		// The first event must be the result itself, not a control-failure String.
		assertEquals(FightResult.class, first.getClass());
	}
}
