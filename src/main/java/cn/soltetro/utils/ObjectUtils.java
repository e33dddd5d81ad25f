package cn.soltetro.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Serializable objects kept in files */
public class ObjectUtils {
	public static Object loadObjectData(String path) {
		if (!new File(path).exists())
			return null;
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			LogUtils.PST(e);
			return null;
		}
	}

	public static void saveObjectData(Object o, String path) {
		try {
			new File(path).getParentFile().mkdirs();
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
			out.writeObject(o);
			out.close();
		} catch (Exception e) {
			LogUtils.PST(e);
		}
	}
}
