package com.cylazo.dxjwgd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.DeviceManager;
import org.meteoroid.plugin.device.MIDPDevice;
import org.robolectric.annotation.Config;

/**
 * The resource pack reader (Util.getResource_ex) and the two animation readers (createAnimation for .ani,
 * createAnimation1 for .bin2) on a pack of the game's stored form: whole entries read, a missing name, an
 * entry shorter than its index says and a cut animation give null.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class ReaderTest extends Game {
	final Map<String, byte[]> files = new HashMap<String, byte[]>();

	@Test
	public void readersGiveNullForMissingOrShortEntries() throws Exception {
		cover();
		// flag, skip; 1 module (image, x, y, w, h); 1 frame of 1 part (module, flag, dx, dy); 1 action of 1 page (frame, ticks)
		byte[] ani = bytes(0, 0, -1, 1, -1, 0, -1, 1, -1, 2, 3, 4, -1, 1, 1, -2, 0, 0, 5, 6, -1, 1, 1, -2, 0, 2);
		// 1 module; 1 frame: its attack and hit boxes, then its 1 part (4 shorts); 1 action of 1 page
		byte[] bin2 = bytes(-1, 1, -1, 0, -1, 1, -1, 2, 3, 4, -1, 1, -2, -4, -2, 0, -2, 6, -2, 10, -2, 1, -2, 2, -2, 3, -2, 4,
				1, -2, 0, -2, 0, -2, 7, -2, 8, -1, 1, 1, -2, 0, 2);
		pack("ok.ani", ani, ani.length, "cut.ani", ani, ani.length - 1, "ok.bin2", bin2, bin2.length,
				"cut.bin2", bin2, bin2.length - 1, "short.ani", Arrays.copyOf(ani, 10), ani.length);
		MIDPDevice real = DeviceManager.device;
		DeviceManager.device = new MIDPDevice(act) {
			public InputStream getResourceAsStream(String name) {
				byte[] b = files.get(name);
				return b == null ? null : new ByteArrayInputStream(b);
			}
		};
		try {
			assertArrayEquals(ani, Util.getResource_ex("ok.ani"));
			assertNull(Util.getResource_ex("none.ani"));
			assertNull(Util.getResource_ex("short.ani"));

			Animation a = u().createAnimation("ok.ani");
			assertArrayEquals(new short[] { 0, 1, 2, 3, 4 }, a.mod);
			assertArrayEquals(new short[] { 0, 0, 5, 6 }, a.fra[0]);
			assertArrayEquals(new short[] { 0, 2 }, a.act[0]);
			assertNull(u().createAnimation("none.ani"));
			assertNull(u().createAnimation("short.ani"));
			assertNull(u().createAnimation("cut.ani"));

			Animation b = u().createAnimation1("ok.bin2");
			assertArrayEquals(new short[] { 0, 1, 2, 3, 4 }, b.mod);
			assertArrayEquals(new short[] { -4, 0, 6, 10 }, b.aBoxR[0]);
			assertArrayEquals("mirrored", new short[] { -6, 0, 4, 10 }, b.aBoxL[0]);
			assertArrayEquals(new short[] { 0, 0, 7, 8 }, b.fra[0]);
			assertEquals(1, b.nFra[0]);
			assertNull(u().createAnimation1("none.bin2"));
			assertNull(u().createAnimation1("cut.bin2"));
		} finally {
			DeviceManager.device = real;
		}
	}

	/** bytes from numbers: the number after a -1 or -2 as a short, the others as one byte each */
	static byte[] bytes(int... n) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		for (int i = 0; i < n.length; i++) {
			if (n[i] == -1 || n[i] == -2)
				d.writeShort(n[++i]);
			else
				d.writeByte(n[i]);
		}
		return b.toByteArray();
	}

	/** the pack: (name, bytes, length in the index) entries in the stored form, every byte 8 higher */
	void pack(Object... e) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream index = new DataOutputStream(b);
		index.writeShort(0);
		index.writeShort(e.length / 3);
		for (int i = 0; i < e.length / 3; i++) {
			byte[] data = ((byte[]) e[i * 3 + 1]).clone();
			index.writeUTF((String) e[i * 3]);
			index.writeLong(0);
			index.writeInt((Integer) e[i * 3 + 2]);
			for (int k = 0; k < data.length; k++)
				data[k] += 8;
			files.put("/pack/" + i, data);
		}
		files.put("/pack/resource0.pak", b.toByteArray());
	}
}
