import java.io.*;
import java.util.Arrays;

/**
 * Build step: packs every file of src/main/pack (sorted by name) into the game's resource pack,
 * the index pack/resource0.pak (short base 0, short count, then per entry UTF name, long offset
 * 0, int length) and one file pack/<i> per entry with every byte stored 8 higher.
 * Usage: java MakePack.java <entry folder> <output folder>
 */
public class MakePack {
	public static void main(String[] args) throws IOException {
		File in = new File(args[0]);
		File out = new File(args[1]);
		File[] files = in.listFiles(File::isFile);
		Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
		out.mkdirs();
		for (File old : out.listFiles()) {
			old.delete();
		}
		DataOutputStream index = new DataOutputStream(new FileOutputStream(new File(out, "resource0.pak")));
		index.writeShort(0);
		index.writeShort(files.length);
		for (int i = 0; i < files.length; i++) {
			byte[] data = java.nio.file.Files.readAllBytes(files[i].toPath());
			index.writeUTF(files[i].getName());
			index.writeLong(0);
			index.writeInt(data.length);
			for (int k = 0; k < data.length; k++) {
				data[k] += 8;
			}
			FileOutputStream fos = new FileOutputStream(new File(out, String.valueOf(i)));
			fos.write(data);
			fos.close();
		}
		index.close();
	}
}
