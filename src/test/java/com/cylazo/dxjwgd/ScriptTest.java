package com.cylazo.dxjwgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.DeviceManager;
import org.meteoroid.plugin.device.MIDPDevice;
import org.robolectric.annotation.Config;

/**
 * The script parser and its triggers on a small script, run by the game's own runScript/runTrigger
 * between two frames of a running fight: sections, variables and arithmetic, if/endif entered and
 * skipped, a called section, the triggers of type 0 (at once), 4 (a fighter's state) and 3 (time
 * out, the higher HP winning), and a script with a blank first line and no last line end.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class ScriptTest extends Fight {
	static final String SCRIPT = "[main]\n5a,2\n7a=a*3\n8a>5\n5b,1\n9\n8a<5\n5b,7\n9\n5h,4\n7 $h=$h+1\n5m,7\n7m=m%0\n?go,0,x\n?hit,4,enemyName|768\n?time,3,late\n3sub\n5g,1\n"
			+ "[sub]\n5c,9\n[go]\n@go,0\n5d,1\n[hit]\n@hit,0\n5e,1\n[time]\n@time,0\n5f,1\n[late]\n5f,2\n";

	@Test
	public void sectionsVariablesIfsAndTriggers() throws Exception {
		activated();
		freeFight();
		standing();
		locked(() -> {
			Util g = u();
			assertEquals("main", load(g, SCRIPT));
			assertEquals(Arrays.asList("5", "a", "2"), g.script_getCommandOnHash("main").elementAt(0));
			String[] sections = { "main", "sub", "go", "hit", "time", "late" };
			int[] sizes = { 17, 1, 2, 2, 2, 1 };
			for (int i = 0; i < sections.length; i++)
				assertEquals(sections[i], sizes[i], g.script_getCommandOnHash(sections[i]).size());
			assertNull(g.script_getCommandOnHash("none"));
			g.delTrigger(-1);
			g.script_call("main");
			run(g);
			assertEquals(6, g.getVariableValue("a"));
			assertEquals("a $-named left side", 5, g.getVariableValue("h"));
			assertEquals("a remainder by 0 taken as by 1", 0, g.getVariableValue("m"));
			assertEquals("the true if entered, the false one skipped", 1, g.getVariableValue("b"));
			assertEquals("the called section ran", 9, g.getVariableValue("c"));
			assertEquals("a call does not return", 0, g.getVariableValue("g"));
			assertEquals(Arrays.asList("go", "hit", "time"), triggers(g));
			assertEquals(0, g.isHaveTrigger("GO"));

			g.startCount = false; // between rounds: triggers are looked at
			g.runTrigger();
			run(g);
			assertEquals("type 0 at once", 1, g.getVariableValue("d"));
			assertEquals(Arrays.asList("hit", "time"), triggers(g));

			g.runTrigger();
			assertEquals("type 4 waits for its state", 0, g.getVariableValue("e"));
			g.ai_changeState(foe(), me(), (short) 768);
			g.runTrigger();
			run(g);
			assertEquals(1, g.getVariableValue("e"));

			g.ai_changeState(foe(), (short) 0);
			g.gameTime = 0;
			me().hp = foe().hp + 1;
			g.runTrigger();
			run(g);
			assertEquals("type 3: time out, the higher HP wins", 1, g.getVariableValue("f"));
			assertEquals(3840, foe().state);
			assertEquals(0, me().state);

			assertEquals("a blank first line", "x", load(g, "\n[x]\n5a,1\n[y]\n5b,2"));
			assertEquals("a last line with no line end", 1, g.script_getCommandOnHash("y").size());
		});
	}

	/** script_loadCommand on script, served as the pack entry "t" in the game's stored form */
	static String load(Util g, String script) {
		MIDPDevice real = DeviceManager.device;
		MIDPDevice pack = new MIDPDevice(real.view.getContext()) {
			public InputStream getResourceAsStream(String name) {
				try {
					ByteArrayOutputStream b = new ByteArrayOutputStream();
					DataOutputStream d = new DataOutputStream(b);
					if (name.equals(Util.PACK0)) {
						d.writeShort(0);
						d.writeShort(1);
						d.writeUTF("t");
						d.writeLong(0);
						d.writeInt(script.length() * 2 + 2);
					} else {
						d.writeShort(script.length());
						d.writeChars(script);
						byte[] s = b.toByteArray();
						for (int i = 0; i < s.length; i++)
							s[i] += 8;
						return new ByteArrayInputStream(s);
					}
					return new ByteArrayInputStream(b.toByteArray());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		pack.lock.lock(); // for good: a frame that took this device meanwhile gives up instead of painting
		DeviceManager.device = pack;
		try {
			return g.script_loadCommand("t");
		} finally {
			DeviceManager.device = real;
		}
	}

	/** runs the script a command a frame, as the fight does, until it ends */
	static void run(Util g) {
		for (int i = 0; i < 50 && Util.scriptState == 3; i++)
			g.runScript();
		assertEquals("the script ended", 5, Util.scriptState);
	}

	static List<String> triggers(Util g) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < g.vTrigger.size(); i++)
			l.add(((String[]) g.vTrigger.elementAt(i))[0]);
		return l;
	}
}
