/*
 * Static helpers over one shared Random, the wall clock and the file system.
 */
package com.dalbelio.doodlegod_f2p.utils;

import java.io.File;
import java.util.Random;

public class Utils {
	static Random sRandom = new Random();

	/** uniform in 0..n inclusive */
	public static int rand(int n) {
		// nextInt excludes its bound, so rand(3) yields 0 to 3; an n of zero or less gives 0
		// without drawing a number.
		return n <= 0 ? 0 : sRandom.nextInt(n + 1);
	}

	public static long time(int unused) {
		return System.currentTimeMillis();
	}

	public static boolean ifFileExist(String path) {
		return new File(path).exists();
	}
}
