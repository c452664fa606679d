// A small stand-in for the MIDP 2.0 RecordStore: one file per store in the app's files folder
// (JavaApplicationManager.initRMS), written through on each change.
// File format: int nextId, int count, then count x (int id, int length, bytes).
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.meteoroid.core.JavaApplicationManager;

public class RecordStore {
	private static final String SUFFIX = ".rms";
	private static final HashMap<String, RecordStore> open = new HashMap<String, RecordStore>();

	private final String name;
	private final File file;
	private final LinkedHashMap<Integer, byte[]> records = new LinkedHashMap<Integer, byte[]>();
	private int nextId = 1;
	private int openCount;

	private RecordStore(String name, File file) throws IOException {
		this.name = name;
		this.file = file;
		if (!file.exists()) {
			write();
			return;
		}
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			nextId = in.readInt();
			for (int n = in.readInt(); n > 0; n--) {
				int id = in.readInt();
				byte[] b = new byte[in.readInt()];
				in.readFully(b);
				records.put(id, b);
			}
		} finally {
			in.close();
		}
	}

	private static File file(String name) {
		try {
			return new File(JavaApplicationManager.getInstance().rmsDir, URLEncoder.encode(name, "UTF-8") + SUFFIX);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * No name check is made, where MIDP throws IllegalArgumentException for an empty name or one
	 * longer than 32 characters.
	 */
	public static synchronized RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		RecordStore rs = open.get(name);
		if (rs == null) {
			File f = file(name);
			if (!create && !f.exists())
				throw new RecordStoreNotFoundException(name);
			try {
				rs = new RecordStore(name, f);
			} catch (IOException e) {
				throw new RecordStoreException(e.toString());
			}
			open.put(name, rs);
		}
		rs.openCount++;
		return rs;
	}

	/**
	 * MIDP throws RecordStoreException when the store is still open; here an open store is dropped
	 * from the map and its file deleted anyway.
	 */
	public static synchronized void deleteRecordStore(String name) throws RecordStoreException {
		open.remove(name);
		if (!file(name).delete())
			throw new RecordStoreNotFoundException(name);
	}

	/** null when there is none */
	public static synchronized String[] listRecordStores() {
		ArrayList<String> names = new ArrayList<String>();
		String[] files = JavaApplicationManager.getInstance().rmsDir.list();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].endsWith(SUFFIX)) {
				try {
					names.add(URLDecoder.decode(files[i].substring(0, files[i].length() - SUFFIX.length()), "UTF-8"));
				} catch (IOException e) {
				}
			}
		}
		return names.isEmpty() ? null : names.toArray(new String[names.size()]);
	}

	public void closeRecordStore() throws RecordStoreException {
		synchronized (RecordStore.class) {
			// A store that is not open is ignored here, where MIDP throws
			// RecordStoreNotOpenException.
			if (openCount > 0 && --openCount == 0 && open.get(name) == this)
				open.remove(name);
		}
	}

	public synchronized int getNumRecords() {
		return records.size();
	}

	public synchronized int getNextRecordID() {
		return nextId;
	}

	public synchronized int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		int id = nextId++;
		records.put(id, data == null ? new byte[0] : Arrays.copyOfRange(data, offset, offset + numBytes));
		save();
		return id;
	}

	public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes) throws RecordStoreException {
		if (!records.containsKey(recordId))
			throw new InvalidRecordIDException("no record " + recordId);
		records.put(recordId, newData == null ? new byte[0] : Arrays.copyOfRange(newData, offset, offset + numBytes));
		save();
	}

	/**
	 * Records stay readable after the store is closed, unlike MIDP, which throws
	 * RecordStoreNotOpenException.
	 */
	public synchronized byte[] getRecord(int recordId) throws RecordStoreException {
		byte[] b = records.get(recordId);
		if (b == null)
			throw new InvalidRecordIDException("no record " + recordId);
		return b.clone();
	}

	private void save() throws RecordStoreException {
		try {
			write();
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	private void write() throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		try {
			out.writeInt(nextId);
			out.writeInt(records.size());
			for (Integer id : records.keySet()) {
				byte[] b = records.get(id);
				out.writeInt(id);
				out.writeInt(b.length);
				out.write(b);
			}
		} finally {
			out.close();
		}
	}
}
