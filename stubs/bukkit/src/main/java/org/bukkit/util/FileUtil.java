// Stand-in of Bukkit's FileUtil.
package org.bukkit.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {

	/**
	 * Copies a file over another; false, doing nothing, when the first is missing or can't be read.
	 */
	public static boolean copy(File inFile, File outFile) {
		if (!inFile.exists()) {
			return false;
		}
		try {
			Files.copy(inFile.toPath(), outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
